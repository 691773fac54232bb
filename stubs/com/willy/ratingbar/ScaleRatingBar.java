// Stand-in for SimpleRatingBar (com.willy.ratingbar), which no registry serves: Android's own RatingBar under its name.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** Shows a rating in stars (5 by default), as Android's RatingBar does. */
public class ScaleRatingBar extends RatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
