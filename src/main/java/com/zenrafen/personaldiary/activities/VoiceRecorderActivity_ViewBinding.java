package com.zenrafen.personaldiary.activities;

import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrafen.personaldiary.R;

import binding.ClickListener;
import binding.ViewFinder;

public class VoiceRecorderActivity_ViewBinding implements Unbinder {
    /**
     * btnRecord, btnpause and iv_back all route to onclick, which acts on the clicked view's id.
     * The chronometer, status text and ad container are bound without listeners.
     */
    public VoiceRecorderActivity_ViewBinding(VoiceRecorderActivity voiceRecorderActivity, View source) {
        View voiceRecordButtonView = ViewFinder.findView(source, R.id.btnRecord, "field 'btnRecord' and method 'onclick'");
        voiceRecorderActivity.btnRecord = ViewFinder.castView(voiceRecordButtonView, R.id.btnRecord, "field 'btnRecord'", FloatingActionButton.class);
        voiceRecordButtonView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                voiceRecorderActivity.onclick(view);
            }
        });
        voiceRecorderActivity.chronometer = ViewFinder.findViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
        View pauseButtonView = ViewFinder.findView(source, R.id.btnpause, "field 'btnpause' and method 'onclick'");
        voiceRecorderActivity.btnpause = ViewFinder.castView(pauseButtonView, R.id.btnpause, "field 'btnpause'", FloatingActionButton.class);
        pauseButtonView.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                voiceRecorderActivity.onclick(view);
            }
        });
        voiceRecorderActivity.recording_status_text = ViewFinder.findViewAsType(source, R.id.recording_status_text, "field 'recording_status_text'", TextView.class);
        voiceRecorderActivity.rl_ads = ViewFinder.findViewAsType(source, R.id.rl_ads, "field 'rl_ads'", RelativeLayout.class);
        View ivBack = ViewFinder.findView(source, R.id.iv_back, "method 'onclick'");
        ivBack.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                voiceRecorderActivity.onclick(view);
            }
        });
    }


}
