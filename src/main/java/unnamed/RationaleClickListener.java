/*
 * Requests the one permission whichever dialog button this is set on, because which is ignored.
 * The result comes back to the activity's onRequestPermissionsResult with the same requestCode,
 * and that code is how the activity tells requests apart.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * The OK of a permission rationale dialog: asks for the permission with the given request code.
 */
public class RationaleClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String permission;
    public final int requestCode;

    public RationaleClickListener(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
