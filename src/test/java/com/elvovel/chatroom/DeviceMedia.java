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
 * about: a source is fetched and accepted when it is a PCM WAV file, with the duration its header
 * gives; anything else fails as an unreadable file does.
 */
public final class DeviceMedia {
    private DeviceMedia() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(DeviceMedia::read);
    }

    private static ShadowMediaPlayer.MediaInfo read(DataSource source) {
        try {
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String uri = (String) field.get(source);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = new URL(uri.startsWith("/") ? "file:" + uri : uri).openStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            ByteBuffer wav = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            if (wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) return null; // "RIFF", "WAVE"
            int byteRate = 0;
            for (int at = 12; at + 8 <= wav.limit(); at += 8 + ((wav.getInt(at + 4) + 1) & ~1)) {
                int id = wav.getInt(at);
                if (id == 0x20746d66) byteRate = wav.getInt(at + 16); // "fmt "
                if (id == 0x61746164 && byteRate > 0) { // "data"
                    return new ShadowMediaPlayer.MediaInfo((int) (wav.getInt(at + 4) * 1000L / byteRate), 0);
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
