// Stand-in for NetEase IM (NIM) SDK (avsignalling) com.netease.nimlib.sdk.avsignalling.SignallingService: channels,
// their members and pending invites, kept in this process for the logged-in account. Each
// request is checked against that state (codes: 200 done, 10404 no such channel, 10406 not in
// the channel, 10408 no such invite, 1000 not logged in) and the other accounts get its event.
package com.netease.nimlib.sdk.avsignalling;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.avsignalling.event.ChannelCommonEvent;
import com.netease.nimlib.sdk.avsignalling.event.ControlEvent;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.CallExParam;
import com.netease.nimlib.sdk.avsignalling.model.CallExResult;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.JoinAndAcceptParam;
import com.netease.nimlib.sdk.avsignalling.model.JoinAndAcceptResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SignallingService {
    private static final int NOT_LOGGED_IN = 1000;
    private static final int NO_CHANNEL = 10404;
    private static final int NOT_MEMBER = 10406;
    private static final int NO_INVITE = 10408;

    private static class Channel {
        final ChannelFullInfo info;
        final Set<String> members = new LinkedHashSet<>();
        /** Pending invites as "from/to/requestId". */
        final Set<String> invites = new LinkedHashSet<>();

        Channel(String id) {
            info = new ChannelFullInfo(id);
        }
    }

    /**
     * Channels exist only in this static map inside one process, whereas the NIM SDK keeps them on
     * its server, so no other device sees them and they are gone when the process ends.
     */
    private static final Map<String, Channel> CHANNELS = new HashMap<>();

    private static String invite(String from, String to, String requestId) {
        return from + "/" + to + "/" + requestId;
    }

    /**
     * Events are handed over in this process by SignallingServiceObserver rather than pushed by
     * the server, so an account that is not logged in here gets one only when offlineEnabled lets
     * it wait.
     */
    private static void send(Channel channel, String me, String to, SignallingEventType type, String customInfo, boolean offlineEnabled) {
        SignallingServiceObserver.deliver(to, new ChannelCommonEvent(channel.info, me, type, customInfo), offlineEnabled);
    }

    private static List<String> othersIn(Channel channel, String me) {
        List<String> others = new ArrayList<>(channel.members);
        others.remove(me);
        return others;
    }

    public synchronized InvocationFuture<CallExResult> callEx(CallExParam param) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) return InvocationFuture.of(NOT_LOGGED_IN, null);
        // The channel id is a random UUID made here, where the NIM SDK has its server issue it.
        Channel channel = new Channel(UUID.randomUUID().toString().replace("-", ""));
        CHANNELS.put(channel.info.getChannelId(), channel);
        channel.members.add(me);
        channel.invites.add(invite(me, param.accountId, param.requestId));
        SignallingServiceObserver.deliver(param.accountId,
                new InvitedEvent(channel.info, me, param.requestId, param.customInfo), param.offlineEnabled);
        return InvocationFuture.of(200, new CallExResult(channel.info));
    }

    public synchronized InvocationFuture<JoinAndAcceptResult> joinAndAccept(JoinAndAcceptParam param) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) return InvocationFuture.of(NOT_LOGGED_IN, null);
        Channel channel = CHANNELS.get(param.channelId);
        if (channel == null) return InvocationFuture.of(NO_CHANNEL, null);
        if (!channel.invites.remove(invite(param.account, me, param.requestId))) return InvocationFuture.of(NO_INVITE, null);
        for (String other : othersIn(channel, me)) {
            send(channel, me, other, SignallingEventType.JOIN, param.customInfo, false);
        }
        channel.members.add(me);
        send(channel, me, param.account, SignallingEventType.ACCEPT, param.customInfo, false);
        return InvocationFuture.of(200, new JoinAndAcceptResult(channel.info));
    }

    /** builder.account: who sent the invite. */
    public synchronized InvocationFuture<Void> rejectInvite(InviteParamBuilder builder) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) return InvocationFuture.of(NOT_LOGGED_IN, null);
        Channel channel = CHANNELS.get(builder.channelId);
        if (channel == null) return InvocationFuture.of(NO_CHANNEL, null);
        if (!channel.invites.remove(invite(builder.account, me, builder.requestId))) return InvocationFuture.of(NO_INVITE, null);
        send(channel, me, builder.account, SignallingEventType.REJECT, builder.customInfo, builder.offlineEnabled);
        return InvocationFuture.of(200, null);
    }

    /** builder.account: who was invited. */
    public synchronized InvocationFuture<Void> cancelInvite(InviteParamBuilder builder) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) return InvocationFuture.of(NOT_LOGGED_IN, null);
        Channel channel = CHANNELS.get(builder.channelId);
        if (channel == null) return InvocationFuture.of(NO_CHANNEL, null);
        if (!channel.invites.remove(invite(me, builder.account, builder.requestId))) return InvocationFuture.of(NO_INVITE, null);
        send(channel, me, builder.account, SignallingEventType.CANCEL_INVITE, builder.customInfo, builder.offlineEnabled);
        return InvocationFuture.of(200, null);
    }

    public synchronized InvocationFuture<Void> leave(String channelId, boolean offlineEnabled, String customInfo) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) return InvocationFuture.of(NOT_LOGGED_IN, null);
        Channel channel = CHANNELS.get(channelId);
        if (channel == null) return InvocationFuture.of(NO_CHANNEL, null);
        if (!channel.members.remove(me)) return InvocationFuture.of(NOT_MEMBER, null);
        for (String other : othersIn(channel, me)) {
            send(channel, me, other, SignallingEventType.LEAVE, customInfo, offlineEnabled);
        }
        return InvocationFuture.of(200, null);
    }

    public synchronized InvocationFuture<Void> close(String channelId, boolean offlineEnabled, String customInfo) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) return InvocationFuture.of(NOT_LOGGED_IN, null);
        Channel channel = CHANNELS.get(channelId);
        if (channel == null) return InvocationFuture.of(NO_CHANNEL, null);
        if (!channel.members.contains(me)) return InvocationFuture.of(NOT_MEMBER, null);
        CHANNELS.remove(channelId);
        for (String other : othersIn(channel, me)) {
            send(channel, me, other, SignallingEventType.CLOSE, customInfo, offlineEnabled);
        }
        return InvocationFuture.of(200, null);
    }

    /** To one account, or with none named to every other member. */
    public synchronized InvocationFuture<Void> sendControl(String channelId, String accountId, String customInfo) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) return InvocationFuture.of(NOT_LOGGED_IN, null);
        Channel channel = CHANNELS.get(channelId);
        if (channel == null) return InvocationFuture.of(NO_CHANNEL, null);
        List<String> to = accountId == null || accountId.isEmpty() ? othersIn(channel, me) : Collections.singletonList(accountId);
        for (String account : to) {
            SignallingServiceObserver.deliver(account, new ControlEvent(channel.info, me, customInfo), false);
        }
        return InvocationFuture.of(200, null);
    }
}
