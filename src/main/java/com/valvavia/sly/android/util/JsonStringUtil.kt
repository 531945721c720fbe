/*
 * Gson-based helpers, mostly extension functions, that turn JsonElements into strings or ints with
 * a null or default fallback, build and parse small JSON strings, and serialize or deserialize
 * reified generic types, logging failures and returning null. The rest are string helpers for
 * snake and camel case, blankness, number parsing, regex replace, removal and full matching, and
 * multiline trimming. The only shared state is logTag, which the inline functions read. Callers
 * must import the extensions from this object to use them.
 */
package com.valvavia.sly.android.util

import android.text.TextUtils
import android.util.Log
import androidx.core.util.Pair
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

object JsonStringUtil {

    /**
     * Public because the public inline functions below reference it, and Kotlin does not let
     * public inline bodies use private members.
     */
    val logTag = "StrUtil"

    /**
     * Safe cast, so a null receiver or any array, primitive or JsonNull element gives null.
     */
    fun JsonElement?.asJsonObjectOrNull(): JsonObject? {
        return this as? JsonObject
    }

    /**
     * Only primitives and arrays are tried. Gson's JsonArray.asString succeeds only for a
     * one-element array, so other sizes throw and give null, and objects and JsonNull give null
     * without trying.
     */
    fun JsonElement.asStringOrNull(): String? {
        return when (this) {
            is JsonPrimitive,
            is JsonArray
            -> {
                try {
                    asString
                } catch (e: Exception) {
                    null
                }
            }
            else -> null
        }
    }

    /**
     * JsonElement转换为string，转换失败给默认值
     */
    fun JsonElement.asStringOrDefault(default: String = ""): String {
        // Same rules as asStringOrNull but with a fallback value: a primitive 5 yields "5", and a
        // JsonObject yields default.
        return when (this) {
            is JsonPrimitive,
            is JsonArray
            -> {
                try {
                    asString
                } catch (e: Exception) {
                    default
                }
            }
            else -> default
        }
    }

    /**
     * JsonElement转换为Int，转换失败给默认值
     */
    fun JsonElement.asIntOrDefault(default: Int = 0): Int {
        // A numeric primitive is truncated to int, and a string primitive is parsed, so "12" gives
        // 12 while "abc" throws NumberFormatException and returns default.
        return when (this) {
            is JsonPrimitive,
            is JsonArray
            -> {
                try {
                    asInt
                } catch (e: Exception) {
                    default
                }
            }
            else -> default
        }
    }

    /**
     * Same conversion as asIntOrDefault, but failures and unsupported element types give null.
     */
    fun JsonElement.asIntOrNull(): Int? {
        return when (this) {
            is JsonPrimitive,
            is JsonArray
            -> {
                try {
                    asInt
                } catch (e: Exception) {
                    null
                }
            }
            else -> null
        }
    }

    /**
     * Every value is stored as a JSON string property. With duplicate keys, JsonObject keeps only
     * the last pair.
     */
    fun toJsonString(vararg keyValues: Pair<String, String>): String {
        val gson = Gson()
        val jsonObject = JsonObject()
        keyValues.forEach {
            jsonObject.addProperty(it.first, it.second)
        }
        return gson.toJson(jsonObject)
    }

    /**
     * Subclassing TypeToken captures JsonObject as the target type for fromJson.
     */
    private class JsonObjectTypeToken : TypeToken<JsonObject>()

    /**
     * Returns null for a null receiver, empty JSON (Gson yields a null object), a missing key, or
     * a field that is an object or JsonNull. Malformed JSON is not caught, so Gson's exception
     * reaches the caller.
     */
    fun String?.parseJsonField(jsonKey: String?): String? {
        if (this == null) {
            return null
        }
        var value: String? = null
        val gson = Gson()
        val sType = JsonObjectTypeToken().type
        val js: JsonObject? = gson.fromJson(this, sType)
        val je: JsonElement? = js?.get(jsonKey)
        if (je != null) {
            value = when (je) {
                is JsonPrimitive,
                is JsonArray
                -> {
                    try {
                        je.asString
                    } catch (e: Exception) {
                        null
                    }
                }
                else -> null
            }
        }
        return value
    }

    /**
     * Because T is reified, the TypeToken keeps the full generic type, such as List<Foo>. The
     * receiver only serves to infer T and is not read. Parse errors are logged under logTag and
     * give null.
     */
    inline fun <reified T> T.jsonToObject(json: String): T? {
        val value: T? = try {
            val gson = Gson()
            val sType = object : TypeToken<T>() {}.type
            gson.fromJson(json, sType)
        } catch (e: Exception) {
            Log.e(logTag, "jsonToObject", e)
            null
        }
        return value
    }

    /**
     * Serializes the receiver using the captured static type T rather than its runtime class.
     * Exceptions are logged and give null.
     */
    inline fun <reified T> T.objectToJson(): String? {
        val value: String? = try {
            val gson = Gson()
            val sType = object : TypeToken<T>() {}.type
            gson.toJson(this, sType)
        } catch (e: Exception) {
            Log.e(logTag, "objectToJson", e)
            null
        }
        return value
    }


