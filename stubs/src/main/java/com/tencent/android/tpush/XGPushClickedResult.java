// Stand-in for Tencent TPNS push (com.tencent.tpns, not served): a notification that was clicked,
// read by XGPushBaseReceiver from the broadcast's extras.
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * Fields are read once from the extras: a missing msgId gives 0 and a missing text extra gives
 * null.
 */
public class XGPushClickedResult {
    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;

    XGPushClickedResult(Intent intent) {
        msgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0);
        title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{msgId=" + msgId + ", title='" + title + "', content='" + content
                + "', customContent='" + customContent + "'}";
    }
}
