package com.example.config.view.titles;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * A tab title drawn in its text colour and typeface; the part the selection covers is drawn over
 * it in the clip colour and clip typeface, growing and shrinking as the pager moves.
 */
public class ClipPagerTitleViewNew extends ClipPagerTitleView {
    private Typeface typeface;
    private Typeface clipTypeface;

    public ClipPagerTitleViewNew(Context context) {
        super(context);
    }

    /** Sets the default text size (16dp) and side padding (10dp). */
    public void initView(Context context) {
        init(context);
    }

    public Typeface getTypeface() { return typeface; }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        requestLayout();
    }

    public Typeface getClipTypeface() { return clipTypeface; }

    public void setClipTypeface(Typeface clipTypeface) {
        this.clipTypeface = clipTypeface;
        invalidate();
    }

    @Override
    protected void preparePaint(Paint paint, boolean clipped) {
        paint.setTypeface(clipped && clipTypeface != null ? clipTypeface : typeface);
    }
}
