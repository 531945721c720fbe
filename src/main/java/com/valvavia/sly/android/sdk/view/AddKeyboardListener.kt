/*
 * Turns touch down and up events on one on-screen key into input messages, each sent through
 * slyVideoView.mVideoView.sendDcMessage. Both handlers branch on the key's type in the same order:
 * 500 and above sends a pad update, 105 sends a combination from zhjList, and anything else sends
 * a single keyboard key. In combination mode 2 the down event schedules a press and release for
 * every listed key on slyVideoView.mHandler, and the up event sends nothing. In other combination
 * modes the down event sends presses and the up event sends the matching releases. Exceptions
 * thrown directly in either handler are caught and logged.
 */
package com.valvavia.sly.android.sdk.view

import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils

/**
 * Listener attached to one KeyPressViewNew; it reads that view's type, primaryCode, combination
 * settings and zhjList, and uses the SlyVideoView for vibration, pad id, mouse mode, key code
 * lookup and sending.
 */
class AddKeyboardListener(
    private val keyPressView: KeyPressViewNew,
    private val slyVideoView: SlyVideoView
) : KeyPressViewNew.OnTouchKeyListener {
    /**
     * Sends the press side of the key. hasConfirmedInput is passed through unchanged to every
     * message built here.
     */
    override fun onActionDown(hasConfirmedInput: Boolean, needVibrator: Boolean) {
        try {
            // Vibration happens before any message is built, so it still occurs if building or
            // sending later throws.
            if (needVibrator) slyVideoView.vibrate()
            // Types 500 and above are sent as pad updates, with a trigger byte at 0xff for 500 or 502.
            if (keyPressView.type >= 500) {
                // For example, type 500 sends 0xff then 0, type 502 sends 0 then 0xff, and type
                // 501 sends 0 in both trigger bytes; the pad type appears both early and as the
                // last-but-one argument.
                slyVideoView.mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendUpdatePadMessage(
                        0x200010, slyVideoView.mPadId,
                        AppUtils.getPadType(keyPressView.type), 0, 0, 0, 0,
                        (if (keyPressView.type == 500) 0xff else 0).toByte(),
                        (if (keyPressView.type == 502) 0xff else 0).toByte(),
                        AppUtils.getPadType(keyPressView.type), hasConfirmedInput
                    )
                )
            } else if (keyPressView.type == 105) {
                // Mode 2 sends every key's press and release from this down event, and onActionUp
                // returns early for it; any other mode value takes the press-now, release-on-up
                // path.
                if (keyPressView.combinationKeyMode == 2) {
                    // Press and release each key in turn, spaced by the configured interval
                    val keyDelay = keyPressView.combinationKeyTimeInterval
                    // Each runnable captures its own list element, so later changes to the view's
                    // fields do not change which key a scheduled runnable sends.
                    val mZhjList: List<VirtualKey> = keyPressView.zhjList
                    // The delay is index * (keyDelay + 1) * 10; with keyDelay 4 the first three
                    // keys fire at 0, 50 and 100, so keys go out in list order, evenly spaced, and
                    // the first has no delay.
                    mZhjList.forEachIndexed { index, zhjKey ->
                        slyVideoView.mHandler.postDelayed({
                            LogUtils.i(
                                "SlyVideoView",
                                "Down组合键依次按：" + AppUtils.getKeyboardText(zhjKey.primaryCode)
                            )
                            // The 500 check comes before the 200 check so pad types never reach
                            // the mouse branch.
                            if (zhjKey.type >= 500) {
                                slyVideoView.mVideoView.sendDcMessage(
                                    NetworkByteOrderUtils.sendUpdatePadMessage(
                                        0x200010, slyVideoView.mPadId,
                                        AppUtils.getPadType(zhjKey.type), 0, 0, 0, 0,
                                        (if (zhjKey.type == 500) 0xff else 0).toByte(),
                                        (if (zhjKey.type == 502) 0xff else 0).toByte(),
                                        AppUtils.getPadType(zhjKey.type), hasConfirmedInput
                                    )
                                )
                                // Immediately follows the press with an all-zero pad update, so
                                // each pad key in the sequence is a tap with no hold time.
                                slyVideoView.mVideoView.sendDcMessage(
                                    NetworkByteOrderUtils.sendUpdatePadMessage(
                                        0x200010, slyVideoView.mPadId,
                                        AppUtils.getPadType(zhjKey.type), 0, 0, 0, 0,
                                        0.toByte(), 0.toByte(), 0x0, hasConfirmedInput
                                    )
                                )
                            } else if (zhjKey.type >= 200) {
                                // Types 203 and 204 send one message with flag 0x03 and a signed
                                // value: -80 when getMouseButtonByType returns 5, otherwise 80;
                                // they get no separate release message.
                                if (zhjKey.type == 203 || zhjKey.type == 204) {
                                    slyVideoView.mVideoView.sendDcMessage(
                                        NetworkByteOrderUtils.sendMouseMessage(
                                            0x20010B, 0x03.toByte(), 0x00, 0x0, (
                                                    if (AppUtils.getMouseButtonByType(zhjKey.type) == 5.toByte()) (-80) else 80).toShort(),
                                            0x01.toByte(), 0x00.toByte(), hasConfirmedInput
                                        )
                                    )
                                } else {
                                    // Other mouse types send a button message with last byte 0x01
                                    // here and an identical one with 0x00 just below; the byte
                                    // before that is 0x00 only when getCurrentMouseModel() equals
                                    // 0x02, and 0x01 when it is null or any other value.
                                    slyVideoView.mVideoView.sendDcMessage(
                                        NetworkByteOrderUtils.sendMouseMessage(
                                            0x20010B, 0x01.toByte(),
                                            AppUtils.getMouseButtonByType(zhjKey.type), 0x0, 0x0,
                                            (if (slyVideoView.getCurrentMouseModel() != null && slyVideoView.getCurrentMouseModel() == 0x02) 0x00 else 0x01).toByte(), 0x01.toByte(),
                                            hasConfirmedInput
                                        )
                                    )
                                    slyVideoView.mVideoView.sendDcMessage(
                                        NetworkByteOrderUtils.sendMouseMessage(
                                            0x20010B, 0x01.toByte(),
                                            AppUtils.getMouseButtonByType(zhjKey.type), 0x0, 0x0,
                                            (if (slyVideoView.getCurrentMouseModel() != null && slyVideoView.getCurrentMouseModel() == 0x02) 0x00 else 0x01).toByte(), 0x00.toByte(),
                                            hasConfirmedInput
                                        )
                                    )
                                }

                            } else {
                                // var because the same name is reused below for the release code,
                                // which getVkCode produces with its second argument set to true.
                                var vkCode =
                                    slyVideoView.mKeyboardUtil!!.getVkCode(zhjKey.primaryCode)
                                // Fourth argument 1 marks the press; the release below sends 0
                                // with the same scan code.
                                slyVideoView.mVideoView.sendDcMessage(
                                    NetworkByteOrderUtils.sendKeyboardMessage(
                                        0x200002, vkCode,
                                        slyVideoView.mKeyboardUtil!!.getScanCode(zhjKey.primaryCode),
                                        1, 0, hasConfirmedInput
                                    )
                                )
                                vkCode =
                                    slyVideoView.mKeyboardUtil!!.getVkCode(zhjKey.primaryCode, true)
                                slyVideoView.mVideoView.sendDcMessage(
                                    NetworkByteOrderUtils.sendKeyboardMessage(
                                        0x200002, vkCode,
                                        slyVideoView.mKeyboardUtil!!.getScanCode(zhjKey.primaryCode),
                                        0, 0, hasConfirmedInput
                                    )
                                )
                            }
                        }, index * (keyDelay + 1) * 10L)
                    }
                } else {
                    // Modifier keys (-1, -2, -4, -5) are merged into one vk code sent with the other keys
                    var vkCode = 0
                    // First pass only builds the combined modifier code; nothing is sent until the
                    // second pass.
                    val mZhjList: List<VirtualKey> = keyPressView.zhjList
                    for (zhjKey in mZhjList) {
                        if (zhjKey.primaryCode == -1
                            || zhjKey.primaryCode == -2
                            || zhjKey.primaryCode == -4
                            || zhjKey.primaryCode == -5
                        ) {
                            // The first modifier sets the code and later ones are OR-ed in; e.g.
                            // two modifiers whose codes are 0x10 and 0x20 give 0x30. While vkCode
                            // is still 0 or negative the next modifier replaces it rather than
                            // being OR-ed.
                            vkCode = if (vkCode > 0) {
                                vkCode or slyVideoView.mKeyboardUtil!!.getVkCode(zhjKey.primaryCode)
                            } else {
                                slyVideoView.mKeyboardUtil!!.getVkCode(zhjKey.primaryCode)
                            }
                        }
                    }
                    // Second pass over the same list sends the non-modifier keys in list order.
                    val mZhjList1: List<VirtualKey> = keyPressView.zhjList
                    for (zhjKey in mZhjList1) {
                        if (zhjKey.primaryCode == -1
                            || zhjKey.primaryCode == -2
                            || zhjKey.primaryCode == -4
                            || zhjKey.primaryCode == -5
                        ) {
                            // Modifiers are already folded into vkCode, so they get no message of
                            // their own.
                            continue
                        } else if (zhjKey.type >= 500) {
                            // Same pad press as the single-key case, built from this list entry's
                            // type.
                            slyVideoView.mVideoView.sendDcMessage(
                                NetworkByteOrderUtils.sendUpdatePadMessage(
                                    0x200010,
                                    slyVideoView.mPadId,
                                    AppUtils.getPadType(zhjKey.type),
                                    0,
                                    0,
                                    0,
                                    0,
                                    (if (zhjKey.type == 500) 0xff else 0).toByte(),
                                    (if (zhjKey.type == 502) 0xff else 0).toByte(),
                                    AppUtils.getPadType(zhjKey.type),
                                    hasConfirmedInput
                                )
                            )
                        } else if (zhjKey.type >= 200) {
                            // Checked inside the 200 branch, so it only sees non-pad mouse types.
                            if (zhjKey.type == 203


                                || zhjKey.type == 204
                            ) {
                                // Ends the whole loop, so entries listed after a 203 or 204 key
                                // get no press message on down; onActionUp still walks the full
                                // list.
                                break
                            } else {
                                // Press only; the matching 0x00 message is sent by onActionUp.
                                slyVideoView.mVideoView.sendDcMessage(
                                    NetworkByteOrderUtils.sendMouseMessage(
                                        0x20010B, 0x01.toByte(),
                                        AppUtils.getMouseButtonByType(zhjKey.type), 0x0, 0x0,
                                        (if (slyVideoView.getCurrentMouseModel() != null && slyVideoView.getCurrentMouseModel() == 0x02) 0x00 else 0x01).toByte(), 0x01.toByte(),
                                        hasConfirmedInput
                                    )
                                )
                            }

                        } else {
                            // Uses the combined modifier vkCode, not this key's own code, with
                            // this key's scan code; with no modifiers in the list vkCode stays 0.
                            slyVideoView.mVideoView.sendDcMessage(
                                NetworkByteOrderUtils.sendKeyboardMessage(
                                    0x200002, vkCode,
                                    slyVideoView.mKeyboardUtil!!.getScanCode(zhjKey.primaryCode),
                                    1, 0, hasConfirmedInput
                                )
                            )
                        }
                    }
                }

            } else {
                // Single key press: vk and scan code both come from the view's primaryCode.
                slyVideoView.mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendKeyboardMessage(
                        0x200002,
                        slyVideoView.mKeyboardUtil!!.getVkCode(keyPressView.primaryCode),
                        slyVideoView.mKeyboardUtil!!.getScanCode(keyPressView.primaryCode),
                        1,
                        0,
                        hasConfirmedInput
                    )
                )
            }

        } catch (e: Exception) {
            // The message, or an empty string if it has none, is logged; any messages not yet sent
            // for this event are skipped.
            LogUtils.i("SlyVideoView", e.message ?: "")
        }
    }

    /**
     * Sends the release side for the key types whose press was sent by onActionDown, in the same
     * type order.
     */
    override fun onActionUp(hasConfirmedInput: Boolean) {
        try {
            // Release zeroes both trigger bytes and the trailing pad type argument, leaving only
            // the pad id and pad type from the press.
            if (keyPressView.type >= 500) {
                slyVideoView.mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendUpdatePadMessage(
                        0x200010,
                        slyVideoView.mPadId,
                        AppUtils.getPadType(keyPressView.type),
                        0,
                        0,
                        0,
                        0,
                        0.toByte(),
                        0.toByte(),
                        0,
                        hasConfirmedInput
                    )
                )
            } else if (keyPressView.type == 105) {
                // Everything for mode 2 was already scheduled on down.
                if (keyPressView.combinationKeyMode == 2) return
                // Walks the full list, unlike the down loop, which stops at the first 203 or 204
                // key.
                val mZhjList: List<VirtualKey> = keyPressView.zhjList
                for (zhjKey in mZhjList) {
                    if (zhjKey.primaryCode == -1
                        || zhjKey.primaryCode == -2
                        || zhjKey.primaryCode == -4
                        || zhjKey.primaryCode == -5
                    ) {
                        // Modifiers were merged on down and get no release message here either.
                        continue
                    } else if (zhjKey.type >= 500) {
                        // Resets this entry's pad state with zero triggers.
                        slyVideoView.mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendUpdatePadMessage(
                                0x200010,
                                slyVideoView.mPadId,
                                AppUtils.getPadType(zhjKey.type),
                                0,
                                0,
                                0,
                                0,
                                0.toByte(),
                                0.toByte(),
                                0,
                                hasConfirmedInput
                            )
                        )
                    } else if (zhjKey.type >= 200) {
                        // Sends the same flag 0x03 value as on down but with last byte 0x00, even
                        // though the down loop in this mode never sent a message for these types.
                        if (zhjKey.type == 203 || zhjKey.type == 204) {
                            slyVideoView.mVideoView.sendDcMessage(
                                NetworkByteOrderUtils.sendMouseMessage(
                                    0x20010B, 0x03.toByte(), 0x00,
                                    0x0, (if (AppUtils.getMouseButtonByType(zhjKey.type) == 5.toByte()) (-80) else 80).toShort(), 0x01.toByte(),
                                    0x00.toByte(),
                                    hasConfirmedInput
                                )
                            )
                        } else {
                            // Release pairs with the 0x01 press sent on down; the mouse-mode byte
                            // is recomputed now, so a mode change between down and up changes it.
                            slyVideoView.mVideoView.sendDcMessage(
                                NetworkByteOrderUtils.sendMouseMessage(
                                    0x20010B, 0x01.toByte(),
                                    AppUtils.getMouseButtonByType(zhjKey.type), 0x0, 0x0,
                                    (if (slyVideoView.getCurrentMouseModel() != null && slyVideoView.getCurrentMouseModel() == 0x02) 0x00 else 0x01).toByte(), 0x00.toByte(),
                                    hasConfirmedInput
                                )
                            )
                        }

                    } else {
                        // The release code comes from the key's own primaryCode via
                        // getVkCode(code, true), unlike the press, which sent the combined
                        // modifier code.
                        val vkCode = slyVideoView.mKeyboardUtil!!.getVkCode(
                            zhjKey.primaryCode, true
                        )
                        // Fourth argument 0 marks the release.
                        slyVideoView.mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendKeyboardMessage(
                                0x200002, vkCode,
                                slyVideoView.mKeyboardUtil!!.getScanCode(zhjKey.primaryCode),
                                0, 0, hasConfirmedInput
                            )
                        )
                    }
                }
            } else {
                // Single key release; getVkCode is called with true as on every keyboard release
                // in this listener.
                val vkCode = slyVideoView.mKeyboardUtil!!.getVkCode(
                    keyPressView.primaryCode, true
                )
                // Same scan code as the press, with the press flag set to 0.
                slyVideoView.mVideoView.sendDcMessage(
                    NetworkByteOrderUtils.sendKeyboardMessage(
                        0x200002, vkCode,
                        slyVideoView.mKeyboardUtil!!.getScanCode(keyPressView.primaryCode),
                        0, 0, hasConfirmedInput
                    )
                )
            }

        } catch (e: Exception) {
            // Same logging as in onActionDown, so a failed release leaves no other trace.
            LogUtils.i("SlyVideoView", e.message ?: "")
        }
    }
}
