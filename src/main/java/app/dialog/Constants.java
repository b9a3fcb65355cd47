package app.dialog;

import android.graphics.Bitmap;

/**
 * Flags and values that the screens hand to each other in the same process, and the asset paths
 * of the nine fonts of the text style dialog.
 */
public class Constants {
    /**
     * Set when the language, text style or theme changes or a trashed item is restored, so that the
     * dashboard restarts once.
     */
    public static boolean restartDashboard = false;

    /**
     * One-shot "notes changed" flag: set by the note editor after a save, cleared by the notes
     * list when it reloads.
     */
    public static boolean enabled = false;

    /**
     * The drawing handed from the painting screen to the screen that shows it full size.
     */
    public static Bitmap bitmap;

    /**
     * The intent action with which a trashed note is opened read-only in the note editor.
     */
    public static String comeFromTrashText = "come_from_trash";

    /**
     * The intent action with which the pattern screen changes an existing pattern.
     */
    public static String patternChangeText = "pattern_change";

    public static String tusjFontPath = "Fonts/Tusj.ttf";
    public static String playfairFontPath = "Fonts/PlayfairDisplay.ttf";
    public static String robotoFontPath = "Fonts/Roboto.ttf";
    public static String ralewayFontPath = "Fonts/Raleway.ttf";
    public static String sweetHipsterFontPath = "Fonts/SweetHipster.ttf";
    public static String fondyScriptFontPath = "Fonts/FondyScript.ttf";
    public static String montserratFontPath = "Fonts/Montserrat.ttf";
    public static String ropestFontPath = "Fonts/Ropest.ttf";
    public static String pacificoFontPath = "Fonts/Pacifico.ttf";
}
