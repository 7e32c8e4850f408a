/*
 * Plugs the temperature adjustment into AdjustOptionClickListener as mode 6 with its icon and
 * label, and reports temperatureLevel as the current level.
 */
package unnamed;

import com.jm.birthday.photoframe.photoeditor.activities.ImgEditActivity;

/** Temperature, mode 6: moves temperatureLevel (centre 6). */
public class TemperatureClickListener extends AdjustOptionClickListener {
    public TemperatureClickListener(ImgEditActivity activity) {
        super(activity, 6, activity.temperatureIcon, activity.labelTemperature);
    }

    @Override
    public int level() {
        return activity.temperatureLevel;
    }
}
