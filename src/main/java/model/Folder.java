package model;

/**
 * One row of table_folders (or of table_folders_trash): the folder's own id, which its notes carry
 * as folder_id, and its name.
 */
public class Folder {
    private String folderId;
    private String folderName;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
