/*
 * Fades two buttons together from fully opaque to transparent through one animator set, which
 * cancelAnimation can stop partway.
 */
package com.veldedex.thepulse.Adapters;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class CustomAnimation extends Animation {
    private Button mChoice1;
    private Button mChoice2;
    private int mButtonTime;
    List<Animator> animations = new ArrayList<>();
    final AnimatorSet animatorSet = new AnimatorSet();

    public CustomAnimation(Button choice1, Button choice2) {
        mChoice1 = choice1;
        mChoice2 = choice2;
    }

    public void customAnimation(){
        animations.add(ObjectAnimator.ofFloat(mChoice1, "alpha", 1, 0));
        animations.add(ObjectAnimator.ofFloat(mChoice2, "alpha", 1, 0));
        // No duration is set, so the fade runs for the animators' default length.
        animatorSet.playTogether(animations);
        animatorSet.start();

    }


    public void cancelAnimation(){
        animatorSet.cancel();
    }
}
