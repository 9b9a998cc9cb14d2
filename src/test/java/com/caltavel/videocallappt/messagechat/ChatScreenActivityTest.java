/*
 * Checks the scripted chat. A sent message or a tapped prompt is added to sendMsg, and a typed
 * message gets the script's next reply a second later, placed right below it. Empty input is
 * dropped, and the last reply repeats once the script runs out.
 */
package com.caltavel.videocallappt.messagechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.caltavel.videocallappt.App;
import com.caltavel.videocallappt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenActivityTest {
    private static ChatScreenActivity chat() throws Exception {
        App.start().findViewById(R.id.btnChat).performClick();
        return App.next(ChatScreenActivity.class);
    }

    private static void send(ChatScreenActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.etMessage)).setText(text);
        chat.findViewById(R.id.imgMessageSend).performClick();
        // One second of looper time lets the delayed reply arrive before the caller sends again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void typedMessageGetsTheNextReplyASecondLater() throws Exception {
        ChatScreenActivity chat = chat();
        ((EditText) chat.findViewById(R.id.etMessage)).setText("Hi");
        chat.findViewById(R.id.imgMessageSend).performClick();
        // The typed message is added at once, and its reply is still pending.
        assertEquals(Arrays.asList("Hi"), chat.sendMsg);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Hi", "What's your name?"), chat.sendMsg);
        assertEquals(2, chat.rvChat.getChildCount());
    }

    @Test
    public void repliesStayBelowTheirMessagesWhenMessagesComeWithinASecond() throws Exception {
        ChatScreenActivity chat = chat();
        ((EditText) chat.findViewById(R.id.etMessage)).setText("Hi");
        chat.findViewById(R.id.imgMessageSend).performClick();
        // Only half a second passes, so the reply to Hi is still pending when Hello? is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((EditText) chat.findViewById(R.id.etMessage)).setText("Hello?");
        chat.findViewById(R.id.imgMessageSend).performClick();
        // The third prompt of rHorizontal is tapped while two replies are pending. The prompt and
        // its fixed reply are added at once, and the pending replies later land below their own
        // messages, not at the end.
        chat.rHorizontal.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // msg holds the reply script, and msg.get(1) is its second entry, owed to the second typed
        // message.
        assertEquals(Arrays.asList("Hi", "What's your name?", "Hello?",
                chat.msg.get(1), "How old are you?", "Thank you. How are you?"), chat.sendMsg);
    }

    @Test
    public void emptyMessageIsIgnoredAndTheLastReplyRepeatsOnceTheScriptIsUsedUp() throws Exception {
        ChatScreenActivity chat = chat();
        // An empty text adds nothing, not even a reply.
        send(chat, "");
        assertEquals(0, chat.sendMsg.size());
        // Thirteen messages fill entries 0 to 25, with message i at 2i and its reply at 2i+1. The
        // replies to messages 11 and 12 at 23 and 25 both being the last line shows that the
        // script stops advancing at its end.
        for (int i = 0; i < 13; i++) {
            send(chat, "message " + i);
        }
        assertEquals("Rate us, please!", chat.sendMsg.get(23));
        assertEquals("Rate us, please!", chat.sendMsg.get(25));
    }

    @Test
    public void tappedPromptAddsItselfAndItsReply() throws Exception {
        ChatScreenActivity chat = chat();
        chat.rHorizontal.getChildAt(2).performClick();
        // Unlike a typed message, the prompt needs no looper time, since both entries are already
        // present.
        assertEquals(Arrays.asList("How old are you?", "Thank you. How are you?"), chat.sendMsg);
    }
}
