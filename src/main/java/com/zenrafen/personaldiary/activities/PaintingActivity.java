/*
 * Runs a drawing screen built on a FreeDrawView, whose stroke color, width and alpha are driven by
 * a color picker, two sliders, toolbar menu items and bottom-bar clicks. On a fresh start the
 * canvas is loaded from DrawStateStore, and it is saved again on every pause. The background is
 * either a color or a cropped image, and the choice is written to AppPrefs so that a later load
 * reapplies the right one. View, share and save all take one path: the menu handler records a code
 * in pendingAction and asks the view for a bitmap, and onBitmapReady acts on that code. Undo and
 * redo counts reported by the view show or hide the matching menu items.
 */
package com.zenrafen.personaldiary.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.Util.freedrawview.FreeDrawView;
import com.theartofdev.edmodo.cropper.CropImage;

import app.dialog.AppUtils;
import app.dialog.CropOptions;
import app.dialog.DialogHelper;
import app.dialog.PermissionUtils;
import app.dialog.Constants;
import app.diary.db.AppPrefs;

import app.drawing.DrawEventListener;
import app.drawing.DrawState;
import app.drawing.DrawStateStore;
import app.drawing.StrokeListener;

public class PaintingActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, StrokeListener, FreeDrawView.BitmapCallback, DrawEventListener {
    /**
     * Number of alpha units per slider unit. With 1, the slider maps one-to-one onto the 0..255
     * alpha range.
     */
    private static int alphaStep = 1;
    @BindView(R.id.iv_stroke_color)
    ImageView iv_stroke_color;
    @BindView(R.id.ll_redo)
    LinearLayout ll_redo;
    @BindView(R.id.ll_undo)
    LinearLayout ll_undo;
    @BindView(R.id.slider_alpha)
    SeekBar mAlphaBar;
    @BindView(R.id.freeDrawview)
    FreeDrawView mFreeDrawView;
    @BindView(R.id.slider_thickness)
    SeekBar mThicknessBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_clear_all)
    TextView tv_clear_all;
    /**
     * Last bitmap rendered by the view. Keeping it lets saveImage run later as well, after the
     * storage permission answer arrives.
     */
    private Bitmap bitmap;
    /**
     * Set in onCreateOptionsMenu and read by the undo and redo count callbacks to find their
     * items.
     */
    private Menu menu;
    // What to do with the next bitmap: 0 = view, 2 = share, 3 = save
    private int pendingAction = 0;

    /**
     * The picker opens on the current paint color. An i of 0 sends the chosen color to the stroke,
     * and any other value sends it to the background.
     */
    private void showColorPicker(int i) {
        DialogHelper.showColorPicker(this, mFreeDrawView.getPaintColor(),
                (label, color) -> applyColor(i, label, color));
    }

    /**
     * For the stroke, the swatch shows the color the view reports back after the set. For the
     * background, the view is put in color mode and the prefs flag is set to true, so the next
     * fresh start reapplies this color instead of an image.
     */
    private void applyColor(int i, String item, int customColor) {
        if (i == 0) {
            mFreeDrawView.setPaintColor(customColor);
            iv_stroke_color.setBackgroundColor(mFreeDrawView.getPaintColor());
        } else {
            mFreeDrawView.setBackgroundColor(customColor);
            mFreeDrawView.setBackgroundColorOrImage(true);
            mFreeDrawView.setBgColor(customColor);
            AppPrefs.setPaintColorOrImage(this, true);
            AppPrefs.setPaintBgColor(this, customColor);
        }
    }

    /**
     * Relies on onBitmapReady having stored a bitmap first.
     */
    private void saveImage() {
        DialogHelper.showSaveImageDialog(this, bitmap);
    }

    private void openPaintView(Bitmap bitmap2) {
        try {
            // The bitmap is handed over through the static Constants.bitmap field rather than the
            // Intent.
            Constants.bitmap = bitmap2;
            startActivity(new Intent(this, PaintViewActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_painting);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // Must follow ButterKnife.bind, because it uses the bound views.
        setupDrawing(bundle);
    }

    private void setupDrawing(Bundle bundle) {
        mFreeDrawView.setStrokeListener(this);
        mFreeDrawView.setDrawEventListener(this);
        // Only a fresh start (no saved instance state) loads the stored drawing. On recreation,
        // onRestoreInstanceState refreshes the swatch instead.
        if (bundle == null) {
            // This loading dialog is dismissed in both callbacks, on success and on failure.
            AppUtils.showLoading(PaintingActivity.this);
            DrawStateStore.loadState(this, new DrawStateStore.LoadCallback() {
                @Override
                public void onLoaded(DrawState restored) {
                    // A null result leaves the canvas as it is, and the dialog is still dismissed.
                    if (restored != null) {
                        // true means the saved background is a color, and false means it is an
                        // image at a stored path.
                        if (AppPrefs.getPaintColorOrImage(PaintingActivity.this)) {
                            int color = AppPrefs.getPaintBgColor(PaintingActivity.this);
                            // A stored value of 0 is not applied, so the view keeps its current
                            // background.
                            if (color != 0) {
                                mFreeDrawView.setBackgroundColor(color);
                            }
                        } else {
                            String imagePath = AppPrefs.getPaintBgImage(PaintingActivity.this);
                            // A null or blank path is skipped. decodeFile returns null for a
                            // missing or undecodable file, and that case is skipped too.
                            if (!(imagePath == null || imagePath.trim().isEmpty())) {
                                Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
                                if (originalBitmap != null) {
                                    BitmapDrawable background = new BitmapDrawable(getResources(), originalBitmap);
                                    mFreeDrawView.setBackground(background);
                                }
                            }
                        }
                        // The drawing is restored after the background is set. The swatch is then
                        // re-read because the restored state can change the paint color.
                        mFreeDrawView.restoreState(restored);
                        iv_stroke_color.setBackgroundColor(mFreeDrawView.getPaintColor());
                    }
                    AppUtils.dismissDialog();
                }

                @Override
                public void onLoadFailed() {
                    AppUtils.dismissDialog();
                }
            });
        }
        // The alpha bar gets max 255/alphaStep and progress alpha/alphaStep. For example, alpha
        // 128 gives progress 128, and onProgressChanged multiplies by alphaStep to get the alpha
        // back.
        mAlphaBar.setMax(255 / alphaStep);
        mAlphaBar.setProgress((0 + mFreeDrawView.getPaintAlpha()) / alphaStep);
        mAlphaBar.setOnSeekBarChangeListener(this);
        mThicknessBar.setMax(32);
        // This inverts width = progress*2 + 15. With max 32 the width ranges from 15 to 79 px. For
        // example, a width of 25 gives progress (25-15)/2 = 5.
        mThicknessBar.setProgress((int) ((mFreeDrawView.getPaintWidth() - 15f) / 2f));
        mThicknessBar.setOnSeekBarChangeListener(this);
        iv_stroke_color.setBackgroundColor(mFreeDrawView.getPaintColor());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu2) {
        getMenuInflater().inflate(R.menu.painting_menu, menu2);
        menu = menu2;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int i;
        // Share (2), save (3) and view (0) only set pendingAction and request a bitmap, and the
        // work happens in onBitmapReady. The other items act at once.
        switch (menuItem.getItemId()) {
            case R.id.menu_Share:
                i = 2;
                this.pendingAction = i;
                this.mFreeDrawView.createBitmap(this);
                break;
            case R.id.menu_change_bg_color:
                // 1 selects the background as the picker's target.
                showColorPicker(1);
                break;
            case R.id.menu_delete:
                this.mFreeDrawView.clearDrawing();
                break;
            case R.id.menu_open_file:
                this.openFile();
                break;
            case R.id.menu_redo:
                // The menu's redo and undo use redoAll and undoAll, while the bottom-bar buttons
                // step one stroke at a time.
                this.mFreeDrawView.redoAll();
                break;
            case R.id.menu_save:
                i = 3;
                this.pendingAction = i;
                this.mFreeDrawView.createBitmap(this);
                break;
            case R.id.menu_undo:
                this.mFreeDrawView.undoAll();
                break;
            case R.id.menu_view:
                i = 0;
                this.pendingAction = i;
                this.mFreeDrawView.createBitmap(this);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void openFile() {
        try {
            // The crop result comes back in onActivityResult under
            // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropOptions.buildCropOptions().start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBitmapFailed() {

    }

    @Override
    public void onDrawStarted() {

    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmap = bitmap;
            int i = pendingAction;
            if (i == 0) {
                openPaintView(bitmap);
            } else {
                if (i == 2) {
                    AppUtils.shareBitmap(this, bitmap);
                } else if (i == 3 && PermissionUtils.checkStoragePermissions(PaintingActivity.this)) {
                    saveImage();
                }
            }
        }
    }

    @Override
    public void onDrawEnded() {

    }

    @Override
    public void onUndoCountChanged(int undoCount) {

        if (undoCount == 0) {
            menu.findItem(R.id.menu_undo).setVisible(false);
        } else {
            menu.findItem(R.id.menu_undo).setVisible(true);
        }
    }

    @Override
    public void onRedoCountChanged(int redoCount) {

        if (redoCount == 0) {
            menu.findItem(R.id.menu_redo).setVisible(false);
        } else {
            menu.findItem(R.id.menu_redo).setVisible(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The crop error result only shows a toast.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (CropImage.getActivityResult(data) != null) {
                    try {
                        Uri resultUri = CropImage.getActivityResult(data).getUri();
                        String imagePath = resultUri.getPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        if (bitmap != null) {
                            BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                            mFreeDrawView.setBackground(background);
                            mFreeDrawView.setBackgroundColorOrImage(false);
                            AppPrefs.setPaintBgImage(resultUri.getPath(), this);
                            AppPrefs.setPaintColorOrImage(this, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                AppUtils.showToast(this, "Error On Getting Image,Please try again");
            }
        }

    }

    @OnClick({R.id.ll_redo, R.id.ll_undo, R.id.rl_color_stroke, R.id.tv_clear_all})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_redo:
                mFreeDrawView.redoLast();
                return;
            case R.id.ll_undo:
                mFreeDrawView.undoLast();
                return;
            case R.id.rl_color_stroke:
                showColorPicker(0);
                return;
            case R.id.tv_clear_all:
                mFreeDrawView.undoAll();
                return;
            default:
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Re-syncs the swatch with the view's paint color after the framework restores view state.
        iv_stroke_color.setBackgroundColor(mFreeDrawView.getPaintColor());
    }

    @Override
    public boolean onBackRequested() {
        onBackPressed();
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == mThicknessBar.getId()) {
            mFreeDrawView.setPaintWidthPx(progress * 2 + 15);
        } else {
            mFreeDrawView.setPaintAlpha(progress * alphaStep);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause gives the next fresh onCreate something to load.
        DrawStateStore.saveState(this, mFreeDrawView.getCurrentViewStateAsSerializable(), null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both entries must be granted. Only then is the bitmap already held in the field saved.
        if (requestCode == 101) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale exists from API 23 on. When it returns
                // false for a denied permission, a toast asks the user to grant it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The arrays are empty when the request was cancelled
                    if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        Toast.makeText(this, getString(R.string.grant_the_permission), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            // Uses the bitmap kept by onBitmapReady, so no new render is needed.
            saveImage();
        }
    }
}
