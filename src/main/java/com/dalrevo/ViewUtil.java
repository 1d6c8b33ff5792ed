package com.dalrevo;

import android.content.Context;

public class ViewUtil {

    /**
     * Converts dp to whole pixels with the display density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // 10 dp at density 1.5 gives 15 + 0.5 = 15.5, which the cast truncates to 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
