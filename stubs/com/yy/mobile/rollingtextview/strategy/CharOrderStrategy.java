// Stand-in for RollingTextView (com.yy.mobile.rollingtextview), which no registry serves: text whose characters roll to their new value.
package com.yy.mobile.rollingtextview.strategy;

/** Which way the characters roll. */
public interface CharOrderStrategy {
    Direction getDirection();
}
