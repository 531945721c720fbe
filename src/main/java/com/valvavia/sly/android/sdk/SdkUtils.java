/*
 * Static helpers: the app Context from the utilcode Utils holder, an error code and message packed
 * as JSON text, and a field write by reflection.
 */
package com.valvavia.sly.android.sdk;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;

import java.lang.reflect.Field;

public class SdkUtils {
    public static class SdkCore {
        public static Context getContext() {
            return Utils.getApp();
        }

        /**
         * The error as {ret_code, ret_msg} JSON; "" if building the JSON fails.
         */
        public static String formatError(int retCode, String retMsg) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ret_code", retCode);
                // A null retMsg leaves the ret_msg key out.
                jsonObject.put("ret_msg", retMsg);
                return jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Sets the field named name, declared in cls, on target by reflection.
         */
        public static void setField(Class<?> cls, Object target, String name, Object value) {
            try {
                // Superclass fields are not found here; pass the class that declares the field.
                Field field = cls.getDeclaredField(name);
                // This lets the write reach private fields; a missing field or a value of the
                // wrong type is only printed, and target stays unchanged.
                field.setAccessible(true);
                field.set(target, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
