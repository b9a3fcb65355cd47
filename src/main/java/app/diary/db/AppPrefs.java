/*
 * Stores and reads app settings as key/value pairs in Android SharedPreferences through static
 * getters and setters. Most methods open the "MyPref" file from the passed Context on every call.
 * The paint-background, file-count and high-quality values live in the app's default preferences
 * instead, which is a separate store. setAnswer, setQuestion and getAnswer use the static prefs
 * and editor fields instead, which only initEditor fills, so it must run before any of them. Every
 * write ends with apply(), which updates the in-memory values at once and saves to disk in the
 * background.
 */
package app.diary.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs {
    /**
     * Handle to the "MyPref" file, assigned only by initEditor and read only by getAnswer.
     */
    private static SharedPreferences prefs;
    /**
     * Editor reused by setAnswer and setQuestion; each of them calls apply() right after its put,
     * so every call is saved on its own.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Key names for values kept in the default preferences rather than "MyPref"; renaming one of
     * these strings means values saved under the old name are no longer found.
     */
    private static String highQualityKey = "pref_high_quality";
    private static String fileCountKey = "filecount";
    private static String paintBgColorKey = "paintbgcolor";
    private static String paintColorOrImageKey = "paint_color_or_image";


    /**
     * Writes through the shared editor, so initEditor must have run first; getAnswer reads the
     * same key back from the same file.
     */
    public static void setAnswer(String ans) {
        editor.putString("answer", ans);
        editor.apply();
    }

    /**
     * Goes through the shared editor, while getQuestion opens "MyPref" from a Context; both reach
     * one file because initEditor also opens "MyPref".
     */
    public static void setQuestion(String ans) {
        editor.putString("question", ans);
        editor.apply();
    }

    /**
     * Setters of this form open "MyPref" with mode 0, which equals Context.MODE_PRIVATE, and build
     * a fresh editor per call, so they need no prior setup.
     */
    public static void setHighlightColor(String color, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putString("highlightcolor", color);
        preferences.apply();
    }

    public static void setFolderSort(int val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putInt("foldersort", val);
        preferences.apply();
    }

    public static void setFontSize(int val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putInt("fontsize", val);
        preferences.apply();
    }

    public static void setTextStyle(String val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putString("textstyle", val);
        preferences.apply();
    }

    public static void setDateStyle(int val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putInt("datestyle", val);
        preferences.apply();
    }

    public static void setLanguagePosition(int val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putInt("languageposition", val);
        preferences.apply();
    }

    public static void setRateUsCount(int val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putInt("RateUsCount", val);
        preferences.apply();
    }

    public static void setPaintBgImage(String val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putString("paintbgimage", val);
        preferences.apply();
    }

    public static void setTextColor(String color, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putString("textcolor", color);
        preferences.apply();
    }

    public static void setFolderViewType(int val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putInt("folderviewtype", val);
        preferences.apply();
    }

    public static void setPatternLock(String val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putString("patternlock", val);
        preferences.apply();
    }

    public static void setDailyBackup(boolean val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putBoolean("dailybackup", val);
        preferences.apply();
    }

    public static void setPatternLockEnable(boolean val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putBoolean("patternlockenable", val);
        preferences.apply();
    }

    public static void setFingerprintSupport(boolean val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putBoolean("fingerprintsupport", val);
        preferences.apply();
    }

    public static void setCheck123(boolean val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putBoolean("check123", val);
        preferences.apply();
    }

    public static void setNightMode(boolean val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putBoolean("nightmode", val);
        preferences.apply();
    }

    public static void setRecycleBin(boolean val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putBoolean("recyclebin", val);
        preferences.apply();
    }

    public static void setNoteSort(int val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putInt("notesort", val);
        preferences.apply();
    }

    public static void setBackupDate(String val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putString("backupdate", val);
        preferences.apply();
    }

    public static void setTheme(String val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        preferences.putString("theme", val);
        preferences.apply();
    }

    public static void setBackupWarning(boolean val, Context context) {
        SharedPreferences.Editor preferences = context.getSharedPreferences("MyPref", 0).edit();
        // getBackupWarning reads this exact key string, so the two must be changed together or
        // earlier saved choices stop being found.
        preferences.putBoolean("backupwarring", val);
        preferences.apply();
    }


    /**
     * Getters return the given default when the key was never written; for example, with no saved
     * theme this returns "blue".
     */
    public static String getTheme(Context context) {
        return context.getSharedPreferences("MyPref", 0).getString("theme", "blue");
    }

    public static String getTextStyle(Context context) {
        return context.getSharedPreferences("MyPref", 0).getString("textstyle", "Fonts/OpenSans.ttf");
    }

    public static int getFontSize(Context context) {
        return context.getSharedPreferences("MyPref", 0).getInt("fontsize", 16);
    }

    public static int getDateStyle(Context context) {
        return context.getSharedPreferences("MyPref", 0).getInt("datestyle", 1);
    }


    public static String getHighlightColor(Context context) {
        // Colors are kept as strings, "#ffff00" by default, and are returned unparsed.
        return context.getSharedPreferences("MyPref", 0).getString("highlightcolor", "#ffff00");

    }

    public static String getTextColor(Context context) {
        return context.getSharedPreferences("MyPref", 0).getString("textcolor", "#000000");
    }

    public static int getLanguagePosition(Context context) {
        return context.getSharedPreferences("MyPref", 0).getInt("languageposition", 0);
    }

    public static int getFolderSort(Context context) {
        return context.getSharedPreferences("MyPref", 0).getInt("foldersort", 0);

    }

    public static int getRateUsCount(Context context) {
        // Returns 1 when never set, unlike the sort and view-type getters, which default to 0.
        return context.getSharedPreferences("MyPref", 0).getInt("RateUsCount", 1);
    }

    public static int getNoteSort(Context context) {
        return context.getSharedPreferences("MyPref", 0).getInt("notesort", 0);
    }

    public static String getBackupDate(Context context) {
        // Returns "" when setBackupDate was never called, so callers see an empty result for the
        // unset case.
        return context.getSharedPreferences("MyPref", 0).getString("backupdate", "");
    }

    public static int getFolderViewType(Context context) {
        return context.getSharedPreferences("MyPref", 0).getInt("folderviewtype", 0);
    }

    public static String getPatternLock(Context context) {
        // Same empty-string default as getBackupDate; an unset value cannot be told apart from an
        // empty string that was stored.
        return context.getSharedPreferences("MyPref", 0).getString("patternlock", "");
    }

    public static boolean getBackupWarning(Context context) {
        // Defaults to true, so this reads true until setBackupWarning(false) is stored.
        return context.getSharedPreferences("MyPref", 0).getBoolean("backupwarring", true);

    }

    public static boolean getDailyBackup(Context context) {
        // Defaults to true, as getBackupWarning and getRecycleBin do, while the pattern-lock,
        // check123 and night-mode getters default to false.
        return context.getSharedPreferences("MyPref", 0).getBoolean("dailybackup", true);
    }

    public static boolean getPatternLockEnable(Context context) {
        return context.getSharedPreferences("MyPref", 0).getBoolean("patternlockenable", false);
    }

    public static boolean getCheck123(Context context) {
        return context.getSharedPreferences("MyPref", 0).getBoolean("check123", false);
    }

    public static String getAnimation(Context context) {
        // No method here writes the "animation" key, so this returns the default unless the key is
        // written to "MyPref" elsewhere.
        return context.getSharedPreferences("MyPref", 0).getString("animation", "SlideInBottomAnimationAdapter");
    }

    public static boolean getNightMode(Context context) {
        return context.getSharedPreferences("MyPref", 0).getBoolean("nightmode", false);
    }

    public static boolean getRecycleBin(Context context) {
        return context.getSharedPreferences("MyPref", 0).getBoolean("recyclebin", true);
    }

    public static String getQuestion(Context context) {
        return context.getSharedPreferences("MyPref", 0).getString("question", "");

    }

    public static String getAnswer() {
        // Reads through the static prefs field instead of a Context, so initEditor must run first;
        // it sees the same "MyPref" file that setAnswer writes.
        return prefs.getString("answer", "");
    }


    public static String getPaintBgImage(Context context) {
        return context.getSharedPreferences("MyPref", 0).getString("paintbgimage", "");
    }

    /**
     * Opens "MyPref" and caches both the preferences and one editor in static fields for
     * setAnswer, setQuestion and getAnswer; calling it again replaces both.
     */
    public static void initEditor(Context context) {
        prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = prefs.edit();

    }


    public static int getFileCount(Context context) {
        // Reads the default preferences, not "MyPref", so this count is separate from everything
        // initEditor and the Context-based setters touch.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(fileCountKey, 0);
    }

    /**
     * Stores 0 under the file-count key in the default preferences, so the next getFileCount
     * returns 0.
     */
    public static void resetFileCount(Context context, int val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(fileCountKey, 0);
        editor.apply();
    }

    public static int getPaintBgColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when unset; as an ARGB int that is fully transparent black.
        return prefs.getInt(paintBgColorKey, 0);
    }

    public static void setPaintBgColor(Context context, int color) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(paintBgColorKey, color);
        editor.apply();
    }

    public static boolean getPaintColorOrImage(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the flag written by setPaintColorOrImage, false when it was never written.
        return prefs.getBoolean(paintColorOrImageKey, false);
    }

    public static void setPaintColorOrImage(Context context, boolean isColor) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(paintColorOrImageKey, isColor);
        editor.apply();
    }

    public static boolean getHighQuality(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // No method here writes this key, so this reads the default-preferences value, or false
        // when it is absent.
        return prefs.getBoolean(highQualityKey, false);
    }
}
