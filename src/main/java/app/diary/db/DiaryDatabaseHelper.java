/*
 * Stores the diary's folders and notes in one SQLite file through SQLiteOpenHelper, with two trash
 * tables that hold copies of deleted folders and notes. onCreate and onUpgrade build the four
 * tables. Each public method fetches the database from the helper, runs one query or change, and
 * either maps rows to Folder and Note objects or returns a row id or count. deleteFolder and
 * deleteNote read the recycle bin setting from AppPrefs. While it is on, they copy rows into the
 * trash tables with copyNotesToTrashSql before removing them, and the trash readers read those
 * rows back by column position. Most methods catch their own failures and turn them into -1, 0,
 * null, false or true instead of throwing.
 */
package app.diary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import model.Folder;
import model.Note;

/**
 * Every method gets its database through getWritableDatabase or getReadableDatabase. The helper
 * hands back the same open object while it is open. Because many methods close it when done, the
 * next call reopens the file, and on that open onCreate or onUpgrade runs if the file is new or
 * older than version 3.
 */
public class DiaryDatabaseHelper extends SQLiteOpenHelper {

    //Table sql
    private String createFoldersSql = "CREATE TABLE IF NOT EXISTS table_folders (id INTEGER PRIMARY KEY,folder_id TEXT,folder_name TEXT)";
    /**
     * Column order here must match the positions read in getNotesInFolder, 0 for id through 4 for
     * folder_id. note_uid is last, so a fresh file and one upgraded with addNoteUidSql, which
     * appends the column, end up with the same layout.
     */
    private String createNotesSql = "CREATE TABLE IF NOT EXISTS table_notes_data(id INTEGER PRIMARY KEY,title TEXT,description TEXT,timestamp TEXT,folder_id TEXT,note_uid TEXT)";
    /**
     * Run by onUpgrade only for files older than version 2. ADD COLUMN places note_uid after
     * folder_id and leaves every existing row with NULL there.
     */
    private String addNoteUidSql = "ALTER TABLE table_notes_data ADD COLUMN note_uid TEXT";
    /**
     * The trash tables keep the columns the trash readers read by position first; trashed notes
     * also keep their uid and their folder's name, so a restore can recreate a folder that is gone.
     */
    private String createFoldersTrashSql = "CREATE TABLE IF NOT EXISTS table_folders_trash (id INTEGER PRIMARY KEY,folder_id TEXT,folder_name TEXT)";
    /**
     * delete_type at position 5 holds "0" for a note trashed alone by deleteNote and "1" for notes
     * trashed with their folder by deleteFolder. note_uid sits at 6 and folder_name at 7.
     */
    private String createTrashNotesSql = "CREATE TABLE IF NOT EXISTS table_trash_notes_data(id INTEGER PRIMARY KEY,title TEXT,description TEXT,timestamp TEXT,folder_id TEXT,delete_type TEXT,note_uid TEXT,folder_name TEXT)";
    /**
     * Prefix of an INSERT ... SELECT that copies matching notes into the trash. Callers append
     * their own condition and bind the delete type to the first ? and their value to the second.
     * The nested SELECT takes the folder name from table_folders at copy time, so it must run
     * before the folder row is deleted, and it yields NULL when no folder has that folder_id. The
     * id column is left out, so SQLite gives each trash row a new id of its own.
     */
    private String copyNotesToTrashSql = "INSERT INTO table_trash_notes_data (title,description,timestamp,folder_id,delete_type,note_uid,folder_name) SELECT title,description,timestamp,folder_id,?,note_uid,(SELECT folder_name FROM table_folders WHERE table_folders.folder_id=table_notes_data.folder_id LIMIT 1) FROM table_notes_data WHERE ";
    /**
     * Used only to read AppPrefs settings: the recycle bin flag in deleteFolder and deleteNote,
     * and the sort types in getFolders and getNotesInFolder.
     */
    private Context context;

    /**
     * Assigned only by recreateFolderAndNoteTables and recreateTrashTables; every other method
     * works through a local reference.
     */
    SQLiteDatabase database;


    public DiaryDatabaseHelper(Context context) {
        // Version 3 is what triggers onUpgrade for older files. Any new schema step needs both a
        // higher number here and a matching branch in onUpgrade.
        super(context, "personaldiarydatabase.db", null, 3);
        this.context = context;
    }


