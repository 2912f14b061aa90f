package com.midatec.omni.log.bean;

/** Local audio figures of one statistics report. */
public class LogAudioLocalStatistics {
    public int audioLossRate;

    @Override
    public String toString() {
        return "loss=" + audioLossRate;
    }
}
