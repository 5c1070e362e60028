/*
 * A bubble image that moves across the screen on a ValueAnimator and reports to its PopListener
 * either when tapped or when its run ends without a tap. The constructor picks one of the eight
 * bubble drawables at random and uses the context as the listener. startFall must run before
 * setPopped or a touch, because the animator exists only after it. The popped flag keeps a tapped
 * bubble from also being reported as untouched.
 */
package pelletix.com.surpriseeggsclassic;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

import app.media.DimensionUtils;
import app.media.DrawableRes;

public class PopBubble extends ImageView implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener{
    private Random random = new Random();
    private int[] bubbleImages = {
            DrawableRes.bubble1,
            DrawableRes.bubble2,
            DrawableRes.bubble3,
            DrawableRes.bubble4,
            DrawableRes.bubble5,
            DrawableRes.bubble6,
            DrawableRes.bubble7,
            DrawableRes.bubble8};
    private PopListener listener;
    private ValueAnimator animator;
    private boolean popped;
    private int bubbleSize;

    public PopBubble(Context context, int color, int size) {

        super(context);
        // The context must implement PopListener, or this cast throws ClassCastException.
        listener = (PopListener) context;
        int imgId = random.nextInt(bubbleImages.length);
        setImageResource(bubbleImages[imgId]);

        this.bubbleSize = size;

        // The width is half the height, both in dp: a size of 100 gives a 50 by 100 dp view.
        ViewGroup.LayoutParams pms = new ViewGroup.LayoutParams(
                DimensionUtils.dpToPx(size / 2, context),
                DimensionUtils.dpToPx(size, context));

        setLayoutParams(pms);
    }

    public void startFall(int height, int duration, int padding, int bubbleTop) {
        animator = new ValueAnimator();
        animator.setDuration(duration);

        // Y runs from near the bottom down to 0, so the bubble moves upward. For example, height
        // 1000, padding 50, size 100 and bubbleTop 20 start it at 830.
        animator.setFloatValues(height - padding - bubbleSize - bubbleTop, 0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setTarget(PopBubble.this);
        animator.addListener(this);
        animator.addUpdateListener(this);

        animator.start();
    }

    public interface PopListener {
        void onBubblePopped(PopBubble bubble, boolean touched);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // ValueAnimator.cancel also ends the animation and calls this method, so popped has to be
        // set before any cancel; otherwise a tapped bubble would get a second, untouched report.
        if (!popped)
            listener.onBubblePopped(this, false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setY((float) animation.getAnimatedValue());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!popped) {
            int actionCode = event.getAction();

            if (actionCode == MotionEvent.ACTION_DOWN) {
                listener.onBubblePopped(this, true);
                popped = true;
                animator.cancel();
            }
        }

        return super.onTouchEvent(event);
    }

    public void setPopped(boolean popped) {
        this.popped = popped;
        if (popped)
            animator.cancel();
    }
}
