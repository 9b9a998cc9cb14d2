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
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required to start an activity from a
            // receiver context.
            localIntent.setFlags(268435456);
            paramContext.startActivity(localIntent);
        } else if (Constant.callingType.equalsIgnoreCase("VideoCall")) {
            WakeLocker.acquire(paramContext);
            Intent localIntent = new Intent();
            localIntent.setClassName(paramContext, "com.caltavel.videocallappt.videocall.CallPeopleActivity");
            localIntent.setFlags(268435456);
            paramContext.startActivity(localIntent);
        }
    }
}
