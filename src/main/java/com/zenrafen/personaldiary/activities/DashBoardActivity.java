/*
 * Runs the diary's home screen. onCreate first compares the app name and package with decoded
 * configured values; if they match, setupViews wires search, the drawer animation, a launch
 * counter, an auto-backup check and a version check, then loads the folders. Loading runs
 * LoadFoldersTask on the parallel AsyncTask pool: fetchFolders replaces the shared folders list
 * off the main thread, and onPostExecute switches the empty view and rebuilds the RecyclerView
 * around a new FolderAdapter. The public deleteFolder and renameFolder take a folder and its
 * adapter position, write through DiaryDatabaseHelper, then update the adapter or reload. In-app
 * updates use an AppUpdateManager created in onStart and queried in onRestart; onSuccess picks a
 * flow, and the install listener shows a snackbar once a download finishes.
 */
package com.zenrafen.personaldiary.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.adapters.FolderAdapter;

import app.backup.BackupManager;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import listener.ConfirmListener;
import listener.FolderRenameListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import config.AppConfig;
import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;
import app.dialog.AppUtils;
import app.dialog.Constants;
import app.dialog.DialogHelper;
import app.dialog.VersionCheckTask;
import model.Folder;

import java.util.ArrayList;

/**
 * Implements OnSuccessListener so that onRestart can pass this activity to getAppUpdateInfo(),
 * which delivers its result to onSuccess.
 */
