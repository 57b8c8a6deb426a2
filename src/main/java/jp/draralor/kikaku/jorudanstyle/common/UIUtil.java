/*
 * Builds rounded and optionally dashed backgrounds, and gives a large corner radius scaled to
 * screen density.
 */
package jp.draralor.kikaku.jorudanstyle.common;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class UIUtil {

    // 角丸の背景を設定する
    public static void ViewSetBackgroundDrawableCornerRadius(View view, int color, int strokeColor, int strokeWidth,
                                                             float radius, float dashWidth, float dashGap) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // A dash width of 0 draws a solid stroke.
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public static float CournerRadiusLarge() {
        // 16 dp in pixels from system metrics; on a screen with density 2.0 this gives 32.
        return 16 * Resources.getSystem().getDisplayMetrics().density;
    }
}
