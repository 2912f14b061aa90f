/*
 * Measures and deletes the app's internal and external cache directories. getCacheSize sums file
 * sizes recursively through getFolderSize and rounds the total to whole megabytes, while
 * clearAllCache deletes each directory tree depth-first through deleteDir.
 */
package com.garrora.tiku.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

    //清除缓存
    public static boolean clearAllCache(Context context) {

        if (context == null) {
            return false;
        }

        // The result of the internal deletion is not kept; the return value reflects only the
        // external cache and is false when external storage is not mounted.
        deleteDir(context.getCacheDir());

        //容错处理
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return deleteDir(context.getExternalCacheDir());
        }

        return false;
    }

    private static boolean deleteDir(File dir) {

        if (dir == null) {
            return false;
        }

        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    // Children go first because File.delete removes a directory only when it is
                    // empty. The first failure stops the walk, and the given directory itself is
                    // deleted last.
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();

            // listFiles returns null for a plain file or an unreadable directory, which then
            // counts as 0.
            if (fileList == null) {
                return 0;
            }

            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 调用此方法来获取缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }

        return getFormatSizeInteger(cacheSize);
    }

    /**
     * 按四舍五入取整到M，不保留小数点
     * 小于1M的数字默认为0M
     */
    public static String getFormatSizeInteger(double size) {
        // Example: 1,572,864 bytes is 1536 KB, or 1.5 MB, which rounds half up to "2M"; anything
        // under 1,048,576 bytes gives "0M".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0M";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return "0M";
        }

        // Building the BigDecimal from Double.toString keeps the decimal form of the value instead
        // of its exact binary expansion before rounding.
        BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
        return result2.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
    }
}
