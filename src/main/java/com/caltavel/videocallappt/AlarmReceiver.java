/*
 * Handles an alarm broadcast by waking the device and opening the call screen that matches
 * Constant.callingType, ignoring case: the voice call screen for VoiceCall and the video screen
 * for VideoCall.
 */
package com.caltavel.videocallappt;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // callingType must be non-null here; any value other than those two names opens nothing
        // and takes no wake lock.
        if (Constant.callingType.equalsIgnoreCase("VoiceCall")) {
            // The wake lock and keyguard release come before starting the activity, so it opens on
            // a lit, unlocked screen.
            WakeLocker.acquire(context);
            Intent callIntent = new Intent();
            callIntent.setClassName(context, "com.caltavel.videocallappt.calling.CallActivity");
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver context.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        } else if (Constant.callingType.equalsIgnoreCase("VideoCall")) {
            WakeLocker.acquire(context);
            Intent callIntent = new Intent();
            callIntent.setClassName(context, "com.caltavel.videocallappt.videocall.CallPeopleActivity");
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        }
    }
}
