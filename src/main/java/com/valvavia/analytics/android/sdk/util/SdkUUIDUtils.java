/*
 * Produces a stable device identifier by SHA-1 hashing an OAID, the Android ID or the build
 * fingerprint, tried in that order, and keeps the result in memory, in SharedPreferences and in a
 * file on external storage. getUUID checks those three stores first and builds a new value only
 * when all of them are empty. When no OAID is known, it starts an asynchronous DeviceID lookup and
 * also posts a two-second fallback to the main thread, and a shared map lets only the first of
 * these paths deliver the result. getOiad fetches just the OAID, through memory, preferences and
 * the same lookup. Every path shares the instance fields m_oaid and m_strUUID, and file writes run
 * on a background thread only where the storage permission check allows.
 */
package com.valvavia.analytics.android.sdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valvavia.analytics.android.sdk.IOAIDGetter;
import com.valvavia.analytics.android.sdk.IUUIDGetter;
import com.valvavia.analytics.android.sdk.SALog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

@SuppressLint("MissingPermission")
public class SdkUUIDUtils {

    /**
     * Built from the static BASE_PATH when the instance is constructed, so reassigning BASE_PATH
     * later does not move the file an existing instance reads or writes.
     */
    private String m_str_File_Path = BASE_PATH + UUID_FILE_NAME;
    private String ENCODE = "UTF-8";

    /**
     * Holds the last OAID that passed validation or was loaded from preferences; getUUID reads it
     * to skip the lookup, and buildUUIDWithOaid overwrites it.
     */
    private String m_oaid;
    /**
     * Memory cache of the identifier; once it is non-empty, both getUUID overloads return it
     * without touching preferences or the file.
     */
    private String m_strUUID;
    /**
     * Set by createFile and used by writeToFile; it is set back to null when file creation throws.
     */
    public File file = null;
    // 单例实例
    public static SdkUUIDUtils sdkUUIDUtils = null;
    /**
     * Bound to the main looper, so the timeout fallback in getUUID runs on the main thread
     * whatever thread the caller used.
     */
    private Handler sUUIDGeneratedHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the callback's hashCode as a string; the value records whether a UUID has been
     * delivered for that request, and the atomic replace(false, true) lets only one of the
     * success, error and timeout paths go on.
     */
    private ConcurrentHashMap<String, Boolean> hasUUIDGeneratedMap = new ConcurrentHashMap<>();

    // UUID 缓存文件名
    private static final String UUID_FILE_NAME = "analytics.db";
    private static final String TAG = SdkUUIDUtils.class.getSimpleName();

    /**
     * get singleton instance of {@link SdkUUIDUtils},this is singleton
     *
     * @return
     */
    public static SdkUUIDUtils getInstance() {
        // Creates the instance on the first call and returns the stored instance after that.
        if (sdkUUIDUtils == null) {
            sdkUUIDUtils = new SdkUUIDUtils();
        }

        return sdkUUIDUtils;
    }

    /**
     * Never returns null: a null or empty OAID comes back as an empty string.
     */
    public String getOaid() {

        if (TextUtils.isEmpty(m_oaid)) {
            return "";
        }

        return m_oaid;
    }

