package com.caltavel.videocallappt.videocall;

import com.caltavel.videocallappt.calling.CallActivity;

/**
 * Incoming video call: the same caller, ring, answer and decline as the voice call.
 */
public class CallPeopleActivity extends CallActivity {
}
