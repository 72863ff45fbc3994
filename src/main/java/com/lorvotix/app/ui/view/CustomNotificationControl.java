/*
 * Builds and posts a custom push notification from a BaseNotificationInfo. A caller stores the
 * info and a context with setBaseNotificationInfo, then calls show, which starts a MyAsyncTask for
 * style 1 or 2. The task downloads the info's pictures in the background. Back on the main thread
 * it builds the collapsed and expanded RemoteViews, fills in the images and posts the shared
 * mNotification under id 110110, the same id cancelCustomNotification removes. Each view's click
 * PendingIntent comes from the info's URL, which selects an H5 page, a product detail page or the
 * home screen.
 */
package com.lorvotix.app.ui.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import com.lorvotix.app.MessageReceiver;
import com.lorvotix.app.TuniuApplication;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.jpush.BaseNotificationInfo;
import com.lorvotix.app.model.entity.jpush.NotificationStyleOneInfo;
import com.lorvotix.app.model.entity.jpush.NotificationStyleTwoInfo;
import com.lorvotix.app.model.entity.productdetail.PushTypeInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.AdvertiseH5Activity;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.ui.helper.BitmapUtil;
import com.lorvotix.app.utils.ExtendUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 推送push消息，自定义notification
 */
public class CustomNotificationControl {
    /**
     * Style codes compared with BaseNotificationInfo.getStyle(); for any other value, show does
     * nothing.
     */
    public static final int NOTIFICATION_STYLE_ONE = 1;
    public static final int NOTIFICATION_STYLE_TWO = 2;
    private static CustomNotificationControl instance = null;
    /**
     * Context used for every click PendingIntent; it is read only when a task posts, so a later
     * setBaseNotificationInfo also changes it for tasks still running.
     */
    private Context mContext;
    private BaseNotificationInfo mBaseNotificationInfo;
    /**
     * Rebuilt by each createAndShowNotification call and posted right after, within one
     * onPostExecute on the main thread, so one task's build and post never interleave with
     * another's.
     */
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    /**
     * Set whenever a home-page click intent is built.
     */
    private boolean mIsToHomePage = false;

