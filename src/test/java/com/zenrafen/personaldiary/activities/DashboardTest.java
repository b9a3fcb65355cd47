/*
 * Drives DashBoardActivity under Robolectric with a real DiaryDatabaseHelper. open() builds the
 * activity and checks that the ll_check123Failed panel is showing. It then calls setupViews
 * through reflection and updateGridIcon, and lays the window out at 1080x1920 so that list rows
 * exist. Tests click views, answer the latest dialog and read back list rows, the database,
 * AppPrefs, toasts and the intents the screen starts. AsyncTasks run inline, but the search tests
 * poll with waitFor, because the filtered list is not in place when setText returns.
 */
package com.zenrafen.personaldiary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.Util.swipereveallayout.SwipeRevealLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.dialog.AppUtils;
import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;
import model.Folder;

/**
 * The dashboard's folder screen, reached behind the not-original panel through its own setupViews().
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Works on the same app database as the activity, so rows inserted here show up when the
     * screen opens.
     */
    private DiaryDatabaseHelper db;

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread, so loads and deletes finish before the click
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = new DiaryDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 5 ms apart (about a second), idling the main looper each round so
        // that posted updates land. The final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void click(View view) {
        // performClick answers false when the view has no click listener, so this also catches an
        // unwired view.
        assertTrue(view.performClick());
        idle();
    }

    private static DashBoardActivity open() throws Exception {
        DashBoardActivity a = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The activity comes up showing this panel, and the folder screen is built only by the
        // setupViews call below.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_check123Failed).getVisibility());
        Method setupViews = DashBoardActivity.class.getDeclaredMethod("setupViews");
        // setAccessible lets the reflective call through whatever its access level.
        setupViews.setAccessible(true);
        setupViews.invoke(a);
        a.updateGridIcon();
        idle();
        layout(a);
        return a;
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // An exact measure and layout make the RecyclerView bind its visible rows; the draw goes
        // to a throwaway bitmap.
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    private static RecyclerView list(Activity a) {
        // Laid out again on each call, since adapter changes appear as rows only after the next
        // layout.
        layout(a);
        return a.findViewById(R.id.recyclerView);
    }

    private static View item(Activity a, int position) {
        // findViewByPosition answers null for a row that is not laid out, so callers ask only for
        // rows that fit on screen.
        return list(a).getLayoutManager().findViewByPosition(position);
    }

    private static String name(Activity a, int position) {
        return ((TextView) item(a, position).findViewById(R.id.tv_foldername)).getText().toString();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void addThroughDialog(DashBoardActivity a, String name) {
        click(a.findViewById(R.id.floating_add_folder));
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_rename_playlist)).setText(name);
        click(dialog.findViewById(R.id.btn_rename));
    }

    private Intent clickAndGetStarted(DashBoardActivity a, int id) {
        click(a.findViewById(id));
        // Takes the oldest started intent not yet read, or null if the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsFoldersNewestFirstWithNoteCounts() throws Exception {
        db.insertFolder("Older", "1");
        db.insertFolder("Newer", "2");
        db.insertNote("t", "d", "2", "01-02-2024 10:00:00 AM", "u1");
        DashBoardActivity a = open();
        assertEquals(2, list(a).getAdapter().getItemCount());
        // Folder 2 was inserted last and is listed first. Its note gives a count of "1", while
        // folder 1 shows "0".
        assertEquals("Newer", name(a, 0));
        assertEquals("1", ((TextView) item(a, 0).findViewById(R.id.tv_count)).getText());
        assertEquals("0", ((TextView) item(a, 1).findViewById(R.id.tv_count)).getText());
    }

    @Test
    public void gridToggleIsStoredAndSwapsColumnsAndIcon() throws Exception {
        db.insertFolder("A", "1");
        DashBoardActivity a = open();
        ImageView toggle = a.findViewById(R.id.iv_grid_view);
        click(toggle);
        // The stored view type flips to 1 for grid and back to 0 for list.
        assertEquals(1, AppPrefs.getFolderViewType(a));
        RecyclerView.LayoutManager manager = list(a).getLayoutManager();
        assertTrue(manager instanceof GridLayoutManager);
        // In grid mode, the span count is one more than AppUtils.getGridSpace.
        assertEquals(AppUtils.getGridSpace(a) + 1, ((GridLayoutManager) manager).getSpanCount());
        // The icon shows the mode the next tap switches to.
        assertEquals(R.drawable.ic_list_view, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        click(toggle);
        assertEquals(0, AppPrefs.getFolderViewType(a));
        assertFalse(list(a).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.drawable.ic_grid_view, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyDatabaseShowsEmptyViewAndBlankNameKeepsAddDialog() throws Exception {
        DashBoardActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_data_found).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recyclerView).getVisibility());
        // The add-to-folder option opens a dialog with the same name field and button.
        click(a.findViewById(R.id.iv_option_add_to_folder));
        Dialog dialog = dialog();
        EditText field = dialog.findViewById(R.id.et_rename_playlist);
        // A name of only spaces counts as blank: the dialog stays open, the field shows an error
        // and no folder is written.
        field.setText("   ");
        click(dialog.findViewById(R.id.btn_rename));
        assertTrue(dialog.isShowing());
        assertNotNull(field.getError());
        assertEquals(0, db.getFolders().size());
    }

    @Test
    public void twoFoldersAddedTheSameDayGetTheirOwnIds() throws Exception {
        DashBoardActivity a = open();
        addThroughDialog(a, "Work");
        // A short pause between the two adds. The ids must differ, and the folder added later is
        // listed first.
        Thread.sleep(2);
        addThroughDialog(a, "Home");
        ArrayList<Folder> folders = db.getFolders();
        assertEquals(2, folders.size());
        assertNotEquals(folders.get(0).getFolderId(), folders.get(1).getFolderId());
        assertEquals("Home", name(a, 0));
        assertEquals("Work", name(a, 1));
    }

    @Test
    public void renameFromTheOpenedItem() throws Exception {
        db.insertFolder("Diary", "1");
        DashBoardActivity a = open();
        // A long press opens the swipe layout, showing the row's rename and delete icons.
        assertTrue(item(a, 0).findViewById(R.id.view_foreground).performLongClick());
        assertTrue(((SwipeRevealLayout) item(a, 0).findViewById(R.id.swipelayout)).isOpened());
        click(item(a, 0).findViewById(R.id.restore_icon));
        Dialog dialog = dialog();
        EditText field = dialog.findViewById(R.id.et_rename_playlist);
        // The rename field starts with the current name.
        assertEquals("Diary", field.getText().toString());
        field.setText("");
        click(dialog.findViewById(R.id.btn_rename));
        // An empty name is refused with an error on the field, and the dialog stays open.
        assertNotNull(field.getError());
        field.setText("Journal");
        click(dialog.findViewById(R.id.btn_rename));
        assertEquals("Journal", db.getFolders().get(0).getFolderName());
        assertEquals(a.getString(R.string.folder_renamed_successfull), ShadowToast.getTextOfLatestToast());
        assertEquals("Journal", name(a, 0));
    }

    @Test
    public void deleteAsksFirstThenRemovesFolderAndNotesFromTheTop() throws Exception {
        db.insertFolder("A1", "1");
        db.insertNote("t", "d", "1", "01-02-2024 10:00:00 AM", "u1");
        db.insertFolder("B2", "2");
        db.insertFolder("C3", "3");
        DashBoardActivity a = open();
        click(item(a, 0).findViewById(R.id.delete_icon));
        // Choosing No leaves all three folders.
        click(dialog().findViewById(R.id.btn_no));
        assertEquals(3, db.getFolders().size());
        // Deleting the top row twice removes C3 and then B2, newest first.
        for (int i = 0; i < 2; i++) {
            click(item(a, 0).findViewById(R.id.delete_icon));
            click(dialog().findViewById(R.id.btn_yes));
        }
        assertEquals(1, list(a).getAdapter().getItemCount());
        assertEquals("A1", name(a, 0));
        assertEquals("A1", db.getFolders().get(0).getFolderName());
        // Folder 1's note stays until its own folder is deleted.
        assertEquals(1, db.countNotesInFolder("1"));
        click(item(a, 0).findViewById(R.id.delete_icon));
        click(dialog().findViewById(R.id.btn_yes));
        assertEquals(0, db.getFolders().size());
        // Deleting that folder also removes its note, and the empty view returns.
        assertEquals(0, db.countNotesInFolder("1"));
        assertEquals(0, list(a).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_data_found).getVisibility());
    }

    @Test
    public void sortChoiceIsStoredAndApplied() throws Exception {
        // Lower-case beta shows that the sort ignores case. Z to A gives Gamma, beta, Alpha, while
        // a case-sensitive order would put beta before Gamma.
        db.insertFolder("beta", "1");
        db.insertFolder("Alpha", "2");
        db.insertFolder("Gamma", "3");
        DashBoardActivity a = open();
        click(a.findViewById(R.id.iv_sort));
        Dialog dialog = dialog();
        ((RadioButton) dialog.findViewById(R.id.rb_ztoa)).setChecked(true);
        click(dialog.findViewById(R.id.btn_save));
        // Z to A is stored as sort value 2.
        assertEquals(2, AppPrefs.getFolderSort(a));
        assertEquals("Gamma", name(a, 0));
        assertEquals("beta", name(a, 1));
        assertEquals("Alpha", name(a, 2));
    }

    @Test
    public void searchFiltersIgnoringCaseAndCancelHidesBar() throws Exception {
        db.insertFolder("Work", "1");
        db.insertFolder("Home", "2");
        DashBoardActivity a = open();
        click(a.findViewById(R.id.iv_search));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_search_appbar).getVisibility());
        EditText search = a.findViewById(R.id.et_search);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        View empty = a.findViewById(R.id.ll_no_data_found);
        // The filter ignores case, so "WO" keeps Work.
        search.setText("WO");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Work", name(a, 0));
        search.setText("");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        search.setText("xyz");
        // A term with no match empties the list and shows the empty view.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        click(a.findViewById(R.id.iv_search_cancel));
        // Cancel hides the search bar and brings the normal app bar back.
        assertEquals(View.GONE, a.findViewById(R.id.rl_search_appbar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_appbar).getVisibility());
    }

    @Test
    public void folderDeletedWhileSearchingStaysGoneOnceSearchClears() throws Exception {
        db.insertFolder("Work", "1");
        db.insertFolder("Home", "2");
        DashBoardActivity a = open();
        EditText search = a.findViewById(R.id.et_search);
        // Typed without opening the search bar first; the filter still applies.
        search.setText("WO");
        waitFor(() -> list(a).getAdapter().getItemCount() == 1);
        click(item(a, 0).findViewById(R.id.delete_icon));
        click(dialog().findViewById(R.id.btn_yes));
        // A delete made while filtered must also leave the full list, so clearing the search shows
        // only Home.
        search.setText("");
        waitFor(() -> list(a).getAdapter().getItemCount() == 1);
        assertEquals("Home", name(a, 0));
    }

    @Test
    public void tappingFolderOpensItsNotes() throws Exception {
        db.insertFolder("Trips", "42");
        DashBoardActivity a = open();
        // Tapping the row's foreground opens ShowNotesActivity with the folder's id and name as
        // extras.
        click(item(a, 0).findViewById(R.id.view_foreground));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowNotesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("folder_id"));
        assertEquals("Trips", intent.getStringExtra("folder_name"));
    }

    @Test
    public void drawerOpensWithShrunkContentAndItemsOpenScreens() throws Exception {
        DashBoardActivity a = open();
        DrawerLayout drawer = a.findViewById(R.id.drawer);
        click(a.findViewById(R.id.iv_menu));
        // Up to 60 steps of 20 ms of looper time, laid out again each step, give the drawer
        // animation time to finish.
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout(a);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The content behind the open drawer is scaled below 90%.
        assertTrue(a.findViewById(R.id.rl_content).getScaleX() < 0.9f);
        // The menu icon becomes a back arrow while the drawer is open.
        assertEquals(R.drawable.ic_back,
                shadowOf(((ImageView) a.findViewById(R.id.iv_menu)).getDrawable()).getCreatedFromResId());
        int[] items = {R.id.tv_paint, R.id.tv_recording, R.id.tv_settings, R.id.tv_trash, R.id.tv_local_backup};
        Class<?>[] screens = {PaintingActivity.class, ShowRecordingActivity.class, SettingActivity.class,
                TrashActivity.class, BackUpAndRestoreActivity.class};
        // Each drawer item starts its own screen; items and screens are paired by index.
        for (int i = 0; i < items.length; i++) {
            assertEquals(screens[i].getName(), clickAndGetStarted(a, items[i]).getComponent().getClassName());
        }
        // Closed without animation. The drive backup item then starts no activity.
        drawer.closeDrawer(GravityCompat.START, false);
        assertNull(clickAndGetStarted(a, R.id.tv_drive_backup));
    }

    @Test
    public void shareHelpAndRateSendTheirIntents() throws Exception {
        DashBoardActivity a = open();
        Intent share = clickAndGetStarted(a, R.id.tv_share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends plain text that contains the store URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AppUtils.getPlayStoreUrl()));
        Intent help = clickAndGetStarted(a, R.id.tv_help);
        // Help opens an email to the support address through ACTION_SENDTO.
        assertEquals(Intent.ACTION_SENDTO, help.getAction());
        assertEquals("support@diary.example", help.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent rate = clickAndGetStarted(a, R.id.tv_rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate views the store URL directly.
        assertEquals(AppUtils.getPlayStoreUrl(), rate.getDataString());
    }

    @Test
    public void backAsksBeforeLeavingAndNoStays() throws Exception {
        DashBoardActivity a = open();
        // Back asks first; No closes the dialog and keeps the activity open.
        a.onBackPressed();
        Dialog dialog = dialog();
        click(dialog.findViewById(R.id.btn_no));
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void rateDialogOnceLaunchCountPasses200() throws Exception {
        // A stored launch count of 200 is raised to 201 on this start, with no dialog. The next
        // start, now above 200, shows the rate dialog.
        AppPrefs.setRateUsCount(200, RuntimeEnvironment.getApplication());
        DashBoardActivity a = open();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(201, AppPrefs.getRateUsCount(a));
        open();
        assertNotNull(dialog().findViewById(R.id.btn_ok));
    }

    @Test
    public void dailyBackupRunsOnStartWhenADayOld() throws Exception {
        AppPrefs.setDailyBackup(true, RuntimeEnvironment.getApplication());
        // An old backup date, with daily backup on, makes the start run a backup.
        AppPrefs.setBackupDate("01-01-2020 10:00:00 AM", RuntimeEnvironment.getApplication());
        db.insertFolder("Diary", "1");
        DashBoardActivity a = open();
        // The stored date now begins with today's date, and today's backup file is not empty.
        assertTrue(AppPrefs.getBackupDate(a).startsWith(AppUtils.getCurrentDate()));
        assertTrue(new File(AppUtils.getBackupDirectory(), "PersonalDiaryBackup-" + AppUtils.getCurrentDate() + ".txt").length() > 0);
    }

    @Test
    public void bannerGoesIntoAdContainer() throws Exception {
        // The banner ad view is the first child of the ad container.
        assertTrue(((ViewGroup) open().findViewById(R.id.rl_ads)).getChildAt(0) instanceof AdView);
    }
}
