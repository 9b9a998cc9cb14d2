/*
 * Shows a pretend incoming-call screen built from the "file" preferences, rings until the user
 * answers or declines, and then runs a call timer. onStart calls ring, which plays the system
 * ringtone or a stored file through mp. answer silences that, starts the bundled clip in
 * mediaPlayer and the "audio" file in a new mp, and starts a thread that posts the elapsed time to
 * the UI thread. Playing a stored file first saves the music stream level in originalVolume and
 * raises the stream to its maximum; answer, ringFromMedia's completion and onStop write the saved
 * level back.
 */
package com.caltavel.videocallappt.calling;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavel.videocallappt.R;

import java.util.List;

public class CallActivity extends AppCompatActivity {


    TextView tvPersonName, tvMobileNumber, tvInCall;
    ImageView imgCallRecieve, imgRejectCall, imgCallerPhoto;
    LinearLayout layCallButtons, layCallRecived;
    TextView tvCallTimer;
    Context context;

    MediaPlayer mp;
    String mPath;
    Ringtone ringtone;
    /**
     * Music stream level read just before a stored file is played at full volume.
     */
    int originalVolume;
    private MediaPlayer mediaPlayer;
    Thread main;
    Thread callTimerThread;

    SharedPreferences sharedPref;
    AudioManager mAudioManager;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;

        // Window flags and the no-title feature are set before super.onCreate and setContentView,
        // since requestWindowFeature must be called before any content is added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call2);
        // This player is started on answer, paused on stop or end and released on destroy; it is
        // separate from mp, which plays the ringtone file or the "audio" preference.
        mediaPlayer = MediaPlayer.create(this,R.raw.hello);



        context = this;
        layCallButtons = findViewById(R.id.layCallButtons);
        imgCallerPhoto = findViewById(R.id.imgCallerPhoto);
        layCallRecived = findViewById(R.id.layCallRecived);
        tvCallTimer = findViewById(R.id.tvCallTimer);
        tvInCall = findViewById(R.id.tvInCall);


        sharedPref = getSharedPreferences("file", Context.MODE_PRIVATE);

        tvPersonName = findViewById(R.id.tvPersonName);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        imgCallRecieve = findViewById(R.id.imgCallRecieve);
        imgRejectCall = findViewById(R.id.imgRejectCall);

         // The timer thread stops ticking once this thread is no longer alive or the activity is
         // finishing, so the reference must be taken here on the UI thread.
         main = Thread.currentThread();
         main.setName("Main Thread");

