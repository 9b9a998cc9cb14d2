/*
 * Checks a video call scheduled for now. ScheduleActivity's now button opens CallPeopleActivity,
 * which shows the caller's name, and it answers and ends like the voice call screen.
 */
package com.caltavel.videocallappt.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.caltavel.videocallappt.App;
import com.caltavel.videocallappt.R;
import com.caltavel.videocallappt.ScheduleActivity;
import com.caltavel.videocallappt.selectlist.AddNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallPeopleActivityTest {
    @Test
    public void scheduledVideoCallShowsTheCallerAndIsAnswered() throws Exception {
        App.start().findViewById(R.id.btnVideoCall).performClick();
        App.next(AddNameActivity.class).findViewById(R.id.btnSchedule).performClick();
        // No looper time passes before App.next, so the now choice must start the call screen
        // during the click.
        App.next(ScheduleActivity.class).findViewById(R.id._now).performClick();
        CallPeopleActivity call = App.next(CallPeopleActivity.class);
        // No name was typed in AddName, so the call shows this name.
        assertEquals("Mr Fake Call", ((TextView) call.findViewById(R.id.tvPersonName)).getText().toString());

        call.findViewById(R.id.imgCallRecieve).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.layCallRecived).getVisibility());
        // Ending the answered call finishes the screen.
        call.findViewById(R.id.imgCallEnded).performClick();
        assertTrue(call.isFinishing());
    }
}
