package listener;

/**
 * Told the new name entered in the rename dialog, or that it was cancelled.
 */
public interface FolderRenameListener {
    void onRename(String name);

    void onCancel();
}
