/*
 * Deletes files from disk, either a single path or the plain files directly inside a directory.
 */
package com.garrora.log;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    /**
     * 删除文件夹里面的文件
     */
    public static boolean deleteDirectory(String filePath) {
        try {
            if (!filePath.endsWith(File.separator)) {
                filePath = filePath + File.separator;
            }
            File dirFile = new File(filePath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return false;
            }
            boolean flag = true;
            File[] files = dirFile.listFiles();
            // Subdirectories are skipped. The loop stops at the first file that fails to delete,
            // so any later files remain and false is returned.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
            return flag;
        } catch (Exception e) {
        }
        // Any exception, including one from a null path, ends here as false.
        return false;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Missing paths and directories return false and nothing is deleted.
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        return file.delete();
    }


}
