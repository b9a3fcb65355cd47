/*
 * Shows the diary's trashed folders and trashed notes in two lists, and lets the user restore or
 * permanently delete an item by swiping, or empty the whole trash. onCreate starts LoadTrashTask,
 * which reads both lists from DiaryDatabaseHelper on a background thread. On the UI thread it then
 * shows either the empty view or the lists, building each list's adapter, animation and swipe
 * handling only when that list has rows. Swipes from both lists arrive at onSwiped. A folder
 * restore runs in RestoreTask off the UI thread, while folder deletes and note restores or deletes
 * call the database directly, and updateEmptyState then hides whatever has become empty.
 * trashDatabase is shared by all these paths, and trashFolders and trashNotes are the same list
 * objects handed to the adapters.
 */
package com.zenrafen.personaldiary.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.adapters.TrashFolderAdapter;
import com.zenrafen.personaldiary.adapters.TrashNotesAdapter;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import base.BaseActivity;
import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;
import model.Folder;
import model.Note;
import app.swipe.FolderSwipeCallback;
import app.swipe.TrashSwipeCallback;
import app.dialog.AppUtils;
import app.dialog.Constants;

import java.util.ArrayList;

public class TrashActivity extends BaseActivity implements FolderSwipeCallback.FolderSwipeListener, TrashSwipeCallback.TrashSwipeListener {
    /**
     * The confirmation dialog now on screen, kept in a field so the cancel, no and yes handlers
     * can dismiss it; each call to showClearConfirmDialog replaces it.
     */
    private AlertDialog confirmDialog;
    ImageView iv_grid_view;
    LinearLayout ll_clear_trash;
    LinearLayout ll_no_data_found;
    LinearLayout ll_progressBar;
    RelativeLayout rl_main;
    /**
     * Database helper shared by loading, swiping, restoring and emptying. fetchTrashData creates a
     * fresh one on every load, and the other paths create one only if it is still null.
     */
    private DiaryDatabaseHelper trashDatabase;
    /**
     * Trashed folders and notes as last loaded. onCreate sets both to empty lists before the load
     * starts, so the size checks never meet null, and these list objects are passed to the
     * adapters.
     */
    private ArrayList<Folder> trashFolders;
    private ArrayList<Note> trashNotes;
    RecyclerView recyclerView;
    RecyclerView recyclerView_notes;
    /**
     * Set to this activity in onCreate and used wherever a Context is needed, including in the
     * AsyncTask callbacks.
     */
    private Context context;
    private TrashFolderAdapter trashFolderAdapter;
    private TrashNotesAdapter trashNotesAdapter;

