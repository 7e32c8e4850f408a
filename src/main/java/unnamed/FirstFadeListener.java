/*
 * Every callback of this animation listener is empty, so setting it leaves the fade unchanged. It
 * only keeps the start screen it was built with, and SecondFadeListener inherits that.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.birthday.photoframe.photoeditor.activities.FirstActivity;

/**
 * Listener of the start screen's first fade-in; the screen sets it on its animation and needs
 * nothing done at its steps.
 */
public class FirstFadeListener implements Animation.AnimationListener {
    public final FirstActivity activity;

    public FirstFadeListener(FirstActivity activity) {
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
