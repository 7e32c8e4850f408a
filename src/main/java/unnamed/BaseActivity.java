/*
 * Common activity base. It routes the activity's saved-instance-state hooks into its own
 * saved-state controller and offers one progress dialog, created on first use, that showProgress
 * and hideProgress reuse.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistryController;

/**
 * The app's base screen: it owns the saved-state controller and the progress dialog.
 */
public class BaseActivity extends AppCompatActivity {
    /** 0 until a screen has asked for the storage permission from its rationale dialog. */
    public static int permissionState;
    /**
     * Created with this activity as owner while the activity is being constructed, ahead of any
     * lifecycle event.
     */
    public final SavedStateRegistryController savedStateController = new SavedStateRegistryController(this);
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // performRestore throws unless the lifecycle is still INITIALIZED, and it also throws on a
        // second call, so it belongs here and only here.
        savedStateController.performRestore(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the controller's key is added to the same outState that the
        // framework has just filled.
        savedStateController.performSave(outState);
    }

    public void showProgress() {
        // The dialog is built once and then reused; because it is not cancelable, back does not
        // dismiss it, and each showProgress needs a matching hideProgress.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        // The isShowing checks mean that calling show twice, or calling hide before any show, has
        // no extra effect.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
