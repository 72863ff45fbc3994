package com.lorvotix.app.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lorvotix.app.TuniuApplication;
import com.lorvotix.app.constant.GlobalConstant.FileConstant;
import com.lorvotix.app.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件缓存工具类。
 *
 * 缓存文件保存在应用files目录下：files/目录名/文件名.txt，目录名可以带"/"表示多级目录。
 * 文件第一行是保存时间(毫秒数)，之后是缓存内容(UTF-8)。
 * 闪屏图片也放在files/splash目录下(文件名不带.txt)。
 */
public class FileUtils {

    private static final String LOG_TAG = FileUtils.class.getSimpleName();

    private static final String CHARSET = "UTF-8";

    private FileUtils() {
    }

    /**
     * 读取缓存。
     *
     * @param dirName  缓存目录
     * @param fileName 缓存文件名
     * @param context  上下文
     * @return 缓存内容，没有缓存或文件损坏时返回null
     */
    public static CacheFile getStringCache(String dirName, String fileName, Context context) {
        File file = getCacheFile(context, dirName, fileName);
        if (!file.isFile()) {
            return null;
        }
        try {
            String text = new String(readFile(file), CHARSET);
            int lineEnd = text.indexOf('\n');
            if (lineEnd < 0) {
                LogUtils.w(LOG_TAG, "Invalid cache file {}", file.getPath());
                return null;
            }
            return new CacheFile(text.substring(0, lineEnd).trim(), text.substring(lineEnd + 1));
        } catch (IOException e) {
            LogUtils.w(LOG_TAG, "Fail to read cache file " + file.getPath(), e);
            return null;
        }
    }

    /**
     * 保存缓存，已有的同名缓存被覆盖。
     *
     * @param context    上下文
     * @param dirName    缓存目录
     * @param fileName   缓存文件名
     * @param updateTime 保存时间(毫秒)
     * @param content    缓存内容
     * @return 是否保存成功
     */
    public static boolean saveStringToCache(Context context, String dirName, String fileName, long updateTime,
            String content) {
        File file = getCacheFile(context, dirName, fileName);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtils.w(LOG_TAG, "Fail to create cache folder {}", dir.getPath());
            return false;
        }

        return writeFile(file, (updateTime + "\n" + (content == null ? "" : content)).getBytes(Charset.forName(CHARSET)));
    }

    /**
     * 写文件，已有的同名文件被覆盖。先写临时文件再改名，读文件的线程不会读到写了一半的文件。
     *
     * @param file 文件，所在目录须已存在
     * @param data 内容
     * @return 是否保存成功
     */
    public static boolean writeFile(File file, byte[] data) {
        File tempFile = null;
        OutputStream out = null;
        try {
            tempFile = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
            out = new FileOutputStream(tempFile);
            out.write(data);
            out.close();
            out = null;
            if (tempFile.renameTo(file)) {
                return true;
            }
            LogUtils.w(LOG_TAG, "Fail to save file {}", file.getPath());
        } catch (IOException e) {
            LogUtils.w(LOG_TAG, "Fail to save file " + file.getPath(), e);
        } finally {
            closeQuietly(out);
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
        }
        return false;
    }

    /**
     * 删除一个缓存文件。
     *
     * @return 文件已不存在时返回true
     */
    public static boolean deleteCacheFile(Context context, String dirName, String fileName) {
        File file = getCacheFile(context, dirName, fileName);
        return !file.exists() || file.delete();
    }

    /**
     * 删除文件夹及其中的所有内容；传入文件时删除该文件。
     *
     * @param context 上下文
     * @param folder  要删除的文件夹
     * @return 删除后不存在时返回true
     */
    public static boolean deleteFolder(Context context, File folder) {
        return deleteRecursively(folder);
    }

    /**
     * 清空目录中的所有文件和子目录，目录本身保留。
     *
     * @param dir 要清空的目录，例如应用的files目录
     */
    public static void deleteAllFileCache(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    /**
     * 清空应用默认配置文件中保存的所有值。
     * 快捷方式、激活上报等单独文件中的标记不清除，避免重复创建快捷方式和重复上报。
     */
    public static void deleteAllSharedCache(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
    }

    /**
     * 计算闪屏图片的总大小(字节)，files/splash中的缓存数据文件(.txt)不计入。
     *
     * @return 没有闪屏图片时为0
     */
    public static long getSplashFolderSize() {
        File folder = new File(TuniuApplication.getInstance().getFilesDir(), FileConstant.SPLASH);
        File[] files = folder.listFiles();
        long size = 0;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().endsWith(FileConstant.CACHE_FILE_SUFFIX)) {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * 缓存文件：files/dirName/fileName.txt。文件名中的"/"替换为"_"。
     */
    private static File getCacheFile(Context context, String dirName, String fileName) {
        File dir = StringUtil.isNullOrEmpty(dirName) ? context.getFilesDir()
                : new File(context.getFilesDir(), dirName);
        String name = String.valueOf(fileName).replace('/', '_').replace('\\', '_');
        return new File(dir, name + FileConstant.CACHE_FILE_SUFFIX);
    }

    private static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        boolean deleted = file.delete();
        if (!deleted) {
            LogUtils.w(LOG_TAG, "Fail to delete {}", file.getPath());
        }
        return deleted;
    }

    public static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readStream(in);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 读出流中的全部数据，不关闭流。
     */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 忽略
            }
        }
    }
}
