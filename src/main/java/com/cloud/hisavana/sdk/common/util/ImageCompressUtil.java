/*
 * Decodes image bytes into a bitmap shrunk for blurring. A bounds-only pass reads the source size,
 * and the screen width from ScreenUtil sets an integer subsampling factor. A second full decode
 * then returns a smaller RGB_565 bitmap. Logging through AdLogUtil happens only when
 * BlurBgUtils.log() is true.
 */
package com.cloud.hisavana.sdk.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.cloud.tornetra.sdk.common.util.BlurBgUtils;
import com.transsion.core.utils.ScreenUtil;

public class ImageCompressUtil {

    /**
     * 高斯模糊时压缩图片 byte[] to Bitmap
     */
    public static Bitmap compressBytesArray(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        // This path decodes the full-size bitmap once, only to log its size; bytes that do not
        // decode log nothing.
        Bitmap original;
        if (BlurBgUtils.log() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (original = BitmapFactory.decodeByteArray(bytes, 0, bytes.length)) != null) {
            // Bitmap.getAllocationByteCount() 需要 KITKAT（19）及以上版本
            AdLogUtil.LOG.d("BlurBgUtils ImageCompressUtil compressBytesArray 图片原始大小："
                    + original.getAllocationByteCount());
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置这个标志位为true，这样在解码时就不会真的去解析位图，而只是返回位图的尺寸（宽/高/MimeType）。之后通过outWidth/outHeight来获取位图的尺寸
        options.inJustDecodeBounds = true;
        // The return value is ignored; only the size written into options is used below.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int maxWidth = ScreenUtil.getWinWidth();

        //获得原图的宽与高
        int w = options.outWidth;
        int h = options.outHeight;
        // A zero width or height, or a zero screen width, falls back to a plain full-size decode.
        // This also keeps the divisions by w and maxWidth below from dividing by zero.
        if (w == 0 || h == 0 || maxWidth == 0) {
            //出现异常则不进行压缩和色彩压低
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        if (BlurBgUtils.log()) {
            AdLogUtil.LOG.d("BlurBgUtils ImageCompressUtil compressBytesArray 原始图片的宽width：" + w + "原始图片的高height：" + h);
        }
        // This height keeps the source aspect ratio at screen width: maxWidth 1080 and a 2160x1440
        // source give 1080*1440/2160 = 720. The sample factor below uses integer division, so a
        // 2160- or 3000-wide source on a 1080 screen both sample by 2, and a source narrower than
        // the screen gives 0.
        int maxHeight = (maxWidth * h / w);

        /***  计算缩放比例 ***/
        //压缩的倍率
        int multiple = w / maxWidth;
        //确定缩放比例，实际上就是一个整数。如果设置为4，就表示缩放后的位图宽/高是原始宽/高的1/4
        //如果此值小于1，则会被重置为1
        options.inSampleSize = multiple;
        Bitmap compressBitmap;
        //设置图片的宽度
        options.outWidth = maxWidth;
        //设置图片的高度
        options.outHeight = maxHeight;

        // RGB_565 stores two bytes per pixel with no alpha channel, half of the default ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        //当inPurgeable为true的情况下，系统内存不足时可能会被回收
        options.inPurgeable = true;
        //相应的，当inInputShare为true，可以共享一个对原生data的引用，而不是产生一个全新的深拷贝
        options.inInputShareable = true;
        // This flag must be cleared before decoding again, or the call would return no bitmap.
        options.inJustDecodeBounds = false;
        compressBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        if (BlurBgUtils.log()) {
            AdLogUtil.LOG.d("BlurBgUtils ImageCompressUtil compressBytesArray" +
                    "  压缩后width：" + options.outWidth +
                    "压缩后图片的高height：" + options.outHeight);
            AdLogUtil.LOG.d("BlurBgUtils ImageCompressUtil compressBytesArray  bitmap压缩后图片内存大小：" + compressBitmap.getByteCount());
        }

        return compressBitmap;
    }


}
