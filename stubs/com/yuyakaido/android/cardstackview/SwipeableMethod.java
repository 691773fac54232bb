// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves: a small stack of cards that swipe and report it.
package com.yuyakaido.android.cardstackview;

/** Whether cards swipe by code (swipe()), by the finger, both or neither. */
public enum SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    boolean canSwipeAutomatically() { return this == AutomaticAndManual || this == Automatic; }

    boolean canSwipeManually() { return this == AutomaticAndManual || this == Manual; }
}
