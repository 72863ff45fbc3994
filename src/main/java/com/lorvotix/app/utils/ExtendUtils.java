/*
 * Static helpers used across the app's screens: colouring or bolding parts of TextView text,
 * checking phone, password, code and email input, formatting visitor counts, converting dp and px,
 * and building the intent for a product's detail screen. Destination history is kept as two
 * index-aligned lists in shared preferences, and each id has a cache folder that is deleted when
 * its entry leaves the list. createShortCut first asks hasShortcut, which finds the launcher's
 * provider through getAuthorityFromPermission; getSpanText writes img tags that its nested
 * ImageGetter turns back into drawables. Daily activation relies on one value in AppConfig,
 * written by saveAppActiveTime and read by isAppActivedToday.
 */
package com.lorvotix.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.productdetail.ProductOrder;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.ui.activity.TicketDetailActivity;
import com.lorvotix.app.ui.view.NoLineClickSpan;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class ExtendUtils {
	
	/**
	 * Tag passed to LogUtils by the package version lookups and by beanToMap.
	 */
	private static final String LOG_TAG = ExtendUtils.class.getSimpleName();
	
	public static final SimpleDateFormat sDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat sTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     *
     *@Description 获取优惠类型名称
     *@param context
     *@param preferentialCode
     *@return
     */
	public static String getPreferentialTypeByCode(Context context, int preferentialCode) {
		String result = null;
		
		// Only codes 1 and 2 have names; any other code returns null, so callers must handle a
		// null label.
		switch (preferentialCode) {
			case 1:
				result = context.getResources().getString(R.string.stand_by_preferential);
				break;
			case 2:
				result = context.getResources().getString(R.string.early_much_preferential);
				break;

			default:
				break;
		}
		
		return result;
	}

	/**
	 * 改变部分本文的颜色
	 * 
	 * @param view
	 * @param start
	 * @param end
	 * @param color
	 */
	public static void setSpan(TextView view, int start, int end, int color) {
		// The styled text is rebuilt from the plain string, so any spans already on the view's
		// text are dropped and only the new colour span remains. With SPAN_EXCLUSIVE_INCLUSIVE,
		// text inserted at the end joins the span; start and end must lie within the text or
		// setSpan throws.
		String strTemp = view.getText().toString();
		SpannableStringBuilder style = new SpannableStringBuilder(strTemp);
		style.setSpan(new ForegroundColorSpan(color), start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		view.setText(style);
	}
	
	/**
	 * Colours text.length() chars from start; for text "VIP" at start 4 the span covers 4 to 7.
	 */
	public static void setSpan(TextView view, String text, int start, int color) {
		setSpan(view,text,start,color,0);
	}
	
	public static void setSpan(TextView view,String text, int start, int color, int plusStart) {
		String strTemp = view.getText().toString();
		SpannableStringBuilder style = new SpannableStringBuilder(strTemp);
		// plusStart only moves the end: "VIP" at start 4 with plusStart 1 gives a span from 4 to
		// 8, one char past the word.
		style.setSpan(new ForegroundColorSpan(color), start,start+text.length()+plusStart,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		view.setText(style);
	}
	
	public static void setSpan(TextView view,String text1, int start1,String text2, int start2,int color) {
		setSpan(view,text1,start1,text2,start2,color,0,0);
	}
	
	public static void setSpan(TextView view,String text1, int start1,String text2, int start2,int color,int plusStart1,int plusStart2) {
		// Two ranges in one colour, each worked out as in the single-range overload; both go onto
		// one fresh builder, so earlier spans on the view are lost.
		String strTemp = view.getText().toString();
		SpannableStringBuilder style = new SpannableStringBuilder(strTemp);
		style.setSpan(new ForegroundColorSpan(color), start1,start1+text1.length()+plusStart1,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(color), start2,start2+text2.length()+plusStart2,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		view.setText(style);
	}

    /**
     *
     *@Description 格式化游玩人数
     *@param context
     *@param count
     * @return
     */
	public static String formatTravellerCount(Context context, int count) {
        String counts = null;

        // Ranges: zero or negative gives null; up to 9999 is a plain count; up to 100000 is shown
        // in ten-thousands with one decimal; up to 999999 is rounded to whole ten-thousands; a
        // million or more uses a fixed message.
        if (count <= 0) {
            counts = null;
        } else if (count<= 9999) {
            // 小于1万，直接显示实际人数
            counts = context.getResources().getString(R.string.tour_member_count, count);
        } else if (count <= 100000) {
            // 大于1万，小于等于10万，显示实例人数+万：如2.0万
            double n = (double) count / 10000;
            // For example 25000 / 10000 = 2.5, formatted as "2.5", and 100000 gives "10.0".
            // String.format uses the default locale, so the decimal separator can vary.
            String result = String.format("%.1f", n);
            counts = context.getResources().getString(R.string.tour_member_count_above_ten_thousand,result);
        } else if (count <= 999999) {
            // 大于10万，小于等于99.9999万，显示实际人数+万：如12万
            double n = (double) count / 10000;
            // For example 123456 / 10000 = 12.3456, which "%.0f" rounds to "12"; 999999 gives
            // 99.9999, which rounds to "100".
            String result = String.format("%.0f", n);
            counts = context.getResources().getString(R.string.tour_member_count_above_ten_thousand,result);
        } else if (count >= 1000000) {
            // 大于等于100万，显示"100万人以上"
            counts = context.getResources().getString(R.string.tour_member_count_above_million);
        }
        return counts;
    }

    public static SpannableStringBuilder getSpannableString(SpannableStringBuilder content, int start, int end, int color) {
        if (content == null) {
            return null;
        }
        // Start is clamped to 0 and end to the length, then the caller's builder is styled in
        // place and the same object is returned; for length 10, start -2 and end 15 colour 0 to
        // 10.
        int startIndex = (start < 0) ? 0 : start;
        int endIndex = (end > content.length()) ? content.length() : end;
        content.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return content;
    }

    public static SpannableStringBuilder getBoldSpannableString(SpannableStringBuilder content, int start, int end) {
        if (content == null) {
            return null;
        }
        // Same clamping as getSpannableString, but the span added is a bold StyleSpan.
        int startIndex = (start < 0) ? 0 : start;
        int endIndex = (end > content.length()) ? content.length() : end;
        content.setSpan((new StyleSpan(android.graphics.Typeface.BOLD)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return content;
    }
    
    public static int dip2px(Context context,float dpValue) {
    	// Multiplies by the screen density factor; adding 0.5 before the int cast rounds positive
    	// results to the nearest whole number, e.g. 11dp at density 1.5 is 16.5, which becomes 17.
    	final float scale = context.getResources().getDisplayMetrics().density;
    	return (int)(dpValue * scale + 0.5f);
    }
    
    public static int px2dip(Context context,float pxValue) {
    	// The inverse of dip2px: 25px at density 1.5 is 16.67, plus 0.5 is 17.17, cast to 17.
    	final float scale = context.getResources().getDisplayMetrics().density;
    	return (int)(pxValue/scale + 0.5f); 
    }
	/*
	 * 检测输入的电话号码是否合格
	 */
	public static boolean isPhoneNumber(final String number) {
		boolean isPhone = false;
				
		if (null == number) return false;

		// Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more
		// digits; anything else, including spaces or a country prefix, fails.
		Pattern pat = Pattern.compile("^1[3-9][0-9]{9}$");
		Matcher mat = pat.matcher(number);		
		
		isPhone = mat.matches();			
		
		return isPhone;
	}
	
	/*
	 * 检测设置的的密码是否符合要求
	 */
	public static boolean isPassword(final String password){
		
		if (null == password) return false;
		
		// The loop compares raw char codes, so every char from '!' (33) to '~' (126) passes, which
		// allows punctuation as well as letters and digits; any char outside that range, such as a
		// Chinese character, fails.
		final int strLength = password.length();
		if(strLength < 6 || strLength > 16){	//密码长度必须为6-16位
			return false;
		}
		for(int i =0; i< strLength; i++){
			char c = password.charAt(i);
			if((c < '!') || ( c> '~')){   //密码不能含空格,同时也不能含非半角英文数字
				return false;
			}
		}
		
		return true;
	}

    /**
     *
     * @Description: 检测输入的6位数字验证码是否满足
     * @param number
     * @return
     */
	public static boolean isVerificationNumber(final String number) {
		
		if (null == number) return false;
		
		// The same '!' to '~' range test as isPassword is used, so letters and punctuation pass as
		// well as digits; for example "a1b2c3" is accepted.
		final int numberLength = number.length();
        
		if(6 != numberLength){   //验证码长度必须为6位
            return false;
		}
        
		for(int i =0; i< numberLength; i++){
			char c = number.charAt(i);
			if((c < '!') || ( c > '~')){   //验证码不能为空格或非半角英文数字字符
				return false;
			}
		}

		return true;
	}

    /**
     *
     * @Description: 保存旅游目的地历史记录，最多保存6个历史目的地
     * @param classifyId 目的地分类id
     * @param classifyName 目的地分类名称
     * @param context
     *
     * 已存在classifyId或classifyName相同的历史记录时，先删除旧记录再保存新纪录；
     * 达到最大个数时，删除最早的一条记录
     */
	public static void saveClassificationHistory(String classifyId, String classifyName, Context context) {
		// Ids and names are stored in two parallel preference lists kept index-aligned; each
		// removal below takes the same index from both lists so the pairs stay matched.
		List<String> classifyIdList = SharedPreferenceUtils.getSharedPreferenceList("classify_id", context);
		if(classifyIdList == null) {
			classifyIdList = new ArrayList<String>();
		}
		List<String> classifyNameList = SharedPreferenceUtils.getSharedPreferenceList("classify_name", context);
		if(classifyNameList == null) {
			classifyNameList = new ArrayList<String>();
		}

		// An entry with the same id is removed first, together with its folder under
		// files/destination/<id>, so saving a destination again moves it to the end.
		int index = classifyIdList.indexOf(classifyId);
		if(index >= 0) {
			String historyToRemove = classifyIdList.remove(index);
			classifyNameList.remove(index);
			File file = new File(context.getFilesDir() + "/destination/" + historyToRemove);
			FileUtils.deleteFolder(context, file);
		}
		// A second pass removes an entry that only shares the name; its id is taken from the
		// name's index, which is valid because the lists are aligned.
		index = classifyNameList.indexOf(classifyName);
		if(index >= 0) {
			String historyToRemove = classifyIdList.remove(index);
			classifyNameList.remove(index);
			File file = new File(context.getFilesDir() + "/destination/" + historyToRemove);
			FileUtils.deleteFolder(context, file);
		}
		// This check runs after the duplicate removals and drops only the oldest entry at index 0,
		// so a list that starts with six or fewer ends with no more than six; e.g. six stored and
		// a new id gives: oldest removed, new one added, still six.
		if(classifyIdList.size() >= 6) {
			String historyToRemove = classifyIdList.remove(0);
			classifyNameList.remove(0);
			File file = new File(context.getFilesDir() + "/destination/" + historyToRemove);
			FileUtils.deleteFolder(context, file);
		}
		// The newest entry always goes last, which keeps index 0 as the oldest.
		classifyIdList.add(classifyId);
		classifyNameList.add(classifyName);

		// Both lists are written back together; writing only one would break the index pairing.
		SharedPreferenceUtils.setSharedPreferenceList("classify_id", classifyIdList, context);
		SharedPreferenceUtils.setSharedPreferenceList("classify_name", classifyNameList, context);
	}
	
	public static String MD5(String s) {  
	    final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };     
	    try {  
	        // getBytes() uses the platform default charset, so the bytes hashed depend on that
	        // charset.
	        byte[] btInput = s.getBytes();  
	        // 获得MD5摘要算法的 MessageDigest 对象  
	        MessageDigest mdInst = MessageDigest.getInstance("MD5");  
	        // 使用指定的字节更新摘要  
	        mdInst.update(btInput);  
	        // 获得密文  
	        byte[] md = mdInst.digest();  
	        // 把密文转换成十六进制的字符串形式  
	        int j = md.length;  
	        // Each of the 16 digest bytes becomes two lowercase hex chars, giving a 32-char
	        // string.
	        char strChars[] = new char[j * 2];  
	        int k = 0;  
	        for (int i = 0; i < j; i++) {  
	            byte byte0 = md[i];  
	            // The byte is sign-extended to int before the shift, so the 0xf mask is needed:
	            // byte 0xAB (-85) becomes 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, & 0xf leaves 0xA,
	            // which is 'a'; the next line gives 'b' from the low nibble.
	            strChars[k++] = hexDigits[byte0 >>> 4 & 0xf];  
	            strChars[k++] = hexDigits[byte0 & 0xf];  
	        }  
	        return new String(strChars);  
	    } catch (Exception e) {  
	        // Returns null when the digest cannot be computed, including when s is null and
	        // getBytes throws.
	        e.printStackTrace();  
	        return null;  
	    }  
	} 
	
	// 隐藏系统键盘
	public static void hideSoftInput(Context context, EditText editText){
		// A null argument makes this do nothing; the field's window token tells the input method
		// which window's keyboard to close.
		if(editText == null || context == null) return;
		InputMethodManager m = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
    public static Spanned getSpanText(String routeInfo, Context context){
    	// Each transport placeholder becomes an HTML img tag whose src is the drawable resource id
    	// written as a decimal number; ImageGetter parses that number back to load the icon.
    	// replace swaps every occurrence, not just the first.
    	if(routeInfo.contains("{bus}")){
			routeInfo= routeInfo.replace("{bus}", "  <img src=\"" + R.drawable.icon_bus + "\">  ");
		}
		if(routeInfo.contains("{train}")){
			routeInfo= routeInfo.replace("{train}", "  <img src=\"" + R.drawable.icon_train + "\">  ");
		}
		if(routeInfo.contains("{plane}")){
			routeInfo= routeInfo.replace("{plane}", "  <img src=\"" + R.drawable.icon_plane + "\">  ");
		}
		if(routeInfo.contains("{ship}")){
			routeInfo= routeInfo.replace("{ship}","  <img src=\"" + R.drawable.icon_ship + "\">  " );
		}
		
		ImageGetter imageGetter = new ImageGetter(context); 
		// Literal backslash-n pairs in the text are turned into real newlines before HTML parsing;
		// no tag handler is passed, so Html deals with unknown tags on its own.
		Spanned msgSpan = Html.fromHtml(routeInfo.replace("\\n", "\n"), imageGetter, null);
		
		return msgSpan;
    }
    
	/**
	 * Html.ImageGetter that reads each img src as an integer drawable resource id, matching the
	 * tags that getSpanText builds.
	 */
	public static class ImageGetter implements Html.ImageGetter {    
        private Context mContext;  
        public ImageGetter(Context c) {  
            mContext = c;  
        }  
        @Override
        public Drawable getDrawable(String source) {  
        	// This first drawable is replaced when parsing succeeds and is never returned on
        	// failure, because the catch returns null.
        	Drawable drawable =  mContext.getResources().getDrawable(R.drawable.icon_bus);  
        	try{
  	             // A non-numeric src throws NumberFormatException and an unknown id throws from
  	             // getDrawable; both are logged and return null.
  	             final int id = Integer.parseInt(source);
  	             drawable = mContext.getResources().getDrawable(id);
  	     		 // Bounds are set to the intrinsic size, since a drawable's bounds start empty and
  	     		 // it would draw at zero size.
  	     		 drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
  	        }catch(Exception e){
  	     		LogUtils.e("ImageGetter", "getDrawable is wrong,id is: {}", source);
  	     		return null;  	          
  	        }	        
            return drawable;  
        }  
    }
	
    /**
     * 获取本地版本号
     * 
     * @param context
     * @return
     */
    public static int getCurrentVersionCode(Context context) {
    	int loadversion = 0;
        
        PackageManager nPackageManager = context.getPackageManager();
        PackageInfo nPackageInfo = null;
        try {
        	// If the lookup fails, the failure is logged and 0 is returned as the version code.
        	nPackageInfo = nPackageManager.getPackageInfo(context.getPackageName(), 16384);
        	loadversion = nPackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            LogUtils.e(LOG_TAG, "package info not get", e1);
        }
        return loadversion;
    }
    
    /**
     * 获取本地版本名称
     * 
     * @param context
     * @return
     */
    public static String getCurrentVersionName(Context context) {
        // An empty string is returned when the package lookup fails.
        String versionName = "";

        PackageManager nPackageManager = context.getPackageManager();
        PackageInfo nPackageInfo = null;
        try {
            nPackageInfo = nPackageManager.getPackageInfo(context.getPackageName(),
                    16384);
            versionName = nPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            LogUtils.e(LOG_TAG, "package info not get", e1);
        }
        return versionName;
    }
    
    public static void createShortCut(Activity activity,int iconResId,int appNameResId){
    	String shortcutName = activity.getString(appNameResId);
        // The shortcut is only requested when the launcher has no shortcut with the same title;
        // the intent also tells the launcher not to create duplicates, and tapping the shortcut
        // starts the given activity's own class.
        if (!hasShortcut(activity, shortcutName)) { 
            Intent shortcutIntent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");  
            // 不允许重复创建  
            shortcutIntent.putExtra("duplicate", false);                        
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);   
            // 快捷图片  
            Parcelable icon = Intent.ShortcutIconResource.fromContext(    
                    activity.getApplicationContext(), iconResId); 
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,icon);
            // 快捷图片功能  
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(activity.getApplicationContext(),activity.getClass()));
            // 发送广播  
            activity.sendBroadcast(shortcutIntent);  
        }
    } 
    
    // 查询桌面启动器中是否已存在同名快捷方式
    private static boolean hasShortcut(Activity activity,String shortcutName) {          
        // The launcher's provider authority is found by looking for the installed provider guarded
        // by the launcher read-settings permission; its favorites table is then queried by title.
        final String AUTHORITY = getAuthorityFromPermission(activity.getApplicationContext(),"com.android.launcher.permission.READ_SETTINGS");        
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY +"/favorites?notify=true");    
        boolean isInstallShortcut = false;        
        Cursor c = null;        
        try {            
            c = activity.getContentResolver().query(CONTENT_URI, new String[]{ "title"},                    
                    "title=?", new String[] {shortcutName }, null);        
        } catch (Exception e){
        	// Any exception from the query counts as no existing shortcut, so createShortCut goes
        	// on and requests one.
        	return isInstallShortcut;	        	
        }   
        // True only when at least one favorites row has exactly this title; a null cursor counts
        // as none.
        isInstallShortcut = c != null && c.moveToNext();
        if (c != null) {
            c.close();
        }
        return isInstallShortcut; 
    }
    
    private static String getAuthorityFromPermission(Context context, String permission) {        
        if (TextUtils.isEmpty(permission)) {            
        	return null;        
        }	        
        // Every installed package's providers are scanned, and the authority of the first provider
        // whose read or write permission equals the given string is returned; null if none matches
        // or the permission is empty.
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos == null) {            
        	return null;        
        }
        for (PackageInfo info : packInfos) {            
        	ProviderInfo[] providers = info.providers;           
        	if (providers != null) {                
        		for (ProviderInfo provider : providers) {                    
        			if (permission.equals(provider.readPermission)                            
        					|| permission.equals(provider.writePermission)) {                        
        						return provider.authority;                    
        			}                 
        		}           
        	}        
        }        
        return null;    
    }
    
    /**
     * 获取图片规格
     * 
     * @param activity
     * @return
     */
    public static int getPicSize(Activity activity) {

        int picSize = 0;
        // The screen width in pixels picks a size bucket: up to 480 gives 1, 481 to 640 gives 2,
        // 641 to 768 gives 3, and any wider screen gives 4 because both later branches return 4.
        // For example, width 720 gives 3.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        if (width <= 480) {
            picSize = 1;
        } else if (width > 480 && width <= 640) {
            picSize = 2;
        } else if (width > 640 && width <= 768) {
            picSize = 3;
        } else if (width > 768 && picSize <= 1080) {
            picSize = 4;
        } else {
            picSize = 4;
        }

        return picSize;
    }
    
    /*
     * 跳转到应用市场进行评价
     */
    public static void toRate(Context context) {
    	String appName = context.getPackageName(); //获得当前应用程序的包名
    	// The store app's scheme is tried first; when no installed app handles it, the same
    	// package id is opened through a web address instead. A failure on that second launch is
    	// not caught.
    	try {
    		Intent marketIntent = new Intent(Intent.ACTION_VIEW); 
    		marketIntent.setData(Uri.parse("market://details?id="+ appName));
    		context.startActivity(marketIntent);
    	} catch (ActivityNotFoundException e) {
    		Intent marketIntent = new Intent(Intent.ACTION_VIEW); 
    		marketIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appName)); 
    		context.startActivity(marketIntent);
    	}
    }
    
    public static boolean isPackageInstalled(Context context, String packagename){
    	PackageManager packageManager = context.getPackageManager();
		boolean installed =false;
		// Only checks that the package exists: getPackageInfo throws NameNotFoundException for a
		// missing package, which becomes false.
		try{
		      packageManager.getPackageInfo(packagename,   
		    		  PackageManager.GET_META_DATA);   
		      installed =true;   
		    }catch(PackageManager.NameNotFoundException e){   
		      installed =false;   
		    }
		    
		return installed;
    }
    
    public static Spannable getProductTitle(Context context, String title) {
        if (title == null) {
            // A null title gives an empty, unstyled spannable rather than null.
            return new SpannableString("");
        } else {
            SpannableStringBuilder stylee = new SpannableStringBuilder(title);
            
            // The bracketed tag is coloured only when '[' is the first char; the first ']' closes
            // it, and the span includes both brackets.
            int tagLeft = title.indexOf('[');
            if (tagLeft == 0) {
                int tagRight = title.indexOf(']');

                if (tagRight > tagLeft) {
                    stylee.setSpan(new ForegroundColorSpan(
                                    context.getResources().getColor(R.color.product_title_tag)),
                            tagLeft, tagRight + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            
            int mainLeft = title.indexOf('<');
            // The '<...>' part is coloured when '<' comes after tagLeft; with no '[' tagLeft is
            // -1, so any '<' qualifies. For "[Hot]<Lake> trip", chars 0 to 4 get the tag colour
            // and chars 5 to 10 get the main colour.
            if (mainLeft > tagLeft) {
                int mainRight = title.indexOf('>');
                
                if (mainRight > mainLeft) {
                    stylee.setSpan(new ForegroundColorSpan(
                                    context.getResources().getColor(R.color.product_title_main)),
                            mainLeft, mainRight + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            return stylee;
        }
    }
    
    /**
     *
     *@Description 旅游/玩乐、门票跳转到详情
     *@param context
     *@param productId
     *@param productType
     */
    public static void startProductDetailActivity(Context context, int productId, int productType) {
        Intent intent = new Intent();
        // Uses a fresh intent for callers that have no extras of their own.
        startProductDetailActivity(context, intent, productId, productType);
    }

    /**
     *
     *@Description 旅游/玩乐、门票跳转到详情,根据产品类型进行分发
     *@param context
     *@param productId
     *@param productType
     */
    public static void startProductDetailActivity(Context context,
            Intent intent, int productId, int productType) {
        // Extras already on the caller's intent are kept; the target class and product extras are
        // added before the launch.
        intent = getProductDetailIntent(context, intent, productId, productType);
        context.startActivity(intent);
    }

    /**
     *@Description 根据产品类型生成详情页的Intent
     *@param context
     *@param intent
     *@param productId
     *@param productType
     */
    public static Intent getProductDetailIntent(Context context,
            Intent intent, int productId, int productType){
        // Product type 4 goes to the ticket detail screen, which also gets the id as "scenicId";
        // every other type opens HomeActivity.
        switch (productType) {
            case 4: {
                intent.setClass(context, TicketDetailActivity.class);
                intent.putExtra("scenicId", productId);
                break;
            }

            default:
                intent.setClass(context, HomeActivity.class);
                break;
        }

        // Every intent carries the id and type both as plain extras and inside a ProductOrder, so
        // the target screen can read either form.
        intent.putExtra("productId", productId);
        intent.putExtra("productType", productType);
        ProductOrder productOrder = new ProductOrder();
        productOrder.setmProductId(productId);
        productOrder.setmProductType(productType);
        
        intent.putExtra("productOrder", productOrder);
    	return intent;
    }
    
    public static boolean isNameAdressFormat(String email){
    	boolean isExist = false;
    	Pattern p = Pattern
    	        .compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
    	    // True only when the whole string matches: a local part of letters and digits, where
    	    // each separator is followed by more letters or digits and the part ends on a letter
    	    // or digit, then '@', dot-ended domain labels, and a last label of two or more
    	    // letters.
    	    Matcher matcher = p.matcher(email);
    	    boolean matches = matcher.matches();
    	    if (matches) {
    	        isExist = true;
    	    }
    	    return isExist;
    }
    
    /**
     * 获取字符串中第n个数字开头或结尾的位置
     * @param string ： 字符串
     * @param n ：第n个
     * @param isBeginPosition ：是否是开头位置，为true就是开头位置，false就是结尾位置
     * @return
     */
    public static int getNumberPositionFromString(String string,int n,boolean isBeginPosition){
    	// Error results are shifted by the final +1: an empty string returns -1 and a negative n
    	// returns -2. n is checked second, so it wins when both apply.
    	int position = -1;
    	if(StringUtil.isNullOrEmpty(string)){
    		position = -2;
    	}
    	if(n<0){
    		position = -3;
    	}
    	// n counts runs of digits from zero, not single digits: currentType turns false inside a
    	// run, so only the first digit of each run lowers n.
    	boolean currentType = true;//true代表数字，false代表非数字
    	if(position == -1){
    		for(int i = 0; i < string.length(); i++){
    			char x = string.charAt(i);
    			if(Character.isDigit(x)){//是数字
    				if(currentType){
    					n--;
    					// For example "ab12cd345" with n=1 and a start position: run "12" takes n
    					// to 0, run "345" takes it to -1 at index 6, so 7 is returned, the 1-based
    					// position of the run's first digit.
    					if(n < 0  && isBeginPosition){
    						position = i;
    						break;
    					}
    					currentType = false;
    				}
    			}else{//是非数字
    				if(!currentType){
    					// An end position is found at the first non-digit after the run: the same
    					// string with n=0 stops at 'c' (index 4), sets position 3 and returns 4,
    					// the 1-based position of the run's last digit.
    					if(n < 0  && !isBeginPosition){
    						position = i - 1;
    						break;
    					}
    					currentType = true;
    				}
    			}
    		}
    	}
    	// A target run that reaches the end of the string never meets a closing non-digit, so its
    	// end is taken as the last index; if no run matches at all, 0 is returned.
    	if(n < 0  && !isBeginPosition && position == -1){
    		position = string.length() - 1;
    	}
    	return position+1;
    }
    
    /**
     * 限制输入最大长度，长度按StringUtil.getCharacterNum计算
     * @param context
     * @param editText
     * @param max_length
     */
    public static void lengthFilter(Context context, EditText editText,final int max_length) {
		InputFilter[] lengthfilter = {new InputFilter.LengthFilter(max_length) {
		    @Override
		    public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) {
		        // The current text outside the replaced range is measured with StringUtil.getCharacterNum, not plain
		        // char count. LengthFilter's own limit is never applied because this override does
		        // not call super.
		        int destLen = StringUtil.getCharacterNum(dest.toString())
		                - StringUtil.getCharacterNum(dest.subSequence(dstart, dend).toString());//取得dest的内容长度
		        int sourceLen = StringUtil.getCharacterNum(source.toString());//取得source的内容长度
		        // When the total would go over max_length, the whole insertion is rejected rather
		        // than cut short: with max 10, 8 units outside the replaced range and a 3-unit
		        // paste, 11 > 10, so nothing is inserted.
		        if(destLen + sourceLen > max_length) {//长度超过部分舍弃
		            return "";
		        }
		        return source;
		    }
		}};
		// setFilters replaces all filters already on the field, so any earlier input filter is
		// dropped.
		editText.setFilters(lengthfilter); 
    } 
    
    /**
     * 这个是当返回的列表为空时，刷新列表的背景
     * @param pullToRefreshListView
     * @param context
     */
    public static void resetListBackground(final PullToRefreshListView pullToRefreshListView, Context context){
    	// The default mode shows the empty-list view, not the network error view.
    	resetListBackground(pullToRefreshListView,context,false);
    }
    
    /**
     * 这个是列表加载失败或空的时候，要显示相应的提示
     * @param pullToRefreshListView
     * @param context
     * @param isLoadError=true表示加载失败
     */
    public static void resetListBackground(final PullToRefreshListView pullToRefreshListView, Context context, boolean isLoadError){
    	if(pullToRefreshListView != null){
    		// The empty view's tag holds the Boolean error flag it was built for, so a new view is
    		// inflated only when the mode changes; any existing empty view is expected to carry
    		// that tag, since it is unboxed below.
    		View emptyView = pullToRefreshListView.getRefreshableView().getEmptyView();
    		boolean resetClickListener = false;
    		if(emptyView == null){
    			resetClickListener = true;
    			int layoutId = R.layout.view_empty_list;
    			if(isLoadError){
    				layoutId = R.layout.view_network_error;
    			}
    			emptyView = LayoutInflater.from(context).inflate(layoutId, null);
    			emptyView.setTag(isLoadError);
    			pullToRefreshListView.getRefreshableView().setEmptyView(emptyView);
    		}else{
    			boolean viewTag = (Boolean)emptyView.getTag();
    			if(viewTag != isLoadError){
    				resetClickListener = true;
    				int layoutId = R.layout.view_empty_list;
	    			if(isLoadError){
	    				layoutId = R.layout.view_network_error;
	    			}
	    			emptyView = LayoutInflater.from(context).inflate(layoutId, null);
	    			emptyView.setTag(isLoadError);
	    			pullToRefreshListView.getRefreshableView().setEmptyView(emptyView);
    			}
    		}
    		// The reload listener is set only on a newly inflated error view, so repeated calls in
    		// the same mode neither inflate nor rebind; tapping reload calls setRefreshing(false)
    		// on the list.
    		if(isLoadError && resetClickListener){
    			emptyView.findViewById(R.id.bt_reload).setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					pullToRefreshListView.setRefreshing(false);
    				}
    			});
    		}
    	}
    }

    /**
     *
     * @Description: 设置部分文字可点击(下划线)
     * @param context
     * @param tv 需要部分点击的文字TextView
     * @param endOffset 从最后开始查找，结束删除的Offset
     * @param listener 文字点击回调
     */
    public static void setClickableSpan(Context context, TextView tv,
                                        int endOffset, NoLineClickSpan.ClickSpanListener listener) {
        // LinkMovementMethod is what lets the click spans receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            // URL spans are looked for only in the last endOffset chars before the final char: for
            // length 20 with endOffset 5, the search runs from 14 to 19.
            int end = text.length() - 1;
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(end - endOffset, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            // All other spans are lost, including URL spans outside the searched range and any
            // styling; each URLSpan found gets a NoLineClickSpan with the listener over the same
            // range.
            for (URLSpan url : urls) {
                NoLineClickSpan noLineClickSpan = new NoLineClickSpan(context, listener);
                style.setSpan(noLineClickSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            tv.setText(style);
        }
    }
    
    /**
     *
     *@Description 是否需要激活：全部激活
     *@param partnerId
     * @return
     */
    public static boolean isLogActivationNeeded(int partnerId) {
        // Returns true for every partnerId.
        return true;
    }
    
    /**
     * 把list内容赋值给intArray
     * @param integerList
     * @return
     */
	public static int[] getIntArray(List<Integer> integerList) {
		// Each element is unboxed into the int array; an empty list gives an empty array.
		Integer[] integerArray = integerList.toArray(new Integer[0]);
		int[] intArray = new int[integerArray.length];
		for (int i = 0; i < integerArray.length; i++) {
			intArray[i] = integerArray[i];
		}
		return intArray;
	}
	
	/**
	 * 把对象转换成map
	 * @param o
	 * @return
	 */
	public static Map<String, String> beanToMap(Object o) {
		Map<String, String> result = new HashMap<String, String>();
		// Only methods declared on the object's own class are scanned, not inherited getters; each
		// name starting with "get" becomes a key without the prefix and with its first letter
		// lowercased, e.g. getUserName becomes "userName".
		Method[] methods = o.getClass().getDeclaredMethods();
		for (Method method : methods) {
			try {
				if (method.getName().startsWith("get")) {
					String field = method.getName();
					field = field.substring(field.indexOf("get") + 3);
					field = field.toLowerCase().charAt(0) + field.substring(1);
					// Called with no arguments; a getter that takes parameters, or a method named
					// just "get", throws, is logged and is skipped.
					Object value = method.invoke(o, (Object[]) null);
					// A null value is stored as an empty string; any other value is stored through
					// toString().
					result.put(field, (null == value ? "" : value.toString()));
				}
			} catch (Exception e) {
				LogUtils.w(LOG_TAG, "beanToMap failed");
			}
		}
		return result;
	}

	/**
	 * 获取SID
	 */
	public static String getSID() {
		// Only the last eight digits of the current time in milliseconds are used.
		String s = String.valueOf(System.currentTimeMillis());
		s = s.substring(s.length() - 8);
		String shiftedChars = "";
		String randomDigits = "";
		for (int i = 0; i < s.length(); i++) {
			// For each digit a random shift from 0 to 9 is drawn; the digit's char code is shifted
			// left by that amount and added in decimal, e.g. '5' (53) with shift 2 gives "212".
			// The result is the eight shift digits followed by all shifted values, so its length
			// varies.
			int randomShift = (int) Math.floor(Math.random() * 10);
			randomDigits += randomShift;
			shiftedChars += s.charAt(i) << randomShift;
		}
		return randomDigits + shiftedChars;
	}
	
	/**
	 * 判断当天是否已经激活
	 * @return
	 */
	public static boolean isAppActivedToday() {
		// True while no more than 24 hours have passed since the stored time; saveAppActiveTime
		// stores a time near the start of a day, so an activation counts for about the rest of
		// that day.
		long activeTime = AppConfig.getAppActiveTime();
		long currentTime = Calendar.getInstance().getTimeInMillis();
		
		if (currentTime - activeTime > 24*60*60*1000) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 保存当天激活时间为当天0点
	 */
	public static void saveAppActiveTime() {
		// Hour, minute and second are set to zero in the default time zone; the millisecond field
		// keeps its current value.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0); 
		c.set(Calendar.MINUTE,0);
		c.set(Calendar.SECOND,0);
		AppConfig.setAppActiveTime(c.getTimeInMillis());
	}

    /**
     * @Description: (判断传入的productType是否需要推荐)
     * @param productType
     * @return true false
     */

    public static boolean isRecommendProductType(int productType) {
        // Only product types 4 and 6 are recommended.
        if (4 == productType ||
                6 == productType) {
            return true;
        }

        return false;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network, or when the active network is not connected at
        // this moment.
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
