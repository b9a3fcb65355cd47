/*
 * Shows a splash screen with the app version, then routes onward after 2000 ms. It opens
 * MessageActivity when AppConfig reports setup as incomplete, LockActivity when the pattern-lock
 * preference is on, and DashBoardActivity otherwise. Each route finishes this activity so Back
 * does not return to the splash. onDestroy removes the delayed callback, so leaving early starts
 * no screen.
 */
package com.zenrafen.personaldiary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseActivity;

import com.zenrafen.personaldiary.R;

import config.AppConfig;

import app.diary.db.AppPrefs;

import app.dialog.AppUtils;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.appname)
    TextView appname;

    /**
     * Delay in milliseconds between onCreate and routeToStartScreen.
     */
    private int splashDelayMs = 2000;

    private void launchNextScreen() {
        Intent nextScreen;
        if (AppPrefs.getPatternLockEnable(getApplicationContext())) {
            nextScreen = new Intent( this, LockActivity.class);
        } else {
            nextScreen = new Intent( this, DashBoardActivity.class);
        }
        startActivity(nextScreen);
        finish();
    }

    private void routeToStartScreen() {
        if (!AppConfig.isSetupComplete(this)) {
            Intent welcome = new Intent(this, MessageActivity.class);
            startActivity(welcome);
            finish();
        } else {
            launchNextScreen();
        }
    }

    /**
     * Holds only the navigation callback, so removeCallbacksAndMessages(null) in onDestroy clears
     * that pending step.
     */
    private final Handler handler = new Handler();

    public void scheduleNavigation() {
        // Posted to the main thread's looper from onCreate. onDestroy removes it if the user
        // leaves during the delay.
        handler.postDelayed(this::routeToStartScreen, splashDelayMs);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen bounds, under the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_splash);
        AppUtils.setAppLocale(this);
        ButterKnife.bind(this);

        String version = AppUtils.getAppVersion(this);
        // A null or empty version hides the label. Otherwise it is shown with the prefix "V ".
        if (version != null && !version.isEmpty()) {
            tv_version.setText("V " + version);
        } else {
            tv_version.setVisibility(View.GONE);
        }
        AppUtils.setAppLocale(this);

        scheduleNavigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so routeToStartScreen cannot fire for an activity that is
        // being destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
