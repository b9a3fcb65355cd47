/*
 * Routes view transform, alpha, layout and ghost-visibility calls to an implementation picked by
 * the running Android API level. A static initializer chooses IMPL once when the class loads, and
 * each static helper forwards to it, so callers never branch on the version themselves. Overlay
 * and window-identity lookups choose between an API 18 class and an API 14 fallback on each call.
 * translationAlphaProperty exposes the transition alpha as a Property that animators can drive.
 */
package app.view.compat;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
import static android.os.Build.VERSION_CODES.KITKAT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;
import static android.os.Build.VERSION_CODES.LOLLIPOP_MR1;
import static android.os.Build.VERSION_CODES.M;
import static android.os.Build.VERSION_CODES.Q;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

class ViewUtils {

    /**
     * Returns a new wrapper object on each call, built from the view passed in.
     */
    static ViewOverlayImpl getOverlay(View view) {
        if (SDK_INT >= JELLY_BEAN_MR2) {
            return new ViewOverlayApi18(view);
        } else {
            return ViewOverlayApi14.createFrom(view);
        }
    }

    static WindowIdImpl getWindowIdentity(View view) {
        if (SDK_INT >= JELLY_BEAN_MR2) {
            return new WindowIdApi18(view);
        } else {
            return new WindowIdApi14(view.getWindowToken());
        }
    }

    private static final ViewUtilsBase IMPL;

    static {
        // Checks run from the newest level down so the most specific match wins; for example, API
        // 24 fails Q, passes M and gets ViewUtilsApi23, and anything below KITKAT gets
        // ViewUtilsBase.
        if (SDK_INT >= Q) {
            IMPL = new ViewUtilsApi29();
        } else if (SDK_INT >= M) {
            IMPL = new ViewUtilsApi23();
        } else if (SDK_INT >= LOLLIPOP_MR1) {
            IMPL = new ViewUtilsApi22();
        } else if (SDK_INT >= LOLLIPOP) {
            IMPL = new ViewUtilsApi21();
        } else if (SDK_INT >= KITKAT) {
            IMPL = new ViewUtilsApi19();
        } else {
            IMPL = new ViewUtilsBase();
        }
    }

    /**
     * These helpers hold no state of their own; the result depends only on which class IMPL was
     * given at load time.
     */
    static void transformMatrixToGlobal(View view, Matrix matrix) {
        IMPL.transformMatrixToGlobal(view, matrix);
    }

    static void transformMatrixToLocal(View view, Matrix matrix) {
        IMPL.transformMatrixToLocal(view, matrix);
    }

    static void saveNonTransitionAlpha(View view) {
        IMPL.saveNonTransitionAlpha(view);
    }

    static void clearNonTransitionAlpha(View view) {
        IMPL.clearNonTransitionAlpha(view);
    }

    static void setTransitionAlpha(View view, float alpha) {
        IMPL.setTransitionAlpha(view, alpha);
    }

    static float getTransitionAlpha(View view) {
        return IMPL.getTransitionAlpha(view);
    }

    static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    static void setGhostVisibility(View view, int visibility) {
        IMPL.setGhostVisibility(view, visibility);
    }

    /**
     * get and set go through getTransitionAlpha and setTransitionAlpha, so animating this property
     * uses the same version-specific IMPL as direct calls.
     */
    static final Property<View, Float> translationAlphaProperty = new Property<View, Float>(
            Float.class, "translationAlpha") {
        @Override
        public Float get(View view) {
            return getTransitionAlpha(view);
        }
        @Override
        public void set(View view, Float alpha) {
            // The boxed Float is unboxed here, so passing null throws NullPointerException.
            setTransitionAlpha(view, alpha);
        }
    };

    static {
        // Built but never stored
        new Property<View, Rect>(
                Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                return ViewCompat.getClipBounds(view);
            }
            @Override
            public void set(View view, Rect clipBounds) {
                ViewCompat.setClipBounds(view, clipBounds);
            }
        };
    }
}
