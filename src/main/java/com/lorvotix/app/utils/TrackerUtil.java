package com.lorvotix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.http.webservice.WebServiceManager;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.dot.DotInputInfo;
import com.lorvotix.app.model.entity.tracker.Event;
import com.lorvotix.app.model.entity.tracker.EventInputInfo;
import com.lorvotix.app.model.entity.tracker.TAInputInfo;
import com.lorvotix.app.processor.DotProcessor;
import com.lorvotix.app.ui.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class TrackerUtil {

	private static final String LOG_TAG = TrackerUtil.class.getSimpleName();

    /**
     * Capacity of the user event queue.
     */
    private static final int EVENT_CAPACITY = 200;

    /**
     * The numbers of events in one batch submit.
     */
    private static final int EVENT_BATCH_SIZE = 50;

    /**
     * The rate for events polling, in milliseconds.
     */
    private static final int EVENT_POLL_RATE = 12000;

    /**
     * The queue of user events waiting to be sent.
     */
    private static BlockingQueue<Event> sEventQueue;

    /**
     * The timeout setting of TA
     */
    private static final int TA_REQUEST_TIMEOUT = 15000;

    /**
     * The type of application
     */
    private static final String TA_APPLICATION_TYPE = "ticketsandroid";

    /**
     * The type of OS
     */
    private static final String TA_OS_TYPE = "Android";

    /**
     * The stack that stores the screen path.
     */
    private static TrackerStack<Object[]> sScreenStack;

    // Initialize the event thread when the class loaded
    static {
    	sEventQueue = new ArrayBlockingQueue<Event>(EVENT_CAPACITY);
        if (AppConfig.sTrackerEnabled) {
            Thread mEventThread = new Thread(new EventRunnable(sEventQueue), "TicketsTrackerThread");
            mEventThread.start();
        }
        
        sScreenStack = new TrackerStack<Object[]>();
    }
    
    /**
     * This method should be called when starting an activity.
     * 
     * @param activity activity
     */
    public static void onStartSession(Activity activity) {
        if (AppConfig.sTrackerEnabled) {
        	EasyTracker easyTracker = EasyTracker.getInstance(activity);
        	easyTracker.activityStart(activity);
        	
        	String partner = AppConfig.getPartnerName();
        	if (StringUtil.isNullOrEmpty(partner)) {
        		SharedPreferenceUtils.loadSession(activity);
        		partner = AppConfig.getPartnerName();
            }
            
        	HashMap<String, String> campaignId = new HashMap<String, String>(); 
        	campaignId.put("&cs", partner);
        	campaignId.put("&cm", "download");
        	campaignId.put("&cn", "android_market");
        	MapBuilder paramMap = MapBuilder.createAppView();
        	easyTracker.send(paramMap.setAll(campaignId).build());
        }
    }
    
    public static void onStartUMSession(Activity activity) {
        if (AppConfig.sTrackerEnabled) {
            MobclickAgent.onResume(activity);
        }
    }
    
    public static void onEndUMSession(Activity activity) {
        if (AppConfig.sTrackerEnabled) {
            MobclickAgent.onPause(activity);
        }
    }
    
    /**
     *  This method should be called when ending an activity.
     * 
     * @param activity activity
     */
    public static void onEndSession(Activity activity) {
        if (AppConfig.sTrackerEnabled) {
        	EasyTracker easyTracker = EasyTracker.getInstance(activity);
        	easyTracker.activityStop(activity);
        }
    }
    
    /**
     * <p>
     * Event Tracking system can be used to track user interaction with your
     * application such as button taps. The event is sent to GA, queued for the
     * own tracker server and sent to UMeng.
     * <ul>
     * <li>Category - This is used to group objects such as screens, buttons,
     * etc.
     * <li>Action - This is used by the category to uniquely distinguish the event.
     * <li>Label - Optional, extra label that labels the action being performed.
     * <li>Value - Message stored with the queued event. <br>
     * </ul>
     * </p>
     * 
     * @param category category
     * @param action action
     * @param label label
     * @param value value
     */
    public static void sendEvent(Context context, String category, String action, String label, String value) {
        if (AppConfig.sTrackerEnabled) {        	
        	EasyTracker easyTracker = EasyTracker.getInstance(context);
        	easyTracker.send(MapBuilder.createEvent(category,
        											action,
        											label,
        											null).build());
            
            Event tuniuEvent = new Event();
            tuniuEvent.setEventID(category + action);
            tuniuEvent.setEventMessage(value);
            tuniuEvent.setEventTime(Calendar.getInstance().getTime());

            try {
                sEventQueue.add(tuniuEvent);
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, "Fail to add tickets tracker events.", e);
                sendException(context, e);
            }
            // Create umeng event.
            MobclickAgent.onEvent(context, category + "_" + action);
        }
    }

    /**
     * Optional integer value to associate with this event.
     * 
     * @param category category
     * @param action action
     * @param label label
     * @param value value
     */
    public static void sendEvent(Context context,
    		                     String category,
    		                     String action,
    		                     String label,
    		                     int value) {
        if (AppConfig.sTrackerEnabled) {
            sendEvent(context, category, action, label, String.valueOf(value));
        }
    }

    /**
     * Used to clear the screen stack.
     */
    public static void clearScreenPath() {
        sScreenStack.clear();
    }

    /**
     * Used to save the screen state.
     * 
     * @param screenNameRes The screen's resource id to save
     */
    public static void pushScreenPath(int screenNameRes) {
        sScreenStack.push(screenNameRes, null);
    }

    /**
     * Send the screen path to the tracker services.
     * 
     * GA track page format: /application_name/text1/text2...
     * 
     * @param context context
     * @param screenNameRes resource id of current page title
     */
    public static void sendScreen(Context context, int screenNameRes) {
        sScreenStack.pop(screenNameRes);
        sScreenStack.push(screenNameRes, null);
        sendScreen(context, sScreenStack);
    }

    public static void sendScreen(Context context, int screenNameRes, Object... args) {
        sScreenStack.pop(screenNameRes);
        sScreenStack.push(screenNameRes, args);
        sendScreen(context, sScreenStack);
    }
    
    /**
     * Remove the component from the screen stack.
     * 
     * @param screenNameRes screenNameRes
     */
    public static void popScreenPath(int screenNameRes) {
        sScreenStack.pop(screenNameRes);
    }

    /**
     * Send the screen path to the tracker services.
     * 
     * @param context application context
     * @param screenStack current screen stack
     */
    private static void sendScreen(Context context, TrackerStack<Object[]> screenStack) {
        String screenName = getScreenName(context, screenStack);
        if (context != null) {
            sendScreen(context, screenName);
        }
    }

    public static String getCurrentScreenName(Context context) {
        return getScreenName(context, sScreenStack);
    }
    
    private static String getScreenName(Context context, TrackerStack<Object[]> screenStack) {
        String screenName = "";
        if (context != null) {
            // The root of the path holds the default start city name.
            StringBuilder builder = new StringBuilder(context.getString(R.string.screen_root,
                            AppConfig.getDefaultStartCityName()));
            int[] keys = screenStack.getKeys();
            Object obj[] = screenStack.getValues();
            for (int i = 0; i < keys.length; i++) {
                Object[] screen = (Object[])obj[i];
                if (screen == null) {
                    builder.append(context.getString(keys[i]));
                } else {
                    builder.append(context.getString(keys[i], screen));
                }
            }
            screenName = builder.toString();
        }
        return screenName;
    }
    
    /**
     * This method sends the screen name to GA and TA simultaneously.
     * 
     * @param context application context
     * @param name current page screen name
     */
    public static void sendScreen(Context context, String name) {
    	LogUtils.d(LOG_TAG, "The current screen name is {}", name);
        if (AppConfig.sTrackerEnabled) {
            addTATracker(context, name);
            addGATracker(context, name);
        }
    }
    
    private static void addGATracker(Context context, String name) {
    	EasyTracker easyTracker = EasyTracker.getInstance(context);
        easyTracker.set("&cd", name);
        easyTracker.send(MapBuilder.createAppView().build());
    }
    
    /**
     * add TA tracker
     */
    private static void addTATracker(Context context, String name) {
        TAInputInfo inputInfo = new TAInputInfo();

        // App version
        inputInfo.setBv(ExtendUtils.getCurrentVersionName(context));

        // Application type
        inputInfo.setBt(TA_APPLICATION_TYPE);

        // time in milliseconds when this request is generated
        inputInfo.setLg(String.valueOf(System.currentTimeMillis()));

        // language environment
        Locale locale = Locale.getDefault();
        inputInfo.setLa(locale.getLanguage() + "-" + locale.getCountry());

        // OS type
        inputInfo.setOs(TA_OS_TYPE);

        // Screen definition
        inputInfo.setSr(AppConfig.getScreenHeight() + "*"
                        + AppConfig.getScreenWidth());

        // URL address, encoded once here and once more when the query is built
        try {
            inputInfo.setVu(URLEncoder.encode(name, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.d(LOG_TAG, "encode error, unsupport encode type");
        }
        
        // Session ID
        inputInfo.setSid(ExtendUtils.getSID());

        // TA cookie
        inputInfo.setCo(getTACookie(context));

        Thread thread = new Thread(new TATrackerRunnable(inputInfo));
        thread.start();
    }

    /**
     * Set the value of cookie. The cookie holds the _taca times and activate
     * count, the Base64 encoded partner, the Base64 encoded token (_tact) and
     * the Base64 encoded session id (_tacb).
     * 
     * @return a formatted String
     */
    private static String getTACookie(Context context) {
        int activateTimes = SharedPreferenceUtils.getSharedPreferences("session_input_info_activate_time",
                            context, 0);
        return ("_taca=" + System.currentTimeMillis() + "."
                        + System.currentTimeMillis() + "."
                        + System.currentTimeMillis() + "." + activateTimes
                        + ";" 
                        + "tuniu_partner="
                        + Base64.encodeToString(
                            (AppConfig.getPartner() + ", , ,").getBytes(), Base64.DEFAULT)
                            + ";" 
                        + "_tact="
                        + Base64.encodeToString(AppConfig.getToken().getBytes(), Base64.DEFAULT)
                            + ";" 
                        + "_tacb="
                        + Base64.encodeToString(AppConfig.getSessionId().getBytes(), Base64.DEFAULT))
                        .replace("\n", "");
    }
    
    // UM auto branch
    /**
     * Marks the start of a page in UMeng.
     * 
     * @param context context
     */
    public static void sendUMScreen(Context context, String name) {
        if (AppConfig.sTrackerEnabled) {
            MobclickAgent.onPageStart(name);
        }
    }
    
    public static void leftUMScreen(Context context, String name) {
        if (AppConfig.sTrackerEnabled) {
            MobclickAgent.onPageEnd(name);
        }
    }
    
    // Exception branch
    public static void sendException(Context context, Throwable throwable) {
        if (AppConfig.sTrackerEnabled) {
        	EasyTracker easyTracker = EasyTracker.getInstance(context);
        	easyTracker.send(MapBuilder.createException(
        	                                            new StandardExceptionParser(context, null)
        	                                                .getDescription(
        	                                                        Thread.currentThread().getName(),
        	                                                        throwable), 
        	                    false)
        	                .build());
        }
    }
    
    // Timing branch
    /**
     * Sends a timing hit to GA.
     * 
     * @param category category
     * @param name name
     * @param label label
     * @param value interval
     */
    public static void sendTime(Context context, String category, String name, String label,
    		long value) {
        if (AppConfig.sTrackerEnabled) {
        	EasyTracker easyTracker = EasyTracker.getInstance(context);
        	easyTracker.send(MapBuilder.createTiming(category, 
        			                                 value, 
        			                                 name, 
        			                                 label)
        			           .build());
        }
    }
    
    public static int getListScreenResByProductType(int productType) {
    	switch (productType) {
    	// All products
		case 0:
		    return R.string.screen_list_all;
		// Package
		case 1:
			return R.string.screen_list_package;
		// DIY
		case 2:
			return R.string.screen_list_diy;
		// Cruise ships
		case 3:
			return R.string.screen_list_cruise_ship;
		// Online tickets
		case 4:
			return R.string.screen_list_ticket;
		// Hotels
		case 6:
			return R.string.screen_list_hotel;
		// Drive
		case 8:
			return R.string.screen_list_drive;
		// Visa
		case 9:
			return R.string.screen_list_visa;
		default:
			return R.string.screen_list_all;
		}
    }
    
    public static int getDetailScreenResByProductType(int productType) {
    	switch (productType) {
    	// All products
		case 0:
		    return R.string.screen_product_last_minute;
		// Package
		case 1:
			return R.string.screen_product_package;
		// DIY
		case 2:
			return R.string.screen_product_diy;
		// Cruise ships
		case 3:
			return R.string.screen_product_cruise_ship;
		// Online tickets
		case 4:
			return R.string.screen_product_ticket;
		// Hotels
		case 6:
			return R.string.screen_product_hotel;
		// Drive
		case 8:
			return R.string.screen_product_drive;
		// Visa
		case 9:
			return R.string.screen_product_visa;
		default:
			return R.string.screen_product_last_minute;
		}
    }
    
    public static void markDot(Context context, int markType, int pageTypeAndValue, int input1, int input2) {
        DotProcessor dotProcessor = new DotProcessor(context);
        DotInputInfo dotInputInfo = new DotInputInfo();
        
        dotInputInfo.setType(markType);
        dotInputInfo.setPageType(pageTypeAndValue);
        
        dotInputInfo.setSubmitType(input1);
        dotInputInfo.setBookType(input2);
        
        dotProcessor.loadDot(dotInputInfo);
    }
    
    /**
     * Used to send stored user events.
     */
    static class EventRunnable implements Runnable {
        private final BlockingQueue<Event> queue;

        public EventRunnable(BlockingQueue<Event> queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    Thread.sleep(EVENT_POLL_RATE);

                    List<Event> events = new ArrayList<Event>();
                    int count = queue.drainTo(events, EVENT_BATCH_SIZE);
                    if (count == 0) {
                        Thread.sleep(EVENT_POLL_RATE);
                    } else {
                        try {
                            sendEvents(events);
                        } catch (Exception e) {
                            LogUtils.e(LOG_TAG, "Fail to send tickets tracker events.", e);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, "Fail to send tickets tracker events.", e);
            }
        }

        /**
         * Send events to tracker server
         * 
         * @param events the list of events
         * @throws IOException the IOException
         * @throws RestRequestException a RestRequestException
         */
        private void sendEvents(List<Event> events) throws IOException, RestRequestException {
            EventInputInfo inputInfo = new EventInputInfo();
            inputInfo.setSessionID(AppConfig.getSessionId());
            inputInfo.setEvents(events);
            String inputJson = JsonUtils.encode(inputInfo);

            WebServiceManager.getServerResponse(UrlConstant.SUBMIT_EVENT, inputJson);
        }
    }

    /**
     * This class submits TA tracker messages to tracker server.
     * 
     */
    static class TATrackerRunnable implements Runnable {

        private TAInputInfo taInputInfo;

        public TATrackerRunnable(TAInputInfo info) {
            taInputInfo = info;
        }

        @Override
        public void run() {
            BasicHttpParams mHttpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(mHttpParams, TA_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(mHttpParams, TA_REQUEST_TIMEOUT);
            HttpClient mHttpClient = new DefaultHttpClient(mHttpParams);

            String baseUrl = "https://collector.example/analysisCollect/dataCollect.action";

            StringBuilder url = new StringBuilder(baseUrl);
            url.append("?");
            Map<String, String> taInputMap = ExtendUtils.beanToMap(taInputInfo);
            Iterator<Map.Entry<String, String>> iter = taInputMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                try {
                    url.append(entry.getKey()).append("=")
                       .append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"))
                       .append("&");
                } catch (UnsupportedEncodingException e) {
                    LogUtils.d(LOG_TAG, "encode error, unsupport encode type");
                }
            }
            url.deleteCharAt(url.length() - 1);

            // The query holds the token and session cookie, so only the base url is logged.
            LogUtils.d(LOG_TAG, "url is {}", baseUrl);

            HttpResponse response;
            try {
                HttpGet get = new HttpGet(url.toString());
                response = mHttpClient.execute(get);
                LogUtils.d(LOG_TAG,
                                "resCode = " + response.getStatusLine().getStatusCode());
            } catch (ClientProtocolException e) {
            	LogUtils.e(LOG_TAG, "ta tracker http request failed.", e);
            } catch (IOException e) {
            	LogUtils.e(LOG_TAG, "ta tracker http request failed.", e);
            } finally {
                mHttpClient.getConnectionManager().shutdown();
            }
        }
    }
}
