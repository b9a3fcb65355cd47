/*
 * Robolectric tests, with native graphics so bitmaps and colours are real, drive PaintingActivity
 * through touches on its FreeDrawView, its toolbar menu and its side controls. They check the
 * view's serializable DrawState, stored preferences, started intents and written files. Each test
 * calls start() first, which waits for the loading dialog to close, so the stored drawing has been
 * read before any stroke. Colours come from the real picker dialog and images from the cropper
 * activity, with results handed back by hand. The last test destroys the screen, then starts it
 * again to read the kept drawing.
 */
package com.zenrafen.personaldiary.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.Util.freedrawview.DrawBrush;
import com.zenrafen.personaldiary.Util.freedrawview.FreeDrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.diary.db.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.Constants;
import app.drawing.DrawState;
import app.drawing.DrawStateStore;

/**
 * The painting screen: drawing, undo and redo, stroke and background, the cropper stand-in,
 * view, share, save and the drawing kept across starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingActivityTest {
    /**
     * The two storage permissions the save flow requests together, in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept so a test can pause, stop and destroy the screen and then start a new one.
     */
    private ActivityController<PaintingActivity> controller;
    private PaintingActivity activity;
    private FreeDrawView view;

    /**
     * Sleeps before each idle so background work has time to post; up to 500 rounds of 10 ms, with
     * no extra idle after the loop.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the screen and waits until the stored drawing has been read (the loading dialog closes). */
    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(PaintingActivity.class).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.freeDrawview);
        // Right after setup the latest dialog is the loading one, so it is captured before
        // anything else opens a dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void stroke(float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // One move at the midpoint, 10 ms between events, so each call adds one path.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Clicks a view; the idle lets ButterKnife's click debounce pass before the next click. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DrawState state() {
        // Holds both the drawn paths and the undone ones, so either can be counted.
        return view.getCurrentViewStateAsSerializable();
    }

    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int id) {
        // Undo and redo are menu items shown only while there is something to undo or redo.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    /** Picks a colour in the open colour picker (top right of its square: full saturation and value) and presses OK. */
    private void pickColour() {
        // Lets the picker dialog opened by the last click appear first.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long t = SystemClock.uptimeMillis();
        // width - 1 and 1 mark the square's top right corner; down and up there set the colour
        // before OK.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, square.getMeasuredWidth() - 1, 1, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, square.getMeasuredWidth() - 1, 1, 0));
        ((android.app.AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog saveDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void strokeTakesSliderWidthAndAlphaAndUndoRedoOneAtATime() throws Exception {
        start();
        assertFalse(shown(R.id.menu_undo));
        assertFalse(shown(R.id.menu_redo));
        ((SeekBar) activity.findViewById(R.id.slider_thickness)).setProgress(10);
        ((SeekBar) activity.findViewById(R.id.slider_alpha)).setProgress(100);
        // The test expects thickness progress 10 to give brush width 35 and alpha progress 100 to
        // give alpha 100.
        stroke(50, 50, 200, 200);
        assertEquals(1, state().getPaths().size());
        DrawBrush brush = state().getPaths().get(0).getBrush();
        assertEquals(35f, brush.getWidth(), 0f);
        assertEquals(100, brush.getAlpha());
        assertTrue(shown(R.id.menu_undo));
        assertFalse(shown(R.id.menu_redo));

        // The side buttons undo and redo one path at a time.
        click(R.id.ll_undo);
        assertEquals(0, state().getPaths().size());
        assertFalse(shown(R.id.menu_undo));
        assertTrue(shown(R.id.menu_redo));
        click(R.id.ll_redo);
        assertEquals(1, state().getPaths().size());
        assertFalse(shown(R.id.menu_redo));
    }

    @Test
    public void menuUndoesAndRedoesAllAndClearRemovesEverything() throws Exception {
        start();
        stroke(10, 10, 100, 100);
        stroke(100, 10, 10, 100);
        // The menu items undo and redo all paths at once: both strokes move to the undone list and
        // back together.
        menu(R.id.menu_undo);
        assertEquals(0, state().getPaths().size());
        assertEquals(2, state().getUndonePaths().size());
        menu(R.id.menu_redo);
        assertEquals(2, state().getPaths().size());
        click(R.id.tv_clear_all);
        assertEquals(0, state().getPaths().size());
        // Clear all empties the drawn paths; the menu delete then also empties the undone list, so
        // neither undo nor redo is offered.
        menu(R.id.menu_delete);
        assertEquals(0, state().getUndonePaths().size());
        assertFalse(shown(R.id.menu_undo));
        assertFalse(shown(R.id.menu_redo));
    }

    @Test
    public void swatchPicksStrokeColour() throws Exception {
        start();
        click(R.id.rl_color_stroke);
        pickColour();
        int colour = view.getPaintColor();
        // The picked colour is not the opaque black default and is shown on the stroke swatch.
        assertNotEquals(0xFF000000, colour);
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.iv_stroke_color).getBackground()).getColor());
        stroke(20, 20, 60, 60);
        assertEquals(colour, state().getPaths().get(0).getBrush().getColor());
    }

    @Test
    public void backgroundColourIsShownAndStored() throws Exception {
        start();
        menu(R.id.menu_change_bg_color);
        pickColour();
        int colour = ((ColorDrawable) view.getBackground()).getColor();
        // The background leaves white for the picked colour, which is stored along with the
        // colour-or-image flag set to true.
        assertNotEquals(0xFFFFFFFF, colour);
        assertEquals(colour, AppPrefs.getPaintBgColor(activity));
        assertTrue(AppPrefs.getPaintColorOrImage(activity));
    }

    @Test
    public void openFileMakesThePickedImageTheBackgroundAndAFailedCopyShowsAnError() throws Exception {
        start();
        File picked = new File(activity.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The missing file goes first and the real PNG second, both through the same menu, cropper
        // and result path.
        for (Uri uri : new Uri[]{Uri.fromFile(new File(activity.getFilesDir(), "missing.png")), Uri.fromFile(picked)}) {
            menu(R.id.menu_open_file);
            ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
            // The screen waits on request code 203 for the cropper, which asks for any image with
            // ACTION_GET_CONTENT.
            assertEquals(203, crop.requestCode);
            Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
            Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            assertTrue(cropper.isFinishing());
            // The cropper's result code and data are handed back to the painting screen by hand.
            shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        }
        // The missing file raised this toast, which is still the latest after the good pick.
        assertEquals("Error On Getting Image,Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(view.getBackground() instanceof BitmapDrawable);
        String stored = AppPrefs.getPaintBgImage(activity);
        assertTrue(stored.startsWith(activity.getCacheDir().getPath()));
        // The good image is copied byte for byte into the cache directory, its path stored, and
        // the flag set false for an image background.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(stored).toPath()));
        assertFalse(AppPrefs.getPaintColorOrImage(activity));
    }

    @Test
    public void viewShowsTheDrawingFullScreen() throws Exception {
        start();
        stroke(10, 10, 90, 90);
        menu(R.id.menu_view);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintViewActivity.class.getName(), next.getComponent().getClassName());
        // The view action renders the drawing into Constants.bitmap at the view's width, and the
        // viewer shows that same bitmap object.
        assertEquals(view.getWidth(), Constants.bitmap.getWidth());
        Activity shown = Robolectric.buildActivity(PaintViewActivity.class, next).setup().get();
        ImageView image = shown.findViewById(R.id.iv_paint_view);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap() == Constants.bitmap);
    }

    @Test
    public void shareSendsTheDrawingThroughTheFileProvider() throws Exception {
        start();
        menu(R.id.menu_Share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser around an ACTION_SEND whose stream URI uses the app's provider
        // authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zenrafen.personaldiary.provider", stream.getAuthority());
    }

    @Test
    public void saveWritesNewNamesOnlyAndAsksForAName() throws Exception {
        // Granted before start, so save opens the name dialog at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        start();
        stroke(10, 10, 90, 90);
        File dir = new File(AppUtils.getPaintingDirectory());
        File existing = new File(dir, "taken.png");
        // An existing taken.png, used at the end to show a save does not overwrite it.
        Files.write(existing.toPath(), "old".getBytes());

        menu(R.id.menu_save);
        String name = ((EditText) saveDialog().findViewById(R.id.et_filename)).getText().toString();
        // The suggested name starts with image_, and saving writes a non-empty PNG under it.
        assertTrue(name.startsWith("image_"));
        saveDialog().findViewById(R.id.btn_save).performClick();
        assertTrue(new File(dir, name + ".png").length() > 0);

        menu(R.id.menu_save);
        ((EditText) saveDialog().findViewById(R.id.et_filename)).setText("");
        saveDialog().findViewById(R.id.btn_save).performClick();
        // An empty name is refused with a toast.
        assertEquals(activity.getString(R.string.please_enter_file_name), ShadowToast.getTextOfLatestToast());

        menu(R.id.menu_save);
        ((EditText) saveDialog().findViewById(R.id.et_filename)).setText("taken");
        saveDialog().findViewById(R.id.btn_save).performClick();
        // Saving as taken leaves the old bytes in place.
        assertEquals("old", new String(Files.readAllBytes(existing.toPath())));
    }

    @Test
    public void saveWithoutStorageAccessAsksAndSavesOnceGranted() throws Exception {
        start();
        stroke(10, 10, 90, 90);
        Dialog before = ShadowDialog.getLatestDialog();
        menu(R.id.menu_save);
        // Without the permissions no dialog opens; request 101 asks for both.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // -1 and 0 are PackageManager's PERMISSION_DENIED and PERMISSION_GRANTED: a denial shows
        // only a toast, a grant opens the save dialog.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{-1, -1});
        assertEquals(activity.getString(R.string.grant_the_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == before);
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{0, 0});
        assertTrue(saveDialog().findViewById(R.id.et_filename) != null);
    }

    @Test
    public void drawingIsKeptAcrossStarts() throws Exception {
        start();
        menu(R.id.menu_change_bg_color);
        pickColour();
        int background = AppPrefs.getPaintBgColor(activity);
        click(R.id.rl_color_stroke);
        pickColour();
        int colour = view.getPaintColor();
        ((SeekBar) activity.findViewById(R.id.slider_thickness)).setProgress(5);
        // Thickness progress 5 is expected to come back as width 25 after the restart.
        stroke(10, 10, 90, 90);
        // Destroying the screen is what stores the drawing.
        controller.pause().stop().destroy();
        DrawState[] saved = new DrawState[1];
        await(() -> {
            // loadState is called on each round because its callback may arrive later; the first
            // non-null state ends the wait.
            DrawStateStore.loadState(activity, new DrawStateStore.LoadCallback() {
                @Override
                public void onLoaded(DrawState drawState) {
                    saved[0] = drawState;
                }

                @Override
                public void onLoadFailed() {
                }
            });
            return saved[0] != null;
        });

        start();
        // The new screen restores the path, stroke colour and swatch, width, background colour and
        // undo item.
        assertEquals(1, state().getPaths().size());
        assertEquals(colour, view.getPaintColor());
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.iv_stroke_color).getBackground()).getColor());
        assertEquals(25f, view.getPaintWidth(), 0f);
        assertEquals(background, ((ColorDrawable) view.getBackground()).getColor());
        assertTrue(shown(R.id.menu_undo));
    }
}