    private CustomNotificationControl() {
        mNotificationManager = (NotificationManager) TuniuApplication
                .getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 单例
     */
    public static synchronized CustomNotificationControl getInstance() {
        // Lazy creation under the class lock, so concurrent first calls still share one instance.
        if (instance == null) {
            instance = new CustomNotificationControl();
        }
        return instance;
    }

    /**
     * 设置要展示的消息
     * @param context
     * @param info
     */
    public void setBaseNotificationInfo(Context context, BaseNotificationInfo info) {
        // The manager comes from the application object, not from the passed context.
        mNotificationManager = (NotificationManager) TuniuApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // This replaces the current info. Each task builds its click intent from the info it was
        // given, not from this field.
        mBaseNotificationInfo = info;
        mContext = context;
    }

    /**
     * 根据不同的消息
     * 初始化不同样式notification
     */
    public void show() {
        // Nothing happens until setBaseNotificationInfo has stored an info.
        if (mBaseNotificationInfo == null) {
            return;
        }
        // Both known styles start the same task type; the task reads the style again to choose its
        // download rule and layouts.
        switch (mBaseNotificationInfo.getStyle()) {
            case NOTIFICATION_STYLE_ONE:
                // The task keeps the info and its style from its constructor; the execute argument
                // is only null-checked and cast in doInBackground.
                MyAsyncTask mAsyncTaskOne = new MyAsyncTask(mBaseNotificationInfo);
                mAsyncTaskOne.execute(mBaseNotificationInfo);
                break;
            case NOTIFICATION_STYLE_TWO:
                MyAsyncTask mAsyncTaskTwo = new MyAsyncTask(mBaseNotificationInfo);
                mAsyncTaskTwo.execute(mBaseNotificationInfo);
                break;
            default:
                break;
        }

    }

    /**
    * 创建并初始化一个自定义样式
    * 1、下拉状态栏之前
    * 如果创建有一些固定的内容或效果
    * @param mInfo
     * @return
    */
    private RemoteViews createSmallNotificationNormal(BaseNotificationInfo mInfo) {
        // Collapsed layout: only the title is set here, and the task sets the picture once it has
        // been downloaded.
        String title = mInfo.getTitle();
        RemoteViews smallView = new RemoteViews(TuniuApplication.getInstance()
                .getPackageName(), R.layout.custom_notification_one);

        smallView.setTextViewText(R.id.notification_title, title);
        // The collapsed and expanded views each get a PendingIntent built from the given info.
        PendingIntent mContentBigIntent = contentIntent(mInfo);
        smallView.setOnClickPendingIntent(R.id.notification_bg, mContentBigIntent);
        return smallView;
    }

    /**
     * 展开状态下 创建notification
     * 下拉状态栏 创建notification
     * 如果创建有一些固定的内容或效果
     * @param mInfo
     * @return
     */
    private RemoteViews createAndShowNotificationOne(BaseNotificationInfo mInfo) {

        String title = mInfo.getTitle();
        String message = mInfo.getDesc();
        RemoteViews mRemoteViews = null;

        //Create the notification & set flags
        mNotification = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
        // 点击后自动清除
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;

        //Initialize Default notification values (sound, vibrate etc.)
        mNotification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        //create & set a normal view
        RemoteViews smallView = createSmallNotificationNormal(mInfo);//create Normal notification

        // The collapsed view is always set here, so the task's contentView check can only fail
        // when mNotification itself is null.
        mNotification.contentView = smallView;

        //create & set a big view
        if (Build.VERSION.SDK_INT >= 16) {
            // bigContentView exists from API 16 on; the task later sets one picture into this
            // layout.
            mRemoteViews = new RemoteViews(TuniuApplication.getInstance()
                    .getPackageName(), R.layout.custom_notification_one_expanded);

            mRemoteViews.setTextViewText(R.id.text_title, title);
            mRemoteViews.setTextViewText(R.id.text_message, message);

            mNotification.bigContentView = mRemoteViews; //Create large layout
            PendingIntent mContentBigIntent = contentIntent(mInfo);
            mRemoteViews.setOnClickPendingIntent(R.id.notification_bg, mContentBigIntent);
        }

        // Null below API 16; otherwise the expanded view, which the caller still fills with its
        // picture.
        return mRemoteViews;
    }

    /**
     * 展开状态下 创建notification
     * 下拉状态栏 创建notification
     * 如果创建有一些固定的内容或效果
     * @param mInfo
     * @return
     */
    private RemoteViews createAndShowNotificationTwo(BaseNotificationInfo mInfo) {

        String title = mInfo.getTitle();
        String message = mInfo.getDesc();
        RemoteViews mRemoteViews = null;

        //Create the notification & set flags
        mNotification = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
        // 点击后自动清除
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;

        //Initialize Default notification values (sound, vibrate etc.)
        mNotification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        //create & set a normal view
        RemoteViews smallView = createSmallNotificationNormal(mInfo);//create Normal notification
        mNotification.contentView = smallView;

        //create & set a big view
        if (Build.VERSION.SDK_INT >= 16) {
            // Same as style one except for the expanded layout, into which the task sets three
            // pictures.
            mRemoteViews = new RemoteViews(TuniuApplication.getInstance()
                    .getPackageName(), R.layout.custom_notification_two_expanded);

            mRemoteViews.setTextViewText(R.id.text_title, title);
            mRemoteViews.setTextViewText(R.id.text_message, message);

            mNotification.bigContentView = mRemoteViews; //Create large layout
            PendingIntent mContentBigIntent = contentIntent(mInfo);
            mRemoteViews.setOnClickPendingIntent(R.id.notification_bg, mContentBigIntent);
        }

        return mRemoteViews;
    }

    /**
     * The click PendingIntent for the given info. Every call uses request code 0 and the same
     * target for the same info, so the views of one notification share one PendingIntent, and
     * FLAG_UPDATE_CURRENT gives it this info's extras.
     */
    private PendingIntent contentIntent(BaseNotificationInfo info) {
        return PendingIntent.getActivity(mContext, 0, getUrlIntent(info),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 根据Url创建Intent
     */
    private Intent getUrlIntent(BaseNotificationInfo info) {
        final String TAG = "CustomNotification control";
        Intent intent = null;
        // The given info must be non-null at this point.
        String jumpUrl = info.getUrl();
        // The push URL is parsed into a PushTypeInfo, and its type chooses the target screen.
        PushTypeInfo mInfo = MessageReceiver.getPushProductInfoType(jumpUrl);
        // 1: H5页面, 3: 产品详情, 其他: 首页
        switch (mInfo.getInfoType()) {
            case 1:
                try {
                    intent = getH5PageIntent(mContext, mInfo);
                } catch (UnsupportedEncodingException e) {
                    // On an encoding failure the intent stays null, and null is returned.
                    LogUtils.e(TAG, "Encoding push url error");
                }
                break;
            case 3:
                intent = getProductDetailPageIntent(mContext, mInfo);
                break;
            default:
                // Any type other than 1 or 3 opens the home screen and, as a side effect, sets
                // mIsToHomePage.
                intent = getHomePageIntent(mContext);
                break;
        }
        return intent;
    }

    /**
     * 获取跳转到产品详情的Intent
     * @param context
     * @param info
     * @return
     */
    private Intent getProductDetailPageIntent(Context context, PushTypeInfo info) {
        Intent intent = new Intent();
        // CLEAR_TOP closes the activities above an existing instance of the target in its task.
        intent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This extra marks the product screen as opened from a notification; ExtendUtils receives
        // the prepared intent together with the product id and type.
        intent.putExtra("productdetailfromnotification", true);
        return ExtendUtils.getProductDetailIntent(context, intent, info.getpId(), info.getpType());
    }

    /**
     * 获取跳转到H5的Intent
     * @param context
     * @param info
     * @return
     * @throws UnsupportedEncodingException
     */
    private Intent getH5PageIntent(Context context, PushTypeInfo info)
            throws UnsupportedEncodingException {
        Intent intent = new Intent(context, AdvertiseH5Activity.class);
        intent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The only call here that can throw the declared encoding exception.
        String url = MessageReceiver.createH5PageUrl(info.getUrl());
        intent.putExtra("h5_url", url);
        intent.putExtra("h5_title", info.getTitle());
        intent.putExtra("h5fromnotification", true);
        return intent;
    }

    /**
     * 获取跳转到home的Intent
     * @param context
     * @return
     */
    private Intent getHomePageIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIsToHomePage = true;
        return intent;
    }

    /**
     * 取消自定义的notification
     */
    public void cancelCustomNotification() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) TuniuApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Same id that onPostExecute posts with, so this removes the latest custom notification.
        mNotificationManager.cancel(110110);
    }

