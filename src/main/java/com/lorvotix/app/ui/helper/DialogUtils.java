package com.lorvotix.app.ui.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 提示框、对话框工具类
 */
public class DialogUtils {

    private static final String LOG_TAG = DialogUtils.class.getSimpleName();

    /**
     * 未实现IProgressDialog的Activity使用的加载提示框，每个Activity一个。
     * 提示框持有Activity，所以用弱引用保存，不妨碍Activity被回收。
     */
    private static final Map<Context, WeakReference<ProgressDialog>> sProgressDialogs =
            new WeakHashMap<Context, WeakReference<ProgressDialog>>();

    private DialogUtils() {
    }

    /**
     * 显示短时提示
     *
     * @param context 上下文
     * @param resId   提示语Id
     */
    public static void showShortPromptToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示短时提示，内容为空时不显示
     *
     * @param context 上下文
     * @param msg     提示语
     */
    public static void showShortPromptToast(Context context, String msg) {
        if (context != null && !StringUtil.isNullOrEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示长时提示，内容为空时不显示
     *
     * @param context 上下文
     * @param msg     提示语
     */
    public static void showLongPromptToast(Context context, String msg) {
        if (context != null && !StringUtil.isNullOrEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示加载提示框。Activity实现了IProgressDialog时交给Activity自己的提示框，
     * 否则每个Activity使用一个由这里管理的提示框；不在Activity中或Activity正在结束时不显示。
     *
     * @param context 上下文(Activity，或所在Activity的View/Fragment的上下文)
     * @param msgId   提示语Id
     */
    public static void showProgressDialog(Context context, int msgId) {
        Activity activity = findActivity(context);
        if (activity instanceof IProgressDialog) {
            ((IProgressDialog) activity).showProgressDialog(msgId);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            LogUtils.w(LOG_TAG, "No activity to show progress dialog in {}", context);
            return;
        }

        synchronized (sProgressDialogs) {
            WeakReference<ProgressDialog> reference = sProgressDialogs.get(activity);
            ProgressDialog dialog = (reference == null) ? null : reference.get();
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setIndeterminate(false);
                dialog.setCancelable(true);
                sProgressDialogs.put(activity, new WeakReference<ProgressDialog>(dialog));
            }
            dialog.setMessage(activity.getString(msgId));
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        LogUtils.d(LOG_TAG, "Show progress dialog #{}", activity);
    }

    /**
     * 显示"加载中"提示框，与showProgressDialog(context, R.string.loading)相同
     */
    public static void showLoadingDialog(Context context) {
        showProgressDialog(context, R.string.loading);
    }

    /**
     * 关闭showProgressDialog显示的加载提示框
     *
     * @param context 上下文
     */
    public static void dismissProgressDialog(Context context) {
        Activity activity = findActivity(context);
        if (activity instanceof IProgressDialog) {
            ((IProgressDialog) activity).dismissProgressDialog();
            return;
        }

        WeakReference<ProgressDialog> reference;
        synchronized (sProgressDialogs) {
            reference = sProgressDialogs.remove(activity != null ? activity : context);
        }
        ProgressDialog dialog = (reference == null) ? null : reference.get();
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                LogUtils.d(LOG_TAG, "Dismiss progress dialog #{}", activity);
            } catch (IllegalArgumentException e) {
                // Activity已销毁，窗口已不存在
                LogUtils.w(LOG_TAG, "Fail to dismiss progress dialog.", e);
            }
        }
    }

    /**
     * 创建有两个按钮的提示对话框(未显示)
     *
     * @param activity         所在Activity
     * @param title            标题
     * @param message          内容
     * @param positiveText     确定按钮文字，null时没有该按钮
     * @param negativeText     取消按钮文字，null时没有该按钮
     * @param positiveListener 确定按钮的处理，可以为null
     * @param negativeListener 取消按钮的处理，可以为null，点击后对话框关闭
     * @return 对话框
     */
    public static Dialog createAlertDialog(Activity activity, String title, String message, String positiveText,
            String negativeText, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    /**
     * 显示电话咨询对话框，确定后打开拨号界面并填入号码
     *
     * @param activity    所在Activity
     * @param phoneNumber 电话号码
     */
    public static void showCallForDetailDialog(final Activity activity, final String phoneNumber) {
        if (activity == null || activity.isFinishing() || StringUtil.isAllNullOrEmpty(phoneNumber)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.call_for_detail);
        builder.setMessage(phoneNumber);
        builder.setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
                startActivity(activity, intent);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * 根据网络请求异常的错误码显示提示
     *
     * @param context 上下文
     * @param error   网络请求异常
     */
    public static void showRestErrorPrompt(Context context, RestRequestException error) {
        if (error == null) {
            return;
        }
        int resId;
        switch (error.getRestErrorCode()) {
            case RestRequestException.ERROR_CONNECTION_UNKNOWN:
            case RestRequestException.ERROR_UNKNOWN_HOST:
                resId = R.string.network_unavailable;
                break;
            case RestRequestException.ERROR_CONNECT_TIMEOUT:
                resId = R.string.network_timeout;
                break;
            case RestRequestException.ERROR_SERVER:
                resId = R.string.service_unavailable;
                break;
            default:
                resId = R.string.system_error_toast;
                break;
        }
        showShortPromptToast(context, resId);
    }

    /**
     * 创建升级提示对话框(未显示)，确定后打开升级地址
     *
     * @param activity      所在Activity
     * @param upgradeReason 升级原因，每条一行
     * @param upgradePath   升级地址(应用市场或下载地址)
     * @return 对话框
     */
    public static Dialog createNeededUpgradeDialog(final Activity activity, List<String> upgradeReason,
            final String upgradePath) {
        StringBuilder message = new StringBuilder();
        if (upgradeReason != null) {
            for (String reason : upgradeReason) {
                if (StringUtil.isAllNullOrEmpty(reason)) {
                    continue;
                }
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(reason);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.upgrade_title);
        builder.setMessage(message.toString());
        builder.setPositiveButton(R.string.upgrade_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!StringUtil.isAllNullOrEmpty(upgradePath)) {
                    startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(upgradePath.trim())));
                }
            }
        });
        builder.setNegativeButton(R.string.upgrade_later, null);
        return builder.create();
    }

    /**
     * 显示升级提示对话框
     *
     * @param context       上下文(Activity)
     * @param upgradeReason 升级原因，每条一行
     * @param upgradePath   升级地址
     */
    public static void showNeededUpgradeDialog(Context context, List<String> upgradeReason, String upgradePath) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        createNeededUpgradeDialog(activity, upgradeReason, upgradePath).show();
    }

    /**
     * 显示已是最新版本的提示对话框
     *
     * @param context 上下文(Activity)
     */
    public static void showNoNeedUpgradeDialog(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.upgrade_title);
        builder.setMessage(R.string.upgrade_no_need);
        builder.setPositiveButton(R.string.confirm, null);
        builder.create().show();
    }

    /**
     * 打开其他应用的界面，没有可处理的应用时提示操作失败
     */
    private static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.w(LOG_TAG, "No activity for {}", intent, e);
            showShortPromptToast(activity, R.string.operation_failed);
        }
    }

    /**
     * 找到上下文所属的Activity，找不到时返回null
     */
    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }
}
