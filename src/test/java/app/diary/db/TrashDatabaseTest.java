/*
 * Exercises DiaryDatabaseHelper's recycle bin on Robolectric's database. With the bin on, a note
 * delete puts the row in the trash with type "0" and its folder's name. A folder delete trashes
 * the folder and puts its notes there with type "1". With the bin off, both deletes remove rows
 * for good. The upgrade test writes a version-2 file by hand before the helper first opens it, and
 * the last two tests drop tables to check that failures answer 0.
 */
package app.diary.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import model.Folder;
import model.Note;

/**
 * The trash tables: made for new files and by the upgrade of a version-2 file, filled by deletes
 * while the recycle bin is on, and emptied by recreateTrashTables.
 */
@RunWith(RobolectricTestRunner.class)
public class TrashDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionTwoFileGetsTrashTables() {
        // getDatabasePath("x") only supplies the databases folder, which must exist before the
        // file is opened by hand.
        context.getDatabasePath("x").getParentFile().mkdirs();
        // The same file name the helper opens. The helper thus finds a file holding only the
        // folder and note tables.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("personaldiarydatabase.db"), null);
        old.execSQL("CREATE TABLE IF NOT EXISTS table_folders (id INTEGER PRIMARY KEY,folder_id TEXT,folder_name TEXT)");
        old.execSQL("CREATE TABLE IF NOT EXISTS table_notes_data(id INTEGER PRIMARY KEY,title TEXT,description TEXT,timestamp TEXT,folder_id TEXT,note_uid TEXT)");
        old.execSQL("INSERT INTO table_folders (folder_id,folder_name) VALUES ('f1','Old')");
        old.execSQL("INSERT INTO table_notes_data (title,description,timestamp,folder_id,note_uid) VALUES ('t','d','01-02-2024 10:00','f1','u1')");
        // Version 2 makes the helper upgrade this file rather than create a new one.
        old.setVersion(2);
        old.close();

        DiaryDatabaseHelper helper = new DiaryDatabaseHelper(context);
        // Right after the upgrade, the trash is empty and the old rows are intact.
        assertEquals(0, helper.getTrashFolders().size());
        assertEquals(1, helper.getNotesInFolder("f1").size());
        helper.deleteFolder("f1");

        assertEquals("Old", helper.getTrashFolders().get(0).getFolderName());
        Note trashed = helper.getTrashNotesInFolder("f1").get(0);
        assertEquals("u1", trashed.getNoteUid());
        // The trashed note carries the name of the folder it was in.
        assertEquals("Old", trashed.getFolderName());
    }

    @Test
    public void recycleBinOnTrashesDeletes() {
        DiaryDatabaseHelper helper = new DiaryDatabaseHelper(context);
        helper.insertFolder("Work", "w");
        helper.insertNote("a", "A", "w", "01-02-2024 10:00", "ua");
        helper.insertNote("b", "B", "w", "02-02-2024 10:00", "ub");
        // Index 1 is note a, as the ua check below confirms; the newer note b is listed first.
        int idA = helper.getNotesInFolder("w").get(1).getId();

        // deleteNote answers the number of note rows it removed.
        assertEquals(1, helper.deleteNote(idA));
        ArrayList<Note> single = helper.getTrashNotesByType("0");
        assertEquals(1, single.size());
        assertEquals("Work", single.get(0).getFolderName());
        assertEquals("ua", single.get(0).getNoteUid());

        // deleteFolder answers 1 for the one folder row; its notes are not counted.
        assertEquals(1, helper.deleteFolder("w"));
        ArrayList<Folder> folders = helper.getTrashFolders();
        assertEquals("w", folders.get(0).getFolderId());
        // Note b, still in the folder, is trashed with type "1".
        assertEquals("b", helper.getTrashNotesByFolderAndType("w", "1").get(0).getTitle());

        // Drops and remakes the trash tables, leaving them empty.
        helper.recreateTrashTables();
        assertEquals(0, helper.getTrashFolders().size());
        assertEquals(0, helper.getTrashNotesByType("0").size());
        // The tables are back, so the next delete lands in the trash again.
        helper.insertNote("c", "C", "w", "03-02-2024 10:00", "uc");
        helper.deleteNote(helper.getNotes().get(0).getId());
        assertEquals(1, helper.getTrashNotesByType("0").size());
    }

    @Test
    public void recycleBinOffDeletesForGood() {
        // With the recycle bin off, both deletes below leave nothing in the trash.
        AppPrefs.setRecycleBin(false, context);
        DiaryDatabaseHelper helper = new DiaryDatabaseHelper(context);
        helper.insertFolder("Home", "h");
        helper.insertNote("a", "A", "h", "01-02-2024 10:00", "ua");
        helper.insertNote("b", "B", "h", "01-02-2024 11:00", "ub");

        assertEquals(1, helper.deleteNote(helper.getNotesInFolder("h").get(0).getId()));
        assertEquals(1, helper.deleteFolder("h"));
        assertEquals(0, helper.getNotes().size());
        assertTrue(helper.getTrashFolders().isEmpty());
        assertTrue(helper.getTrashNotesInFolder("h").isEmpty());
    }

    @Test
    public void deletingAnUnknownFolderTrashesNothing() {
        DiaryDatabaseHelper helper = new DiaryDatabaseHelper(context);
        helper.insertNote("stray", "S", "gone", "01-02-2024 10:00", "us");

        // No folder row matched, so the answer is 0, nothing reaches the trash and the stray note
        // stays where it was.
        assertEquals(0, helper.deleteFolder("gone"));
        assertTrue(helper.getTrashFolders().isEmpty());
        assertTrue(helper.getTrashNotesInFolder("gone").isEmpty());
        assertEquals(1, helper.countNotesInFolder("gone"));
    }

    /** A trash note delete that fails on a missing trash table answers 0 and ends its transaction. */
    @Test
    public void trashNoteDeleteFailingOnAMissingTableLeavesTheFileUsable() {
        DiaryDatabaseHelper helper = new DiaryDatabaseHelper(context);
        // Dropping the table makes the trash delete fail.
        helper.getWritableDatabase().execSQL("DROP TABLE table_trash_notes_data");
        assertEquals(0, helper.deleteTrashNote(1));
        // The insert and read after the failure show the database still takes writes.
        helper.insertFolder("Home", "h");
        assertEquals("h", helper.getFolders().get(0).getFolderId());
    }

    /** With the notes table gone, a count answers 0 instead of throwing. */
    @Test
    public void aFailedCountAnswersZero() {
        DiaryDatabaseHelper helper = new DiaryDatabaseHelper(context);
        helper.insertFolder("Work", "w");
        // The folder exists but the notes table is gone, so the count query fails.
        helper.getWritableDatabase().execSQL("DROP TABLE table_notes_data");
        assertEquals(0, helper.countNotesInFolder("w"));
    }
}
