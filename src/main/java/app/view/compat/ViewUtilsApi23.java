package app.view.compat;

/**
 * API 23 (M) and up: the public View API adds nothing here over ViewUtilsApi22.
 */
class ViewUtilsApi23 extends ViewUtilsApi22 {
}
