/*
 * Lists the notes of one folder, whose id and name arrive as intent extras, and lets the user
 * search, sort, swipe to delete, delete a selection, move a note to another folder or start a new
 * note. Loading always goes through reloadNotes, which starts LoadNotesTask: loadNotes reads the
 * folder's notes into the notes field off the main thread, then onPostExecute shows the list or
 * the empty state and builds a new adapter. Every dialog is stored in the one dialog field, so
 * each click handler dismisses whichever dialog was shown last. Deleting a selection, moving a
 * note and saving a sort order all end in reloadNotes; a single swiped delete instead edits the
 * in-memory list.
 */
package com.zenrafen.personaldiary.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.adapters.MoveFolderAdapter;
import com.zenrafen.personaldiary.adapters.ShowNotesAdapter;

import app.dialog.AppUtils;
import app.dialog.Constants;
import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;
import app.swipe.NoteSwipeCallback;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import model.Folder;
import model.Note;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements NoteSwipeListener so a swipe reaches onSwiped. The view fields below are
 * package-visible because ShowNotesActivity_ViewBinding, in the same package, assigns them
 * directly.
 */
public class ShowNotesActivity extends BannerAdActivity implements NoteSwipeCallback.NoteSwipeListener {

    /**
     * Set by ShowNotesActivity_ViewBinding during ButterKnife.bind, not by findViewById, so none
     * of them can be used before that call in onCreate.
     */
    ImageView iv_back, iv_add_notes, iv_sort, iv_delete;
    RecyclerView recyclerView;
    LinearLayout ll_no_data_found, ll_selected_option;
    LinearLayout ll_progressBar;
    TextView tv_foldername;
    EditText et_search;
    RelativeLayout rl_search_appbar, rl_appbar;
    LinearLayout ll_without_selected_option;
    RelativeLayout rl_main, rl_ads;

