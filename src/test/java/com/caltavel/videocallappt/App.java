package com.caltavel.videocallappt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import adsconfig.AdsConfigServer;

/**
 * Test helper that runs the app as its user does: from the launcher's splash, with the ad
 * configuration stand-in serving, following each screen that the app opens.
 */
public final class App {
    /**
     * The URL of the server for stubs/config, which is started once and reused. A run with its own
     * json changes ads.config.url, so the property is set back every time.
     */
    private static String shippedConfigUrl;

    /** Starts the app with the configuration of stubs/config and returns its home screen. */
    public static MainActivity start() throws Exception {
        return start(null);
    }

    /** Starts the app with json as the served configuration and returns its home screen. */
    public static MainActivity start(String json) throws Exception {
        Activity splash = launch(json);
        idleUntil(splash::isFinishing);
        return next(MainActivity.class);
    }

    /**
     * Serves json (null: the configuration of stubs/config), sets up the device as a phone has it
     * (a ringtone, a ring volume, a playable raw/hello, the app's task) and starts the launcher's
     * splash.
     */
    public static Activity launch(String json) throws IOException {
        if (json != null) {
            Path root = Files.createTempDirectory("config");
            // CONFIG_PATH starts with "/". Path.resolve would take it as absolute and leave root,
            // so the slash is dropped.
            Path file = root.resolve(AdsConfigServer.CONFIG_PATH.substring(1));
            Files.createDirectories(file.getParent());
            Files.write(file, json.getBytes());
            AdsConfigServer.start(root);
        } else {
            if (shippedConfigUrl == null) {
                AdsConfigServer.start();
                shippedConfigUrl = System.getProperty("ads.config.url");
            }
            System.setProperty("ads.config.url", shippedConfigUrl);
        }
        Context app = RuntimeEnvironment.getApplication();
        // The call screen plays the default ringtone and raw/hello. Robolectric's MediaPlayer has
        // no media info for sources that are not registered here.
        playable(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString());
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        playable("android.resource://" + app.getPackageName() + "/" + R.raw.hello);
        // One task, as a launched app has.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(ShadowAppTask.newInstance()));
        return Robolectric.buildActivity(SplashACtivity.class).setup().get();
    }

    /** Gives the device a sound at source that a MediaPlayer can play. */
    public static void playable(String source) {
        // MediaInfo(1000, 0) is a sound of 1000 ms that is ready with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Opens the screen that the app started last, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        // The intent names only its component, so the class names are compared.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent itself so that it reads the extras.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper, as the device would, until done holds or ten seconds have passed. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 10000);
    }

    public static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // done is checked first, so a condition that already holds returns at once. Reaching the
        // deadline returns without failing, so callers assert afterwards.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Real time passes so that background threads, such as the configuration fetch, can
            // answer.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
