package app.view.compat;

/**
 * API 19 (KITKAT) and up: the public View API adds nothing here over ViewUtilsBase.
 */
class ViewUtilsApi19 extends ViewUtilsBase {
}
