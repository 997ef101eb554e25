/*
 * Animates a view's rotation to 135 degrees or back to 0 over 200 ms, returning the requested
 * state.
 */
package com.zenvero.canvas.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewAnimation
{
    public static boolean rotateFab(final View v, boolean rotate)
    {
        v.animate().setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                    }
                })
                .rotation(rotate ? 135f : 0f);
        // Returns the argument at once, while the animation is still running.
        return rotate;
    }
}
