/*
 * Tests the splash ad across two launches. The first launch has no cached image, passes through
 * AdActivity to MainActivity and stores the downloaded image's path under LAST_AD; the second
 * launch shows that image. Each test starts as a returning visitor with storage write permission
 * granted. The timings are the app's own: 1500 ms to reach the ad, then one-second countdown
 * ticks.
 */
package com.zalsator.fdb.activity.main;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;
import com.zalsator.fdb.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash ad: shows the image an earlier launch downloaded, counts down, and fetches the next one. */
public class AdTest extends BackendTestBase
{
    @Before
    public void returningVisitorWhoAllowedStorage()
    {
        returningVisitor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A first launch has no cached image: it goes on to Main and downloads the ad for next time. */
    private String launchOnceToCacheTheAd()
    {
        app.launch();
        assertTrue(app.advance(1500) instanceof AdActivity);
        // With no cached image the ad screen passes straight on to Main within 100 ms.
        assertTrue(app.advance(100) instanceof MainActivity);
        waitFor(() -> SPUtils.getString("LAST_AD", "").length() > 0);
        String cached = SPUtils.getString("LAST_AD", "");
        // The stored path must name a non-empty file, not just be a non-empty string.
        assertTrue(new File(cached).length() > 0);
        app.closeAll();
        return cached;
    }

    @Test
    public void testCachedAdCountsDownThenOpensMain()
    {
        launchOnceToCacheTheAd();
        app.launch();
        Activity ad = app.advance(1500);
        assertTrue(ad instanceof AdActivity);
        TextView skip = ad.findViewById(R.id.tv_skip);
        // After one second the skip label counts 2, after two seconds 1, and the third second
        // opens Main.
        app.advance(1000);
        assertEquals("跳过 2", skip.getText().toString());
        app.advance(1000);
        assertEquals("跳过 1", skip.getText().toString());
        assertTrue(app.advance(1000) instanceof MainActivity);
    }

    @Test
    public void testSkipOpensMainAndEachLaunchFetchesTheNextImage()
    {
        String first = launchOnceToCacheTheAd();
        app.launch();
        Activity ad = app.advance(1500);
        assertTrue(ad instanceof AdActivity);
        ad.findViewById(R.id.tv_skip).performClick();
        assertTrue(app.advance(100) instanceof MainActivity);
        assertTrue(ad.isFinishing());
        // Skipping still fetches the next image: LAST_AD changes to a path different from the
        // first launch's.
        waitFor(() -> !SPUtils.getString("LAST_AD", "").equals(first));
        assertNotEquals(first, SPUtils.getString("LAST_AD", ""));
    }
}
