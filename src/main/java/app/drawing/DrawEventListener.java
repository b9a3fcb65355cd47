/*
 * Two callbacks: one for when drawing starts and one for when it ends.
 */
package app.drawing;

public interface DrawEventListener {
    void onDrawEnded();

    void onDrawStarted();
}
