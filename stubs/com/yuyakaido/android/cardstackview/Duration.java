// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves: a small stack of cards that swipe and report it.
package com.yuyakaido.android.cardstackview;

/** How long a swipe animation lasts, in milliseconds. */
public enum Duration {
    Fast(100), Normal(200), Slow(500);

    public final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
