package app.view.compat;

/**
 * API 22 (LOLLIPOP_MR1) and up: the public View API adds nothing here over ViewUtilsApi21.
 */
class ViewUtilsApi22 extends ViewUtilsApi21 {
}