    /**
     * Switches between the full content and the empty state, and always hides the progress bar.
     * The false branch also hides the clear-trash button, but the true branch leaves that button
     * as it is, since LoadTrashTask shows it itself.
     */
    private void showContentViews(Boolean enable) {
        ll_progressBar.setVisibility(View.GONE);

        if (enable) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView_notes.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
            iv_grid_view.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
            iv_grid_view.setVisibility(View.GONE);
            recyclerView_notes.setVisibility(View.GONE);
            ll_clear_trash.setVisibility(View.GONE);
        }
    }


    /**
     * Shows or hides only the folder list. Hiding it also hides iv_grid_view but does not show the
     * empty view, so the notes list can stay on screen on its own.
     */
    private void showFolderList(Boolean enable) {
        ll_progressBar.setVisibility(View.GONE);

        if (enable) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            iv_grid_view.setVisibility(View.GONE);

        }
    }

    /**
     * Notes-list counterpart of showFolderList; hiding changes only recyclerView_notes.
     */
    private void showNotesList(Boolean enable) {
        ll_progressBar.setVisibility(View.GONE);

        if (enable) {
            recyclerView_notes.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView_notes.setVisibility(View.GONE);
        }
    }

    /**
     * The null checks keep these from touching ll_progressBar when it has not been bound.
     */
    private void showProgress() {
        if (ll_progressBar != null) {
            ll_progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {

        if (ll_progressBar != null) {
            ll_progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Receives swipes from both swipe callbacks and tells them apart by view holder type: a
     * TrashFolderAdapter holder is a folder, and any other holder is a note. position indexes
     * trashFolders or trashNotes directly, so it has to match the list the adapter shows.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof TrashFolderAdapter.TrashFolderViewHolder) {
            // With an empty list nothing can be looked up at position, so the swipe is dropped.
            if (trashFolders == null || trashFolders.size() <= 0) {
                return;
            }
            // The folder is read before removeItem, so its id and name are still at hand after the
            // row leaves the adapter.
            final Folder item = trashFolders.get(position);
            if (trashDatabase == null) {
                trashDatabase = new DiaryDatabaseHelper(context);
            }
            // A right swipe restores the item, any other direction deletes it for good
            if (direction == ItemTouchHelper.RIGHT) {
                trashFolderAdapter.removeItem(position);
                // The restore runs in the background. The early return skips updateEmptyState here
                // because RestoreTask.onPostExecute calls it once the restore has finished.
                new RestoreTask(item.getFolderId(), item.getFolderName()).execute();
                return;
            } else {
                trashFolderAdapter.removeItem(position);
                // A left swipe deletes the trashed folder on the UI thread, right after its row is
                // taken out of the list.
                trashDatabase.deleteTrashFolder(item.getFolderId());
            }
        } else {
            if (trashNotes == null || trashNotes.size() <= 0) {
                return;
            }
            if (trashDatabase == null) {
                trashDatabase = new DiaryDatabaseHelper(context);
            }
            Note note = trashNotes.get(position);
            // Starts true, so a delete swipe, which skips the restore block, always removes the
            // note from the trash table.
            boolean leavesTrash = true;
            if (direction == ItemTouchHelper.RIGHT) {
                // Restoring a note into an existing folder copies it to the live notes.
                if (trashDatabase.folderExists(note.getFolderId())) {
                    leavesTrash = trashDatabase.insertNote(note.getTitle(), note.getDescription(), note.getFolderId(), note.getTimestamp(), note.getNoteUid()) > 0;
                } else {
                    // When the note's folder is gone, a folder is first created from the note's
                    // folder name and old folder id, so the restored note has a folder to belong
                    // to. Example: a note from folder id 7 named Work leads to
                    // insertFolder("Work", "7"); a returned row id of 0 or less skips the note
                    // insert and leaves leavesTrash false.
                    long folderId = trashDatabase.insertFolder(note.getFolderName(), String.valueOf(note.getFolderId()));
                    leavesTrash = folderId > 0 && trashDatabase.insertNote(note.getTitle(), note.getDescription(), note.getFolderId(), note.getTimestamp(), note.getNoteUid()) > 0;
                }
            }

            // A delete swipe, or a restore whose note was inserted, leaves the trash table without
            // this note; a failed restore keeps it there.
            if (leavesTrash) {
                trashDatabase.deleteTrashNote(note.getId());
            }
            // The row leaves the list on every note swipe, whether or not the note left the trash
            // table. The index comes from the view holder rather than from position.
            trashNotesAdapter.removeItem(viewHolder.getAdapterPosition());

        }
        // Runs after a folder delete and after every note swipe, so a list that this swipe emptied
        // is hidden at once.
        updateEmptyState();
    }

    /**
     * Reads the same list objects the adapters hold. When both are empty the whole screen switches
     * to the empty view; otherwise each empty list is hidden on its own, and a null list counts as
     * not empty. Example: 0 folders and 2 notes runs only showFolderList(false), and the notes
     * stay visible.
     */
    public void updateEmptyState() {
        if (trashFolders != null && trashFolders.size() == 0) {
            if (trashNotes != null && trashNotes.size() == 0) {
                showContentViews(false);
            }
        }

        if (trashFolders != null && trashFolders.size() == 0) {
            showFolderList(false);
        }
        if (trashNotes != null && trashNotes.size() == 0) {
            showNotesList(false);
        }
    }

    /**
     * Binding has to come before startLoadingTrash, because onPreExecute runs on this thread at
     * once and shows ll_progressBar. The lists start out empty so that size checks have something
     * to read while the load is still running.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_trash);
        ButterKnife.bind(this);
        context = this;
        trashFolders = new ArrayList<>();
        trashNotes = new ArrayList<>();

        startLoadingTrash();
        // The background comes from the night-mode preference. It is set once here and not again
        // on resume.
        if (AppPrefs.getNightMode(context)) {
            rl_main.setBackgroundColor(getResources().getColor(R.color.nightModeColor));

        } else {
            rl_main.setBackgroundColor(getResources().getColor(R.color.colorWhite));

        }

    }

    /**
     * Handles the back arrow and the clear-trash button, both routed to this method by the view
     * binding class.
     */
    @OnClick
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_clear_trash:
                showClearConfirmDialog();
                break;
        }
    }

    /**
     * Builds a new confirmation dialog from delete_confirmation_alert on each call. Its cancel
     * icon and no button only close it, and its yes button empties the trash.
     */
    public void showClearConfirmDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.delete_confirmation_alert, null, false);

        final ImageView iv_cancel = (ImageView) dialogView.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(view -> onCancelDialog(view));
        final Button btn_yes = (Button) dialogView.findViewById(R.id.btn_yes);
        final Button btn_no = (Button) dialogView.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(view -> onDeclineDialog(view));
        btn_yes.setOnClickListener(view -> onConfirmEmpty(view));

        dialogBuilder.setView(dialogView);

        confirmDialog = dialogBuilder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame, and the width is then forced to MATCH_PARENT so the dialog spans
        // the screen.
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(confirmDialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        confirmDialog.getWindow().setAttributes(lp);

        confirmDialog.setCancelable(true);
        confirmDialog.show();
    }


    private void onCancelDialog(View view) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    private void onDeclineDialog(View view) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Empties the trash by having the helper recreate the trash tables, then closes the dialog and
     * shows the empty state. All of this runs on the UI thread.
     */
    private void onConfirmEmpty(View view) {
        if (trashDatabase == null) {
            trashDatabase = new DiaryDatabaseHelper(context);
        }
        trashDatabase.recreateTrashTables();

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        showContentViews(false);
    }

    /**
     * Runs on the thread pool executor, so the load does not wait behind tasks queued on
     * AsyncTask's default serial executor, such as RestoreTask.
     */
    public void startLoadingTrash() {
        new LoadTrashTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadTrashTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on the UI thread after fetchTrashData has replaced trashFolders and trashNotes. On
         * success with both lists empty, the empty view is shown. Otherwise the clear-trash button
         * appears, and each list is shown and set up only if it has items. A failed load falls
         * back to the empty state.
         */
        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            hideProgress();
            if (isSuccess) {
                if (trashFolders != null && trashFolders.size() == 0 && trashNotes != null && trashNotes.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    recyclerView_notes.setVisibility(View.GONE);
                    ll_no_data_found.setVisibility(View.VISIBLE);
                    iv_grid_view.setVisibility(View.GONE);
                } else {
                    ll_clear_trash.setVisibility(View.VISIBLE);
                    // setupFolderList is reached only with at least one folder, so
                    // trashFolderAdapter stays null when the trash holds no folders;
                    // trashNotesAdapter follows the same rule for notes.
                    if (trashFolders != null && trashFolders.size() > 0) {
                        showFolderList(true);
                        setupFolderList();
                    } else {
                        showFolderList(false);
                    }

                    if (trashNotes != null && trashNotes.size() > 0) {
                        showNotesList(true);
                        setupNotesList();

                    } else {
                        showNotesList(false);
                    }


                }
            } else {
                showContentViews(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        /**
         * Any exception during the load becomes false, which onPostExecute shows as the empty
         * state.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                return fetchTrashData();
            } catch (Exception e) {
                return Boolean.valueOf(false);
            }
        }
    }

    /**
     * Restores one trashed folder in the background while a loading dialog from AppUtils is shown,
     * using the folder id and name that onSwiped passed in.
     */
    @SuppressLint("StaticFieldLeak")
    private class RestoreTask extends AsyncTask<Void, Void, Boolean> {
        String folderId = "";
        String folderName = "";

        /**
         * Takes the id and name of the trashed folder to restore.
         */
        public RestoreTask(String folderId, String folderName) {
            this.folderId = folderId;
            this.folderName = folderName;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // The loading dialog is hidden before the empty-state update and the toast, whether
            // the restore succeeded or not.
            AppUtils.dismissDialog();
            updateEmptyState();
            // Sets the shared Constants.restartDashboard flag after every restore, whatever
            // restoreItem returned.
            Constants.restartDashboard = true;
            Toast.makeText(context, isSuccess ? "Restored Successfully " : "Some error occur", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtils.showLoading(context);
        }

        /**
         * An exception from restoreItem counts as a failed restore, so the toast reports an error
         * instead of the task failing.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                return restoreItem(folderId, folderName);
            } catch (Exception e) {
                return false;
            }
        }
    }


    /**
     * Runs on LoadTrashTask's background thread. It creates a new DiaryDatabaseHelper and replaces
     * both list fields with the database results, so these new lists are the ones the adapters
     * later receive. Any exception returns false, and the fields may by then hold empty lists.
     */
    private Boolean fetchTrashData() {
        try {
            trashFolders = new ArrayList<>();
            trashNotes = new ArrayList<>();
            trashDatabase = new DiaryDatabaseHelper(context);
            trashFolders = trashDatabase.getTrashFolders();
            trashNotes = trashDatabase.getTrashNotesByType("0");
            return Boolean.TRUE;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * If the folder still exists, its trashed notes are copied back into it. Otherwise the folder
     * is recreated with its old id and name, and its trashed notes are inserted. The trash folder
     * row and its notes are then deleted and true is returned; if the folder cannot be recreated,
     * the trash is left as it was and false is returned.
     */
    private Boolean restoreItem(String folderId, String folderName) {

        // Runs on RestoreTask's background thread and uses trashDatabase, which onSwiped has
        // already created.
        if (trashDatabase.folderExists(folderId)) {
            ArrayList<Note> folderNotes = trashDatabase.getTrashNotesInFolder(folderId);
            if (folderNotes != null && folderNotes.size() > 0) {
                for (Note note : folderNotes) {
                    // In this branch each note is inserted field by field with insertNote; in the
                    // recreated-folder branch whole Note objects go through insertNoteEntity.
                    trashDatabase.insertNote(note.getTitle(), note.getDescription(), note.getFolderId(), note.getTimestamp(), note.getNoteUid());
                }
            }
        } else {
            long rowId = trashDatabase.insertFolder(folderName, String.valueOf(folderId));
            // insertFolder returns the new row id; 0 or less means the folder was not created, so
            // no notes are inserted and the trash keeps them.
            if (rowId > 0) {
                ArrayList<Note> folderNotes = trashDatabase.getTrashNotesInFolder(folderId);
                if (folderNotes != null && folderNotes.size() > 0) {
                    for (Note note : folderNotes) {
                        trashDatabase.insertNoteEntity(note);
                    }
                }
            } else {
                return false;
            }
        }
        // Reached from both branches after the notes are inserted; only a failed insertFolder
        // returns before this point.
        trashDatabase.deleteTrashFolder(folderId);
        return true;

    }


    /**
     * Sets up the folder list once it has rows: a vertical layout, a slide-up item animator with
     * overshoot tension 1, the adapter wrapped in an entry animation, and swipe handling.
     */
    private void setupFolderList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(animator);

        trashFolderAdapter = new TrashFolderAdapter(context, trashFolders, this);
        // The animation preference is matched case-insensitively against two names, and any other
        // value falls back to slide-in-from-bottom.
        String animation = AppPrefs.getAnimation(context);

        if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(trashFolderAdapter);
            // Each entry animation lasts 1000 ms. With setFirstOnly(false) it replays whenever a
            // row is bound again during scrolling, not only the first time the row appears. The
            // result is wrapped in a scale-in adapter so both effects play.
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
        } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            AnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(trashFolderAdapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));

        } else {
            AnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(trashFolderAdapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));

        }
        // Swipes both ways with no drag, and the swipe is reported to onSwiped here.
        FolderSwipeCallback swipeCallback = new FolderSwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);

        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
    }

    /**
     * Same setup as setupFolderList, but for recyclerView_notes with TrashNotesAdapter, which
     * takes no listener; swipes reach onSwiped through TrashSwipeCallback instead.
     */
    private void setupNotesList() {
        recyclerView_notes.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView_notes.setItemAnimator(animator);

        trashNotesAdapter = new TrashNotesAdapter(context, trashNotes);
        String animation = AppPrefs.getAnimation(context);

        if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            AnimationAdapter animationAdapter = new SlideInLeftAnimationAdapter(trashNotesAdapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView_notes.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
        } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            AnimationAdapter animationAdapter = new SlideInRightAnimationAdapter(trashNotesAdapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView_notes.setAdapter(new ScaleInAnimationAdapter(animationAdapter));

        } else {
            AnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(trashNotesAdapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView_notes.setAdapter(new ScaleInAnimationAdapter(animationAdapter));

        }

        // Swipes on note rows, left or right with no drag, go to onSwiped through
        // TrashSwipeListener, where the non-folder branch handles them.
        TrashSwipeCallback swipeCallback = new TrashSwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView_notes);

        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView_notes);
    }


}
