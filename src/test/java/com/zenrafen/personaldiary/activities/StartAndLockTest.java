/*
 * Robolectric tests drive the splash, welcome, dashboard, settings, security question,
 * pattern-setting and lock screens as real activity instances. They simulate clicks, touch
 * gestures and main-looper time, then check the next started activity, toasts, result codes and
 * the values stored in AppPrefs and AppConfig. The helpers set an activity up and idle the main
 * looper so posted work has run before any assertion, and draw turns dot indices into one touch
 * gesture on the lock view. Several tests chain screens by starting the next activity from the
 * intent the previous one launched, then feeding its result back with receiveResult.
 */
package com.zenrafen.personaldiary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.zenrafen.personaldiary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.diary.db.AppPrefs;
import app.dialog.Constants;
import config.AppConfig;

/**
 * Start, welcome, the not-original panel, turning the pattern lock on and off, and the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLockTest {

    /**
     * Runs the activity through setup so it is created, started and resumed, then idles the main
     * looper so work posted during startup has run before the caller inspects it.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Draws the dots (numbered row by row from 0) with one finger on the activity's lock view. */
    private static void draw(Activity activity, int... dots) {
        // The lock view is looked up by id, so only activities whose layout contains
        // R.id.pattern_lock_view can be drawn on.
        PatternLockView view = activity.findViewById(R.id.pattern_lock_view);
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has width 0, which would make cell 0 and put every touch
        // on the same point, so the whole window is first measured and laid out at 1080 by 1920.
        if (view.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        // The view is treated as a 3 by 3 grid of square cells as wide as a third of its width,
        // and dots 0 to 8 map to the cell centres row by row.
        float cell = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // The column is dot % 3 and the row is dot / 3, each taken at the cell centre; for dot
            // 5 with a 900-pixel view, cell is 300, x = 300 * 2.5 = 750 and y = 300 * 1.5 = 450.
            float x = cell * (dots[i] % 3 + 0.5f);
            float y = cell * (dots[i] / 3 + 0.5f);
            // The first dot is a down event and later dots are moves one millisecond apart, all
            // sharing downTime t so they form one gesture; the last dot is followed by an up
            // event, which completes the pattern.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Idling lets the pattern listener's reaction (toast, title change, finish or start) show
        // up before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores the pattern string, turns the lock on and saves the question at index 1 of
     * security_questions with the answer "Paris", the state the lock, forgot-pattern and settings
     * tests compare against.
     */
    private static void lockWith(Context context, String pattern) {
        AppPrefs.setPatternLock(pattern, context);
        AppPrefs.setPatternLockEnable(true, context);
        AppPrefs.setQuestion(context.getResources().getStringArray(R.array.security_questions)[1]);
        AppPrefs.setAnswer("Paris");
    }

    /** Clicks the view and runs what the click posts (the debounced listeners re-enable so). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity started for a result, also taken off the list of started activities. */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        // startActivityForResult shows up in both the for-result queue and the general started
        // queue, so draining the second keeps a later nextStarted from returning this same
        // activity again.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        return started;
    }

    /**
     * Picks the question by spinner position, types the answer and submits through click, so the
     * submit handler's posted work has run on return.
     */
    private static void answer(Activity activity, int question, String text) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(question);
        ((EditText) activity.findViewById(R.id.etAnswer)).setText(text);
        click(activity, R.id.btn_submit);
    }

    private static Class<?> nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing else was started, which lets tests assert that no screen
        // opened.
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Resolves the component's class name to a Class for comparison with activity classes;
            // an unknown name fails the test instead of returning null.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Covers the splash delay and its three routes, each chosen from stored flags: setup not
     * complete, setup complete, and lock enabled.
     */
    @Test
    public void splashShowsVersionAndRoutesAfterTwoSeconds() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        String version = splash.getPackageManager().getPackageInfo(splash.getPackageName(), 0).versionName;
        assertEquals("V " + version, ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        // Idling 1900 ms and then 200 ms more brackets a delay of about two seconds: the splash is
        // still open at 1.9 s and finishing at 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        assertEquals(MessageActivity.class, nextStarted(splash));

        // Each later start reads the flags set here, so the order matters: the lock-enabled case
        // runs with setup already marked complete.
        AppConfig.setSetupComplete(splash, true);
        splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DashBoardActivity.class, nextStarted(splash));

        AppPrefs.setPatternLockEnable(true, splash);
        splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LockActivity.class, nextStarted(splash));

        // Back within the delay leaves the app; no screen opens after it.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the activity destroyed within the delay, and three more seconds of
        // idle time must start nothing from it.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, nextStarted(left.get()));
    }

    @Test
    public void welcomeButtonCompletesSetupAndGoesOn() {
        MessageActivity welcome = start(MessageActivity.class);
        // The button marks setup complete and routes in the same click; once the lock is enabled,
        // the same button leads to LockActivity instead of the dashboard.
        click(welcome, R.id.btn_continue);
        assertTrue(AppConfig.isSetupComplete(welcome));
        assertTrue(welcome.isFinishing());
        assertEquals(DashBoardActivity.class, nextStarted(welcome));

        AppPrefs.setPatternLockEnable(true, welcome);
        welcome = start(MessageActivity.class);
        click(welcome, R.id.btn_continue);
        assertEquals(LockActivity.class, nextStarted(welcome));
    }

    @Test
    public void dashboardShowsNotOriginalPanel() {
        // With check123 set before start, the dashboard shows the ll_check123Failed panel and
        // hides the app bar and the add-folder button, and the flag reads false afterwards.
        AppPrefs.setCheck123(true, RuntimeEnvironment.getApplication());
        DashBoardActivity dashboard = start(DashBoardActivity.class);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ll_check123Failed).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.rl_appbar).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.floating_add_folder).getVisibility());
        assertFalse(AppPrefs.getCheck123(dashboard));
    }

    @Test
    public void switchOnAsksQuestionThenPatternTwice() {
        SettingActivity settings = start(SettingActivity.class);
        // With no lock stored, the switch first asks for a security question by starting
        // SecurityQuestionActivity for a result.
        click(settings, R.id.switch_pattern_lock);
        ShadowActivity.IntentForResult asked = startedForResult(settings);
        assertEquals(SecurityQuestionActivity.class, classOf(asked.intent));

        SecurityQuestionActivity question = start(SecurityQuestionActivity.class, asked.intent);
        // A whitespace-only answer is refused with a toast and the screen stays open; " Rome " is
        // stored trimmed as "Rome", together with the question text at spinner index 2.
        answer(question, 2, "  ");
        assertEquals("Please enter answer", ShadowToast.getTextOfLatestToast());
        assertFalse(question.isFinishing());
        answer(question, 2, " Rome ");
        assertEquals(Activity.RESULT_OK, shadowOf(question).getResultCode());
        assertEquals("Rome", AppPrefs.getAnswer());
        assertEquals(question.getResources().getStringArray(R.array.security_questions)[2], AppPrefs.getQuestion(question));

        // Handing RESULT_OK back to settings makes it start SetPatternActivity with a plain start,
        // not for a result.
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        Intent setIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetPatternActivity.class, classOf(setIntent));

        SetPatternActivity set = start(SetPatternActivity.class, setIntent);
        // Three dots give the validation error, so a pattern needs at least four; 0, 1, 2, 5 is
        // accepted and the title switches to the confirm prompt.
        draw(set, 0, 1, 2);
        assertEquals(set.getString(R.string.pattern_validation_error), ShadowToast.getTextOfLatestToast());
        draw(set, 0, 1, 2, 5);
        TextView title = set.findViewById(R.id.tv_pattern_title);
        assertEquals(set.getString(R.string.confirm_pattern), title.getText().toString());
        // A confirmation that differs in its last dot gives the verification error and the screen
        // stays open.
        draw(set, 0, 1, 2, 4);
        assertEquals(set.getString(R.string.pattern_verification_error), ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // Back during confirmation stays on the screen and still compares with the first pattern.
        set.onBackPressed();
        // After back the screen stays open and the title returns to pattern_lock, yet drawing 0,
        // 1, 2, 5 still finishes it, so the first pattern is kept.
        assertFalse(set.isFinishing());
        assertEquals(set.getString(R.string.pattern_lock), title.getText().toString());
        draw(set, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertTrue(AppPrefs.getPatternLockEnable(set));
        // The pattern is stored as its dot indices joined into one string.
        assertEquals("0125", AppPrefs.getPatternLock(set));
    }

    @Test
    public void verifyModeRefusesWrongPatternAndBackLeaves() {
        lockWith(RuntimeEnvironment.getApplication(), "3456");
        // The action Constants.patternChangeText opens the screen in verify mode against the
        // stored "3456": a wrong pattern shows the verification error with the title unchanged,
        // and back finishes the screen.
        SetPatternActivity verify = start(SetPatternActivity.class, new Intent(Constants.patternChangeText));
        TextView title = verify.findViewById(R.id.tv_pattern_title);
        String shown = title.getText().toString();
        draw(verify, 0, 1, 2, 5);
        assertEquals(verify.getString(R.string.pattern_verification_error), ShadowToast.getTextOfLatestToast());
        assertEquals(shown, title.getText().toString());
        assertFalse(verify.isFinishing());
        verify.onBackPressed();
        assertTrue(verify.isFinishing());
    }

    @Test
    public void lockScreenOpensDashboardOnlyForStoredPattern() {
        LockActivity lock = start(LockActivity.class);
        // The preferences are written after the lock screen has started and the check still uses
        // "3456", so the test relies on the stored pattern being read when a gesture ends.
        lockWith(lock, "3456");
        // 3, 4, 5, 2 differs only in its last dot, which gives a toast, no finish and no started
        // activity; only 3, 4, 5, 6 opens the dashboard.
        draw(lock, 3, 4, 5, 2);
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        assertEquals(null, shadowOf(lock).getNextStartedActivity());
        draw(lock, 3, 4, 5, 6);
        assertTrue(lock.isFinishing());
        assertEquals(DashBoardActivity.class, nextStarted(lock));
    }

    @Test
    public void forgotPatternChecksQuestionThenAnswer() {
        LockActivity lock = start(LockActivity.class);
        lockWith(lock, "3456");
        // Forgot pattern starts the question screen for a result and passes the int extra "action"
        // set to 1.
        click(lock, R.id.tv_forgot_pattern);
        ShadowActivity.IntentForResult asked = startedForResult(lock);
        assertEquals(SecurityQuestionActivity.class, classOf(asked.intent));
        assertEquals(1, asked.intent.getIntExtra("action", 0));

        SecurityQuestionActivity question = start(SecurityQuestionActivity.class, asked.intent);
        // A wrong question index is refused first, then the right question with a wrong answer;
        // "paris" in lower case passes against the stored "Paris", so the answer is compared
        // without case.
        answer(question, 0, "Paris");
        assertEquals("Wrong Security Question", ShadowToast.getTextOfLatestToast());
        answer(question, 1, "Rome");
        assertEquals("Wrong Security Answer", ShadowToast.getTextOfLatestToast());
        assertFalse(question.isFinishing());
        answer(question, 1, "paris");
        assertTrue(question.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(question).getResultCode());

        // RESULT_OK handed back to the lock screen opens the dashboard.
        shadowOf(lock).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        assertEquals(DashBoardActivity.class, nextStarted(lock));
    }

    @Test
    public void switchOffVerifiesPatternAndClearsLock() {
        lockWith(RuntimeEnvironment.getApplication(), "3456");
        SettingActivity settings = start(SettingActivity.class);
        // With the lock on, the switch skips the question and starts LockActivity for a result
        // with request code 102.
        click(settings, R.id.switch_pattern_lock);
        ShadowActivity.IntentForResult verify = startedForResult(settings);
        assertEquals(LockActivity.class, classOf(verify.intent));
        assertEquals(102, verify.requestCode);

        LockActivity lock = start(LockActivity.class, verify.intent);
        // Opened for verification, a right pattern only sets RESULT_OK and finishes; unlike a
        // normal unlock, it does not start the dashboard.
        draw(lock, 3, 4, 5, 6);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertEquals(null, shadowOf(lock).getNextStartedActivity());

        // The OK result for request 102 turns the lock off and clears the pattern, answer and
        // question to empty strings.
        shadowOf(settings).receiveResult(verify.intent, Activity.RESULT_OK, new Intent());
        assertFalse(AppPrefs.getPatternLockEnable(settings));
        assertEquals("", AppPrefs.getPatternLock(settings));
        assertEquals("", AppPrefs.getAnswer());
        assertEquals("", AppPrefs.getQuestion(settings));
    }

    @Test
    public void changePatternVerifiesThenOpensSetPattern() {
        lockWith(RuntimeEnvironment.getApplication(), "3456");
        SettingActivity settings = start(SettingActivity.class);
        // Tapping tv_change_pattern_lock already starts an activity for request 103;
        // startedForResult drains that entry so the next check sees only what rl_change_password
        // starts.
        click(settings, R.id.tv_change_pattern_lock);
        assertFalse(settings.isFinishing());
        assertEquals(103, startedForResult(settings).requestCode);
        click(settings, R.id.rl_change_password);
        ShadowActivity.IntentForResult verify = startedForResult(settings);
        assertEquals(LockActivity.class, classOf(verify.intent));
        // The row starts LockActivity with the action "pattern verification", and its OK result
        // for request 103 leads on to SetPatternActivity.
        assertEquals("pattern verification", verify.intent.getAction());
        assertEquals(103, verify.requestCode);
        shadowOf(settings).receiveResult(verify.intent, Activity.RESULT_OK, new Intent());
        assertEquals(SetPatternActivity.class, classOf(shadowOf(settings).getNextStartedActivity()));
    }
}
