/*
 * Lists backup .txt files from the backup directory and lets the user export a new backup, restore
 * one or delete one, with storage permission checks in front of each action. onCreate themes the
 * screen and calls checkPermissions with REQUEST_RESTORE. Once access is available, refreshBackups
 * loads the files on a background task and then shows either the list or an empty message. The
 * floating button goes through the same check with REQUEST_BACKUP and ends in
 * BackupManager.exportBackup. The request code travels through the permission request, the
 * permission dialog and the settings screen, so onRequestPermissionsResult and onActivityResult
 * resume the same action.
 */
package com.zenrafen.personaldiary.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.adapters.BackupAndRestoreAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.dialog.AppUtils;
import app.dialog.DialogHelper;

import app.backup.BackupManager;

import app.diary.db.AppPrefs;

import listener.ConfirmListener;

import java.io.File;
import java.util.ArrayList;

public class BackUpAndRestoreActivity extends BannerAdActivity {

    /**
     * These request codes also name the action to resume: 101 exports a backup, and 102 reloads
     * the list.
     */
    private static final int REQUEST_BACKUP = 101;
    private static final int REQUEST_RESTORE = 102;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.constraintLayout)
    RelativeLayout constraintLayout;
    @BindView(R.id.rl_ads)
    RelativeLayout rl_ads;

    /**
     * Replaced by a new list on the background thread at each refresh. It is read on the main
     * thread in onPostExecute and handed to the adapter.
     */
    ArrayList<File> backupFiles;
    private BackupAndRestoreAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached on return from the app settings screen, which showPermissionDialog opens with
        // the same request code, so the check and its action run again.
        checkPermissions(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A backup needs both results granted, while a restore reads only the first. On a denial,
        // API 23+ with no rationale to show means the system won't ask again, so the dialog offers
        // the settings screen (true); otherwise it offers to ask again (false). Every branch
        // breaks, so the backup case never falls into the restore case.
        switch (requestCode) {
            case REQUEST_BACKUP:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    requestBackup();
                    break;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    showPermissionDialog(true, requestCode);
                    break;
                } else {
                    showPermissionDialog(false, requestCode);
                    break;
                }
            case REQUEST_RESTORE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    refreshBackups();
                    break;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])) {
                    showPermissionDialog(true, requestCode);
                    break;
                } else {
                    showPermissionDialog(false, requestCode);
                    break;
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_back_up_and_restore);
        // The bound fields stay null until this runs, so the toolbar and layout calls must come
        // after it.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (AppPrefs.getNightMode(this))
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.nightModeColor));
        else
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The first load goes through the permission check, so the list is only read once storage
        // access is available.
        checkPermissions(REQUEST_RESTORE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is loaded into rl_ads each time the activity comes back to the foreground.
        loadBannerAd(rl_ads);
    }

    private void requestBackup() {
        // When the preference is set, a dialog is shown before the backup is exported
        if (AppPrefs.getBackupWarning(this)) {
            // The method reference runs exportBackup only after the user confirms, so both
            // branches end in the same BackupManager call.
            DialogHelper.showBackupAlert(this,
                    this::exportBackup);
        } else {
            BackupManager.exportBackup(this);
        }
    }

    @OnClick(R.id.floating_add_backup)
    public void onclick(View view) {
        if (view.getId() == R.id.floating_add_backup) {
            checkPermissions(REQUEST_BACKUP);
        }
    }

    public void checkPermissions(int request_code)
    {
        // Runtime permission checks exist only from API 23; below that, storage access is granted
        // at install and the action runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGEandroid.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Both storage permissions are asked for together, and the request code comes back
                // in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request_code);
            } else {
                // The request code picks the action: REQUEST_BACKUP exports, REQUEST_RESTORE
                // reloads the list, and any other code does nothing.
                if (request_code == REQUEST_BACKUP) {
                    requestBackup();
                } else if (request_code == REQUEST_RESTORE) {
                    refreshBackups();
                }
            }
        } else {
            if (request_code == REQUEST_BACKUP) {
                requestBackup();
            } else if (request_code == REQUEST_RESTORE) {
                refreshBackups();
            }
        }
    }

    public void showPermissionDialog(boolean check, int request_code)
    {
        // With check true, confirming opens this app's settings page. With check false, confirming
        // asks for the permission again. Cancelling closes the screen either way.
        DialogHelper.showPermissionDialog(this, check, new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (check) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", BackUpAndRestoreActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, request_code);
                        AppUtils.showToast(BackUpAndRestoreActivity.this, getResources().getString(R.string.grant_the_permission));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    checkPermissions(request_code);
                }
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    private void exportBackup() {
        BackupManager.exportBackup(this);
    }

    private void deleteBackup(File file) {
        DialogHelper.showDeleteAlert(this, getString(R.string.are_you_sure_you_want_delete), new ConfirmListener() {
            @Override
            public void onConfirm() {
                // The list refreshes only when the file still existed, and the refresh reads the
                // folder again, so it shows what is really left on disk.
                if (file.exists()) {
                    file.delete();
                    refreshBackups();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private Boolean loadBackupFiles() {
        backupFiles = new ArrayList<>();
        // When the folder is missing, the list stays empty and onPostExecute shows the empty
        // message.
        File folder = new File(AppUtils.getBackupDirectory());
        if (folder.exists()) {
            for (File file : folder.listFiles()) {
                // A path ending in ".txt" is kept, so "a.txt" is listed and "a.bak" is skipped.
                if (file.getAbsolutePath().endsWith(".txt")) {
                    backupFiles.add(file);
                }
            }
        }
        // The load returns true whenever it finishes; a thrown exception becomes false in
        // doInBackground instead.
        return true;
    }

    public void refreshBackups() {
        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // queueing behind them on the serial executor.
        new LoadBackupsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setupAdapter() {
        // A new adapter is built over the current backupFiles on each successful load. Opening a
        // file passes its path to the restore options, and deleting goes through the confirmation
        // dialog.
        adapter = new BackupAndRestoreAdapter(backupFiles, this, new BackupAndRestoreAdapter.BackupActionListener() {
            @Override
            public void openBackup(String path) {
                BackupManager.showRestoreOptions(BackUpAndRestoreActivity.this, path);
            }

            @Override
            public void deleteBackup(File file) {
                BackUpAndRestoreActivity.this.deleteBackup(file);
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        recyclerView.setAdapter(adapter);
    }

    private void setListVisible(Boolean visible) {
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The steps run in order: onPreExecute hides both views and shows the loader, doInBackground
     * reads the folder, and onPostExecute removes the loader and picks a view.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadBackupsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return loadBackupFiles();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // This closes the loading dialog that onPreExecute opened, whichever view is shown
            // next.
            AppUtils.dismissDialog();
            // A successful load with at least one file shows the list; otherwise the empty message.
            if (success && backupFiles.size() > 0) {
                setListVisible(true);
                setupAdapter();
            } else {
                setListVisible(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_no_data_found.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            AppUtils.showLoading(BackUpAndRestoreActivity.this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button and closes this screen.
        onBackPressed();
        return true;
    }
}
