package app.view.compat;

/**
 * A view's overlay, as ViewUtils.getOverlay hands it out.
 */
interface ViewOverlayImpl {
}
