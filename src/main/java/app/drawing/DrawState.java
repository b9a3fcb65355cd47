/*
 * Holds a drawing's paths, undone paths, colors, brush, stroke width, canvas size and enabled flag
 * as a single Serializable value. DrawStateStore writes and reads it as one object, so every
 * field, including the path lists and brush, travels with it. The constructor normalises its
 * arguments once, and the plain getters and setters then read and replace fields with no checks.
 */
package app.drawing;

import com.zenrafen.personaldiary.Util.freedrawview.DrawBrush;
import com.zenrafen.personaldiary.Util.freedrawview.DrawPath;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Snapshot of drawing data that can be persisted.
 */
public class DrawState implements Serializable {
    private ArrayList<DrawPath> paths;
    private ArrayList<DrawPath> undonePaths;
    private int backgroundColor;
    private int color;
    private float strokeWidth;
    private DrawBrush brush;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Starts as true, but the constructor replaces it with its argument, null included.
     */
    private Boolean drawingEnabled = true;

    /**
     * Argument order is color, then backgroundColor. Null path lists become empty lists, and a
     * negative stroke width, canvas width or canvas height becomes 0; a width of -5, for example,
     * is stored as 0. The setters below store any value unchanged.
     */
    public DrawState(ArrayList<DrawPath> paths, ArrayList<DrawPath> undonePaths, int color, int backgroundColor, float strokeWidth, DrawBrush drawBrush, int canvasWidth, int canvasHeight, Boolean drawingEnabled, int reserved) {
        setPaths(paths == null ? new ArrayList<>() : paths);
        setUndonePaths(undonePaths == null ? new ArrayList<>() : undonePaths);
        strokeWidth = strokeWidth >= 0 ? strokeWidth : 0;
        setStrokeWidth(strokeWidth);
        setColor(color);
        setBackgroundColor(backgroundColor);
        setBrush(drawBrush);
        canvasWidth = canvasWidth >= 0 ? canvasWidth : 0;
        setCanvasWidth(canvasWidth);
        canvasHeight = canvasHeight >= 0 ? canvasHeight : 0;
        setCanvasHeight(canvasHeight);
        setDrawingEnabled(drawingEnabled);
        setReserved(reserved);
    }

    public Boolean isDrawingEnabled() {
        return this.drawingEnabled;
    }

    public void setDrawingEnabled(Boolean bool) {
        this.drawingEnabled = bool;
    }

    public void setReserved(int i) {
    }

    public ArrayList<DrawPath> getPaths() {
        return this.paths;
    }

    public void setPaths(ArrayList<DrawPath> arrayList) {
        this.paths = arrayList;
    }

    public int getCanvasHeight() {
        return this.canvasHeight;
    }

    public void setCanvasHeight(int i) {
        this.canvasHeight = i;
    }

    public int getCanvasWidth() {
        return this.canvasWidth;
    }

    public void setCanvasWidth(int i) {
        this.canvasWidth = i;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(int i) {
        this.backgroundColor = i;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int i) {
        this.color = i;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public void setStrokeWidth(float f) {
        this.strokeWidth = f;
    }

    public ArrayList<DrawPath> getUndonePaths() {
        return this.undonePaths;
    }

    public void setUndonePaths(ArrayList<DrawPath> arrayList) {
        this.undonePaths = arrayList;
    }

    public DrawBrush getBrush() {
        return this.brush;
    }

    public void setBrush(DrawBrush drawBrush) {
        this.brush = drawBrush;
    }
}
