/*
 * Plain data holder filled through its public fields; toString joins them into one line of
 * space-separated label=value pairs, with some labels shorter than the field names.
 */
package com.midatec.omni.log.bean;

/** One remote user's audio figures of one statistics report. */
public class LogAudioRemoteStatistics {
    public long uid;
    public int jitterBufferDelay;
    public int audioLossRate;
    public int receivedBitrate;
    public int audioVolume;
    public int audioDecFps;

    @Override
    public String toString() {
        return "uid=" + uid + " jitter=" + jitterBufferDelay + " loss=" + audioLossRate + " bitrate=" + receivedBitrate
                + " volume=" + audioVolume + " decodeFps=" + audioDecFps;
    }
}
