package app.view.compat;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * The overlay below API 18, which has no ViewOverlay: the view's top-most ancestor, over which
 * the overlay is drawn.
 */
class ViewOverlayApi14 implements ViewOverlayImpl {
    private final View hostView;

    private ViewOverlayApi14(View hostView) {
        this.hostView = hostView;
    }

    /**
     * Walks up the parents to the top-most view group, or the view itself when it has none.
     */
    static ViewOverlayApi14 createFrom(View view) {
        View host = view;
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            host = (View) parent;
            parent = parent.getParent();
        }
        return new ViewOverlayApi14(host);
    }
}
