package app.view.compat;

/**
 * The identity of the window a view is attached to; two are equal when they stand for the same
 * window.
 */
interface WindowIdImpl {
}
