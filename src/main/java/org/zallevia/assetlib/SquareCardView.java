/*
 * A card view that is always laid out as a square; its measured height follows the width it is
 * given.
 */
package org.zallevia.assetlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SquareCardView extends CardView {
    public SquareCardView(Context context) {
        super(context);
    }

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed in place of the height spec, so the card measures its height by
        // the same rule as its width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