    /**
     * Removes every note whose folder_id matches, in its own transaction, then closes the
     * database. deleteFolder calls it only after the folder row itself was removed.
     */
    private void deleteNotesInFolder(String folderId) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            String delete = "folder_id=?";
            sqLiteDatabase.delete("table_notes_data", delete, new String[]{String.valueOf(folderId)});
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            // Passed on, so deleteFolder reports the failure instead of success.
            throw e;
        }
    }

    //Insert notes in database
    public Long insertNotes(List<Note> notes) {
        // id ends up holding the row id of the last insert only. SQLiteDatabase.insert gives -1
        // for a row it could not add, and an empty list leaves -1 in place, which also skips the
        // commit.
        Long id = (long) -1;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            for (int i = 0; i < notes.size(); i++) {
                Note note = notes.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("timestamp", note.getTimestamp());
                contentValues.put("folder_id", note.getFolderId());
                contentValues.put("description", note.getDescription());
                contentValues.put("title", note.getTitle());
                contentValues.put("note_uid", note.getNoteUid());
                id = sqLiteDatabase.insert("table_notes_data", null, contentValues);
            }
            // The commit depends on the last row alone. If the last insert fails, the whole batch
            // rolls back, while a failed earlier row followed by a good last row still commits the
            // others. Example: three notes stored as rows 10, 11 and 12 commit and return 12.
            if (id > 0) {
                sqLiteDatabase.setTransactionSuccessful();
            }
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return id;

        } catch (Exception e) {
            // An exception from a getter or an insert ends the transaction without the success
            // mark, so no row of the batch is kept.
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return id;
        }

    }

    //Insert notes in database
    public Long insertNote(String note_title, String note_description, String folder_id, String time, String noteUid) {
        // Returns the new row id, or -1 if the insert fails or throws. The transaction is marked
        // successful whatever insert returned, so a -1 result simply commits nothing.
        Long id = (long) -1;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("timestamp", time);
            contentValues.put("folder_id", folder_id);
            contentValues.put("description", note_description);
            contentValues.put("title", note_title);
            contentValues.put("note_uid", noteUid);
            id = sqLiteDatabase.insert("table_notes_data", null, contentValues);
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();

        } catch (Exception e) {
            e.printStackTrace();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
        return id;
    }

    //Insert new note
    public Long insertNoteEntity(Note noteModel) {
        // Adds one note with no explicit transaction, taking the fields from the Note object. It
        // returns the row id or -1, and every exception type is swallowed after closing the
        // database.
        Long id = (long) -1;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("timestamp", noteModel.getTimestamp());
            contentValues.put("folder_id", noteModel.getFolderId());
            contentValues.put("description", noteModel.getDescription());
            contentValues.put("title", noteModel.getTitle());
            contentValues.put("note_uid", noteModel.getNoteUid());
            id = sqLiteDatabase.insert("table_notes_data", null, contentValues);
            sqLiteDatabase.close();
        } catch (SQLiteDatabaseLockedException e) {
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        } catch (SQLiteException e) {
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        } catch (Exception e) {
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }
        return id;
    }

    //Check folder exist in database or not
    public Boolean folderExists(String folderId) {
        ArrayList<Folder> folders = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        // LIMIT 1 stops at the first match, so the count is only ever 0 or 1.
        String selectQuery = "SELECT *" +
                "FROM table_folders" +
                " WHERE  " +
                "folder_id=? LIMIT 1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(folderId)});
            boolean isExist = cursor.getCount() > 0;
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            // On success the database stays open. deleteFolder needs this, because it keeps
            // running statements on the same object right after this call.
            return isExist;
        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            // Any failure reads as "no such folder", so deleteFolder then skips the trash copy.
            return false;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return false;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return false;
        }
    }

    /**
     * Looks for any note carrying this uid. On any failure it closes the database and answers
     * true, the same as a match, so an error is never read as the uid being unused.
     */
    public boolean noteUidExists(String noteUid) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String selectQuery = "SELECT *" +
                "FROM table_notes_data" +
                "  WHERE " +
                "note_uid=?" + " Limit 1";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(noteUid)});
            boolean isExist = cursor.getCount() > 0;
            cursor.close();
            return isExist;
        } catch (Exception e) {
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
            return true;
        }
    }

    /**
     * Matches the timestamp text exactly and has no LIMIT, so every matching row is loaded only to
     * be counted. Like noteUidExists, it answers true after any failure.
     */
    public boolean timestampExists(String timestamp) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        String selectQuery = "SELECT *" +
                "FROM " +
                "table_notes_data" +
                "  WHERE " +
                "timestamp=?";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(timestamp)});
            boolean isExist = cursor.getCount() > 0;
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            return isExist;
        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return true;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return true;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return true;
        }
    }

    //Insert new folder
    public Long insertFolder(String folder_name, String folder_id) {
        // Returns the new row id, or -1 when the insert fails or throws. Nothing here or in the
        // table definition makes folder_id unique, so a second call with the same id adds another
        // row.
        Long id = (long) -1;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("folder_name", folder_name);
            contentValues.put("folder_id", folder_id);
            id = sqLiteDatabase.insert("table_folders", null, contentValues);
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
        return id;
    }

    //Drop and recreate folder and note tables
    public void recreateFolderAndNoteTables() {
        // Drops both live tables with all their folders and notes, and onCreate rebuilds them
        // empty. The trash tables keep their rows because they are not dropped and their CREATE
        // uses IF NOT EXISTS.
        database = this.getWritableDatabase();
        database.execSQL("DROP TABLE IF EXISTS table_folders");
        database.execSQL("DROP TABLE IF EXISTS table_notes_data");
        this.onCreate(database);
        database.close();
    }


    //Delete folder
    public int deleteFolder(String folderId) {
        // Order matters here. The trash copies are made while the folder row still exists, so
        // copyNotesToTrashSql can read its name. Then the folder row is deleted, and
        // deleteNotesInFolder removes the folder's notes only if a row actually went.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            String deleteFolder = "folder_id=?";
            // While the recycle bin is on, the folder and its notes (delete_type "1") are first
            // copied into the trash.
            if (AppPrefs.getRecycleBin(context) && folderExists(folderId)) {
                // Copies every folder row with this folder_id into the folder trash; SQLite
                // assigns the new trash ids.
                sqLiteDatabase.execSQL("INSERT INTO table_folders_trash (folder_id,folder_name) SELECT folder_id,folder_name FROM table_folders WHERE folder_id=?", new Object[]{folderId});
                // Binds "1" as the delete type and folderId to the appended condition, so every
                // note in the folder goes to the trash along with the folder's current name.
                sqLiteDatabase.execSQL(copyNotesToTrashSql + "folder_id=?", new Object[]{"1", folderId});
            }
            int deletedRowFolder = sqLiteDatabase.delete("table_folders", deleteFolder, new String[]{String.valueOf(folderId)});
            // When no folder row matched, the notes are left in place and 0 is returned.
            if (deletedRowFolder > 0) {
                deleteNotesInFolder(folderId);
                sqLiteDatabase.close();
            } else {
                deletedRowFolder = 0;
            }
            // The count covers folder rows only; notes removed by deleteNotesInFolder are not
            // added to it.
            return deletedRowFolder;

        } catch (SQLiteException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception, including one passed on by deleteNotesInFolder, so callers
        // see 0 for both failure and no match.
        return 0;
    }

    //Delete trash notes in folder
    public void deleteTrashNotesInFolder(String folderId) {
        // Deletes every trash note with this folder_id whatever its delete_type, so notes that
        // were trashed one at a time from that folder go as well. Failures are rolled back and
        // swallowed.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            String delete = "folder_id=?";
            sqLiteDatabase.delete("table_trash_notes_data", delete, new String[]{String.valueOf(folderId)});
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        } catch (Exception ignored) {
            sqLiteDatabase.endTransaction();
        }
    }

    //Delete trash folder
    public int deleteTrashFolder(String folderId) {
        // Removes the trashed folder row first and clears its trash notes only when that row
        // existed. Returns the number of folder rows removed, or 0 on no match or any exception.
        SQLiteDatabase database = getWritableDatabase();
        try {
            String whereClause = "folder_id=?";
            int deletedRowFolder = database.delete("table_folders_trash", whereClause, new String[]{String.valueOf(folderId)});
            if (deletedRowFolder > 0) {
                deleteTrashNotesInFolder(folderId);
                database.close();
            } else {
                deletedRowFolder = 0;
            }

            return deletedRowFolder;
        } catch (Exception ignored) {
        }
        return 0;
    }

    //Delete note
    public int deleteNote(int noteId) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            // The id is written into the condition as quoted text. SQLite converts it for the
            // integer id column, so id='7' matches row 7.
            String id = "id='" + String.valueOf(noteId) + "'";
            // While the recycle bin is on, the note is first copied into the trash as delete_type
            // "0".
            if (AppPrefs.getRecycleBin(context)) {
                // Runs in the same transaction as the delete, so if the delete throws, the trash
                // copy is rolled back too. The copy has to come first, because afterwards the note
                // row no longer exists to select from.
                sqLiteDatabase.execSQL(copyNotesToTrashSql + "id=?", new Object[]{"0", noteId});
            }
            int deletedRowNote = sqLiteDatabase.delete("table_notes_data", id, null);
            // Commits even when no row had that id, and 0 is then returned.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return deletedRowNote;
        } catch (SQLiteException ignored) {
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            Log.e("personal_diary", "" + e);
        }
        return 0;
    }

    //Delete trash note
    public int deleteTrashNote(int noteId) {
        // Permanently removes one trash row by its trash id, which is the id getTrashNotesByType
        // and the other trash readers put into Note. It never consults the recycle bin setting.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            String id = "id='" + String.valueOf(noteId) + "'";
            int deletedRowNote = sqLiteDatabase.delete("table_trash_notes_data", id, null);
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return deletedRowNote;
        } catch (SQLiteException ignored) {
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            Log.e("personal_diary", "" + e);
        }
        return 0;
    }

    //Delete trash tables in database
    public void recreateTrashTables() {
        database = this.getWritableDatabase();
        database.execSQL("DROP TABLE IF EXISTS table_trash_notes_data");
        database.execSQL("DROP TABLE IF EXISTS table_folders_trash");
        // onCreate creates the trash tables again, empty. IF NOT EXISTS leaves the folders and
        // notes tables untouched.
        this.onCreate(database);
        database.close();
    }

    //Create tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates all four tables on a new file. It also runs from both recreate methods, where IF
        // NOT EXISTS lets it rebuild only the tables they dropped.
        db.execSQL(createFoldersSql);
        db.execSQL(createNotesSql);
        db.execSQL(createFoldersTrashSql);
        db.execSQL(createTrashNotesSql);
    }

    //Update database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade steps add up. From version 1 both blocks run; from version 2 only the trash
        // tables are added.
        if (oldVersion < 2) {
            db.execSQL(addNoteUidSql);
        }
        // Files made before version 3 have no trash tables.
        if (oldVersion < 3) {
            db.execSQL(createFoldersTrashSql);
            db.execSQL(createTrashNotesSql);
        }
    }

    //Get all folders from database
    public ArrayList<Folder> getFolders() {
        ArrayList<Folder> folderArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        String selectQuery;
        // 1 sorts by name A to Z and 2 by name Z to A, both ignoring letter case through COLLATE
        // NOCASE. Any other value falls back to the highest id first.
        int folderSortType = AppPrefs.getFolderSort(context);
        switch (folderSortType) {
            case 1:
                selectQuery = "SELECT *" + "FROM table_folders" + " ORDER BY folder_name" + " COLLATE NOCASE" + " ASC ";
                break;
            case 2:
                selectQuery = "SELECT *" + "FROM table_folders" + " ORDER BY folder_name" + " COLLATE NOCASE" + " DESC ";
                break;
            default:
                selectQuery = "SELECT *" + "FROM table_folders" + " ORDER BY id DESC";
                break;
        }
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Folder folder = new Folder();
                    // Read by position, 1 for folder_id and 2 for folder_name, which matches the
                    // column order in createFoldersSql.
                    folder.setFolderId(cursor.getString(1));
                    folder.setFolderName(cursor.getString(2));
                    folderArrayList.add(folder);
                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            // An empty table gives an empty list, while null is returned only after an exception,
            // so the two cases stay apart.
            return folderArrayList;
        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        }
    }

    //Get all notes
    public ArrayList<Note> getNotes() {
        ArrayList<Note> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        // Returns the notes of all folders, highest id first.
        String selectQuery = "SELECT *" + "FROM table_notes_data" + "  ORDER BY id DESC";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Note note = new Note();
                    note.setId(cursor.getInt(0));
                    // These lookups go by column name, so unlike the positional reads elsewhere
                    // they do not depend on column order.
                    note.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    note.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    note.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                    note.setFolderId(cursor.getString(cursor.getColumnIndex("folder_id")));
                    try {
                        // getColumnIndex returns -1 for a column the cursor lacks, and reading
                        // index -1 throws. This inner catch keeps the note without a uid instead
                        // of losing the whole list.
                        note.setNoteUid(cursor.getString(cursor.getColumnIndex("note_uid")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    arrayList.add(note);
                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            return arrayList;
        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        }
    }

    //Get notes in folder, ordered by the saved note sort type
    public ArrayList<Note> getNotesInFolder(String folderId) {
        int noteSortType = AppPrefs.getNoteSort(context);
        ArrayList<Note> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        String orderBy;
        // 1 and 2 sort by title and 3 and 4 by description, ascending then descending, all
        // case-sensitive, unlike the folder sort. 5 puts the largest timestamp text first,
        // compared as strings, so "9" ranks above "10". Any other value uses the highest id first.
        switch (noteSortType) {
            case 1:
                orderBy = "title ASC";
                break;
            case 2:
                orderBy = "title DESC";
                break;
            case 3:
                orderBy = "description ASC";
                break;
            case 4:
                orderBy = "description DESC";
                break;
            case 5:
                orderBy = "timestamp DESC";
                break;
            default:
                orderBy = "id DESC";
                break;
        }
        String selectQuery = "SELECT *" + "FROM table_notes_data" + " WHERE " + "folder_id=?" + " ORDER BY " + orderBy;
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(folderId)});
            if (cursor.moveToFirst()) {
                do {
                    Note note = new Note();
                    // Reads positions 0 to 4 only, so the notes returned here carry no uid.
                    note.setId(cursor.getInt(0));
                    note.setTitle(cursor.getString(1));
                    note.setDescription(cursor.getString(2));
                    note.setTimestamp(cursor.getString(3));
                    note.setFolderId(cursor.getString(4));
                    arrayList.add(note);
                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            return arrayList;
        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        }
    }

    //Get folders from trash database
    public ArrayList<Folder> getTrashFolders() {
        ArrayList<Folder> folders = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        // Sorted by folder_id as text, largest first, not by the order in which folders were
        // trashed.
        String selectQuery = "SELECT *" +
                "FROM " +
                "table_folders_trash" +
                " ORDER BY " +
                "folder_id" +
                " DESC ";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Folder folderModel = new Folder();
                    // Positions 1 and 2 match the column order in createFoldersTrashSql.
                    folderModel.setFolderId(cursor.getString(1));
                    folderModel.setFolderName(cursor.getString(2));
                    folders.add(folderModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            return folders;
        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        }
    }

    //Get notes from trash database by folder id and type
    public ArrayList<Note> getTrashNotesByFolderAndType(String folderId, String noteType) {
        ArrayList<Note> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        // noteType is joined into the statement text as written. The delete methods store "0" for
        // single notes and "1" for notes trashed with their folder.
        String selectQuery = "SELECT *" +
                "FROM " +
                "table_trash_notes_data" +
                " WHERE " +
                "folder_id=?" + " AND " +
                "delete_type=" + noteType;

        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(folderId)});
            if (cursor.moveToFirst()) {
                do {
                    Note note = new Note();
                    note.setId(cursor.getInt(0));
                    note.setTitle(cursor.getString(1));
                    note.setDescription(cursor.getString(2));
                    note.setTimestamp(cursor.getString(3));
                    note.setFolderId(cursor.getString(4));
                    // Column 6 is note_uid; delete_type at 5 and folder_name at 7 are not read
                    // here.
                    note.setNoteUid(cursor.getString(6));
                    arrayList.add(note);
                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            return arrayList;
        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        }

    }

    //Get notes from trash database by folder id
    public ArrayList<Note> getTrashNotesInFolder(String folderId) {
        ArrayList<Note> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        // Unlike getTrashNotesByFolderAndType, this takes trash notes of both delete types for the
        // folder.
        String selectQuery = "SELECT *" +
                "FROM " +
                "table_trash_notes_data" +
                " WHERE " +
                "folder_id=?";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(folderId)});
            if (cursor.moveToFirst()) {
                do {
                    Note note = new Note();
                    note.setId(cursor.getInt(0));
                    note.setTitle(cursor.getString(1));
                    note.setDescription(cursor.getString(2));
                    note.setTimestamp(cursor.getString(3));
                    note.setFolderId(cursor.getString(4));
                    note.setTrashFolderId(cursor.getString(5));
                    note.setNoteUid(cursor.getString(6));
                    // folder_name is the name captured when the note was trashed, so it is still
                    // there after the folder row is deleted.
                    note.setFolderName(cursor.getString(7));
                    arrayList.add(note);
                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            return arrayList;
        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        }
    }

    //Get all trash notes by delete type
    public ArrayList<Note> getTrashNotesByType(String noteType) {
        ArrayList<Note> arrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.beginTransaction();
        // Lists trash notes of one delete type across all folders, highest trash id first.
        String selectQuery = "SELECT *" + "FROM table_trash_notes_data" + " WHERE delete_type=" + noteType + " ORDER BY id DESC ";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Note note = new Note();
                    // This is the trash row's own id, assigned when the note was copied, not the
                    // id the note had in table_notes_data.
                    note.setId(cursor.getInt(0));
                    note.setTitle(cursor.getString(1));
                    note.setDescription(cursor.getString(2));
                    note.setTimestamp(cursor.getString(3));
                    // Column 4, folder_id, is used for both the trash folder id and the folder id.
                    note.setTrashFolderId(cursor.getString(4));
                    note.setDeleteType(cursor.getString(5));
                    note.setFolderId(cursor.getString(4));
                    note.setNoteUid(cursor.getString(6));
                    note.setFolderName(cursor.getString(7));
                    arrayList.add(note);
                } while (cursor.moveToNext());
            }
            cursor.close();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            return arrayList;
        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return null;
        }
    }

    //Get number of notes in folder
    public int countNotesInFolder(String folderId) {
        int noteCount = 0;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Loads the matching rows and takes the cursor's count. 0 comes back both for an empty
        // folder and after any failure.
        String selectQuery = "SELECT *" + "FROM table_notes_data" + " WHERE " + "folder_id=?";
        try {
            Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(folderId)});
            noteCount = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return noteCount;
    }

    //Update folder name
    public int updateFolderName(String folderName, String folderId) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("folder_name", folderName);
            // Every row sharing this folder_id is renamed. The result is the number of rows
            // changed, or 0 when none match or an exception occurs. Trash copies keep the name
            // they were given.
            return sqLiteDatabase.update("table_folders",
                    contentValues,
                    "folder_id= ?", new String[]{folderId});
        } catch (Exception e) {
            return 0;
        }
    }

    //Update trash folder name
    public int updateTrashFolderName(String folderName, String folderId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("folder_name", folderName);
        // Has no catch, so an SQLite error reaches the caller, unlike updateFolderName, which
        // returns 0.
        return getWritableDatabase().update("table_folders_trash", contentValues, "folder_id=?", new String[]{folderId});
    }

    //Update note data in database
    public int updateNote(String title, String description, String folderId, String currentTime, int id) {
        int res = -1;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("timestamp", currentTime);
            contentValues.put("description", description);
            contentValues.put("title", title);
            // folderId is a match condition, not a new value, so a note whose folder_id differs is
            // left alone and 0 is returned. Title, description and timestamp are overwritten,
            // while folder_id and note_uid keep their values.
            res = sqLiteDatabase.update("table_notes_data", contentValues, "folder_id=? AND id=" + id, new String[]{String.valueOf(folderId)});
            // Commits only when a row changed. -1 stays the result on the exception paths, which
            // keeps it apart from 0 for no match.
            if (res > 0) {
                sqLiteDatabase.setTransactionSuccessful();
            }
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return res;

        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return res;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return res;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return res;
        }
    }

    //Move note to another folder
    public int moveNote(int noteId, String folderId) {
        int res = -1;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("folder_id", folderId);
            // Changes only folder_id for this note id and leaves its timestamp as it was. 0 means
            // no note had that id, and -1 means an exception occurred.
            res = sqLiteDatabase.update("table_notes_data", contentValues, "id=" + noteId, null);
            if (res > 0) {
                sqLiteDatabase.setTransactionSuccessful();
            }
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return res;

        } catch (SQLiteDatabaseLockedException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return res;
        } catch (SQLiteException e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return res;
        } catch (Exception e) {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
            return res;
        }
    }

}
