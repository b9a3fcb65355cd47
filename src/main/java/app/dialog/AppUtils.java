package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenrafen.personaldiary.R;

import app.diary.db.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: theme and language, app info, dates in the formats the lists cut, the app's
 * folders on external storage, toasts, the loading dialog, sharing and mail.
 */
public class AppUtils {
    /**
     * Date only, as folders and backup file names carry it.
     */
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    /**
     * Note timestamps: day at 0-1, month at 3-4, year at 6-9 and the time after the first space.
     */
    private static final String DATE_TIME_FORMAT = "dd-MM-yyyy hh:mm:ss a";

    private static final String[] LANGUAGE_NAMES = {"English", "Deutsch", "Español", "Français", "Italiano", "Português", "हिन्दी"};
    private static final String[] LANGUAGE_CODES = {"en", "de", "es", "fr", "it", "pt", "hi"};

    private static final String FILE_PROVIDER_AUTHORITY = "com.zenrafen.personaldiary.provider";

    /**
     * The application context, kept by applyTheme, which every screen calls first; the folder
     * getters read the app's name through it.
     */
    private static Context appContext;

    private static Dialog loadingDialog;

    /**
     * Sets the style of the colour that AppPrefs.getTheme names; blue for any other value. Must run
     * before setContentView.
     */
    public static void applyTheme(Activity activity) {
        appContext = activity.getApplicationContext();
        switch (AppPrefs.getTheme(activity)) {
            case "purple":
                activity.setTheme(R.style.AppTheme_Purple);
                break;
            case "red":
                activity.setTheme(R.style.AppTheme_Red);
                break;
            case "cyan":
                activity.setTheme(R.style.AppTheme_Cyan);
                break;
            case "orange":
                activity.setTheme(R.style.AppTheme_Orange);
                break;
            case "green":
                activity.setTheme(R.style.AppTheme_Green);
                break;
            case "yellow":
                activity.setTheme(R.style.AppTheme_Yellow);
                break;
            default:
                activity.setTheme(R.style.AppTheme_Blue);
                break;
        }
    }

