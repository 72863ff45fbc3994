package com.squareup.picasso;

import android.content.Context;
import android.widget.ImageView;

import com.lorvotix.app.utils.FileUtils;
import com.lorvotix.app.utils.StringUtil;

import java.io.File;

/**
 * 应用的Picasso图片加载入口。
 *
 * 放在Picasso的包中，以便使用包内可见的Utils.createDefaultCacheDir和Picasso.cache，
 * 计算和清除图片的磁盘缓存。
 */
public class PicassoUtilDelegate {

    private static final float BYTES_PER_MB = 1024f * 1024f;

    private PicassoUtilDelegate() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, null, 0, imageView, 0, 0);
    }

    /**
     * @param placeholderResId 加载中和加载失败时显示的图片
     */
    public static void loadImage(Context context, String url, int placeholderResId, ImageView imageView) {
        loadImage(context, url, null, placeholderResId, imageView, 0, 0);
    }

    public static void loadImage(Context context, String url, Transformation transformation, ImageView imageView) {
        loadImage(context, url, transformation, 0, imageView, 0, 0);
    }

    public static void loadImage(Context context, String url, Transformation transformation, int placeholderResId,
            ImageView imageView) {
        loadImage(context, url, transformation, placeholderResId, imageView, 0, 0);
    }

    public static void loadImage(Context context, String url, Transformation transformation, ImageView imageView,
            int width, int height) {
        loadImage(context, url, transformation, 0, imageView, width, height);
    }

    /**
     * 加载网络图片到ImageView。
     *
     * @param context          上下文
     * @param url              图片地址，为空时取消该ImageView上的加载并只显示占位图
     * @param transformation   图片变换，可以为null
     * @param placeholderResId 加载中和加载失败时显示的图片，0表示不设置
     * @param imageView        显示图片的ImageView
     * @param width            目标宽度(px)，宽高都大于0时按此尺寸居中裁剪
     * @param height           目标高度(px)
     */
    public static void loadImage(Context context, String url, Transformation transformation, int placeholderResId,
            ImageView imageView, int width, int height) {
        if (context == null || imageView == null) {
            return;
        }
        RequestCreator creator = Picasso.with(context).load(StringUtil.isAllNullOrEmpty(url) ? null : url.trim());
        if (placeholderResId != 0) {
            creator.placeholder(placeholderResId).error(placeholderResId);
        }
        if (width > 0 && height > 0) {
            creator.resize(width, height).centerCrop();
        }
        if (transformation != null) {
            creator.transform(transformation);
        }
        creator.into(imageView);
    }

    /**
     * 清除图片缓存：删除磁盘缓存目录中的文件，并清空内存缓存。
     */
    public static void clearDiskCache(Context context) {
        FileUtils.deleteAllFileCache(Utils.createDefaultCacheDir(context));
        Picasso.with(context).cache.clear();
    }

    /**
     * 计算图片磁盘缓存的大小。
     *
     * @return 缓存大小(MB)
     */
    public static float calculateDiskCacheSize(Context context) {
        return sizeOf(Utils.createDefaultCacheDir(context)) / BYTES_PER_MB;
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
