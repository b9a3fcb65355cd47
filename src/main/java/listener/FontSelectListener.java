package listener;

/**
 * Told the display name of the font picked in the text style dialog.
 */
public interface FontSelectListener {
    void onFontSelected(String fontName);
}
