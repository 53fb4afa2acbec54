// Stand-in for SVGAPlayer (not served by any registry): a parsed animation. No SVGA decoding is available, so it only keeps the source bytes and a fixed timeline.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
        // Fixed here; SVGAPlayer reads the fps and frame count from the file.
        this.fps = 20;
        this.frames = 40;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    byte[] getData() {
        return data;
    }
}
