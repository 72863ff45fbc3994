/* Stand-in for the QQ SDK's IUiListener: the result of login, re-auth and share. */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
