/*
 * Wraps one DiskLruCache in a lazily created singleton that stores strings and serialized objects
 * on disk, each key holding a single value at index 0. The cache is opened once in the private
 * constructor, and if opening fails the static field stays null. In that case putString, getString
 * and diskRemove do nothing or return null. Only the two string methods are synchronized.
 */
package com.cloud.tornetra.sdk.common.util;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.jakewharton.disklrucache.DiskLruCache;
import com.transsion.core.utils.AppUtil;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class CacheUtil {

    /**
     * Upper bound in bytes: 100 * 1024 * 1024 = 104857600; DiskLruCache evicts least recently used
     * entries beyond it.
     */
    private static final long MAX_SIZE = 100 * 1024 * 1024;// 100mb
    private static final String CACHE_DIR = "ZERO_AD_SDK_LRUCACHE";
    /**
     * Static, but set by the constructor, which runs once through the holder class.
     */
    private static DiskLruCache mDiskLruCache;

    public static CacheUtil getInstance() {
        return CacheUtilInstance.INSTANCE;
    }

    private CacheUtil() {
        try {
            // The app version code is passed as the cache version, so DiskLruCache discards
            // existing entries when it changes; the 1 means one value per key.
            mDiskLruCache = DiskLruCache.open(getCacheDir(), AppUtil.getVersionCode(), 1, MAX_SIZE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private File getCacheDir() {
        final File absolutePath = FileUtil.getAppDataCachePath();
        final File file = new File(absolutePath, CACHE_DIR);
        if (!file.exists()) {
            // 如果不存在，那就建立这个文件夹
            file.mkdirs();
        }
        return file;
    }

    public void diskRemove(String key) {
        if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
            try {
                mDiskLruCache.remove(key);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void putString(String key, String value) {
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            return;
        }
        DiskLruCache.Editor editor = null;
        try {
            // edit returns null while another edit of the same key is open, and then the write is
            // skipped.
            editor = mDiskLruCache.edit(key);
            if (editor != null) {
                editor.set(0, value);
                editor.commit();
                // Flushing writes the journal at once so the committed entry is recorded even if
                // the process ends soon after.
                mDiskLruCache.flush();
                AdLogUtil.LOG.d("put content successful. key=" + key + ", value=" + value);
            }
        } catch (Throwable e) {
            if (editor != null) {
                try {
                    // Aborting releases the key's edit lock so later writes to it can succeed.
                    editor.abort();
                } catch (Throwable e1) {
                    AdLogUtil.LOG.e("write cache error: " + e.toString());
                }
            }
        }
    }

    public synchronized String getString(String key) {
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            return null;
        }
        String str = null;
        try {
            DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
            if (snapShot != null) {
                str = snapShot.getString(0);
                AdLogUtil.LOG.d("get content successful." + "key=" + key + ", value=" + str);
            }
        } catch (Throwable e) {
            AdLogUtil.LOG.e("read cache error: " + e.toString());
        }
        return str;
    }

    public void putSerializable(String key, Serializable object) {
        ObjectOutputStream out = null;
        DiskLruCache.Editor editor = null;
        try {
            editor = mDiskLruCache.edit(key);
            if (editor != null) {
                OutputStream ops = editor.newOutputStream(0);
                out = new ObjectOutputStream(ops); // 创建序列化输出流
                out.writeObject(object); // 写入要存储的对象
                // The stream is flushed before commit so all object bytes are in the entry file
                // when it becomes visible; it is closed later in finally.
                out.flush();
                editor.commit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                editor.abort();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The result is cast to whatever T the caller expects; a missing key or any read or
     * deserialization failure yields null.
     */
    public <T> T getAsSerializable(String key) {
        ObjectInputStream readStream = null;
        try {
            DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
            if (null == snapShot) {
                return null;
            }
            InputStream ins = snapShot.getInputStream(0);
            if (null == ins) {
                return null;
            }
            readStream = new ObjectInputStream(ins); // 创建序列化输入流
            return (T) readStream.readObject(); // 读取对象
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != readStream) {
                    readStream.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * INSTANCE is built on first access through getInstance, and class initialization makes that
     * happen once even across threads.
     */
    private static class CacheUtilInstance {
        private static final CacheUtil INSTANCE = new CacheUtil();
    }
}
