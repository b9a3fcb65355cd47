/*
 * loadBannerAd fills the given container with a banner from AdsHelper, passing 50, and keeps the
 * AdView so onDestroy can destroy it; without one, onDestroy skips it.
 */
package com.zenrafen.personaldiary.activities;

import android.widget.RelativeLayout;

import app.dialog.AdsHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdView;

public class BannerAdActivity extends AppCompatActivity {

    private AdView adView;

    public void loadBannerAd(RelativeLayout adContainer) {
        adView = AdsHelper.INSTANCE.showBanner(this, adContainer, 50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
