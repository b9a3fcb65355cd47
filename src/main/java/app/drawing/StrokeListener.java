package app.drawing;

/**
 * Notified when the number of strokes that can be undone or redone changes.
 */
public interface StrokeListener {
    void onRedoCountChanged(int redoCount);

    void onUndoCountChanged(int undoCount);
}
