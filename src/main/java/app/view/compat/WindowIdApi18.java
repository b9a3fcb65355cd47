/*
 * Wraps the WindowId that the view reports when built, and hands equality and hashing to it.
 */
package app.view.compat;

import android.view.View;
import android.view.WindowId;

/**
 * The window identity of API 18 and up, the view's WindowId.
 */
class WindowIdApi18 implements WindowIdImpl {
    private final WindowId windowId;

    WindowIdApi18(View view) {
        // Read once; the value stays as it was taken here.
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WindowIdApi18 && ((WindowIdApi18) other).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}
