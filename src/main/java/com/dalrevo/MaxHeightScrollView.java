/*
 * A ScrollView whose height is capped at the screen height minus 120 dp, so shorter content wraps
 * and longer content scrolls.
 */
package com.dalrevo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context,null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Computed once from the display height at construction: for example, 2000 px minus a
        // converted 360 px gives 1640.
        maxHeight = context.getResources().getDisplayMetrics().heightPixels - ViewUtil.dp2px(context,120f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight, so only this cap limits the
        // measured height.
        int heightSize = View.MeasureSpec.makeMeasureSpec(maxHeight,View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec , heightSize);
    }
}
