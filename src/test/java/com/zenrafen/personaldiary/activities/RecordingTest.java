/*
 * Drives the diary's recorder and recordings-list screens under Robolectric, feeding them files
 * created in the app's Recordings folder on external storage and media lengths registered with the
 * shadow media player. Each test builds an activity, answers its permission requests through
 * answer, and advances the paused main looper with idle or idleFor so posted work and timers run
 * before it asserts. setUp must run first so that the shared flag, the click guard, the inline
 * AsyncTask executor and the player capture start fresh for each test. Helpers item and text lay
 * out the RecyclerView and read row fields, and nextStarted skips the permission-request intents
 * the shadow records as started activities.
 */
package com.zenrafen.personaldiary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.services.RecordingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import app.dialog.AppUtils;
import utils.AppFlags;

/**
 * The voice recorder, the recordings list, playback, and share, rename and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    /**
     * Folder the tests expect both screens to use, created in setUp and filled by recording().
     */
    private File dir;
    /**
     * Newest MediaPlayer created anywhere, set by the create listener in setUp, so playback tests
     * can reach the player that the dialog made without access to the dialog's fields.
     */
    private MediaPlayer lastPlayer;

    @Before
    public void setUp() {
        // Static flag that lives on across tests in the same JVM; resetting it keeps a recording
        // made by an earlier test from forcing a list reload.
        AppFlags.recordingsChanged = false;
        // ButterKnife's click guard is turned back on by a task on the main looper, which a
        // test's end drops.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Runs AsyncTask work on the calling thread, so any task the screens start completes
        // inside the click or idle that triggers it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = player);
        // Built from the app_name string plus "/Recordings", so it is the same path whatever name
        // the app resources give.
        dir = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/Recordings");
        // The mkdirs result is ignored because the folder may already exist.
        dir.mkdirs();
    }

    private static void idle() {
        // The main looper is paused, so posted tasks run only here; idle runs what is already due
        // without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the main looper run what the click posts. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Answers the activity's permission request the way the system does. */
    private static void answer(Activity activity, int code, String[] names, int result) {
        // One result per permission name, all set to the same value; 0 equals PERMISSION_GRANTED.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // A result delivered under the "@android:requestPermissions:" key is routed by the
        // platform to onRequestPermissionsResult with the given code, just as the real permission
        // screen does.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", code,
                Activity.RESULT_OK, data);
        idle();
    }

    /** The next activity started, past the system's permission requests. */
    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // requestPermissions is recorded as a started activity with this action; the loop drops
        // those so callers see the real next activity, or null if none.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** A recording file that the player knows to last the given milliseconds. */
    private File recording(String name, int length) throws Exception {
        File file = new File(dir, name);
        // Fails if the name already exists, so each test must use distinct file names.
        assertTrue(file.createNewFile());
        // Registers the length in milliseconds, with a preparation delay of 0, under the file's
        // absolute path; a player given that path then reports this duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(length, 0));
        return file;
    }

    /** Opens the list and grants the storage permissions that it asks for. */
    private static ActivityController<ShowRecordingActivity> openList() {
        ActivityController<ShowRecordingActivity> controller =
                Robolectric.buildActivity(ShowRecordingActivity.class).setup();
        ShowRecordingActivity activity = controller.get();
        // setup() runs the activity to resumed, during which the list asks for permissions with
        // code 101; answer then grants all three with result 0.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(activity, 101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 0);
        return controller;
    }

    private static View item(ShowRecordingActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Without measuring and laying out, the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; only positions that fit in the 1080x1920
        // area can be fetched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void recordStartsAndStopsTheServiceAndKeepsTheFile() {
        // Granted up front so that the record click starts the service at once instead of asking
        // for permission, as refusedRecordPermissionToasts shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<VoiceRecorderActivity> controller =
                Robolectric.buildActivity(VoiceRecorderActivity.class).setup();
        VoiceRecorderActivity activity = controller.get();
        View record = activity.findViewById(R.id.btnRecord);

        click(record);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(RecordingService.class.getName(), started.getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnpause).getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("Recording.", text(activity.getWindow().getDecorView(), R.id.recording_status_text));
        // Robolectric does not run a service when it is started; building it from the activity's
        // intent runs its create and start callbacks with startId 1.
        ServiceController<RecordingService> service =
                Robolectric.buildService(RecordingService.class, started).create().startCommand(0, 1);
        View pause = activity.findViewById(R.id.btnpause);
        click(pause);
        Intent paused = shadowOf(activity).getNextStartedService();
        assertTrue(paused.getBooleanExtra("paused", false));
        // The pause intent is forwarded to the same service instance with the next startId.
        service.withIntent(paused).startCommand(0, 2);
        // Three seconds of looper time let the activity's timed updates run; while paused the
        // status text is expected to read RESUME.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("RESUME", text(activity.getWindow().getDecorView(), R.id.recording_status_text));
        click(pause);
        // The default of true makes this fail if the resume intent lacks the paused extra rather
        // than setting it to false.
        assertFalse(shadowOf(activity).getNextStartedService().getBooleanExtra("paused", true));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.recording_status_text).startsWith("Recording."));
        File[] files = dir.listFiles();
        // Exactly one .mp4 file exists while recording.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4"));

        click(record);
        assertEquals(RecordingService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.btnpause).getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The flag is still false after the stop click and only turns true once the service is
        // destroyed, so the list learns of a new file when the service ends, not at the click.
        assertFalse(AppFlags.recordingsChanged);
        service.destroy();
        assertTrue(files[0].exists());
        assertTrue(AppFlags.recordingsChanged);
    }

    @Test
    public void refusedRecordPermissionToasts() {
        VoiceRecorderActivity activity = Robolectric.buildActivity(VoiceRecorderActivity.class).setup().get();
        click(activity.findViewById(R.id.btnRecord));
        // Without the grant, the record click requests RECORD_AUDIO with code 111 instead of
        // starting the service.
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permission = {Manifest.permission.RECORD_AUDIO};

        // A first denial with no rationale shows the grant_the_permission toast; the second
        // answer, with shouldShowRequestPermissionRationale set to true, shows a different
        // message, and neither path starts the service.
        answer(activity, 111, permission, PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.grant_the_permission), ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission[0], true);
        answer(activity, 111, permission, PackageManager.PERMISSION_DENIED);
        assertEquals("Recording Permission required", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void listShowsRecordingsAndReloadsOnceAfterRecording() throws Exception {
        // 125000 ms is 125 s, which is 2 min 5 s, shown below as "02:05"; the notes.txt file is
        // not .mp4 and must not be listed, so the count is 1.
        File file = recording("Memo.mp4", 125000);
        new File(dir, "notes.txt").createNewFile();
        ActivityController<ShowRecordingActivity> controller = openList();
        ShowRecordingActivity activity = controller.get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = item(activity, 0);
        assertEquals("Memo.mp4", text(row, R.id.file_name_text));
        assertEquals("02:05", text(row, R.id.file_length_text));
        assertEquals(AppUtils.formatDate(new Date(file.lastModified())), text(row, R.id.file_date_added_text));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_data_found).getVisibility());

        recording("Second.mp4", 1000);
        // A pause and resume without the flag keeps the old list even though Second.mp4 now
        // exists; with the flag set it reloads to 2 and clears the flag, so the reload happens
        // once.
        controller.pause().resume();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        AppFlags.recordingsChanged = true;
        controller.pause().resume();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(AppFlags.recordingsChanged);
    }

    @Test
    public void unreadableRecordingListsWithNoLength() throws Exception {
        // No media info is registered for this path, so no length can be read and the row shows
        // 00:00.
        assertTrue(new File(dir, "Unfinished.mp4").createNewFile());
        View row = item(openList().get(), 0);
        assertEquals("Unfinished.mp4", text(row, R.id.file_name_text));
        assertEquals("00:00", text(row, R.id.file_length_text));
    }

    @Test
    public void emptyListOpensTheRecorder() {
        ShowRecordingActivity activity = openList().get();
        View empty = activity.findViewById(R.id.ll_no_data_found);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
        // Tapping the empty view launches the recorder; nextStarted skips the permission intent
        // left over from openList.
        click(empty);
        assertEquals(VoiceRecorderActivity.class.getName(),
                nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void playbackPlaysPausesAndResetsAtTheEnd() throws Exception {
        // 3000 ms is displayed as "00:03".
        recording("Memo.mp4", 3000);
        ShowRecordingActivity activity = openList().get();
        item(activity, 0).performClick();
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_playback");
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertEquals("Memo.mp4", text(root, R.id.tv_recording_name));
        assertEquals("00:03", text(root, R.id.tv_recording_length));
        View play = root.findViewById(R.id.iv_play_pause);
        SeekBar seekBar = root.findViewById(R.id.seekbar_recording);

        // The click creates a player, which setUp's listener stores in lastPlayer.
        play.performClick();
        MediaPlayer player = lastPlayer;
        assertTrue(player.isPlaying());
        // After 1.1 s of looper time the played label reads 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:01", text(root, R.id.tv_recording_played));
        play.performClick();
        assertFalse(player.isPlaying());
        int paused = player.getCurrentPosition();
        // While paused, five seconds of clock leave both the position and the label unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(paused, player.getCurrentPosition());
        assertEquals("00:01", text(root, R.id.tv_recording_played));

        play.performClick();
        assertTrue(player.isPlaying());
        // Resuming continues from the paused position instead of restarting at 0.
        assertEquals(paused, player.getCurrentPosition());
        // Three more seconds pass the roughly 1.9 s left, so playback completes: the player
        // reaches END, and the seek bar and label reset to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(0, seekBar.getProgress());
        assertEquals("00:00", text(root, R.id.tv_recording_played));

        // After completion a new player is created, so lastPlayer is read again; dismissing the
        // dialog takes that player to END as well.
        play.performClick();
        player = lastPlayer;
        assertTrue(player.isPlaying());
        fragment.dismiss();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void shareRenameAndDelete() throws Exception {
        File memo = recording("Memo.mp4", 1000);
        recording("Other.mp4", 1000);
        ShowRecordingActivity activity = openList().get();
        // The list order is not assumed, so Memo's row is found by name.
        int row = "Memo.mp4".equals(text(item(activity, 0), R.id.file_name_text)) ? 0 : 1;

        item(activity, row).performLongClick();
        // Option items as used here: 0 shares, 1 renames, 2 deletes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = nextStarted(activity);
        // The chooser wraps the send intent in EXTRA_INTENT; its stream is a content URI whose
        // authority is the app's provider.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mp4", send.getType());
        assertEquals("com.zenrafen.personaldiary.provider",
                ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        item(activity, row).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = rename.findViewById(R.id.new_name);
        // The rename field is prefilled with the name minus ".mp4".
        assertEquals("Memo", name.getText().toString());
        name.setText("Other");
        click(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        // Renaming onto an existing name shows this toast and leaves the original file in place.
        assertEquals("A file with this name already exists: Other.mp4", ShadowToast.getTextOfLatestToast());
        assertTrue(memo.exists());

        item(activity, row).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.new_name)).setText("Renamed");
        File renamed = new File(dir, "Renamed.mp4");
        // Length registered for the new path before confirming, so the renamed file has a known
        // duration when the list reads it again.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(renamed.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(memo.exists());
        assertTrue(renamed.exists());

        // Each round deletes whatever sits at position 0 and confirms; the toast names either file
        // because the order is not fixed.
        for (int i = 0; i < 2; i++) {
            item(activity, 0).performLongClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            assertTrue(ShadowToast.getTextOfLatestToast().matches("File deleted: (Other|Renamed)\\.mp4"));
        }
        // Both files are gone, and the empty view is shown again.
        assertEquals(0, dir.list().length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_data_found).getVisibility());
    }

    @Test
    public void longPressShowsTheOptionsAlone() throws Exception {
        recording("Memo.mp4", 1000);
        ShowRecordingActivity activity = openList().get();
        View card = item(activity, 0);
        // A real touch held past the long-press timeout plus 100 ms; the options dialog must show,
        // and the following UP must not also count as a click that opens playback.
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_playback"));
    }
}
