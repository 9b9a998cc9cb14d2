/*
 * Checks how AddNameActivity's choices reach the call: the typed name, a picked and cropped photo,
 * and a picked ringtone, plus the remove buttons that restore defaults. The helpers supply what a
 * device would: a picker app for ACTION_PICK, a media store row for the picked sound, and the
 * storage permission grant. Each flow opens a dialog from the photo or ring button, taps one of
 * its buttons, and answers the activity's requests through receiveResult. Every effect is checked
 * on a freshly started CallActivity, so the choices must outlive AddName's own views.
 */
package com.caltavel.videocallappt.selectlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavel.videocallappt.App;
import com.caltavel.videocallappt.R;
import com.caltavel.videocallappt.calling.CallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AddNameActivityTest {
    private static AddNameActivity addName() throws Exception {
        // The voice button is used, so that call-now leads to CallActivity, which callNow expects.
        App.start().findViewById(R.id.btnVoiceCall).performClick();
        return App.next(AddNameActivity.class);
    }

    private static CallActivity callNow(AddNameActivity addName) {
        addName.findViewById(R.id.btnCallNow).performClick();
        return App.next(CallActivity.class);
    }

    /** Taps the dialog's button, then plays the device's part: the storage permission is granted. */
    private static void choose(AddNameActivity addName, int button) {
        tap(button);
        // The button makes the activity request a permission, and the last request is answered
        // with a grant using that request's own code and permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(addName).getLastRequestedPermission();
        addName.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** Taps a button of the dialog, which tells its choice once it has closed. */
    private static void tap(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Idling delivers the choice, so callers can check its effect as soon as tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app that answers the pick of uri. */
    private static void picker(Uri uri) {
        // Registers a resolving activity for ACTION_PICK on exactly this uri, so a lookup for a
        // picker of that media type finds one.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "picker";
        info.activityInfo.name = "picker.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, uri), info);
    }

    private static int resourceOf(ImageView view) {
        // Robolectric records the resource a drawable was created from, which lets the images be
        // compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void typedNameShowsOnTheCall() throws Exception {
        AddNameActivity addName = addName();
        ((EditText) addName.findViewById(R.id.etAddName)).setText("Alice");
        assertEquals("Alice", ((TextView) callNow(addName).findViewById(R.id.tvPersonName)).getText().toString());
    }

    @Test
    public void uploadedPictureShowsOnBothScreensAndRemoveRestoresTheDefault() throws Exception {
        AddNameActivity addName = addName();
        ImageView photo = addName.findViewById(R.id.imgAddPhoto);
        assertEquals(R.drawable.gallery_btn_0, resourceOf(photo));
        picker(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        photo.performClick();
        // In the photo dialog btnAddRing is the upload choice, since the ring dialog reuses the
        // same button ids.
        choose(addName, R.id.btnAddRing);
        ShadowActivity.IntentForResult pick = shadowOf(addName).getNextStartedActivityForResult();
        // The image pick goes out with request code 3, the crop below with 5, and the ring pick in
        // the other test with 4.
        assertEquals(3, pick.requestCode);
        shadowOf(addName).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(addName).getNextStartedActivityForResult();
        assertEquals(5, crop.requestCode);
        // The crop must target a content uri with write permission granted, and the test plays the
        // crop app by writing an 8x8 JPEG there itself.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue((crop.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        try (OutputStream out = addName.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        // The crop result has no data, so the activity must read the image back from the output
        // uri it chose.
        shadowOf(addName).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // onResume is called by hand because the test expects the cropped photo to be shown after
        // it.
        addName.onResume();
        Drawable shown = photo.getDrawable();
        assertTrue(shown instanceof BitmapDrawable);
        // A width of 8 matches the written bitmap, so the decoded crop is shown and not a
        // resource.
        assertEquals(8, shown.getIntrinsicWidth());
        // A new call screen shows the same 8-pixel image.
        Drawable onCall = ((ImageView) callNow(addName).findViewById(R.id.imgCallerPhoto)).getDrawable();
        assertEquals(8, onCall.getIntrinsicWidth());

        photo.performClick();
        // Remove is tapped without choose, because no permission answer is given for it.
        tap(R.id.btnRemoveRing);
        // Removing shows pic2, not the initial gallery_btn_0, and the call screen falls back to
        // pic2 as well.
        assertEquals(R.drawable.pic2, resourceOf(photo));
        assertEquals(R.drawable.pic2, resourceOf(callNow(addName).findViewById(R.id.imgCallerPhoto)));
    }

    /** The device's media store, which knows the picked sound's file. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the DATA column is offered, holding a file path. The test expects the ring to
            // be named by the path's last segment, spooky.ogg.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{"/sdcard/Ringtones/spooky.ogg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void chosenRingIsNamedAndRingsAndDefaultClearsIt() throws Exception {
        AddNameActivity addName = addName();
        picker(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // Registering under MediaStore.AUTHORITY routes queries on the picked audio uri to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Registers media info for the file path, so that a player created for it can start.
        App.playable("/sdcard/Ringtones/spooky.ogg");
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created from here on is collected, so that the test can look for the
        // one playing a given source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        addName.findViewById(R.id.btnRingtone).performClick();
        // Before a ring is chosen the upload button reads Select ringtone, and afterwards it reads
        // the chosen file's name.
        assertEquals("Select ringtone", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnAddRing)).getText());
        choose(addName, R.id.btnAddRing);
        ShadowActivity.IntentForResult pick = shadowOf(addName).getNextStartedActivityForResult();
        assertEquals(4, pick.requestCode);
        shadowOf(addName).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/audio/media/7")));
        addName.findViewById(R.id.btnRingtone).performClick();
        assertEquals("spooky.ogg", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnAddRing)).getText());
        ShadowDialog.getLatestDialog().dismiss();

        // The check passes if any player collected since the listener was set is playing
        // spooky.ogg.
        callNow(addName).findViewById(R.id.imgRejectCall).performClick();
        assertTrue(playing(players, "/sdcard/Ringtones/spooky.ogg"));
        // Clearing drops the first call's players, so the next check sees only those of the second
        // call.
        players.clear();

        addName.findViewById(R.id.btnRingtone).performClick();
        tap(R.id.btnRemoveRing);
        // Default stores an empty string under ring in the file preferences. null is the fallback
        // here, so a removed key would fail this check.
        assertEquals("", addName.getSharedPreferences("file", 0).getString("ring", null));
        callNow(addName);
        // With ring empty, the call plays the system's default ringtone uri, which App.launch made
        // playable.
        assertTrue(playing(players, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE).toString()));
    }

    private static boolean playing(List<MediaPlayer> players, String source) {
        // A player counts only while it is playing and its data source equals source.
        return players.stream().anyMatch(player -> player.isPlaying()
                && shadowOf(player).getDataSource().equals(DataSource.toDataSource(source)));
    }
}
