/* Stand-in for the Weibo open-API status update with a picture (ShareRichContentAPI): posts nothing;
 * answers at once, on the calling thread, with {"id":<n>,"text":<text>,"pic_url":<imageUrl>}. */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

public class ShareRichContentAPI {

    public ShareRichContentAPI(Oauth2AccessToken accessToken) {
    }

    public void shareRichContentToWeiBO(String text, String imageUrl, RequestListener listener) {
        if (listener == null) {
            return;
        }
        listener.onComplete("{\"id\":" + ShareAPI.sNextStatusId.getAndIncrement()
                + ",\"text\":" + JSONObject.quote(text == null ? "" : text)
                + ",\"pic_url\":" + JSONObject.quote(imageUrl == null ? "" : imageUrl) + "}");
    }
}
