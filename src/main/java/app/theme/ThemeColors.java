/*
 * Reads colors from the current theme, either through a Context or through a View, and mixes two
 * colors together. blendViewColors connects both halves: it resolves two attributes on a view and
 * blends them by a fraction.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;
import androidx.core.graphics.ColorUtils;

/**
 * Resolves and blends theme colors.
 */
public class ThemeColors {
    /**
     * Returns the resolved TypedValue's data, or fallback when the attribute is not defined in the
     * context's theme.
     */
    public static int getThemeColor(Context context, int attribute, int fallback) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attribute);
        return typedValue != null ? typedValue.data : fallback;
    }

    /**
     * Throws, naming the attribute, when it does not resolve.
     */
    public static int getThemeColorByName(Context context, int attribute, String name) {
        return MaterialAttributes.resolveOrThrow(context, attribute, name);
    }

    public static int getViewThemeColor(View view, int attribute) {
        return MaterialAttributes.resolveOrThrow(view, attribute);
    }

    public static int getViewThemeColorWithDefault(View view, int attribute, int defaultColor) {
        return getThemeColor(view.getContext(), attribute, defaultColor);
    }

    /**
     * Only the value 0 (Color.TRANSPARENT) is excluded; otherwise luminance above 0.5 counts as
     * light, so white (1.0) is light and grey 0xFF808080 (about 0.22) is dark.
     */
    public static boolean isLightColor(int color) {
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    /**
     * ColorUtils.compositeColors receives the arguments swapped, foreground first.
     */
    public static int compositeColors(int background, int foreground) {
        return ColorUtils.compositeColors(foreground, background);
    }

    public static int blendColors(int from, int to, float fraction) {
        // Lays to over from with its alpha scaled by fraction: an opaque to at fraction 0.25 gets
        // alpha round(255 × 0.25) = 64. Fraction 0 returns from, and fraction 1 returns to when to
        // is opaque.
        return compositeColors(from, ColorUtils.setAlphaComponent(to, Math.round(Color.alpha(to) * fraction)));
    }

    public static int blendViewColors(View rootView, int fromAttribute, int toAttribute, float fraction) {
        return blendColors(getViewThemeColor(rootView, fromAttribute), getViewThemeColor(rootView, toAttribute), fraction);
    }
}
