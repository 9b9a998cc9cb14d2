/*
 * Checks that delivering an AlarmReceiver broadcast takes a wake lock and opens the call screen
 * for Constant.callingType: CallActivity after the voice button and CallPeopleActivity after the
 * video button.
 */
package com.caltavel.videocallappt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.caltavel.videocallappt.calling.CallActivity;
import com.caltavel.videocallappt.videocall.CallPeopleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    @Test
    public void alarmWakesTheDeviceAndOpensTheCallOfTheChosenType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = App.start();

        main.findViewById(R.id.btnVoiceCall).performClick();
        // Drops the AddName start that the button queued, so that App.next below sees the screen
        // the alarm opened.
        shadowOf(app).getNextStartedActivity();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // The broadcast is handled on the main looper, so the receiver runs only once the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        App.next(CallActivity.class);

        main.findViewById(R.id.btnVideoCall).performClick();
        shadowOf(app).getNextStartedActivity();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        App.next(CallPeopleActivity.class);
    }
}
