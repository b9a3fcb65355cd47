/*
 * Robolectric tests drive ShowNotesActivity and WriteNoteActivity through their real views and
 * check the results in a DiaryDatabaseHelper that every test starts with folder f1 holding two
 * notes. Screens are built from intents, and background loads are awaited by idling the main
 * looper until a view state holds. Rows are reached only after the decor view has been laid out at
 * a fixed 1080 by 1920 size. Intents a screen starts are caught by its shadow and used to build
 * the next screen, so a list click leads into the editor and on to the database.
 */
package com.zenrafen.personaldiary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.Util.swipereveallayout.SwipeRevealLayout;
import com.zenrafen.personaldiary.editor.MyEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;
import app.dialog.Constants;
import model.Note;

/**
 * A folder's notes and the note editor, job by job.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Robolectric's application, shared by the helper, the intents and the preference checks.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before each test; tests read it directly to see what the screens wrote.
     */
    private DiaryDatabaseHelper db;

    @Before
    public void fillFolder() {
        db = new DiaryDatabaseHelper(context);
        db.insertFolder("Trips", "f1");
        // In rows and in getNotesInFolder, the tests expect paris, the later-dated note, before
        // rome.
        db.insertNote("rome", "The <b>Colosseum</b>", "f1", "05-03-2024 09:30:00 AM", "u1");
        db.insertNote("paris", "Louvre", "f1", "06-03-2024 10:00:00 AM", "u2");
    }

    /**
     * Polls up to 500 rounds, idling the main looper and sleeping 10 ms each, about five seconds,
     * so work done off the main thread can post its result back.
     */
    private static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs anything posted during the final sleep before the condition is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView list(View root) {
        // RecyclerView binds no view holders until it has been measured and laid out; without
        // this, findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root.findViewById(R.id.recyclerView);
    }

    private static RecyclerView list(Activity activity) {
        return list(root(activity));
    }

    private static View item(Activity activity, int position) {
        // A position that is still unbound after layout makes this throw a NullPointerException.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View dialogRoot() {
        // Reads the most recently created dialog, so call it right after the action that shows
        // one.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Runs what the click posted, such as a dialog or a list reload.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the screen at the middle of the view, so the touch goes to whatever lies on top there. */
    private static void tap(Activity activity, int id) {
        View root = root(activity);
        // Lays the window out first so the view's location and size are real.
        list(root);
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the decor view rather than the target, so normal hit testing picks the
        // receiver; down and up at one point 50 ms apart make a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the row most of the way left with real touches and lets the swipe settle. */
    private static void swipeLeft(Activity activity, int position) {
        View row = item(activity, position);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Starts at x 1000; each of 18 steps moves 50 px left, 10 ms apart, the last one lifting:
        // 1000 - 50 * 18 = 100, a 900 px drag.
        root(activity).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1000, y, 0));
        for (int i = 1; i <= 18; i++) {
            root(activity).dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i,
                    i < 18 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 1000 - 50 * i, y, 0));
        }
        // Advances the looper clock by a second so the reveal settles and any dialog it opens
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ShowNotesActivity openFolder(String id) {
        Intent intent = new Intent(context, ShowNotesActivity.class)
                .putExtra("folder_id", id).putExtra("folder_name", "Trips");
        ShowNotesActivity activity = Robolectric.buildActivity(ShowNotesActivity.class, intent).setup().get();
        // The progress bar going away ends the load; an id with no notes, such as f2, still
        // finishes.
        waitUntil(() -> activity.findViewById(R.id.ll_progressBar).getVisibility() == View.GONE);
        return activity;
    }

    private WriteNoteActivity editor(Intent intent) {
        return Robolectric.buildActivity(WriteNoteActivity.class, intent).setup().get();
    }

    private WriteNoteActivity newNote() {
        // The empty_notes action is the one the add button sends; it opens a blank editor for f1.
        return editor(new Intent(context, WriteNoteActivity.class).setAction("empty_notes").putExtra("folder_id", "f1"));
    }

    private static MyEditor body(Activity activity) {
        return activity.findViewById(R.id.editor);
    }

    private WriteNoteActivity openFirstNote() {
        ShowNotesActivity notes = openFolder("f1");
        click(item(notes, 0), R.id.outer_card);
        // The row click only records the intent; the editor is built from it here.
        return editor(shadowOf(notes).getNextStartedActivity());
    }

    @Test
    public void listShowsFolderNotesAndEmptyView() {
        // An untitled note with the latest date lands at row 0 and pushes rome to row 2.
        db.insertNote("", "no title", "f1", "07-03-2024 11:15:00 PM", "u3");
        ShowNotesActivity activity = openFolder("f1");
        assertEquals("Trips", text(root(activity), R.id.tv_foldername));
        assertEquals(3, list(activity).getAdapter().getItemCount());
        // An empty title is hidden but keeps its space.
        assertEquals(View.INVISIBLE, item(activity, 0).findViewById(R.id.tv_title).getVisibility());
        View rome = item(activity, 2);
        // The title gets a capital first letter and the description loses its HTML tags.
        assertEquals("Rome", text(rome, R.id.tv_title));
        assertEquals("The Colosseum", text(rome, R.id.tv_description));
        // The stored timestamp is split into date and time, and the date into day, short month,
        // year and weekday; 5 March 2024 was a Tuesday.
        assertEquals("05-03-2024", text(rome, R.id.tvDate));
        assertEquals("09:30:00 AM", text(rome, R.id.tvTime));
        assertEquals("05", text(rome, R.id.tv_day));
        assertEquals("Mar", text(rome, R.id.tv_month));
        assertEquals("2024", text(rome, R.id.tv_year));
        assertEquals("Tue", text(rome, R.id.tv_week));

        ShowNotesActivity empty = openFolder("f2");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_data_found).getVisibility());
    }

    @Test
    public void newNoteIsSavedAndListed() {
        ShowNotesActivity notes = openFolder("f1");
        click(root(notes), R.id.iv_add_notes);
        Intent intent = shadowOf(notes).getNextStartedActivity();
        assertEquals("empty_notes", intent.getAction());
        WriteNoteActivity write = editor(intent);
        // A new note starts editable: formatting bar shown, edit button hidden.
        assertEquals(View.VISIBLE, write.findViewById(R.id.ll_edit_setting).getVisibility());
        assertEquals(View.GONE, write.findViewById(R.id.iv_edit).getVisibility());
        ((TextView) write.findViewById(R.id.et_title)).setText("venice");
        body(write).setHtml("Gondola <i>ride</i>");
        click(root(write), R.id.iv_save_notes);
        assertTrue(write.isFinishing());

        Note saved = db.getNotesInFolder("f1").get(0);
        assertEquals("venice", saved.getTitle());
        assertEquals("Gondola <i>ride</i>", saved.getDescription());
        // The timestamp uses the same dd-MM-yyyy hh:mm:ss AM/PM form as the seeded notes.
        assertTrue(saved.getTimestamp().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M"));
        // The save sets Constants.enabled, and the list's reload on resume is expected to clear
        // it.
        assertTrue(Constants.enabled);
        shadowOf(Looper.getMainLooper()).idle();
        // The two screens run under separate controllers, so the list is resumed by hand.
        notes.onResume();
        waitUntil(() -> list(notes).getAdapter().getItemCount() == 3);
        assertFalse(Constants.enabled);
    }

    @Test
    public void emptyBodyIsNotSaved() {
        WriteNoteActivity write = newNote();
        click(root(write), R.id.iv_save_notes);
        // A blank body is refused with a toast; the editor stays and the folder keeps two notes.
        assertEquals(context.getString(R.string.description_required), ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        assertEquals(2, db.getNotesInFolder("f1").size());
    }

    @Test
    public void openedNoteIsReadOnlyUntilEditThenUpdated() {
        WriteNoteActivity write = openFirstNote();
        // Row 0 and the first database entry are both paris; its id shows the update keeps the
        // row.
        int id = db.getNotesInFolder("f1").get(0).getId();
        // An opened note is read-only until edit is pressed: title disabled, edit shown, save
        // hidden.
        assertFalse(write.findViewById(R.id.et_title).isEnabled());
        assertEquals(View.VISIBLE, write.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.GONE, write.findViewById(R.id.iv_save_notes).getVisibility());
        assertEquals("Louvre", body(write).getHtml());

        click(root(write), R.id.iv_edit);
        assertTrue(write.findViewById(R.id.et_title).isEnabled());
        body(write).setHtml("Louvre and <b>Orsay</b>");
        click(root(write), R.id.iv_save_notes);
        List<Note> after = db.getNotesInFolder("f1");
        assertEquals(2, after.size());
        assertEquals(id, after.get(0).getId());
        assertEquals("Louvre and <b>Orsay</b>", after.get(0).getDescription());
        assertTrue(write.isFinishing());
    }

    @Test
    public void leavingUnsavedAsks() {
        WriteNoteActivity yes = newNote();
        body(yes).setHtml("kept");
        // Back with unsaved text asks first; yes saves and finishes, making three notes.
        yes.onBackPressed();
        click(dialogRoot(), R.id.btn_yes);
        assertTrue(yes.isFinishing());
        assertEquals(3, db.getNotesInFolder("f1").size());

        WriteNoteActivity no = newNote();
        body(no).setHtml("dropped");
        no.onBackPressed();
        // No finishes without saving, so the count stays three.
        click(dialogRoot(), R.id.btn_no);
        assertTrue(no.isFinishing());
        assertEquals(3, db.getNotesInFolder("f1").size());

        WriteNoteActivity cancel = newNote();
        body(cancel).setHtml("stay");
        cancel.onBackPressed();
        // Cancelling the dialog itself leaves the editor open.
        ShadowDialog.getLatestDialog().cancel();
        assertFalse(cancel.isFinishing());

        WriteNoteActivity blank = newNote();
        body(blank).setHtml("  ");
        // Kept to show that whitespace-only text finishes at once without a new dialog.
        Object before = ShadowDialog.getLatestDialog();
        blank.onBackPressed();
        assertTrue(blank.isFinishing());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void swipeOrDeleteRemovesThatNoteAlsoWhileSearching() {
        // Four rows, newest first: venice, roman, paris, rome; paris is at index 2.
        db.insertNote("roman", "Forum", "f1", "07-03-2024 08:00:00 AM", "u3");
        db.insertNote("venice", "Canals", "f1", "08-03-2024 08:00:00 AM", "u4");
        ShowNotesActivity notes = openFolder("f1");
        int parisId = db.getNotesInFolder("f1").get(2).getId();
        // Deleting venice by swipe moves paris up to row 1.
        swipeLeft(notes, 0);
        click(dialogRoot(), R.id.btn_yes);
        click(item(notes, 1), R.id.outer_card);
        assertEquals(parisId, shadowOf(notes).getNextStartedActivity().getIntExtra("notes_id", -1));

        TextView search = notes.findViewById(R.id.et_search);
        // The filter ignores case, so ROM keeps roman and rome.
        search.setText("ROM");
        waitUntil(() -> list(notes).getAdapter().getItemCount() == 2);
        // Row indexes now refer to the filtered list; the button delete and the swipe remove both
        // matches.
        click(item(notes, 0), R.id.iv_delete);
        click(dialogRoot(), R.id.btn_yes);
        swipeLeft(notes, 0);
        click(dialogRoot(), R.id.btn_yes);
        search.setText("");
        // With the search cleared, the full folder reloads and only paris is left.
        waitUntil(() -> list(notes).getAdapter().getItemCount() == 1);
        List<Note> left = db.getNotesInFolder("f1");
        assertEquals(1, left.size());
        assertEquals(parisId, left.get(0).getId());
    }

    @Test
    public void formatButtonsCallEditorAndToggleHighlight() {
        WriteNoteActivity write = newNote();
        MyEditor editor = body(write);
        ShadowWebView web = shadowOf(editor);
        // Robolectric's WebView loads no page, so the page-finished callback is called by hand.
        web.getWebViewClient().onPageFinished(editor, "file:///android_asset/editor.html");
        View root = root(write);
        View bold = root.findViewById(R.id.iv_bold);
        click(root, R.id.iv_bold);
        assertEquals("javascript:RE.setBold();", web.getLastEvaluatedJavascript());
        // The bold background switches to the highlight drawable, and a second press switches it
        // back.
        assertEquals(R.drawable.formating_drawable, shadowOf(bold.getBackground()).getCreatedFromResId());
        click(root, R.id.iv_bold);
        assertEquals(R.drawable.formating__blank_drawable, shadowOf(bold.getBackground()).getCreatedFromResId());
        click(root, R.id.iv_heading3);
        assertEquals("javascript:RE.setHeading('3');", web.getLastEvaluatedJavascript());
        click(root, R.id.iv_textcolor);
        assertEquals("javascript:RE.setTextColor('#000000');", web.getLastEvaluatedJavascript());
        click(root, R.id.iv_edit_option);
        // The edit-option button hides the formatting bar.
        assertEquals(View.GONE, root.findViewById(R.id.ll_edit_setting).getVisibility());
    }

    @Test
    public void shareSendsPlainTextOrToastsWhenEmpty() {
        WriteNoteActivity write = newNote();
        body(write).setHtml("<b>Hello</b> world");
        click(root(write), R.id.iv_share);
        Intent sent = shadowOf(write).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Sharing sends the body as plain text, tags removed; an empty body starts nothing and
        // shows a toast.
        assertEquals("Hello world", sent.getStringExtra(Intent.EXTRA_TEXT));

        body(write).setHtml("");
        click(root(write), R.id.iv_share);
        assertNull(shadowOf(write).getNextStartedActivity());
        assertEquals(context.getString(R.string.share_empty_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechNeedsRecogniserAndAppendsResult() {
        WriteNoteActivity write = newNote();
        click(root(write), R.id.iv_mic);
        // With nothing resolving the speech intent, the mic only shows a toast.
        assertEquals("Your Device Don't Support Speech Input", ShadowToast.getTextOfLatestToast());

        Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "speech";
        // A ResolveInfo for the recogniser intent makes the package manager report a handler.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(speech, info);
        body(write).setHtml("<b>hi</b>");
        click(root(write), R.id.iv_mic);
        Intent asked = shadowOf(write).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(write).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("there"))));
        // The first result is added after the existing HTML with a space.
        assertEquals("<b>hi</b> there", body(write).getHtml());
    }

    @Test
    public void deleteMovesNoteToTrash() {
        ShowNotesActivity notes = openFolder("f1");
        View first = item(notes, 0);
        // A long press opens the row's swipe layout, showing its delete button.
        assertTrue(first.findViewById(R.id.rl_forground).performLongClick());
        assertTrue(((SwipeRevealLayout) first.findViewById(R.id.swipelayout)).isOpened());
        click(first, R.id.iv_delete);
        click(dialogRoot(), R.id.btn_yes);
        assertEquals(1, list(notes).getAdapter().getItemCount());
        assertEquals("rome", db.getNotesInFolder("f1").get(0).getTitle());
        // The deleted note goes to trash under type "0"; rome stays in the folder.
        assertEquals("paris", db.getTrashNotesByType("0").get(0).getTitle());
    }

    @Test
    public void moveListsOtherFoldersOnly() {
        ShowNotesActivity notes = openFolder("f1");
        click(item(notes, 0), R.id.ivMove);
        // With f1 the only folder, the move dialog shows its not-found view.
        assertEquals(View.VISIBLE, dialogRoot().findViewById(R.id.tv_not_found).getVisibility());

        db.insertFolder("Work", "f2");
        click(item(notes, 0), R.id.ivMove);
        RecyclerView folders = list(dialogRoot());
        // Only the other folder is listed; the note's own folder is left out.
        assertEquals(1, folders.getAdapter().getItemCount());
        View work = folders.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Work", text(work, R.id.tv_foldername));
        click(work, R.id.outer_card);
        // Choosing Work moves paris to f2, and the f1 list reloads to one row.
        assertEquals("paris", db.getNotesInFolder("f2").get(0).getTitle());
        waitUntil(() -> list(notes).getAdapter().getItemCount() == 1);
    }

    @Test
    public void sortIsStored() {
        ShowNotesActivity notes = openFolder("f1");
        click(root(notes), R.id.iv_sort);
        View sort = dialogRoot();
        click(sort, R.id.rb_ztoa);
        click(sort, R.id.btn_save);
        // The Z to A choice is stored as sort value 2, and after the reload Rome precedes Paris.
        assertEquals(2, AppPrefs.getNoteSort(context));
        waitUntil(() -> notes.findViewById(R.id.ll_progressBar).getVisibility() == View.GONE);
        assertEquals("Rome", text(item(notes, 0), R.id.tv_title));
    }

    @Test
    public void searchBarTakesTapsAndFiltersByTitle() {
        // A null title must not break the title filter.
        db.insertNote(null, "untitled", "f1", "07-03-2024 11:15:00 PM", "u3");
        ShowNotesActivity notes = openFolder("f1");
        tap(notes, R.id.iv_search);
        assertEquals(View.VISIBLE, notes.findViewById(R.id.rl_search_appbar).getVisibility());
        tap(notes, R.id.et_search);
        // Tapping the search field must not reach a row below it, which would start the editor.
        assertNull(shadowOf(notes).getNextStartedActivity());
        View typedInto = root(notes).findFocus();
        assertEquals(R.id.et_search, typedInto.getId());
        ((TextView) typedInto).setText("ROM");
        waitUntil(() -> list(notes).getAdapter().getItemCount() == 1);
        assertEquals("Rome", text(item(notes, 0), R.id.tv_title));
        ((TextView) typedInto).setText("zzz");
        // A query with no match shows the no-data view.
        waitUntil(() -> notes.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);

        tap(notes, R.id.iv_search_cancel);
        assertEquals(View.GONE, notes.findViewById(R.id.rl_search_appbar).getVisibility());
        // With the search bar closed, the list sits right under the normal app bar.
        assertEquals(notes.findViewById(R.id.rl_appbar).getBottom(), list(notes).getTop());
    }

    @Test
    public void nightModeDarkensBackgroundsAndSwapsBlackText() {
        AppPrefs.setNightMode(true, context);
        ShowNotesActivity notes = openFolder("f1");
        int night = context.getResources().getColor(R.color.nightModeColor);
        assertEquals(night, ((ColorDrawable) notes.findViewById(R.id.rl_main).getBackground()).getColor());
        // Opening the editor stores white text in night mode and black otherwise.
        newNote();
        assertEquals("#FFFFFF", AppPrefs.getTextColor(context));
        AppPrefs.setNightMode(false, context);
        newNote();
        assertEquals("#000000", AppPrefs.getTextColor(context));
    }
}
