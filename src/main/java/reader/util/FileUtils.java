/*
 * File helpers for the reader's storage: recursive delete and size, choice of cache folder, and
 * creating a file together with its missing parent folders. deleteRecursive and sizeOf walk
 * directories depth first. Failures are swallowed: delete results are ignored, and an IOException
 * is printed while the File is still returned.
 */
package reader.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import net.zennotia.reader.ReaderApp;

public class FileUtils {

    /**
     * 删除文件夹
     *
     * @param fileOrDirectoryPath path
     */
    public static synchronized void deleteRecursive(String fileOrDirectoryPath) {
        final File file = new File(fileOrDirectoryPath);
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {

            File[] files = file.listFiles();
            // listFiles returns null when the folder cannot be listed; the method then returns
            // without deleting the folder itself.
            if (files == null) {
                return;
            }
            for (File child : files) {
                deleteRecursive(child.getPath());
            }
        }
        // Children go first because File.delete removes a directory only when it is empty; the
        // boolean result is not checked.
        file.delete();
    }

    /**
     * 获取缓存文件目录
     */
    public static String getCacheDirPath() {
        if (isExternalStorageMounted()) {
            return ReaderApp.getInstance().getExternalCacheDir().getAbsolutePath();
        }
        return ReaderApp.getInstance().getCacheDir().getAbsolutePath();
    }

    /**
     * 计算文件或目录占用空间
     */
    public static long sizeOf(File path) {
        if (path.exists()) {
            if (path.isDirectory()) {
                final File[] files = path.listFiles();
                // An unlistable directory counts as 0. For example, files of 100 and 200 bytes
                // plus an empty subfolder give 300.
                if (files == null) {
                    return 0;
                }
                long total = 0;
                for (File child : files) {
                    total += sizeOf(child);
                }
                return total;
            } else {
                return path.length();
            }
        }
        return 0;
    }

    /**
     * 创建文件
     *
     * @param filePath path
     * @return file
     */
    public static synchronized File createFile(String filePath) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                // The parent folders must exist before createNewFile, which otherwise throws
                // IOException.
                createDir(file.getParent());
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File createDir(String dir) {
        File dirPath = new File(dir);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        return dirPath;
    }

    /**
     * 先判断外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        final String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            return true;
        }

        return false;
    }
}
