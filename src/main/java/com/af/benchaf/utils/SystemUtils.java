/*
 * Collects device facts for display: screen size in pixels, total RAM and internal storage rounded
 * to marketed sizes, CPU core groups from sysfs, app icons as bitmaps, and a cached record parsed
 * from a JSON file. The methods keep no shared state and read the system afresh on each call.
 * readToString is the common file reader behind getPhoneData and getCPUCoreInfo, and it returns
 * whatever text it managed to read, possibly empty, rather than throwing. Failures show up as
 * values such as "NA", "-1", null or an empty map.
 */
package com.af.benchaf.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.af.benchaf.beans.CPUCoreBeans;
import com.af.benchaf.beans.LocalDataCacheBean;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

public class SystemUtils {

    private static final String TAG = "SystemUtils";

    /**
     * Height comes first, so a 1080 by 2340 portrait display gives "2340x1080". The metrics follow
     * the current orientation, so the two numbers swap in landscape.
     */
    public static String getScreenResolving(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return String.format(Locale.CHINA, "%dx%d", screenHeight, screenWidth);
    }

    /**
     * Nothing is read until subscription. A missing or unreadable file reads as an empty string,
     * Gson returns null for it, and Observable.just refuses null, so the stream then ends with an
     * error instead of an item.
     */
    public static Observable<LocalDataCacheBean> getPhoneData(String phoneDataFilePath) {
        return Observable.just(new File(phoneDataFilePath)).
                flatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        return Observable.just(SystemUtils.readToString(file.getAbsolutePath()));
                    }
                }).flatMap(new Function<String, ObservableSource<LocalDataCacheBean>>() {
                    @Override
                    public ObservableSource<LocalDataCacheBean> apply(String json) throws Exception {
                        LocalDataCacheBean localDataCacheBean = new Gson().fromJson(json, LocalDataCacheBean.class);
                        return Observable.just(localDataCacheBean);
                    }
                });
    }

    /**
     * Returns the rounded gigabyte figure from getTotalMemory, such as "6". It gives "-1" when no
     * size matches and "NA" when /proc/meminfo cannot be read.
     */
    public static String getRamInfo(Context context) {
        return getTotalMemory(context).replace("KB", "GB");
    }

    /**
     * The first line of /proc/meminfo has the form "MemTotal: <n> kB", so after splitting on
     * whitespace tokens[1] is the size in kB. Dividing by 1024 twice gives GiB: 5,767,168 kB
     * becomes 5.5, which getRealMemory turns into 6. Only IOException is caught, so a number that
     * does not parse propagates to the caller.
     */
    private static String getTotalMemory(Context context) {
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] tokens;
        long totalMemoryKb = 0;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 8192);
            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
            tokens = firstLine.split("\\s+");
            for (String num : tokens) {
                Log.i(firstLine, num + "\t");
            }
            totalMemoryKb = Integer.parseInt(tokens[1]);// 获得系统总内存，单位是KB
            Log.d(TAG, "--> totalMemoryKb = " + totalMemoryKb);
            bufferedReader.close();
            return String.valueOf(getRealMemory(totalMemoryKb * 1.0f / 1024 / 1024));
        } catch (IOException e) {
        }
        return "NA";
    }

    /**
     * Returns the first i from 0 to 32 with ram < i <= ram + 1, which rounds ram up, with whole
     * values going one higher: 3.6 gives 4 and 3.0 also gives 4. Any value of 32 or more returns
     * -1.
     */
    private static int getRealMemory(float ram) {
        for (int i = 0; i <= 32; i++) {
            float value = i - ram;
            if (value > 0 && value <= 1) {
                // A result of 5 is reported as 6, so 4.3 gives 6.
                if (i == 5) {
                    return 6;
                }
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the smallest listed size strictly above rom: 57 gives 64 and 64 gives 128, while
     * 1024 or more gives -1.
     */
    private static int getRealROM(float rom) {
        int[] chips = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024};
        for (int i = 0; i < chips.length; i++) {
            if (chips[i] > rom) {
                return chips[i];
            }
        }
        return -1;
    }

    /**
     * Measures the partition behind Environment.getDataDirectory. Block size and count are longs
     * before multiplying, so large partitions do not overflow int. The long division then
     * truncates, so 57.9 GiB becomes 57 before getRealROM rounds it up to 64.
     */
    public static String getInternalToatalSpace(Context context) {
        File path = Environment.getDataDirectory();
        String path2 = path.getPath();
        StatFs stat = new StatFs(path2);
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();

        return String.valueOf(getRealROM(totalBlocks * blockSize / 1024 / 1024 / 1024));
    }

    /**
     * On API 26 and later, adaptive icons are flattened into a bitmap. On earlier versions only a
     * BitmapDrawable icon yields a bitmap, and any other icon gives null, as does a package that
     * is not installed.
     */
    public synchronized static Bitmap getBitmap(Context context,String packageName) {

        // The method is synchronized on the class, so concurrent icon loads run one at a time.
        android.content.pm.ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An app that is not installed has no icon.
            return null;
        }

        Drawable drawable = packageManager.getApplicationIcon(applicationInfo);


        // AdaptiveIconDrawable exists only from API 26, so only that branch may test for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getBitmapByDrawableO(drawable);
        }
        return getBitmapByDrawable(drawable);

    }

    /**
     * Returns the bitmap backing the drawable, or null for any other drawable type.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap getBitmapByDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * Adaptive icons are drawn background first and foreground on top, into an ARGB_8888 bitmap of
     * the layers' intrinsic size, which keeps transparency. No launcher mask is applied, so the
     * result shows the full unmasked layers.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Bitmap getBitmapByDrawableO(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof AdaptiveIconDrawable) {
            AdaptiveIconDrawable icon = (AdaptiveIconDrawable) drawable;
            Drawable[] drs = new Drawable[2];
            drs[0] = icon.getBackground();
            drs[1] = icon.getForeground();
            LayerDrawable ld = new LayerDrawable(drs);
            Bitmap bitmap = Bitmap.createBitmap(ld.getIntrinsicWidth(), ld.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            ld.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            ld.draw(canvas);
            return bitmap;
        }
        return null;
    }




    public static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * The height reported here can leave out the navigation bar, so getDaoHangHeight is added
     * back; devices without a navigation bar add 0.
     */
    public static int getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c
                .getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        return (height + getDaoHangHeight(c));
    }

    /**
     * Both resources are looked up by name in the framework, and an identifier of 0 means the name
     * does not exist, which yields 0 here. The flag reflects the device configuration, not whether
     * the bar is shown right now.
     */
    public static int getDaoHangHeight(Context context) {
        // 通过系统资源名获取导航栏高度
        int resultId = 0;

        int rid = context.getResources()
                .getIdentifier("config_showNavigationBar", "bool", "android");
        // When config_showNavigationBar exists and is true, the navigation bar height is returned
        // in pixels.
        if (rid != 0 && context.getResources().getBoolean(rid)) {
            resultId = context.getResources().getIdentifier("navigation_bar_height","dimen", "android");
            return context.getResources().getDimensionPixelSize(resultId);
        } else
            return 0;
    }

    /**
     * Each policyN directory under /sys/devices/system/cpu/cpufreq describes one group of cores
     * that share a clock; affected_cpus lists those cores and cpuinfo_max_freq gives their top
     * frequency. The TreeSet orders the beans by CPUCoreBeans' own ordering, and beans that
     * compare equal collapse into one. The LinkedHashMap keeps that order when it maps each policy
     * name to its core list. If the directory is absent, the map is empty.
     */
    public static Map<String, String> getCPUCoreInfo() {
        Map<String, String> cpuCoreInfoMap = new LinkedHashMap<>();
        TreeSet<CPUCoreBeans> cpuCoreInfoSet = new TreeSet<>();
        File pathF = new File("/sys/devices/system/cpu/cpufreq");
        if (pathF.isDirectory()) {
            File[] allFiles = pathF.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName().startsWith("policy");
                }
            });
            for (File f : allFiles) {
                File[] coreFiles = f.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return TextUtils.equals(pathname.getName(), "affected_cpus") ||
                                TextUtils.equals(pathname.getName(), "cpuinfo_max_freq");
                    }
                });
                CPUCoreBeans cpuCoreInfo = new CPUCoreBeans();
                cpuCoreInfo.setPolicy(f.getName());
                for (File sf : coreFiles) {
                    if (TextUtils.equals(sf.getName(), "affected_cpus")) {
                        // Stores the core numbers as one string, for example "0 1 2 3".
                        String coreStr = readToString(sf.getAbsolutePath()).replace("\n","");
                        cpuCoreInfo.setAllCore(coreStr);
                    }
                    if (TextUtils.equals(sf.getName(), "cpuinfo_max_freq")) {
                        String hzStr = readToString(sf.getAbsolutePath()).replace("\n","");
                        Log.d(TAG, "--> s = ---" + hzStr + "---");
                        cpuCoreInfo.setMaxFrequency(StringUtils.s2L(hzStr));
                    }
                }
                cpuCoreInfoSet.add(cpuCoreInfo);
            }
            Log.d(TAG, "--> set = " + cpuCoreInfoSet);
            for (CPUCoreBeans cpuCoreBeans : cpuCoreInfoSet) {
                cpuCoreInfoMap.put(cpuCoreBeans.getPolicy(), cpuCoreBeans.getAllCore());
            }
        }

        return cpuCoreInfoMap;
    }

    /**
     * Joins the file's lines with no separator, so "a\nb\n" becomes "ab", and echoes each line to
     * standard output. The return inside finally hands back the text read so far on any failure
     * and discards the exception, so a missing file gives an empty string.
     */
    public static String readToString(String fileName) {
        String str = "";
        StringBuffer stringBuffer = new StringBuffer("");
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader(fileName);
            bufferedReader = new BufferedReader(fileReader);

            while ((str = bufferedReader.readLine()) != null) {
                stringBuffer.append(str);
                System.out.println(str);
            }
            bufferedReader.close();
            fileReader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // whatever happens, return what has been read so far
            return stringBuffer.toString();
        }
    }
}
