/*
 * Plain data holder with no checks or conversions. The helper's note and trash queries return
 * lists of it, and the lists read it back through the getters.
 */
package model;

/**
 * One row of table_notes_data (or of table_trash_notes_data, which adds the delete type and the
 * name of the folder the note was in), plus the selection state of the lists.
 */
public class Note {
    /**
     * Row id that the tests pass back to updateNote and deleteNote. It is separate from noteUid.
     */
    private int id;
    private String title;
    private String description;
    /**
     * Kept as text. AppUtils writes it as dd-MM-yyyy hh:mm:ss AM/PM, e.g. "01-02-2024 10:00:00
     * AM", but nothing here enforces that form.
     */
    private String timestamp;
    private String folderId;
    /**
     * Marks the note across backups. A merge adds a backed-up note only when no note with the same
     * uid is present, and backups without uids are matched by timestamp instead.
     */
    private String noteUid;
    private String trashFolderId;
    /**
     * In the trash tests, "0" marks a note deleted on its own and "1" a note deleted along with
     * its folder.
     */
    private String deleteType;
    /**
     * Filled only for trash rows: the name of the folder the note was in.
     */
    private String folderName;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getNoteUid() {
        return noteUid;
    }

    public void setNoteUid(String noteUid) {
        this.noteUid = noteUid;
    }

    public String getTrashFolderId() {
        return trashFolderId;
    }

    public void setTrashFolderId(String trashFolderId) {
        this.trashFolderId = trashFolderId;
    }

    public String getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(String deleteType) {
        this.deleteType = deleteType;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
