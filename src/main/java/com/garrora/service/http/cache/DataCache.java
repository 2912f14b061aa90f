/*
 * Stores byte payloads on disk under hashed keys and reads them back as strings, using one
 * DiskLruCache opened in the constructor. Each public method hashes the caller's key with
 * encryptMD5 before touching the cache, so put, get and remove with the same key reach the same
 * entry. If the cache could not be opened, the field stays null and every operation returns false
 * or null instead of throwing.
 */
package com.garrora.service.http.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jakewharton.disklrucache.DiskLruCache;
import com.garrora.tiku.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//DiskLruCache client
public class DataCache implements IDataCache {
    public static final String TAG = "DataCache";
    private static final int DISK_CACHE_INDEX = 0;
    /**
     * Size cap of 3 MiB (3 × 1,048,576 = 3,145,728 bytes), also used as the minimum free space the
     * constructor requires before opening the cache.
     */
    private static final long DISK_CACHE_SIZE = 1024 * 1024 * 3L;
    private static final String CACHE_DIR = "http_responses";

    /**
     * Null when free space was too low or opening failed; each method checks this first and
     * reports a miss or failure.
     */
    private DiskLruCache mDiskLruCache;

    public DataCache(Context context) {
        File cacheDir = getDiskCacheDir(context, CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        long usableSpace = cacheDir.getUsableSpace();
        try {
            // Passing the app version code makes the library discard existing entries once that
            // code changes; one value per entry, written and read at DISK_CACHE_INDEX.
            if (usableSpace > DISK_CACHE_SIZE) {
                mDiskLruCache =
                    DiskLruCache.open(cacheDir, getAppVersion(context), 1, DISK_CACHE_SIZE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean put(String key, byte[] result) {
        if (mDiskLruCache == null) {
            return false;
        }
        OutputStream outputStream = null;
        DiskLruCache.Editor edit = null;
        try {
            // edit returns null while another editor is open on the same entry, which is reported
            // as a failed write.
            edit = mDiskLruCache.edit(DataCache.encryptMD5(key));
            if (edit == null) {
                return false;
            }
            outputStream = edit.newOutputStream(DISK_CACHE_INDEX);
            outputStream.write(result);
            outputStream.flush();
            edit.commit();
            // Cleared after commit so the catch block cannot abort an entry already committed; the
            // flush that follows writes the journal.
            edit = null;
            mDiskLruCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
            if (edit != null) {
                try {
                    edit.abort();
                } catch (IOException ignored) {
                }
            }
            return false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public String get(String key) {
        if (mDiskLruCache == null) {
            return null;
        }
        FileInputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            // A null snapshot means no entry exists for this key, so the lookup is a miss.
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(DataCache.encryptMD5(key));
            if (snapshot == null) {
                return null;
            }
            is = (FileInputStream) snapshot.getInputStream(DISK_CACHE_INDEX);
            bos = new ByteArrayOutputStream();

            byte[] b = new byte[1024];
            int n;
            while ((n = is.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            byte[] data = bos.toByteArray();
            // Bytes are decoded with the platform default charset, so callers get text back
            // although put took raw bytes.
            return new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean remove(String key) {
        if (mDiskLruCache != null) {
            try {
                return mDiskLruCache.remove(DataCache.encryptMD5(key));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 根据传入的uniqueName获取硬盘缓存的路径地址.
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        //获取缓存路径
        String cachePath = FileUtil.getAbleCacheDir(context).getAbsolutePath();

        // Resolves to the FileUtil cache directory plus the given subfolder, which the constructor
        // creates when absent.
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * MD5加密
     */
    public static String encryptMD5(String src) {
        String temp = src;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(temp.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(result.length * 2);
            // Each digest byte becomes two lowercase hex digits: b & 0xff turns -1 into 255
            // ("ff"), and 0x0a gets a leading zero to give "0a", so the 16 MD5 bytes always give
            // 32 characters of lowercase letters and digits, which the cache accepts as a key.
            for (byte b : result) {
                int num = b & 0xff;
                if (num < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(num));
            }
            temp = sb.toString();
            return temp;

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            // On failure the original key is returned unchanged.
            return temp;
        }

    }

    /**
     * 获取当前应用程序的版本号.
     */
    private int getAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Falls back to 0 when package info is unavailable, and the cache still opens with
            // that version.
            return packageInfo != null ? packageInfo.versionCode : 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
