// Stand-in for Banner 1.4 (com.youth.banner), which no registry serves at that version (2.x has another API): pages of pictures that turn by themselves.
package com.youth.banner;

/** The indicator styles. */
public final class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    private BannerConfig() {}
}
