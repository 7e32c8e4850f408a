/*
 * Builds the effect list each time the Effect tab is clicked. It collects the asset paths under
 * effects that start with bg_effect_, sorted by name, and hands them to a FrameAdapter in
 * selectList. A tap stores the tapped path in effectName and reapplies the filters.
 */
package unnamed;

import android.view.View;

import com.jm.birthday.photoframe.photoeditor.R;
import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The Effect tab: lists the effect thumbnails (assets effects/bg_effect_NN.jpg). A tap makes that
 * path the effectName and rebuilds the filters, which load its lookup table effects/effect_NN.png;
 * the first effect, bg_effect_01, means none.
 */
public class EffectTabClickListener implements View.OnClickListener {
    public final ImgEditActivity activity;

    public EffectTabClickListener(ImgEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImgEditActivity.resetToolColors(activity);
        ImageTintHelper.setTint(activity, R.color.custom_main, activity.effectIcon);
        TextTintHelper.setTint(activity, R.color.custom_main, activity.effectLabel);
        ArrayList<String> paths = new ArrayList<>();
        try {
            String[] names = activity.getAssets().list("effects");
            // Names are sorted so the list order does not depend on asset listing order; two-digit
            // numbers also sort numerically, so bg_effect_02 comes before bg_effect_10.
            Arrays.sort(names);
            for (String name : names) {
                // Only the thumbnails are listed; other files in the same folder, such as the
                // effect_NN.png tables, are skipped.
                if (name.startsWith("bg_effect_")) {
                    paths.add("effects/" + name);
                }
            }
        } catch (IOException e) {
            // A failed listing is only logged and leaves the list empty, so the adapter shows
            // nothing.
            e.printStackTrace();
        }
        FrameAdapter adapter = new FrameAdapter(paths.toArray(new String[0]), activity);
        adapter.listener = new FrameAdapter.OnFrameClickListener() {
            @Override
            public void onFrameClick(int position, String path) {
                activity.effectName = path;
                activity.applyFilters();
            }
        };
        // This replaces whatever adapter selectList had before.
        activity.selectList.setAdapter(adapter);
    }
}
