/*
 * Writes and reads custom fields in an IMMessage remote extension map, keyed by CustomFieldKeys.
 * Readers accept a null map and fall back to null, an empty string or 0.
 */
package im.message

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 给IM消息字段添加自定义字段信息
 */
fun IMMessage.setCustomExtras(faceUrl: String? = null, aitList: String? = null) {
    // Starts from the existing extension so other keys survive, then assigns it back.
    val content = remoteExtension ?: HashMap<String, Any>()

    faceUrl?.let { content[CustomFieldKeys.FACE_URL_KEY] = it }
    // aitList is stored only for Team sessions and dropped for any other session type.
    aitList?.takeIf { sessionType == SessionTypeEnum.Team }?.let {
        content[CustomFieldKeys.AIT_LIST_KEY] = it
    }

    remoteExtension = content
}

/**
 * Parsed through toString, so both 12 and "12" give 12L, while "abc" gives null.
 */
fun Map<String, Any>?.getId(): Long? {
    return this?.get(CustomFieldKeys.ID_KEY)?.toString()?.toLongOrNull()
}

fun Map<String, Any>?.getTimestamp(): Long? {
    return this?.get(CustomFieldKeys.TS_KEY)?.toString()?.toLongOrNull()
}

fun Map<String, Any>?.getFaceUrl(): String {
    return this?.get(CustomFieldKeys.FACE_URL_KEY) as? String ?: ""
}

fun Map<String, Any>?.getPropType(): String {
    return this?.get(CustomFieldKeys.PROP_TYPE_KEY)?.toString() ?: ""
}

fun Map<String, Any>?.getPropGroup(): String {
    return this?.get(CustomFieldKeys.PROP_GROUP_KEY)?.toString() ?: ""
}

fun Map<String, Any>?.getAitList(): String {
    return this?.get(CustomFieldKeys.AIT_LIST_KEY) as? String ?: ""
}

/**
 * Only an Int instance matches; any other numeric type yields null, unlike getId.
 */
fun Map<String, Any>?.getType(): Int? {
    return this?.get(CustomFieldKeys.TYPE_KEY) as? Int
}

fun Map<String, Any>?.getMessageType(): Int {
    return this?.get(CustomFieldKeys.MESSAGE_TYPE_KEY) as? Int ?: 0
}
