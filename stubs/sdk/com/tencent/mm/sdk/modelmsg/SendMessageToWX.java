/* Stand-in for the WeChat SDK's SendMessageToWX: the request that shares a message to a chat
 * (WXSceneSession) or to the moments (WXSceneTimeline). */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** Share-message command type. */
        private static final int TYPE_SEND_MESSAGE = 2;

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return TYPE_SEND_MESSAGE;
        }

        /** False without a message or its media object. */
        @Override
        public boolean checkArgs() {
            return message != null && message.mediaObject != null;
        }
    }
}
