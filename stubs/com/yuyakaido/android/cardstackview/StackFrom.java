// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves: a small stack of cards that swipe and report it.
package com.yuyakaido.android.cardstackview;

/** Which side the cards under the top one peek out from. */
public enum StackFrom {
    None, Top, Bottom, Left, Right
}
