/*
 * Resolves app-specific storage directories and writes bitmaps into them as JPEG files.
 * getAppDataFilePath returns null when storage permissions are missing, and getDiskCacheDir falls
 * back to the internal cache when no external cache is usable. saveBitmapToFile takes a directory,
 * such as one returned here, plus a file name.
 */
package com.cloud.tornetra.sdk.common.util;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.transsion.core.CoreUtil;
import com.transsion.core.utils.PermissionUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * des:文件操作相关
 */

public class FileUtil {
    /**
     * des 获取私有的缓存目录
     * @return
     */
    public static File getAppDataCachePath() {
        // Can be null when shared storage is unavailable; no permission is checked here.
        return CoreUtil.getContext().getExternalCacheDir();
    }

    /**
     * des 返回私有目录
     * @return
     */
    public static File getAppDataFilePath() {
        final Context context = CoreUtil.getContext();
        // Returns null if either the read or the write storage permission is missing, before the
        // directory is looked up.
        if (PermissionUtil.lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return null;
        }
        return context.getExternalFilesDir(null);
    }

    /**
     * des 获取cache路径
     * @param context
     * @param uniqueName
     * @return
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // Uses external cache when it is mounted or built-in and present, otherwise internal cache;
        // uniqueName is appended as a child path.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        // E.g. uniqueName "images" under a cache path /c gives /c/images; the directory itself is
        // not created here.
        return new File(cachePath + File.separator + uniqueName);
    }

    public static void saveBitmapToFile(File path,Bitmap bitmap,String fileName) throws IOException {
        // A missing directory, bitmap or file name turns the call into a no-op instead of an
        // error.
        if (path==null || bitmap==null || TextUtils.isEmpty(fileName)){
            return;
        }
        if (!path.exists()){
            // Creates only the last path level; if it cannot be made, opening the stream below
            // throws FileNotFoundException, which reaches the caller as an IOException.
            path.mkdir();
        }

        File file = new File(path+File.separator+fileName);

        // Try-with-resources closes the stream even if compress throws; an existing file with the
        // same name is overwritten.
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            // Writes JPEG at quality 80, so any transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG,80,bufferedOutputStream);
            bufferedOutputStream.flush();
        }
    }
}
