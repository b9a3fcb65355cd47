// Stand-in for com.facebook.android:audience-network-sdk's AdView, which no registry here serves.
// It is a plain View that shows no ad and contacts nothing: loading never fills it, so it takes
// no height, and destroying it takes it out of its container.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty banner.
 */
public class AdView extends View {

    /**
     * A banner built in code for a placement and a size; with no ad to show, it keeps neither.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * A banner placed in a layout.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks for an ad. The stand-in asks no one, so the view stays empty.
     */
    public void loadAd() {
    }

    /**
     * Releases the banner: it leaves its container.
     */
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No ad is ever shown, so the banner keeps its width and takes no height.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
