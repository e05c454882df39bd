/*
 * Converts dp to pixels using the display density; adding 0.5 before the cast rounds positive
 * values to the nearest pixel.
 */
package com.almevel.common.liveness.motion.util;

import android.content.Context;

public final class DensityUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
