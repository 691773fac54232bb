// Stand-in for RollingTextView (com.yy.mobile.rollingtextview), which no registry serves: text whose characters roll to their new value.
package com.yy.mobile.rollingtextview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one line of text. A new text rolls in: each changed character slides out while the new
 * one slides in (up or down, by the char strategy), over the animation duration.
 */
public class RollingTextView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final List<CharSequence> charOrders = new ArrayList<>();
    private CharSequence text = "";
    private CharSequence oldText = "";
    private float fraction = 1f;
    private CharOrderStrategy charStrategy = Strategy.NormalAnimation();

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text});
            paint.setTextSize(a.getDimension(0, paint.getTextSize()));
            paint.setColor(a.getColor(1, paint.getColor()));
            CharSequence t = a.getText(2);
            if (t != null) text = oldText = t;
            a.recycle();
        }
        animator.setDuration(750);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    public CharSequence getText() { return text; }

    public void setText(CharSequence text) {
        setText(text, true);
    }

    public void setText(CharSequence text, boolean animate) {
        CharSequence next = text == null ? "" : text;
        if (next.toString().equals(this.text.toString())) return;
        boolean resize = next.length() != this.text.length();
        oldText = this.text;
        this.text = next;
        animator.cancel();
        if (resize) requestLayout();
        if (animate) {
            fraction = 0f;
            animator.start();
        } else {
            fraction = 1f;
            invalidate();
        }
    }

    public long getAnimationDuration() { return animator.getDuration(); }

    public void setAnimationDuration(long duration) { animator.setDuration(duration); }

    public void setAnimationInterpolator(Interpolator interpolator) { animator.setInterpolator(interpolator); }

    public void setCharStrategy(CharOrderStrategy strategy) { charStrategy = strategy; }

    /** The characters a place rolls through, e.g. "0123456789". */
    public void addCharOrder(CharSequence order) { charOrders.add(order); }

    public void addAnimatorListener(Animator.AnimatorListener listener) { animator.addListener(listener); }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(paint.measureText(text.toString())) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.bottom - fm.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.bottom - fm.top;
        float baseline = getPaddingTop() - fm.top;
        float sign = charStrategy.getDirection() == Direction.SCROLL_DOWN ? 1f : -1f;
        float x = getPaddingLeft();
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // Texts are aligned at their right end, as numbers are.
        int offset = oldText.length() - text.length();
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            int j = i + offset;
            String old = j >= 0 && j < oldText.length() ? String.valueOf(oldText.charAt(j)) : "";
            if (fraction >= 1f || c.equals(old)) {
                canvas.drawText(c, x, baseline, paint);
            } else {
                canvas.drawText(old, x, baseline + sign * lineHeight * fraction, paint);
                canvas.drawText(c, x, baseline - sign * lineHeight * (1f - fraction), paint);
            }
            x += paint.measureText(c);
        }
        canvas.restore();
    }
}
