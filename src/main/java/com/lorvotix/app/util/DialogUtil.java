package com.lorvotix.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorvotix.app.ui.R;

/**
 * @Name 对话框工具类
 * @Description 显示带图标、标题、内容和确定按钮的提示框
 */
public class DialogUtil {

	public static void showDialog(Activity activity, String title, String message, int icon) {
		new AlertDialog.Builder(activity)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
