/*
 * Lets the user pick a delay before a call screen opens, and shows a banner and an interstitial ad
 * on entry. Each button sets timer in seconds plus a label; Now opens the screen at once, and any
 * other nonzero choice posts a delayed task on the main looper that opens the screen chosen by
 * Constant.callingType when it fires. Back starts a fresh MainActivity.
 */
package com.caltavel.videocallappt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavel.videocallappt.calling.CallActivity;
import com.caltavel.videocallappt.videocall.CallPeopleActivity;

public class ScheduleActivity extends AppCompatActivity {

    long timer = 0;
    String time = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        Constant.displayBanner(findViewById(R.id.adView), this);

        // The interstitial network follows the same face flag as the banner, so the flag must
        // already be loaded.
        Ads_Setting ad = new Ads_Setting(this);
        Get_Ads api_ads = (Get_Ads) getApplicationContext();
        if (api_ads.getCheck_ADMOB_FACE().equals("face")) {
            ad.face_interstital(this);
        } else {
            ad.admob_ads_intrstital(this);
        }

    }

    public void onButtonClick(View v) {

        // Every case sets timer in seconds; for example 15 Min sets 900, which the delay below
        // turns into 900 * 1000 = 900000 ms.
        switch (v.getId()) {
            case R.id._10s:
                timer = 10;
                time = "10 Sec";
                break;

            case R.id._15m:
                time = "15 Min";
                timer = 900;
                break;

            case R.id._20s:
                timer = 20;
                time = "20 Sec";
                break;

            case R.id._30m:
                time = "30 Min";
                timer = 1800;
                break;

            case R.id._30s:
                time = "30 Sec";
                timer = 30;
                break;

            case R.id._01m:
                time = "1 Min";
                timer = 60;
                break;

            case R.id._5m:
                time = "5 Min";
                timer = 300;
                break;

            case R.id._5s:
                time = "5 Sec";
                timer = 5;
                break;

            // Now opens the screen at once and leaves timer at 0, so no delayed task is posted;
            // the default case keeps the timer from the previous click, which is then scheduled
            // again.
            case R.id._now:
                time = "Now";
                timer = 0;
                if (Constant.callingType.equalsIgnoreCase("VoiceCall")) {
                    startActivity(new Intent(ScheduleActivity.this, CallActivity.class));
                } else if (Constant.callingType.equalsIgnoreCase("VideoCall")) {
                    startActivity(new Intent(ScheduleActivity.this, CallPeopleActivity.class));
                }
                break;

            default:
                break;
        }

        // The toast shows the raw seconds value rather than the time label.
        Toast.makeText(this, "Call timer Set to: " + timer, Toast.LENGTH_LONG).show();

        if (timer != 0) {
            // Each click posts a separate task and earlier ones are not removed, so each fires at
            // its own time.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Constant.callingType.equalsIgnoreCase("VoiceCall")) {
                        startActivity(new Intent(ScheduleActivity.this, CallActivity.class));
                    } else if (Constant.callingType.equalsIgnoreCase("VideoCall")) {
                        startActivity(new Intent(ScheduleActivity.this, CallPeopleActivity.class));
                    }
                }
            }, timer * 1000);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, a fresh MainActivity is started.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
