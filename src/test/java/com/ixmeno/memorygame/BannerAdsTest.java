/*
 * Checks that the custom setup screen and a game screen each hold a banner whose single child is a
 * TextView reading Ad.
 */
package com.ixmeno.memorygame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class BannerAdsTest extends GameTestBase {

    private static void assertBannerShown(Activity activity, int id) {
        AdView banner = activity.findViewById(id);
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void gameAndCustomScreensShowTheirBanner() {
        assertBannerShown(start(CustomActivity.class), R.id.adView2);
        // The game screen needs a current level, so play() sets the first stored one before
        // launching.
        assertBannerShown(play(CardLab.get(app).getLevels().get(0)), R.id.gameAdView);
    }
}
