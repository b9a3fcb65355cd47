package app.view.compat;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View operations over the public View API of every level. The transition alpha is kept apart
 * from the view's own alpha, which saveNonTransitionAlpha records.
 */
class ViewUtilsBase {
    private final Map<View, Float> nonTransitionAlpha = new WeakHashMap<>();

    /**
     * Applies the transforms of the view and its parents, so that the matrix maps from the view's
     * coordinates to the window's.
     */
    void transformMatrixToGlobal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            transformMatrixToGlobal(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }

    /**
     * The reverse of transformMatrixToGlobal: maps from the window's coordinates to the view's.
     */
    void transformMatrixToLocal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            transformMatrixToLocal(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            Matrix inverted = new Matrix();
            if (viewMatrix.invert(inverted)) {
                matrix.postConcat(inverted);
            }
        }
    }

    void saveNonTransitionAlpha(View view) {
        nonTransitionAlpha.put(view, view.getAlpha());
    }

    /**
     * Gives the view back the alpha recorded by saveNonTransitionAlpha.
     */
    void clearNonTransitionAlpha(View view) {
        Float alpha = nonTransitionAlpha.remove(view);
        if (alpha != null) {
            view.setAlpha(alpha);
        }
    }

    void setTransitionAlpha(View view, float alpha) {
        Float saved = nonTransitionAlpha.get(view);
        view.setAlpha(saved != null ? saved * alpha : alpha);
    }

    float getTransitionAlpha(View view) {
        Float saved = nonTransitionAlpha.get(view);
        return saved != null && saved > 0f ? view.getAlpha() / saved : view.getAlpha();
    }

    void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    void setGhostVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
