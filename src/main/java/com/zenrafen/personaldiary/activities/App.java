/*
 * Starts the app-wide ad helper and the preferences editor once, when the application process is
 * created.
 */
package com.zenrafen.personaldiary.activities;

import android.app.Application;

import app.dialog.AdsHelper;
import app.diary.db.AppPrefs;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Both helpers are set up here, before any activity runs, so activities can load banners
        // and read preferences.
        AdsHelper.INSTANCE.initialize(this);
        AppPrefs.initEditor(this);
    }
}
