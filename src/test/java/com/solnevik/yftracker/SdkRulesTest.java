/*
 * Checks the rules PropertyUtils applies to event names and property objects by feeding it passing
 * and failing samples and asserting the result for each one.
 */
package com.solnevik.yftracker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnevik.yftracker.util.PropertyUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {
    /**
     * One letter plus 49 more makes exactly 50 characters, the longest name accepted below; FIFTY
     * + "c" is 51 characters and must be rejected.
     */
    private static final String FIFTY = "a" + "b".repeat(49);

    @Test
    public void eventNamesStartWithALetterAndUseLowerCaseDigitsAndUnderscores() {
        for (String valid : new String[]{"a", "buy_item_2", FIFTY}) {
            assertFalse(valid, PropertyUtils.INSTANCE.isInvalidName(valid));
        }
        // Each of these must be rejected: null, empty, a leading digit, upper case, a hyphen, a
        // space, a leading '#', and one character past the length limit.
        for (String invalid : new String[]{null, "", "2fast", "Buy", "buy-item", "buy item", "#app_start", FIFTY + "c"}) {
            assertTrue(String.valueOf(invalid), PropertyUtils.INSTANCE.isInvalidName(invalid));
        }
    }

    @Test
    public void propertiesNeedValidNamesAndNonNullValues() throws Exception {
        JSONObject valid = new JSONObject().put("price", 3).put("name", "x").put("ok", true)
                .put("tags", new JSONArray().put("a")).put("detail", new JSONObject().put("k", 1));
        assertTrue(PropertyUtils.INSTANCE.checkProperty(valid));
        assertFalse(PropertyUtils.INSTANCE.checkProperty(new JSONObject().put("Price", 3)));
        // The object is built from a map so that the key really holds null; JSONObject.put with a
        // null value would remove the key instead of storing it.
        assertFalse(PropertyUtils.INSTANCE.checkProperty(new JSONObject(Collections.singletonMap("price", null))));
    }
}
