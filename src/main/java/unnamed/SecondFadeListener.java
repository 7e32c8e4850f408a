package unnamed;

import android.view.animation.Animation;

import com.jm.birthday.photoframe.photoeditor.activities.FirstActivity;

/**
 * Listener of the start screen's second fade-in; the screen sets it on its animation and needs
 * nothing done at its steps.
 */
public class SecondFadeListener implements Animation.AnimationListener {
    public final FirstActivity activity;

    public SecondFadeListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
