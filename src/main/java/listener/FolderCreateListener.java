package listener;

/**
 * Told the name entered for a new folder.
 */
public interface FolderCreateListener {
    void onCreate(String folderName);
}
