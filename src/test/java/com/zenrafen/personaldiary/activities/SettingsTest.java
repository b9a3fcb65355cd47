/*
 * Exercises the settings screen under Robolectric, where start builds SettingActivity and keeps
 * its controller so tests can fetch the new instance after a setting recreates the activity. Each
 * click idles the paused main looper so dialogs and recreation happen before the asserts run.
 * Stored values are read back through AppPrefs, and screen state through views of the current
 * instance. Dialogs are taken as the latest one shown, and colours are read from ColorDrawable
 * backgrounds and swatches.
 */
package com.zenrafen.personaldiary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenrafen.personaldiary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.diary.db.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.Constants;

/**
 * Settings: theme, night mode, colours, text style, font size, language, date style, daily backup
 * and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A field because recreate swaps the activity, and controller.get() afterwards returns the new
     * instance.
     */
    private ActivityController<SettingActivity> controller;

    private SettingActivity start() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // Runs tasks posted during setup so the screen is settled before the first click.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the screen and lets the main thread run what it posted. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting that the dialog is showing makes a click that opens nothing fail here instead
        // of acting on an earlier, closed dialog.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The background colour of the screen's layout. */
    private static int backgroundOf(SettingActivity activity) {
        // The first child of the content frame is the layout root the activity set; the cast
        // expects a plain colour background.
        View layout = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((ColorDrawable) layout.getBackground()).getColor();
    }

    private static int colorOf(ImageView swatch) {
        return ((ColorDrawable) swatch.getDrawable()).getColor();
    }

    @Test
    public void themePickStoresRecreatesAndToasts() {
        SettingActivity settings = start();
        click(settings.findViewById(R.id.ll_theme));
        click(latestDialog().findViewById(R.id.ll_red));

        assertEquals("red", AppPrefs.getTheme(settings));
        assertEquals("red theme selected", ShadowToast.getTextOfLatestToast());
        // Picking a theme recreates the activity; the new instance resolves colorPrimary to
        // colorRed, so the theme applies on creation.
        SettingActivity recreated = controller.get();
        assertNotSame(settings, recreated);
        TypedValue primary = new TypedValue();
        recreated.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(recreated.getColor(R.color.colorRed), primary.data);
        assertEquals("red Theme", ((TextView) recreated.findViewById(R.id.tv_themes_color)).getText().toString());
    }

    @Test
    public void darkThemeSwitchStoresItsStateBothWays() {
        SettingActivity settings = start();
        click(settings.findViewById(R.id.ll_theme));
        View dark = latestDialog().findViewById(R.id.switch_dark_theme);
        click(dark);
        assertTrue(AppPrefs.getNightMode(settings));
        click(dark);
        assertFalse(AppPrefs.getNightMode(settings));
    }

    @Test
    public void nightModeSwapsLayoutAndBlackTextColour() {
        SettingActivity settings = start();
        // Black text is swapped to white when night mode turns on and back to black when it turns
        // off; the night layout uses nightModeColor as its background.
        AppPrefs.setTextColor("#000000", settings);
        click(settings.findViewById(R.id.switch_night_mode));

        assertTrue(AppPrefs.getNightMode(settings));
        assertEquals("#FFFFFF", AppPrefs.getTextColor(settings));
        SettingActivity night = controller.get();
        assertNotSame(settings, night);
        assertEquals(night.getColor(R.color.nightModeColor), backgroundOf(night));

        click(night.findViewById(R.id.switch_night_mode));
        assertFalse(AppPrefs.getNightMode(night));
        assertEquals("#000000", AppPrefs.getTextColor(night));
        assertEquals(night.getColor(R.color.colorWhite), backgroundOf(controller.get()));
    }

    @Test
    public void nightModeKeepsAColouredText() {
        SettingActivity settings = start();
        // A non-black colour is left unchanged by the night-mode switch.
        AppPrefs.setTextColor("#FF0000", settings);
        click(settings.findViewById(R.id.switch_night_mode));
        assertEquals("#FF0000", AppPrefs.getTextColor(settings));
    }

    /** Opens the colour picker from a row, drags to full saturation and brightness, presses OK. */
    private static void pickRed(SettingActivity settings, int row) {
        click(settings.findViewById(row));
        AlertDialog picker = (AlertDialog) latestDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The picker must be laid out; with a width of 0 the touch would land on the left edge.
        assertTrue(square.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // Touching the top-right corner picks full saturation at the right edge and full
        // brightness at the top; with the picker's starting hue the tests expect pure red.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, square.getWidth(), 0, 0));
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void colourPickerStoresHexAndFillsSwatch() {
        SettingActivity settings = start();
        pickRed(settings, R.id.rl_textcolor);
        assertEquals("#ff0000", AppPrefs.getTextColor(settings));
        // Picking the text colour leaves the yellow highlight as it was; the second pick shows the
        // reverse.
        assertEquals("#ffff00", AppPrefs.getHighlightColor(settings));
        assertEquals(0xFFFF0000, colorOf(settings.findViewById(R.id.circleimageview_text_color)));

        AppPrefs.setTextColor("#000000", settings);
        pickRed(settings, R.id.rl_highlight);
        assertEquals("#ff0000", AppPrefs.getHighlightColor(settings));
        assertEquals("#000000", AppPrefs.getTextColor(settings));
        assertEquals(0xFFFF0000, colorOf(settings.findViewById(R.id.circleimageview_highlight_color)));
    }

    @Test
    public void textStyleDialogShowsNineFontsAndStoresPick() {
        SettingActivity settings = start();
        // Roboto is stored before opening the dialog so that only the third entry is marked.
        AppPrefs.setTextStyle(Constants.robotoFontPath, settings);
        click(settings.findViewById(R.id.ll_text_style));
        Dialog dialog = latestDialog();
        int[] ids = {R.id.tv_text_style0, R.id.tv_text_style1, R.id.tv_text_style2, R.id.tv_text_style3,
                R.id.tv_text_style4, R.id.tv_text_style5, R.id.tv_text_style6, R.id.tv_text_style7,
                R.id.tv_text_style8};
        Set<Object> faces = new HashSet<>();
        for (int i = 0; i < ids.length; i++) {
            TextView font = dialog.findViewById(ids[i]);
            faces.add(font.getTypeface());
            // Only the stored font (Roboto, the third) is marked.
            assertEquals(i == 2, font.getBackground() != null);
        }
        // Nine distinct Typeface objects, so each entry is shown in its own font.
        assertEquals(9, faces.size());

        click(dialog.findViewById(R.id.tv_text_style3));
        assertFalse(dialog.isShowing());
        // Tapping the fourth entry closes the dialog, stores the Raleway path and shows its name
        // on the screen.
        assertEquals(Constants.ralewayFontPath, AppPrefs.getTextStyle(settings));
        assertEquals("Raleway", ((TextView) settings.findViewById(R.id.tv_text_style)).getText().toString());
    }

    @Test
    public void fontSizePickerStoresAndShowsEachStep() {
        SettingActivity settings = start();
        click(settings.findViewById(R.id.ll_font_size));
        NumberPicker picker = latestDialog().findViewById(R.id.numberpicker);
        assertEquals(10, picker.getMinValue());
        assertEquals(40, picker.getMaxValue());
        assertEquals(16, picker.getValue());

        // DPAD_DOWN moves the picker by one step through a scroll animation; twenty rounds of 50
        // ms with computeScroll let the scroller finish, so the value goes from 16 to 17 and the
        // change is stored.
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            picker.computeScroll();
        }
        assertEquals(17, picker.getValue());
        assertEquals(17, AppPrefs.getFontSize(settings));
        assertEquals("17", ((TextView) settings.findViewById(R.id.tv_font_size)).getText().toString());
    }

    @Test
    public void languagePickStoresToastsAndRecreatesInIt() {
        SettingActivity settings = start();
        click(settings.findViewById(R.id.ll_language));
        RadioGroup group = latestDialog().findViewById(R.id.rg_language);
        // One radio button per language name, with the first checked by default.
        assertEquals(AppUtils.getLanguageNames().length, group.getChildCount());
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());

        // Index 2 is expected to recreate the screen in the "es" locale; the toast begins with
        // that language name followed by a space.
        click(group.getChildAt(2));
        assertEquals(2, AppPrefs.getLanguagePosition(settings));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(AppUtils.getLanguageName(2) + " "));
        SettingActivity recreated = controller.get();
        assertNotSame(settings, recreated);
        assertEquals("es", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(AppUtils.getLanguageName(2),
                ((TextView) recreated.findViewById(R.id.tv_language)).getText().toString());
    }

    @Test
    public void dateStyleBoxesStoreOneToFourAndMarkTheChosen() {
        SettingActivity settings = start();
        int[] boxes = {R.id.ll_style1, R.id.ll_style2, R.id.ll_style3, R.id.ll_style4};
        // Goes from style 4 down to 1 so each click changes the choice; after each, only the
        // chosen box has a background.
        for (int n = 4; n >= 1; n--) {
            click(settings.findViewById(boxes[n - 1]));
            assertEquals(n, AppPrefs.getDateStyle(settings));
            for (int b = 0; b < 4; b++) {
                assertEquals(b == n - 1, settings.findViewById(boxes[b]).getBackground() != null);
            }
        }
    }

    @Test
    public void dailyBackupSwitchIsStored() {
        SettingActivity settings = start();
        View daily = settings.findViewById(R.id.switch_daily_backup);
        // The daily backup starts on: the first click stores false and the second stores true.
        click(daily);
        assertFalse(AppPrefs.getDailyBackup(settings));
        click(daily);
        assertTrue(AppPrefs.getDailyBackup(settings));
    }

    @Test
    public void checkForUpdateWithoutStoreSaysNoUpdate() throws InterruptedException {
        SettingActivity settings = start();
        click(settings.findViewById(R.id.rl_checkupdate));
        Dialog loading = latestDialog();
        // The update check finishes in real time rather than on the paused looper, so the loop
        // sleeps up to 100 x 50 ms = 5 s and idles between sleeps until the loading dialog closes.
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(loading.isShowing());
        assertEquals(settings.getString(R.string.no_update_availabel), ShadowToast.getTextOfLatestToast());
    }
}
