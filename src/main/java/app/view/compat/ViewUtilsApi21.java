package app.view.compat;

/**
 * API 21 (LOLLIPOP) and up: the public View API adds nothing here over ViewUtilsApi19.
 */
class ViewUtilsApi21 extends ViewUtilsApi19 {
}
