/*
 * Lists the .mp4 recordings returned by AppUtils.getRecordingFiles in a vertical RecyclerView,
 * with a progress view while loading and a no-data view when none are found. On Android M and
 * above, onCreate first requests storage and audio permissions under request code 101, and loading
 * starts only after the storage permissions are granted. Each load runs loadRecordings on the
 * thread-pool executor inside LoadRecordingsTask, which replaces the recordingFiles field, and
 * onPostExecute then builds a new RecordingAdapter over that list on the main thread. The
 * adapter's refresh callback, a set AppFlags.recordingsChanged seen in onResume, and a granted
 * permission result all call startLoading again.
 */
package com.zenrafen.personaldiary.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.adapters.RecordingAdapter;

import app.diary.db.AppPrefs;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import utils.AppFlags;
import app.dialog.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowRecordingActivity extends BannerAdActivity implements
        RecordingAdapter.RefreshListener {

    /**
     * Set to this activity in onCreate and used for the toasts, the layout manager and the
     * adapter.
     */
    private Context context;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_outer)
    RelativeLayout rl_outer;
    @BindView(R.id.floating_recording)
    FloatingActionButton floating_recording;
    @BindView(R.id.ll_progressBar)
   LinearLayout ll_progressBar;
    @BindView(R.id.ll_no_data_found)
   LinearLayout ll_no_data_found;
    @BindView(R.id.rl_ads)
    RelativeLayout rl_ads;

    /**
     * Volatile because loadRecordings writes it on a pool thread and onPostExecute reads it on the
     * main thread. It stays null until the first load finishes.
     */
    private volatile List<File> recordingFiles;


    /**
     * Runs on a worker thread. Only names ending in ".mp4" are kept, and the test is
     * case-sensitive: "a.mp4" is kept, while "a.MP4" and "a.m4a" are dropped. It always returns
     * true, so the task's Boolean never reports a failure.
     */
    public boolean loadRecordings() {
        // A new list each time, filled before it replaces the field, so a list already handed to
        // an adapter or read by another load is left unchanged by this load.
        List<File> files = new ArrayList<>();
        File[] filesList = AppUtils.getRecordingFiles();
        // A null or empty array leaves the list empty, which onPostExecute shows as the no-data
        // view.
        if (filesList != null && filesList.length > 0) {
            for (File file : filesList) {
                if (file.toString().endsWith(".mp4")) {
                    files.add(file);
                }
            }
        }
        recordingFiles = files;
        return true;
    }

    @SuppressLint("RestrictedApi")
    public void checkPermissionsAndLoad() {
        // From Android M, permissions are granted at run time. Below M they are granted at
        // install, so the record button is shown and loading starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The two permission names are checked as one concatenated string
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE + Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The record button stays hidden while permission is missing, and startLoading
                // shows it again.
                floating_recording.setVisibility(View.GONE);
                // Code 101 links this request to onRequestPermissionsResult and onActivityResult.
                // RECORD_AUDIO is requested as the third entry, but only the first two results
                // decide whether loading starts.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO,
                        },
                        101);
                // No load is started here. The load begins from onRequestPermissionsResult once
                // both storage permissions are granted.
                return;
            }
        } else {
            floating_recording.setVisibility(View.VISIBLE);
        }
        startLoading();
    }

    @SuppressLint("RestrictedApi")
    public void startLoading() {
        // Every call starts a new task, and calls made while one is still running execute in
        // parallel on the pool. Each onPostExecute shows whatever list the field holds when it
        // runs.
        floating_recording.setVisibility(View.VISIBLE);
        new LoadRecordingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void refresh() {
        // Called back by RecordingAdapter through RefreshListener, and it reloads the whole list
        // from storage.
        startLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with code 101 repeats the permission check, which either loads at once or asks
        // again.
        if (requestCode == 101) {
            checkPermissionsAndLoad();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_recording);
        ButterKnife.bind(this);

        // The background colour follows the night-mode preference stored in AppPrefs.
        if (AppPrefs.getNightMode(this)) {
            rl_outer.setBackgroundColor(getResources().getColor(R.color.nightModeColor));
        } else {
            rl_outer.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }

        context = this;

        // Kept hidden until a load finishes and finds no files.
        ll_no_data_found.setVisibility(View.GONE);

        checkPermissionsAndLoad();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 101) {
            // Only grantResults[0] and grantResults[1] are checked, which are the two storage
            // permissions in request order, so the audio result does not affect loading.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                startLoading();
            } else {
                // When no rationale is to be shown, as after a permanent denial, the code only
                // shows a toast and makes no new request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !shouldShowRequestPermissionRationale(permissions[0])) {
                    Toast.makeText(context, getString(R.string.grant_the_permission),
                            Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "Storage " + getString(R.string.permission_required),
                            Toast.LENGTH_SHORT).show();
                    // Asks again straight away, so the dialog keeps returning until the user
                    // grants the permission or refuses it for good.
                    checkPermissionsAndLoad();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // AppFlags.recordingsChanged works as a one-shot reload signal. It triggers one load and is then
        // cleared, so later resumes do not reload.
        if (AppFlags.recordingsChanged) {
            startLoading();
            AppFlags.recordingsChanged = false;
        }
        // Loads the banner into rl_ads on every resume, through loadBannerAd from
        // BannerAdActivity.
        loadBannerAd(rl_ads);
    }

    @OnClick({R.id.iv_back, R.id.floating_recording, R.id.ll_no_data_found})
    public void onclick(View v) {
        // The three ids are those wired to this method by ShowRecordingActivity_ViewBinding.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // The empty-state view and the floating button both open VoiceRecorderActivity.
            case R.id.ll_no_data_found:
            case R.id.floating_recording:
                startActivity(new Intent(ShowRecordingActivity.this, VoiceRecorderActivity.class));
                break;

        }
    }


    /**
     * doInBackground runs on a pool thread, while onPreExecute and onPostExecute run on the main
     * thread, where the views are changed.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadRecordingsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            return loadRecordings();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            ll_progressBar.setVisibility(View.GONE);

            // The Boolean result is ignored, and the outcome is decided only by the size of the
            // list.
            if (recordingFiles != null && recordingFiles.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                ll_no_data_found.setVisibility(View.GONE);

                // The layout manager, overscroll effect and adapter are created anew on every
                // non-empty load.
                LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(llm);
                OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
                recyclerView.setAdapter(new RecordingAdapter(recordingFiles, context,
                        ShowRecordingActivity.this));

            } else {
                recyclerView.setVisibility(View.GONE);
                ll_no_data_found.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // During a load, only the progress view is visible.
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);
            ll_progressBar.setVisibility(View.VISIBLE);

        }
    }
}
