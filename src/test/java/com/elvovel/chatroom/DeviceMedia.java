/*
 * Lets Robolectric's MediaPlayer judge a source by its bytes. install registers read as the
 * media-info provider and makes each new player emulate invalid-state errors and join a weak set.
 * read fetches the whole source, picks WAV, AMR or ADTS parsing from its header, and returns the
 * duration or the shared UNPLAYABLE info. DevicePlayer compares a player's info with UNPLAYABLE by
 * identity to fail preparation.
 */
package com.elvovel.chatroom;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The device's media decoder for Robolectric's MediaPlayer, which plays only sources it was told
 * about: a source is fetched and accepted when it is a PCM WAV file, an AMR-NB file or AAC in ADTS
 * (what the device's recorder writes), with the duration its frames give; anything else fails to
 * prepare, as a device's player does with a file it can't read or decode (DevicePlayer: prepareAsync
 * reports the error to the app's listener, prepare throws). Each player acts as the device's does when
 * called in a wrong state (it reports an error to the app's listener).
 */
public final class DeviceMedia {
    private DeviceMedia() {
    }

    /** What a source the device can't read or decode is given: it never prepares (DevicePlayer fails it). */
    private static final ShadowMediaPlayer.MediaInfo UNPLAYABLE = new ShadowMediaPlayer.MediaInfo(0, -1);

    /** The players made since install, for the runner to tell what is playing. */
    private static final java.util.Set<ShadowMediaPlayer> players = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Must run before the test creates any MediaPlayer, since the create listener only sees
     * players made afterwards. Clearing drops players kept from an earlier test, and the weak set
     * lets unreferenced players fall out on garbage collection.
     */
    public static void install() {
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider(DeviceMedia::read);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
    }

    /** The sources the players are playing now (started, not paused or done). */
    public static java.util.List<String> playing() {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            // Only STARTED counts, so paused, stopped and completed players are left out; the
            // order is the weak set's, not start order.
            if (player.getState() == ShadowMediaPlayer.State.STARTED) out.add(uri(player.getDataSource()));
        }
        return out;
    }

    private static ShadowMediaPlayer.MediaInfo read(DataSource source) {
        try {
            String uri = uri(source);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A path starting with "/" becomes a file: URL, so local files and network addresses
            // share one reader.
            try (InputStream in = new URL(uri.startsWith("/") ? "file:" + uri : uri).openStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            ByteBuffer b = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            int ms = b.limit() >= 12 && b.getInt(0) == 0x46464952 && b.getInt(8) == 0x45564157 ? wav(b) // "RIFF", "WAVE"
                    : b.limit() >= 6 && new String(out.toByteArray(), 0, 6, "ISO-8859-1").equals("#!AMR\n") ? amr(b)
                    : adts(b);
            // A zero duration counts as unreadable, so an empty file or one with no frames never
            // prepares; the 0 is the preparation delay.
            return ms > 0 ? new ShadowMediaPlayer.MediaInfo(ms, 0) : UNPLAYABLE;
        } catch (Exception e) {
            // Any failure, such as a malformed URL, an I/O error or a read past the end of a
            // truncated chunk, gives UNPLAYABLE, so read itself never throws.
            return UNPLAYABLE;
        }
    }

    /** The path or address a source was made from. */
    private static String uri(DataSource source) {
        return org.robolectric.util.ReflectionHelpers.getField(source, "dataSource");
    }

    /** The device's player: a source it can't read or decode fails to prepare (the runner's shadow). */
    @org.robolectric.annotation.Implements(android.media.MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        @org.robolectric.annotation.Implementation
        @Override
        protected void prepareAsync() {
            // super runs first so the player enters its preparing state. The error is then posted
            // as a later event, reaching the app's error listener asynchronously rather than
            // inside prepareAsync.
            super.prepareAsync();
            if (getMediaInfo() == UNPLAYABLE) {
                postEvent((mp, smp) -> smp.invokeErrorListener(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN,
                        android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED));
            }
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected void prepare() {
            if (getMediaInfo() == UNPLAYABLE) {
                // ERROR is set before the throw, so further calls on this player meet the emulated
                // invalid-state behaviour.
                setState(State.ERROR);
                DevicePlayer.<RuntimeException>fail(new java.io.IOException("Prepare failed.: status=0x1"));
            }
            super.prepare();
        }

        /** Throws a checked exception where the shadowed method declares it and the shadow can't. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void fail(Throwable e) throws T {
            // T is inferred as RuntimeException at the call site, so an IOException leaves without
            // a throws clause; the erased cast checks nothing at run time.
            throw (T) e;
        }
    }

    /** A PCM WAV file's length: its data chunk's size at the byte rate of its fmt chunk. */
    private static int wav(ByteBuffer wav) {
        int byteRate = 0;
        // Chunks start after the 12-byte RIFF/WAVE header. Each step skips the 8-byte chunk header
        // plus the size padded to even; for example, a 5-byte chunk advances 8 + 6 = 14. A data
        // chunk seen before fmt is passed over because byteRate is still 0.
        for (int at = 12; at + 8 <= wav.limit(); at += 8 + ((wav.getInt(at + 4) + 1) & ~1)) {
            int id = wav.getInt(at);
            if (id == 0x20746d66) byteRate = wav.getInt(at + 16); // "fmt "
            // The long multiply keeps size * 1000 from overflowing; for example, 88200 data bytes
            // at 44100 bytes/s give 2000 ms.
            if (id == 0x61746164 && byteRate > 0) return (int) (wav.getInt(at + 4) * 1000L / byteRate); // "data"
        }
        return 0;
    }

    /** An AMR-NB file's length: 20 ms a frame, each a header byte and the size its frame type gives. */
    private static int amr(ByteBuffer amr) {
        int[] sizes = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        int frames = 0;
        // Starts after the 6-byte magic, and the frame type is taken from bits 3 to 6 of the
        // header byte. For example, 0x3C gives (0x3C >> 3) & 15 = 7, and sizes[7] = 31 puts the
        // next frame 32 bytes on.
        for (int at = 6; at < amr.limit(); at += 1 + sizes[(amr.get(at) >> 3) & 15]) frames++;
        return frames * 20;
    }

    /** AAC in ADTS: frames from the start, each 1024 samples a raw block at its sampling rate. */
    private static int adts(ByteBuffer aac) {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        double ms = 0;
        for (int at = 0, length; at + 7 <= aac.limit(); at += length) {
            // Each frame must start with the 12-bit sync word and a zero layer field (the 0xF6
            // mask skips the ID and protection bits). One bad header makes the whole stream
            // unplayable.
            if ((aac.get(at) & 0xFF) != 0xFF || (aac.get(at + 1) & 0xF6) != 0xF0 || ((aac.get(at + 2) >> 2) & 15) >= rates.length) return 0;
            length = ((aac.get(at + 3) & 3) << 11) | ((aac.get(at + 4) & 0xFF) << 3) | ((aac.get(at + 5) & 0xFF) >> 5);
            // A length under 7 would not move past the header, so the loop could never advance;
            // such a length is rejected.
            if (length < 7) return 0;
            // The low two bits of byte 6 hold the raw-block count minus one. For example, one
            // block at index 4 (44100 Hz) adds 1024 * 1000 / 44100 ≈ 23.2 ms. Bytes after the last
            // whole header are ignored.
            ms += 1024.0 * ((aac.get(at + 6) & 3) + 1) * 1000 / rates[(aac.get(at + 2) >> 2) & 15];
        }
        return (int) ms;
    }
}
