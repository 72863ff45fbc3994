/* Stand-in for the Weibo SDK's UsersAPI: no network; show answers a fixed user profile at once, on
 * the calling thread: {"id":<uid>,"screen_name":...,"profile_image_url":...}. */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

public class UsersAPI {

    public static final String TEST_SCREEN_NAME = "weibo-test-user";
    public static final String TEST_PROFILE_IMAGE_URL = "http://weibo.example/weibo-test-user.png";

    public UsersAPI(Oauth2AccessToken accessToken) {
    }

    public void show(long uid, RequestListener listener) {
        if (listener == null) {
            return;
        }
        listener.onComplete("{\"id\":" + uid
                + ",\"screen_name\":" + JSONObject.quote(TEST_SCREEN_NAME)
                + ",\"profile_image_url\":" + JSONObject.quote(TEST_PROFILE_IMAGE_URL) + "}");
    }
}
