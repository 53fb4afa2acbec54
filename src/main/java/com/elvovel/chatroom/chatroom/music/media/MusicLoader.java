/*
 * Returns a list of Song objects from one of two sources, trying the second only when the first
 * yields nothing. loadSongs first queries the media store with an optional LIKE filter. If the
 * query throws, returns no cursor, or gives zero rows (including when the key matches nothing), it
 * scans the top level of the public Music folder and filters by file name instead. The folder scan
 * calls duration() to read each file's length, since those files have no media store columns.
 */
package com.elvovel.chatroom.chatroom.music.media;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elvovel.chatroom.entity.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the songs on the device for AddMusicDialog: the media store's music, or where the media
 * store has none, the audio files in the public Music folder. A non-empty key keeps the songs whose
 * name or singer contains it.
 */
public class MusicLoader {

    /**
     * Matched against the lower-cased file name, so ".MP3" counts as well.
     */
    private static final String[] AUDIO = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac", ".amr"};

    public static List<Song> loadSongs(Context context, String key) {
        List<Song> songs = new ArrayList<>();
        Cursor cursor = null;
        try {
            // IS_MUSIC != 0 leaves out audio the media store has not flagged as music.
            String selection = MediaStore.Audio.Media.IS_MUSIC + "!=0";
            String[] args = null;
            if (!TextUtils.isEmpty(key)) {
                selection += " AND (" + MediaStore.Audio.Media.TITLE + " LIKE ? OR " + MediaStore.Audio.Media.ARTIST + " LIKE ?)";
                // The key is passed as bound arguments rather than spliced into the SQL text. It
                // is wrapped in % so it matches anywhere in the title or artist; for example, key
                // "lo" matches the title "Hello".
                args = new String[]{"%" + key + "%", "%" + key + "%"};
            }
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.DATA},
                    selection, args, MediaStore.Audio.Media.TITLE);
        } catch (Exception e) {
            // Any failure of the query, such as a missing storage permission, falls through to the
            // folder scan.
            cursor = null;
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Song song = new Song();
                    // Columns are read by position, so these indexes must follow the projection's
                    // order: _ID, ALBUM_ID, TITLE, ARTIST, SIZE, DURATION, DATA.
                    song.id = cursor.getLong(0);
                    song.albumId = cursor.getLong(1);
                    song.name = cursor.getString(2);
                    song.singer = cursor.getString(3);
                    song.size = cursor.getLong(4);
                    song.duration = cursor.getInt(5);
                    song.path = cursor.getString(6);
                    songs.add(song);
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
            if (!songs.isEmpty()) {
                return songs;
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File[] files = dir == null ? null : dir.listFiles();
        // listFiles returns null when the folder is missing or can't be read; in that case the
        // still-empty list is returned.
        if (files == null) {
            return songs;
        }
        for (File file : files) {
            String lower = file.getName().toLowerCase();
            boolean audio = false;
            for (String ext : AUDIO) {
                if (lower.endsWith(ext)) audio = true;
            }
            // Only plain files with a listed extension pass, and subfolders are not searched.
            if (!file.isFile() || !audio) continue;
            // The extension check guarantees a dot, so lastIndexOf never returns -1 here; for
            // example, "song.live.mp3" becomes "song.live".
            String name = file.getName().substring(0, file.getName().lastIndexOf('.'));
            // The key is checked against the name only, because folder files have no singer.
            if (!TextUtils.isEmpty(key) && !name.contains(key)) continue;
            // The mask clears the sign bit of the path's hash, so the id is never negative; for
            // example, a hash of -1 becomes 2147483647. albumId and singer are left unset.
            Song song = new Song();
            // the path's hash stands for the media store's id: the same file keeps its id
            song.id = file.getAbsolutePath().hashCode() & 0x7fffffffL;
            song.name = name;
            song.size = file.length();
            song.path = file.getAbsolutePath();
            // Opens each file's metadata one by one, so the scan takes longer the more files the
            // folder holds.
            song.duration = duration(file);
            songs.add(song);
        }
        return songs;
    }

    private static int duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back as text in milliseconds. A missing value, or one that
            // doesn't parse as an int, gives 0.
            return d == null ? 0 : Integer.parseInt(d);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // Released in finally so the retriever is freed on every path. A failure while
                // releasing is ignored so it can't replace the returned value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
