/*
 * Exports every folder and note to a dated backup file and restores them from a chosen file.
 * exportBackup and backupSilently get one JSON document from buildBackupJson and write it to disk.
 * showRestoreOptions opens a dialog whose merge or replace button calls parseBackup. parseBackup
 * reads the file through readFileContents, rebuilds Folder and Note lists from the JSON and passes
 * them to restoreBackup. The static dialog field is shared by showRestoreOptions and the button
 * handlers, so each handler closes the dialog that was shown last.
 */
package app.backup;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.activities.BackUpAndRestoreActivity;

import app.dialog.AppUtils;

import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import model.Folder;
import model.Note;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backups are JSON text written with ObjectOutputStream, and readFileContents reads them back
 * with ObjectInputStream. Other files are read as text, and parseBackup starts at the JSON.
 */
public class BackupManager {
    /**
     * Holds the most recent restore options dialog; showRestoreOptions sets it, and whichever
     * button is pressed dismisses it before any restore starts.
     */
    private static AlertDialog dialog;

    /**
     * Adds the parsed data to the database. With shouldDelete true the folder and note tables are
     * recreated first, so the backup replaces the current data; otherwise it is merged in. The
     * database is touched only when the folder list has at least one entry, and notes are
     * considered only in that case.
     */
    private static void restoreBackup(BackUpAndRestoreActivity activity, ArrayList<Folder> folderList, ArrayList<Note> noteList, boolean shouldDelete) {
        try {
            DiaryDatabaseHelper db = new DiaryDatabaseHelper(activity);
            if (folderList != null && folderList.size() > 0 && shouldDelete) {
                db.recreateFolderAndNoteTables();
            }
            if (folderList != null && folderList.size() > 0) {
                for (int i = 0; i < folderList.size(); i++) {
                    Folder folder = folderList.get(i);
                    // Folders are matched by id: a folder whose id is already stored is skipped,
                    // and the stored folder keeps its name.
                    if (!db.folderExists(folder.getFolderId())) {
                        db.insertFolder(folder.getFolderName(), folder.getFolderId());
                    }
                }
                if (noteList != null && noteList.size() > 0) {
                    List<Note> list = new ArrayList<>();
                    for (int j = 0; j < noteList.size(); j++) {
                        Note note = noteList.get(j);
                        String uid = note.getNoteUid();
                        boolean isNewNote = false;
                        // A note is matched by its uid, or by its timestamp when it has no uid.
                        // For example, a note with uid "a1" is skipped when a stored note has uid
                        // "a1", even if the titles differ.
                        if (uid == null || uid.isEmpty()) {
                            if (!db.timestampExists(note.getTimestamp())) {
                                isNewNote = true;
                            }
                            if (isNewNote) {
                                list.add(note);
                            }
                        } else {
                            if (!db.noteUidExists(note.getNoteUid())) {
                                isNewNote = true;
                            }
                            if (isNewNote) {
                                list.add(note);
                            }
                        }
                    }
                    // New notes are inserted together in one call after every note has been
                    // checked.
                    if (list.size() > 0) {
                        db.insertNotes(list);
                    }
                }
            }
            // Reached even when nothing was inserted. An exception shows the failure toast instead
            // of the success toast and the exit.
            activity.onBackPressed();
            AppUtils.showToast(activity, activity.getResources().getString(R.string.data_restore_successfully));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(activity, "Unable to restore database. Retry");
        }
    }

