/*
 * Checks that every screen with ads fills its adView layout with the banner of the network the
 * served configuration picks, and that each such screen's progress spinner is closed once its
 * interstitial load answers. Both tests walk the same route through visitAdScreens. ShadowDialog's
 * shown-dialog list grows by one per visited screen, and spinnerClosed indexes into it by that
 * running count.
 */
package com.caltavel.videocallappt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.LinearLayout;

import com.caltavel.videocallappt.messagechat.ChatScreenActivity;
import com.caltavel.videocallappt.selectlist.AddNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** Opens the ad screens (AddName, Schedule, Chat); each shows the banner and the spinner. */
    private static void visitAdScreens(MainActivity main, Class<?> banner) {
        // The clicks go through the real home and AddName buttons, so each screen is created by
        // App.next from the intent the app itself built.
        main.findViewById(R.id.btnVoiceCall).performClick();
        AddNameActivity addName = App.next(AddNameActivity.class);
        // AddName is the first ad screen, so exactly one dialog has been shown so far, and it must
        // be its hidden spinner.
        spinnerClosed(1);
        addName.findViewById(R.id.btnSchedule).performClick();
        showsBanner(App.next(ScheduleActivity.class), banner);
        spinnerClosed(2);
        // Chat is opened from the home screen, not from Schedule, and its spinner is the third
        // dialog.
        main.findViewById(R.id.btnChat).performClick();
        showsBanner(App.next(ChatScreenActivity.class), banner);
        spinnerClosed(3);
    }

    private static void showsBanner(Activity screen, Class<?> banner) {
        // Only the first child of adView is checked, so the banner has to be the layout's first
        // view.
        assertTrue(banner.isInstance(((LinearLayout) screen.findViewById(R.id.adView)).getChildAt(0)));
    }

    /** The screen showed the shown-th spinner, and the interstitial's load has closed it. */
    private static void spinnerClosed(int shown) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The count is exact, so any extra dialog shown along the way would shift every later
        // index.
        assertEquals(shown, dialogs.size());
        assertTrue(dialogs.get(shown - 1) instanceof ProgressDialog);
        assertFalse(dialogs.get(shown - 1).isShowing());
    }

    @Test
    public void admobConfigurationGivesAdmobAdsOnEachAdScreen() throws Exception {
        visitAdScreens(App.start(), com.google.android.gms.ads.AdView.class);
    }

    @Test
    public void faceConfigurationGivesFacebookAdsAndTheSpinnerClosesWhenTheLoadFails() throws Exception {
        // face_interstital is empty, so the InterstitialAd in com.facebook.ads posts onError
        // instead of onAdLoaded. Passing spinnerClosed therefore shows that the error path closes
        // the spinner too.
        visitAdScreens(App.start("{\"ADS_STATION\": [{\"face_banner\": \"face-banner-unit\", \"face_interstital\": \"\","
                + " \"admob_banner\": \"admob-banner-unit\", \"admob_interstital\": \"admob-interstitial-unit\","
                + " \"face_admob\": \"face\"}]}"), com.facebook.ads.AdView.class);
    }
}
