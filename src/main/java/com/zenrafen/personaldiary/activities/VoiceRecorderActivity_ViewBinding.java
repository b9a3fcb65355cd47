/*
 * Binds VoiceRecorderActivity's views by id into its fields, and sends taps on record, pause and
 * back to the single onclick method, which switches on the view id. ButterKnife.bind(activity)
 * finds this class by name and calls this constructor. Every id must exist in the layout, or the
 * lookup throws naming the field.
 */
package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrafen.personaldiary.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoiceRecorderActivity_ViewBinding implements Unbinder {
    public VoiceRecorderActivity_ViewBinding(VoiceRecorderActivity voiceRecorderActivity, View source) {
        // btnRecord and btnpause are both fields and click targets, so each is fetched as a View,
        // cast to FloatingActionButton for the field and given a debouncing listener. The
        // debouncing drops a rapid second tap that would otherwise flip startNext or pauseNext
        // twice.
        View voiceRecordButtonView = Utils.findRequiredView(source, R.id.btnRecord, "field 'btnRecord' and method 'onclick'");
        voiceRecorderActivity.btnRecord = Utils.castView(voiceRecordButtonView, R.id.btnRecord, "field 'btnRecord'", FloatingActionButton.class);
        voiceRecordButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                voiceRecorderActivity.onclick(view);
            }
        });
        voiceRecorderActivity.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        View pauseButtonView = Utils.findRequiredView(source, R.id.btnpause, "field 'btnpause' and method 'onclick'");
        voiceRecorderActivity.btnpause = Utils.castView(pauseButtonView, R.id.btnpause, "field 'btnpause'", FloatingActionButton.class);
        pauseButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                voiceRecorderActivity.onclick(view);
            }
        });
        voiceRecorderActivity.recording_status_text = Utils.findRequiredViewAsType(source, R.id.recording_status_text, "field 'recording_status_text'", TextView.class);
        voiceRecorderActivity.rl_ads = Utils.findRequiredViewAsType(source, R.id.rl_ads, "field 'rl_ads'", RelativeLayout.class);
        // iv_back is not stored in a field; only its click is routed to onclick.
        View ivBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                voiceRecorderActivity.onclick(view);
            }
        });
    }


    @Override
    public void unbind() {
    }
}
