// Stand-in for Banner 1.4 (com.youth.banner), which no registry serves at that version (2.x has another API): pages of pictures that turn by themselves.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import java.io.Serializable;

/** Makes a page's view and shows one item in it. */
public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
