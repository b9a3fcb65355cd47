/*
 * Shows the trashed notes of one folder, whose id and name come from the intent extras "folder_id"
 * and "folder_name". Every onResume starts LoadNotesTask, which reads folderNotes from
 * DiaryDatabaseHelper on a worker thread and then, on the main thread, updates the icons and
 * builds an animated adapter. A right swipe restores a note into its folder, recreating the folder
 * if it no longer exists. A left swipe deletes the note from the trash, and the delete icon
 * removes every listed note. folderNotes backs the adapter, while notes is a separate copy used by
 * delete-all.
 */
package com.zenrafen.personaldiary.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity;

import com.facebook.ads.AdView;
import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.adapters.TrashNotesAdapter;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;

import model.Note;

import app.swipe.TrashSwipeCallback;

import app.dialog.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowTrashNotesActivity extends BaseActivity
        implements TrashSwipeCallback.TrashSwipeListener {

    private Context context;

    /**
     * Filled by loadNotes and handed to TrashNotesAdapter, and onSwiped reads items from it by
     * adapter position. It is null until the first load.
     */
    private ArrayList<Note> folderNotes;

    private TrashNotesAdapter adapter;
    /**
     * Replaced by a new helper on every loadNotes call. deleteAllNotes and the left-swipe path
     * create one if it is still null, while the restore path uses the one set by loadNotes.
     */
    private DiaryDatabaseHelper database;

    private String folderId;
    private String folderName = "";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.iv_add_notes)
    ImageView iv_add_notes;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_foldername)
    TextView tv_foldername;

    @BindView(R.id.ll_progressBar)
    LinearLayout ll_progressBar;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;


    /**
     * Copy of the list last passed to updateEmptyState with a non-null value. deleteAllNotes
     * iterates over it.
     */
    private List<Note> notes;
    private int selectedNoteId = 0;
    private Note selectedNote;

    @SuppressLint("StaticFieldLeak")
    private class LoadNotesTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Any exception from the database read becomes FALSE, so the screen falls back to the
            // no-data view.
            try {
                return loadNotes();
            } catch (Exception e) {
                return Boolean.FALSE;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // This runs before the visibility switch so the icons and the notes copy match
            // folderNotes even when it is empty. A null folderNotes leaves the previous copy in
            // place.
            updateEmptyState(folderNotes);
            // The result is TRUE only for a non-empty list. An empty folder therefore shows the
            // no-data view, and no new adapter is built.
            if (result) {
                setContentVisible(Boolean.TRUE);
                setupRecyclerView();
            } else {
                setContentVisible(Boolean.FALSE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progressBar.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The progress view is hidden in both cases. TRUE shows the list and FALSE shows the no-data
     * view.
     */
    private void setContentVisible(Boolean visible) {
        ll_progressBar.setVisibility(View.GONE);
        if (visible) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
    }

    //On Click
    @OnClick({R.id.iv_add_notes, R.id.iv_back, R.id.iv_delete})
    void onclick(View v) {
        // iv_add_notes is bound to this method but has no case, so its clicks do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                deleteAllNotes();
                break;
        }
    }

    /**
     * Deletes each note in notes by id, one database call per note, and then starts an
     * asynchronous reload. If notes is null or empty, nothing happens.
     */
    private void deleteAllNotes() {
        if (notes != null && notes.size() > 0) {
            if (database == null) {
                database = new DiaryDatabaseHelper(context);
            }
            for (int i = 0; i < notes.size(); i++) {
                database.deleteTrashNote(notes.get(i).getId());
            }
            reloadNotes();
            // Clearing now switches the icons to the empty state without waiting for the reload.
            // The task's onPostExecute then copies whatever the database returns.
            notes.clear();
            updateEmptyState(notes);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_trash_show_notes);
        ButterKnife.bind(this);
        context = this;

        AdView adView = findViewById(R.id.adView);


        Intent intent = getIntent();
        // Both extras may be absent. folderId is passed to getTrashNotesInFolder as it is.
        folderId = intent.getStringExtra("folder_id");
        folderName = intent.getStringExtra("folder_name");

        // A missing or empty name leaves the layout's own title text in place.
        if (folderName != null && !folderName.isEmpty()) {
            tv_foldername.setText(folderName);
        }

        if (AppPrefs.getNightMode(context)) {
            rl_main.setBackgroundColor(getResources().getColor(R.color.nightModeColor));
        } else {
            rl_main.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }

        // Hidden at start, but updateEmptyState shows it again whenever the list is empty.
        iv_add_notes.setVisibility(View.GONE);
    }

    /**
     * Runs on the worker thread from LoadNotesTask. It returns TRUE only for a non-null list with
     * at least one note.
     */
    public Boolean loadNotes() {
        database = new DiaryDatabaseHelper(context);
        folderNotes = database.getTrashNotesInFolder(folderId);
        if (folderNotes != null && folderNotes.size() > 0) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * For a list of 3 notes, iv_delete is shown, iv_add_notes is hidden, and notes becomes a new
     * list holding those 3. An empty list reverses the icons. The copy means clearing notes later
     * does not touch the list passed in.
     */
    public void updateEmptyState(List<Note> notes) {
        if (notes != null && notes.size() > 0) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_add_notes.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.GONE);
            iv_add_notes.setVisibility(View.VISIBLE);
        }
        if (notes != null) {
            this.notes = new ArrayList<>();
            this.notes.addAll(notes);
        }
    }

    /**
     * Called after each successful load. It creates a new layout manager, item animator, adapter
     * and swipe helpers every time.
     */
    private void setupRecyclerView() {

        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        // Removed or inserted items slide up with an overshoot at tension 1.
        SlideInUpAnimator itemAnimator =
                new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(itemAnimator);

        adapter = new TrashNotesAdapter(context, folderNotes);

        // The stored name picks the entry animation, compared ignoring case:
        // "SlideInLeftAnimatorAdapter" slides from the left, "SlideInRightAnimatorAdapter" from
        // the right, and any other value from the bottom. Each choice lasts 1000 ms, replays on
        // every bind because setFirstOnly is false, and is wrapped in a ScaleInAnimationAdapter.
        String animation = AppPrefs.getAnimation(context);

        AnimationAdapter animationAdapter;
        if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            animationAdapter = new SlideInLeftAnimationAdapter(adapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
        } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            animationAdapter = new SlideInRightAnimationAdapter(adapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
        } else {
            animationAdapter = new SlideInBottomAnimationAdapter(adapter);
            animationAdapter.setDuration(1000);
            animationAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(animationAdapter));
        }


        // Drag directions are 0 and swipes go both ways. TrashSwipeCallback reports each swipe to
        // this activity's onSwiped.
        TrashSwipeCallback trashSwipeCallback = new TrashSwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(trashSwipeCallback).attachToRecyclerView(recyclerView);

        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView,
                             RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);

    }

    /**
     * Each call starts a new LoadNotesTask on the thread pool. It is called from onResume and
     * deleteAllNotes.
     */
    public void reloadNotes() {
        new LoadNotesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, final int direction, final int position) {

        // The note is read before adapter.removeItem, so the item taken from position is the one
        // that was swiped.
        this.selectedNote = this.folderNotes.get(position);

        selectedNoteId = selectedNote.getId();
        adapter.removeItem(position);

        // Swipe right restores the note, otherwise it is deleted for good
        if (direction == ItemTouchHelper.RIGHT) {
            // A restored note goes back to its original folder. If that folder is gone, it is
            // first recreated from the note's folder name and id. The note leaves the trash only
            // once it was inserted.
            if (database.folderExists(selectedNote.getFolderId())) {
                if (database.insertNote(selectedNote.getTitle(), selectedNote.getDescription(),
                        selectedNote.getFolderId(), selectedNote.getTimestamp(), selectedNote.getNoteUid()) > 0) {
                    database.deleteTrashNote(selectedNote.getId());
                }
            } else {
                // Because && short-circuits, a failed folder insert skips the note insert, and the
                // note stays in the trash.
                if (database.insertFolder(selectedNote.getFolderName(),
                        selectedNote.getFolderId()) > 0 && database.insertNote(selectedNote.getTitle(), selectedNote.getDescription(),
                            selectedNote.getFolderId(), selectedNote.getTimestamp(), selectedNote.getNoteUid()) > 0) {
                    database.deleteTrashNote(selectedNote.getId());
                }
            }
        } else {
            if (database == null) {
                database = new DiaryDatabaseHelper(context);
            }
            database.deleteTrashNote(selectedNoteId);
            // When folderNotes is empty at this point, the list is hidden and the no-data view is
            // shown. The icons are only updated on the next load.
            if (folderNotes != null && folderNotes.size() == 0) {
                setContentVisible(Boolean.FALSE);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from the database, and the first resume after onCreate is where the
        // first load starts.
        reloadNotes();
    }

}
