/*
 * Only the first helper calls init with ImageUtils' preference name and mode. The second, built on
 * the same application context and never initialised, still reads both values the first one wrote.
 */
package com.lorvator.overpostermaker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MainActivity writes through its init'ed helper; other screens read through their own. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void everyHelperSharesOneFile() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceHelper main = new PreferenceHelper(app);
        main.init(ImageUtils.PREF_NAME, ImageUtils.PREF_MODE);
        main.putBoolean(ImageUtils.isDataStoredKey, true);
        main.putString(ImageUtils.tempFilePath, "/dcim/.app");
        PreferenceHelper other = new PreferenceHelper(app);
        assertTrue(other.getBoolean(ImageUtils.isDataStoredKey, false));
        assertEquals("/dcim/.app", other.getString(ImageUtils.tempFilePath));
        // offlineDataKey was never written, so getString returns null.
        assertNull(other.getString(ImageUtils.offlineDataKey));
    }
}
