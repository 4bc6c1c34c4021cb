/*
 * Tests Helper's text rules and the preference files that Helper and BrabeDexApp keep. isMatch
 * must match the whole text, and getLanguageText fills numbered placeholders from the pattern's
 * matches in order. getText falls back to its key and logs it. The preference tests write through
 * saveUserInfo and read through getUserInfo, reaching each file by the package name plus a
 * protected suffix.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    /** The placeholder for match n, made from the same protected pieces as Helper's. */
    private static String placeholder(int n) {
        return decrypt_string.decrypt(new int[]{7725, 86}) + n + decrypt_string.decrypt(new int[]{54090, 55});
    }

    @Test
    public void localisationRules() {
        assertTrue(Helper.isMatch("level 12", "level \\d+"));
        assertFalse(Helper.isMatch("level 12 done", "level \\d+"));

        // \d+ finds 30 and then 5, so placeholder 0 is 30 and placeholder 1 is 5; the template
        // names 1 before 0, giving [5|30].
        String text = Helper.getLanguageText("Gold 30, Gems 5", "", "[" + placeholder(1) + "|" + placeholder(0) + "]", "\\d+");
        assertEquals("[5|30]", text);

        // No table could be opened, so the text comes back as it was, and is logged.
        assertEquals("Start Game", Helper.getText("Start Game"));
        // Helper writes through Logger, so its first line under that tag names the text it could
        // not look up.
        assertTrue(ShadowLog.getLogsForTag("Logger").get(0).msg.contains("Start Game"));
    }

    @Test
    public void playerPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        String name = context.getPackageName();
        Helper.saveUserInfo(context, "level", 7);
        // The file is found by the package name plus a protected suffix, the same way Helper names
        // it.
        assertEquals(7, context.getSharedPreferences(name + decrypt_string.decrypt(new int[]{46015, 145, 201, 141,
                145, 207, 211, 222, 198, 218, 205, 207, 205, 218, 217, 204}), 0).getInt("level", 0));
        BrabeDexApp.saveUserInfo(context, "coins", 9);
        assertEquals(9, context.getSharedPreferences(name + decrypt_string.decrypt(new int[]{8374, 152, 192, 132,
                152, 198, 218, 215, 207, 211, 196, 198, 196, 211, 208, 197}), 0).getInt("coins", 0));

        // The readers take the int that saveUserInfo writes, here put straight into their files.
        assertEquals(0, Helper.getUserInfo(context, "time"));
        context.getSharedPreferences(name + decrypt_string.decrypt(new int[]{56847, 33, 121, 61, 33, 127, 99, 110,
                118, 106, 125, 127, 125, 106, 105, 124}), 0).edit().putInt("time", 12345).commit();
        assertEquals(12345, Helper.getUserInfo(context, "time"));
        // BrabeDexApp still reads 0 after the write above, so it keeps its values in a different
        // file from Helper.
        assertEquals(0, BrabeDexApp.getUserInfo(context, "time"));
        context.getSharedPreferences(name + decrypt_string.decrypt(new int[]{39976, 6, 94, 26, 6, 88, 68, 73, 81,
                77, 90, 88, 90, 77, 78, 91}), 0).edit().putInt("time", 42).commit();
        assertEquals(42, BrabeDexApp.getUserInfo(context, "time"));
    }
}
