package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.dll.WebserviceManager;
import com.lorvotix.app.model.UserInfo;
import com.lorvotix.app.model.VersionInfo;
import com.lorvotix.app.util.OtherHelper;

public class InitData extends Activity {

	TicketsCache mApp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebserviceManager.imei = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();
		mApp = (TicketsCache) getApplication();
		if (!OtherHelper.checkNetworkAndShowMsg(this)) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.title_network)
					.setMessage(R.string.message_network)
					.setPositiveButton(R.string.sure_to_setting,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();
									startActivity(new Intent(
											Settings.ACTION_WIRELESS_SETTINGS));
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();
								}
							}).create().show();
		} else {
			mHandler.sendEmptyMessage(1);
		}
		setContentView(R.layout.init);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// start Flurry
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// end flurry
		FlurryAgent.onEndSession(this);
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			UserInfo info = null;
			switch (msg.what) {
			case 1:
			    HandlerThread hThread = new HandlerThread("init");
			    hThread.start();
			    Handler hander = new Handler(hThread.getLooper());
			    hander.post(new InitTask());
				break;
			case 2:
				Intent intent = new Intent();
				intent.setClass(InitData.this, HomeActivity.class);
				startActivity(intent);
				SharedPreferencesManager.setSharedPreferencesbool("has_read",
						true, InitData.this);
				finish();
				break;
			case 3:
				info = (UserInfo) msg.obj;
				SharedPreferencesManager.setSharedPreferences("uuid",
						info.status, InitData.this);
				SharedPreferencesManager.setSharedPreferences("realName",
						info.realName, InitData.this);
				SharedPreferencesManager.setSharedPreferences("tel", info.tel,
						InitData.this);
				SharedPreferencesManager.setSharedPreferences("email",
						info.email, InitData.this);
				SharedPreferencesManager
						.setSharedPreferences("private_code",
								info.private_code, InitData.this);
				mApp.isLogin = 1;
				break;
			default:
				break;
			}
		}
	};



	class InitTask implements Runnable{
	    public void run(){
	        initLoad();
	        checkUpdate();
	    }
	}

	private void initLoad() {
		String name = SharedPreferencesManager.getSharedPreferences("username",
				this);
		String password = SharedPreferencesManager.getSharedPreferences(
				"password", this);
		if (!"".equals(name) && !"".equals(password)) {
			UserInfo info = UserDataAccess.login(name, password, this);
			if (info != null && !info.status.equals("0")
					&& !info.status.equals("-1")) {
				Message msg = mHandler.obtainMessage();
				msg.obj = info;
				msg.what = 3;
				mHandler.sendMessage(msg);
			} else {
				mApp.isLogin = 0;
			}
		} else {
			mApp.isLogin = 0;
		}
	}

	private void checkUpdate() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			String version = info.versionName;
			VersionInfo verInfo = UserDataAccess.getVersion(version, this);
			if (verInfo != null) {
				if (verInfo.result == 1) {
					final String url = verInfo.url;
					if (url != null) {
						new AlertDialog.Builder(this)
								.setTitle(R.string.title_gps)
								.setMessage(R.string.update)
								.setPositiveButton(R.string.sure,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											    dialog.dismiss();
											    try {
							                        Intent mapviewIntent = new Intent(
							                                "android.intent.action.VIEW",
							                                Uri.parse(url));
                                                    mapviewIntent.addFlags(0);
                                                    startActivity(mapviewIntent);
                                                    finish();
											    } catch(Exception e) {
											        
											    }
											}
										})
								.setNegativeButton(R.string.cancel,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												checkGps();
											}
										}).create().show();
					} else {
						checkGps();
					}
				} else {
					checkGps();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("InitDate", "NameNotFoundException");
			checkGps();
		}
	}

	private void checkGps() {
		if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.title_gps)
					.setMessage(R.string.message_gps)
					.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent gpsIntent = new Intent();
									gpsIntent
											.setClassName(
													"com.android.settings",
													"com.android.settings.widget.SettingsAppWidgetProvider");
									gpsIntent
											.addCategory("android.intent.category.ALTERNATIVE");
									gpsIntent
											.setData(Uri.parse("custom:3"));

									try {
										PendingIntent.getBroadcast(
												InitData.this, 0,
												gpsIntent, 0).send();
									} catch (Exception e) {
										e.printStackTrace();
									}
									mHandler.sendEmptyMessage(2);
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									mHandler.sendEmptyMessage(2);
								}
							}).create().show();
		} else {
			mHandler.sendEmptyMessage(2);
		}
	}
}