    /**
     * Writes a backup into the backup directory, records the date in AppPrefs and refreshes the
     * activity's backup list. If the directory does not exist, nothing is written and no message
     * appears; any exception shows the retry toast.
     */
    public static void exportBackup(BackUpAndRestoreActivity activity) {
        try {
            String backupFolderPath = AppUtils.getBackupDirectory();
            File backupFolder = new File(backupFolderPath);
            if (backupFolder.exists()) {
                // The name changes only with AppUtils.getCurrentDate(), so two exports that get
                // the same value write to the same file, which FileOutputStream truncates first.
                String backupFilePath = backupFolderPath + File.separator + "PersonalDiaryBackup-" + AppUtils.getCurrentDate() + ".txt";
                File backupFile = new File(backupFilePath);

                String backupData = buildBackupJson(activity);
                // No data is a failure, so today's earlier backup is neither created empty nor overwritten.
                if (backupData == null) throw new IOException("Nothing to back up");
                // createNewFile returns false for a file that already exists, and that result is
                // ignored; the stream below creates or truncates the file either way.
                backupFile.createNewFile();

                FileOutputStream fos = new FileOutputStream(backupFilePath);
                ObjectOutputStream out = new ObjectOutputStream(fos);

                // Writing a String this way prefixes serialization header bytes and encodes it in
                // modified UTF-8; readFileContents reads it back with ObjectInputStream.
                out.writeObject(backupData);
                out.close();
                // The backup date is stored only after the stream has closed without an exception.
                AppPrefs.setBackupDate(AppUtils.getCurrentDate(), activity);
                Toast.makeText(activity, activity.getResources().getString(R.string.backup_completed) + backupFilePath, Toast.LENGTH_LONG).show();
                activity.refreshBackups();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to backup database. Retry", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Writes the same file, in the same format, as exportBackup. It shows no toast, stores no
     * backup date and refreshes no list, and errors are only printed, so any Context will do.
     */
    public static void backupSilently(Context context) {
        try {
            String backupFolderPath = AppUtils.getBackupDirectory();
            File backupFolder = new File(backupFolderPath);
            if (backupFolder.exists()) {
                String backupFilePath = backupFolderPath + File.separator + "PersonalDiaryBackup-" + AppUtils.getCurrentDate() + ".txt";
                File backupFile = new File(backupFilePath);

                String backupData = buildBackupJson(context);
                if (backupData == null) throw new IOException("Nothing to back up");
                backupFile.createNewFile();

                FileOutputStream fos = new FileOutputStream(backupFilePath);
                ObjectOutputStream out = new ObjectOutputStream(fos);

                out.writeObject(backupData);
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"result":[{"table_folders":[...]},{"table_notes_data":[...]}]}, the layout
     * parseBackup expects, with folders at index 0 and notes at index 1. Returns null when there
     * is no folder or on any exception, and both export paths treat null as failure.
     */
    private static String buildBackupJson(Context context) {
        try {
            JSONObject main = null;
            DiaryDatabaseHelper db = new DiaryDatabaseHelper(context);
            ArrayList<Folder> folderList = db.getFolders();
            ArrayList<Note> noteList = db.getNotes();
            // Notes are exported only when at least one folder exists; with no folders the method
            // returns null even if notes are stored.
            if (folderList != null && folderList.size() > 0) {
                JSONObject folderMain;
                JSONArray folders = new JSONArray();
                folderMain = new JSONObject();
                for (Folder data : folderList) {

                    JSONObject folder = new JSONObject();
                    folder.put("folder_id", data.getFolderId());
                    folder.put("folder_name", data.getFolderName());
                    folders.put(folder);
                }
                if (folders.length() > 0) {
                    folderMain.put("table_folders", folders);
                }
                JSONObject noteMain;
                JSONArray notes = new JSONArray();
                noteMain = new JSONObject();
                for (Note data : noteList) {
                    JSONObject note = new JSONObject();
                    note.put("title", data.getTitle());
                    note.put("description", data.getDescription());
                    note.put("timestamp", data.getTimestamp());
                    note.put("folder_id", data.getFolderId());
                    String uid = data.getNoteUid();
                    // A note without a uid gets a new one only in the JSON; the Note object is not
                    // updated here.
                    if (uid == null || uid.isEmpty()) {
                        uid = generateNoteUid();
                    }
                    note.put("note_uid", uid);
                    notes.put(note);
                }
                noteMain.put("table_notes_data", notes);

                main = new JSONObject();
                JSONArray array = new JSONArray();
                array.put(folderMain);
                array.put(noteMain);
                main.put("result", array);
                Log.i("backup", "getBackUpFile: " + main.toString());
                return main.toString();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a random UUID without its dashes: a 36-character form like
     * 123e4567-e89b-12d3-a456-426614174000 becomes the 32 hex characters
     * 123e4567e89b12d3a456426614174000.
     */
    private static String generateNoteUid() {
        String uid = UUID.randomUUID().toString();
        if (uid != null && uid.contains("-"))
            return uid.replaceAll("-", "");
        else
            return "";
    }

    /**
     * Merge: the backup is restored without clearing the tables.
     */
    private static void onMergeClicked(String filepath, BackUpAndRestoreActivity activity, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        BackupManager.parseBackup(filepath, activity, false);
    }

    /**
     * Replace: when the backup has folders, restoreBackup recreates the tables before inserting.
     */
    private static void onDeleteClicked(String filepath, BackUpAndRestoreActivity activity, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        BackupManager.parseBackup(filepath, activity, true);
    }

    /**
     * Closes the dialog without restoring anything.
     */
    private static void onCancelClicked(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Turns the file's JSON back into Folder and Note lists and passes them to restoreBackup with
     * the delete flag. Null or empty contents, a missing start marker and JSON errors all show
     * "File Not Parsable".
     */
    private static void parseBackup(String filepath, BackUpAndRestoreActivity activity, boolean delete) {
        String contents = readFileContents(filepath);

        ArrayList<Folder> folderList;
        ArrayList<Note> noteList;
        JSONArray table_folders;
        JSONArray table_notes_data;
        try {
            if (contents == null || contents.isEmpty()) {
                AppUtils.showToast(activity, "File Not Parsable");
                return;
            }
            // Skip anything in front of the JSON text, such as a serialization header read as text;
            // its length bytes can read as '{'.
            contents = contents.substring(contents.indexOf("{\"result"));
            JSONObject jObject = new JSONObject(contents);
            Log.e("Backup", "parseData: " + jObject);
            folderList = new ArrayList<>();
            noteList = new ArrayList<>();

            JSONArray resultArr = jObject.getJSONArray("result");
            if (resultArr.length() > 0) {
                // Index 0 must hold table_folders, or getJSONArray throws JSONException. A key
                // missing from a folder or note leaves that model field at its default.
                JSONObject folderObj = resultArr.getJSONObject(0);
                table_folders = folderObj.getJSONArray("table_folders");
                for (int j = 0; j < table_folders.length(); j++) {
                    JSONObject folder = table_folders.getJSONObject(j);
                    Folder folderModel = new Folder();
                    if (folder.has("folder_id")) {
                        String folderId = folder.getString("folder_id");
                        folderModel.setFolderId(folderId);
                    }
                    if (folder.has("folder_name")) {
                        String folderName = folder.getString("folder_name");
                        folderModel.setFolderName(folderName);
                    }
                    folderList.add(folderModel);
                }
                // restoreBackup runs only inside this branch, so a result array with a single
                // entry restores nothing and shows no message.
                if (resultArr.length() > 1) {
                    JSONObject noteObj = resultArr.getJSONObject(1);
                    table_notes_data = noteObj.getJSONArray("table_notes_data");

                    for (int j = 0; j < table_notes_data.length(); j++) {
                        JSONObject note = table_notes_data.getJSONObject(j);
                        Note noteModel = new Note();

                        if (note.has("title")) {
                            String title = note.getString("title");
                            noteModel.setTitle(title);
                        }

                        if (note.has("description")) {
                            String description = note.getString("description");
                            noteModel.setDescription(description);
                        }
                        if (note.has("timestamp")) {
                            String timestamp = note.getString("timestamp");
                            noteModel.setTimestamp(timestamp);
                        }
                        if (note.has("folder_id")) {
                            String folderId = note.getString("folder_id");
                            noteModel.setFolderId(folderId);
                        }

                        if (note.has("note_uid")) {
                            String noteUid = note.getString("note_uid");
                            noteModel.setNoteUid(noteUid);
                        }

                        noteList.add(noteModel);
                    }
                    restoreBackup(activity, folderList, noteList, delete);
                    Log.e("Backup", "parseData: FolderList " + folderList);
                    Log.e("Backup", "parseData: noteList: " + noteList);
                }
            }
        } catch (JSONException | StringIndexOutOfBoundsException jE) {
            jE.printStackTrace();
            AppUtils.showToast(activity, "File Not Parsable");
        }
    }

    /**
     * A file that exportBackup wrote is read back as the String it serialized (null when it holds
     * none), so its modified UTF-8 decodes right. Any other file is read as UTF-8 text; read
     * errors yield "". Lines are joined without their terminators.
     */
    private static String readFileContents(String filepath) {
        String contents = "";
        try (FileInputStream in = new FileInputStream(filepath); ObjectInputStream ois = new ObjectInputStream(in) {
            // A backup holds only a String, which needs no class, so no class in the file is loaded.
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws InvalidClassException {
                throw new InvalidClassException(desc.getName());
            }
        }) {
            return (String) ois.readObject();
        } catch (Exception e) {
            // Not a serialized String, e.g. plain JSON text: read below.
        }
        // A fresh stream is opened because the object stream above has already consumed bytes and
        // been closed.
        try (FileInputStream fis = new FileInputStream(filepath)) {
            InputStreamReader ir = new InputStreamReader(fis, "UTF-8");
            BufferedReader bufferedStreamReader = new BufferedReader(ir);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedStreamReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            contents = stringBuilder.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return contents;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return contents;
        } catch (IOException e) {
            e.printStackTrace();
            return contents;
        }
        return contents;
    }

    /**
     * Shows a full-screen dialog with merge, replace and close buttons for the file at backupPath,
     * and keeps that dialog in the shared field.
     */
    public static void showRestoreOptions(BackUpAndRestoreActivity activity, String backupPath) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.backup_option_alert_view, null);

        view.findViewById(R.id.btn_merge).setOnClickListener((View v) -> {
            BackupManager.onMergeClicked(backupPath, activity, v);
        });

        view.findViewById(R.id.btn_delete).setOnClickListener((View v) -> {
            BackupManager.onDeleteClicked(backupPath, activity, v);
        });

        view.findViewById(R.id.iv_cancel).setOnClickListener((View v) -> {
            BackupManager.onCancelClicked(v);
        });

        builder.setView(view);
        dialog = builder.create();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes so only width and height change; requireNonNull
        // throws at once if the dialog has no window.
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(lp);
        // Not cancelable, so the back key and outside touches do not close it; only the three
        // buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }
}
