package com.zenrafen.personaldiary.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import app.dialog.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.AppFlags;

/**
 * Records the microphone as AAC in MPEG-4 into a new .mp4 in the recordings folder, named by the
 * date and time it starts. Starting the service starts the recording; stopping the service ends
 * it and keeps the file. From API 24 on, a start with the "paused" extra pauses (true) or resumes
 * (false) the recording.
 */
public class RecordingService extends Service {

    private MediaRecorder recorder;
    private FileOutputStream output;
    private File file;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.hasExtra("paused")) {
            if (recorder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (intent.getBooleanExtra("paused", false)) {
                    recorder.pause();
                } else {
                    recorder.resume();
                }
            }
        } else if (recorder == null) {
            startRecording();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopRecording();
        super.onDestroy();
    }

    /**
     * The file is opened here and handed to the recorder, so it exists from the start. If the
     * recorder cannot start, the file is removed and the service stops.
     */
    private void startRecording() {
        file = new File(AppUtils.getRecordingsPath(), "Recording_" + AppUtils.getTimestampForFileName() + ".mp4");
        recorder = new MediaRecorder();
        try {
            output = new FileOutputStream(file);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e("RecordingService", "startRecording", e);
            release();
            file.delete();
            stopSelf();
        }
    }

    /**
     * Stops and releases the recorder and keeps the file; the recordings list reloads on its next
     * resume. A recorder that got no audio fails to stop, and its unplayable file is removed.
     */
    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e("RecordingService", "stopRecording", e);
            file.delete();
        }
        release();
        AppFlags.recordingsChanged = true;
    }

    private void release() {
        recorder.release();
        recorder = null;
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
            Log.e("RecordingService", "release", e);
        }
        output = null;
    }
}
