/*
 * Shows one diary note as rich HTML text with a title, either read-only or editable, and writes it
 * to the diary database on save. The launching intent's action picks the mode in onCreate. An
 * existing note opens read-only until the edit button calls setReadOnlyMode(false). A trashed note
 * stays read-only with editing hidden, and anything else opens editable with the formatting panel
 * shown. Formatting, share, speech and save buttons all go through onclick, and pressing back on
 * an unsaved, editable, non-blank note opens a confirm dialog whose buttons either save through
 * autoSaveNote or leave through the superclass back handler.
 */
package com.zenrafen.personaldiary.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity;

import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;
import app.dialog.AppUtils;
import app.dialog.Constants;
import app.dialog.EditorUtils;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.editor.MyEditor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class WriteNoteActivity extends BaseActivity {
    @BindView(R.id.card_title)
    CardView card_title;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.tv_date_time)
    TextView tv_date_time;
    @BindView(R.id.iv_mic)
    ImageView iv_mic;
    @BindView(R.id.iv_save_notes)
    ImageView iv_save_notes;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_edit_option)
    ImageView iv_edit_option;
    @BindView(R.id.iv_undo)
    ImageView iv_undo;
    @BindView(R.id.iv_redo)
    ImageView iv_redo;
    @BindView(R.id.ll_edit_setting)
    LinearLayout ll_edit_setting;
    /**
     * Kept so saveAndExit and exitWithoutSaving can dismiss the save prompt opened by
     * showSaveDialog; it stays null until that prompt is first built.
     */
    private AlertDialog dialog;
    private MyEditor editor;
    private String title = "";
    private String description = "";
    private Context context;
    /**
     * action holds the launching intent's action and decides both the mode chosen in onCreate and
     * whether a save updates or inserts; folder_id is replaced in onCreate by the intent's
     * "folder_id" extra, which is null if that extra is absent.
     */
    private String action = "", folder_id = "0";
    private DiaryDatabaseHelper noteDatabase;
    /**
     * Row id of the note being viewed, read from the "notes_id" extra; it stays -1 when the extra
     * is missing and is passed to updateNote only on the "filled_notes" path.
     */
    private int note_id = -1;
    /**
     * Set after an insert or update so that onBackPressed lets the activity close instead of
     * prompting again.
     */
    private boolean isNoteSaved = false;
    private String noteUid = "";
    /**
     * isTextColor and isBackgroundColor record which of two alternating colors the two color
     * buttons applied last.
     */
    private boolean isTextColor = false;
    private boolean isBackgroundColor = false;
    private boolean isSettingVisible = false;
    /**
     * A color resource id, not a color value; it is resolved with getResources().getColor when the
     * text color button applies it.
     */
    private int textColor = R.color.colorBlack;

    // Selected button booleans for background color
    private boolean bold = false;
    private boolean underline = false;
    private boolean italic = false;
    private boolean strikethrough = false;
    private boolean bulleted = false;
    private boolean numbered = false;
    private boolean justifyLeft = false;
    private boolean justifyRight = false;
    private boolean justifyCenter = false;
    private boolean indent = false;
    private boolean outdent = false;
    /**
     * Tracks whether the formatting-options button is highlighted and is flipped together with
     * isSettingVisible in toggleEditSettings.
     */
    private boolean edit_option = false;


    /**
     * True only while setReadOnlyMode(false) is in effect and no save has happened; onBackPressed
     * offers to save only when it is true.
     */
    private boolean editable = false;


    /**
     * Gives the unique id stored with a newly inserted note. A random UUID string is 36 characters
     * with four hyphens, so removing them leaves 32 hex digits.
     */
    private String generateUid() {
        String uid = UUID.randomUUID().toString();
        return uid != null && uid.contains("-") ? uid.replaceAll("-", "") : "";
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_write_note);
        ButterKnife.bind(this);
        context = this;

        editor = findViewById(R.id.editor);


        // In night mode a stored pure-black text color is swapped for white, and in day mode white
        // for black, so these two values never match the background chosen below; this must run
        // before the preference is read for the title and editor colors.
        if (AppPrefs.getNightMode(context)) {

            //checking text color...
            if (AppPrefs.getTextColor(context).contains("#000000")) {
                AppPrefs.setTextColor("#FFFFFF", context);
            }

            // night mode... make background color dark

            editor.setBackgroundColor(getResources().getColor(R.color.nightModeColor));
            card_title.setCardBackgroundColor(getResources().getColor(R.color.nightModeColor));
        } else {

            // day mode... make background color white

            //checking text color...
            if (AppPrefs.getTextColor(context).contains("#FFFFFF")) {
                AppPrefs.setTextColor("#000000", context);
            }

            editor.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            card_title.setCardBackgroundColor(getResources().getColor(R.color.colorWhite));
        }

        // getting saved text color, font size etc...
        /**
         * Setting up editor
         */
        et_title.setTextColor(Color.parseColor(AppPrefs.getTextColor(context)));

        editor.setEditorFontSize(AppPrefs.getFontSize(context));
        editor.setEditorFontColor(Color.parseColor(AppPrefs.getTextColor(context)));
        editor.setPadding(10, 10, 10, 10);
        editor.setPlaceholder(getResources().getString(R.string.write_your_note));

        noteDatabase = new DiaryDatabaseHelper(context);
        Intent intent = getIntent();
        // action may be null when the activity is started without one; every comparison below
        // checks for null first, and a null action falls through to the editable branch.
        action = intent.getAction();
        intent.getStringExtra("folder_name");
        folder_id = intent.getStringExtra("folder_id");

        // Existing note: shown read-only with its title and HTML body filled from the extras; null
        // or empty values leave the matching field blank.
        if (action != null && action.equalsIgnoreCase("filled_notes")) {
            setReadOnlyMode(true);
            title = intent.getStringExtra("title");
            description = intent.getStringExtra("description");
            note_id = intent.getIntExtra("notes_id", -1);
            intent.getStringExtra("note_uid");
            if (title != null && !title.isEmpty()) {
                et_title.setText(title);
            }
            if (description != null && !description.isEmpty()) {
                editor.setHtml(description);
            }
        } else if (action != null && action.equalsIgnoreCase(Constants.comeFromTrashText)) {
            setReadOnlyMode(true);
            iv_edit.setVisibility(View.GONE);
            title = intent.getStringExtra("title");
            et_title.requestFocus();
            description = intent.getStringExtra("description");
            note_id = intent.getIntExtra("notes_id", -1);
            intent.getStringExtra("note_uid");
            editor.setClickable(false);
            editor.setEnabled(false);
            if (title != null && !title.isEmpty()) {
                et_title.setText(title);
            }
            if (description != null && !description.isEmpty()) {
                editor.setHtml(description);
            }
        } else {
            // New note: opens editable, and the edit button is hidden because the note is already
            // being edited.
            if (action != null && action.equalsIgnoreCase("empty_notes")) {

                setReadOnlyMode(false);
                Constants.enabled = true;
                iv_edit.setVisibility(View.GONE);

            } else {

                setReadOnlyMode(false);

            }

            // Resetting both flags to false first makes the toggle below always open the
            // formatting panel and highlight its button.
            isSettingVisible = false;
            edit_option = false;
            toggleEditSettings();
        }
        updateDateTime();
    }

    /**
     * Switches every control between viewing and editing, and also writes the static
     * Constants.enabled flag and the editable field that onBackPressed checks. In read-only mode
     * the edit button appears only for a non-null action other than the trash one, the formatting
     * panel, mic and save buttons are hidden and the keyboard is closed; edit mode does the
     * reverse, putting focus in the editor and opening the keyboard.
     */
    public void setReadOnlyMode(boolean readOnly) {

        if (readOnly) {

            Constants.enabled = false;
            et_title.setEnabled(false);
            editor.setEnabled(false);
            editor.setClickable(false);

            if (action != null && !action.equalsIgnoreCase(Constants.comeFromTrashText)) {
                iv_edit.setVisibility(View.VISIBLE);
            } else {
                iv_edit.setVisibility(View.GONE);
            }

            ll_edit_setting.setVisibility(View.GONE);
            // TYPE_NULL keeps the soft keyboard from opening for the title.
            et_title.setInputType(InputType.TYPE_NULL);
            iv_edit_option.setVisibility(View.GONE);
            iv_mic.setVisibility(View.GONE);
            iv_save_notes.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            editor.clearFocusEditor();
            editor.setClickable(false);
            editable = false;
            EditorUtils.hideKeyboard(context, editor);


        } else {
            Constants.enabled = true;
            iv_edit.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);
            iv_save_notes.setVisibility(View.VISIBLE);
            et_title.setEnabled(true);
            iv_edit_option.setVisibility(View.VISIBLE);
            iv_mic.setVisibility(View.VISIBLE);
            editor.setEnabled(true);
            et_title.setInputType(InputType.TYPE_CLASS_TEXT);
            editor.focusEditor();
            editor.setEnabled(true);
            editor.setClickable(true);
            editable = true;
            EditorUtils.showKeyboard(context, editor);
        }
    }

    /**
     * Shows today's date, not the note's, as full weekday name, two-digit day, short month name
     * and four-digit year; Locale.US keeps the names in English whatever the device language.
     */
    public void updateDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE , dd MMM yyyy ", Locale.US);
        String currentDateTime = sdf.format(new Date(System.currentTimeMillis()));
        tv_date_time.setText(currentDateTime);
    }

    /**
     * Saves the note once and then leaves through onBackPressed. It does nothing if a save already
     * happened or if the editor HTML is null or empty, and in that empty case the screen stays
     * open. An existing "filled_notes" note is updated by note_id; anything else is inserted with
     * a fresh id from generateUid. isNoteSaved is set before onBackPressed runs, which makes that
     * override close the activity instead of reopening the save prompt.
     */
    public void autoSaveNote() {

        if (!isNoteSaved) {

            title = et_title.getText().toString();
            description = editor.getHtml();
            // The current date-time string from AppUtils is passed as the fourth argument for both
            // the update and the insert.
            noteUid = AppUtils.getCurrentDateTime();

            if (description != null && !description.isEmpty()) {


                Log.e("Write note ", "Saved your notes");
                if (action != null && action.equalsIgnoreCase("filled_notes")) {
                    noteDatabase.updateNote(title, description, folder_id, noteUid, note_id);
                    editable = false;
                    isNoteSaved = true;
                } else {
                    String uid = generateUid();
                    noteDatabase.insertNote(title, description, folder_id, noteUid, uid);
                    isNoteSaved = true;
                    editable = false;
                }
                onBackPressed();
            }
        }
    }

    /**
     * Opens a date picker preset to today; Calendar.MONTH is zero-based, which is the form
     * DatePickerDialog expects, so it is passed unchanged. The chosen date goes to onDateSelected.
     */
    public void showDatePicker() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);

        DatePickerDialog.OnDateSetListener listener = (DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) -> {
            onDateSelected(view, selectedYear, monthOfYear, dayOfMonth);
        };

        new DatePickerDialog(context, listener, year, month, day).show();
    }

    /**
     * Dispatches button clicks by view id. The formatting cases keep their on/off state in fields
     * flipped on each press rather than reading it from the editor, and those fields choose each
     * button's background: formating_drawable marks it active, formating__blank_drawable inactive.
     */
    @OnClick
    public void onclick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.iv_setting:

                startActivity(new Intent(this, SettingActivity.class));

                break;

            case R.id.iv_mic:
                getSpeechInput(iv_mic);
                break;

            // When 'Undo' button is pressed, undo
            case R.id.iv_undo:
                editor.undo();
                break;
            // When 'Redo' button is pressed, redo
            case R.id.iv_redo:
                editor.redo();
                break;

            case R.id.iv_edit_option:
                toggleEditSettings();
                break;

            // When 'Bold' button is pressed, turn bold on or off
            case R.id.iv_bold:
                editor.setBold();
                bold = !bold;
                findViewById(R.id.iv_bold).setBackgroundResource(bold
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                break;

            // When 'Italic' button is pressed, turn italic on or off
            case R.id.iv_italic:
                editor.setItalic();
                italic = !italic;
                findViewById(R.id.iv_italic).setBackgroundResource(italic
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                break;

            // When 'Underline' button is pressed, turn underline on or off
            case R.id.iv_underline:
                editor.setUnderline();
                underline = !underline;
                findViewById(R.id.iv_underline).setBackgroundResource(underline
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                break;

            // When 'Strikethrough' button is pressed, turn strikethrough on or off
            case R.id.iv_strike:
                editor.setStrikeThrough();
                strikethrough = !strikethrough;
                findViewById(R.id.iv_strike).setBackgroundResource(strikethrough
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                break;

            // When 'Numbered' button is pressed, turn numbering on or off
            case R.id.iv_number_format:
                // The two list types exclude each other: choosing numbering clears bulleted and
                // choosing bullets clears numbered, with both buttons redrawn from the flag just
                // flipped.
                editor.setNumbers();
                numbered = !numbered;
                findViewById(R.id.iv_number_format).setBackgroundResource(numbered
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                findViewById(R.id.iv_bullet_format).setBackgroundResource(numbered
                        ? R.drawable.formating__blank_drawable : R.drawable.formating_drawable);
                bulleted = false;
                break;

            // When 'Bullet' button is pressed, turn bulleting on or off
            case R.id.iv_bullet_format:
                editor.setBullets();
                bulleted = !bulleted;
                findViewById(R.id.iv_number_format).setBackgroundResource(!bulleted
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                findViewById(R.id.iv_bullet_format).setBackgroundResource(!bulleted
                        ? R.drawable.formating__blank_drawable : R.drawable.formating_drawable);
                numbered = false;
                break;

            // When 'Justify left' button is pressed, turn left justification on or off
            case R.id.iv_justify_left:
                // Each alignment press clears the other two alignment flags, so at most one of
                // justifyLeft, justifyCenter and justifyRight is true after any press; all three
                // buttons are redrawn from the flag just flipped.
                editor.setAlignLeft();
                justifyLeft = !justifyLeft;
                findViewById(R.id.iv_justify_left).setBackgroundResource(justifyLeft
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                findViewById(R.id.iv_justify_center).setBackgroundResource(!justifyLeft
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                findViewById(R.id.iv_justify_right).setBackgroundResource(justifyLeft
                        ? R.drawable.formating__blank_drawable : R.drawable.formating_drawable);
                justifyRight = false;
                justifyCenter = false;
                break;

            // When 'Justify center' button is pressed, turn center justification on or off
            case R.id.iv_justify_center:
                editor.setAlignCenter();
                justifyCenter = !justifyCenter;
                findViewById(R.id.iv_justify_left).setBackgroundResource(!justifyCenter
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                findViewById(R.id.iv_justify_center).setBackgroundResource(justifyCenter
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                findViewById(R.id.iv_justify_right).setBackgroundResource(justifyCenter
                        ? R.drawable.formating__blank_drawable : R.drawable.formating_drawable);
                justifyLeft = false;
                justifyRight = false;
                break;

            // When 'Justify right' button is pressed, turn right justification on or off
            case R.id.iv_justify_right:
                editor.setAlignRight();
                justifyRight = !justifyRight;
                findViewById(R.id.iv_justify_left).setBackgroundResource(!justifyRight
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                findViewById(R.id.iv_justify_center).setBackgroundResource(!justifyRight
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                findViewById(R.id.iv_justify_right).setBackgroundResource(!justifyRight
                        ? R.drawable.formating__blank_drawable : R.drawable.formating_drawable);
                justifyLeft = false;
                justifyCenter = false;
                break;

            // When 'Indent' button is pressed, indent
            case R.id.iv_indent:
                // Indent and outdent clear each other: the other flag is set false and its button
                // drawn blank.
                editor.setIndent();
                indent = !indent;
                findViewById(R.id.iv_indent).setBackgroundResource(!indent
                        ? R.drawable.formating__blank_drawable : R.drawable.formating_drawable);
                outdent = false;
                findViewById(R.id.iv_outdent).setBackgroundResource(R.drawable.formating__blank_drawable);
                break;

            // When 'Outdent' button is pressed, outdent
            case R.id.iv_outdent:
                editor.setOutdent();
                outdent = !outdent;
                findViewById(R.id.iv_outdent).setBackgroundResource(outdent
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                indent = false;
                findViewById(R.id.iv_indent).setBackgroundResource(R.drawable.formating__blank_drawable);
                break;

            // The heading level passed, 1 to 6, matches the number in the button id.
            case R.id.iv_heading1:
                editor.setHeading(1);
                break;

            case R.id.iv_heading2:
                editor.setHeading(2);
                break;

            case R.id.iv_heading3:
                editor.setHeading(3);
                break;

            case R.id.iv_heading4:
                editor.setHeading(4);
                break;

            case R.id.iv_heading5:
                editor.setHeading(5);
                break;

            case R.id.iv_heading6:
                editor.setHeading(6);
                break;

            case R.id.iv_subscript:
                editor.setSubscript();
                break;

            case R.id.iv_superscript:
                editor.setSuperscript();
                break;

            case R.id.iv_textcolor:
                // Alternates between two colors: with isTextColor false the textColor resource is
                // applied and the flag becomes true; the next press applies Color.BLACK and sets
                // it false again.
                editor.setTextColor(isTextColor ? Color.BLACK : getResources().getColor(textColor));
                isTextColor = !isTextColor;
                findViewById(R.id.iv_textcolor).setBackgroundResource(isTextColor
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                break;

            case R.id.iv_bg_color:
                // The first press highlights with the color saved in preferences, parsed by
                // Color.parseColor; the next press sets the text background to white, and the flag
                // records which was applied last.
                editor.setTextBackgroundColor(isBackgroundColor ? Color.WHITE : Color.parseColor(AppPrefs.getHighlightColor(context)));
                isBackgroundColor = !isBackgroundColor;
                findViewById(R.id.iv_bg_color).setBackgroundResource(isBackgroundColor
                        ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
                break;


            case R.id.iv_save_notes:
                saveNote();
                break;

            case R.id.tv_date_time:
                showDatePicker();
                break;

            // Turns a read-only note editable; the edit button is visible only in read-only mode
            // for non-trash notes.
            case R.id.iv_edit:
                setReadOnlyMode(false);
                break;

            // Converts the editor's HTML to plain text with Html.fromHtml so no tags are sent,
            // then offers it to any app accepting text/plain through ACTION_SEND; an empty result
            // shows a toast instead. Any exception during conversion or launch is printed and
            // otherwise ignored, leaving the screen unchanged.
            case R.id.iv_share:
                if (editor != null && editor.getHtml() != null) {
                    try {
                        String shareBody = Html.fromHtml(editor.getHtml()).toString();

                        if (shareBody != null && (!shareBody.isEmpty() || !shareBody.equalsIgnoreCase(""))) {

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(sendIntent);

                        } else {
                            Toast.makeText(context, R.string.share_empty_text, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    /**
     * Flips the formatting panel between shown and hidden and flips edit_option with it, so the
     * options button is highlighted exactly while the panel is visible, as long as both flags
     * start in step as onCreate leaves them.
     */
    private void toggleEditSettings() {

        if (isSettingVisible) {
            ll_edit_setting.setVisibility(View.GONE);
            isSettingVisible = false;
        } else {
            ll_edit_setting.setVisibility(View.VISIBLE);
            isSettingVisible = true;
        }
        edit_option = !edit_option;
        findViewById(R.id.iv_edit_option).setBackgroundResource(edit_option
                ? R.drawable.formating_drawable : R.drawable.formating__blank_drawable);
    }

    /**
     * Saves from the save button. Unlike autoSaveNote it runs even after an earlier save and shows
     * a toast when the HTML is null or empty. Otherwise it updates an existing "filled_notes" note
     * by note_id or inserts a new one with a fresh uid, marks the note saved and closes through
     * onBackPressed, which no longer prompts because isNoteSaved is already true.
     */
    private void saveNote() {
        title = et_title.getText().toString();
        description = editor.getHtml();

        // Only a missing or exactly empty string is refused. Any other HTML, including blank
        // markup, is saved.
        if (description == null || description.isEmpty()) {
            AppUtils.showToast(context, getResources().getString(R.string.description_required));
        } else {
            noteUid = AppUtils.getCurrentDateTime();
            noteDatabase = new DiaryDatabaseHelper(context);
            if (action != null && action.equalsIgnoreCase("filled_notes")) {
                noteDatabase.updateNote(title, description, folder_id, noteUid, note_id);
            } else {
                String uid = generateUid();
                noteDatabase.insertNote(title, description, folder_id, noteUid, uid);
            }
            isNoteSaved = true;
            onBackPressed();
        }
    }

    /**
     * Starts the system speech recognizer in free-form mode for the device's current language;
     * request code 10 must match the case in onActivityResult. When no installed app handles the
     * intent, a toast is shown and nothing starts.
     */
    public void getSpeechInput(View view) {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 10);
        } else {
            Toast.makeText(this, "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the top recognition result to the note. For existing HTML "Hello" and a result
     * "world" the new content is "Hello world"; trim drops the leading space when the editor HTML
     * was empty. Cancelled results and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS);
                    String html = "";
                    if (editor.getHtml() != null) {
                        html = editor.getHtml();
                        html += " ";
                        html += result.get(0);
                    } else {
                        html = result.get(0);
                    }
                    editor.setHtml(html.trim());
                }
                break;
        }
    }


    /**
     * Intercepts back only for an editable, unsaved note whose HTML is not blank after trimming,
     * showing the save prompt and staying on screen; read-only notes, saved notes and blank notes
     * finish normally through the superclass.
     */
    @Override
    public void onBackPressed() {
        if (!isNoteSaved && editable) {
            String html = editor.getHtml();
            if (html != null && (!html.trim().isEmpty())) {
                Constants.enabled = true;
                showSaveDialog();
                return;
            }
        }
        super.onBackPressed();
    }

    private static void onDateSelected(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }

    /**
     * Builds the save prompt from a custom layout: yes runs saveAndExit, no runs
     * exitWithoutSaving. The window background is made transparent and its width set to match the
     * parent between create and show. Because it is cancelable, tapping outside or pressing back
     * closes only the prompt and leaves the editor open.
     */
    private void showSaveDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView;

        dialogView = LayoutInflater.from(context).inflate(R.layout.save_note_alert, null, false);

        Button btn_yes = dialogView.findViewById(R.id.btn_yes);
        Button btn_no = dialogView.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(v -> {
            exitWithoutSaving(v);
        });

        btn_yes.setOnClickListener(v -> {
            saveAndExit(v);
        });

        builder.setView(dialogView);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * autoSaveNote writes the note and calls onBackPressed, which now finishes because isNoteSaved
     * is true; the prompt is then dismissed if still showing. autoSaveNote skips empty HTML, but
     * the prompt only appears for non-blank HTML, so a save happens here.
     */
    private void saveAndExit(View view) {
        autoSaveNote();
        Constants.enabled = true;
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
        }
    }

    /**
     * Calls the superclass back handler directly, because the overridden onBackPressed would see
     * an unsaved, editable note and open the prompt again.
     */
    private void exitWithoutSaving(View view) {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * Neither lifecycle override adds behavior and nothing is saved here, so an unsaved note is
     * written only through the save button or the back prompt.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
