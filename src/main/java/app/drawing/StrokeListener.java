package app.drawing;

/**
 * Notified when stroke color or width changes; width is an int.
 */
public interface StrokeListener {
    void onColorChanged(int i);

    void onStrokeWidthChanged(int i);
}
