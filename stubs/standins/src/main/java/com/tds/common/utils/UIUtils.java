/* Stand-in for the TDS common UI helper: dp to pixels on the context's display. */
package com.tds.common.utils;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
