/*
 * Static Android helpers: a connectivity check, an image fetch that tries a copy on external
 * storage before downloading and saving one, recursive deletion, bitmap resizing, and
 * progress-dialog show and dismiss. The image path runs getBitmap to getBitmapFromSD, then
 * getBitmapFromUrl and save2SD on a miss, with getImageName turning a URL into the file name both
 * storage methods use. Storage steps are skipped when external storage is not mounted, and I/O
 * failures are logged and yield a null bitmap.
 */
package com.lorvotix.app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * @Name 其他工具类
 * @Description 显示进度对话框，加载显示图片
 */
public class OtherHelper {

	private static final String TAG = OtherHelper.class.getSimpleName();

	/**
	 * @MethodName checkNetworkAndShowMsg
	 * @Description 检查网络连接状况
	 * @param context
	 * @return
	 */
	public static boolean checkNetworkAndShowMsg(Context context) {
		// Returns true only for an active network that is available, connected and in the
		// CONNECTED state; it displays nothing.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo infos = cm.getActiveNetworkInfo();
			if (infos != null && infos.isAvailable() && infos.isConnected()
					&& infos.getState() == NetworkInfo.State.CONNECTED) {

				return true;
			}
		}

		return false;
	}

	private static Bitmap getBitmapFromSD(String url) {
		Bitmap bitmap = null;
		boolean isMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isMounted) {
			String sdPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath().toString();
			// Files live under a fixed folder and are named by the URL's last path segment, so
			// URLs sharing that segment share one file.
			File iamgeFile = new File(sdPath + "/ExampleCo/Tickets/",
					getImageName(url));
			if (!iamgeFile.exists()) {
				Log.i("fwl", "eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
			}
			Log.i(TAG, "iamgeFile url is" + iamgeFile.getPath());
			// A missing file is only logged above; opening it then throws, which is caught here
			// and leaves bitmap null.
			try {
				FileInputStream fis = new FileInputStream(iamgeFile);
				try {
					bitmap = BitmapFactory.decodeStream(fis);
				} finally {
					fis.close();
				}
			} catch (Exception e) {
				Log.e(TAG, "getImageFromSD failed ", e);
			}
		}
		return bitmap;
	}

	/**
	 * @param url
	 * @return
	 */
	public static Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		Log.i(TAG, url);
		// Null or empty URLs return null without touching storage or the network; only a freshly
		// downloaded bitmap is written back.
		if (url != null && !"".equals(url)) {
			bitmap = getBitmapFromSD(url);
			if (bitmap == null) {
				bitmap = getBitmapFromUrl(url);
				if (bitmap != null) {
					Log.i("fwl", "bitmap is not null~~~~~~~~~~~~~~~~~~~~~~~~~~");
					save2SD(bitmap, url);
				}
			}
		}
		return bitmap;
	}

	/**
	 * 从Url获取图片
	 * 
	 * @param url
	 * @return
	 */
	private static Bitmap getBitmapFromUrl(String url) {
		URL bitMapUrl = null;
		Bitmap bitmap = null;
		try {
			bitMapUrl = new URL(url);
		} catch (Exception e) {
			Log.e(TAG, "getBitmap from Url failed", e);
			return null;
		}
		try {
			InputStream is = bitMapUrl.openConnection().getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// RGB_565 uses 2 bytes per pixel and inSampleSize 2 halves each side, so an 800 by 600
			// image decodes to 400 by 300, about 240,000 bytes; the saved copy is this reduced
			// version.
			options.inSampleSize = 2;
			if (bis != null) {
				bitmap = BitmapFactory.decodeStream(bis, null, options);
			}
			bis.close();
			is.close();
		} catch (IOException e) {
			Log.e(TAG, "getFromUrl", e);
		}
		return bitmap;
	}

	/**
	 * 将bitmap保存到sd卡中
	 * 
	 * @param bitmap
	 * @param imageUrl
	 */
	private static void save2SD(Bitmap bitmap, String imageUrl) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			OutputStream outStream = null;
			// 获取sd卡路径，创建文件
			String sdPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath().toString();
			File file = new File(sdPath + "/ExampleCo/Tickets/");
			if (!file.exists()) {
				file.mkdirs();
			}
			File imageFile = new File(file, getImageName(imageUrl));

			try {
				// Any earlier file of the same name is overwritten.
				if (!imageFile.exists()) {
					imageFile.createNewFile();
				}

				outStream = new FileOutputStream(imageFile);
				outStream = new BufferedOutputStream(outStream);
				// Format follows the file name ending; any other ending writes no image data and
				// leaves the file empty, so a later storage read fails and the image is downloaded
				// again.
				if (imageFile.getName().toLowerCase().endsWith("png"))
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				else if (imageFile.getName().toLowerCase().endsWith("jpg"))
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				outStream.flush();
			} catch (IOException e) {
				Log.e(TAG, "save2SD failed", e);
			} finally {
				try {
					if (outStream != null) {
						outStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 获取图片名称
	 * 
	 * @param url
	 * @return
	 */
	private static String getImageName(String url) {
		String imageName = "";
		if (url != null && !"".equals(url)) {
			// Example: a/b/c.png gives c.png; split drops trailing empty parts, so a/b/ gives b.
			String[] array = url.split("/");
			imageName = array[array.length - 1].trim();
		}
		return imageName;
	}

	/**
	 * 递归删除文件和目录下的文件
	 * 
	 * @param file
	 *            要删除的文件或目录
	 */
	public static void deleteFile(File file) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Directories are emptied depth first before the final delete, since a non-empty
			// directory cannot be removed.
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					File files[] = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]);
					}
				}
				file.delete();
			}
		}
	}

	/**
	 * 缩放图片
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// Scale factors are target over source per axis; for example 200 by 100 to 100 by 100
		// gives 0.5 and 1.0, and filtering smooths the result.
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newbm;
	}

	/**
	 * @Name showProgressDialog
	 * @Description 显示进度对话框
	 * @ReturnValue void
	 */
	public static void showProgressDialog(String content,
			ProgressDialog progressDialog, Context context) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		// A dialog already showing is dismissed first, then shown again with the new message.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog.setMessage(content);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * @Name dismissProgressDialog
	 * @Description procgressDailog的消失
	 * @ReturnValue void
	 */
	public static void dismissProgressDialog(ProgressDialog progressDialog) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

}
