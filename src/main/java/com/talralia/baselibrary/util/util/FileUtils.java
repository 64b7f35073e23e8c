package com.talralia.baselibrary.util.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Creates the file and its missing parent folders; true when the file exists afterwards.
     */
    public static boolean createOrExistsFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes everything inside the folder, keeping the folder; true when all went.
     */
    public static boolean deleteAllInDir(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        boolean ok = true;
        if (files != null) {
            for (File file : files) {
                ok &= delete(file);
            }
        }
        return ok;
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            deleteAllInDir(file.getPath());
        }
        return file.delete();
    }
}
