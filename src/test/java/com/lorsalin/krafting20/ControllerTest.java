/*
 * Tests Controller.showAd on a paused LuckyCrafting activity, judging each outcome from the "Ads"
 * log tag and from the latest Robolectric dialog. Once the ads have loaded, each call must show
 * exactly one ad. AdMob kinds come after a loading dialog, and Unity comes without one. Over 60
 * calls, all three kinds must appear. Calls made before anything loads must all fall back to
 * Unity. The loading dialog's text, title, background and back-press handling are checked too.
 */
package com.lorsalin.krafting20;

import static com.lorsalin.krafting20.LuckyCraftingTest.adsLogged;
import static com.lorsalin.krafting20.LuckyCraftingTest.idleMillis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    private Controller controller;

    @Before
    public void setUp() {
        // the launched activity, paused so that its own timer shows no ad
        LuckyCrafting activity = Robolectric.buildActivity(LuckyCrafting.class).setup().pause().get();
        // The activity's own Controller also loads ads, so log counts include both Controllers.
        controller = new Controller(activity);
    }

    /**
     * A dialog dismissed earlier is still the latest one, so this gives null unless it is showing.
     */
    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The network and kind of the last ad shown, without its unit id or placement. */
    private static String lastShown() {
        // Scans from the newest entry, so the most recent show wins.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith("show ")) {
                // Drops the final word: "show Unity Ads p" becomes "show Unity Ads".
                return logs.get(i).msg.replaceAll(" \\S+$", "");
            }
        }
        return null;
    }

    @Test
    public void withTheAdsLoadedEachShowShowsOneAdAndEveryPickComesUp() {
        // Lets the ads requested at setup finish loading before the first show.
        idleMillis(3000);
        Set<String> picks = new HashSet<>();
        // Sixty calls give every kind room to turn up in picks.
        for (int i = 0; i < 60; i++) {
            // Counts are taken per call, so each assertion checks only this call's effect.
            int before = adsLogged("show .*"), loadsBefore = adsLogged(".* loaded");
            controller.showAd();
            Dialog dialog = showingDialog();
            if (dialog != null) {
                // interstitial or rewarded: the loading dialog first, the ad 1.2 s later, the dialog gone once it closed
                assertTrue(dialog instanceof DialogLoading);
                // Idling 1199 ms and then 1 ms pins the show to exactly 1200 ms after the call.
                idleMillis(1199);
                assertEquals(before, adsLogged("show .*"));
                idleMillis(1);
                assertEquals(before + 1, adsLogged("show .*"));
                idleMillis(400);
                assertFalse(dialog.isShowing());
            }
            // Long enough for a reload started by a closed AdMob ad to finish before loads are
            // counted.
            idleMillis(10000);
            assertEquals(before + 1, adsLogged("show .*"));
            // A dialog must appear exactly when the shown ad was AdMob.
            assertEquals(dialog != null, lastShown().startsWith("show AdMob"));
            // a closed AdMob ad is loaded again; with the ads loaded, no pick falls back to Unity and loads
            assertEquals(loadsBefore + (dialog != null ? 1 : 0), adsLogged(".* loaded"));
            picks.add(lastShown());
        }
        assertEquals(new HashSet<>(Arrays.asList("show AdMob interstitial", "show AdMob rewarded", "show Unity Ads")), picks);
    }

    @Test
    public void beforeTheAdsHaveLoadedShowFallsBackToUnityAndLoadsAgain() {
        // No idling after setup, so no AdMob ad has loaded yet.
        for (int i = 0; i < 20; i++) {
            controller.showAd();
        }
        assertNull(showingDialog());
        assertEquals(20, adsLogged("show Unity Ads .*"));
        idleMillis(3000);
        // two ads each from the activity's Controller and this one, then those loaded again
        assertTrue(adsLogged(".* loaded") > 4);
    }

    @Test
    public void theLoadingDialogReadsLoadingAdsAndCannotBeCancelled() {
        idleMillis(3000);
        controller.showAd();
        // Idles 10 s between tries so the last ad has closed and reloaded, until a call picks an
        // AdMob kind.
        while (showingDialog() == null) {
            idleMillis(10000);
            controller.showAd();
        }
        Dialog dialog = showingDialog();
        assertEquals("Loading Ads...", ShadowView.innerText(dialog.getWindow().getDecorView()).trim());
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) shadowOf(dialog.getWindow()).getBackgroundDrawable()).getColor());
        // A cancellable dialog would close on back; staying shown proves it cannot be cancelled.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
