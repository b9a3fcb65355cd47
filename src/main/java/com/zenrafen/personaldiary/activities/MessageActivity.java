package com.zenrafen.personaldiary.activities;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

import com.zenrafen.personaldiary.R;

import config.AppConfig;

import app.diary.db.AppPrefs;

import app.dialog.AppUtils;

/**
 * Welcome screen of the first start. Its button stores the setup as complete, so the next start
 * skips it, and goes on as the splash screen would.
 */
public class MessageActivity extends BaseActivity {

    /**
     * The lock screen when a pattern lock is enabled, the dashboard when it is not.
     */
    private void finishSetup() {
        AppConfig.setSetupComplete(this, true);
        if (AppPrefs.getPatternLockEnable(getApplicationContext())) {
            startActivity(new Intent(this, LockActivity.class));
        } else {
            startActivity(new Intent(this, DashBoardActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applyTheme(this);
        AppUtils.setAppLocale(this);
        setContentView(R.layout.activity_message);
        findViewById(R.id.btn_continue).setOnClickListener(v -> finishSetup());
    }
}
