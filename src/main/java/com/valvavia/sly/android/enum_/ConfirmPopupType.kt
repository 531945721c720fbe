/*
 * Names the kinds of confirmation popup as plain constants without extra data.
 */
package com.valvavia.sly.android.enum_

enum class ConfirmPopupType {
    QUIT,
    STAND_UP,
    ESCAPE,
    INVITE_SIT_DOWN,
    TIP;
}
