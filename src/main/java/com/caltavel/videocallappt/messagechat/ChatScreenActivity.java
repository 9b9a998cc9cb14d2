/*
 * Runs a scripted chat. Typed messages and prompt taps go into sendMsg, which ChatRecyclerAdapter
 * shows with the two sides alternating by position. A typed message gets the next line of the
 * script in msg one second later, inserted right after it, and pendingReplies keeps those
 * positions right while several replies are waiting. Tapping a preset prompt in the horizontal
 * strip adds the prompt and its fixed answer at once. The screen also shows a banner and loads an
 * interstitial ad, with the ad method chosen by the application object's setting.
 */
package com.caltavel.videocallappt.messagechat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavel.videocallappt.Ads_Setting;
import com.caltavel.videocallappt.Constant;
import com.caltavel.videocallappt.Get_Ads;
import com.caltavel.videocallappt.R;

import java.util.ArrayList;
import java.util.List;

public class ChatScreenActivity extends AppCompatActivity {
    ImageView imgMessageSend, imgChatUser;
    EditText etMessage;
    TextView tvChatUser;
    RecyclerView rvChat, rHorizontal;
    ChatRecyclerAdapter chatRecyclerAdapter;
    /**
     * Replies to typed messages, used in order; currentVictimPosition is the index of the next
     * one.
     */
    ArrayList<String> msg = new ArrayList<>();
    /**
     * Shared with ChatRecyclerAdapter: sent messages sit at even positions and their replies at
     * odd ones, and the adapter picks each row's side from that.
     */
    ArrayList<String> sendMsg = new ArrayList<>();
    int currentVictimPosition = 0;
    /**
     * Typed messages whose reply is still to come.
     */
    int pendingReplies = 0;
    HorizontalMsgAdp horizontalMsgAdp;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    LinearLayoutManager horizontalLayoutManager;
    ArrayList<String> source;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature is called before setContentView, which it has to precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_message_play);

        LinearLayout adView = findViewById(R.id.adView);
        Constant.displayBanner(adView, ChatScreenActivity.this);
        Ads_Setting ads_setting = new Ads_Setting(this);
        Get_Ads api_ads = (Get_Ads) getApplicationContext();

        // The application object is cast to Get_Ads; a setting of "face" selects face_interstital
        // and any other value selects admob_ads_intrstital.
        if ((api_ads.getCheck_ADMOB_FACE()).equals("face")) {
            ads_setting.face_interstital(this);
        } else {
            ads_setting.admob_ads_intrstital(this);
        }

        imgChatUser = findViewById(R.id.imgChatUser);
        imgMessageSend = findViewById(R.id.imgMessageSend);
        tvChatUser = findViewById(R.id.tvChatUser);
        etMessage = findViewById(R.id.etMessage);
        rvChat = findViewById(R.id.rvChat);
        rHorizontal = findViewById(R.id.rHorizontal);

        msg.add(getString(R.string.whatsYourName));
        msg.add(getString(R.string.niceToMeetYou) + getResources().getString(R.string.callingPersonName) + getString(R.string.doYouKnowMe));
        msg.add(getString(R.string.howOldYouAre));
        msg.add(getString(R.string.AfraidFromMe));
        msg.add(getString(R.string.horrorCharacter));
        msg.add(getString(R.string.WhereDoYouLive));
        msg.add(getString(R.string.doYouWantMeToVisitYou));
        msg.add(getString(R.string.scarSomeOfYourFriends));
        msg.add(getString(R.string.theirNames));
        msg.add(getString(R.string.iWillScare));
        msg.add(getString(R.string.doYouLikeThisApp));
        msg.add(getString(R.string.rateUsPlease));


        imgMessageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String victimTxt = etMessage.getText().toString();
                // Only a completely empty field is ignored; text made only of spaces is still
                // sent.
                if (victimTxt.equalsIgnoreCase("")) {
                    return;
                } else {
                    etMessage.setText("");
                    sendMsg.add(victimTxt);
                    // Each earlier pending reply goes in above this message, so this reply's place
                    // is counted now.
                    final int replyAt = sendMsg.size() + pendingReplies++;
                    chatRecyclerAdapter.notifyDataSetChanged();
                    rvChat.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted so the scroll runs after this click handler has returned.
                            rvChat.scrollToPosition(sendMsg.size() - 1);
                        }
                    });
                    // The reply is added one second later, directly below its message, even when
                    // more messages were sent within that second.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pendingReplies--;
                            try {
                                // currentVictimPosition keeps growing past the 12 script lines, so
                                // from the 13th typed message on, every reply comes from the catch
                                // branch.
                                sendMsg.add(replyAt, msg.get(currentVictimPosition));
                                currentVictimPosition++;
                                chatRecyclerAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                // all scripted replies used up: repeat the last one
                                sendMsg.add(replyAt, msg.get(msg.size() - 1));
                                chatRecyclerAdapter.notifyDataSetChanged();
                                Log.e("error-->", e.toString());

                            }
                            rvChat.scrollToPosition(sendMsg.size() - 1);
                        }
                    }, 1000);

                }
            }
        });

        // The adapter is built after the click listener is set; this works because the listener
        // reads chatRecyclerAdapter only when a click happens.
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerAdapter = new ChatRecyclerAdapter(getApplicationContext(), sendMsg);
        rvChat.setAdapter(chatRecyclerAdapter);


        Bundle bundle = getIntent().getExtras();

        bundle.getString("name");
        // The title always shows the callingPersonName resource.
        tvChatUser.setText(getResources().getString(R.string.callingPersonName));


        recyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        rHorizontal.setLayoutManager(recyclerViewLayoutManager);

        // source must be filled first, since the adapter keeps the list that source points to.
        addItemsToRecyclerViewArrayList();
        horizontalMsgAdp = new HorizontalMsgAdp(source);

        horizontalLayoutManager
                = new LinearLayoutManager(ChatScreenActivity.this,
                LinearLayoutManager.HORIZONTAL,
                false);

        rHorizontal.setLayoutManager(horizontalLayoutManager);
        rHorizontal.setAdapter(horizontalMsgAdp);

    }

    /**
     * Fills source with the same 12 prompts as msg, in the same order. addMsg matches a tapped
     * prompt against these same strings to find its answer, so any text changed here must also
     * change there.
     */
    public void addItemsToRecyclerViewArrayList() {

        source = new ArrayList<>();

        source.add(getString(R.string.whatsYourName));
        source.add(getString(R.string.niceToMeetYou) + getResources().getString(R.string.callingPersonName) + getString(R.string.doYouKnowMe));
        source.add(getString(R.string.howOldYouAre));
        source.add(getString(R.string.AfraidFromMe));
        source.add(getString(R.string.horrorCharacter));
        source.add(getString(R.string.WhereDoYouLive));
        source.add(getString(R.string.doYouWantMeToVisitYou));
        source.add(getString(R.string.scarSomeOfYourFriends));
        source.add(getString(R.string.theirNames));
        source.add(getString(R.string.iWillScare));
        source.add(getString(R.string.doYouLikeThisApp));
        source.add(getString(R.string.rateUsPlease));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Home finishes the screen; the event is still passed on to super.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Shows each prompt as a tappable item; a tap adds the prompt and its answer to sendMsg with
     * no delay and without touching pendingReplies.
     */
    public class HorizontalMsgAdp extends RecyclerView.Adapter<HorizontalMsgAdp.MyView> {

        private List<String> list;

        public class MyView extends RecyclerView.ViewHolder {

            TextView textView;

            public MyView(View view) {
                super(view);
                textView = view.findViewById(R.id.textview);
            }
        }

        public HorizontalMsgAdp(List<String> horizontalList) {
            this.list = horizontalList;
        }

        @Override
        public MyView onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_recyle_horizontal,
                            parent,
                            false);

            return new MyView(itemView);
        }

        @Override
        public void onBindViewHolder(final MyView holder,
                                     final int position) {

            holder.textView.setText(list.get(position));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // source is not changed after it is built, so the position captured at bind
                    // time still points to the same prompt when the item is tapped.
                    addMsg(list.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Compares the prompt, ignoring case, with each preset text, building the second one from
         * three strings just as addItemsToRecyclerViewArrayList does, and a match adds its fixed
         * answer. With no match only the prompt is added, which shifts the even/odd pairing that
         * the adapter relies on.
         */
        private void addMsg(String prompt) {
            sendMsg.add(prompt);

            if(prompt.equalsIgnoreCase(getResources().getString(R.string.whatsYourName))){
                sendMsg.add(getString(R.string.mySelfMrFakeCall));
            }else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.niceToMeetYou) + getResources().getString(R.string.callingPersonName) + getResources().getString(R.string.doYouKnowMe))){
                sendMsg.add(getString(R.string.thankYouYesIKnowYou));
            }
                        else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.howOldYouAre))){
                            sendMsg.add(getString(R.string.thankYouHowAreYou));
                        } else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.AfraidFromMe))){
                sendMsg.add(getString(R.string.nono));
            }  else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.horrorCharacter))){
                sendMsg.add(getString(R.string.iDontKnow));
            } else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.WhereDoYouLive))){
                sendMsg.add(getString(R.string.iLiveOnEarth));
            } else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.doYouWantMeToVisitYou))){
                sendMsg.add(getString(R.string.yesSureVisit));
            } else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.scarSomeOfYourFriends))){
                sendMsg.add(getString(R.string.yesIWant));
            } else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.theirNames))){
                sendMsg.add(getString(R.string.thereNameIsJack));
            } else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.iWillScare))){
                sendMsg.add(getString(R.string.yesThankYouSoMuch));
            } else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.doYouLikeThisApp))){
                sendMsg.add(getString(R.string.yesILikeSoMuch));
            } else  if(prompt.equalsIgnoreCase(getResources().getString(R.string.rateUsPlease))){
                sendMsg.add(getString(R.string.yesWhyNot));
            }

            chatRecyclerAdapter.notifyDataSetChanged();
        }
    }
}
