/*
 * Checks AppUtils' date helpers against the clock and the default locale. Timestamps are
 * dd-MM-yyyy hh:mm:ss AM/PM, so the day sits at characters 0-2, the month at 3-5 and the whole
 * date at 0-10.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The date rules that the note lists cut by position and the auto backup counts with.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void noteTimestampsHoldTheDateWhereTheListsCutIt() {
        String timestamp = AppUtils.getCurrentDateTime();
        // The timestamp itself is the failure message, so a bad format shows what was produced.
        assertTrue(timestamp, timestamp.matches("\\d{2}-\\d{2}-\\d{4} \\d{2}:\\d{2}:\\d{2} (AM|PM)"));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.DAY_OF_MONTH), Integer.parseInt(timestamp.substring(0, 2)));
        assertEquals(new SimpleDateFormat("MMM", Locale.getDefault()).format(now.getTime()),
                AppUtils.getMonthName(timestamp.substring(3, 5)));
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), AppUtils.getYear(timestamp));
        // getCurrentDate equals the first ten characters of a timestamp.
        assertEquals(timestamp.substring(0, 10), AppUtils.getCurrentDate());
    }

    @Test
    public void daysSinceReadsDatesWithAndWithoutTime() {
        Calendar then = Calendar.getInstance();
        then.add(Calendar.DAY_OF_MONTH, -3);
        // Locale.US keeps the digits ASCII in the dd-MM-yyyy string.
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(then.getTime());
        assertEquals(3, AppUtils.daysSince(date));
        // A time late in the day still counts as three days, so the count goes by calendar date.
        assertEquals(3, AppUtils.daysSince(date + " 11:59:59 PM"));
        assertEquals(0, AppUtils.daysSince(AppUtils.getCurrentDateTime()));
        // Text that does not parse counts as zero days rather than throwing.
        assertEquals(0, AppUtils.daysSince("not a date"));
    }

    @Test
    public void dayOfWeekComesFromTheDatePart() {
        Calendar monday = Calendar.getInstance();
        monday.set(2024, Calendar.JANUARY, 1);
        // Only the date part decides the weekday; 1 January 2024 was a Monday.
        assertEquals(new SimpleDateFormat("EEE", Locale.getDefault()).format(monday.getTime()),
                AppUtils.getDayOfWeek("01-01-2024 09:30:00 AM"));
    }
}
