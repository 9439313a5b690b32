/*
 * Screen helpers based on the system display metrics. dp converts density-independent pixels to
 * whole pixels, and the size getters return the display's full width and height in pixels.
 */
package com.dorvivia.game.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * 屏幕尺寸与 dp 换算
 */
public class ResourcesCompat {

    public static int dp(float dp) {
        // Adding 0.5 before truncating rounds to nearest. For example, 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPortrait(Context context) {
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getWindowWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
