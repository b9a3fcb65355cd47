/*
 * Binds the submit button, answer field and question spinner, and sends submit clicks to onClick.
 * A missing view makes the findRequired helpers throw. The debouncing listener stops rapid double
 * taps from submitting twice.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.zenrafen.personaldiary.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SecurityQuestionActivity_ViewBinding implements Unbinder {
    public SecurityQuestionActivity_ViewBinding(SecurityQuestionActivity target, View source) {
        View submitView = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
        target.btn_submit = Utils.castView(submitView, R.id.btn_submit, "field 'btn_submit'", Button.class);
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.etAnswer = Utils.findRequiredViewAsType(source, R.id.etAnswer, "field 'etAnswer'", EditText.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    }

    @Override
    public void unbind() {
    }
}
