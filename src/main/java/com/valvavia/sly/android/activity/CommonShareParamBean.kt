package com.valvavia.sly.android.activity

/**
 * Values of the share page: the card type an H5 page asks for (card_type 1 gives a card, any
 * other value a coupon).
 */
class CommonShareParamBean {

    companion object {
        const val LOAD_TYPE_SETTING = 1
        const val LOAD_TYPE_DEFAULT = 2
    }
}
