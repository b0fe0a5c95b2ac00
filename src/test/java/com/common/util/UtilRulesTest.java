/*
 * Pins down small utility rules. RegexUtil decides which strings count as mobile numbers, and
 * StringUtil splits one for display. DateFormatUtil offsets today by a number of days and names a
 * weekday. BigDecimalUtil divides and multiplies doubles, and the results must match exactly with
 * a delta of 0.
 */
package com.common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void phoneNumbersAreElevenDigitsFromOneThreeToOneNine() {
        assertTrue(RegexUtil.isPhoneNumber("13812345678"));
        assertTrue(RegexUtil.isPhoneNumber("19912345678"));
        // The second digit must be 3 to 9, so a number starting 12 is rejected even at the right
        // length; ten or twelve digits fail as well.
        assertFalse(RegexUtil.isPhoneNumber("12812345678"));
        assertFalse(RegexUtil.isPhoneNumber("1381234567"));
        assertFalse(RegexUtil.isPhoneNumber("138123456789"));
        assertFalse(RegexUtil.isPhoneNumber(""));
        // The split groups the digits 3-4-4: "138", "1234", "5678".
        assertEquals("138 1234 5678", StringUtil.getSplitPhone("13812345678"));
    }

    @Test
    public void datesRollOverMonthsAndNameTheWeekday() {
        Calendar expected = Calendar.getInstance();
        // The expected value is built with Calendar.add on today, so adding 40 days crosses month
        // ends the same way the helper must, whatever day the test runs.
        expected.add(Calendar.DATE, 40);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(expected.getTime()),
                DateFormatUtil.spanningYmd(40));
        expected = Calendar.getInstance();
        expected.add(Calendar.DATE, -3);
        assertEquals(new SimpleDateFormat("MM-dd", Locale.CHINA).format(expected.getTime()),
                DateFormatUtil.spanningMd(-3));

        Calendar sunday = Calendar.getInstance();
        // getWeekDay takes epoch millis; the fixed day set here falls on a Sunday.
        sunday.set(2026, Calendar.DECEMBER, 13, 12, 0);
        assertEquals("星期日", DateFormatUtil.getWeekDay(sunday.getTimeInMillis()));
    }

    @Test
    public void ratiosDivideExactlyAndSurviveZero() {
        assertEquals(0.5, BigDecimalUtil.divide(45, 90), 0);
        // One third is cut to ten decimal places, so the comparison with a delta of 0 pins the
        // scale.
        assertEquals(0.3333333333, BigDecimalUtil.divide(1, 3), 0);
        // Dividing by zero returns 0 instead of throwing.
        assertEquals(0, BigDecimalUtil.divide(3, 0), 0);
        // 0.1 times 3 comes out as exactly 0.3, which plain double arithmetic would not give.
        assertEquals(0.3, BigDecimalUtil.multiply(0.1, 3), 0);
    }
}
