/*
 * Records audio through RecordingService, with a record/stop button, a pause/resume button, a
 * Chronometer for elapsed time and a status line with cycling dots. A tap on record goes through
 * requestRecordPermission, which asks for RECORD_AUDIO on API 23 and up and otherwise calls
 * toggleRecording. toggleRecording uses startNext to alternate updateRecording between starting
 * and stopping. setPausedState sends the service a "paused" extra and freezes or resumes the
 * chronometer through pauseOffset. startNext and pauseNext must stay in step with the button
 * icons, which a stop resets.
 */
package com.zenrafen.personaldiary.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.services.RecordingService;

import app.dialog.AppUtils;

import java.io.File;

public class VoiceRecorderActivity extends BannerAdActivity {
    FloatingActionButton btnRecord;
    FloatingActionButton btnpause;
    Chronometer chronometer;
    TextView recording_status_text;
    RelativeLayout rl_ads;

    private Context context;
    /**
     * Which dot count the next chronometer tick shows: 0, 1 or 2 for one to three dots.
     */
    private int dotCount = 0;
    /**
     * True when the next record tap starts a recording; pauseNext does the same for the pause
     * button.
     */
    private boolean startNext = true;
    private boolean pauseNext = true;
    /**
     * Milliseconds between the chronometer base and the moment of pausing, stored as base minus
     * now, so it is zero or negative.
     */
    long pauseOffset = 0L;

    /**
     * The result of request code 111 arrives in onRequestPermissionsResult. Below API 23, or with
     * the permission already granted, recording toggles at once.
     */
    private void requestRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    111);
        } else {
            toggleRecording();
        }
    }


    /**
     * Called on each chronometer tick. dotCount 0, 1 and 2 give one, two and three dots, and at 2
     * it is set to -1 so the increment brings it back to 0.
     */
    private void updateStatusDots(Chronometer mChronometer) {
        switch (dotCount) {
            case 0:
                recording_status_text.setText(getString(R.string.record_in_progress) + ".");
                break;
            case 1:
                recording_status_text.setText(getString(R.string.record_in_progress) + "..");
                break;
            case 2:
                recording_status_text.setText(getString(R.string.record_in_progress) + "...");
                dotCount = -1;
                break;

        }
        dotCount++;
    }


    private void setPausedState(boolean status) {
        if (status) {
            btnpause.setImageResource(R.drawable.ic_play);
            recording_status_text.setText(getString(R.string.resume).toUpperCase());
            // Example: paused with 5 s shown, the base is now minus 5000, so pauseOffset is -5000.
            // On resume the base becomes the new now minus 5000, and the count continues from 5 s
            // without adding the paused time.
            pauseOffset = chronometer.getBase() - SystemClock.elapsedRealtime();
            chronometer.stop();
        } else {
            btnpause.setImageResource(R.drawable.ic_pause);
            recording_status_text.setText(getString(R.string.pause).toUpperCase());
            chronometer.setBase(SystemClock.elapsedRealtime() + pauseOffset);
            chronometer.start();
        }
        // Pause and resume both reach RecordingService as a start command whose "paused" extra is
        // set to status.
        startService(new Intent(context, RecordingService.class).putExtra("paused", status));
    }

    @SuppressLint("RestrictedApi")
    private void updateRecording(boolean status) {
        Intent intent = new Intent(context, RecordingService.class);
        if (status) {
            // A recorder can pause only from API 24 on.
            btnpause.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? View.VISIBLE : View.GONE);
            btnRecord.setImageResource(R.drawable.ic_stop);
            Toast.makeText(context, R.string.toast_recording_start, Toast.LENGTH_SHORT).show();
            // Recordings go in a Recordings folder inside a folder named after the app on external
            // storage; mkdir creates only the last level.
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + context.getResources().getString(R.string.app_name)
                    + File.separator + "Recordings");
            if (!folder.exists()) {
                folder.mkdir();
            }
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            // From here each tick advances the dots in the status text.
            chronometer.setOnChronometerTickListener(chronometer -> updateStatusDots(chronometer));

            startService(intent);
            // The screen stays on while recording; the stop branch clears this flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            recording_status_text.setText(getString(R.string.record_in_progress) + ".");
            // The first dot is set directly and dotCount set to 1, so the first tick shows two
            // dots.
            dotCount = 1;
        } else {
            btnpause.setVisibility(View.GONE);
            btnRecord.setImageResource(R.drawable.ic_microphone);
            chronometer.stop();
            // Resetting the base and pauseOffset makes the next recording count from zero, and
            // resetting pauseNext and its icon makes its first pause press pause.
            chronometer.setBase(SystemClock.elapsedRealtime());
            pauseOffset = 0;
            pauseNext = true;
            btnpause.setImageResource(R.drawable.ic_pause);
            recording_status_text.setText(getString(R.string.tab_the_button_to_start_recording));
            stopService(intent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The first call starts a recording, because startNext begins true.
     */
    public void toggleRecording() {
        updateRecording(startNext);
        startNext = !startNext;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_voice_recorder);
        ButterKnife.bind(this);
        context = this;
    }


    @OnClick
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btnRecord:
                requestRecordPermission();
                break;
            case R.id.btnpause:
                // pauseNext starts true, so the first tap pauses; updateRecording(false) resets it
                // after a stop.
                setPausedState(pauseNext);
                pauseNext = !pauseNext;
                break;


        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 111 matches the code used in requestRecordPermission. A grant toggles recording at once.
        // A denial after which the rationale can no longer be shown, that is "don't ask again",
        // only shows a toast. Any other denial shows a toast and asks again.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleRecording();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                Toast.makeText(context, getString(R.string.grant_the_permission), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, getString(R.string.recording) + " " + getString(R.string.permission_required), Toast.LENGTH_SHORT).show();
                requestRecordPermission();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back with request code 111 reruns the permission check, which toggles recording
        // if the permission is now granted.
        if (requestCode == 111) {
            requestRecordPermission();
        }
    }

    @Override
    protected void onResume() {
        // The banner is loaded into rl_ads on every resume, not only on create.
        super.onResume();
        // Update Ad
        loadBannerAd(rl_ads);

    }
}