        setCaller();

    }

    /**
     * Hides the app's first task from the recents list and finishes the activity. Below Lollipop,
     * or when getAppTasks returns no task, neither step runs and the screen stays open.
     */
    void gotoHome() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> tasks = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) tasks = am.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                tasks.get(0).setExcludeFromRecents(true);
                finish();
            }
        }
    }


    void ring() {

        try {
            // An empty "ring" value, which is also what a missing key gives, selects the system
            // default ringtone; any other value is taken as a file path for ringFromMedia. Any
            // exception is only printed, and then nothing rings.
            String ringName = sharedPref.getString("ring", "");

            if (ringName.equals("")) {
                ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(
                        RingtoneManager.TYPE_RINGTONE));
                ringtone.play();
            } else {
                ringFromMedia(ringName);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Set only in answer and never reset, so onStart stays silent for the rest of this activity's
     * life.
     */
    boolean attended = false;
    Boolean check = false;
    /**
     * Elapsed call time; only updateTime changes it, once per timer tick.
     */
    int min = 00;
    int sec = 00;


    public void answer() {
        // Uses the same "ring" test as ring to pick what to silence: the Ringtone when the value
        // is empty, otherwise the music volume is restored and mp, which holds the ringing file,
        // is stopped and released.
        String ringName = sharedPref.getString("ring", "");
        if (ringName.equals("")) {
            ringtone.stop();
        } else {
            mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
            if (mp != null) {
                mp.stop();
                mp.release();

            }
        }

        mediaPlayer.start();

        layCallButtons.setVisibility(View.GONE);
        layCallRecived.setVisibility(View.VISIBLE);
        tvInCall.setVisibility(View.VISIBLE);
        tvCallTimer.setVisibility(View.VISIBLE);

        String audioName = sharedPref.getString("audio", "");
        // audioPlayer replaces mp with a new player and raises the volume again, so the level just
        // restored becomes the new originalVolume.
        audioPlayer(audioName);

        attended = true;
        // Ticks once a second until the UI thread dies or the activity finishes; each tick posts
        // updateTime to the UI thread so the TextView is only touched there.
        callTimerThread = new Thread() {

            public void run() {
                try {
                    while (true) {
                        sleep(1000);
                        // The check runs after each one-second sleep, so the first text shown is
                        // "00:01".
                        if (!main.isAlive() || isFinishing())
                            break;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                tvCallTimer.setText(updateTime());
                            }
                        });
                    }
                } catch (Exception e) {
                    String x = e.toString();
                    Log.e("error-->>", x);
                }
            }
        };
        callTimerThread.start();

    }


    /**
     * Adds one second and formats the time as minutes and seconds, each padded to two digits below
     * 10. When sec reaches 60 it rolls into the minute: min 0, sec 59 gives "01:00"; min 9, sec 5
     * gives "09:06". Minutes have no cap, so 100 minutes shows "100:00".
     */
    private String updateTime() {
        String time = "";
        sec++;
        if (sec < 60) {

            time = "";
            String x;
            if (min < 10)
                x = "0" + min;
            else
                x = "" + min;
            time = x + ":";
            if (sec < 10)
                x = "0" + sec;
            else
                x = "" + sec;
            time = time + x;


            return time;
        } else {
            min++;
            sec = 0;
            time = "";
            String x;
            if (min < 10)
                x = "0" + min;
            else
                x = "" + min;
            time = x + ":";
            if (sec < 10)
                x = "0" + sec;
            else
                x = "" + sec;
            time = time + x;
            return time;
        }
    }


    /**
     * Stops only the system ringtone; a ringing file in mp is stopped in onStop, not here.
     */
    public void decline() {
        String ringName = sharedPref.getString("ring", "");
        if (ringName.equals("")) {
            if (ringtone != null) {
                ringtone.stop();
            }
        }

        gotoHome();
    }

    /**
     * Plays the file at paths at full music volume. Any failure in setDataSource, prepare or start
     * is only printed and nothing plays, but by then the volume has already been raised.
     */
    public void audioPlayer(String paths) {
        //set up MediaPlayer
        mPath = paths;
        mp = new MediaPlayer();

        try {
            mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            originalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    0);
            mp.setDataSource(mPath);
            mp.prepare();
            mp.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same setup as audioPlayer, plus a completion listener that writes back the saved volume when
     * the file ends; the player is not set to loop, so it ends once.
     */
    public void ringFromMedia(String paths) {

        mPath = paths;
        mp = new MediaPlayer();

        try {
            mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            originalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    0);
            mp.setDataSource(mPath);
            mp.prepare();
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the stored name, number and picture; the string resources stand in for a name or
     * number that was never stored.
     */
    void setCaller() {
        String image = sharedPref.getString("image", "");

        tvPersonName.setText(sharedPref.getString("name", getResources().getString(R.string.callingPersonName)));
        tvMobileNumber.setText(sharedPref.getString("number", getResources().getString(R.string.contactNumber)));



        // "0" picks a bundled drawable, an empty value shows the default picture, and any other
        // value is a file path passed to Drawable.createFromPath.
        switch (image) {

            case "0":
                imgCallerPhoto.setImageResource(R.drawable.gallery_btn_0);
                break;
            case "":
                imgCallerPhoto.setImageResource(R.drawable.pic2);
                break;

            default:
                imgCallerPhoto.setImageDrawable(Drawable.createFromPath(image));
                break;
        }


    }

    /**
     * Ends every sound this screen may have started and restores the music volume. mediaPlayer is
     * only paused, because onDestroy releases it.
     */
    @Override
    protected void onStop() {
        super.onStop();

        String ringName = sharedPref.getString("ring", "");
        if (ringtone != null) {
            if (ringName.equals("")) {
                ringtone.stop();
            }
        }


        if (mp != null) {
            try {
                // mp is stopped if it is playing and released either way.
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        mediaPlayer.pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Returning to this screen rings again until the call is answered.
        if (!attended) ring();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mediaPlayer is created once in onCreate and released only here.
        mediaPlayer.release();
    }

    /**
     * Click handler that answers only when the clicked view is imgCallRecieve.
     */
    public void reciveCall(View v) {

        if (v == imgCallRecieve) {
            answer();
        }
    }


    /**
     * Click handler that declines only when the clicked view is imgRejectCall.
     */
    public void rejectCall(View v) {
        if (v == imgRejectCall) {
            decline();
        }
    }

    /**
     * Matches the end button by its id, since no field holds that view.
     */
    public void endCall(View v) {
        if (v.getId() == R.id.imgCallEnded) {
            gotoHome();
            mediaPlayer.pause();

        }
    }
}
