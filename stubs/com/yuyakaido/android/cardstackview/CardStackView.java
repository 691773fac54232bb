// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves: a small stack of cards that swipe and report it.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView showing its items as a stack of cards; the top card follows the finger and swipes away past the threshold. */
public class CardStackView extends RecyclerView {
    private float downX;
    private float downY;
    private boolean dragging;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private CardStackLayoutManager manager() {
        return getLayoutManager() instanceof CardStackLayoutManager ? (CardStackLayoutManager) getLayoutManager() : null;
    }

    /** Swipes the top card by the manager's swipe animation setting. */
    public void swipe() {
        CardStackLayoutManager m = manager();
        if (m != null) m.swipeAutomatically();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        CardStackLayoutManager m = manager();
        if (m == null || !m.canSwipeManually() || m.isSwiping()) return super.onInterceptTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.hypot(e.getX() - downX, e.getY() - downY) > slop) dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        CardStackLayoutManager m = manager();
        View top = m == null ? null : m.getTopView();
        if (m == null || top == null || !m.canSwipeManually() || m.isSwiping()) return super.onTouchEvent(e);
        float dx = e.getX() - downX;
        float dy = e.getY() - downY;
        Direction direction = Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? Direction.Left : Direction.Right) : (dy < 0 ? Direction.Top : Direction.Bottom);
        float ratio = Math.min(1f, Math.abs(Math.abs(dx) >= Math.abs(dy) ? dx / getWidth() : dy / getHeight()) * 2);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                top.setTranslationY(dy);
                top.setRotation(m.getMaxDegree() * dx / Math.max(1, getWidth()));
                m.getListener().onCardDragging(direction, ratio);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (e.getActionMasked() == MotionEvent.ACTION_UP && ratio >= m.getSwipeThreshold() && m.getDirections().contains(direction)) {
                    m.swipeOut(direction, Duration.Normal.duration, new AccelerateInterpolator());
                } else {
                    m.cancelDrag();
                }
                return true;
            default:
                return true;
        }
    }
}
