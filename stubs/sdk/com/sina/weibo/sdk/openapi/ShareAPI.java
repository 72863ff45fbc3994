/* Stand-in for the Weibo open-API status update (ShareAPI): posts nothing; answers at once, on the
 * calling thread, with {"id":<n>,"text":<text>}. */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class ShareAPI {

    static final AtomicLong sNextStatusId = new AtomicLong(1);

    public ShareAPI(Oauth2AccessToken accessToken) {
    }

    public void shareToWeiBO(String text, RequestListener listener) {
        if (listener == null) {
            return;
        }
        listener.onComplete("{\"id\":" + sNextStatusId.getAndIncrement()
                + ",\"text\":" + JSONObject.quote(text == null ? "" : text) + "}");
    }
}
