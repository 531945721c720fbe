/*
 * Turns a JSON object string into a HashMap of its top-level fields. fromJsonString builds a Gson
 * instance that registers deserializeMap as the deserializer for the HashMap type it then
 * requests. deserializeMap copies each entry without recursing, so nested values are kept as
 * parsed elements rather than converted.
 */
package com.valvavia.sly.android.util

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class JsonMapUtil {

    companion object {

        /**
         * The type and context arguments are ignored; the element must be a JSON object, otherwise
         * asJsonObject throws.
         */
        private fun deserializeMap(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            val jsonObject = json.asJsonObject
            val entryIterator: Iterator<Map.Entry<String, JsonElement?>> =
                jsonObject.entrySet().iterator()
            while (entryIterator.hasNext()) {
                val entry = entryIterator.next() as Map.Entry<String, JsonElement>
                val key = entry.key
                val value = entry.value
                // The value is stored as the JsonElement itself, so numbers, strings, objects and
                // arrays all stay Gson elements; for example, {"a":1} gives a map whose "a" entry
                // is a JsonPrimitive, not an Int.
                map[key] = value
            }
            return map
        }

        /**
         * 将json字符串转换成map
         */
        @JvmStatic
        fun fromJsonString(strJson: String?): HashMap<String, Any>? {
            val gson = GsonBuilder().registerTypeAdapter(object : TypeToken<HashMap<String, Any?>?>() {}.type,
                object : JsonDeserializer<HashMap<String, Any>> {
                    override fun deserialize(
                        json: JsonElement,
                        typeOfT: Type,
                        context: JsonDeserializationContext
                    ): HashMap<String, Any> {
                        return deserializeMap(json, typeOfT, context)
                    }
                }).create()
            // Null or empty input returns an empty map without parsing, although the Gson instance
            // has already been built by this point.
            if (TextUtils.isEmpty(strJson)) {
                return HashMap()
            }
            return gson.fromJson<HashMap<String, Any>>(
                strJson,
                object : TypeToken<HashMap<String?, Any?>?>() {}.type
            )
        }

    }
}
