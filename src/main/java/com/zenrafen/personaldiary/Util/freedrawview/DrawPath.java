package com.zenrafen.personaldiary.Util.freedrawview;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One finger stroke: the points it passed through and the brush it was drawn with. Only the
 * points are stored; the Path is built from them when the stroke is drawn.
 */
public class DrawPath implements Serializable {
    private final ArrayList<float[]> points = new ArrayList<>();
    private final DrawBrush brush;
    // Built again after each new point; not written with the points.
    private transient Path path;

    public DrawPath(DrawBrush brush) {
        this.brush = brush;
    }

    public DrawBrush getBrush() {
        return this.brush;
    }

    public void addPoint(float x, float y) {
        points.add(new float[]{x, y});
        path = null;
    }

    /**
     * Smooths the stroke with quadratic curves through the midpoints of its points. A stroke of a
     * single point ends where it starts, which the round cap draws as a dot.
     */
    public Path toPath() {
        if (path != null) {
            return path;
        }
        path = new Path();
        if (points.isEmpty()) {
            return path;
        }
        float[] first = points.get(0);
        path.moveTo(first[0], first[1]);
        if (points.size() == 1) {
            path.lineTo(first[0], first[1]);
            return path;
        }
        for (int i = 1; i < points.size(); i++) {
            float[] previous = points.get(i - 1);
            float[] point = points.get(i);
            path.quadTo(previous[0], previous[1], (previous[0] + point[0]) / 2f, (previous[1] + point[1]) / 2f);
        }
        float[] last = points.get(points.size() - 1);
        path.lineTo(last[0], last[1]);
        return path;
    }
}
