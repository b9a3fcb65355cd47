/*
 * Stores or checks a security question and its answer. The "action" extra decides the mode: with
 * 1, the spinner choice and typed answer are compared against AppPrefs, and with any other value
 * they are saved. Either success finishes with RESULT_OK. Every failure shows a toast and keeps
 * the screen open.
 */
package com.zenrafen.personaldiary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity;

import com.zenrafen.personaldiary.R;

import app.dialog.AppUtils;
import app.diary.db.AppPrefs;

public class SecurityQuestionActivity extends BaseActivity {
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.etAnswer)
    EditText etAnswer;
    @BindView(R.id.spinner)
    Spinner spinner;
    // 1 = verify the stored question and answer, otherwise store new ones
    int action = 0;

    /**
     * The answer is trimmed, and an empty answer is refused in both modes. Comparisons ignore
     * case, so " Blue " matches a stored "blue". The question is checked before the answer, so
     * each mismatch gets its own message.
     */
    private void submitAnswer() {
        String securityQuestion = spinner.getSelectedItem().toString();
        String securityAnswer = etAnswer.getText().toString().trim();
        String warningMessage;
        if (TextUtils.isEmpty(securityAnswer)) {
            warningMessage = "Please enter answer";
        } else if (action != 1) {
            Intent securityAnswerIntent = new Intent();
            // Overwrites any question and answer stored before.
            AppPrefs.setQuestion(securityQuestion);
            AppPrefs.setAnswer(securityAnswer);
            setResult(RESULT_OK, securityAnswerIntent);
            finish();
            return;
        } else if (!securityQuestion.equalsIgnoreCase(AppPrefs.getQuestion(this))) {
            warningMessage = "Wrong Security Question";
        } else if (securityAnswer.equalsIgnoreCase(AppPrefs.getAnswer())) {
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        } else {
            warningMessage = "Wrong Security Answer";
        }
        AppUtils.showToast(this, warningMessage);
    }

    @OnClick(R.id.btn_submit)
    void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            submitAnswer();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applyTheme(this);
        AppUtils.setAppLocale(this);
        setContentView(R.layout.activity_security_question);
        ButterKnife.bind(this);
        action = getIntent().getIntExtra("action", 0);
    }
}