    /**
     * 异步获取内容并加载
     */
    public class MyAsyncTask extends
            AsyncTask<BaseNotificationInfo, Integer, List<Bitmap>> {
        /**
         * The task's own info, unaffected when setBaseNotificationInfo replaces the outer field
         * while the task runs.
         */
        private BaseNotificationInfo mBaseNotificationInfo;
        private RemoteViews mBigViews;
        private int mStyleType;

        public MyAsyncTask(BaseNotificationInfo mInfo) {
            mBaseNotificationInfo = mInfo;
            // The style is fixed at construction, so doInBackground and onPostExecute use the same
            // rules.
            mStyleType = mInfo.getStyle();
        }

        @Override
        protected List<Bitmap> doInBackground(BaseNotificationInfo... arg) {
            List<Bitmap> bitmap = null;
            // A null argument yields a null result, which onPostExecute ignores.
            if (arg[0] == null) {
                return null;
            }
            switch (mStyleType) {
                case CustomNotificationControl.NOTIFICATION_STYLE_ONE: {
                    // The cast requires the info to be the subclass that matches its style code;
                    // otherwise a ClassCastException ends the task.
                    NotificationStyleOneInfo notificationInfo = (NotificationStyleOneInfo) arg[0];
                    List<String> piclist = notificationInfo.getPic();
                    // Style one needs a non-empty list whose first URL is non-null; every URL is
                    // then downloaded, and the results keep the list order.
                    if (piclist != null && piclist.size() != 0 && piclist.get(0) != null) {
                        bitmap = new ArrayList<Bitmap>();
                        for (String picurl : piclist) {
                            bitmap.add(BitmapUtil.getBitmapFromUrl(picurl));
                        }
                    }
                    break;
                }
                case CustomNotificationControl.NOTIFICATION_STYLE_TWO:
                    NotificationStyleTwoInfo notificationInfo = (NotificationStyleTwoInfo) arg[0];
                    List<String> piclist = notificationInfo.getPic();
                    // Style two needs at least three URLs, with the first three non-null, or the
                    // result stays null; every URL in the list is downloaded, not just the first
                    // three.
                    if (piclist == null || piclist.size() < 3 || piclist.get(0) == null || piclist.get(1) == null || piclist.get(2) == null) {
                        break;
                    } else {
                        bitmap = new ArrayList<Bitmap>();
                        for (String picurl : piclist) {
                            bitmap.add(BitmapUtil.getBitmapFromUrl(picurl));
                        }
                    }

                    break;
                default:
                    break;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(List<Bitmap> Result) {
            // A null or empty result posts nothing.
            if (Result != null && Result.size() != 0) {
                switch (mStyleType) {
                    case CustomNotificationControl.NOTIFICATION_STYLE_ONE:
                        // Style one uses only the first bitmap; if it is null, nothing is posted.
                        if (Result.get(0) != null) {
                            // Builds a fresh mNotification with both views before any image is set
                            // on them.
                            mBigViews = createAndShowNotificationOne(mBaseNotificationInfo);
                            // Below API 16 there is no big view, and the collapsed one is posted alone.
                            if (mNotification != null && mNotification.contentView != null) {
                                // 展开前图片
                                mNotification.contentView.setImageViewBitmap(R.id.notification_image, Result.get(0));
                                // 展开后图片
                                if (mBigViews != null) {
                                    mBigViews.setImageViewBitmap(R.id.notification_image, Result.get(0));
                                }
                            } else {
                                return;
                            }

                        } else {
                            return;
                        }
                        break;
                    case CustomNotificationControl.NOTIFICATION_STYLE_TWO:
                        mBigViews = createAndShowNotificationTwo(mBaseNotificationInfo);
                        if (mNotification != null && mNotification.contentView != null) {
                            // The collapsed view gets the first image before the three-image check
                            // runs, but a failed check returns without posting. Below API 16 there
                            // is no big view, and the collapsed one is posted alone.
                            mNotification.contentView.setImageViewBitmap(R.id.notification_image, Result.get(0));
                            if (Result.size() < 3 || Result.get(0) == null || Result.get(1) == null || Result.get(2) == null) {
                                return;
                            }
                            if (mBigViews != null) {
                                // The expanded view shows bitmaps 0, 1 and 2; any further
                                // downloads are ignored.
                                mBigViews.setImageViewBitmap(R.id.notification_image1, Result.get(0));
                                mBigViews.setImageViewBitmap(R.id.notification_image2, Result.get(1));
                                mBigViews.setImageViewBitmap(R.id.notification_image3, Result.get(2));
                            }
                        } else {
                            return;
                        }

                    // Style two reaches this point by falling through, and default only breaks, so
                    // both styles go on to post.
                    default:
                        break;
                }

                // Posting under the fixed id 110110 replaces any earlier custom notification still
                // shown.
                if (mNotificationManager != null && mNotification != null) {
                    // 推出自定义的Notification消息
                    mNotificationManager.notify(110110, mNotification);
                }

            }

        }

    }

    /**
     * 判断是否启动home界面
     * @return
     */
    public boolean isToHomePage() {
        // Stays true once any home intent has been built, across later notifications, until
        // setToHomePage(false) is called.
        return mIsToHomePage;
    }

    public void setToHomePage(boolean isToHomePage) {
        this.mIsToHomePage = isToHomePage;
    }
}
