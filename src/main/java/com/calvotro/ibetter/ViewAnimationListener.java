/*
 * Animator listener that moves a view to a new horizontal position each time the animation
 * repeats.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Moves a falling background icon of the sign-in page to a new random x (0 to the screen width)
 * each time its fall repeats.
 */
public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final BaseIntroFragment fragment;
    public final View view;
    public final int screenWidth;

    public ViewAnimationListener(BaseIntroFragment fragment, View view, int screenWidth) {
        this.fragment = fragment;
        this.view = view;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Without a Random the view stays where it is.
        if (fragment.random != null) {
            // A bound of screenWidth + 1 makes the range inclusive: a width of 1080 gives 0 to
            // 1080. A negative width makes nextInt throw.
            view.setTranslationX(fragment.random.nextInt(screenWidth + 1));
        }
    }
}
