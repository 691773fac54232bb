// Stand-in for Banner 1.4 (com.youth.banner), which no registry serves at that version (2.x has another API): pages of pictures that turn by themselves.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** A loader whose pages are plain ImageViews. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
