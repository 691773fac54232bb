// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves: a small stack of cards that swipe and report it.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

/**
 * Lays the adapter's items out as a stack: the top card at full size, up to visibleCount - 1
 * under it, each smaller by scaleInterval and shifted by translationInterval (dp) to the
 * stackFrom side. A swiped card leaves the stack and the next comes on top.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator = new LinearInterpolator();
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private int topPosition;
    private int appearedPosition = -1;
    private boolean swiping;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) { this.stackFrom = stackFrom; }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) { this.translationInterval = translationInterval; }

    public void setScaleInterval(float scaleInterval) { this.scaleInterval = scaleInterval; }

    public void setSwipeThreshold(float swipeThreshold) { this.swipeThreshold = swipeThreshold; }

    public void setMaxDegree(float maxDegree) { this.maxDegree = maxDegree; }

    public void setDirections(List<Direction> directions) { this.directions = directions; }

    public void setCanScrollHorizontal(boolean can) { canScrollHorizontal = can; }

    public void setCanScrollVertical(boolean can) { canScrollVertical = can; }

    public void setSwipeableMethod(SwipeableMethod method) { swipeableMethod = method; }

    public void setOverlayInterpolator(Interpolator interpolator) { overlayInterpolator = interpolator; }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) { swipeAnimationSetting = setting; }

    public int getTopPosition() { return topPosition; }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() { return canScrollHorizontal && swipeableMethod != SwipeableMethod.None; }

    @Override
    public boolean canScrollVertically() { return canScrollVertical && swipeableMethod != SwipeableMethod.None; }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) topPosition = count;
        float density = context.getResources().getDisplayMetrics().density;
        int last = Math.min(topPosition + visibleCount, count) - 1;
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int k = position - topPosition;
            float scale = (float) Math.pow(scaleInterval, k);
            float shift = k * translationInterval * density;
            card.setTranslationX(stackFrom == StackFrom.Left ? -shift : stackFrom == StackFrom.Right ? shift : 0);
            card.setTranslationY(stackFrom == StackFrom.Top ? -shift : stackFrom == StackFrom.Bottom ? shift : 0);
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setRotation(0);
        }
        View top = getTopView();
        if (top != null && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    View getTopView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    boolean isSwiping() { return swiping; }

    boolean canSwipeManually() { return swipeableMethod.canSwipeManually(); }

    float getSwipeThreshold() { return swipeThreshold; }

    float getMaxDegree() { return maxDegree; }

    List<Direction> getDirections() { return directions; }

    CardStackListener getListener() { return listener; }

    /** Throws the top card by the swipe animation setting, if code may swipe. */
    void swipeAutomatically() {
        if (!swipeableMethod.canSwipeAutomatically()) return;
        swipeOut(swipeAnimationSetting.getDirection(), swipeAnimationSetting.getDuration(), swipeAnimationSetting.getInterpolator());
    }

    void swipeOut(Direction direction, int duration, Interpolator interpolator) {
        View top = getTopView();
        if (top == null || swiping) return;
        swiping = true;
        listener.onCardDisappeared(top, topPosition);
        float dx = direction == Direction.Left ? -getWidth() * 2f : direction == Direction.Right ? getWidth() * 2f : 0;
        float dy = direction == Direction.Top ? -getHeight() * 2f : direction == Direction.Bottom ? getHeight() * 2f : 0;
        top.animate().translationX(dx).translationY(dy).setDuration(duration).setInterpolator(interpolator)
                .withEndAction(() -> {
                    swiping = false;
                    topPosition++;
                    listener.onCardSwiped(direction);
                    requestLayout();
                }).start();
    }

    void cancelDrag() {
        View top = getTopView();
        if (top == null) return;
        top.animate().translationX(0).translationY(0).rotation(0).setDuration(Duration.Normal.duration)
                .withEndAction(listener::onCardCanceled).start();
    }
}
