package listener;

/**
 * Told the colour name of the theme picked in the theme dialog.
 */
public interface ThemeSelectListener {
    void onThemeSelected(String theme);
}
