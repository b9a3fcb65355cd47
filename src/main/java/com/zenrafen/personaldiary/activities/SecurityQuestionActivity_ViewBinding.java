package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.zenrafen.personaldiary.R;

import viewbinding.ClickListener;
import viewbinding.ViewFinder;

/**
 * Binds the submit button, which also routes to onClick, plus the answer field and spinner.
 */
public class SecurityQuestionActivity_ViewBinding implements Unbinder {
    public SecurityQuestionActivity_ViewBinding(SecurityQuestionActivity target, View source) {
        View submitView = ViewFinder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = ViewFinder.castView(submitView, R.id.btn_submit, "field 'btn_submit'", Button.class);
        submitView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.etAnswer = ViewFinder.findRequiredViewAsType(source, R.id.etAnswer, "field 'etAnswer'", EditText.class);
        target.spinner = ViewFinder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    }
}
