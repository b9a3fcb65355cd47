/*
 * Takes a drawn pattern either to set a new lock or to check the current one. An Intent action
 * equal to Constants.patternChangeText (ignoring case) attaches verifyPatternListener, and a null
 * or different action attaches setPatternListener. Setting takes two passes: a first pattern
 * longer than 3 characters is remembered, and a second matching one enables the lock and stores
 * the pattern. Both modes finish with RESULT_OK on success.
 */
package com.zenrafen.personaldiary.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.zenrafen.personaldiary.R;

import app.dialog.AppUtils;
import app.dialog.Constants;
import app.diary.db.AppPrefs;

import listener.PatternListener;
import helper.PatternHelper;

import java.util.List;

public class SetPatternActivity extends BaseActivity {
    private Context context;
    /**
     * Becomes true once a first pattern is accepted, so the next detection is compared against
     * firstPattern.
     */
    private boolean confirmingPattern = false;
    private String action = "";
    private PatternLockView patternLockView;
    private String firstPattern = "";
    /**
     * While true, back does not leave the screen (see onBackPressed).
     */
    private boolean inConfirmation = false;
    @BindView(R.id.tv_pattern_title)
    TextView tv_pattern_title;

    public PatternListener setPatternListener = new PatternListener() {
        @Override
        public void onPatternCleared() {
            patternLockView.clearPattern();
            Log.d(getClass().getName(), "Pattern has been cleared");
        }

        @Override
        public void onPatternCellAdded(List<PatternLockView.Dot> pattern) {
        }

        @Override
        public void onPatternStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onPatternDetected(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete: " + PatternHelper.toPatternString(patternLockView, pattern));
            String patternString = PatternHelper.toPatternString(patternLockView, pattern);
            if (confirmingPattern) {
                // A mismatch clears the pattern and stays in confirming mode, so the user tries
                // the second pass again.
                if (patternString.equalsIgnoreCase(firstPattern)) {
                    AppPrefs.setPatternLockEnable(true, context);
                    AppPrefs.setPatternLock(PatternHelper.toPatternString(patternLockView, pattern), context);
                    inConfirmation = false;
                    setResult(RESULT_OK, new Intent());
                    finish();
                    return;
                }
                patternLockView.clearPattern();
                AppUtils.showToast(context, getString(R.string.pattern_verification_error));
            } else if (patternString == null || patternString.length() <= 3) {
                AppUtils.showToast(context, getString(R.string.pattern_validation_error));
                onPatternCleared();
            } else {
                // The first pattern is kept, the grid is cleared, and the title switches to the
                // confirmation prompt.
                firstPattern = patternString;
                setPatternListener.onPatternCleared();
                tv_pattern_title.setText(R.string.confirm_pattern);
                confirmingPattern = true;
                inConfirmation = true;
            }
        }
    };
    public PatternListener verifyPatternListener = new PatternListener() {
        @Override
        public void onPatternCleared() {
            patternLockView.clearPattern();
        }

        @Override
        public void onPatternCellAdded(List<PatternLockView.Dot> pattern) {
        }

        @Override
        public void onPatternStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        // The current pattern is compared with the stored one, ignoring case. A match finishes
        // with RESULT_OK; any other pattern of four or more dots is refused and cleared.
        @Override
        public void onPatternDetected(List<PatternLockView.Dot> pattern) {
            String patternString = PatternHelper.toPatternString(patternLockView, pattern);
            if (patternString.equalsIgnoreCase(AppPrefs.getPatternLock(context))) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else if (patternString.length() > 3) {
                AppUtils.showToast(context, getString(R.string.pattern_verification_error));
                onPatternCleared();
            } else {
                AppUtils.showToast(context, getString(R.string.pattern_validation_error));
                onPatternCleared();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Outside confirmation, back behaves normally. During confirmation it clears the grid and
        // resets the title but stays in confirming mode, so the screen stays open.
        if (!inConfirmation) {
            super.onBackPressed();
            return;
        }
        inConfirmation = true;
        patternLockView.clearPattern();
        confirmingPattern = true;
        tv_pattern_title.setText(R.string.pattern_lock);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_set_pattern);
        this.context = this;
        ButterKnife.bind(this);
        action = getIntent().getAction();
        patternLockView = findViewById(R.id.pattern_lock_view);
        // A null action leads to set mode.
        if (action == null || !action.equalsIgnoreCase(Constants.patternChangeText)) {
            patternLockView.addPatternLockListener(setPatternListener);
        } else {
            patternLockView.addPatternLockListener(verifyPatternListener);
        }
    }

}
