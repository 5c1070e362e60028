/* Stand-in for the rubikstudio LuckyWheelView library (the wheel view library is not served here): draws the prize slices and spins to a chosen slice. */
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import wheel.PrizeItem;

/**
 * Slice 0 starts at the top and the slices follow clockwise. The top pointer is not part of this
 * view, since the whole view turns.
 */
public class LuckyWheelView extends View {

    /** Told the index of the slice the wheel stopped on. */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final long SPIN_DURATION_MS = 4000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<PrizeItem> items = new ArrayList<>();
    private int rounds = 1;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context) {
        super(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<PrizeItem> data) {
        items = data;
        invalidate();
    }

    /** Number of full turns a spin makes. */
    public void setRound(int n) {
        rounds = n;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Spins the set number of full turns and stops with slice index under the top pointer, then
     * tells the listener.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        // Turning the view clockwise by this angle brings the middle of the slice to the top.
        float stopAngle = (360f - (index + 0.5f) * sweep) % 360f;
        float start = getRotation() % 360f;
        ValueAnimator animator = ValueAnimator.ofFloat(start, rounds * 360f + stopAngle);
        animator.setDuration(SPIN_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> setRotation((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float sweep = 360f / items.size();
        int iconHalf = (int) (radius / 8);
        for (int i = 0; i < items.size(); i++) {
            PrizeItem item = items.get(i);
            // Angles start at 3 o'clock and grow clockwise, so -90 is the top.
            float startAngle = -90f + i * sweep;
            paint.setColor(item.color);
            canvas.drawArc(oval, startAngle, sweep, true, paint);

            Drawable icon = getContext().getDrawable(item.drawable);
            if (icon != null) {
                double middle = Math.toRadians(startAngle + sweep / 2f);
                int iconX = (int) (centerX + radius * 0.65f * Math.cos(middle));
                int iconY = (int) (centerY + radius * 0.65f * Math.sin(middle));
                icon.setBounds(iconX - iconHalf, iconY - iconHalf, iconX + iconHalf, iconY + iconHalf);
                icon.draw(canvas);
            }
        }
    }
}
