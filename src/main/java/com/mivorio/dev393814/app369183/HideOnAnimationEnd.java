/*
 * Sets a view to GONE when the animation it listens to ends. The view is held only through a weak
 * reference, so the listener does not keep it reachable, and if it was collected first the end
 * callback does nothing.
 */
package com.mivorio.dev393814.app369183;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final int endVisibility;
    final WeakReference viewRef;

    public HideOnAnimationEnd(View v) {
        this.viewRef = new WeakReference(v);
        this.endVisibility = View.GONE;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View v = (View) this.viewRef.get();
        if (v != null) {
            v.setVisibility(this.endVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