    /**
     * Each underscore and the word character after it become that character in upper case, so
     * "user_name_id" gives "userNameId". A trailing underscore stays, and upper-casing uses the
     * default locale.
     */
    fun String?.underscoreToCamel(): String? {
        if (this == null) {
            return null
        }
        val matcher: Matcher = Pattern.compile("_(\\w)").matcher(this)
        val sb = StringBuffer()
        while (matcher.find()) {
            matcher.appendReplacement(sb, matcher.group(1).uppercase(Locale.getDefault()))
        }
        matcher.appendTail(sb)
        return sb.toString()
    }

    /**
     * Inserts an underscore only between a lowercase and an uppercase letter and keeps the case,
     * so "userName" gives "user_Name" and "URLVALUE" is unchanged.
     */
    fun String?.camelToSnake(): String? {
        if (this == null) {
            return null
        }
        // 使用正则表达式在小写字母和紧随其后的大写字母之间插入下划线
        return this.replace(Regex("([a-z])([A-Z])"), "$1_$2")
    }


    /**
     * Uses reflection on the runtime class's declared fields, static ones included but not
     * inherited ones. Each field is made accessible and written as one "name:value" line. A null
     * receiver gives "".
     */
    inline fun Any?.dumpFields() = if (this == null) {
        ""
    } else {
        val builder = StringBuilder()
        val fls = this.javaClass.declaredFields
        for (element in fls) {
            element.isAccessible = true
            builder.append(element.name)
            builder.append(":")
            val value = element.get(this)
            builder.append(value)
            builder.append("\n")
        }
        "$builder"
    }

    /**
     * True for null, empty or whitespace-only text, and for text whose trimmed String form equals
     * "null" in any case, so " NULL " counts as blank.
     */
    fun CharSequence?.isBlankOrNull(): Boolean {
        return this == null || this.isEmpty() || this.isBlank() || (this.trim() as? String)
            .equals("null", ignoreCase = true) || TextUtils.isEmpty(this)
    }


    /**
     * 解析String为double，转换失败返回0
     */
    fun String?.parseDoubleOrZero(default: Int = 0): Double {
        if (this == null) {
            return 0.0
        }
        return this.toDoubleOrNull() ?: 0.0
    }

    /**
     * 解析String为long，转换失败返回0
     */
    fun String?.parseLongOrZero(default: Int = 0): Long {
        if (this == null) {
            return 0L
        }
        return this.toLongOrNull() ?: 0L
    }

    /**
     * 清理多行文本首尾空白和空行
     */
    fun CharSequence?.cleanMultiline(): CharSequence? {
        // The text is first trimmed through firstNonBlankLine, then runs of newlines collapse to
        // one, so " a\n\n\nb " gives "a\nb".
        return this?.firstNonBlankLine()?.let { replaceRegex(it, "\\n+", "\n") }
    }

    /**
     * 替换正则表达式匹配到的文本
     */
    fun replaceRegex(
        str: CharSequence?,
        regex: String = "\\s*|\t|\r|\n",
        replacement: String = ""
    ): String {
        // Null or empty input returns "" here, so the non-null assertion below never sees null.
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        val p: Pattern = Pattern.compile(regex)
        val m: Matcher = p.matcher(str!!)
        // replaceAll treats "$" and "\" in the replacement as group references and escapes, so
        // literal text containing them needs quoting.
        return m.replaceAll(replacement)
    }

    /**
     * 删除正则表达式匹配到的文本
     */
    fun CharSequence?.removeRegex(
        pattern: String = "\\u2060+"
    ): String? {
        // The default pattern strips runs of U+2060 characters. A null receiver returns null.
        val regex = Regex(pattern)
        return this?.replace(regex, "")
    }

    /**
     * matches() requires the whole input to match, unlike find(), so "abc" against "b" is false.
     * Null input is false.
     */
    fun matchesRegex(str: CharSequence?, regex: String): Boolean {
        if (str == null) {
            return false
        }
        // 编译正则表达式
        val pattern = Pattern.compile(regex)
        // 使用正则表达式创建匹配器
        val matcher = pattern.matcher(str)
        // 检查 input 是否匹配整个正则表达式
        return matcher.matches()
    }

    /**
     * 去除首尾空白，若仍以换行结尾则只取换行前的部分
     */
    fun CharSequence?.firstNonBlankLine(): CharSequence? {
        // Returns the trimmed text as a String. For null, empty or whitespace-only input, the
        // receiver itself comes back untrimmed.
        val str = this?.trim()?.toString()
        if (str.isNullOrEmpty()) {
            return this
        }
        if (str.endsWith("\n")) {
            val sub = str.substringBefore("\n")
            return sub.firstNonBlankLine()
        }
        return str
    }

}
