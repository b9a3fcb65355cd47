/*
 * Overrides every ViewUtilsBase operation with the matching View method that API 29 makes public,
 * in place of the base class's walk up the parents, its saved-alpha map and its four single
 * setters.
 */
package app.view.compat;

import android.graphics.Matrix;
import android.view.View;

/**
 * API 29 and up, where View makes these operations public.
 */
class ViewUtilsApi29 extends ViewUtilsApi23 {

    @Override
    void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    /**
     * Ghost visibility maps onto the view's transition visibility.
     */
    @Override
    void setGhostVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