    private Context context;
    private ShowNotesAdapter notesAdapter;
    private DiaryDatabaseHelper dbHelper;
    private AlertDialog dialog;
    /**
     * The list from the last finished load, handed to each new ShowNotesAdapter;
     * onDeleteYesClicked also removes a swiped note from it.
     */
    private ArrayList<Note> notes;
    /**
     * Replaced in onCreate by the folder_id extra, so this default holds only until then; a
     * missing extra leaves null.
     */
    private String folderId = "0";
    private String folderName = "";
    /**
     * Set only in onSwiped and read by the single-note delete, so both describe the most recently
     * swiped note.
     */
    private int selectedNoteId = 0;
    private Note selectedNote;
    /**
     * The current multi-selection, read by the bulk delete (option 1).
     */
    private List<Note> selectedNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_show_notes);
        // ButterKnife finds ShowNotesActivity_ViewBinding for this class and fills the view fields
        // and click listeners; it must come after setContentView because it searches the inflated
        // layout.
        ButterKnife.bind(this);
        context = this;

        Intent intent = getIntent();
        folderId = intent.getStringExtra("folder_id");
        folderName = intent.getStringExtra("folder_name");
        // A null or empty name leaves the title the layout already shows.
        if (!(folderName == null || folderName.isEmpty()))
            tv_foldername.setText(folderName);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after a load that found notes, so text typed before then
                // filters nothing; the empty-state view is handed over for the adapter to use.
                if (notesAdapter != null) {
                    notesAdapter.filterAsync(s.toString(), ll_no_data_found);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The background colour is chosen once here, from the night-mode preference at creation
        // time.
        if (AppPrefs.getNightMode(context)) {
            rl_main.setBackgroundColor(getResources().getColor(R.color.nightModeColor));
        } else {
            rl_main.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }
        // First load; onResume reloads again only when the shared flag is set.
        reloadNotes();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constants.enabled is a static flag set outside this class. Clearing it before reloading
        // means one change causes one reload, and a resume with the flag unset keeps the current
        // list.
        if (Constants.enabled) {
            Constants.enabled = false;
            reloadNotes();
        }
        // The banner is loaded into rl_ads on every resume, including the first one after
        // onCreate.
        loadBannerAd(rl_ads);
    }

    /**
     * Every listener installed by ShowNotesActivity_ViewBinding calls this method; the switch
     * picks the action from the clicked view's id, and an id with no case does nothing.
     */
    @OnClick()
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.floating_add_note:
            case R.id.iv_option_add_to_notes:
            case R.id.iv_add_notes:
                // Three buttons share this path: the new-note screen gets the empty_notes action
                // plus this folder's id and name.
                Intent intent = new Intent(ShowNotesActivity.this, WriteNoteActivity.class);
                intent.setAction("empty_notes");
                intent.putExtra("folder_id", folderId);
                intent.putExtra("folder_name", folderName);
                startActivity(intent);
                break;

            case R.id.iv_backk:
            case R.id.iv_back:
                onBackPressed();
                break;
            // Opens the confirmation with option 1, which deletes the notes held in selectedNotes.
            case R.id.iv_delete:
                showDeleteAllDialog();
                break;

            case R.id.iv_search:
                // Search swaps the normal app bar for the search bar; cancel swaps them back
                // without touching the search text.
                rl_appbar.setVisibility(View.GONE);
                rl_search_appbar.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_search_cancel:
                rl_appbar.setVisibility(View.VISIBLE);
                rl_search_appbar.setVisibility(View.GONE);
                break;

            case R.id.iv_sort:
                showSortDialog();
                break;
        }
    }

    /**
     * Shows the selection toolbar when at least one note is selected and the normal toolbar
     * otherwise. A null list hides the selection toolbar but keeps the previous selectedNotes.
     */
    public void updateSelectedOptionsVisibility(List<Note> selected) {
        if (selected != null && selected.size() > 0) {
            ll_selected_option.setVisibility(View.VISIBLE);
            ll_without_selected_option.setVisibility(View.GONE);
        } else {
            ll_selected_option.setVisibility(View.GONE);
            ll_without_selected_option.setVisibility(View.VISIBLE);
        }
        if (selected != null) {
            // Takes a copy, so later changes to the caller's list do not alter what a bulk delete
            // removes.
            selectedNotes = new ArrayList<>();
            selectedNotes.addAll(selected);
        }
    }

    /**
     * Option 0 is a single swiped note, which No or the cancel icon put back at position; option 1
     * is the bulk delete and ignores note and position (showDeleteAllDialog passes null and 0).
     * All three buttons dismiss the shared dialog before acting.
     */
    public void showDeleteConfirmation(Note note, int position, int option) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.delete_confirmation_alert, null, false);
        ImageView iv_cancel = dialogView.findViewById(R.id.iv_cancel);
        Button btn_yes = dialogView.findViewById(R.id.btn_yes);
        Button btn_no = dialogView.findViewById(R.id.btn_no);
        TextView tv_message = dialogView.findViewById(R.id.tv_message);
        tv_message.setText(getResources().getString(R.string.are_you_sure_you_want_delete));
        iv_cancel.setOnClickListener(v -> onDeleteCancelClicked(option, note, position, v));
        btn_yes.setOnClickListener(v -> onDeleteYesClicked(option, v));
        btn_no.setOnClickListener(v -> onDeleteNoClicked(option, note, position, v));

        builder.setView(dialogView);
        dialog = builder.create();
        // A transparent window background lets the layout's own shape show, and the copied
        // attributes keep every other window setting while only width and height change.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The swipe already took the note out of the adapter, so declining puts it back at its old
     * position; nothing is written to the database.
     */
    private void onDeleteNoClicked(int option, Note note, int position, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (option == 0) {
            if (notesAdapter != null)
                notesAdapter.insertNote(note, position);
        }
    }

    private void onDeleteYesClicked(int option, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (option == 0) {
            // loadNotes normally sets dbHelper, but it is created here if no load has run yet.
            if (dbHelper == null) {
                dbHelper = new DiaryDatabaseHelper(context);
            }
            // This deletes by selectedNoteId, which only onSwiped sets, not by the note passed to
            // the dialog. With several swipes it is the id of the last swiped note. The adapter
            // removed the note from the list it shows; it leaves the full list too, for a search.
            dbHelper.deleteNote(selectedNoteId);
            // Keeps the activity's list in step with the database without a reload; when it
            // reaches zero notes the list is hidden and the empty-state view shown.
            notes.remove(selectedNote);
            if (notes != null && notes.size() == 0) {
                showNotesOrEmptyState(false);
            }
        } else {
            if (selectedNotes != null && selectedNotes.size() > 0) {
                if (dbHelper == null) {
                    dbHelper = new DiaryDatabaseHelper(context);
                }
                // Deletes each selected note by id, one call per note, then one reload refreshes
                // the list. Clearing the selection and passing it back brings the normal toolbar
                // back.
                for (int i = 0; i < selectedNotes.size(); i++) {
                    Note note = selectedNotes.get(i);
                    dbHelper.deleteNote(note.getId());
                }
                reloadNotes();
                selectedNotes.clear();
                updateSelectedOptionsVisibility(selectedNotes);
            }
        }

    }

    /**
     * Acts like the No button: the cancel icon also restores the swiped note.
     */
    private void onDeleteCancelClicked(int option, Note note, int position, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (option == 0) {
            if (notesAdapter != null)
                notesAdapter.insertNote(note, position);
        }
    }

    /**
     * Hides the loading view in both cases; true shows the list, false shows the empty-state view.
     */
    private void showNotesOrEmptyState(Boolean notesAvailable) {
        ll_progressBar.setVisibility(View.GONE);
        if (notesAvailable) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
    }

    private void showDeleteAllDialog() {
        showDeleteConfirmation(null, 0, 1);
    }


    /**
     * Offers every folder except the current one as a move target for noteId; when none is left it
     * shows the not-found text instead. The grid has one column more than AppUtils.getColumnCount
     * returns, e.g. 3 columns when it returns 2.
     */
    public void showMoveNotesDialog(int noteId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.moving_notes_to_folders_alert, null, false);
        ImageView iv_cancel = dialogView.findViewById(R.id.iv_cancel);
        RecyclerView folderRecyclerView = dialogView.findViewById(R.id.recyclerView);
        TextView tv_not_found = dialogView.findViewById(R.id.tv_not_found);
        iv_cancel.setOnClickListener(v -> onMoveDialogCancelClicked(v));
        GridLayoutManager layoutManager = new GridLayoutManager(context, AppUtils.getColumnCount(context) + 1);
        folderRecyclerView.setLayoutManager(layoutManager);
        ArrayList<Folder> foldersToShow = new ArrayList<>();

        if (dbHelper == null) {
            dbHelper = new DiaryDatabaseHelper(context);
        }
        ArrayList<Folder> folders = dbHelper.getFolders();

        for (Folder folder : folders) {
            // Folder ids are compared ignoring case; a null folderId matches no folder, so then
            // all folders are listed.
            if (!(folder.getFolderId().equalsIgnoreCase(folderId))) {
                foldersToShow.add(folder);
            }
        }

        if (foldersToShow.size() > 0) {
            folderRecyclerView.setVisibility(View.VISIBLE);
            tv_not_found.setVisibility(View.GONE);
            // The adapter hands back the id of the chosen target folder.
            MoveFolderAdapter moveFolderAdapter = new MoveFolderAdapter(context, foldersToShow, targetFolderId -> onFolderMoveSelected(noteId, targetFolderId));
            folderRecyclerView.setAdapter(moveFolderAdapter);
        } else {
            tv_not_found.setVisibility(View.VISIBLE);
            folderRecyclerView.setVisibility(View.GONE);
        }

        builder.setView(dialogView);
        dialog = builder.create();
        // requireNonNull makes a dialog without a window fail here, before the attribute calls
        // below use it.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Once a folder is picked, the move, dialog dismissal and reload all happen in
     * moveNotesToFolder.
     */
    private void onFolderMoveSelected(int noteId, String targetFolderId) {
        moveNotesToFolder(noteId, targetFolderId);
    }

    private void onMoveDialogCancelClicked(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void reloadNotes() {
        // Runs on AsyncTask's parallel thread pool rather than the default serial executor, so a
        // reload is not queued behind another task.
        new LoadNotesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A non-static inner task so it can reach the activity's views and fields; the annotation
     * silences the lint check that flags this.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadNotesTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * On the main thread before the query: only the loading view is shown.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progressBar.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        /**
         * Any exception while loading is reported as false, which ends in the empty-state view
         * rather than a crash.
         */
        protected Boolean doInBackground(Void... par) {
            try {
                return loadNotes();
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Back on the main thread. The adapter is rebuilt only when notes were found; an empty
         * folder keeps the earlier adapter, hidden behind the empty-state view.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                showNotesOrEmptyState(true);
                setupRecyclerView();
            } else {
                showNotesOrEmptyState(false);
            }
        }
    }

    /**
     * Runs on the background thread. It replaces dbHelper with a fresh helper and notes with the
     * folder's notes, and returns true only for a non-null, non-empty list; e.g. a folder with 0
     * notes gives false.
     */
    public Boolean loadNotes() {
        dbHelper = new DiaryDatabaseHelper(context);
        notes = dbHelper.getNotesInFolder(folderId);
        if (notes != null && notes.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * dbHelper is set by then, since showMoveNotesDialog creates it before offering folders. The
     * reload makes the moved note leave this folder's list.
     */
    public void moveNotesToFolder(int noteId, String targetFolderId) {
        dbHelper.moveNote(noteId, targetFolderId);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        reloadNotes();
    }


    /**
     * Builds the list again on each load that found notes: vertical layout, an overshooting
     * slide-up item animator, a new ShowNotesAdapter over notes, and over-scroll bounce.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(itemAnimator);
        notesAdapter = new ShowNotesAdapter(this, notes, this, folderName);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Any stored value other than the two names selects the slide-in-from-bottom adapter. Each
        // choice is wrapped in a scale-in adapter, lasts 1000 ms and, with setFirstOnly(false),
        // animates every bind rather than only the first.
        String animation = AppPrefs.getAnimation(context);
        if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            AnimationAdapter slideInLeftAdapter = new SlideInLeftAnimationAdapter(notesAdapter);
            slideInLeftAdapter.setDuration(1000);
            slideInLeftAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInLeftAdapter));
        } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            AnimationAdapter slideInRightAdapter = new SlideInRightAnimationAdapter(notesAdapter);
            slideInRightAdapter.setDuration(1000);
            slideInRightAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(slideInRightAdapter));
        } else {
            AnimationAdapter defaultAnimationAdapter = new SlideInBottomAnimationAdapter(notesAdapter);
            defaultAnimationAdapter.setDuration(1000);
            defaultAnimationAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(defaultAnimationAdapter));
        }

        // NoteSwipeCallback casts its holders to NotesAdapter.ViewHolder, so the list takes the
        // plain callback below, which hands a swipe to onSwiped.
        NoteSwipeCallback callback = new NoteSwipeCallback(0, ItemTouchHelper.LEFT, this);

        // Left swipe only, with no drag: onMove refuses every move and onChildDraw keeps the
        // default drawing.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Forwards to the activity's NoteSwipeListener method with the holder's current
                // adapter position.
                ShowNotesActivity.this.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        new ItemTouchHelper(simpleCallback).attachToRecyclerView(recyclerView);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // The note is read from the adapter's shown list before removeNote. The lookup and the
        // removal use the adapter position, while the position argument is kept for reinserting
        // the note if deletion is declined.
        selectedNote = notesAdapter.getNote(viewHolder.getAdapterPosition());
        selectedNoteId = selectedNote.getId();
        notesAdapter.removeNote(viewHolder.getAdapterPosition());
        // Option 0 marks this as a single-note delete that No or the cancel icon can undo.
        showDeleteConfirmation(selectedNote, position, 0);
    }

    /**
     * The dialog cannot be closed by back or an outside touch, only by its two buttons, and it
     * fills the screen height.
     */
    private void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.sort_alert_box, null, false);
        RadioGroup radioGroup = view.findViewById(R.id.rg_radiogroup);
        Button btn_save = view.findViewById(R.id.btn_save);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);


        RadioButton radioButtonDefault = view.findViewById(R.id.rb_Default);
        RadioButton radioButtonAtoZ = view.findViewById(R.id.rb_atoz);
        RadioButton radioButtonModified = view.findViewById(R.id.rbLastModified);
        // The last-modified and both description options are made visible here, and the title
        // labels are set in code.
        radioButtonModified.setVisibility(View.VISIBLE);
        radioButtonAtoZ.setText("Title- A-Z");

        RadioButton radioButtonZtoA = view.findViewById(R.id.rb_ztoa);
        radioButtonZtoA.setText("Title- Z-A");

        RadioButton descriptionAZ = view.findViewById(R.id.rb_description_atoz);
        descriptionAZ.setVisibility(View.VISIBLE);
        RadioButton descriptionZA = view.findViewById(R.id.rb_description_ztoa);
        descriptionZA.setVisibility(View.VISIBLE);

        // Sort codes: 1 title A-Z, 2 title Z-A, 3 description A-Z, 4 description Z-A, 5 last modified, else default
        switch (AppPrefs.getNoteSort(context)) {
            case 1:
                radioButtonAtoZ.setChecked(true);
                break;
            case 2:
                radioButtonZtoA.setChecked(true);
                break;
            case 3:
                descriptionAZ.setChecked(true);
                break;
            case 4:
                descriptionZA.setChecked(true);
                break;
            case 5:
                radioButtonModified.setChecked(true);
                break;

            default:
                radioButtonDefault.setChecked(true);
                break;
        }

        btn_cancel.setOnClickListener(this::onSortCancelClicked);
        btn_save.setOnClickListener(v -> onSortSaveClicked(radioGroup, v));
        builder.setView(view);
        dialog = builder.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Maps the checked button back to the codes the opening switch reads; e.g. description Z-A
     * saves 4, and the default button saves 0. The ids are distinct, so the case order does not
     * matter.
     */
    private void onSortSaveClicked(RadioGroup radioGroup, View v) {
        int sortBy;
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_atoz:
                sortBy = 1;
                break;
            case R.id.rb_ztoa:
                sortBy = 2;
                break;
            case R.id.rbLastModified:
                sortBy = 5;
                break;

            case R.id.rb_description_atoz:
                sortBy = 3;
                break;
            case R.id.rb_description_ztoa:
                sortBy = 4;
                break;

            default:
                sortBy = 0;
                break;
        }
        AppPrefs.setNoteSort(sortBy, context);
        // The reload starts before the dismiss, so the dialog closes at once while the load
        // continues in the background.
        reloadNotes();
        dialog.dismiss();
    }

    private void onSortCancelClicked(View v) {
        dialog.dismiss();
    }

}
