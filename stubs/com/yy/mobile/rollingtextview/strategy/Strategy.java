// Stand-in for RollingTextView (com.yy.mobile.rollingtextview), which no registry serves: text whose characters roll to their new value.
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {
    private Strategy() {}

    /** Every character rolls the same way. */
    public static CharOrderStrategy SameDirectionAnimation(Direction direction) {
        return () -> direction;
    }

    /** Characters roll up. */
    public static CharOrderStrategy NormalAnimation() {
        return () -> Direction.SCROLL_UP;
    }
}
