/*
 * Plays the slide_down or slide_up animation resource on a view, restarting any animation already
 * running on it.
 */
package at.garrador.jagdverband.jagdverband.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import at.garrador.jagdverband.jagdverband.R;

public class AnimationHelper {
    public static void slide_down(Context context, View v){
        Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        animate(v, a);
    }

    public static void slide_up(Context context, View v){
        Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        animate(v, a);
    }

    /**
     * Resets the animation and clears the view's current one first, so a repeated call starts from
     * the beginning; a null view does nothing.
     */
    private static void animate(View v, Animation a) {
        if(a == null){
            return;
        }
        a.reset();
        if(v != null){
            v.clearAnimation();
            v.startAnimation(a);
        }
    }
}
