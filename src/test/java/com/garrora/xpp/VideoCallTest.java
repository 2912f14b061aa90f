/*
 * Tests placing a video call from the study phone's home page and the phone's side of answering
 * it. call grants camera and microphone, waits until the video module and the NIM account are
 * ready, taps the home page's video button and starts the chat activity it asked for. The call's
 * data is then read from VideoCalling.INSTANCE. phoneAnswers plays the phone: it joins the same
 * TRTC room as the callee through a sub-cloud, accepts the NIM signal and returns the users it
 * sees enter. The tests cover a normal call, a call after logging out and back in, and a busy
 * callee.
 */
package com.garrora.xpp;

import static com.garrora.xpp.XppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.github.fendarel.Router;
import com.garrora.family.home.main.MainActivity;
import com.garrora.family.login.UserInfoManager;
import com.garrora.family.xpp.home.R;
import com.garrora.xpp.video.VideoChatActivity;
import com.garrora.xpp.video.api.IXppVideoApi;
import com.garrora.znxx.videocalling.VideoCalling;
import com.garrora.znxx.videocalling.VideoCallingMetadata;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avsignalling.PhoneSide;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.AppTestRunner;
import stubs.server.XppEndpoints;

/** A video call to the study phone from its home page, up to both sides being in the RTC room. */
@RunWith(AppTestRunner.class)
public class VideoCallTest {

    private static VideoChatActivity call(XppSession s) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The video button is tapped only after the video module reports it is registered and NIM
        // has a current account.
        waitFor(() -> Router.obtain(IXppVideoApi.class).getRegistState() && NIMClient.getCurrentAccount() != null);
        MainActivity main = XppSession.start(MainActivity.class, s.main);
        waitFor(() -> main.findViewById(R.id.video_chat) != null);
        main.findViewById(R.id.video_chat).performClick();
        // chat is a one-element array so the wait lambda can store the intent it finds.
        Intent[] chat = {null};
        waitFor(() -> (chat[0] = shadowOf(main).getNextStartedActivity()) != null);
        return XppSession.start(VideoChatActivity.class, chat[0]);
    }

    @Test
    public void theCallEntersTheRoomTheServerGaveOnceThePhoneAnswers() {
        XppSession s = XppSession.login();
        call(s);
        // The call counts as placed once the metadata has a non-empty channel id.
        waitFor(() -> VideoCalling.INSTANCE.getMetadata() != null && !VideoCalling.INSTANCE.getMetadata().getChannelId().isEmpty());
        VideoCallingMetadata call = VideoCalling.INSTANCE.getMetadata();
        XppEndpoints.VideoCall placed = s.xpp.calls.get(0);
        // The room id the server recorded for the first call must equal the RTC room in the
        // metadata.
        assertEquals(placed.roomId, String.valueOf(call.getRtcRoomId()));
        assertEquals(XppSession.CHILD, call.getCalleeTalId());
        assertEquals(s.account.videoAccid, call.getCallingAccId());
        List<String> met = phoneAnswers();
        // The phone's listener must see the parent enter under the calling uid, which passes only
        // when both sides are in the same room.
        waitFor(() -> met.contains(String.valueOf(call.getCallingUid())));
    }

    /** The phone enters the call's room and accepts; returns whom it has met there. */
    private static List<String> phoneAnswers() {
        waitFor(() -> VideoCalling.INSTANCE.getMetadata() != null && !VideoCalling.INSTANCE.getMetadata().getChannelId().isEmpty());
        VideoCallingMetadata call = VideoCalling.INSTANCE.getMetadata();
        List<String> met = new ArrayList<>();
        // createSubCloud gives the phone a TRTC instance of its own beside the app's, so both
        // sides can be in the room within one process.
        TRTCCloud phone = TRTCCloud.sharedInstance(RuntimeEnvironment.getApplication()).createSubCloud();
        phone.setListener(new TRTCCloudListener() {
            @Override
            public void onRemoteUserEnterRoom(String userId) {
                met.add(userId);
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.strRoomId = String.valueOf(call.getRtcRoomId());
        params.userId = String.valueOf(call.getCalleeUid());
        params.userSig = call.getCalleeToken();
        phone.enterRoom(params, 0);
        // Accepts with the callee and caller accids, the channel id and the metadata as JSON built
        // by VideoCalling.
        PhoneSide.accept(call.getCalleeAccId(), call.getCallingAccId(), call.getChannelId(), VideoCalling.INSTANCE.getJsonByMetadata());
        return met;
    }

    @Test
    public void aCallAfterLoggingOutAndInAgainEntersTheRoomOnce() {
        XppSession.login();
        waitFor(() -> NIMClient.getCurrentAccount() != null);
        UserInfoManager.getInstance().logout();
        // After logout the test lets 1.5 seconds pass before logging in again and placing the call
        // as usual.
        long out = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - out > 1500);
        call(XppSession.login());
        List<String> met = phoneAnswers();
        String parent = String.valueOf(VideoCalling.INSTANCE.getMetadata().getCallingUid());
        waitFor(() -> met.contains(parent));
        // Idling 200 ms more gives any duplicate entry time to arrive; the parent must appear
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, Collections.frequency(met, parent));
    }

    @Test
    public void aBusyPhoneEndsTheCallWithTheServersMessage() {
        XppSession s = XppSession.login();
        // Marking the child busy on the server must end the call; the flag is cleared after the
        // activity finishes and before the message is checked.
        s.xpp.busy.add(XppSession.CHILD);
        VideoChatActivity activity = call(s);
        waitFor(activity::isFinishing);
        s.xpp.busy.remove(XppSession.CHILD);
        assertEquals("对方正在通话中，请稍后再试", activity.getBinding().callerLayout.notification.getText().toString());
    }
}
