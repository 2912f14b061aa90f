// Stand-in for Agora's io.agora.rtc.IRtcEngineEventHandler (Agora RTC SDK 3.x): only its RtcStats
// data holder is used by the project's engine layer.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int txBytes;
        public int rxBytes;
    }
}
