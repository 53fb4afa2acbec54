/*
 * Tests the voice cards on the main screen's match tab and the recording screen that makes a card.
 * The like and pass tests add a second card beside the seeded one, find the top card as the list's
 * last child, and check that the Store's follows change only for that card's user. The recording
 * test swaps in the Microphone shadow so that holding the button produces a non-empty file, sends
 * the take, and then lists it from a second user. The shared field other records whose card a test
 * added, so @After can remove it before signing out through RoomSession. Each test fetches the
 * Store itself, since there is no @Before.
 */
package com.elvovel.chatroom.fragment;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.DeviceMedia;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.activity.MainActivity;
import com.elvovel.chatroom.activity.RecordingActivity;
import com.elvovel.chatroom.chatroom.RoomSession;
import com.netease.nim.uikit.api.NimUIKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice cards: a listen and a like from the card list, and a card recorded and sent. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCardTest {
    /** The device's microphone: it hears something and its recorder writes a file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        protected int getMaxAmplitude() {
            // Every poll during a take reads the same non-zero level of 3000.
            return 3000;
        }

        @Override
        @Implementation
        protected void stop() {
            // The base stop runs first. Then 256 zero bytes are written to the recorder's output
            // path, so the take leaves a file with content to upload.
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[256]);
            } catch (IOException e) {
                // A failed write is rethrown unchecked, so the test fails there instead of sending
                // a missing file.
                throw new IllegalStateException(e);
            }
        }
    }

    private Store store;
    /** The user whose card a test added (a second woman's, or one recorded), taken off the list after it. */
    private Store.User other;

    @After
    public void signOut() {
        // Only a test that added a card sets other. The card is removed by that user's id, the key
        // secondCard stores it under.
        if (other != null) store.voiceCards.remove(other.id);
        RoomSession.signOut();
    }

    /** A second woman's recorded card (小雨), beside the seeded 晚风's. */
    private Store.User secondCard(String phone) {
        // The token is built from the phone, so 1374101 gets "card-token-1374101".
        other = store.seedSignedInUser(phone, "card-token-" + phone, "小雨");
        com.google.gson.JsonObject card = new com.google.gson.JsonObject();
        // Every listed field is set to an empty string, so the card carries all of these keys.
        for (String field : new String[]{"headimage", "voiceId", "voicePath", "voiceUrl", "followRoomId", "introduction", "backgroup", "textId"}) {
            card.addProperty(field, "");
        }
        // The card id is "c" plus the user id, so user 42 gets "c42".
        card.addProperty("id", "c" + other.id);
        card.addProperty("uid", String.valueOf(other.id));
        card.addProperty("nickname", "小雨");
        card.addProperty("sex", 2);
        // Stored under the user's id, the same key the @After removal uses.
        store.voiceCards.put(other.id, card);
        return other;
    }

    /** 声音交友 on the main screen (女生, its default), once it lists these women's cards. */
    private static RecyclerView cards(String... names) throws Exception {
        // The INDEX extra opens the main screen directly on the match tab.
        MainActivity host = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("INDEX", MainActivity.TAB_MATCH)).setup().get();
        RecyclerView cards = host.findViewById(R.id.layoutTestRv);
        TestServer.idleUntil(() -> {
            // Each poll first advances the main looper by 200 ms of virtual time, so timed loading
            // and animation work can run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Passes only once every given name is on screen at the same time.
            return texts(cards).containsAll(java.util.Arrays.asList(names));
        });
        return cards;
    }

    @Test
    public void aLikeOnTheTopCardFollowsItsUserNotTheOneBelow() throws Exception {
        store = TestServer.store();
        Store.User me = RoomSession.signIn(store, "1374100");
        secondCard("1374101");
        Store.User wind = store.userByPhone("13600000001"); // the seeded 晚风 (data.json "home.users")
        DeviceMedia.install();
        RecyclerView cards = cards("晚风", "小雨");
        assertEquals(2, cards.getAdapter().getItemCount()); // 女生 lists the women only: 晚风 and 小雨, not 阿杰
        TestServer.idleUntil(() -> { // the top card plays its voice (a 0.4 s tone)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return MatchInfoFragment.isPlaying;
        });
        TestServer.idleUntil(() -> { // one of my listens is used
            // The Store keeps listens as a long array with the count in slot 0. It is null until
            // the server first records one, and 2 after the first card has played.
            long[] left = store.listens.get(me.id);
            return left != null && left[0] == 2;
        });
        // The top card of the stack is drawn last, so it is the last child.
        View top = cards.getChildAt(cards.getChildCount() - 1);
        // The liked user is whoever the top card shows, and below is the other one. This holds in
        // either card order.
        Store.User liked = texts(top).contains("小雨") ? other : wind, below = liked == other ? wind : other;
        Thread.sleep(1100); // ClickUtil lets one click through a second
        top.findViewById(R.id.match_love_iv).performClick();
        TestServer.idleUntil(() -> store.follows(me.id, liked.id));
        // The card underneath must be left unfollowed.
        assertFalse(store.follows(me.id, below.id));
    }

    @Test
    public void aPassOnTheTopCardUnfollowsItsUserNotTheOneBelow() throws Exception {
        store = TestServer.store();
        Store.User me = RoomSession.signIn(store, "1374300");
        secondCard("1374301");
        Store.User wind = store.userByPhone("13600000001");
        // Both users are followed first, so the pass has a follow to undo and the follow below has
        // to survive it.
        store.follow(me.id, wind.id);
        store.follow(me.id, other.id);
        RecyclerView cards = cards("晚风", "小雨");
        View top = cards.getChildAt(cards.getChildCount() - 1);
        // The top card's user is the one passed. The other user keeps the follow.
        Store.User passed = texts(top).contains("小雨") ? other : wind, below = passed == other ? wind : other;
        Thread.sleep(1100); // ClickUtil lets one click through a second
        top.findViewById(R.id.match_dislike_iv).performClick();
        TestServer.idleUntil(() -> !store.follows(me.id, passed.id));
        assertTrue(store.follows(me.id, below.id));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aCardHeldFiveSecondsAndSentBecomesTheUsersCard() throws Exception {
        store = TestServer.store();
        // The user is also stored in other, so @After removes the card this test records.
        Store.User me = other = RoomSession.signIn(store, "1374200");
        me.profile.put("authState", 2);
        me.profile.put("sex", 0); // 女, as the profile screen sends it
        me.profile.put("nickname", "小雪");
        NimUIKit.setIsInRoom(false);
        RecordingActivity recording = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        TextView sample = recording.findViewById(R.id.recording_troduction_tv);
        // Waits for the sample text to load before recording.
        TestServer.idleUntil(() -> sample.getText().length() > 0);

        View send = recording.findViewById(R.id.voice_send);
        assertEquals(View.GONE, send.getVisibility()); // before a take: nothing to send
        // The screen's window is shown, as on a device, so its clock ticks.
        recording.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        View button = recording.findViewById(R.id.recording_payer_iv);
        // The touch is aimed at the button's centre in screen coordinates, so it lands on the
        // button.
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        // The down time is reused for the ACTION_UP event, so both events form one gesture.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six seconds of virtual time pass with the button held, more than the five seconds the
        // test name requires.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The send button appears once a take is finished.
        assertEquals(View.VISIBLE, send.getVisibility());

        send.performClick();
        TestServer.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second user signs in, and the cards helper builds a fresh main screen that must list
        // the new card under its name.
        RoomSession.signIn(store, "1374201"); // another user's 声音交友 lists it under 女生
        cards("晚风", "小雪");
    }
}
