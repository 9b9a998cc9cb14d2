/*
 * Checks ScheduleActivity's delay buttons. The 5 s choice toasts its value and opens the call
 * exactly when the delay ends, and back then closes the schedule screen and returns home.
 */
package com.caltavel.videocallappt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caltavel.videocallappt.calling.CallActivity;
import com.caltavel.videocallappt.selectlist.AddNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {
    @Test
    public void delayOpensTheCallWhenItEndsAndBackGoesHome() throws Exception {
        App.start().findViewById(R.id.btnVoiceCall).performClick();
        App.next(AddNameActivity.class).findViewById(R.id.btnSchedule).performClick();
        ScheduleActivity schedule = App.next(ScheduleActivity.class);

        schedule.findViewById(R.id._5s).performClick();
        assertEquals("Call timer Set to: 5", ShadowToast.getTextOfLatestToast());
        // 4900 ms here plus 100 ms below add up to the 5 s delay. This pins the call's start to
        // the delay's end, not merely to some time after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        App.next(CallActivity.class);

        // Back must both finish the schedule screen and start MainActivity, which App.next checks.
        schedule.onBackPressed();
        assertTrue(schedule.isFinishing());
        App.next(MainActivity.class);
    }
}
