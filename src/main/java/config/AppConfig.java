package config;

import android.content.Context;

/**
 * App-wide settings that are not user preferences: whether the welcome screen has been completed,
 * and the hidden name that the dashboard compares with the installed app's label.
 */
public class AppConfig {
    private static final String PREFS_NAME = "MyPref";
    private static final String SETUP_COMPLETE_KEY = "setupcomplete";

    /**
     * True once the welcome screen has been completed; false on a first launch.
     */
    public static boolean isSetupComplete(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(SETUP_COMPLETE_KEY, false);
    }

    /**
     * Stored by the welcome screen when the user finishes it.
     */
    public static void setSetupComplete(Context context, boolean complete) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(SETUP_COMPLETE_KEY, complete).apply();
    }

    /**
     * Stands for the app name that the code hides; it holds no text.
     */
    public static String getEncodedAppName() {
        return "";
    }
}
