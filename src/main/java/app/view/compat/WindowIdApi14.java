/*
 * Identifies a window by its token object; equality compares tokens by reference.
 */
package app.view.compat;

import android.os.IBinder;

/**
 * The window identity below API 18, the window token.
 */
class WindowIdApi14 implements WindowIdImpl {
    private final IBinder token;

    WindowIdApi14(IBinder token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WindowIdApi14 && ((WindowIdApi14) other).token == token;
    }

    @Override
    public int hashCode() {
        // Identity hash, matching the reference comparison in equals.
        return System.identityHashCode(token);
    }
}
