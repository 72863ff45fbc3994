/*
 * Starts a server session and checks login state. beginSession loads the stored session and
 * collects the device IMEI, partner, app version name and current time into an Identity. It sends
 * this with the session ID and a stored activation count to the begin-session URL. When the reply
 * arrives, SessionTask updates the daily activation counter and the stored calendar day and year,
 * then passes the session string to onBegin. checkLogin sends only the session ID and reports
 * mSuccess through onCheckLogin.
 */
package com.lorvotix.app.processor;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.user.Identity;
import com.lorvotix.app.model.entity.user.SessionInputInfo;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;

import java.util.Calendar;

public class SessionProcessor extends BaseProcessorV2<SessionProcessor.SessionListener> {

    public SessionProcessor(Context context) {
        super(context);
    }

    public void beginSession() {
        // This runs first, ahead of AppConfig.getSessionId below; keep that order.
        SharedPreferenceUtils.loadSession(mContext);
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        Identity identity = new Identity();
        identity.setImei(imei);
        identity.setPartner(AppConfig.getPartner());
        identity.setVersion(ExtendUtils.getCurrentVersionName(mContext));
        Calendar calendar = Calendar.getInstance();
        identity.setCreateTime(calendar.getTime());

        SessionInputInfo inputInfo = new SessionInputInfo();
        // The count sent is the value stored by the previous session reply, or 0 if none is
        // stored. This request's own increment happens only in SessionTask.requestCallback.
        int activateTime = SharedPreferenceUtils.getSharedPreferences("session_input_info_activate_time", mContext, 0);
        inputInfo.setActivateTimes(activateTime);
        inputInfo.setSessionID(AppConfig.getSessionId());
        inputInfo.setParameters(identity);

        SessionTask task = new SessionTask();
        // Both methods pass each new task to checkRestAsyncTask before calling execute.
        checkRestAsyncTask(task);
        task.execute(inputInfo);
    }

    public void checkLogin() {
        SessionInputInfo inputInfo = new SessionInputInfo();
        inputInfo.setSessionID(AppConfig.getSessionId());

        CheckLoginTask task = new CheckLoginTask();
        checkRestAsyncTask(task);
        task.execute(inputInfo);
    }

    public interface SessionListener {

        public void onBegin(String sessionId);

        public void onEnd(boolean success);

        public void onSubmit(String info);

        public void onCheckLogin(boolean isLogin);

    }

    private class SessionTask extends ProcessorTask<SessionInputInfo, String> {

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.BEGIN_SESSION;
        }

        @Override
        protected void requestCallback(String session, boolean fromCache) {
            Calendar calendar=Calendar.getInstance();
            int year=calendar.get(Calendar.YEAR);
            int day=calendar.get(Calendar.DAY_OF_YEAR);
            // A stored day or year of -1, the default when nothing is saved yet, skips the reset
            // below.
            int activateTime=SharedPreferenceUtils.getSharedPreferences("session_input_info_activate_time",mContext,0);
            int existDay=SharedPreferenceUtils.getSharedPreferences(GlobalConstant.SharedPreferenceConstant.KEY_CALENDAR_DAY,mContext,-1);
            int existYear=SharedPreferenceUtils.getSharedPreferences(GlobalConstant.SharedPreferenceConstant.KEY_CALENDAR_YEAR,mContext,-1);
            // reset the daily activation count once a new day has started
            if(existYear!=-1&&existDay!=-1&&(year>existYear||(year==existYear&&day>existDay))){
                // For example, with a stored day of 40 and today's day of 41 in the same year, the
                // count resets to 0 and is then raised to 1 below. A change of year also resets
                // it, through year > existYear.
                activateTime=0;
            }
            // The count is capped at 255. A stored 255 is neither raised nor rewritten, so it
            // stays 255 until a new day resets it.
            if(activateTime<255){
                activateTime=activateTime+1;
                SharedPreferenceUtils.setSharedPreferences("session_input_info_activate_time",activateTime,mContext);
            }
            // Today's day and year are saved on every session reply, so the next reply compares
            // against this date.
            SharedPreferenceUtils.setSharedPreferences(GlobalConstant.SharedPreferenceConstant.KEY_CALENDAR_DAY,day,mContext);
            SharedPreferenceUtils.setSharedPreferences(GlobalConstant.SharedPreferenceConstant.KEY_CALENDAR_YEAR,year,mContext);
            mListener.onBegin(session);
        }

    }

    private class CheckLoginTask extends ProcessorTask<SessionInputInfo, Object> {

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.IS_LOGIN;
        }

        @Override
        protected void requestCallback(Object object, boolean fromCache) {
            // Only mSuccess is reported; the returned Object is ignored.
            mListener.onCheckLogin(mSuccess);
        }

    }

}