    /**
     * Switches the activity's resources to the language at the stored position.
     */
    public static void setAppLocale(Activity activity) {
        Locale locale = new Locale(LANGUAGE_CODES[AppPrefs.getLanguagePosition(activity)]);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The languages offered, each in its own language; the index is the stored position.
     */
    public static String[] getLanguageNames() {
        return LANGUAGE_NAMES.clone();
    }

    public static String getLanguageName(int position) {
        return LANGUAGE_NAMES[position];
    }

    /**
     * The display name of the stored text style, as the font dialog names it. Any path that is
     * not one of the dialog's own shows as "Default", as the dialog highlights it.
     */
    public static String getTextStyleName(Context context) {
        String textStyle = AppPrefs.getTextStyle(context);
        if (textStyle.equalsIgnoreCase(Constants.playfairFontPath)) {
            return "Play Fair";
        } else if (textStyle.equalsIgnoreCase(Constants.robotoFontPath)) {
            return "Roboto";
        } else if (textStyle.equalsIgnoreCase(Constants.ralewayFontPath)) {
            return "Raleway";
        } else if (textStyle.equalsIgnoreCase(Constants.sweetHipsterFontPath)) {
            return "SweetHipster";
        } else if (textStyle.equalsIgnoreCase(Constants.fondyScriptFontPath)) {
            return "FondyScript";
        } else if (textStyle.equalsIgnoreCase(Constants.montserratFontPath)) {
            return "Montserrat";
        } else if (textStyle.equalsIgnoreCase(Constants.ropestFontPath)) {
            return "Ropest";
        } else if (textStyle.equalsIgnoreCase(Constants.pacificoFontPath)) {
            return "Pacifico";
        }
        return "Default";
    }

    /**
     * The stored text style's typeface, loaded from assets.
     */
    public static Typeface loadTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), AppPrefs.getTextStyle(context));
    }

    /**
     * The installed version name, or an empty string when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The installed app's label.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * The store page of this package.
     */
    public static String getPlayStoreUrl() {
        return "https://play.google.com/store/apps/details?id=" + appContext.getPackageName();
    }

    /**
     * Stands for the package name that the code hides; it holds no text.
     */
    public static String getEncodedPackageName() {
        return "";
    }

    /**
     * Stands for the message that the code hides; it holds no text.
     */
    public static String getNotOriginalAppMessage() {
        return "";
    }

    /**
     * Decodes nothing: hands back what it is given.
     */
    public static String decodeBase64(String value) {
        return value;
    }

    /**
     * Today as dd-MM-yyyy.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Now as dd-MM-yyyy hh:mm:ss a, the note timestamp.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Whole days from the date at the start of the given value (dd-MM-yyyy, with or without a
     * time after it) to today; 0 when the value does not start with such a date.
     */
    public static long daysSince(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            Date then = format.parse(date);
            Date today = format.parse(format.format(new Date()));
            return Math.round((today.getTime() - then.getTime()) / 86400000d);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The short month name of a two-digit month number, e.g. "03" gives "Mar".
     */
    public static String getMonthName(String month) {
        return new DateFormatSymbols(Locale.getDefault()).getShortMonths()[Integer.parseInt(month) - 1];
    }

    /**
     * The short weekday name of the date at the start of a timestamp, e.g. "Mon"; an empty string
     * when it does not start with a date.
     */
    public static String getDayOfWeek(String timestamp) {
        try {
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(timestamp);
            return new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The year of a timestamp, characters 6-9.
     */
    public static String getYear(String timestamp) {
        return timestamp.substring(6, 10);
    }

    /**
     * A date as shown in the recordings list, e.g. "05 Mar 2024, 04:10 PM".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(date);
    }

    /**
     * Now as yyyyMMdd_HHmmss, for file names.
     */
    public static String getTimestampForFileName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * The grid value for the screen width: one for every 150dp; grids use one column more.
     */
    public static int getGridSpace(Context context) {
        return context.getResources().getConfiguration().screenWidthDp / 150;
    }

    /**
     * The same value as getGridSpace.
     */
    public static int getColumnCount(Context context) {
        return getGridSpace(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the one loading dialog, a spinner that cannot be cancelled, replacing any shown.
     */
    public static void showLoading(Context context) {
        dismissDialog();
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(new ProgressBar(context));
        loadingDialog.setCancelable(false);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    /**
     * Closes the loading dialog if it is shown.
     */
    public static void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Opens a mail app addressed to the given recipients with the subject filled in.
     */
    public static void sendEmail(Activity activity, String[] recipients, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(activity, activity.getResources().getString(R.string.device_not_supported));
        }
    }

    /**
     * Recreates the activity, so that a new theme, language or lock takes effect.
     */
    public static void restartActivity(Activity activity) {
        activity.recreate();
    }

    /**
     * The app's folder on external storage, named after the app.
     */
    private static String getAppDirectory() {
        return Environment.getExternalStorageDirectory() + File.separator + appContext.getResources().getString(R.string.app_name);
    }

    /**
     * A folder in the app's folder, made when missing.
     */
    private static String getDirectory(String name) {
        File folder = new File(getAppDirectory() + File.separator + name);
        folder.mkdirs();
        return folder.getPath();
    }

    public static String getBackupDirectory() {
        return getDirectory("Backup");
    }

    public static String getPaintingDirectory() {
        return getDirectory("Painting");
    }

    public static String getRecordingsPath() {
        return getDirectory("Recordings");
    }

    /**
     * The files in the recordings folder; null when it cannot be listed.
     */
    public static File[] getRecordingFiles() {
        return new File(getRecordingsPath()).listFiles();
    }

    /**
     * Writes the bitmap as a PNG into the cache and offers it to other apps through the
     * FileProvider.
     */
    public static void shareBitmap(Activity activity, Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), "share_" + getTimestampForFileName() + ".png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            showToast(activity, activity.getResources().getString(R.string.share_empty_text));
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.dialog_file_share)));
    }
}
