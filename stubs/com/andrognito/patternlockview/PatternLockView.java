// Stand-in for com.andrognito.patternlockview:patternlockview's PatternLockView, which no
// registry here serves. A working replacement with only the members the app calls: a 3x3 grid of
// dots drawn on the view; a touch that crosses dots collects them in order and tells the
// listeners (listener.PatternListener) when the pattern starts, grows, is finished and is cleared.
package com.andrognito.patternlockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listener.PatternListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A square grid of dots that the user joins with one finger to draw a pattern.
 */
public class PatternLockView extends View {
    private static final int DOT_COUNT = 3;

    private final List<PatternListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fingerX;
    private float fingerY;
    private boolean inProgress;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub reads no attributes from attrs and takes its colours only from the theme's
        // accent and gray; the library's view reads its dot count, colours and sizes from its own
        // XML attributes.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int accent = a.getColor(0, Color.BLUE);
        a.recycle();
        dotPaint.setColor(Color.GRAY);
        selectedPaint.setColor(accent);
        pathPaint.setColor(accent);
        pathPaint.setAlpha(160);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The number of dots in a row or a column.
     */
    public int getDotCount() {
        // Always 3 in this stub; the library's view returns the dot count set by its dotCount
        // attribute, which is 3 when none is set.
        return DOT_COUNT;
    }

    /**
     * This stub takes the app's listener.PatternListener; the library's view takes its own
     * PatternLockViewListener type instead.
     */
    public void addPatternLockListener(PatternListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes the drawn dots. The listeners are not told: they call it themselves.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else {
            size = Math.min(width, height);
        }
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return (getWidth() - cellSize() * DOT_COUNT) / 2 + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cellSize() * DOT_COUNT) / 2 + cellSize() * (row + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        pathPaint.setStrokeWidth(cell * 0.08f);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, pathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean on = selected[row][column];
                canvas.drawCircle(centerX(column), centerY(row), cell * (on ? 0.13f : 0.08f), on ? selectedPaint : dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                inProgress = true;
                if (!addHit(fingerX, fingerY)) {
                    for (PatternListener listener : listeners) {
                        listener.onPatternCleared();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (int h = 0; h < event.getHistorySize(); h++) {
                    addHit(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                addHit(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                if (!pattern.isEmpty()) {
                    List<Dot> detected = new ArrayList<>(pattern);
                    for (PatternListener listener : listeners) {
                        listener.onPatternDetected(detected);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                for (PatternListener listener : listeners) {
                    listener.onPatternCleared();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Adds the dot under the point, if any and not yet drawn, after the dot it jumps over on a
     * straight line from the last one. True when a dot was added.
     */
    private boolean addHit(float x, float y) {
        float cell = cellSize();
        int column = (int) Math.floor((x - centerX(0)) / cell + 0.5f);
        int row = (int) Math.floor((y - centerY(0)) / cell + 0.5f);
        if (row < 0 || row >= DOT_COUNT || column < 0 || column >= DOT_COUNT || selected[row][column]
                || Math.hypot(x - centerX(column), y - centerY(row)) > cell * 0.35f) {
            return false;
        }
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dRow = row - last.row;
            int dColumn = column - last.column;
            if (dRow % 2 == 0 && dColumn % 2 == 0 && !selected[last.row + dRow / 2][last.column + dColumn / 2]) {
                addDot(last.row + dRow / 2, last.column + dColumn / 2);
            }
        }
        addDot(row, column);
        return true;
    }

    private void addDot(int row, int column) {
        selected[row][column] = true;
        pattern.add(new Dot(row, column));
        List<Dot> current = new ArrayList<>(pattern);
        for (PatternListener listener : listeners) {
            if (current.size() == 1) {
                listener.onPatternStarted();
            }
            listener.onPatternCellAdded(current);
        }
    }

    /**
     * One dot of the grid.
     */
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * The dot's place in the grid, counted row by row from 0.
         */
        public int getId() {
            return row * DOT_COUNT + column;
        }
    }
}
