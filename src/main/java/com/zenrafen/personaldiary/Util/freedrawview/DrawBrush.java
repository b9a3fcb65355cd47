package com.zenrafen.personaldiary.Util.freedrawview;

import android.graphics.Paint;

import java.io.Serializable;

/**
 * The colour, width and alpha a stroke is drawn with. Kept apart from Paint, which cannot be
 * serialized, so that DrawStateStore can write it to draw_state.ser.
 */
public class DrawBrush implements Serializable {
    private final int color;
    private final float width;
    private final int alpha;

    public DrawBrush(int color, float width, int alpha) {
        this.color = color;
        this.width = width;
        this.alpha = alpha;
    }

    public int getColor() {
        return this.color;
    }

    public float getWidth() {
        return this.width;
    }

    public int getAlpha() {
        return this.alpha;
    }

    /**
     * Sets the paint up for this brush. The alpha is applied after the colour, so it replaces the
     * colour's own alpha.
     */
    public void applyTo(Paint paint) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(width);
    }
}
