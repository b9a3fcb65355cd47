/*
 * Drives BackUpAndRestoreActivity under Robolectric against a real DiaryDatabaseHelper and the
 * app's Backup folder on emulated external storage. setUp makes AsyncTasks run inline and seeds
 * folder f1 with note u1. open() builds the screen and grants its listing request (102). backUp()
 * taps the add button, grants request 101 and confirms the warning. tapFirstBackup() opens the
 * first listed file and picks a restore option. Each test then checks the file on disk, the sorted
 * folder ids and note uids, the latest toast, or whether the screen is finishing.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.activities.BackUpAndRestoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.AppUtils;
import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;
import model.Folder;
import model.Note;

/**
 * The backup screen: listing, backing up, restoring, deleting backups and refused storage access.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /**
     * The backup folder that the screen lists and writes into.
     */
    private File dir;
    private DiaryDatabaseHelper db;
    /**
     * Set by open() or directly by a test; answer(), list() and the other helpers act on it.
     */
    private BackUpAndRestoreActivity activity;

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread, so a backup or restore has finished by the time a
        // click returns and the asserts can read its result at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The same folder the screen uses: <external storage>/<app_name>/Backup. backUp() and the
        // hand-written files rely on it.
        dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/Backup");
        // Made up front so that tests can drop files into it before the screen opens.
        dir.mkdirs();
        db = new DiaryDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertFolder("Work", "f1");
        db.insertNote("Title", "Text", "f1", "01-02-2024 10:00:00 AM", "u1");
    }

    private static void idle() {
        // Runs everything posted to the main looper, such as dialog handlers and list refreshes,
        // before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen and grants storage access to its listing request. */
    private void open() {
        activity = Robolectric.buildActivity(BackUpAndRestoreActivity.class).setup().get();
        // 102 is the request the screen makes on start to list the backups; the add button makes
        // request 101 instead.
        answer(102, PackageManager.PERMISSION_GRANTED);
    }

    /** Answers the screen's last permission request the way Android hands the answer back. */
    private void answer(int requestCode, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fails the test if the screen asked with a different code, e.g. the add button must raise
        // 101, not 102.
        assertEquals(requestCode, request.requestCode);
        // One result per requested permission, all set to the same value.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Dispatches through the activity-result path, so the framework's own permission callback
        // runs rather than a direct call into the screen.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, data);
        idle();
    }

    private RecyclerView list() {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // A RecyclerView has no child rows until it is measured and laid out. An exact 1080x1920
        // holds the few rows these tests create, so getChildAt(0) is the first backup.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    private static void click(int id) {
        // Clicks inside the most recently shown dialog, then idles so that its handler finishes.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private File backUp() {
        activity.findViewById(R.id.floating_add_backup).performClick();
        answer(101, PackageManager.PERMISSION_GRANTED);
        click(R.id.btn_yes);
        // The file is named after today's date, so the path is rebuilt the same way to find it. A
        // second backup on the same day writes to this same file.
        return new File(dir, "PersonalDiaryBackup-" + AppUtils.getCurrentDate() + ".txt");
    }

    private void tapFirstBackup(int option) {
        // Tapping the row's card opens the restore dialog; option is btn_merge or btn_delete.
        list().getChildAt(0).findViewById(R.id.outer_card).performClick();
        idle();
        click(option);
    }

    private List<String> folderIds() {
        List<String> ids = new ArrayList<>();
        for (Folder folder : db.getFolders()) ids.add(folder.getFolderId());
        // Sorted, so the comparisons below do not depend on the order the helper returns rows in.
        ids.sort(null);
        return ids;
    }

    private List<String> noteUids() {
        List<String> uids = new ArrayList<>();
        for (Note note : db.getNotes()) uids.add(note.getNoteUid());
        uids.sort(null);
        return uids;
    }

    @Test
    public void listsTheTxtFilesOfTheBackupFolder() throws Exception {
        // createNewFile answers true only if the file did not exist, so each test starts with a
        // known folder.
        assertTrue(new File(dir, "one.txt").createNewFile());
        assertTrue(new File(dir, "photo.png").createNewFile());
        open();
        RecyclerView recyclerView = list();
        // Only one.txt is counted; photo.png is left out of the list.
        assertEquals(1, recyclerView.getAdapter().getItemCount());
        assertEquals("one.txt", ((TextView) recyclerView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data_found).getVisibility());
    }

    @Test
    public void anEmptyBackupFolderShowsTheNoDataMessage() {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void backUpWritesEveryFolderAndNoteAndTurnsTheWarningOff() throws Exception {
        open();
        activity.findViewById(R.id.floating_add_backup).performClick();
        answer(101, PackageManager.PERMISSION_GRANTED);
        // Ticking do-not-show stores the warning as off at once, before the backup is confirmed.
        click(R.id.checkbox_do_not_show);
        assertFalse(AppPrefs.getBackupWarning(activity));
        click(R.id.btn_yes);

        File file = new File(dir, "PersonalDiaryBackup-" + AppUtils.getCurrentDate() + ".txt");
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The file holds JSON text whose keys are the column names, such as folder_name and
        // note_uid.
        assertTrue(text.contains("\"folder_name\":\"Work\"") && text.contains("\"note_uid\":\"u1\""));
        // The stored backup date is the bare date from getCurrentDate, with no time part.
        assertEquals(AppUtils.getCurrentDate(), AppPrefs.getBackupDate(activity));
        // The success toast ends with the path of the written file.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(file.getPath()));
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void backUpWithNoFolderReportsFailureAndKeepsNoFile() {
        // Empties both tables, so the backup has no folder to write.
        db.recreateFolderAndNoteTables();
        open();
        File file = backUp();
        assertEquals("Unable to backup database. Retry", ShadowToast.getTextOfLatestToast());
        // A failed backup leaves no file behind and no backup date stored.
        assertFalse(file.exists());
        assertEquals("", AppPrefs.getBackupDate(activity));
    }

    @Test
    public void emojiSurviveABackupAndRestore() {
        // Characters outside the Basic Multilingual Plane, written as surrogate pairs, check that
        // the file's encoding keeps them through a merge into empty tables.
        db.updateNote("Smile \uD83D\uDE00", "Text \uD83C\uDF89", "f1", "01-02-2024 10:00:00 AM", db.getNotes().get(0).getId());
        open();
        backUp();
        db.recreateFolderAndNoteTables();

        tapFirstBackup(R.id.btn_merge);
        Note note = db.getNotes().get(0);
        assertEquals("Smile \uD83D\uDE00", note.getTitle());
        assertEquals("Text \uD83C\uDF89", note.getDescription());
    }

    @Test
    public void mergeAddsOnlyWhatIsMissing() {
        open();
        backUp();
        // After the backup, u1 is removed and f2 with u2 is added. The merge must bring u1 back
        // without dropping f2 or u2 and without a second f1.
        db.deleteNote(db.getNotes().get(0).getId());
        db.insertFolder("Home", "f2");
        db.insertNote("Other", "More", "f2", "02-02-2024 10:00:00 AM", "u2");

        tapFirstBackup(R.id.btn_merge);
        assertEquals(Arrays.asList("f1", "f2"), folderIds());
        assertEquals(Arrays.asList("u1", "u2"), noteUids());
        assertEquals(activity.getString(R.string.data_restore_successfully), ShadowToast.getTextOfLatestToast());
        // A successful restore closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAndRestoreReplacesEverything() {
        open();
        backUp();
        db.insertFolder("Home", "f2");
        db.insertNote("Other", "More", "f2", "02-02-2024 10:00:00 AM", "u2");

        // Delete-and-restore clears the tables first, so f2 and u2, made after the backup, are
        // gone.
        tapFirstBackup(R.id.btn_delete);
        assertEquals(Arrays.asList("f1"), folderIds());
        assertEquals(Arrays.asList("u1"), noteUids());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mergeMatchesNotesWithoutUidByTimestamp() throws Exception {
        try (FileWriter writer = new FileWriter(new File(dir, "old.txt"))) {
            // A hand-written backup whose notes have no note_uid. The first note shares the seeded
            // note's timestamp, so it is skipped; the second has a new timestamp, so it is added.
            writer.write("{\"result\":[{\"table_folders\":[{\"folder_id\":\"f1\",\"folder_name\":\"Work\"}]},"
                    + "{\"table_notes_data\":[{\"title\":\"Title\",\"timestamp\":\"01-02-2024 10:00:00 AM\",\"folder_id\":\"f1\"},"
                    + "{\"title\":\"New\",\"timestamp\":\"03-02-2024 10:00:00 AM\",\"folder_id\":\"f1\"}]}]}");
        }
        open();
        tapFirstBackup(R.id.btn_merge);
        assertEquals(2, db.getNotes().size());
        // The added note is the first one getNotes returns.
        assertEquals("New", db.getNotes().get(0).getTitle());
    }

    @Test
    public void aFileThatDoesNotParseIsReported() throws Exception {
        try (FileWriter writer = new FileWriter(new File(dir, "bad.txt"))) {
            writer.write("not a backup");
        }
        open();
        tapFirstBackup(R.id.btn_merge);
        // A parse failure keeps the screen open and leaves the tables as they were.
        assertEquals("File Not Parsable", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("f1"), folderIds());
    }

    /** The serialization header holds the text's length: a length byte that reads as '{' must not break the restore. */
    @Test
    public void aBackupWhoseLengthByteIsABraceStillRestores() throws Exception {
        open();
        File file = backUp();
        // Byte 6 of the written file is the length byte. pad is how many one-byte characters to
        // add to the folder name to bring it to 0x7B. For example, a byte of 0x60 gives (0x7B -
        // 0x60 + 256) % 256 = 27, and 0x90 gives 235; the + 256 and % 256 keep pad within 0..255.
        int pad = (0x7B - (Files.readAllBytes(file.toPath())[6] & 0xFF) + 256) % 256;
        db.updateFolderName("Work" + "x".repeat(pad), "f1");
        // Writes the backup again directly, over the same dated file, now holding the longer name.
        BackupManager.exportBackup(activity);
        idle();
        // The length byte now reads as '{'.
        assertEquals(0x7B, Files.readAllBytes(file.toPath())[6]);
        db.recreateFolderAndNoteTables();

        tapFirstBackup(R.id.btn_merge);
        assertEquals(Arrays.asList("f1"), folderIds());
        assertEquals(Arrays.asList("u1"), noteUids());
    }

    @Test
    public void deletingABackupRemovesTheFileAndRefreshesTheList() throws Exception {
        File file = new File(dir, "one.txt");
        assertTrue(file.createNewFile());
        open();
        // The row's delete icon asks for confirmation before removing the file.
        list().getChildAt(0).findViewById(R.id.iv_delete).performClick();
        idle();
        click(R.id.btn_yes);
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data_found).getVisibility());
    }

    @Test
    public void refusedAccessAsksAgainOpensSettingsOrCloses() {
        activity = Robolectric.buildActivity(BackUpAndRestoreActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // While a rationale may be shown, Allow in the refusal dialog asks again, giving a new
        // request object.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answer(102, PackageManager.PERMISSION_DENIED);
        click(R.id.btn_allow);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());

        // With the rationale off, Allow opens the app's details settings for a result instead of
        // asking again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        answer(102, PackageManager.PERMISSION_DENIED);
        click(R.id.btn_allow);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // On a third refusal, Cancel dismisses the dialog and finishes the screen.
        answer(102, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(R.id.btn_cancel);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
