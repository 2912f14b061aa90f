/*
 * Robolectric tests of four helpers: PSP key-value storage, JsonUtil parsing, SchemeManager URI
 * dispatch and the ServerTimeUtils clock offset. setUp binds PSP to the test application before
 * each test, because the PSP case reads and writes through it.
 */
package com.garrora.base;

import android.net.Uri;

import com.garrora.http.util.ServerTimeUtils;
import com.garrora.tiku.utils.JsonUtil;
import com.garrora.tiku.utils.PSP;
import com.github.fendarel.ISchemeMessage;
import com.github.fendarel.SchemeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Before
    public void setUp() {
        PSP.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pspKeepsEachTypeAndDoubleAsFloat() {
        PSP psp = PSP.getInstance();
        // A double is stored as a float, so it is read back with getFloat; 0.5 survives the
        // narrowing exactly.
        psp.put("d", 0.5d);
        // 2^40 lies outside the int range, which shows longs are not truncated.
        psp.put("l", 1L << 40);
        psp.put("b", true);
        psp.put("s", "x");
        assertEquals(0.5f, psp.getFloat("d", 0f), 0f);
        assertEquals(1L << 40, psp.getLong("l", 0));
        assertTrue(psp.getBoolean("b", false));
        psp.remove("s");
        // remove deletes the key rather than storing an empty value.
        assertFalse(psp.contains("s"));
    }

    public static class Item {
        int id;
    }

    @Test
    public void jsonUtilGivesNullForEmptyOrBrokenText() {
        // Both empty text and malformed JSON yield null instead of throwing.
        assertNull(JsonUtil.parseObject("", Item.class));
        assertNull(JsonUtil.parseArray("{broken", Item.class));
        // Round trip: two default items serialise to a JSON array and parse back into a list of
        // two.
        List<Item> list = JsonUtil.parseArray(JsonUtil.toJsonString(Arrays.asList(new Item(), new Item())), Item.class);
        assertEquals(2, list.size());
    }

    @Test
    public void schemeManagerDispatchesByPathOrWebScheme() {
        List<String> seen = new ArrayList<>();
        SchemeManager.INSTANCE.register(new ISchemeMessage() {
            public String[] getKeyList() {
                // A key can be a path, matched on the app's own scheme, or a scheme, matched on
                // web links.
                return new String[]{"/loginPage", "https"};
            }

            public void onDispatch(String key, String data, Uri uri, String extra) {
                seen.add(key + "|" + extra);
            }
        });
        SchemeManager.INSTANCE.dispatch("familyapp://com.garrora.binin.family/loginPage?a=1", "t");
        SchemeManager.INSTANCE.dispatch("https://example.org/p", null);
        // No key matches /unknown, so nothing is recorded and the expected list holds only the
        // first two dispatches.
        SchemeManager.INSTANCE.dispatch("familyapp://com.garrora.binin.family/unknown", "");
        // The query ?a=1 is not part of the key. extra is passed through unchanged, so a null
        // extra prints as "null".
        assertEquals(Arrays.asList("/loginPage|t", "https|null"), seen);
    }

    @Test
    public void serverTimeKeepsTheOffsetAndIgnoresOlderTimes() {
        long now = System.currentTimeMillis() / 1000;
        // Server time is given in seconds; this call puts the clock 1000 s ahead of the device.
        ServerTimeUtils.setServerTime(now + 1000);
        // A later call with an older time, only 10 s ahead, is ignored, as the assertion below
        // shows.
        ServerTimeUtils.setServerTime(now + 10);
        long offset = ServerTimeUtils.getCurrentTime() - System.currentTimeMillis();
        // getCurrentTime is in milliseconds, so the offset is about 1,000,000 ms. The 2 s
        // allowance covers the input rounded to whole seconds and the time elapsed.
        assertTrue(Math.abs(offset - 1_000_000) < 2000);
    }
}
