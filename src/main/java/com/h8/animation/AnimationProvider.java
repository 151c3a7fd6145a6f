/*
 * Hands out the animations the screens share. The playing animation turns a view round its
 * centre once a second, over and over, and is made once per process; the context is not needed
 * to build it.
 */
package com.h8.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationProvider {

    private static AnimationProvider instance;

    private Animation playingAnimation;

    public static AnimationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AnimationProvider();
        }
        return instance;
    }

    public Animation getPlayingAnimation() {
        if (playingAnimation == null) {
            playingAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            playingAnimation.setDuration(1000);
            playingAnimation.setRepeatCount(Animation.INFINITE);
            playingAnimation.setInterpolator(new LinearInterpolator());
        }
        return playingAnimation;
    }
}
