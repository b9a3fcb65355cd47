package utils;

/**
 * Flags that screens share while the app runs.
 */
public class AppFlags {

    /**
     * Set when the recordings change, as when a recording is saved. The recordings list reloads
     * once on its next resume and clears it.
     */
    public static boolean recordingsChanged = false;
}
