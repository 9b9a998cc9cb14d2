/*
 * Keeps one static wake lock: acquire swaps in a new full wake lock, disables the keyguard and
 * holds the lock with no timeout until release is called.
 */
package com.caltavel.videocallappt;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    private WakeLocker() {
    }

    public static void acquire(Context context) {
        // Releasing the old lock first means repeated alarms hold one lock, not several.
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "com.yousirsife.slendermancallcha");
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("com.yousirsife.slendermancallcha");
        keyguardLock.disableKeyguard();
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        // Nulling the field makes a second release call a no-op.
        wakeLock = null;
    }
}
