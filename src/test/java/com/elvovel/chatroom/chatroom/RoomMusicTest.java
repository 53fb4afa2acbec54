/*
 * Checks background music in a room with a short song on the device. A three-byte file is written
 * to the public music folder, and Robolectric's metadata shadow is told it lasts 400 ms. The song
 * is imported through AddMusicDialog's search and check box, and single loop is chosen in
 * MusicPlayDialog's mode menu. The song is then played past its end. Playback state lives on
 * MyApplication: its media player, playPosition and isPlaying. Because that state outlives the
 * test, signOut stops the player and resets both fields before ending the session.
 */
package com.elvovel.chatroom.chatroom;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.TestServer;
import com.elvovel.chatroom.chatroom.Activity.RoomActivity;
import com.elvovel.chatroom.chatroom.music.dialog.AddMusicDialog;
import com.elvovel.chatroom.chatroom.music.dialog.MusicPlayDialog;
import com.elvovel.chatroom.widget.dialog.RoomCommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import apiserver.Store;

import static com.elvovel.chatroom.chatroom.RoomSession.idle;
import static com.elvovel.chatroom.chatroom.RoomSession.layOut;
import static com.elvovel.chatroom.chatroom.RoomSession.shown;
import static com.elvovel.chatroom.chatroom.RoomSession.tapText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Background music with a short song on the device: found, imported, played, its play mode changed. */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicTest {
    private Store store;
    private Store.User user;

    @Before
    public void signIn() throws Exception {
        store = TestServer.store();
        user = RoomSession.signIn(store, "1240000");
    }

    @After
    public void signOut() {
        // Stops the shared player first, so playback and its scheduled work do not carry into the
        // next test.
        MyApplication.getInstance().getMediaPlayer().stop();
        MyApplication.getInstance().playPosition = 0;
        MyApplication.getInstance().isPlaying = false;
        RoomSession.signOut();
    }

    @Test
    public void aShortSongOnTheDeviceIsImportedPlayedAndRepeatedInSingleLoopMode() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        // Naming the file after the user id makes the search text below specific to this test's
        // user.
        File song = new File(music, "短歌" + user.id + ".mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            // Three bytes are enough for the file to exist; the song's length comes from the
            // metadata registered next, not from these bytes.
            out.write(new byte[]{1, 2, 3});
        }
        // the device can tell the song lasts 400 ms
        ShadowMediaMetadataRetriever.addMetadata(song.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "400");
        RoomActivity room = RoomSession.enterNewRoom(store, user, "4" + user.id, "音乐测试房");

        // The room is entered only after the file exists, so the search in the import dialog can
        // find it.
        room.findViewById(R.id.rl_music).performClick();   // 背景音乐
        idle();
        shown(room, MusicPlayDialog.class).getView().findViewById(R.id.iv_add).performClick();
        idle();
        AddMusicDialog add = shown(room, AddMusicDialog.class);
        ((TextView) add.getView().findViewById(R.id.search_room_et)).setText("短歌" + user.id);
        RecyclerView found = add.getView().findViewById(R.id.my_recycle);
        // Lays the search results out so that the first row, the matching song, exists as a child
        // whose check box can be ticked.
        layOut(found, 1200);
        ((CheckBox) found.getChildAt(0).findViewById(R.id.is_check)).performClick();
        assertTrue(tapText(add.getView(), "导入"));
        idle();

        room.findViewById(R.id.rl_music).performClick();
        idle();
        MusicPlayDialog play = shown(room, MusicPlayDialog.class);
        play.getView().findViewById(R.id.iv_set).performClick();   // the play mode menu
        idle();
        RecyclerView modes = shown(room, RoomCommonDialog.class).getView().findViewById(R.id.recycler);
        layOut(modes, 1200);
        // Requires the second row to read 单曲循环 before tapping it, so a reordered menu fails here
        // instead of picking another mode.
        assertTrue(RoomSession.texts(modes.getChildAt(1)).contains("单曲循环"));
        modes.getChildAt(1).performClick();
        idle();
        play.getView().findViewById(R.id.iv_music_control).performClick();
        idle();
        assertTrue(MyApplication.getInstance().isPlaying);
        // Advancing the main looper by 500 ms passes the 400 ms end of the song. In single loop
        // mode it must still be playing, and its position must be back under 400.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // the song ends: it starts again
        assertTrue(MyApplication.getInstance().isPlaying);
        assertTrue(MyApplication.getInstance().getMediaPlayer().getCurrentDuration() < 400);

        // A second tap on the same control stops the playing state.
        play.getView().findViewById(R.id.iv_music_control).performClick();
        assertFalse(MyApplication.getInstance().isPlaying);
    }
}
