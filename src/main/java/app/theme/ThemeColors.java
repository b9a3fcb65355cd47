package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import o1.b_2;
import w.a_2;

/**
 * Resolves and blends theme colors.
 */
public class ThemeColors {
    /**
     * Returns fallback whenever the lookup yields null.
     */
    public static int getThemeColor(Context context, int attribute, int fallback) {
        TypedValue typedValue = b_2.a(context, attribute);
        return typedValue != null ? typedValue.data : fallback;
    }

    public static int getThemeColorByName(Context context, int attribute, String name) {
        return b_2.c(context, attribute, name);
    }

    public static int getViewThemeColor(View view, int attribute) {
        return b_2.d(view, attribute);
    }

    public static int getViewThemeColorWithDefault(View view, int attribute, int defaultColor) {
        return getThemeColor(view.getContext(), attribute, defaultColor);
    }

    /**
     * Color.TRANSPARENT is never treated as light; other colors must exceed 0.5.
     */
    public static boolean isLightColor(int color) {
        return color != Color.TRANSPARENT && a_2.c(color) > 0.5d;
    }

    /**
     * a_2.f receives the arguments swapped, foreground first.
     */
    public static int compositeColors(int background, int foreground) {
        return a_2.f(foreground, background);
    }

    /**
     * Scales the alpha of to by fraction before compositing over from. Alpha 255 with fraction 0.4
     * gives round(102.0) = 102.
     */
    public static int blendColors(int from, int to, float fraction) {
        return compositeColors(from, a_2.j(to, Math.round(Color.alpha(to) * fraction)));
    }

    public static int blendViewColors(View rootView, int fromAttribute, int toAttribute, float fraction) {
        return blendColors(getViewThemeColor(rootView, fromAttribute), getViewThemeColor(rootView, toAttribute), fraction);
    }
}
