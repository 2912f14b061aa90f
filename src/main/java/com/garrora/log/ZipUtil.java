/*
 * Packs a file, or the contents of a directory, into a zip archive, and extracts an archive into a
 * target directory. zip walks the source recursively and writes one entry per regular file, named
 * by its path below the source, so empty directories leave no entry; its I/O errors are printed,
 * not thrown. unzip creates directories and files entry by entry, and sends every output path
 * through entryFile, which refuses any path that resolves outside the target.
 */
package com.garrora.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    public static void zip(String srcPath, String destPath) {
        ZipOutputStream zipOut = null;
        try {
            File destFile = new File(destPath);
            File srcFile = new File(srcPath);
            zipOut = new ZipOutputStream(new FileOutputStream(destFile));
            if (srcFile.isFile()) {
                zipFileOrDirectory(zipOut, srcFile, "");
            } else {
                File[] files = srcFile.listFiles();
                if (files == null) {
                    // This is caught below and only printed, so the caller sees a normal return
                    // and an archive with no entries.
                    throw new IOException("Cannot list source: " + srcPath);
                }
                // Children go in at the archive root, so a source /logs holding x/y.log yields
                // entry x/y.log, not logs/x/y.log.
                for (int i = 0; i < files.length; i++) {
                    zipFileOrDirectory(zipOut, files[i], "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipOut != null) {
                try {
                    // Closing finishes the archive by writing its central directory; the file is
                    // not a readable zip until this runs.
                    zipOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void zipFileOrDirectory(ZipOutputStream zipOut, File file, String parent) throws IOException {
        FileInputStream fileIn = null;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Each level appends its own name and a slash, so parent "" becomes "x/" and
                    // then "x/y/".
                    zipFileOrDirectory(zipOut, files[i], parent + file.getName() + "/");
                }
            } else {
                byte[] buffer = new byte[4096];
                int bytesRead;
                fileIn = new FileInputStream(file);
                // The input file is opened before the entry is started, so a file that cannot be
                // opened adds no entry.
                zipOut.putNextEntry(new ZipEntry(parent + file.getName()));
                while ((bytesRead = fileIn.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, bytesRead);
                }
                zipOut.closeEntry();
            }
        } catch (IOException e) {
            // Errors are printed and not rethrown, so a failing file is skipped and the caller's
            // loop goes on with its siblings.
            e.printStackTrace();
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解压文件
     */
    public static void unzip(String zipFilePath, String targetPath) throws IOException {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            File targetFile = new File(targetPath);
            targetFile.mkdirs();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();

                InputStream input = null;
                FileOutputStream output = null;
                try {
                    if (entry.isDirectory()) {
                        entryName = entry.getName();
                        // Directory entries end in a slash, so dropping the last character is
                        // safe: x/y/ becomes x/y.
                        entryName = entryName.substring(0, entryName.length() - 1);
                        File decompressDirFile = entryFile(targetPath, entryName);
                        decompressDirFile.mkdirs();
                    } else {
                        // Parent directories are made for both separators, backslash first and
                        // then slash: a\b.txt gives a, and a/b/c.txt gives a/b.
                        int index = entryName.lastIndexOf("\\");
                        if (index != -1) {
                            File decompressDirFile = entryFile(targetPath, entryName.substring(0, index));
                            decompressDirFile.mkdirs();
                        }
                        index = entryName.lastIndexOf("/");
                        if (index != -1) {
                            File decompressDirFile = entryFile(targetPath, entryName.substring(0, index));
                            decompressDirFile.mkdirs();
                        }
                        File decompressFile = entryFile(targetPath, entry.getName());
                        input = zipFile.getInputStream(entry);
                        output = new FileOutputStream(decompressFile);
                        int len = 0;
                        byte[] buffer = new byte[1024];
                        while ((len = input.read(buffer)) != -1) {
                            output.write(buffer, 0, len);
                        }
                        output.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The streams are closed in the finally below before this propagates; the
                    // outer catch then wraps it a second time, so its message nests the first one.
                    throw new IOException("解压失败：" + e.toString());
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                        }
                    }
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException("解压失败：" + e.toString());
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Resolves name against targetPath and compares canonical paths, which collapse .. and follow
     * links. Target /out with name ../x gives /x, which lies outside /out/, so it throws; name
     * sub/x gives /out/sub/x and is returned.
     */
    private static File entryFile(String targetPath, String name) throws IOException {
        File file = new File(targetPath + File.separator + name);
        String base = new File(targetPath + File.separator).getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator is added only when missing, since a root base already ends in one; it also
        // stops /outside from passing as a path inside /out.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return file;
    }
}
