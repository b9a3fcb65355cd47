/*
 * Settings screen that loads each option from AppPrefs into bound views in onCreate and onResume,
 * and writes every change straight back to AppPrefs as the user taps rows, flips switches or picks
 * from dialogs. Row clicks reach onClick, which hands off to DialogHelper pickers whose callbacks
 * store the choice and refresh the matching view. The pattern lock runs as a chain of child
 * screens started with request codes 101 to 104, and onActivityResult picks the next step from
 * each result. Theme, night mode and language changes call recreate, so the theme, locale and
 * layout chosen in onCreate are applied again.
 */
package com.zenrafen.personaldiary.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.personaldiary.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.diary.db.AppPrefs;
import app.dialog.AppUtils;
import app.dialog.Constants;
import app.dialog.DialogHelper;
import app.dialog.VersionCheckTask;

public class SettingActivity extends BannerAdActivity implements View.OnClickListener {

    @BindView(R.id.tv_change_pattern_lock)
    TextView tv_change_pattern_lock;

    @BindView(R.id.ll_theme)
    LinearLayout ll_theme;
    @BindView(R.id.ll_pattern)
    RelativeLayout ll_pattern;
    @BindView(R.id.rl_fingerprint)
    RelativeLayout rl_fingerprint;
    @BindView(R.id.rl_ads)
    RelativeLayout rl_ads;

    @BindView(R.id.switch_pattern_lock)
    SwitchCompat switch_pattern_lock;

    @BindView(R.id.switch_fingerprint_lock)
    SwitchCompat switch_fingerprint_lock;
    @BindView(R.id.switch_recycle_bin)
    SwitchCompat switch_recycle_bin;

    @BindView(R.id.switch_daily_backup)
    SwitchCompat switch_daily_backup;

    @BindView(R.id.rl_change_password)
    RelativeLayout rl_change_password;
    @BindView(R.id.tv_text_style)
    TextView tv_text_style;

    @BindView(R.id.tv_themes_color)
    TextView tv_themes_color;
    @BindView(R.id.tv_language)
    TextView tv_language;

    @BindView(R.id.tv_font_size)
    TextView tv_font_size;

    @BindView(R.id.ll_style2)
    LinearLayout ll_style2;

    @BindView(R.id.ll_style3)
    LinearLayout ll_style3;

    @BindView(R.id.ll_style4)
    LinearLayout ll_style4;

    @BindView(R.id.ll_style1)
    LinearLayout ll_style1;

    @BindView(R.id.rl_recycle_bin)
    RelativeLayout rl_recycle_bin;

    @BindView(R.id.switch_night_mode)
    SwitchCompat switch_night_mode;

    @BindView(R.id.rl_checkupdate)
    RelativeLayout rl_checkupdate;

    @BindView(R.id.circleimageview_highlight_color)
    CircleImageView circleimageview_highlight_color;

    @BindView(R.id.circleimageview_text_color)
    CircleImageView circleimageview_text_color;

    /**
     * Points at this activity once onCreate has run; every AppPrefs call that takes context
     * depends on that assignment having happened.
     */
    private Context context;

    /**
     * Holds the latest font size dialog so the cancel icon can close it; each call to
     * showFontSizeDialog replaces it.
     */
    private AlertDialog dialog;

