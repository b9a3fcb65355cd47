/*
 * Robolectric tests fill the diary database with folders and notes, move some of them to the
 * trash, then drive TrashActivity, ShowTrashNotesActivity and WriteNoteActivity and check both the
 * lists on screen and the database afterwards. Because some screen work completes only after the
 * current looper tasks, start and waitUntil idle the main looper and sleep in rounds until a
 * progress bar hides or a toast appears. layout gives the window a fixed size so each RecyclerView
 * binds rows that can be read and clicked. Swipes skip touch handling: swipe finds the
 * ItemTouchHelper attached to a list by reflection and calls its callback's onSwiped for the first
 * row.
 */
package com.zenrafen.personaldiary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrafen.personaldiary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;
import app.dialog.Constants;
import app.swipe.FolderSwipeCallback;
import app.swipe.TrashSwipeCallback;
import model.Folder;
import model.Note;

/**
 * The trash screens: see the trash, restore and delete by swipe, a trashed folder's notes, a
 * trashed note opened read-only, and emptying the trash.
 */
@RunWith(RobolectricTestRunner.class)
public class TrashTest {

    /**
     * The helper is built on the application context again before each test, ahead of any screen
     * start, so the rows fillTheTrash writes are present when the screens query.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private DiaryDatabaseHelper db;

    @Before
    public void fillTheTrash() {
        // After this setup, folder f1 "Trips" is trashed with its notes rome and paris, and note
        // app is trashed on its own while folder f2 "Ideas" stays; most tests count on exactly one
        // trashed folder and one single trashed note.
        db = new DiaryDatabaseHelper(context);
        db.insertFolder("Trips", "f1");
        db.insertNote("rome", "Colosseum", "f1", "05-03-2024 09:30", "u1");
        db.insertNote("paris", "Louvre", "f1", "06-03-2024 09:30", "u2");
        db.insertFolder("Ideas", "f2");
        db.insertNote("app", "A diary", "f2", "07-03-2024 09:30", "u3");
        // The only note in f2 is deleted by its database id, which makes it a single trashed note;
        // the tests later read such notes with getTrashNotesByType("0").
        db.deleteNote(db.getNotesInFolder("f2").get(0).getId());
        db.deleteFolder("f1");
    }

    private static void waitUntil(BooleanSupplier done) {
        // Polls at most 500 rounds, idling the main looper and sleeping 10 ms in each, so it waits
        // roughly five seconds before the final idle and assertion fail the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000L);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Lays the window out at 1080 by 1920 so RecyclerView binds its visible rows;
     * findViewHolderForAdapterPosition returns null for a row that was never laid out.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // ll_progressBar turning GONE marks the end of the screen's loading, and layout follows so
        // the rows exist for reading and clicking.
        waitUntil(() -> activity.findViewById(R.id.ll_progressBar).getVisibility() == View.GONE);
        layout(activity);
        return activity;
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String text(RecyclerView list, int id) {
        // Reads a text view from row 0 only; with no bound holder at that position this throws a
        // NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    /** Hands the first row to the screen's swipe callback of that type. */
    private static void swipe(Activity activity, RecyclerView list, Class<?> type, int direction) throws Exception {
        // Laying out again gives row 0 a current view holder after earlier removals or restores.
        layout(activity);
        // ItemTouchHelper keeps its callback in the private field mCallback, and attaching a
        // helper adds it to the RecyclerView as an item decoration, so the scan over decorations
        // reaches every attached helper.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            Object c = callback.get(list.getItemDecorationAt(i));
            // The callback type picks the right helper when a list carries several; the test fails
            // with the type's name if none matches.
            if (type.isInstance(c)) {
                ((ItemTouchHelper.Callback) c).onSwiped(list.findViewHolderForAdapterPosition(0), direction);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no " + type.getSimpleName());
    }

    /**
     * Looks up a live folder's name by id and returns null when no folder has it, which lets tests
     * check that a folder exists again after a restore.
     */
    private String folderName(String folderId) {
        for (Folder folder : db.getFolders()) {
            if (folder.getFolderId().equals(folderId)) {
                return folder.getFolderName();
            }
        }
        return null;
    }

    @Test
    public void showsTrashedFoldersAndSingleNotes() {
        TrashActivity trash = start(TrashActivity.class, null);
        RecyclerView folders = trash.findViewById(R.id.recyclerView);
        RecyclerView notes = trash.findViewById(R.id.recyclerView_notes);

        // Setup leaves one trashed folder row (Trips) and one single trashed note row (app), so
        // the clear-trash button shows and the empty view stays hidden.
        assertEquals(1, folders.getAdapter().getItemCount());
        assertEquals("Trips", text(folders, R.id.tv_foldername));
        assertEquals(1, notes.getAdapter().getItemCount());
        assertEquals("app", text(notes, R.id.tv_title));
        assertEquals(View.VISIBLE, shown(trash, R.id.ll_clear_trash));
        assertEquals(View.GONE, shown(trash, R.id.ll_no_data_found));
    }

    @Test
    public void nothingTrashedShowsTheEmptyView() {
        // Recreating the trash tables removes the rows setup trashed, so the screen shows only the
        // empty view.
        db.recreateTrashTables();
        TrashActivity trash = start(TrashActivity.class, null);

        assertEquals(View.VISIBLE, shown(trash, R.id.ll_no_data_found));
        assertEquals(View.GONE, shown(trash, R.id.ll_clear_trash));
    }

    @Test
    public void swipingAFolderRightRestoresItWithItsNotes() throws Exception {
        TrashActivity trash = start(TrashActivity.class, null);
        swipe(trash, trash.findViewById(R.id.recyclerView), FolderSwipeCallback.class, ItemTouchHelper.RIGHT);
        // The restore toast text ends with a space, and its appearance signals that the restore
        // has run; f1 is then back with both its notes and the trashed folder list is empty.
        waitUntil(() -> "Restored Successfully ".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Trips", folderName("f1"));
        assertEquals(2, db.countNotesInFolder("f1"));
        assertTrue(db.getTrashFolders().isEmpty());
    }

    @Test
    public void swipingANoteRightRecreatesItsFolderWhenGone() throws Exception {
        // The recycle bin is turned off and f2 deleted, so f2 is gone when the note is restored;
        // the swipe brings back folder f2 under its old name, and the note keeps its title, folder
        // id and uid u3.
        AppPrefs.setRecycleBin(false, context);
        db.deleteFolder("f2");
        TrashActivity trash = start(TrashActivity.class, null);
        swipe(trash, trash.findViewById(R.id.recyclerView_notes), TrashSwipeCallback.class, ItemTouchHelper.RIGHT);

        assertEquals("Ideas", folderName("f2"));
        Note back = db.getNotes().get(0);
        assertEquals("app", back.getTitle());
        assertEquals("f2", back.getFolderId());
        assertEquals("u3", back.getNoteUid());
        assertTrue(db.getTrashNotesByType("0").isEmpty());
        // The single-notes list is hidden once its last row is restored.
        assertEquals(View.GONE, shown(trash, R.id.recyclerView_notes));
    }

    @Test
    public void swipingLeftDeletesForGood() throws Exception {
        TrashActivity trash = start(TrashActivity.class, null);
        // Left swipes delete for good: the trashed folder, the notes trashed with it and the
        // single note all leave the database, and the empty view shows.
        swipe(trash, trash.findViewById(R.id.recyclerView), FolderSwipeCallback.class, ItemTouchHelper.LEFT);
        swipe(trash, trash.findViewById(R.id.recyclerView_notes), TrashSwipeCallback.class, ItemTouchHelper.LEFT);

        assertTrue(db.getTrashFolders().isEmpty());
        assertTrue(db.getTrashNotesInFolder("f1").isEmpty());
        assertTrue(db.getTrashNotesByType("0").isEmpty());
        assertEquals(View.VISIBLE, shown(trash, R.id.ll_no_data_found));
    }

    @Test
    public void trashedFolderNotesRestoreAndDelete() throws Exception {
        TrashActivity trash = start(TrashActivity.class, null);
        RecyclerView folders = trash.findViewById(R.id.recyclerView);
        // Tapping a trashed folder row starts ShowTrashNotesActivity, and that intent, with its
        // extras, is used to open the screen.
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(trash).getNextStartedActivity();
        assertEquals(ShowTrashNotesActivity.class.getName(), open.getComponent().getClassName());

        ShowTrashNotesActivity notes = start(ShowTrashNotesActivity.class, open);
        RecyclerView list = notes.findViewById(R.id.recyclerView);
        assertEquals("Trips", ((TextView) notes.findViewById(R.id.tv_foldername)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown(notes, R.id.iv_delete));

        // Restoring one of the two notes brings back live folder f1 holding just that note, while
        // the other stays in the trash under f1.
        swipe(notes, list, TrashSwipeCallback.class, ItemTouchHelper.RIGHT);
        assertEquals("Trips", folderName("f1"));
        assertEquals(1, db.countNotesInFolder("f1"));
        assertEquals(1, db.getTrashNotesInFolder("f1").size());

        // Deleting the last trashed note of the folder empties the list and shows the empty view.
        swipe(notes, list, TrashSwipeCallback.class, ItemTouchHelper.LEFT);
        assertTrue(db.getTrashNotesInFolder("f1").isEmpty());
        assertEquals(View.VISIBLE, shown(notes, R.id.ll_no_data_found));
    }

    @Test
    public void deleteIconDeletesAllNotes() {
        // The screen is opened directly with the folder_id and folder_name extras, the keys the
        // trash screen also passes.
        Intent open = new Intent(context, ShowTrashNotesActivity.class)
                .putExtra("folder_id", "f1").putExtra("folder_name", "Trips");
        ShowTrashNotesActivity notes = start(ShowTrashNotesActivity.class, open);

        notes.findViewById(R.id.iv_delete).performClick();
        // The delete icon's work completes only later, so the test waits for the empty view;
        // afterwards the icon itself is hidden.
        waitUntil(() -> shown(notes, R.id.ll_no_data_found) == View.VISIBLE);

        assertTrue(db.getTrashNotesInFolder("f1").isEmpty());
        assertEquals(View.GONE, shown(notes, R.id.iv_delete));
    }

    @Test
    public void tappingATrashedNoteOpensItReadOnly() {
        TrashActivity trash = start(TrashActivity.class, null);
        RecyclerView notes = trash.findViewById(R.id.recyclerView_notes);
        // Tapping a single trashed note opens it with the action Constants.comeFromTrashText, and
        // WriteNoteActivity then shows the title but disables it and hides the edit icon.
        notes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(trash).getNextStartedActivity();
        assertEquals(Constants.comeFromTrashText, open.getAction());

        WriteNoteActivity note = Robolectric.buildActivity(WriteNoteActivity.class, open).setup().get();
        TextView title = note.findViewById(R.id.et_title);
        assertEquals("app", title.getText().toString());
        assertFalse(title.isEnabled());
        assertEquals(View.GONE, note.findViewById(R.id.iv_edit).getVisibility());
    }

    @Test
    public void clearTrashEmptiesBothLists() {
        TrashActivity trash = start(TrashActivity.class, null);
        // Clear trash asks for confirmation in an AlertDialog whose yes button is the custom view
        // btn_yes; after it both lists are empty and the clear button hides.
        trash.findViewById(R.id.ll_clear_trash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_yes).performClick();

        assertEquals(View.VISIBLE, shown(trash, R.id.ll_no_data_found));
        assertEquals(View.GONE, shown(trash, R.id.recyclerView_notes));
        assertEquals(View.GONE, shown(trash, R.id.ll_clear_trash));
        assertTrue(db.getTrashFolders().isEmpty());
        assertTrue(db.getTrashNotesByType("0").isEmpty());
    }

    @Test
    public void tappingRowsLeftAfterTwoSwipesOpensThem() throws Exception {
        // Adds two more trashed folders and trashes bike and cake from f2, giving three trashed
        // folders (f1, f3, f4) and three single trashed notes (app, bike, cake).
        db.insertFolder("Work", "f3");
        db.deleteFolder("f3");
        db.insertFolder("Home", "f4");
        db.deleteFolder("f4");
        db.insertNote("bike", "Repair", "f2", "08-03-2024 09:30", "u4");
        db.insertNote("cake", "Recipe", "f2", "09-03-2024 09:30", "u5");
        for (Note note : db.getNotesInFolder("f2")) {
            db.deleteNote(note.getId());
        }
        TrashActivity trash = start(TrashActivity.class, null);
        RecyclerView folders = trash.findViewById(R.id.recyclerView);
        RecyclerView notes = trash.findViewById(R.id.recyclerView_notes);
        // The third trashed folder as the database lists it and the note title at row 2 are kept;
        // after two left swipes on row 0 of each list, tapping row 0 must open these, not a
        // removed item.
        Folder lastFolder = db.getTrashFolders().get(2);
        String lastNote = ((TextView) notes.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.tv_title)).getText().toString();
        for (int i = 0; i < 2; i++) {
            swipe(trash, folders, FolderSwipeCallback.class, ItemTouchHelper.LEFT);
            swipe(trash, notes, TrashSwipeCallback.class, ItemTouchHelper.LEFT);
        }
        // A fresh layout makes row 0's holder match the lists after the removals.
        layout(trash);

        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(trash).getNextStartedActivity();
        assertEquals(lastFolder.getFolderId(), open.getStringExtra("folder_id"));
        assertEquals(lastFolder.getFolderName(), open.getStringExtra("folder_name"));
        notes.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(lastNote, shadowOf(trash).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void longPressRenamesThenDeletesATrashedFolder() {
        // Re-inserting Trips under id f1 gives a live folder the same id as the trashed one;
        // renaming the trashed folder then changes only the trash copy, and deleting it leaves the
        // live f1 in place.
        db.insertFolder("Trips", "f1");
        TrashActivity trash = start(TrashActivity.class, null);
        RecyclerView folders = trash.findViewById(R.id.recyclerView);

        folders.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The long-press dialog offers rename and delete rows; rename takes the text from
        // et_rename_playlist and applies it with btn_rename.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_rename).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_rename_playlist)).setText("Journeys");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rename).performClick();
        layout(trash);
        assertEquals("Journeys", text(folders, R.id.tv_foldername));
        assertEquals("Journeys", db.getTrashFolders().get(0).getFolderName());
        assertEquals("Trips", folderName("f1"));

        folders.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete).performClick();
        // Deleting goes through a second AlertDialog whose positive button confirms, and the idle
        // lets the list update before the count check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, folders.getAdapter().getItemCount());
        assertTrue(db.getTrashFolders().isEmpty());
        assertTrue(db.folderExists("f1"));
    }

    @Test
    public void swipingAFolderRightKeepsItsSingleTrashedNote() throws Exception {
        // Deleting f2 as well puts Ideas in the trash while app is already there alone; the
        // assertions show row 0 is Ideas, and restoring it brings app back inside f2.
        db.deleteFolder("f2");
        TrashActivity trash = start(TrashActivity.class, null);
        swipe(trash, trash.findViewById(R.id.recyclerView), FolderSwipeCallback.class, ItemTouchHelper.RIGHT);
        waitUntil(() -> "Restored Successfully ".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Ideas", folderName("f2"));
        assertEquals("app", db.getNotesInFolder("f2").get(0).getTitle());
    }
}
