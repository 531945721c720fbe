/*
 * String keys for custom fields in a message's remote extension map; ImMessageExtensions uses them
 * to write and read those fields.
 */
package im.message

class CustomFieldKeys {
    companion object {
        const val ID_KEY = "id"
        const val TS_KEY = "ts"
        const val FACE_URL_KEY = "faceUrl"
        const val PROP_TYPE_KEY = "propType"
        const val PROP_GROUP_KEY = "propGroup"
        const val AIT_LIST_KEY = "aitList"
        const val INVITE_GAME_STATUS_KEY = "inviteGameStatus"
        const val TYPE_KEY = "type"
        const val GIFT_CARD_KEY = "giftCard"
        const val MESSAGE_TYPE_KEY = "messageType"
    }
}
