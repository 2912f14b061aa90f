/*
 * Mutable holder of one remote user's video figures, read and written through public fields, with
 * a one-line text form.
 */
package com.midatec.omni.log.bean;

/** One remote user's video figures of one statistics report. */
public class LogVideoRemoteStatistics {
    public long uid;
    public int width;
    public int height;
    public int receivedBitrate;
    public int rendererOutputFrameRate;
    public int decoderOutputFrameRate;
    public int delay;
    public int avDiff;

    @Override
    public String toString() {
        // The resolution has no label, so a 1280 by 720 stream prints as 1280x720 right after the
        // uid.
        return "uid=" + uid + " " + width + "x" + height + " bitrate=" + receivedBitrate + " renderFps=" + rendererOutputFrameRate
                + " decodeFps=" + decoderOutputFrameRate + " delay=" + delay + " avDiff=" + avDiff;
    }
}
