/*
 * Rating bar built with ratingBarStyle, whose attributes helper loads; measurement widens to fit
 * whole star tiles.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.evrelix.miui.R;

public final class StarRatingBar extends RatingBar {
    public final AppSettings helper;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeChecker.checkTheme(getContext(), this);
        this.helper = new AppSettings(this);
        helper.loadAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap tileBitmap = (Bitmap) helper.tileBitmap;
        // Without a tile bitmap the superclass measurement stands. Otherwise the width is numStars
        // times the bitmap width, so 5 stars of 24 px request 120 px, resolved against the width
        // spec while the height is kept.
        if (tileBitmap != null) {
            int width = getNumStars() * tileBitmap.getWidth();
            setMeasuredDimension(View.resolveSizeAndState(width, widthMeasureSpec, 0),
                    getMeasuredHeight());
        }
    }
}
