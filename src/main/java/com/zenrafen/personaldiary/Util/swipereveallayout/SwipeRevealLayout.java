package com.zenrafen.personaldiary.Util.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stacks its children like a FrameLayout. The last child is the main view on top; opening slides
 * it towards the start by the width of the first child, which lies under it at the end side, so
 * that child shows.
 */
public class SwipeRevealLayout extends FrameLayout {
    private static final int ANIMATION_DURATION = 300;

    private boolean opened = false;

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Slides the main view aside to show the view under it.
     */
    public void open(boolean animate) {
        opened = true;
        View secondary = getChildAt(0);
        moveMainView(secondary == null ? 0 : -secondary.getWidth(), animate);
    }

    /**
     * Slides the main view back over the view under it.
     */
    public void close(boolean animate) {
        opened = false;
        moveMainView(0, animate);
    }

    private void moveMainView(float translationX, boolean animate) {
        if (getChildCount() < 2) {
            return;
        }
        View main = getChildAt(getChildCount() - 1);
        main.animate().cancel();
        if (animate) {
            main.animate().translationX(translationX).setDuration(ANIMATION_DURATION).start();
        } else {
            main.setTranslationX(translationX);
        }
    }
}
