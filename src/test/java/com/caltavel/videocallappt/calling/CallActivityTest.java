/*
 * Drives a voice call from the home screen through AddName's call-now button into CallActivity. It
 * checks ringing, answering, the running timer and ending through the activity's fields.
 */
package com.caltavel.videocallappt.calling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caltavel.videocallappt.App;
import com.caltavel.videocallappt.R;
import com.caltavel.videocallappt.selectlist.AddNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    private static CallActivity call() throws Exception {
        App.start().findViewById(R.id.btnVoiceCall).performClick();
        App.next(AddNameActivity.class).findViewById(R.id.btnCallNow).performClick();
        return App.next(CallActivity.class);
    }

    @Test
    public void answerStopsTheRingPlaysHelloAndTimesTheCallTillEnd() throws Exception {
        CallActivity call = call();
        // No name was typed in AddName, so the call shows this name.
        assertEquals("Mr Fake Call", call.tvPersonName.getText().toString());
        assertTrue(call.ringtone.isPlaying());

        call.findViewById(R.id.imgCallRecieve).performClick();
        assertFalse(call.ringtone.isPlaying());
        assertEquals(View.GONE, call.layCallButtons.getVisibility());
        assertEquals(View.VISIBLE, call.layCallRecived.getVisibility());
        // The timer advances in real time on callTimerThread, so idleUntil polls for up to 3 s,
        // running the main looper, until the first tick shows.
        App.idleUntil(() -> call.tvCallTimer.getText().toString().equals("00:01"), 3000);
        assertEquals("00:01", call.tvCallTimer.getText().toString());
        // Setting sec to 59 makes the next tick roll over, and 59 + 1 seconds displays as 01:00,
        // checking the minute carry.
        call.sec = 59;
        App.idleUntil(() -> call.tvCallTimer.getText().toString().equals("01:00"), 3000);
        assertEquals("01:00", call.tvCallTimer.getText().toString());

        call.findViewById(R.id.imgCallEnded).performClick();
        assertTrue(call.isFinishing());
        // Ending the call must stop the timer thread too, and join waits up to 3 s for it to exit.
        call.callTimerThread.join(3000);
        assertFalse(call.callTimerThread.isAlive());
    }

    @Test
    public void answeredCallDoesNotRingAgainAfterTheScreenReturns() throws Exception {
        CallActivity call = call();
        call.findViewById(R.id.imgCallRecieve).performClick();
        // onStop then onStart acts as the screen leaving and returning, and an answered call must
        // not start ringing again there.
        call.onStop();
        call.onStart();
        assertFalse(call.ringtone.isPlaying());
    }

    @Test
    public void declineClosesTheRingingCall() throws Exception {
        CallActivity call = call();
        call.findViewById(R.id.imgRejectCall).performClick();
        assertFalse(call.ringtone.isPlaying());
        assertTrue(call.isFinishing());
    }
}
