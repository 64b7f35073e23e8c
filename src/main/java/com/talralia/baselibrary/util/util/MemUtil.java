/*
 * Reports storage and RAM figures. Disk figures come from StatFs on the data, external storage and
 * root directories, multiplying block size by the total or available block count. RAM comes from
 * the MemTotal line of /proc/meminfo or from ActivityManager's free memory. Most methods returning
 * long use ERROR (-1) on failure. The storage string methods join Formatter's human-readable size
 * with raw numbers using " | ".
 */
package com.talralia.baselibrary.util.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MemUtil {

    /**
     * 出错时的返回值
     */
    private static final int ERROR = -1;

    /**
     * data 目录的总空间
     */
    public static long getDataDir() { // 系统总内存
        // Gives the total bytes of the data partition. The int block count is widened to long by
        // the long block size, so 1,000,000 blocks of 4096 bytes give 4,096,000,000. Any Throwable
        // returns ERROR.
        long total = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            int blockCount = statFs.getBlockCount();
            total = blockCount * blockSize;

        } catch (Throwable e) {
            e.printStackTrace();
            return ERROR;
        }
        return total;
    }


    /**
     * data 目录的可用空间
     */
    public static long getDataDirAvail() { // 系统可用内存
        // Counts only the blocks available to the app, multiplied by the block size; any Throwable
        // returns ERROR (-1), so callers must check for a negative value.
        long available = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            int availableBlocks = statFs.getAvailableBlocks();
            available = blockSize * availableBlocks;
        } catch (Throwable e) {
            e.printStackTrace();
            return ERROR;
        }
        return available;
    }


    /**
     * 判断SD卡上的空间
     */
    public static String getExternalStorage(Context context) { // SDCard总内存


        // 取得sdcard文件路径

        File pathFile = Environment.getExternalStorageDirectory();
        // This is not wrapped in try, so a StatFs failure propagates to the caller; the result
        // reads formatted size, total bytes, block count and block size, separated by pipes.
        StatFs statFs = new StatFs(pathFile.getPath());

        // 总大小、扇区个数和扇区大小 Byte

        String totalSize = Formatter.formatFileSize(context, (long) statFs.getBlockSize() * statFs.getBlockCount());

        String totalBytes = "" + ((long) statFs.getBlockSize() * statFs.getBlockCount());

        String blockCount = "" + (statFs.getBlockCount());

        String blockSize = "" + (statFs.getBlockSize());

        return totalSize + "  | " + totalBytes + " | " + blockCount + " | " + blockSize;
    }


    /**
     * 判断SD卡上的可用空间
     */
    public static String getExternalStorageAvail(Context context) {//SDCard可用内存
        // Stays "0" when anything throws; otherwise it holds the free space formatted and raw
        // twice, first from the int block values and then from their long copies.
        String sdcardSize = "0";
        try {

            File path = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(path.getPath());
            // 获取单个数据块的大小(Byte)
            int blockSize = sf.getBlockSize();
            // 空闲的数据块的数量
            int freeBlocks = sf.getAvailableBlocks();
            long blockSizeLong = sf.getBlockSize();
            long freeBlocksLong = sf.getAvailableBlocks();
            // 返回SD卡空闲大小
            sdcardSize = Formatter.formatFileSize(context.getApplicationContext(), (blockSize * freeBlocks)) + " | " + (blockSize * freeBlocks) + "  " + Formatter.formatFileSize(context.getApplicationContext(), (blockSizeLong * freeBlocksLong)) + " | " + (blockSizeLong * freeBlocksLong);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sdcardSize;

    }


    /**
     * 判断SDCard的容量 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     */
    public static String getSDCardSize(Context context) {
        String sdcardSize = "0";
        // Returns "0" unless external storage is mounted; the mounted result has the same four
        // pipe-separated fields as getExternalStorage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 取得sdcard文件路径
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
                    .getPath());
            // 获取系统里面一个扇区的大小 Byte
            long blockSize = statFs.getBlockSize();
            // 扇区的个数
            long blockCount = statFs.getBlockCount();

            sdcardSize = Formatter.formatFileSize(context, (blockCount * blockSize)) + " | " + (blockCount * blockSize) + "  | " + blockCount + " | " + blockSize;
        }
        return sdcardSize;

    }


    /**
     * 判断系统空间
     */
    public static String getSystemSizeRootDir(Context context) { //系统总内存
        String systemSize = null;
        StatFs statFs;
        // Measures the root (system) directory, giving "formatted | bytes" of its total size.
        File path = Environment.getRootDirectory();
        statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        systemSize = Formatter.formatFileSize(context.getApplicationContext(), (blockCount * blockSize)) + " | " + (blockCount * blockSize);

        return systemSize;
    }

    /**
     * 判断系统空间的可用空间
     */
    public static String getSystemSizeRootDirAvail(Context context) { //系统可用内存
        String systemSize = null;
        StatFs statFs;
        // Same layout as getSystemSizeRootDir, but counts only available blocks.
        File path = Environment.getRootDirectory();
        statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        systemSize = Formatter.formatFileSize(context.getApplicationContext(), (availableBlocks * blockSize)) + " | " + (availableBlocks * blockSize);
        return systemSize;
    }


    /**
     * 获得手机自身的总内存 MemTotal
     */
    public static String getMeminfo() {
        BufferedReader br;
        long memTotal = 0;
        String memStr;
        try {

            br = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // Takes the first line of /proc/meminfo, which is MemTotal, and its second
            // whitespace-separated field, the kB count.
            memStr = br.readLine().split("\\s+")[1];
            br.close();

            // Converts kB to MB rounding up, e.g. 3809876 / 1024 = 3720.58 becomes 3721, giving
            // "3721MB"; any exception leaves "0MB".
            memTotal = memStr != null ? (int) Math.ceil(Float.parseFloat(memStr) / 1024) : 0;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return memTotal + "MB";
    }


    /**
     * 取得MemTotal行数据(手机内存)
     */
    public static long getMeminfo2(Context context) {
        long memTotal = 0;
        long memMb = 0;

        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fr, 8192);
            String[] memTotalStr = reader.readLine().split("\\s+"); //以一个或多个空格作为分隔符
            // Reads the same MemTotal kB value as getMeminfo but rounds down: 3809876 kB times
            // 1024 is 3,901,313,024 bytes, and dividing twice by 1024 gives 3720.
            memTotal = Long.parseLong(memTotalStr[1]);
            long KB = 1024;
            memTotal = memTotal * KB;
            memMb = memTotal / KB / KB;
            reader.close();
        } catch (IOException e) {
            // Only IOException is caught, so a non-numeric field throws NumberFormatException to
            // the caller.
            memMb = 0;
        }

        return memMb;
    }


    /**
     * android获取当前可用内存大小
     */
    public static long getavailMem(Context context) {
        long availMem = ERROR;
        try {

            ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            mgr.getMemoryInfo(outInfo);
            long KB = 1024;
            // availMem is in bytes, and integer division gives whole MB, e.g. 1,610,612,736
            // becomes 1536; a failure leaves ERROR.
            availMem = outInfo.availMem / KB / KB;

        } catch (Exception e) {

        }

        return availMem;


    }

}
