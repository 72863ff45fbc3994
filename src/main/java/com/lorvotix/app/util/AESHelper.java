package com.lorvotix.app.util;

import android.util.Base64;
import android.util.Log;

import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.ui.TicketsCache;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Name AES工具类
 * @Description 解密接口返回的文本：Base64解码后用AES（ECB，PKCS5填充）解密成UTF-8字符串；解不开时返回null
 */
public class AESHelper {

	private static final String TAG = "AESHelper";

	/** 与服务端约定的16字节密钥：共享文件中的设置aes_key；没有设置时没有密钥，解不开 */
	private static String key() {
		return TicketsCache.getInstance() == null ? ""
				: SharedPreferencesManager.getSharedPreferences("aes_key", TicketsCache.getInstance());
	}

	public static String decode(String text) {
		if (text == null || "".equals(text)) {
			return text;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key().getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "decode failed", e);
			return null;
		}
	}
}