public class DashBoardActivity extends BannerAdActivity implements OnSuccessListener<AppUpdateInfo> {
    private String TAG = "Dashboard Activity";

    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.tv_checkfailed)
    TextView tv_checkfailed;
    @BindView(R.id.tv_app_link)
    TextView tv_app_link;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.floating_add_folder)
    FloatingActionButton floating_add_folder;
    @BindView(R.id.iv_add_folder)
    ImageView iv_add_folder;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.iv_grid_view)
    ImageView iv_grid_view;
    @BindView(R.id.iv_option_add_to_folder)
    ImageView iv_option_add_to_folder;

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @BindView(R.id.rl_ads)
    RelativeLayout rl_ads;
    @BindView(R.id.rl_nav_adview)
    RelativeLayout rl_nav_adview;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_progressBar)
    LinearLayout ll_progressBar;

    @BindView(R.id.rl_search_appbar)
    RelativeLayout rl_search_appbar;
    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Set again by each fetchFolders run on a background thread, and passed to each new
     * FolderAdapter. deleteFolder reads its size after removeItem to decide whether to show the
     * empty view. It can become null when the database returns null.
     */
    ArrayList<Folder> folders;
    private FolderAdapter folderAdapter;
    /**
     * Only assigned in setupViews, so it stays null when the startup check fails. addFolder and
     * renameFolder create their own helper instead of using this one.
     */
    private DiaryDatabaseHelper folderDbHelper;
    private Context context;
    /**
     * Kept in a field so the instance registered in onStart is the same one passed to
     * appUpdateManager.unregisterListener() on INSTALLED and in onDestroy.
     */
    InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState installState) {
            // Statuses other than DOWNLOADED and INSTALLED are only logged.
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                // After the update is downloaded, ask the user to install it.
                showUpdateReadySnackbar();
            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                // INSTALLED removes the listener from whichever manager the field holds at that
                // moment.
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                }

            } else {
                Log.i(TAG, "InstallStateUpdatedListener: state: " + installState.installStatus());
            }
        }
    };
    private AppUpdateManager appUpdateManager;
    /**
     * Passed as the request code to startUpdateFlowForResult(). onActivityResult has no case for this
     * value.
     */
    private int updateRequestCode = 1991;
    /**
     * Holds the folder id from getFolderId() for the confirm callback.
     */
    private String selectedFolderId;

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        // applyTheme runs before setContentView so that the inflated views pick up the theme.
        // ButterKnife.bind must come after setContentView, because the bound views only exist once
        // the layout is inflated.
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        context = this;

        // Both comparisons must hold for the normal screen to appear. Otherwise setupViews never
        // runs, so no folders load, folderDbHelper stays null, and the search field gets no
        // listener.
        if (AppUtils.getAppName(this).equals(AppUtils.decodeBase64(AppConfig.getEncodedAppName()))
                && "com.zenrafen.personaldiary".equals(AppUtils.decodeBase64(AppUtils.getEncodedPackageName()))) {
            setupViews();
        } else {
            // Storing false makes onResume skip the night-mode background and the grid icon. The
            // banner ad still loads.
            AppPrefs.setCheck123(false, context);
            findViewById(R.id.ll_check123Failed).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_appbar).setVisibility(View.GONE);
            floating_add_folder.setVisibility(View.GONE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            // Set the messages
            tv_checkfailed.setText(AppUtils.decodeBase64(AppUtils.getNotOriginalAppMessage()));
            // The failure panel shows the decoded message and the store link in place of the
            // folder list.
            tv_app_link.setText(AppUtils.getPlayStoreUrl());
        }
    }


    private void setupViews() {
        // Storing true lets onResume apply the background colour and the grid icon on every
        // resume.
        AppPrefs.setCheck123(true, context);
        folderDbHelper = new DiaryDatabaseHelper(context);
        AppPrefs.getFolderViewType(context);
        // Runs before anything else in setup, on the main thread, using the preferences read
        // inside the method.
        runAutoBackupIfDue();


        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // folderAdapter is null until a load finds at least one folder, so typing before
                // then filters nothing. ll_no_data_found is passed so the filter can show or hide
                // it.
                if (folderAdapter != null) {
                    folderAdapter.filterFoldersAsync(s.toString(), ll_no_data_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The stored count rises by one on each setupViews run. Once it is above 200 it stays
        // above, so the rate dialog shows on every later launch unless something resets the count.
        // For example, a stored 201 shows the dialog and then stores 202.
        int launchCount = AppPrefs.getRateUsCount(context);
        if (launchCount > 200)
            DialogHelper.showRateUsDialog(context);
        AppPrefs.setRateUsCount(++launchCount, context);

        checkForUpdate();

        // A transparent scrim keeps the sliding, shrinking content visible instead of dimmed.
        drawer.setScrimColor(Color.TRANSPARENT);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer,
                R.string.open, R.string.close) {
            // Sets how far the content shrinks. At slideOffset 1 the scale is 1 - 1/6, about 0.83;
            // at 0.5 it is about 0.92.
            float scaleFactor = 6f;

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                iv_menu.setImageResource(R.drawable.ic_back);
            }

            // Slides and shrinks the content along with the drawer
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content moves by the drawer's width times the offset. For example, a 300 px
                // drawer at offset 0.5 moves the content 150 px, so it stays beside the drawer's
                // edge.
                float slideX = drawerView.getWidth() * slideOffset;
                rl_content.setTranslationX(slideX);
                rl_content.setScaleX(1 - slideOffset / scaleFactor);
                rl_content.setScaleY(1 - slideOffset / scaleFactor);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                iv_menu.setImageResource(R.drawable.ic_menu);
            }
        };

        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.setDrawerElevation(1f);
        // The toggle is only added as a drawer listener. The menu icon is swapped by hand in
        // onDrawerOpened and onDrawerClosed.
        drawer.addDrawerListener(drawerToggle);
        // Called last, after the listeners and the drawer are set up.
        refreshFolders();
    }

    /**
     * Nothing happens unless daily backup is on and a last-backup date is stored. With a null or
     * empty date no backup ever starts, because this method writes the date only once a backup is
     * due. The new date is written before backupSilently runs, so a backup that fails still counts
     * as done for that day.
     */
    public void runAutoBackupIfDue() {
        if (AppPrefs.getDailyBackup(context)) {
            String lastBackupDate = AppPrefs.getBackupDate(context);

            // Check if lastBackupDate is not null and not empty
            if (lastBackupDate != null && !lastBackupDate.isEmpty()) {
                long daysCount = AppUtils.daysSince(lastBackupDate);
                if (daysCount > 0) {
                    AppPrefs.setBackupDate(AppUtils.getCurrentDateTime(), context);
                    BackupManager.backupSilently(this);
                }
            }
        }
    }


    private void checkForUpdate() {
        // The parallel pool lets this run alongside LoadFoldersTask instead of queuing behind it
        // on AsyncTask's default serial executor. A true result shows the update alert.
        new VersionCheckTask(context, isUpdateAvailable -> handleUpdateCheck(isUpdateAvailable))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Each call starts its own task on the parallel pool. Calls made close together, such as
     * repeated grid toggles, can overlap, and whichever task finishes last sets the list the
     * screen shows.
     */
    public void refreshFolders() {
        new LoadFoldersTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * LoadFoldersTask is an inner, non-static class, so it holds the activity while it runs. The
     * lint warning about that is suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadFoldersTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work, hiding the list and the empty
            // view while the progress bar shows.
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Any exception from the database read becomes false, so the user sees the same
                // empty view as when there are no folders.
                return fetchFolders();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgress();
            // true means at least one folder was loaded. doInBackground never returns null, so
            // unboxing result is sound.
            if (result) {
                updateEmptyView(true);
                setupRecyclerView();
            } else {
                updateEmptyView(false);
            }
        }
    }

    /**
     * Also hides the progress bar. The grid/list toggle is hidden when there are no folders, since
     * it would have nothing to switch.
     */
    private void updateEmptyView(Boolean hasFolders) {
        ll_progressBar.setVisibility(View.GONE);
        if (hasFolders) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
            iv_grid_view.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
            iv_grid_view.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        if (ll_progressBar != null) {
            ll_progressBar.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.GONE);
        ll_no_data_found.setVisibility(View.GONE);
    }

    private void hideProgress() {
        if (ll_progressBar != null) {
            ll_progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the background thread. The new empty list is replaced straight away by
     * getFolders()'s result, and a null or empty result returns false.
     */
    private Boolean fetchFolders() {
        folders = new ArrayList<>();
        folders.clear();
        folders = folderDbHelper.getFolders();

        if (folders != null && folders.size() > 0) {
            return true;
        }

        return false;
    }

    private void setupRecyclerView() {
        // A stored 1 means grid; any other value gives a vertical list. The grid has one column
        // more than getGridSpace, so a value of 2 gives 3 columns.
        if (AppPrefs.getFolderViewType(context) == 1) {
            int gridSpace = AppUtils.getGridSpace(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, gridSpace + 1));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Tension 1 sets how far the slide-in animation overshoots before it settles.
        OvershootInterpolator interpolator = new OvershootInterpolator(1f);
        SlideInUpAnimator itemAnimator = new SlideInUpAnimator(interpolator);
        recyclerView.setItemAnimator(itemAnimator);

        // Passing the activity lets the adapter call deleteFolder and renameFolder with a folder
        // and its position.
        folderAdapter = new FolderAdapter(context, folders, this);
        String itemAnimation = AppPrefs.getAnimation(context);
        // The match ignores case, and any unrecognised stored value takes the last branch. All
        // three branches apply the same duration 1000 and first-only false and differ only in the
        // wrapper class.
        if (itemAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            AnimationAdapter adapter = new SlideInLeftAnimationAdapter(folderAdapter);
            adapter.setDuration(1000);
            adapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
        } else if (itemAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            AnimationAdapter adapter = new SlideInRightAnimationAdapter(folderAdapter);
            adapter.setDuration(1000);
            adapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
        } else {
            AnimationAdapter adapter = new SlideInBottomAnimationAdapter(folderAdapter);
            adapter.setDuration(1000);
            adapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(adapter));
        }
    }


    /**
     * Reached through the VersionCheckTask callback. A false result does nothing.
     */
    private void handleUpdateCheck(boolean isUpdateAvailable) {
        if (isUpdateAvailable) {
            DialogHelper.showUpdateAlert(DashBoardActivity.this);
        }
    }


    private void showAddFolderDialog() {
        // The dialog's callback hands the entered name to addFolder.
        DialogHelper.showCreateFolderDialog(this, folderName -> addFolder(folderName));
    }

    private void addFolder(String folderName) {
        // The second argument is the current time in milliseconds, as a string. A result of 0 or
        // less shows the error toast and leaves the list unchanged; a positive result reloads the
        // whole list.
        long count = new DiaryDatabaseHelper(context).insertFolder(folderName, String.valueOf(System.currentTimeMillis()));
        if (count > 0) {
            refreshFolders();
        } else {
            AppUtils.showToast(context, "Some error occur");
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so Back always opens the exit alert, even when
        // the drawer or the search bar is open. Confirming it runs exitApp.
        DialogHelper.showExitAlert(this, () -> exitApp());
    }


    /**
     * Sends the task to the background, then ends the process, so no later lifecycle callbacks
     * such as onDestroy are guaranteed to run.
     */
    private void exitApp() {
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_add_folder, R.id.iv_option_add_to_folder, R.id.floating_add_folder, R.id.iv_menu,
            R.id.iv_sort, R.id.iv_search_cancel, R.id.iv_search, R.id.iv_menuu, R.id.iv_grid_view, R.id.tv_rate_app,
            R.id.tv_recording, R.id.tv_settings, R.id.tv_share_app, R.id.tv_trash, R.id.tv_paint, R.id.tv_help, R.id.tv_drive_backup,
            R.id.tv_drive_import, R.id.tv_local_backup, R.id.tv_local_import})
    public void onclick(View view) {
        Intent intent;
        // The switch uses resource ids as case labels, which is why the NonConstantResourceId
        // warning is suppressed on the handler.
        switch (view.getId()) {
            case R.id.iv_menu:
            case R.id.iv_menuu:
                // The drawer only opens if it is closed; this handler never closes it.
                if (drawer != null && !drawer.isDrawerOpen(GravityCompat.START))
                    drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_grid_view:
                // Flips 0 to 1 and any other stored value to 0. For example, 1 becomes 0 (list), 0
                // becomes 1 (grid), and 5 becomes 0.
                int viewType = AppPrefs.getFolderViewType(context) == 0 ? 1 : 0;
                AppPrefs.setFolderViewType(viewType, context);
                // The icon shows the mode the next tap switches to, so grid mode shows the list
                // icon. The reload then rebuilds the layout manager for the new mode.
                if (AppPrefs.getFolderViewType(context) == 1)
                    iv_grid_view.setImageResource(R.drawable.ic_list_view);
                else
                    iv_grid_view.setImageResource(R.drawable.ic_grid_view);
                refreshFolders();
                break;
            case R.id.tv_paint:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
                intent = new Intent(this, PaintingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_sort:
                // The sort dialog's callback reloads the folders.
                DialogHelper.showSortDialog(this, () -> refreshFolders());
                break;
            case R.id.iv_search:
                // Search replaces the app bar. Cancelling swaps the bars back but does not clear
                // et_search.
                rl_appbar.setVisibility(View.GONE);
                rl_search_appbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                rl_search_appbar.setVisibility(View.GONE);
                break;
            case R.id.tv_recording:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
                intent = new Intent(this, ShowRecordingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_drive_backup:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    return;
                }

                break;
            case R.id.tv_drive_import:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    return;
                }

                break;
            case R.id.tv_local_backup:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);

                // Local backup only opens BackUpAndRestoreActivity; the backup work happens there.
                intent = new Intent(this, BackUpAndRestoreActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_local_import:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    return;
                }
                break;
            case R.id.tv_trash:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
                intent = new Intent(this, TrashActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_share_app:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
                // The shared text includes the store link from AppUtils, and it is sent straight
                // to an ACTION_SEND plain-text intent.
                String body = "Hi, I use this Diary App for Android ,and would Happily recommend it to you !\n" + "Get it here: " + AppUtils.getPlayStoreUrl();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(sharingIntent);
                break;

            case R.id.tv_settings:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_help:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                // Opens an email to the support address with a fixed subject.
                AppUtils.sendEmail(this, new String[]{"support@diary.example"}, "App help & support");
                break;

            case R.id.tv_rate_app:
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
                try {
                    String appPackageName = getApplicationContext().getPackageName();
                    // The link is built from the running package name. Any exception from starting
                    // the view intent is only printed.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Three different controls all open the same create-folder dialog.
            case R.id.iv_option_add_to_folder:
            case R.id.iv_add_folder:
            case R.id.floating_add_folder:
                showAddFolderDialog();
                break;
        }
    }

    /**
     * flowType is the AppUpdateType chosen in onSuccess(). A SendIntentException is printed and the flow is not
     * retried.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo, int flowType) {
        // The flow is started from a new plain thread, and appUpdateManager is read when run()
        // executes. An exception other than SendIntentException is not caught inside run().
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // In-App Update flow specific code
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, flowType, DashBoardActivity.this, updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes 0 and 2 are handled. updateRequestCode (1991) and any other code only
        // reach super.
        switch (requestCode) {
            case 0:
                Log.i(TAG, "Sign in request code");
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Log.i(TAG, "Backup successfully saved.");
                    Toast.makeText(DashBoardActivity.this, "Backup successfully loaded!", Toast.LENGTH_SHORT).show();
                }
                break;
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The activity is restarted once, and the flag is then cleared so the next onRestart does
        // not restart it again.
        if (Constants.restartDashboard) {
            AppUtils.restartActivity(this);
            Constants.restartDashboard = false;
        }

        // onRestart runs before onStart, so this uses the manager from the previous onStart. This
        // is the only place in the activity that asks for update info, so onSuccess never runs on
        // the first launch; only the VersionCheckTask result is shown then.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner ad loads on every resume, whether or not the startup check passed.
        loadBannerAd(rl_ads);
        if (AppPrefs.getCheck123(context)) {

            // Night mode changes only the content background colour, and the colour is applied
            // again on each resume.
            if (AppPrefs.getNightMode(context))
                rl_content.setBackgroundColor(getResources().getColor(R.color.nightModeColor));
            else rl_content.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            updateGridIcon();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new manager is created on each start, and the same listener instance is registered
        // with it.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers an activity that is destroyed before onStart ever ran.
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // The checks run in this order, so DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS starts IMMEDIATE
        // even when the status is DOWNLOADED. For UPDATE_AVAILABLE, IMMEDIATE is tried before
        // FLEXIBLE, and the alert shows when neither is allowed. Any other availability does
        // nothing unless the status is DOWNLOADED.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE);
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateReadySnackbar();
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE);
            } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startUpdateFlow(appUpdateInfo, AppUpdateType.FLEXIBLE);
            } else {
                DialogHelper.showUpdateAlert(DashBoardActivity.this);
            }
        }
    }

    /**
     * completeUpdate asks the update library to install the downloaded update, which restarts the
     * app. The view argument is not used.
     */
    private void onSnackbarInstallClicked(View unused) {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    /**
     * The snackbar is indefinite, so it stays until the user taps Install or it is dismissed. Both
     * the install listener and onSuccess can show it again on later DOWNLOADED reports.
     */
    private void showUpdateReadySnackbar() {
        Snackbar snackbar =
                Snackbar.make(findViewById(R.id.ll_main), "New app is ready!",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", this::onSnackbarInstallClicked);
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }

    /**
     * Same rule as the grid toggle: grid mode (1) shows the list icon, and every other value shows
     * the grid icon.
     */
    public void updateGridIcon() {
        if (AppPrefs.getFolderViewType(context) == 1) {
            iv_grid_view.setImageResource(R.drawable.ic_list_view);
        } else iv_grid_view.setImageResource(R.drawable.ic_grid_view);
    }


    public void deleteFolder(Folder folder, int pos) {
        // The id is stored in a field so that onConfirm deletes this folder. Starting a second
        // delete before confirming would overwrite it.
        selectedFolderId = folder.getFolderId();
        DialogHelper.showDeleteConfirmation(this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // The delete result is not checked, so the row at pos is removed from the adapter
                // whatever the database returns. The empty view only shows once the shared folders
                // list is empty.
                folderDbHelper.deleteFolder(selectedFolderId);
                folderAdapter.removeItem(pos);
                if (folders != null && folders.size() == 0) {
                    updateEmptyView(false);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void renameFolder(Folder folder, int pos) {
        DialogHelper.showRenameFolderDialog(context, folder.getFolderName(), new FolderRenameListener() {

            @Override
            public void onRename(String name) {
                // A fresh helper performs the update. A result above 0 reloads the whole list and
                // shows a toast; otherwise insertItem is called with the unchanged folder at pos,
                // followed by an error toast.
                long count = new DiaryDatabaseHelper(context).updateFolderName(name, folder.getFolderId());
                if (count > 0) {
                    refreshFolders();
                    Toast.makeText(context, R.string.folder_renamed_successfull, Toast.LENGTH_SHORT).show();
                } else {
                    folderAdapter.insertItem(folder, pos);
                    AppUtils.showToast(context, "Some error occur");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
