/*
 * Tints colors by a ratio that grows with a view's drawn height, using the elevation-overlay
 * settings of the Material theme. The constructor resolves the overlay switch, overlay color,
 * surface color and screen density once, so an instance does not see later theme changes.
 * applyIfMatches acts as the gate: it returns a color unchanged unless overlays are on and the
 * color equals the surface color, and otherwise blendWithAlpha mixes in the overlay color at the
 * ratio from computeAlpha.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;
import app.theme.ThemeColors;
import androidx.core.graphics.ColorUtils;
import com.google.android.material.resources.MaterialAttributes;

public class AdaptiveTint {

    private final boolean isEnabled;
    private final int targetColor;
    private final int tintColor;
    private final float screenDensity;

    public AdaptiveTint(Context context) {
        isEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        tintColor = ThemeColors.getThemeColor(context, R.attr.elevationOverlayColor, Color.TRANSPARENT);
        targetColor = ThemeColors.getThemeColor(context, R.attr.colorSurface, Color.TRANSPARENT);
        screenDensity = context.getResources().getDisplayMetrics().density;
    }

    private boolean matchesTargetColor(int color) {
        // The argument's alpha is forced to 255 before comparing, so a translucent copy of the
        // surface color still matches.
        return ColorUtils.setAlphaComponent(color, 255) == targetColor;
    }

    /**
     * Computes blend alpha (0f..1f)
     */
    public float computeAlpha(float heightPx) {
        // A zero or negative density or height yields no tint.
        if (screenDensity <= 0f || heightPx <= 0f) return 0f;

        float heightDp = heightPx / screenDensity;

        float logTerm = (float) Math.log1p(heightDp);
        // Example: 8px at density 2 is 4dp, log1p(4) is about 1.609, so (2 + 7.24) / 100 gives
        // about 0.092.
        float rawPercent = (2f + (4.5f * logTerm)) / 100f;

        return Math.min(rawPercent, 1f);
    }

    /**
     * Blends color with alpha decided by drawn height
     */
    public int blendWithAlpha(int baseColor, float drawnHeightPx) {
        final float rawPercent = computeAlpha(drawnHeightPx);

        final int alpha = Color.alpha(baseColor);

        // Blending uses the opaque color and the original alpha is restored afterwards, so the
        // tint leaves transparency unchanged.
        final int baseOpaque = ColorUtils.setAlphaComponent(baseColor, 255);
        return ColorUtils.setAlphaComponent(
                ThemeColors.blendColors(baseOpaque, tintColor, rawPercent),
                alpha
        );
    }

    /**
     * Applies tint only if enabled and color matches target
     */
    public int applyIfMatches(int baseColor, float drawnHeightPx) {
        if (!isEnabled || !matchesTargetColor(baseColor)) {
            return baseColor;
        }
        return blendWithAlpha(baseColor, drawnHeightPx);
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
