/*
 * Builds and shows the app's custom pop-up dialogs (theme, font, language, sort, folder create and
 * rename, delete and backup confirmations, exit, update, rate, permission, image save and a color
 * picker) and routes each button press to a private handler. Most public show methods inflate a
 * layout, wire view listeners to handlers, then call showDialog, which stores the created
 * AlertDialog in the single static dialog field. The handlers close whatever dialog that field
 * holds, write choices through AppPrefs, and report back through the caller's listener interface.
 * Because the field holds one dialog at a time, opening another dialog replaces the reference that
 * later handlers dismiss. The color picker uses its own dialog object and never touches the field.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.zenrafen.personaldiary.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import listener.ActionListener;
import listener.ColorPickListener;
import listener.ConfirmListener;
import listener.FolderCreateListener;
import listener.FolderRenameListener;
import listener.FontSelectListener;
import listener.ThemeSelectListener;
import app.diary.db.AppPrefs;

public class DialogHelper {
    /**
     * Holds the last dialog created by showDialog or showPermissionDialog. Every handler dismisses
     * through this field rather than through the view it was given, so it must still point at the
     * dialog whose button was pressed.
     */
    private static AlertDialog dialog;

    /**
     * rbJpg is the JPG option. Anything other than JPG being checked saves as PNG. The
     * dialog is dismissed whether or not a name was entered, so an empty name closes the dialog
     * after the toast.
     */
    private static void onSaveConfirmed(RadioButton rbJpg, EditText etFileName, Activity activity, Bitmap bitmap, View v) {
        String extension = rbJpg.isChecked() ? ".jpg" : ".png";
        String fileName = etFileName.getText().toString();

        // TextUtils.isEmpty is true only for zero-length text, so a name made only of spaces is
        // not caught here and is passed on to saveBitmapToFile as typed.
        if (TextUtils.isEmpty(fileName)) {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.please_enter_file_name));
        } else {
            saveBitmapToFile(activity, bitmap, fileName, extension);
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the permission dialog before notifying, so the listener runs with it gone. onCancel
     * is called even when the dialog was already dismissed.
     */
    private static void onPermissionCancelClicked(ConfirmListener listener, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.onCancel();
    }

    /**
     * Same order as the cancel handler: close first, then report onConfirm to the caller.
     */
    private static void onPermissionAllowClicked(ConfirmListener listener, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.onConfirm();
    }

    /**
     * Stores 20 as the rate-us count and closes. There is no null check here, so this relies on
     * showRateUsDialog having just set the field.
     */
    private static void onRateLaterClicked(Context context, View view) {
        dialog.dismiss();
        AppPrefs.setRateUsCount(20, context);
    }

    /**
     * Stores 80 before trying the store link, so the count is saved even when the launch fails.
     * The link is built from this app's own package name and opened with ACTION_VIEW. Any
     * exception, such as no app able to handle the link, becomes a short toast, and the dialog is
     * closed in both cases.
     */
    private static void onRateUsClicked(Context context, View view) {
        AppPrefs.setRateUsCount(80, context);

        String packageName = context.getApplicationContext().getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } catch (Exception exception) {
            Toast.makeText(context, context.getResources().getString(R.string.device_not_supported), Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }

    /**
     * The close icon on the rename dialog behaves the same as its Cancel button: it dismisses and
     * reports onCancel.
     */
    private static void onRenameCloseClicked(FolderRenameListener listener, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.onCancel();
    }

    /**
     * On empty text it shows an error on the field and leaves the dialog open. Unlike the
     * create-folder handler, the text is not trimmed, so a name of only spaces passes the check
     * and reaches onRename unchanged.
     */
    private static void onRenameSaveClicked(EditText editText, Context context, FolderRenameListener listener, View view) {
        String name = editText.getText().toString();

        if (name.isEmpty()) {
            editText.setError(context.getResources().getString(R.string.please_enter_new_playlistname));
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            listener.onRename(name);
        }
    }

    /**
     * Cancel closes the rename dialog and tells the caller nothing was renamed.
     */
    private static void onRenameCancelClicked(FolderRenameListener listener, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.onCancel();
    }

    /**
     * Closes without touching the stored sort, so the previous choice stays in effect.
     */
    private static void onSortCancelClicked(View view) {
        dialog.dismiss();
    }

    /**
     * Maps the checked button to the stored sort code: rb_atoz gives 1, rb_ztoa gives 2, and
     * anything else, including the default button or no selection (-1), gives 0. For example, with
     * A to Z checked, 1 is saved. The code is saved before onAction so the listener reads the new
     * order.
     */
    private static void onSortSaveClicked(RadioGroup radioGroup, Activity activity, ActionListener listener, View view) {
        int sortType = 0;
        int radioButtonID = radioGroup.getCheckedRadioButtonId();

        if (radioButtonID == R.id.rb_atoz) {
            sortType = 1;
        } else if (radioButtonID == R.id.rb_ztoa) {
            sortType = 2;
        }

        AppPrefs.setFolderSort(sortType, activity);
        listener.onAction();
        dialog.dismiss();
    }

    /**
     * Stores tusjFontPath, the same asset path showFontDialog loads for the default entry, and
     * reports the label "Default".
     */
    private static void onDefaultFontClicked(Context context, FontSelectListener listener, View view) {
        AppPrefs.setTextStyle(Constants.tusjFontPath, context);
        listener.onFontSelected("Default");
        dismissDialog();
    }

    /**
     * Closes the font list with no change to the stored text style and no listener call.
     */
    private static void onFontCloseClicked(View view) {
        dismissDialog();
    }

    /**
     * Every font handler follows the same order: save the asset path as the text style, pass a
     * display label to the listener, then close. The saved path must match the constant
     * showFontDialog compares against, or the entry will not be highlighted next time.
     */
    private static void onPlayFairFontClicked(Context context, FontSelectListener listener, View view) {
        AppPrefs.setTextStyle(Constants.playfairFontPath, context);
        listener.onFontSelected("Play Fair");
        dismissDialog();
    }

    private static void onRobotoFontClicked(Context context, FontSelectListener listener, View view) {
        AppPrefs.setTextStyle(Constants.robotoFontPath, context);
        listener.onFontSelected("Roboto");
        dismissDialog();
    }

    private static void onRalewayFontClicked(Context context, FontSelectListener listener, View view) {
        AppPrefs.setTextStyle(Constants.ralewayFontPath, context);
        listener.onFontSelected("Raleway");
        dismissDialog();
    }

    private static void onSweetHipsterFontClicked(Context context, FontSelectListener listener, View view) {
        AppPrefs.setTextStyle(Constants.sweetHipsterFontPath, context);
        listener.onFontSelected("SweetHipster");
        dismissDialog();
    }

    /**
     * FondyScript is stored as fondyScriptFontPath, the same constant showFontDialog uses to load and
     * highlight this entry.
     */
    private static void onFondyScriptFontClicked(Context context, FontSelectListener listener, View view) {
        AppPrefs.setTextStyle(Constants.fondyScriptFontPath, context);
        listener.onFontSelected("FondyScript");
        dismissDialog();
    }

    private static void onMontserratFontClicked(Context context, FontSelectListener listener, View view) {
        AppPrefs.setTextStyle(Constants.montserratFontPath, context);
        listener.onFontSelected("Montserrat");
        dismissDialog();
    }

    private static void onRopestFontClicked(Context context, FontSelectListener listener, View view) {
        AppPrefs.setTextStyle(Constants.ropestFontPath, context);
        listener.onFontSelected("Ropest");
        dismissDialog();
    }

    private static void onPacificoFontClicked(Context context, FontSelectListener listener, View view) {
        AppPrefs.setTextStyle(Constants.pacificoFontPath, context);
        listener.onFontSelected("Pacifico");
        dismissDialog();
    }

    /**
     * Appends the extension and writes into the painting directory. If a file with that name
     * already exists, nothing is written and no toast is shown. Quality 100 matters only for JPEG,
     * because Android ignores the quality value for PNG. An IOException shows an error toast in
     * place of the success toast.
     */
    private static void saveBitmapToFile(Context context, Bitmap bitmap, String filename, String extension) {
        // The extension comes from onSaveConfirmed, so "image_x" becomes "image_x.jpg" when JPG is
        // checked and "image_x.png" otherwise.
        filename += extension;

        // The same directory call is used again for the success toast, so the toast shows the path
        // that was written.
        File mainFile = new File(AppUtils.getPaintingDirectory(), filename);
        if (!mainFile.exists()) {
            Log.d("path", mainFile.toString());
            // Try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(mainFile)) {
                // The comparison ignores case, so ".JPG" would also select JPEG; any other
                // extension falls back to PNG.
                bitmap.compress(extension.equalsIgnoreCase(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();

                AppUtils.showToast(context, "File Saved->" + AppUtils.getPaintingDirectory() + File.separator + filename);
            } catch (IOException e) {
                // The stack trace goes to the log and the user only sees the short error toast.
                e.printStackTrace();
                AppUtils.showToast(context, "Some error occur");
            }
        }
    }

    /**
     * Shared display step for most dialogs. The created dialog is stored in the static field
     * before it is shown, so the handlers wired by the caller can dismiss it.
     */
    private static void showDialog(AlertDialog.Builder builder, View dialogView, Boolean cancelable) {
        builder.setView(dialogView);

        // The window only exists after create, so all window changes below must follow this line.
        dialog = builder.create();
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes keeps every other window setting; only width and height
        // are changed, giving a full-width dialog as tall as its content.
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        // Applied to the created dialog, so it overrides any cancelable flag set on the builder.
        // With TRUE, back press and outside taps close the dialog without calling any handler.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * The picker's dialog is a local variable that shadows the static field, so the handlers and
     * dismissDialog never see it.
     */
    public static void showColorPicker(Context context, int initialColor, ColorPickListener listener) {
        yuku.ambilwarna.AmbilWarnaDialog
                dialog = new yuku.ambilwarna.AmbilWarnaDialog(context, initialColor, false,
                new yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
                        // keep only the last six hex digits (RGB) as "#rrggbb"
                        String colorString = "0x" + Integer.toHexString(color);
                        colorString = "#" + colorString.substring(colorString.length() - 6);
                        listener.onColorPicked(colorString, color);
                    }

                    // Cancelling the picker reports nothing to the listener.
                    @Override
                    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {

                    }
                });

        dialog.show();
    }

    /**
     * Theme picker: a dark-mode switch saved on every change plus seven color tiles, each
     * reporting one lowercase color name and closing the dialog.
     */
    public static void showThemeDialog(Context context, ThemeSelectListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.option_app_theme, null, false);

        SwitchCompat switchDarkTheme = dialogView.findViewById(R.id.switch_dark_theme);
        // The listener is attached before the initial state is set below, so the initial
        // setChecked can already trigger it.
        switchDarkTheme.setOnCheckedChangeListener((buttonView, isChecked) -> onDarkThemeToggled(context, switchDarkTheme, buttonView, isChecked));

        ImageView ivCross = dialogView.findViewById(R.id.iv_cancel);

        LinearLayout llPurple = dialogView.findViewById(R.id.ll_purple);
        LinearLayout llBlue = dialogView.findViewById(R.id.ll_blue);
        LinearLayout llRed = dialogView.findViewById(R.id.ll_red);
        LinearLayout llCyan = dialogView.findViewById(R.id.ll_cyan);
        LinearLayout llOrange = dialogView.findViewById(R.id.ll_orange);
        // The yellow tile is looked up as a plain View because only a click listener is needed.
        View llYellow = dialogView.findViewById(R.id.ll_yellow);
        LinearLayout llGreen = dialogView.findViewById(R.id.ll_green);

        // The close icon dismisses without calling the theme listener.
        ivCross.setOnClickListener(view -> onThemeCloseClicked(view));

        // When night mode is saved as on, setChecked(true) fires the toggle listener, which writes
        // true back; setting false on a switch that starts unchecked fires nothing.
        if (AppPrefs.getNightMode(context)) {
            switchDarkTheme.setChecked(true);
        } else {
            switchDarkTheme.setChecked(false);
        }

        // Tiles call the listener before dismissing, so the listener runs while this dialog is
        // still showing.
        llPurple.setOnClickListener(v -> onPurpleThemeClicked(listener, v));

        llBlue.setOnClickListener(v -> onBlueThemeClicked(listener, v));

        llRed.setOnClickListener(v -> onRedThemeClicked(listener, v));

        llCyan.setOnClickListener(v -> onCyanThemeClicked(listener, v));

        llOrange.setOnClickListener(v -> onOrangeThemeClicked(listener, v));

        llGreen.setOnClickListener(v -> onGreenThemeClicked(listener, v));

        llYellow.setOnClickListener(v -> onYellowThemeClicked(listener, v));

        showDialog(builder, dialogView, Boolean.TRUE);
    }

    /**
     * Guarded dismiss: a null field or an already hidden dialog makes this a no-op.
     */
    private static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Update prompt: Cancel only closes, while Update opens the store page through
     * onUpdateClicked.
     */
    public static void showUpdateAlert(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.app_update_alert, null, false);

        Button btnOk = dialogView.findViewById(R.id.btn_update);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(v -> onUpdateCancelClicked(v));

        btnOk.setOnClickListener(v -> onUpdateClicked(activity, v));

        showDialog(builder, dialogView, Boolean.TRUE);
    }

    /**
     * Saves the new mode, then sets the switch to the state it already has. CompoundButton only
     * notifies on a real change, so this does not call the listener again.
     */
    private static void onDarkThemeToggled(Context context, SwitchCompat switchDarkTheme, CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setNightMode(isChecked, context);

        if (isChecked) {
            switchDarkTheme.setChecked(true);
        } else {
            switchDarkTheme.setChecked(false);
        }
    }

    /**
     * Exit prompt: No only closes, while Yes closes and then calls onAction, leaving the exit
     * itself to the caller.
     */
    public static void showExitAlert(Activity activity, ActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.exit_alert, null, false);

        // The buttons are wired straight from findViewById because no other use of them is needed.
        dialogView.findViewById(R.id.btn_no).setOnClickListener(view -> onExitNoClicked(view));

        dialogView.findViewById(R.id.btn_yes).setOnClickListener(v -> onExitYesClicked(listener, v));

        showDialog(builder, dialogView, Boolean.TRUE);
    }

    /**
     * Closing the theme dialog leaves the dark-mode value saved by any earlier toggle.
     */
    private static void onThemeCloseClicked(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Backup prompt: the close icon only dismisses, Yes dismisses and calls onAction, and the
     * checkbox writes its preference immediately, even if the user then closes instead of pressing
     * Yes.
     */
    public static void showBackupAlert(Activity activity, ActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.backup_confirmation_alert, null, false);

        ImageView ivCross = dialogView.findViewById(R.id.iv_cancel);
        Button btnOk = dialogView.findViewById(R.id.btn_yes);
        CheckBox cbDoNotShow = dialogView.findViewById(R.id.checkbox_do_not_show);

        ivCross.setOnClickListener(view -> onBackupCloseClicked(view));

        btnOk.setOnClickListener(v -> onBackupYesClicked(listener, v));

        cbDoNotShow.setOnCheckedChangeListener((buttonView, isChecked) -> onBackupDoNotShowChanged(activity, buttonView, isChecked));

        showDialog(builder, dialogView, Boolean.TRUE);
    }

    /**
     * Reports "purple" and then closes; the other color tiles differ only in the name they pass.
     */
    private static void onPurpleThemeClicked(ThemeSelectListener listener, View view) {
        listener.onThemeSelected("purple");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Delete prompt with caller-supplied message text. Close and No both report onCancel, and only
     * Yes reports onConfirm.
     */
    public static void showDeleteAlert(Activity activity, String text, ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.delete_confirmation_alert, null, false);

        ImageView ivCross = dialogView.findViewById(R.id.iv_cancel);
        Button btnOk = dialogView.findViewById(R.id.btn_yes);
        Button btnCancel = dialogView.findViewById(R.id.btn_no);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);

        ivCross.setOnClickListener(v -> onDeleteCloseClicked(listener, v));

        btnCancel.setOnClickListener(v -> onDeleteNoClicked(listener, v));

        // The message is set from the argument as given; an empty string leaves the message line
        // blank.
        tvMessage.setText(text);

        btnOk.setOnClickListener(v -> onDeleteYesClicked(listener, v));

        showDialog(builder, dialogView, Boolean.TRUE);
    }

    private static void onBlueThemeClicked(ThemeSelectListener listener, View view) {
        listener.onThemeSelected("blue");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Same layout and button wiring as showDeleteAlert, but the message is the fixed
     * are_you_sure_you_want_delete string.
     */
    public static void showDeleteConfirmation(Context context, ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.delete_confirmation_alert, null, false);

        ImageView ivCross = dialogView.findViewById(R.id.iv_cancel);
        Button btnOk = dialogView.findViewById(R.id.btn_yes);
        Button btnCancel = dialogView.findViewById(R.id.btn_no);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);

        ivCross.setOnClickListener(v -> onDeleteConfirmCloseClicked(listener, v));

        btnCancel.setOnClickListener(v -> onDeleteConfirmNoClicked(listener, v));

        tvMessage.setText(context.getResources().getString(R.string.are_you_sure_you_want_delete));

        btnOk.setOnClickListener(v -> onDeleteConfirmYesClicked(listener, v));

        showDialog(builder, dialogView, Boolean.TRUE);
    }

    private static void onRedThemeClicked(ThemeSelectListener listener, View view) {
        listener.onThemeSelected("red");

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reuses the rename layout and relabels it for creation: title, hint and button text are
     * replaced. The local View named dialog shadows the static field inside this method.
     */
    public static void showCreateFolderDialog(Context context, FolderCreateListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(true);
        View dialog = LayoutInflater.from(context).inflate(R.layout.rename_custom_layout, null);
        EditText etFolderName = dialog.findViewById(R.id.et_rename_playlist);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(context.getResources().getString(R.string.folder));

        etFolderName.setHint(context.getResources().getString(R.string.enter_folder_name));
        Button btnOk = dialog.findViewById(R.id.btn_rename);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        View ivCross = dialog.findViewById(R.id.iv_cancel);

        btnOk.setText(context.getResources().getString(R.string.create));

        // Only Create reports back; Cancel and the close icon just dismiss, with no listener call.
        btnOk.setOnClickListener(v -> onCreateFolderSaveClicked(etFolderName, context, listener, v));

        btnCancel.setOnClickListener(v -> onCreateFolderCancelClicked(v));

        ivCross.setOnClickListener(v -> onCreateFolderCloseClicked(v));

        showDialog(builder, dialog, Boolean.TRUE);
    }

    private static void onCyanThemeClicked(ThemeSelectListener listener, View view) {
        listener.onThemeSelected("cyan");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Language picker that builds one radio button per name from AppUtils.getLanguageNames and
     * checks the one at the saved position.
     */
    public static void showLanguageDialog(Context context, ActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.option_app_language, null, false);
        ImageView ivCross = dialogView.findViewById(R.id.iv_cancel);
        RadioGroup rgLanguage = dialogView.findViewById(R.id.rg_language);

        ivCross.setOnClickListener(view -> onLanguageCloseClicked(view));

        final String[] languages = AppUtils.getLanguageNames();
        // If the saved position matches no index, for example one past the end of the list, no
        // button starts checked.
        int position = AppPrefs.getLanguagePosition(context);

        for (int i = 0; i < languages.length; i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(languages[i]);
            // the button id doubles as the language index
            radioButton.setId(i);
            // Padding is in pixels and text size in scaled units, as RadioButton.setPadding and
            // setTextSize take them.
            radioButton.setPadding(20, 20, 20, 20);
            radioButton.setTextSize(20f);

            if (i == position) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            rgLanguage.addView(radioButton);
        }

        // Registered after all buttons are added and checked, so building the list does not
        // trigger a selection.
        rgLanguage.setOnCheckedChangeListener((radioGroup, id) -> onLanguageSelected(rgLanguage, languages, context, listener, radioGroup, id));

        showDialog(builder, dialogView, Boolean.TRUE);
    }

    private static void onOrangeThemeClicked(ThemeSelectListener listener, View view) {
        listener.onThemeSelected("orange");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Save prompt for a bitmap: shows the target directory, a suggested name and PNG/JPG choices,
     * and writes the file only on Save.
     */
    public static void showSaveImageDialog(Activity activity, Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View view = LayoutInflater.from(activity).inflate(R.layout.painting_file_save_alert, null, false);

        RadioButton rbPng = view.findViewById(R.id.rb_png);
        RadioButton rbJpg = view.findViewById(R.id.rb_jpg);

        Button btnContinue = view.findViewById(R.id.btn_save);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        TextView textView = view.findViewById(R.id.tv_path);
        // Shows the same directory that saveBitmapToFile writes into.
        textView.setText(AppUtils.getPaintingDirectory());

        EditText etFileName = view.findViewById(R.id.et_filename);

        btnCancel.setOnClickListener(v -> onSaveDialogCancelClicked(v));

        // The suggested name has no extension; the extension is added from the radio choice on
        // save.
        etFileName.setText("image_" + AppUtils.getTimestampForFileName());

        // Puts the cursor at the end of the suggested name so typing appends to it.
        etFileName.setSelection(etFileName.length());

        btnContinue.setOnClickListener(v -> onSaveConfirmed(rbJpg, etFileName, activity, bitmap, v));

        showDialog(builder, view, Boolean.TRUE);
    }

    private static void onGreenThemeClicked(ThemeSelectListener listener, View view) {
        listener.onThemeSelected("green");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Permission prompt shown full screen. grant only changes the allow button's label to the
     * grant string; the button still reports onConfirm either way.
     */
    public static void showPermissionDialog(Context context, boolean grant, ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(true);
        // The local View named dialog shadows the static field, which is why the field is written
        // below through the class name.
        View dialog = LayoutInflater.from(context).inflate(R.layout.permission_needed_alert_view, null);

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> onPermissionCancelClicked(listener, v));

        Button btnAllow = dialog.findViewById(R.id.btn_allow);

        if (grant) {
            btnAllow.setText(context.getResources().getString(R.string.grant));
        }

        btnAllow.setOnClickListener(v -> onPermissionAllowClicked(listener, v));

        builder.setView(dialog);
        // Built here instead of through showDialog because the height is MATCH_PARENT rather than
        // WRAP_CONTENT.
        DialogHelper.dialog = builder.create();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(DialogHelper.dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        DialogHelper.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogHelper.dialog.getWindow().setAttributes(params);

        // Overrides the builder's cancelable(true), so back press and outside taps do not close it
        // and the user must press a button.
        DialogHelper.dialog.setCancelable(false);
        DialogHelper.dialog.show();
    }

    /**
     * Reports "yellow" and closes, the same pattern as the other tiles.
     */
    private static void onYellowThemeClicked(ThemeSelectListener listener, View view) {
        listener.onThemeSelected("yellow");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Rate prompt: each button stores its own rate-us count before closing.
     */
    public static void showRateUsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.app_rateus_alert, null, false);

        Button btnOk = dialogView.findViewById(R.id.btn_ok);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(v -> onRateLaterClicked(context, v));

        btnOk.setOnClickListener(v -> onRateUsClicked(context, v));

        showDialog(builder, dialogView, Boolean.TRUE);
    }

    /**
     * Closes the update prompt without opening anything.
     */
    private static void onUpdateCancelClicked(View v) {
        dialog.dismiss();
    }

    /**
     * Rename prompt that pre-fills the current name and reports the new one through onRename, or
     * onCancel from Cancel or the close icon.
     */
    public static void showRenameFolderDialog(Context context, String oldFolderName, FolderRenameListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialog = LayoutInflater.from(context).inflate(R.layout.rename_custom_layout, null);
        EditText etFolderName = dialog.findViewById(R.id.et_rename_playlist);

        // A null or empty old name leaves the field blank rather than setting empty text.
        if (etFolderName != null && oldFolderName != null && !oldFolderName.equalsIgnoreCase("")) {
            etFolderName.setText(oldFolderName);
        }

        Button btnOk = dialog.findViewById(R.id.btn_rename);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);

        btnOk.setOnClickListener(v -> onRenameSaveClicked(etFolderName, context, listener, v));

        btnCancel.setOnClickListener(v -> onRenameCancelClicked(listener, v));

        View ivCross = dialog.findViewById(R.id.iv_cancel);
        ivCross.setOnClickListener(v -> onRenameCloseClicked(listener, v));

        showDialog(builder, dialog, Boolean.TRUE);
    }

    /**
     * Started with startActivityForResult and request code 101, so the calling Activity gets a
     * result callback with that code. A failed launch shows a toast, and the dialog is closed in
     * both cases.
     */
    private static void onUpdateClicked(Activity activity, View v) {
        String packageName = activity.getApplicationContext().getPackageName();
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)), 101);
        } catch (Exception exception) {
            Toast.makeText(activity, activity.getResources().getString(R.string.device_not_supported), Toast.LENGTH_SHORT).show();
        }

        dialog.dismiss();
    }

    /**
     * Sort prompt that preselects the saved order and saves the new one only when Save is pressed.
     */
    public static void showSortDialog(Activity activity, ActionListener listener) {
        // The builder flag is overridden: showDialog is called with TRUE and sets the created
        // dialog cancelable.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(false);
        View dialog = LayoutInflater.from(activity).inflate(R.layout.sort_alert_box, null, false);
        RadioGroup radioGroup = dialog.findViewById(R.id.rg_radiogroup);

        Button btnOk = dialog.findViewById(R.id.btn_save);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);

        RadioButton rbDefault = dialog.findViewById(R.id.rb_Default);
        RadioButton rbAtoZ = dialog.findViewById(R.id.rb_atoz);
        RadioButton rbZtoA = dialog.findViewById(R.id.rb_ztoa);

        int sort = AppPrefs.getFolderSort(activity);

        // Reverse of the mapping in onSortSaveClicked: 1 checks A to Z, 2 checks Z to A, and any
        // other stored value checks Default.
        switch (sort) {
            case 1:
                rbAtoZ.setChecked(true);
                break;

            case 2:
                rbZtoA.setChecked(true);
                break;

            default:
                rbDefault.setChecked(true);
                break;
        }

        btnOk.setOnClickListener(v -> onSortSaveClicked(radioGroup, activity, listener, v));

        btnCancel.setOnClickListener(v -> onSortCancelClicked(v));

        showDialog(builder, dialog, Boolean.TRUE);
    }

    /**
     * No closes the exit prompt without calling the listener.
     */
    private static void onExitNoClicked(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Font picker: each entry is drawn in its own typeface, the saved style is highlighted, and a
     * tap saves that style through its handler.
     */
    public static void showFontDialog(Context context, FontSelectListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.option_app_text_style, null, false);
        TextView tvDefaultFont = dialogView.findViewById(R.id.tv_text_style0);
        TextView tvPlayFairFont = dialogView.findViewById(R.id.tv_text_style1);
        TextView tvRobotoFont = dialogView.findViewById(R.id.tv_text_style2);
        TextView tvRalewayFont = dialogView.findViewById(R.id.tv_text_style3);
        TextView tvSweetHipsterFont = dialogView.findViewById(R.id.tv_text_style4);
        TextView tvFondyScriptFont = dialogView.findViewById(R.id.tv_text_style5);
        TextView tvMontserratFont = dialogView.findViewById(R.id.tv_text_style6);
        TextView tvRopestFont = dialogView.findViewById(R.id.tv_text_style7);
        TextView tvPacificoFont = dialogView.findViewById(R.id.tv_text_style8);
        ImageView ivCross = dialogView.findViewById(R.id.iv_cancel);

        Typeface tfPlayFair, tfRoboto, tfRaleway, tfSweetHipster, tfFondyScript, tfMontserrat, tfRopest, tfPacifico, tfDefaultFont;


        // All nine typefaces are read from assets on every opening; a missing asset path makes
        // createFromAsset fail here before the dialog is shown.
        tfDefaultFont = Typeface.createFromAsset(context.getAssets(), Constants.tusjFontPath);
        tfPlayFair = Typeface.createFromAsset(context.getAssets(), Constants.playfairFontPath);
        tfRoboto = Typeface.createFromAsset(context.getAssets(), Constants.robotoFontPath);
        tfRaleway = Typeface.createFromAsset(context.getAssets(), Constants.ralewayFontPath);
        tfSweetHipster = Typeface.createFromAsset(context.getAssets(), Constants.sweetHipsterFontPath);
        tfFondyScript = Typeface.createFromAsset(context.getAssets(), Constants.fondyScriptFontPath);
        tfMontserrat = Typeface.createFromAsset(context.getAssets(), Constants.montserratFontPath);
        tfRopest = Typeface.createFromAsset(context.getAssets(), Constants.ropestFontPath);
        tfPacifico = Typeface.createFromAsset(context.getAssets(), Constants.pacificoFontPath);

        tvDefaultFont.setTypeface(tfDefaultFont);
        tvPlayFairFont.setTypeface(tfPlayFair);
        tvRobotoFont.setTypeface(tfRoboto);
        tvRalewayFont.setTypeface(tfRaleway);
        tvSweetHipsterFont.setTypeface(tfSweetHipster);
        tvFondyScriptFont.setTypeface(tfFondyScript);
        tvMontserratFont.setTypeface(tfMontserrat);
        tvRopestFont.setTypeface(tfRopest);
        tvPacificoFont.setTypeface(tfPacifico);

        // Matching ignores case against each asset path. The tusj path, or any value matching none
        // of them, falls through to highlight the default entry.
        String textStyle = AppPrefs.getTextStyle(context);
        if (textStyle.equalsIgnoreCase(Constants.playfairFontPath)) {
            tvPlayFairFont.setBackground(context.getResources().getDrawable(R.drawable.drawable_color_option_menu));
        } else if (textStyle.equalsIgnoreCase(Constants.robotoFontPath)) {
            tvRobotoFont.setBackground(context.getResources().getDrawable(R.drawable.drawable_color_option_menu));
        } else if (textStyle.equalsIgnoreCase(Constants.ralewayFontPath)) {
            tvRalewayFont.setBackground(context.getResources().getDrawable(R.drawable.drawable_color_option_menu));
        } else if (textStyle.equalsIgnoreCase(Constants.sweetHipsterFontPath)) {
            tvSweetHipsterFont.setBackground(context.getResources().getDrawable(R.drawable.drawable_color_option_menu));
        } else if (textStyle.equalsIgnoreCase(Constants.fondyScriptFontPath)) {
            tvFondyScriptFont.setBackground(context.getResources().getDrawable(R.drawable.drawable_color_option_menu));
        } else if (textStyle.equalsIgnoreCase(Constants.montserratFontPath)) {
            tvMontserratFont.setBackground(context.getResources().getDrawable(R.drawable.drawable_color_option_menu));
        } else if (textStyle.equalsIgnoreCase(Constants.ropestFontPath)) {
            tvRopestFont.setBackground(context.getResources().getDrawable(R.drawable.drawable_color_option_menu));
        } else if (textStyle.equalsIgnoreCase(Constants.pacificoFontPath)) {
            tvPacificoFont.setBackground(context.getResources().getDrawable(R.drawable.drawable_color_option_menu));
        } else {
            tvDefaultFont.setBackground(context.getResources().getDrawable(R.drawable.drawable_color_option_menu));
        }

        tvDefaultFont.setOnClickListener(view -> onDefaultFontClicked(context, listener, view));

        ivCross.setOnClickListener(v -> onFontCloseClicked(v));

        tvPlayFairFont.setOnClickListener(v -> onPlayFairFontClicked(context, listener, v));

        tvRobotoFont.setOnClickListener(v -> onRobotoFontClicked(context, listener, v));

        tvRalewayFont.setOnClickListener(v -> onRalewayFontClicked(context, listener, v));

        tvSweetHipsterFont.setOnClickListener(v -> onSweetHipsterFontClicked(context, listener, v));

        tvFondyScriptFont.setOnClickListener(v -> onFondyScriptFontClicked(context, listener, v));

        tvMontserratFont.setOnClickListener(v -> onMontserratFontClicked(context, listener, v));

        tvRopestFont.setOnClickListener(v -> onRopestFontClicked(context, listener, v));

        tvPacificoFont.setOnClickListener(v -> onPacificoFontClicked(context, listener, v));

        showDialog(builder, dialogView, Boolean.TRUE);
    }

    /**
     * Dismisses first, then calls onAction, so the exit runs with the prompt already closed.
     */
    private static void onExitYesClicked(ActionListener listener, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.onAction();
    }

    private static void onBackupCloseClicked(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Yes closes the backup prompt and then lets the caller start the backup.
     */
    private static void onBackupYesClicked(ActionListener listener, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.onAction();
    }

    /**
     * Stores the inverse of the checkbox: checked means the warning is turned off, unchecked turns
     * it back on.
     */
    private static void onBackupDoNotShowChanged(Activity activity, CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setBackupWarning(!isChecked, activity);
    }

    /**
     * Close icon on the delete prompt counts as a refusal and reports onCancel.
     */
    private static void onDeleteCloseClicked(ConfirmListener listener, View view) {
        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
        listener.onCancel();
    }

    private static void onDeleteNoClicked(ConfirmListener listener, View view) {
        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
        listener.onCancel();
    }

    /**
     * Only this button reports onConfirm for showDeleteAlert.
     */
    private static void onDeleteYesClicked(ConfirmListener listener, View view) {
        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
        listener.onConfirm();
    }

    /**
     * Handlers for showDeleteConfirmation; they match the showDeleteAlert ones, close first then
     * report.
     */
    private static void onDeleteConfirmCloseClicked(ConfirmListener listener, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.onCancel();
    }

    private static void onDeleteConfirmNoClicked(ConfirmListener listener, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.onCancel();
    }

    /**
     * Confirm is reported only after the dialog is closed.
     */
    private static void onDeleteConfirmYesClicked(ConfirmListener listener, View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        listener.onConfirm();
    }

    /**
     * The name is trimmed, so spaces alone count as empty and keep the dialog open with an error;
     * a valid name reaches onCreate without surrounding spaces.
     */
    private static void onCreateFolderSaveClicked(EditText etFolderName, Context context, FolderCreateListener listener, View v) {
        String name = etFolderName.getText().toString().trim();
        if (name.isEmpty()) {
            etFolderName.setError(context.getResources().getString(R.string.please_enter_new_playlistname));
        } else {
            if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                DialogHelper.dialog.dismiss();
            }

            listener.onCreate(name);
        }
    }

    /**
     * Cancel and the close icon both dismiss without telling the caller.
     */
    private static void onCreateFolderCancelClicked(View v) {
        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
    }

    private static void onCreateFolderCloseClicked(View v) {
        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
    }

    /**
     * Closing keeps the saved language and does not set restartDashboard.
     */
    private static void onLanguageCloseClicked(View v) {
        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
    }

    /**
     * The checked id is the language index set in showLanguageDialog. The position is saved before
     * listener.onAction so the listener sees the new value. restartDashboard is set after the
     * listener runs, and the dialog is closed last.
     */
    private static void onLanguageSelected(RadioGroup rgLanguage, String[] languages, Context context, ActionListener listener, RadioGroup radioGroup, int id) {
        int position = rgLanguage.getCheckedRadioButtonId();

        AppUtils.showToast(context, languages[position] + " " + context.getResources().getString(R.string.lanuage_selected));
        AppPrefs.setLanguagePosition(position, context);

        listener.onAction();

        Constants.restartDashboard = true;

        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
    }

    /**
     * Closes the save prompt; the bitmap is not written.
     */
    private static void onSaveDialogCancelClicked(View v) {
        if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
            DialogHelper.dialog.dismiss();
        }
    }
}
