package com.caltavel.videocallappt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavel.videocallappt.messagechat.ChatScreenActivity;
import com.caltavel.videocallappt.selectlist.AddNameActivity;

/**
 * Home screen: sets Constant.callingType for the call that AddNameActivity prepares, or opens the
 * chat.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * AddNameActivity prepares the call by reading Constant.callingType, so it is set before the
     * start. Only the button pressed last counts.
     */
    public void voiceCallClick(View v) {
        Constant.callingType = "VoiceCall";
        startActivity(new Intent(this, AddNameActivity.class));
    }

    /**
     * "VideoCall" makes the alarm open CallPeopleActivity instead of CallActivity.
     */
    public void videoCallClick(View v) {
        Constant.callingType = "VideoCall";
        startActivity(new Intent(this, AddNameActivity.class));
    }

    /**
     * ChatScreenActivity reads its extras, so the intent always carries "name".
     */
    public void chatClick(View v) {
        Intent intent = new Intent(this, ChatScreenActivity.class);
        intent.putExtra("name", getString(R.string.callingPersonName));
        startActivity(intent);
    }
}