    @OnClick({R.id.ll_theme, R.id.tv_change_pattern_lock, R.id.rl_change_password, R.id.ll_style2,
            R.id.ll_style3, R.id.ll_style4, R.id.ll_style1, R.id.rl_checkupdate, R.id.ll_language,
            R.id.iv_back, R.id.ll_text_style, R.id.ll_font_size, R.id.rl_highlight, R.id.rl_textcolor})
    @Override
    public void onClick(View v) {
        // Any id in the @OnClick list without a case here is silently ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_text_style:
                showTextStylePicker();
                break;
            case R.id.ll_theme:
                showThemePicker();
                break;
            case R.id.ll_font_size:
                showFontSizeDialog();
                break;
            case R.id.rl_highlight:
                showColorPicker(1);
                break;
            case R.id.rl_textcolor:
                showColorPicker(0);
                break;
            case R.id.ll_language:
                DialogHelper.showLanguageDialog(this, this::recreate);
                break;
            case R.id.ll_style1:
                // Each style row stores its number, 1 to 4, and then redraws the outlines so the
                // new choice shows at once.
                AppPrefs.setDateStyle(1, context);
                refreshStyleSelection();
                break;
            case R.id.ll_style2:
                AppPrefs.setDateStyle(2, context);
                refreshStyleSelection();
                break;
            case R.id.ll_style3:
                AppPrefs.setDateStyle(3, context);
                refreshStyleSelection();
                break;
            case R.id.ll_style4:
                AppPrefs.setDateStyle(4, context);
                refreshStyleSelection();
                break;
            case R.id.rl_checkupdate:
                checkForUpdates();
                break;
            case R.id.rl_change_password:
            case R.id.tv_change_pattern_lock:
                // Both rows go through pattern verification as request 103; on success
                // onActivityResult opens SetPatternActivity to record a new pattern.
                startActivityForResult(new Intent(this, LockActivity.class).setAction("pattern verification"), 103);
                break;
        }
    }

    private void checkForUpdates() {
        AppUtils.showLoading(this);
        // The task reports through onUpdateCheckDone, which closes the loading dialog opened just
        // above. The thread pool executor lets it run beside other AsyncTasks instead of waiting
        // on the serial executor.
        new VersionCheckTask(context, this::onUpdateCheckDone)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // target 0 = text color, 1 = highlight color
    private void showColorPicker(int target) {
        // The second argument is the same for both targets; only target, checked in onColorPicked,
        // decides which preference is written.
        DialogHelper.showColorPicker(this, 0,
                (color, colorInt) -> onColorPicked(target, color, colorInt));
    }

    private void showTextStylePicker() {
        DialogHelper.showFontDialog(this, this::onTextStyleSelected);
    }

    private void showThemePicker() {
        DialogHelper.showThemeDialog(this, this::onThemeSelected);
    }

    private void onUpdateCheckDone(boolean isUpdateAvailable) {
        // Runs on both outcomes, pairing the AppUtils.showLoading call made before the task started.
        AppUtils.dismissDialog();
        if (isUpdateAvailable) DialogHelper.showUpdateAlert(this);
        else AppUtils.showToast(context, getResources().getString(R.string.no_update_availabel));
    }

    /**
     * color must be a string that Color.parseColor accepts, such as "#FF0000"; the same string is
     * stored and drawn into the preview circle.
     */
    private void onColorPicked(int target, String color, int colorInt) {
        if (target == 0) {
            AppPrefs.setTextColor(color, context);
            circleimageview_text_color.setImageDrawable(new ColorDrawable(Color.parseColor(color)));
        } else {
            AppPrefs.setHighlightColor(color, context);
            circleimageview_highlight_color.setImageDrawable(new ColorDrawable(Color.parseColor(color)));
        }
    }

    private void onTextStyleSelected(String style) {
        // Sets the shared restartDashboard flag; no preference is written here, and the label just
        // shows the name passed back.
        Constants.restartDashboard = true;
        tv_text_style.setText(style);
    }

    private void onThemeSelected(String theme) {
        // Saved before recreate so AppUtils.applyTheme in the new instance's onCreate reads the
        // new theme.
        AppPrefs.setTheme(theme, context);
        recreate();
        Toast.makeText(context, theme + " theme selected", Toast.LENGTH_SHORT).show();
        Constants.restartDashboard = true;
    }

    /**
     * Runs after the switch has already toggled, so isChecked is the state the user asked for.
     * Turning off goes through verification (102); turning on with an empty question or answer
     * starts question setup (101), which continues to pattern setup; otherwise the flag is simply
     * enabled.
     */
    private void onPatternLockClicked(View v) {
        // Turning the lock off requires verifying the current pattern first
        if (!switch_pattern_lock.isChecked()) {
            Intent intent = new Intent(this, LockActivity.class);
            intent.setAction("pattern verification");
            startActivityForResult(intent, 102);
        } else if (AppPrefs.getAnswer().isEmpty() || AppPrefs.getQuestion(context).isEmpty()) {
            Intent intent = new Intent(this, SecurityQuestionActivity.class);
            intent.putExtra("action", 0);
            startActivityForResult(intent, 101);
        } else
            AppPrefs.setPatternLockEnable(true, context);
    }

    private void onDailyBackupChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the state exactly as received, so a setChecked during onCreate only stores the
        // value it just read.
        AppPrefs.setDailyBackup(isChecked, context);
    }

    private void onRecycleBinChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setRecycleBin(isChecked, context);
    }

    // Keeps the text color readable when switching between night and day mode
    private void onNightModeChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: turning night mode on with text color "#000000" stores "#FFFFFF", while a
        // custom "#FF0000" is kept. The test ignores case, so "#ffffff" also matches.
        if (isChecked) {
            AppPrefs.setNightMode(true, context);
            if (AppPrefs.getTextColor(context).equalsIgnoreCase("#000000")) AppPrefs.setTextColor("#FFFFFF", context);
        } else {
            AppPrefs.setNightMode(false, context);
            if (AppPrefs.getTextColor(context).equalsIgnoreCase("#FFFFFF")) AppPrefs.setTextColor("#000000", context);
        }
    }

    private void onNightModeClicked(View v) {
        // CompoundButton toggles, firing onNightModeChanged, before it calls click listeners, so
        // the new mode is already saved when recreate makes onCreate pick the night or day layout.
        recreate();
    }

    private void dismissFontSizeDialog(View view) {
        // The null and isShowing checks make a tap do nothing if no dialog exists or it is already
        // closed.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void onFontSizeChanged(NumberPicker picker, int oldVal, int newVal) {
        // picker.getValue() equals newVal here; each scroll step is saved at once, with no confirm
        // step.
        AppPrefs.setFontSize(picker.getValue(), context);
        tv_font_size.setText(String.valueOf(picker.getValue()));
    }

    private void showFontSizeDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogLayout = inflater.inflate(R.layout.option_font_size, null, false);
        ImageView iv_cancel = dialogLayout.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this::dismissFontSizeDialog);
        NumberPicker picker = dialogLayout.findViewById(R.id.numberpicker);
        // The range is 10 to 40, and the stored size is preselected.
        picker.setMinValue(10);
        picker.setMaxValue(40);
        picker.setValue(AppPrefs.getFontSize(context));
        picker.setOnValueChangedListener(this::onFontSizeChanged);

        builder.setView(dialogLayout);
        dialog = builder.create();
        // The transparent window background lets the layout's own shape show through. The params
        // copied from the window keep every attribute except width and height, which widen the
        // dialog to the screen; all of this runs after create and before show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes: 101 question setup, 102 verify before disabling, 103 verify before changing the
        // pattern, 104 set a pattern. On success, 101 and 103 both continue to SetPatternActivity
        // as 104, and 102 clears question, answer and pattern and turns the lock off. A failed 101
        // or 102 and any 104 result fall through to the last line; a failed 103 and unknown codes
        // return without touching the switch.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 101) {
            if (requestCode != 102) {
                if (requestCode != 103) {
                    if (requestCode != 104) {
                        return;
                    }
                } else {
                    if (resultCode == RESULT_OK) {
                        startActivityForResult(new Intent(this, SetPatternActivity.class), 104);
                    }
                    return;
                }
            } else if (resultCode == RESULT_OK) {
                // This switch has only a click listener, so setChecked here starts no handler.
                this.switch_pattern_lock.setChecked(false);
                AppPrefs.setAnswer("");
                AppPrefs.setQuestion("");
                AppPrefs.setPatternLock("", context);
                AppPrefs.setPatternLockEnable(false, context);
                return;
            }
        } else if (resultCode == RESULT_OK) {
            startActivityForResult(new Intent(this, SetPatternActivity.class), 104);
            return;
        }
        // Example: the user turns the lock on, then backs out of question setup (101 not OK); the
        // stored flag is still false, so the switch flips back off.
        this.switch_pattern_lock.setChecked(AppPrefs.getPatternLockEnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme and locale are applied before setContentView so the inflated views use them; the
        // layout is chosen by the stored night mode flag.
        AppUtils.applyTheme(this);
        AppUtils.setAppLocale(this);
        setContentView(AppPrefs.getNightMode(this) ? R.layout.activity_setting_night_mode : R.layout.activity_setting);
        ButterKnife.bind(this);
        this.context = this;
        rl_recycle_bin.setVisibility(View.GONE);
        // The change password row appears only once a security question is stored; onResume
        // repeats this check after child screens return.
        if (!AppPrefs.getQuestion(context).isEmpty()) {
            rl_change_password.setVisibility(View.VISIBLE);
        } else {
            rl_change_password.setVisibility(View.GONE);
        }
        TypedValue backgroundColor = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorOptionMenu, backgroundColor, true);

        switch_pattern_lock.setOnClickListener(this::onPatternLockClicked);
        // The listeners are attached before the switches are restored below, so those setChecked
        // calls can fire them; each handler writes back the value it was given, and the night mode
        // one may also swap the text color.
        switch_daily_backup.setOnCheckedChangeListener(this::onDailyBackupChanged);
        switch_recycle_bin.setOnCheckedChangeListener(this::onRecycleBinChanged);
        switch_night_mode.setOnCheckedChangeListener(this::onNightModeChanged);
        switch_night_mode.setOnClickListener(this::onNightModeClicked);

        tv_themes_color.setText(AppPrefs.getTheme(context) + " Theme");
        tv_language.setText(AppUtils.getLanguageName(AppPrefs.getLanguagePosition(context)));
        tv_font_size.setText(String.valueOf(AppPrefs.getFontSize(context)));
        if (AppPrefs.getNightMode(context))
            switch_night_mode.setChecked(true);
        else
            switch_night_mode.setChecked(false);
        if (AppPrefs.getRecycleBin(context)) {
            switch_recycle_bin.setChecked(true);
        } else {
            switch_recycle_bin.setChecked(false);
        }
        if (AppPrefs.getDailyBackup(context)) {
            switch_daily_backup.setChecked(true);
        } else {
            switch_daily_backup.setChecked(false);
        }
        // The pattern lock switch has no checked-change listener, so restoring it does not start
        // the lock flow.
        switch_pattern_lock.setChecked(AppPrefs.getPatternLockEnable(context));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppPrefs.getQuestion(context).isEmpty()) {
            rl_change_password.setVisibility(View.VISIBLE);
        } else {
            rl_change_password.setVisibility(View.GONE);
        }
        // Refreshes what a child screen or dialog may have changed: style outline, text style
        // label and both color previews; the banner is loaded into rl_ads on every resume.
        refreshStyleSelection();
        tv_text_style.setText(AppUtils.getTextStyleName(context));
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so both
        // color preferences must hold valid color strings.
        circleimageview_highlight_color.setImageDrawable(new ColorDrawable(Color.parseColor(AppPrefs.getHighlightColor(context))));
        circleimageview_text_color.setImageDrawable(new ColorDrawable(Color.parseColor(AppPrefs.getTextColor(context))));
        loadBannerAd(rl_ads);
    }

    // Highlights the selected style box and clears the others
    public void refreshStyleSelection() {
        // Values other than 1 to 4 leave every background unchanged. nightMode chooses between
        // the two outline drawables.
        int dateStyle = AppPrefs.getDateStyle(context);
        boolean nightMode = AppPrefs.getNightMode(context);
        // Example: dateStyle 3 fails the first two tests, outlines ll_style3, and clears rows 1, 2
        // and 4.
        if (dateStyle != 1) {
            if (dateStyle != 2) {
                if (dateStyle != 3) {
                    if (dateStyle == 4) {
                        ll_style4.setBackground(nightMode ? getResources().getDrawable(R.drawable.light_round_blank_white) : getResources().getDrawable(R.drawable.light_round_blank));
                        ll_style1.setBackground(null);
                        ll_style2.setBackground(null);
                        ll_style3.setBackground(null);
                        return;
                    }
                    return;
                }
                ll_style3.setBackground(nightMode ?getResources().getDrawable(R.drawable.light_round_blank_white): getResources().getDrawable(R.drawable.light_round_blank));
                ll_style1.setBackground(null);
                ll_style2.setBackground(null);
                ll_style4.setBackground(null);
                return;
            }
            ll_style2.setBackground(nightMode ? getResources().getDrawable(R.drawable.light_round_blank_white): getResources().getDrawable(R.drawable.light_round_blank));
            ll_style1.setBackground(null);
            ll_style3.setBackground(null);
            ll_style4.setBackground(null);
            return;
        }
        ll_style1.setBackground(nightMode ? getResources().getDrawable(R.drawable.light_round_blank_white): getResources().getDrawable(R.drawable.light_round_blank));
        ll_style2.setBackground(null);
        ll_style3.setBackground(null);
        ll_style4.setBackground(null);
    }
}
