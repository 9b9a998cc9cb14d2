/*
 * Covers the launcher path. The splash fetches the served ad configuration into the Get_Ads
 * application and opens MainActivity, but it stays when the fetch fails or yields no entries. The
 * home buttons set Constant.callingType before opening their screens.
 */
package com.caltavel.videocallappt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caltavel.videocallappt.messagechat.ChatScreenActivity;
import com.caltavel.videocallappt.selectlist.AddNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashFetchesTheConfigurationAndOpensHome() throws Exception {
        MainActivity main = App.start();

        // The application object is the Get_Ads that the splash fills. These five values are the
        // ones that App.start() serves by default.
        Get_Ads ads = (Get_Ads) RuntimeEnvironment.getApplication();
        assertEquals("admob", ads.getCheck_ADMOB_FACE());
        assertEquals("face-banner-unit", ads.getFace_ad_banner());
        assertEquals("face-interstitial-unit", ads.getFace_ad_interstital());
        assertEquals("admob-banner-unit", ads.getAdmob_ad_banner());
        assertEquals("admob-interstitial-unit", ads.getAdmob_ad_interstital());
        assertFalse(main.isFinishing());
    }

    @Test
    public void splashStaysWhenTheServerIsDownOrTheConfigurationIsEmpty() throws Exception {
        // Points the splash at a local address where the test expects nothing to answer, so the
        // error listener logs under the message tag.
        System.setProperty("ads.config.url", "http://127.0.0.1:9/none.json");
        Activity down = Robolectric.buildActivity(SplashACtivity.class).setup().get();
        // Waits for the log entry instead of a fixed time, since the failure arrives
        // asynchronously.
        App.idleUntil(() -> !ShadowLog.getLogsForTag("message").isEmpty());
        assertEquals("onErrorResponse: Cannot connect to Internet...Please check your connection!",
                ShadowLog.getLogsForTag("message").get(0).msg);
        assertFalse(down.isFinishing());

        // An ADS_STATION array with no entries leaves the getters at null and starts no screen, so
        // the splash must not finish.
        Activity empty = App.launch("{\"ADS_STATION\": []}");
        // done never holds, so this runs the looper for the full 1.5 s to let the fetch answer
        // before the negative checks.
        App.idleUntil(() -> false, 1500);
        assertFalse(empty.isFinishing());
        assertNull(((Get_Ads) RuntimeEnvironment.getApplication()).getCheck_ADMOB_FACE());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeButtonsSetTheCallTypeAndOpenTheirScreens() throws Exception {
        MainActivity main = App.start();

        main.findViewById(R.id.btnVoiceCall).performClick();
        assertEquals("VoiceCall", Constant.callingType);
        App.next(AddNameActivity.class);

        main.findViewById(R.id.btnVideoCall).performClick();
        assertEquals("VideoCall", Constant.callingType);
        App.next(AddNameActivity.class);

        main.findViewById(R.id.btnChat).performClick();
        // peek leaves the intent queued, so that App.next below can still take and check it.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(chat.hasExtra("name"));
        App.next(ChatScreenActivity.class);
    }
}
