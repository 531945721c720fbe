/*
 * Appends timestamped lines to a text file in the public Downloads directory and restarts the file
 * once it passes 10 MB. writeLog finds the file, formats the current time through a one-entry
 * cache, and appends one CRLF-terminated line on the calling thread.
 */
package com.valvavia.sly.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 本地日志记录器
 */
public class FileLogger {
    public static final boolean DEBUG = false;

    public static final String DATE_PATTERN = "yy-MM-dd HH:mm:ss.SSS";
    public static final Date reusableDate = new Date();
    public static DateFormat dateFormat;
    public static final Executor writeExecutor = Executors.newSingleThreadExecutor();;
    public static long lastFormattedTime;
    public static String lastFormatted;

    public static String formatTime(long millis) {
        // One-entry cache: a second call with the same millisecond returns the stored string
        // without formatting again. The formatter is created lazily with the device's default
        // locale.
        if (millis == lastFormattedTime) return lastFormatted;
        reusableDate.setTime(millis);
        lastFormattedTime = millis;
        if (dateFormat == null)
            dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        lastFormatted = dateFormat.format(reusableDate);
        return lastFormatted;
    }

    public static File getLogFile() {
        // Returns null when external storage is not emulated, and writeLog then skips the write.
        if (!Environment.isExternalStorageEmulated()) return null;

        File backupPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (backupPath != null && !backupPath.exists()) backupPath.mkdirs();

        return new File(backupPath, "app_logs.txt");
    }

    public static boolean hasStoragePermission(Context ctx) {
        // Below API 23 permissions are granted at install time, so true is returned without
        // checking. Otherwise both the write and the read storage permissions must be granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public static void writeLog(String msg) {
        File logFile = getLogFile();
        if (logFile == null) return;
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. Past it, the file is deleted so the
        // next append starts an empty file.
        if (logFile.length() > 10 * 1024 * 1024) { // 大于10M的文件，删除重新保存
            if (logFile.delete()) {
                logFile = getLogFile();
            }
        }

        try (FileWriter writer = new FileWriter(logFile, true);
             BufferedWriter buffered = new BufferedWriter(writer)) {
            buffered.write(formatLine(formatTime(System.currentTimeMillis()), msg));
            buffered.close();
            writer.close();
        } catch (IOException e) {
            // On any write failure the log file is removed.
            logFile.delete();
        }
    }

    public static String formatLine(String time, String msg) {
        // For time T and msg "x" this gives "[T]: x\r\n".
        return "[" + time + "]: " + msg + "\r\n";
    }

    public static void report(String msg) {
    }
}
