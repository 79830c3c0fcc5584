/*
 * Keeps blurred background images in a folder under the app cache directory, one file per
 * background url, named by MD5Utils.toMd5 of that url. saveBlurBgToFile blurs a bitmap and writes
 * it there, and getBlurBgBitmap only reads back a file that already exists. deleteBlurBgFromFile
 * removes it. Every lookup builds its path through getBlurBgFileName, so all methods agree on
 * where a url's file lives.
 */
package com.cloud.tornetra.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.transsion.core.CoreUtil;

import java.io.File;

public class BlurBgUtils {

    /**
     * Subfolder inside the cache directory that holds the blurred files.
     */
    private static final String BG_PATH = "ssp_splash_blurBg";

    public interface OnBlurFinishCallback {

        /**
         * 高斯模糊完成回调
         */
        void onBlurFinish();
    }

    /**
     * Returns false, so every debug log guarded by it in this class is skipped.
     */
    public static boolean log() {
        return false;
    }

    /**
     * 删除模糊背景文件
     *
     * @param url background picture url
     * @return 是否删除成功
     */
    public static boolean deleteBlurBgFromFile(String url) {
        // A missing file also yields false, so false does not tell a missing file from a failed
        // delete.
        if (!checkBlurBgExist(url)) {
            return false;
        }
        try {
            boolean delete = new File(getBlurBgFileName(url)).delete();
            if (delete && log()) {
                AdLogUtil.LOG.d("BlurBgUtils deleteBlurBgFromFile delete success, url = " + url);
            }
            return delete;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断模糊背景是否存在
     *
     * @param url background picture url
     * @return 模糊图存在的情况下，返回true，否则返回false
     */
    public static boolean checkBlurBgExist(String url) {
        // Any exception thrown while building or checking the path is reported as false.
        try {
            File blurBgFile = new File(getBlurBgFileName(url));
            return blurBgFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取模糊背景图，本地有缓存的话直接返回，无缓存的话直接返回null
     *
     * @param bgUrl background picture url
     * @return 模糊背景图
     */
    public static Bitmap getBlurBgBitmap(String bgUrl) {
        Bitmap bgBitmap = null;
        // Never blurs: it returns null for an empty url or when no file exists, and decodeFile can
        // also return null for an undecodable file.
        if (TextUtils.isEmpty(bgUrl)) {
            return null;
        }

        // 判断本地是否存在模糊图
        if (checkBlurBgExist(bgUrl)) {
            // 已经存在模糊背景的情况下，直接读本地文件获取
            bgBitmap = BitmapFactory.decodeFile(getBlurBgFileName(bgUrl));
            if (log()) {
                AdLogUtil.LOG.d("BlurBgUtils getBlurBgBitmap bitmap exist, no need to blur again, url = " + bgUrl);
            }
        }
        return bgBitmap;
    }

    /**
     * 保存完成的模糊背景图到一个指定的文件夹，并且返回保存后的地址
     *
     * @param bitmap        background picture
     * @param url           背景图地址，用作唯一标识
     * @return 背景图保存路径
     */
    public static String saveBlurBgToFile(Bitmap bitmap, String url) throws Exception {
        try {
            long start = System.currentTimeMillis();
            Bitmap blurBitmap = doBlur(bitmap);
            long blurFinishTime = System.currentTimeMillis();
            long blurTime = blurFinishTime - start;
            File fileDir = new File(getBlurBgPath());
            String newFileName = MD5Utils.toMd5(url);
            FileUtil.saveBitmapToFile(fileDir, blurBitmap, newFileName);
            // The blurred bitmap is recycled once written, so only the saved file stays usable.
            blurBitmap.recycle();
            if (log()) {
                AdLogUtil.LOG.d("BlurBgUtils saveBlurBgToFile save success, blur time = " + blurTime + ", save time = " + (System.currentTimeMillis() - blurFinishTime) + ", url = " + url);
            }
            return getBlurBgPath() + File.separator + newFileName;
        } catch (Exception e) {
            // Any failure is swallowed and reported as a null path instead of being thrown.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * bitmap 高斯模糊
     *
     * @param bitmap 需要模糊的图片
     */
    public static Bitmap doBlur(Bitmap bitmap) {
        // Delegates to BitmapUtil.doBlur with fixed arguments, so every background gets the same
        // blur.
        return BitmapUtil.doBlur(bitmap, 6, false);
    }

    /**
     * @return 返回保存背景图的文件目录
     */
    public static String getBlurBgPath() {
        Context context = CoreUtil.getContext();
        // The returned path ends with a separator, which getBlurBgFileName relies on when it
        // appends the name directly.
        return context.getCacheDir().getAbsolutePath() + File.separator + BG_PATH + File.separator;
    }

    /**
     * @param url 背景图地址，用于唯一标识
     * @return md5后的文件名
     */
    public static String getBlurBgFileName(String url) {
        // The same url always maps to the same file: the folder path followed by the
        // MD5Utils.toMd5 result for the url.
        return getBlurBgPath() + MD5Utils.toMd5(url);
    }
}
