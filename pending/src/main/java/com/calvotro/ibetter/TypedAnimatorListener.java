/*
 * Shares one animator listener across several unrelated targets, choosing its behavior by the type
 * code given at construction and casting target to the matching class. Type 3 forwards start,
 * cancel and end to an AnimationCallback. Type 0 cancels an indicator's animator and reports its
 * level on end, type 1 unchecks a switch on end, and type 2 notifies a container and its end
 * listeners.
 */
package com.calvotro.ibetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.progressindicator.a$c;

import java.util.ArrayList;
import java.util.Iterator;

public final class TypedAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Must match target's runtime class; a mismatched pair throws ClassCastException in the first
     * callback that casts.
     */
    public final int type;
    public final Object target;

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.type) {
            case 3:
                ((AnimationCallback) this.target).onCancel();
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.type) {
            case 0:
                super.onAnimationEnd(animation);
                IndicatorState indicatorState = (IndicatorState) this.target;
                // Cancels the indicator's separate animator, if it has one, before its callback
                // receives the level.
                Animator animator = indicatorState.animator;
                if (animator != null) {
                    animator.cancel();
                }
                a$c animationCallback = indicatorState.callback;
                if (animationCallback != null) {
                    animationCallback.a(indicatorState.level);
                    return;
                }
                return;
            case 1:
                ((SwitchHost) this.target).switchView.setChecked(false);
                return;
            case 2:
                super.onAnimationEnd(animation);
                AnimatedContainer animatedContainer = (AnimatedContainer) this.target;
                AnimatedContainer.notifyFinished(animatedContainer);
                ArrayList arrayList = animatedContainer.listeners;
                // End listeners are skipped when the container is marked canceled, though
                // notifyFinished above still runs.
                if (arrayList != null && !animatedContainer.canceled) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((EndListener) it.next()).onFinished(animatedContainer);
                    }
                    return;
                }
                return;
            default:
                ((AnimationCallback) this.target).onEnd();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.type) {
            case 3:
                ((AnimationCallback) this.target).onStart();
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }

    public TypedAnimatorListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The view argument is not stored; this constructor only fixes the type at 3.
     */
    public TypedAnimatorListener(AnimationCallback animationCallback, View view) {
        this.type = 3;
        this.target = animationCallback;
    }
}
