package com.caltavel.videocallappt;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Starts the call screen chosen by Constant.callingType when the alarm fires. Any other value does
 * nothing, and a null value throws.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (Constant.callingType.equalsIgnoreCase("VoiceCall")) {
            WakeLocker.acquire(paramContext);
            Intent localIntent = new Intent();
            localIntent.setClassName(paramContext, "com.caltavel.videocallappt.calling.CallActivity");
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver context.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paramContext.startActivity(localIntent);
        } else if (Constant.callingType.equalsIgnoreCase("VideoCall")) {
            WakeLocker.acquire(paramContext);
            Intent localIntent = new Intent();
            localIntent.setClassName(paramContext, "com.caltavel.videocallappt.videocall.CallPeopleActivity");
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paramContext.startActivity(localIntent);
        }
    }
}
