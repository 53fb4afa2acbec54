/*
 * Wraps one MediaPlayer that loads either a path under the external storage root or a raw data
 * source string. It prepares synchronously and caches the duration. After release the player is
 * not re-created.
 */
package com.elvovel.chatroom.chatroom.music.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import java.io.IOException;

public class MusicPlayer {
  private MediaPlayer player;
  private String basePath;
  /**
   * This is 0 until a prepare succeeds, and it keeps the previous value when loading throws
   * IOException.
   */
  private int duration;

  public MusicPlayer(Context context) {
    player = new MediaPlayer();
    basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
  }

  public int getPosition() {
    return player.getCurrentPosition();
  }

  public int getDuration() {
    return duration;
  }

  public void prepareFile(String fileName) {
    // For example, fileName "a.mp3" resolves to the storage root path followed by "/a.mp3".
    String path = basePath + "/" + fileName;
    try {
      // MediaPlayer only accepts setDataSource from its idle state, so reset comes first when the
      // player already holds a source.
      player.reset();
      player.setDataSource(path);
      player.prepare();
      duration = player.getDuration();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void playUrl(String key) {
    try {
      player.reset();
      player.setDataSource(key);
      player.prepare();
      duration = player.getDuration();
      // Unlike prepareFile, this starts playback right away. Start is skipped if loading threw.
      start();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void start() {
    player.start();
  }

  public void pause() {
    player.pause();
  }

  public void stop() {
    player.stop();
  }

  public void release() {
    player.release();
  }
}
