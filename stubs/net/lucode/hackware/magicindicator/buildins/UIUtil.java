// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: titles and an indicator that follow the pager.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {
    private UIUtil() {}

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
