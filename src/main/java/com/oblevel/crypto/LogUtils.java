/*
 * Wraps the Orhanobut Logger behind static level methods gated by the enabled flag, and appends
 * raw text lines to two files in the external storage root. The level methods replace a null or
 * blank tag with TAG, but only debug passes it on through Logger.t(tag). Both append methods
 * create the file if absent, then open it in append mode and write one line.
 */
package com.oblevel.crypto;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtils {

    static String TAG = "LogUtils";
    /**
     * Every level method checks this flag; nothing in this class changes it.
     */
    private static boolean enabled = true;

    public static void info(String msg) {
        if (enabled) {
            com.orhanobut.logger.Logger.i(msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            if (tag == null || "".equalsIgnoreCase(tag.trim())) {
                tag = TAG;
            }
            com.orhanobut.logger.Logger.t(tag).d(msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            if (tag == null || "".equalsIgnoreCase(tag.trim())) {
                tag = TAG;
            }
            com.orhanobut.logger.Logger.v(msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            if (tag == null || "".equalsIgnoreCase(tag.trim())) {
                tag = TAG;
            }
            com.orhanobut.logger.Logger.w(msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            if (tag == null || "".equalsIgnoreCase(tag.trim())) {
                tag = TAG;
            }
            com.orhanobut.logger.Logger.e(msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (enabled) {
            if (tag == null || "".equalsIgnoreCase(tag.trim())) {
                tag = TAG;
            }
            com.orhanobut.logger.Logger.wtf(msg, new Object[0]);
        }
    }


    public static void appendSleepData(String data) {
        File file = new File(Environment.getExternalStorageDirectory() + "/Kitfit_sleep_byte_data.txt");

        // The result of createNewFile is logged. An IOException is printed and ignored, so the
        // write below still runs.
        if (!file.exists()) {
            try {
                info("create file status >>>>>> " + file.createNewFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String str = data + "\n";
        FileWriter fileWriter = null;
        try {
            // The true argument opens the file in append mode, so each call adds one line after
            // earlier data; FileWriter uses the platform default charset.
            fileWriter = new FileWriter(file.getAbsolutePath(), true);
            fileWriter.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    public static void appendSportData(String data) {
        // Same steps as appendSleepData, but with a different file name in the same directory.
        File file = new File(Environment.getExternalStorageDirectory() + "/kitfit_sport_byte_data.txt");

        if (!file.exists()) {
            try {
                info("create file status >>>>>> " + file.createNewFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String str = data + "\n";
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file.getAbsolutePath(), true);
            fileWriter.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
