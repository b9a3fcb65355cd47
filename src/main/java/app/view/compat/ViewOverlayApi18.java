package app.view.compat;

import android.view.View;
import android.view.ViewOverlay;

/**
 * The overlay of API 18 and up: the view's own ViewOverlay.
 */
class ViewOverlayApi18 implements ViewOverlayImpl {
    private final ViewOverlay viewOverlay;

    ViewOverlayApi18(View view) {
        viewOverlay = view.getOverlay();
    }
}
