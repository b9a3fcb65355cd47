package com.zenrafen.personaldiary.activities;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.zenrafen.personaldiary.R;

import app.dialog.AppUtils;
import app.diary.db.AppPrefs;

import listener.PatternListener;
import helper.PatternHelper;

import java.util.List;

/**
 * Lock screen: the stored pattern, or the security answer, opens the dashboard. Started with the
 * action "pattern verification" it only checks the user and ends with RESULT_OK instead.
 */
public class LockActivity extends BaseActivity {
    /**
     * The intent action with which a screen asks for the current pattern before changing it.
     */
    private static final String ACTION_VERIFY = "pattern verification";

    private static final int SECURITY_QUESTION_REQUEST = 201;

    private PatternLockView patternLockView;

    public PatternListener unlockListener = new PatternListener() {
        @Override
        public void onPatternStarted() {
        }

        @Override
        public void onPatternCellAdded(List<PatternLockView.Dot> pattern) {
        }

        // The stored pattern lets the user in; any other shows a toast and is cleared.
        @Override
        public void onPatternDetected(List<PatternLockView.Dot> pattern) {
            if (PatternHelper.toPatternString(patternLockView, pattern).equals(AppPrefs.getPatternLock(LockActivity.this))) {
                unlock();
            } else {
                AppUtils.showToast(LockActivity.this, "Wrong pattern");
                patternLockView.clearPattern();
            }
        }

        @Override
        public void onPatternCleared() {
        }
    };

    /**
     * Verification ends with RESULT_OK; otherwise the dashboard opens in place of this screen.
     */
    private void unlock() {
        if (ACTION_VERIFY.equals(getIntent().getAction())) {
            setResult(RESULT_OK, new Intent());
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
        setContentView(R.layout.activity_lock);
        patternLockView = findViewById(R.id.pattern_lock_view);
        patternLockView.addPatternLockListener(unlockListener);
        // A forgotten pattern is replaced by the security question, checked in verify mode.
        findViewById(R.id.tv_forgot_pattern).setOnClickListener(v -> {
            Intent intent = new Intent(this, SecurityQuestionActivity.class);
            intent.putExtra("action", 1);
            startActivityForResult(intent, SECURITY_QUESTION_REQUEST);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SECURITY_QUESTION_REQUEST && resultCode == RESULT_OK) {
            unlock();
        }
    }
}
