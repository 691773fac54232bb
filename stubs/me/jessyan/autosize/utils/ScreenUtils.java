// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves: a small replacement that scales density to the design width.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {
    private ScreenUtils() {}

    /** The screen's full size in pixels: {width, height}. */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (wm != null) wm.getDefaultDisplay().getRealSize(size);
        return new int[] {size.x, size.y};
    }
}
