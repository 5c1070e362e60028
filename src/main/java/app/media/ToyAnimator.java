/*
 * Runs animations on image views and buttons. View animations such as blink, wobble, bounce and
 * button fade are loaded lazily on first use with that call's context, cached in fields, and reset
 * and restarted on later calls, even on different views. The start methods set an animation-list
 * drawable as a button's background, keep the AnimationDrawable and start it.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.Random;

public class ToyAnimator
{

    /**
     * Holds the last pick from playRandomAnimation, from 1 to 3.
     */
    private int  lastAnimationIndex;
    private Animation blinkInAnimation;
    private Animation blinkOutAnimation;
    private AnimationDrawable glowDrawable;
    private AnimationDrawable flashDrawable;
    private AnimationDrawable pulseDrawable;
    private Random random = new Random();
    private Animation wobbleAnimation;
    private Animation bounceAnimation;
    private AnimationDrawable shakeDrawable;
    private Animation buttonFadeAnimation;

    private void playBlink(Context context, ImageView view) {
        // Both blink animations are reloaded if either one is missing, so they stay a matched
        // pair.
        if (this.blinkInAnimation == null || this.blinkOutAnimation == null) {
            this.blinkInAnimation = AnimationUtils.loadAnimation(context, AnimRes.blinkInAnim);
            this.blinkOutAnimation = AnimationUtils.loadAnimation(context, AnimRes.blinkOutAnim);
            view.setAnimation(this.blinkInAnimation);
            view.setAnimation(this.blinkOutAnimation);
        } else {
            this.blinkInAnimation.reset();
            this.blinkOutAnimation.reset();
        }

        // startAnimation replaces the animation already set on the view, so of these two calls the
        // blink-out call decides what runs.
        view.startAnimation(this.blinkInAnimation);
        view.startAnimation(this.blinkOutAnimation);
    }

    private void playWobble(Context context, ImageView view) {
        if (this.wobbleAnimation == null) {
            this.wobbleAnimation = AnimationUtils.loadAnimation(context, AnimRes.wobbleAnim);
            view.setAnimation(this.wobbleAnimation);
        } else {
            this.wobbleAnimation.reset();
        }

        view.startAnimation(this.wobbleAnimation);
    }

    public void playRandomAnimation(Context context, ImageView view) {
        // nextInt(3) gives 0 to 2, and adding 1 gives 1 to 3. For example 1 picks blink, 2 wobble
        // and 3 bounce. The default branch falls back to blink for any other value.
        this.lastAnimationIndex = this.random.nextInt(3) + 1;
        switch (this.lastAnimationIndex) {
            case 1:
                this.playBlink(context, view);
                break;
            case 2:
                this.playWobble(context, view);
                break;
            case 3:
                this.playBounce(context, view);
                break;
            default:
                this.playBlink(context, view);
        }

    }

    public void playBounce(Context context, ImageView view) {
        // The first call loads the animation with the given context. Later calls reuse that same
        // instance and only reset it.
        if (this.bounceAnimation == null) {
            this.bounceAnimation = AnimationUtils.loadAnimation(context, AnimRes.bounceAnim);
            view.setAnimation(this.bounceAnimation);
        } else {
            this.bounceAnimation.reset();
        }

        view.startAnimation(this.bounceAnimation);
        view.startAnimation(this.bounceAnimation);
    }

    public void startFlashing(Context context, ImageButton button) {
        // The background must be an animation-list drawable, or the cast to AnimationDrawable
        // throws ClassCastException.
        button.setBackgroundResource(DrawableRes.drawable63);
        // The drawable is kept in a field so the running animation stays reachable after this
        // call.
        this.flashDrawable = (AnimationDrawable)button.getBackground();
        this.flashDrawable.start();
    }

    public void startPulsing(Context context, ImageButton button) {
        button.setBackgroundResource(DrawableRes.drawable79);
        this.pulseDrawable = (AnimationDrawable)button.getBackground();
        this.pulseDrawable.start();
    }

    public void startShaking(Context context, ImageButton button) {
        button.setBackgroundResource(DrawableRes.drawable10);
        this.shakeDrawable = (AnimationDrawable)button.getBackground();
        this.shakeDrawable.start();
    }

    public void playButtonFade(Context context, ImageButton button) {
        // Same caching as the other view animations: load once, then reset and restart on later
        // calls.
        if (this.buttonFadeAnimation == null) {
            this.buttonFadeAnimation = AnimationUtils.loadAnimation(context, AnimRes.buttonFadeAnim);
            button.setAnimation(this.buttonFadeAnimation);
        } else {
            this.buttonFadeAnimation.reset();
        }

        button.startAnimation(this.buttonFadeAnimation);
    }
    public void startGlowing(Context context, ImageButton button) {
        // Each call sets a new background and starts that drawable, replacing the one kept in
        // glowDrawable.
        button.setBackgroundResource(DrawableRes.drawable15);
        this.glowDrawable = (AnimationDrawable)button.getBackground();
        this.glowDrawable.start();
    }


}