    /**
     * Tries memory, then SharedPreferences, then the DeviceID lookup. The callback is never called for
     * a null context, an all-zero OAID or a lookup error.
     */
    public void getOiad(Context context, final IOAIDGetter oaidGetter) {

        if (!TextUtils.isEmpty(m_oaid)) {
            SALog.d("AppTrack SDK", "memory 中读取到oaid = " + m_oaid);
            if (oaidGetter != null) {
                oaidGetter.onOAIDGetComplete(m_oaid);
            }

            return;
        }
        if (context == null) {
            return;
        }

        String oaid = null;
        try {
            // A failure to read preferences is swallowed, so the method falls through to the
            // DeviceID lookup.
            oaid = MSharedPreferenceHelper.getInstance(context).getStr("key_o_a_i_d_new");
        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(oaid)) {
            SALog.d("AppTrack SDK", "sp 中读取到oaid = " + oaid);
            m_oaid = oaid;
            if (oaidGetter != null) {
                oaidGetter.onOAIDGetComplete(oaid);
            }
            return;
        }

        // A valid result is saved under the same preference key read above, so later calls with an
        // empty memory cache return it without a new lookup.
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {

                if ("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(result) ||
                        "00000000000000000000000000000000".equalsIgnoreCase(result)) {
                    SALog.i(TAG, "oaid is invalid");
                    return;
                }
                m_oaid = result;
                try {
                    MSharedPreferenceHelper.getInstance(context).saveStr("key_o_a_i_d_new", result);
                } catch (Exception e) {
                }

                SALog.d("AppTrack SDK", "oaid onOAIDGetComplete 获取o_a_i_d result = " + result);
                if (oaidGetter != null) {
                    oaidGetter.onOAIDGetComplete(result);
                }

            }

            // Errors are only logged; the caller's callback receives nothing in this case.
            @Override
            public void onOAIDGetError(Exception error) {
                try {
                    if (error != null) {
                        SALog.d("AppTrack SDK", "oaid onOAIDGetError error = " + error.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads only the memory cache and never loads from preferences or the file, so it returns an
     * empty string until the callback-based overload has filled m_strUUID.
     */
    public String getUUID() {

        if (!TextUtils.isEmpty(m_strUUID)) {
            return m_strUUID;
        }

        return "";
    }

    /**
     * 仅当当前 oaid 为空或无效、且传入的 oaid 有效时才更新
     *
     * @param oaid
     */
    public void setM_oaid(String oaid) {

        // A valid OAID already held always wins, so later calls cannot replace it.
        if (!TextUtils.isEmpty(m_oaid) && !isOaidInvalid(m_oaid)) {
            return;
        }

        if (isOaidInvalid(oaid)) {
            return;
        }

        m_oaid = oaid;

    }

    /**
     * Treats null, empty and the two all-zero forms as invalid; setM_oaid and the lookup callback
     * in getUUID both use it.
     */
    private boolean isOaidInvalid(String oaid) {
        return TextUtils.isEmpty(oaid) ||
                "00000000-0000-0000-0000-000000000000".equalsIgnoreCase(oaid) ||
                "00000000000000000000000000000000".equalsIgnoreCase(oaid);
    }

    /**
     * Resolves the identifier from memory, preferences, the file, a known OAID and finally a
     * DeviceID lookup with a timeout. The first hit goes to uuidGetter and is written back to the
     * stores that lacked it. uuidGetter must not be null, since the early paths call it without a
     * check.
     */
    public void getUUID(final Context context, final IUUIDGetter uuidGetter) {

        if (!TextUtils.isEmpty(m_strUUID)) {
            uuidGetter.onUUIDGetComplete(m_strUUID);
            return;
        }


        final String uuid = MSharedPreferenceHelper.getInstance(context).getStr("key_uuid");

        if (!TextUtils.isEmpty(uuid)) {
            SALog.d("AppTrack SDK", "uuid sp获取uuid result = " + uuid);
            m_strUUID = uuid;
            uuidGetter.onUUIDGetComplete(uuid);
            // Preferences already had the value, so only the file copy is refreshed, on a
            // background thread.
            cacheUUIDToFileAsync(context, m_strUUID);
            return;
        }

        // 从file中去读取
        System.out.println("read file start time:" + System.currentTimeMillis());
        // Reads external storage synchronously on the caller's thread; the result is null when the
        // permission check fails or the file cannot be read.
        m_strUUID = readFromFile(context);
        System.out.println("read file end time:" + System.currentTimeMillis());

        if (!TextUtils.isEmpty(m_strUUID)) {
            // Copies the file value back into preferences, so the next call after a restart stops
            // at the preferences step.
            MSharedPreferenceHelper.getInstance(context).saveStr("key_uuid", m_strUUID);
            uuidGetter.onUUIDGetComplete(m_strUUID);
            return;
        }


        // An OAID already held in memory lets the UUID be built and delivered synchronously, with
        // no lookup.
        if (!TextUtils.isEmpty(m_oaid)) {
            m_strUUID = buildUUID(context, m_oaid);
            cacheUUID(context, m_strUUID);
            uuidGetter.onUUIDGetComplete(m_strUUID);
        } else {

            try {
                // The entry starts as false. Both DeviceID callbacks set it to true, and the delayed
                // fallback checks it to decide whether to build a UUID itself.
                hasUUIDGeneratedMap.put(uuidGetter.hashCode() + "", false);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    // An invalid result is not stored, but it still reaches buildUUID below, where
                    // buildUUIDWithOaid rejects it and the Android ID or build fingerprint is
                    // hashed instead.
                    if (!isOaidInvalid(result)) {
                        m_oaid = result;

                        try {
                            MSharedPreferenceHelper.getInstance(context).saveStr("key_o_a_i_d_new", result);
                        } catch (Exception e) {
                        }
                    }

                    // If the 2 s fallback has already produced the UUID, this callback stops here.
                    if (!hasUUIDGeneratedMap.replace(uuidGetter.hashCode() + "", false, true)) {
                        return;
                    }

                    m_strUUID = buildUUID(context, result);
                    cacheUUID(context, m_strUUID);

                    SALog.d("AppTrack SDK", "uuid onOAIDGetComplete oaid = " + m_oaid + " m_strUUID = " + m_strUUID);
                    uuidGetter.onUUIDGetComplete(m_strUUID);

                    try {
                        hasUUIDGeneratedMap.put(uuidGetter.hashCode() + "", true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    if (!hasUUIDGeneratedMap.replace(uuidGetter.hashCode() + "", false, true)) {
                        return;
                    }
                    // With no OAID available, buildUUID starts from the Android ID.
                    m_strUUID = buildUUID(context, null);
                    cacheUUID(context, m_strUUID);

                    SALog.d("AppTrack SDK", "uuid onOAIDGetError 获取oaid m_strUUID = " + m_strUUID);

                    uuidGetter.onUUIDGetComplete(m_strUUID);

                    try {
                        hasUUIDGeneratedMap.put(uuidGetter.hashCode() + "", true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });

            if (sUUIDGeneratedHandler != null) {
                try {
                    // 超时后若仍未生成，则用当前已知信息生成 uuid
                    sUUIDGeneratedHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Starts as true, so an exception from the map lookup skips building a
                            // fallback UUID.
                            boolean hasGenerated = true;
                            try {
                                // If the entry is missing or already true, replace gives false and
                                // hasGenerated stays true, so no fallback UUID is built.
                                hasGenerated = !hasUUIDGeneratedMap.replace(uuidGetter.hashCode() + "", false, true);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            try {
                                if (hasGenerated) {
                                    SALog.d("AppTrack SDK", "uuid DeviceID.getOAID hasGenerated return");
                                    return;
                                }

                                // Uses m_oaid as it stands after two seconds; if it is still
                                // empty, the Android ID or the build fingerprint is hashed.
                                m_strUUID = buildUUID(context, m_oaid);
                                cacheUUID(context, m_strUUID);

                                SALog.d("AppTrack SDK", "uuid 获取超时 oaid   = " + m_oaid + " m_strUUID =" + m_strUUID);

                                if (uuidGetter != null) {
                                    uuidGetter.onUUIDGetComplete(m_strUUID);
                                }
                            } catch (Throwable throwable) {

                                // Even when building or caching throws, the caller receives
                                // whatever m_strUUID holds at that moment, which may be null.
                                if (uuidGetter != null) {
                                    uuidGetter.onUUIDGetComplete(m_strUUID);
                                }

                            }
                        }
                    }, 2 * 1000);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }


        }

    }

    /**
     * build uuid
     *
     * @param context
     * @param oaid
     * @return
     */
    private String buildUUID(Context context, String oaid) {
        // Returns the first non-empty hash of the three sources; for example, an empty OAID plus
        // an Android ID that is rejected leads to the build fingerprint hash.
        String uuid = buildUUIDWithOaid(context, oaid);

        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        uuid = buildUUIDWithAndroidId(context);
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }

        uuid = buildUUIDWithBuildInfo(context);

        return uuid;
    }

    /**
     * build uuid with oaid
     *
     * @param context
     * @param oaid
     * @return
     */
    private String buildUUIDWithOaid(Context context, String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            SALog.i(TAG, "oaid is null");
            return null;
        }

        if ("00000000-0000-0000-0000-000000000000".equalsIgnoreCase(oaid) ||
                "00000000000000000000000000000000".equalsIgnoreCase(oaid)) {
            SALog.i(TAG, "oaid is invalid");
            return null;
        }
        // Accepting an OAID here also updates the memory cache and preferences, so building a UUID
        // changes state beyond its return value.
        m_oaid = oaid;
        String uuid = null;
        try {
            // An exception while hashing is logged and null is returned, which makes buildUUID
            // fall through to the Android ID.
            uuid = bytesToHex(getHashByString(m_oaid));
            SALog.i(TAG, "build uuid with oaid success");
            MSharedPreferenceHelper.getInstance(context).saveStr("key_o_a_i_d_new", m_oaid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uuid;
    }

    private String buildUUIDWithAndroidId(Context context) {
        String uuid = null;
        try {
            final String id = DeviceUtil.getAndroid(context);
            // The literal string "null" is rejected along with empty values.
            if (TextUtils.isEmpty(id) || "null".equalsIgnoreCase(id)) {
                SALog.i(TAG, "androidId is null");
                return null;
            }

            if ("0000000000000000".equalsIgnoreCase(id)) {
                SALog.i(TAG, "androidId is invalid");
                return null;
            }

            uuid = bytesToHex(getHashByString(id));
            SALog.i(TAG, "build uuid with androidId success");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uuid;
    }

    /**
     * Last resort with no rejection checks; it returns null only when reading the fingerprint or
     * hashing it throws, for example on a null fingerprint.
     */
    private String buildUUIDWithBuildInfo(Context context) {
        String uuid = null;
        try {
            String buildFingerPrint = BuildUtils.getBuildFingerPrint();
            uuid = bytesToHex(getHashByString(buildFingerPrint));
            SALog.i(TAG, "build uuid with build info success");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uuid;
    }

    /**
     * Returns the 20-byte SHA-1 digest of the UTF-8 bytes; a null msg throws, and the catch only
     * rethrows.
     */
    private static byte[] getHashByString(String msg) throws Exception {
        try {
            MessageDigest msgDigester = MessageDigest.getInstance("SHA1");
            msgDigester.reset();
            msgDigester.update(msg.getBytes("UTF-8"));
            byte[] byteDigest = msgDigester.digest();
            return byteDigest;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * byte to hex
     *
     * @param bytes
     * @return
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        // 把数组每一字节换成两位16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps a negative byte into 0 to 255; for example, byte -1 becomes
            // 255 and prints as "ff".
            digital = bytes[i] & 0xff;

            String hexstr = Integer.toHexString(digital);
            // Single-digit values get a leading zero so that every byte takes two characters: 10
            // gives "a", written as "0a", so a SHA-1 digest yields 40 characters.
            if (hexstr.length() == 1) {
                md5str.append("0").append(hexstr);
            } else {
                md5str.append(hexstr);
            }

        }

        // Upper-casing turns "0aff" into "0AFF"; the fixed locale keeps the result the same
        // whatever the device's default locale is.
        return md5str.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * cache uuid
     *
     * @param context
     * @param uuid
     */
    private void cacheUUID(Context context, String uuid) {
        // Preferences are written synchronously and the file asynchronously, so the preferences
        // copy exists when this method returns while the file copy may not yet.
        SALog.i(TAG, "cache uuid ");
        MSharedPreferenceHelper.getInstance(context).saveStr("key_uuid", uuid);
        cacheUUIDToFileAsync(context, uuid);
    }

    private void cacheUUIDToFileAsync(final Context context, final String uuid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locks the instance so that concurrent writers do not interleave deleting,
                // recreating and writing through the shared file field.
                synchronized (SdkUUIDUtils.this) {
                    createFile(context, m_str_File_Path);
                    writeToFile(context, uuid);
                }
            }
        }).start();
    }

    /**
     * write to file
     *
     * @param context
     * @param content
     */
    private void writeToFile(Context context, String content) {
        if (!checkStoragePermission(context)) {
            return;
        }

        BufferedWriter output = null;
        try {
            // Opens in append mode, but createFile has just emptied the file, so the file ends up
            // holding only this one line; an exception from a null file is caught below.
            output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), ENCODE), 2048);
            output.write((new StringBuffer().append(content + "\n").toString()));
        } catch (Exception e) {
            SALog.i(TAG, "<writeToFile> exception:" + e.toString());
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * read from file
     *
     * @param context
     * @return
     */
    private String readFromFile(Context context) {
        try {
            if (!checkStoragePermission(context)) {
                return null;
            }
        } catch (Exception e) {
        }

        FileInputStream inputStream = null;
        BufferedReader bufReader = null;
        String content = null;
        String uuid = null;

        try {
            // Opens the path directly instead of the file field, so reading works even if
            // createFile never ran in this process.
            inputStream = new FileInputStream(new File(m_str_File_Path));
            bufReader = new BufferedReader(new InputStreamReader(inputStream, ENCODE));
            while ((content = bufReader.readLine()) != null) {
                // A line prefixed "uuid=" wins and stops the scan; replace removes every
                // occurrence of that prefix text from the line.
                if (content.startsWith("uuid=")) {
                    uuid = content.replace("uuid=", "");
                    break;
                }
                // 没有 "uuid=" 前缀时，取最后读到的一行
                uuid = content;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returns null for a file that is missing, unreadable or empty.
        return uuid;
    }

    /**
     * 检查SDK存储权限
     *
     * @param context
     * @return 若允许SDK存储功能则为True，否则为False
     */
    private boolean checkStoragePermission(Context context) {
        // Android 6.0以下默认允许SDK存储功能，Android 11.0及以上不允许
        // Android 11.0以下且Android 6.0及以上，若允许存储权限则打开SDK的存储功能
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else if (Build.VERSION.SDK_INT < 30 && context != null) {
            // On API 23 to 29, a null context skips this branch and the method returns false.
            return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * 重新创建文件（已存在则先删除）
     *
     * @param context
     * @param filePath
     */
    public void createFile(Context context, String filePath) {
        // Without permission, file keeps its previous value and nothing is created.
        if (!checkStoragePermission(context)) {
            return;
        }
        try {
            file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // Deleting first discards any earlier content, so the append in writeToFile leaves a
            // single value.
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
    }

    public static final String SEP = File.separator;

    /**
     * Evaluated once when the class is initialised, so BASE_PATH and each instance's file path use
     * that root.
     */
    public static final String SD_ROOTPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Not final; a change to it affects only instances constructed afterwards.
     */
    public static String BASE_PATH = SD_ROOTPATH + SEP + "ValvaviaAnalytics" + SEP;

}
