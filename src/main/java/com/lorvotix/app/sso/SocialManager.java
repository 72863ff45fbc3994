/*
 * Routes each platform operation to one adapter, chosen by an int type that callers match to a
 * platform ID constant such as TENCENT.ID.
 */
package com.lorvotix.app.sso;

import android.content.Intent;

public interface SocialManager {

    public void login(int type, SocialInterface.SSOLoginListener listener);

    public void logout(int type);

    public void share(int type, String str,
            SocialInterface.SocialShareListener listener, String... args);

    public void resultCallBack(int type, int requestCode, int resultCode, Intent data);
    
    public void getUserInfor(int type, SocialInterface.SSOGetUserInforListener listener);
}
