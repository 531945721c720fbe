package com.valvavia.sly.android.util

/**
 * Where a share card goes: a social target, or saved to the album (SAVE_PICTURE, SAVE_BILL).
 */
enum class ShareType {
    WECHAT,
    WECHAT_CIRCLE,
    QQ,
    QQ_ZONE,
    SAVE_PICTURE,
    SAVE_BILL
}
