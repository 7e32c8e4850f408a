/*
 * Inherits FirstFadeListener unchanged: the same empty callbacks and the same stored start screen.
 */
package unnamed;

import com.jm.birthday.photoframe.photoeditor.activities.FirstActivity;

/**
 * Listener of the start screen's second fade-in; like the first, it needs nothing done at its
 * steps.
 */
public class SecondFadeListener extends FirstFadeListener {
    public SecondFadeListener(FirstActivity activity) {
        super(activity);
    }
}
