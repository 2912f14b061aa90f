/*
 * Mutable holder of local video send figures, read and written through public fields, with a
 * one-line text form.
 */
package com.midatec.omni.log.bean;

/** Local video figures of one statistics report. */
public class LogVideoLocalStatistics {
    public int sentBitrate;
    public int videoTargetBps;
    public int sentFrameRate;
    public int videoTargetFps;
    public int videoEncoded;
    public int mVideoLossRate;

    @Override
    public String toString() {
        // Labels are shortened in the text, so mVideoLossRate prints as loss= and videoTargetBps
        // as targetBps=.
        return "sentBitrate=" + sentBitrate + " targetBps=" + videoTargetBps + " sentFps=" + sentFrameRate
                + " targetFps=" + videoTargetFps + " encoded=" + videoEncoded + " loss=" + mVideoLossRate;
    }
}
