package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

/**
 * Sets up the ads SDK and puts banners into the screens' ad containers.
 */
public class AdsHelper {
    public static final AdsHelper INSTANCE = new AdsHelper();

    /**
     * The placement that the banners are asked for.
     */
    private static final String BANNER_PLACEMENT_ID = "banner";

    private AdsHelper() {
    }

    /**
     * Sets up the ads SDK; the App class calls it once per process.
     */
    public void initialize(Context context) {
        AudienceNetworkAds.initialize(context);
    }

    /**
     * Adds a banner of the given height (50 dp, or 90 dp from 90 up) across the container and
     * asks it for an ad. The caller destroys the returned view with its screen.
     */
    public AdView showBanner(Activity activity, RelativeLayout container, int heightDp) {
        AdView adView = new AdView(activity, BANNER_PLACEMENT_ID, heightDp >= 90 ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(adView, params);
        adView.loadAd();
        return adView;
    }
}
