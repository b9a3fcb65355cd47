// Stand-in for com.facebook.android:audience-network-sdk's AudienceNetworkAds, which no registry
// here serves. It contacts nothing, so there is nothing to set up.
package com.facebook.ads;

import android.content.Context;

/**
 * Sets up the ads SDK once per process.
 */
public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /**
     * The SDK's set-up call; the stand-in has no network or state to prepare.
     */
    public static void initialize(Context context) {
    }
}
