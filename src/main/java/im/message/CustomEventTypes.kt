/*
 * Event-type string constants for custom IM messages, all held in a companion object so no
 * instance is needed.
 */
package im.message

class CustomEventTypes {

    companion object {
        const val PARTY_GAME_AGREE = "partyGameAgree"
        const val PARTY_GAME_REFUSE = "partyGameRefuse"
        const val PARTY_GAME_EXPIRE = "partyGameExpire"
        const val PARTY_GAME_ENTER = "partyGameEnter"
        const val FOLLOW_CHANGE = "followChange"
        const val PERSONAL_CARD_EXCHANGE = "personalCardExchange"
    }

}
