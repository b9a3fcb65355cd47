package com.zenrafen.personaldiary.Util.freedrawview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.drawing.DrawEventListener;
import app.drawing.DrawState;
import app.drawing.StrokeListener;

/**
 * A canvas for finger drawing. Each stroke becomes a DrawPath with the colour, width and alpha in
 * force when it started. Strokes are undone and redone one at a time or all at once, and the whole
 * drawing can be taken out as a DrawState and put back.
 */
public class FreeDrawView extends View {
    /**
     * Answers createBitmap: onBitmapReady with the drawing, or onBitmapFailed when no bitmap
     * could be made (the view has no size yet or memory ran out).
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);

        void onBitmapFailed();
    }

    private final ArrayList<DrawPath> paths = new ArrayList<>();
    private final ArrayList<DrawPath> undonePaths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawPath currentPath;
    private int paintColor = Color.BLACK;
    private float paintWidth = 35f;
    private int paintAlpha = 255;
    private int bgColor = Color.WHITE;
    private boolean backgroundColorOrImage = true;
    private StrokeListener strokeListener;
    private DrawEventListener drawEventListener;

    public FreeDrawView(Context context) {
        this(context, null);
    }

    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Told the number of strokes that can be undone (onUndoCountChanged) and redone
     * (onRedoCountChanged) each time either changes.
     */
    public void setStrokeListener(StrokeListener strokeListener) {
        this.strokeListener = strokeListener;
    }

    /**
     * Told when a finger stroke starts and when it ends.
     */
    public void setDrawEventListener(DrawEventListener drawEventListener) {
        this.drawEventListener = drawEventListener;
    }

    public int getPaintColor() {
        return this.paintColor;
    }

    /**
     * Taken by the strokes drawn from now on; the ones drawn keep their own.
     */
    public void setPaintColor(int color) {
        this.paintColor = color;
    }

    public float getPaintWidth() {
        return this.paintWidth;
    }

    public void setPaintWidthPx(float width) {
        this.paintWidth = width;
    }

    public int getPaintAlpha() {
        return this.paintAlpha;
    }

    /**
     * 0 (clear) to 255 (opaque); it replaces the alpha of the paint colour.
     */
    public void setPaintAlpha(int alpha) {
        this.paintAlpha = alpha;
    }

    /**
     * The colour a bitmap of the drawing is filled with first while the background is a colour.
     */
    public void setBgColor(int color) {
        this.bgColor = color;
    }

    /**
     * True when the background is a colour, false when it is an image.
     */
    public void setBackgroundColorOrImage(boolean colorOrImage) {
        this.backgroundColorOrImage = colorOrImage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawPath drawPath : paths) {
            drawStroke(canvas, drawPath);
        }
        if (currentPath != null) {
            drawStroke(canvas, currentPath);
        }
    }

    private void drawStroke(Canvas canvas, DrawPath drawPath) {
        drawPath.getBrush().applyTo(paint);
        canvas.drawPath(drawPath.toPath(), paint);
    }

    /**
     * A new stroke starts on the first touch, takes every point the finger passes and is added to
     * the drawing when the finger lifts, which also empties the redo list.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new DrawPath(new DrawBrush(paintColor, paintWidth, paintAlpha));
                currentPath.addPoint(event.getX(), event.getY());
                if (drawEventListener != null) {
                    drawEventListener.onDrawStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath == null) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    currentPath.addPoint(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                currentPath.addPoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath == null) {
                    return false;
                }
                currentPath.addPoint(event.getX(), event.getY());
                paths.add(currentPath);
                currentPath = null;
                undonePaths.clear();
                if (drawEventListener != null) {
                    drawEventListener.onDrawEnded();
                }
                notifyCounts();
                break;
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void notifyCounts() {
        if (strokeListener != null) {
            strokeListener.onUndoCountChanged(paths.size());
            strokeListener.onRedoCountChanged(undonePaths.size());
        }
    }

    public void undoLast() {
        if (!paths.isEmpty()) {
            undonePaths.add(paths.remove(paths.size() - 1));
            notifyCounts();
            invalidate();
        }
    }

    public void redoLast() {
        if (!undonePaths.isEmpty()) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            notifyCounts();
            invalidate();
        }
    }

    /**
     * Undoes every stroke, last first, so that redoLast brings back the first one.
     */
    public void undoAll() {
        while (!paths.isEmpty()) {
            undonePaths.add(paths.remove(paths.size() - 1));
        }
        notifyCounts();
        invalidate();
    }

    public void redoAll() {
        while (!undonePaths.isEmpty()) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
        }
        notifyCounts();
        invalidate();
    }

    /**
     * Removes every stroke for good: nothing is left to undo or redo.
     */
    public void clearDrawing() {
        paths.clear();
        undonePaths.clear();
        notifyCounts();
        invalidate();
    }

    /**
     * Draws the background and the strokes into a new bitmap of the view's size and hands it to
     * the callback at once.
     */
    public void createBitmap(BitmapCallback callback) {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException | OutOfMemoryError e) {
            callback.onBitmapFailed();
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        if (backgroundColorOrImage) {
            canvas.drawColor(bgColor);
        }
        draw(canvas);
        callback.onBitmapReady(bitmap);
    }

    /**
     * The strokes, undone strokes, brush and background colour as they are now. The lists are
     * copies, so the state can be written on another thread while drawing goes on.
     */
    public DrawState getCurrentViewStateAsSerializable() {
        return new DrawState(new ArrayList<>(paths), new ArrayList<>(undonePaths), paintColor, bgColor, paintWidth,
                new DrawBrush(paintColor, paintWidth, paintAlpha), getWidth(), getHeight(), true, 0);
    }

    /**
     * Puts back a state taken with getCurrentViewStateAsSerializable. The background itself is
     * left to the caller. The undo and redo counts are told after the pending work of the main
     * thread, so a listener that builds its menu there has it by then.
     */
    public void restoreState(DrawState state) {
        paths.clear();
        paths.addAll(state.getPaths());
        undonePaths.clear();
        undonePaths.addAll(state.getUndonePaths());
        paintColor = state.getColor();
        paintWidth = state.getStrokeWidth();
        if (state.getBrush() != null) {
            paintAlpha = state.getBrush().getAlpha();
        }
        bgColor = state.getBackgroundColor();
        post(this::notifyCounts);
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putSerializable("state", getCurrentViewStateAsSerializable());
        bundle.putBoolean("colorOrImage", backgroundColorOrImage);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        Bundle bundle = (Bundle) parcelable;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        restoreState((DrawState) bundle.getSerializable("state"));
        backgroundColorOrImage = bundle.getBoolean("colorOrImage");
    }
}
