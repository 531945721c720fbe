package com.valvavia.sly.android.sdk.util

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Builds the input/control packets sent over the data channel and reads the answers, all in
 * network byte order (big-endian). Every packet is [int cmd][int body length][body].
 * An answer carries the request cmd with 0x10000000 set (e.g. 0x200001 -> 0x10200001).
 */
object NetworkByteOrderUtils {

    private fun packet(cmd: Int, bodyLength: Int, body: (ByteBuffer) -> Unit): ByteArray {
        val buffer = ByteBuffer.allocate(8 + bodyLength).order(ByteOrder.BIG_ENDIAN)
        buffer.putInt(cmd)
        buffer.putInt(bodyLength)
        body(buffer)
        return buffer.array()
    }

    private fun flag(value: Boolean): Byte = if (value) 1 else 0

    /** Login: account id, platform, game, sign (length-prefixed UTF-8) and the wallpaper switch. */
    fun sendConnectMessage(cmd: Int, acid: Long, platformId: Int, gameId: Int, sign: String, wallpaper: Int): ByteArray {
        val signBytes = sign.toByteArray(Charsets.UTF_8)
        return packet(cmd, 8 + 4 + 4 + 4 + signBytes.size + 4) {
            it.putLong(acid)
            it.putInt(platformId)
            it.putInt(gameId)
            it.putInt(signBytes.size)
            it.put(signBytes)
            it.putInt(wallpaper)
        }
    }

    fun sendHeartbeatMessage(cmd: Int, value: Int): ByteArray = packet(cmd, 4) { it.putInt(value) }

    /** One key: virtual-key code, scan code, down(1)/up(0), modifier flags, confirmed-input flag. */
    fun sendKeyboardMessage(
        cmd: Int, vkCode: Int, scanCode: Short, keyAction: Byte, modifiers: Byte,
        hasConfirmedInput: Boolean = false
    ): ByteArray = packet(cmd, 2 + 2 + 1 + 1 + 1) {
        it.putShort(vkCode.toShort())
        it.putShort(scanCode)
        it.put(keyAction)
        it.put(modifiers)
        it.put(flag(hasConfirmedInput))
    }

    /**
     * One mouse event: type (1 button, 2 move, 3 wheel), button index, x/y (move or scroll
     * amount), mouse model (1 relative, 0 absolute), pressed(1)/released(0), confirmed-input flag.
     */
    fun sendMouseMessage(
        cmd: Int, type: Byte, button: Byte, x: Short, y: Short, model: Byte, pressed: Byte,
        hasConfirmedInput: Boolean = false
    ): ByteArray = packet(cmd, 1 + 1 + 2 + 2 + 1 + 1 + 1) {
        it.put(type)
        it.put(button)
        it.putShort(x)
        it.putShort(y)
        it.put(model)
        it.put(pressed)
        it.put(flag(hasConfirmedInput))
    }

    /** One touch-screen event: action, pointer id and the position in video pixels. */
    fun sendTouchScreenMessage(cmd: Int, action: Int, pointerId: Int, x: Int, y: Int): ByteArray =
        packet(cmd, 4 + 4 + 4 + 4) {
            it.putInt(action)
            it.putInt(pointerId)
            it.putInt(x)
            it.putInt(y)
        }

    fun sendTouchScreenMessage(cmd: Int, action: Int, pointerId: Int, x: Short, y: Short): ByteArray =
        sendTouchScreenMessage(cmd, action, pointerId, x.toInt(), y.toInt())

    /**
     * Game-pad state: pad id, pressed button flags, both sticks, both triggers, the input map
     * (the button the change is for) and the confirmed-input flag.
     */
    fun sendUpdatePadMessage(
        cmd: Int, padId: Int, buttonFlags: Int,
        leftStickX: Short, leftStickY: Short, rightStickX: Short, rightStickY: Short,
        leftTrigger: Byte, rightTrigger: Byte, inputMap: Int, hasConfirmedInput: Boolean = false
    ): ByteArray = packet(cmd, 4 + 4 + 2 * 4 + 1 + 1 + 4 + 1) {
        it.putInt(padId)
        it.putInt(buttonFlags)
        it.putShort(leftStickX)
        it.putShort(leftStickY)
        it.putShort(rightStickX)
        it.putShort(rightStickY)
        it.put(leftTrigger)
        it.put(rightTrigger)
        it.putInt(inputMap)
        it.put(flag(hasConfirmedInput))
    }

    fun sendModifyBitrateMessage(cmd: Int, acid: Long, minBitrate: Int, maxBitrate: Int): ByteArray =
        packet(cmd, 8 + 4 + 4) {
            it.putLong(acid)
            it.putInt(minBitrate)
            it.putInt(maxBitrate)
        }

    fun sendRestartGameMessage(cmd: Int, acid: Long, platformId: Int, gameId: Int): ByteArray =
        packet(cmd, 8 + 4 + 4) {
            it.putLong(acid)
            it.putInt(platformId)
            it.putInt(gameId)
        }

    fun sendRestartGameMessageWithBooster(
        cmd: Int, acid: Long, platformId: Int, gameId: Int, userSetTransRate: Int, minCloudBitRate: Int
    ): ByteArray = packet(cmd, 8 + 4 * 4) {
        it.putLong(acid)
        it.putInt(platformId)
        it.putInt(gameId)
        it.putInt(userSetTransRate)
        it.putInt(minCloudBitRate)
    }

    private fun stringMessage(cmd: Int, text: String): ByteArray {
        val bytes = text.toByteArray(Charsets.UTF_8)
        return packet(cmd, bytes.size) { it.put(bytes) }
    }

    /** Text typed on the phone, sent as UTF-8. */
    fun sendStringInputMessage(cmd: Int, text: String): ByteArray = stringMessage(cmd, text)

    fun sendGameUpNumber(cmd: Int, param: String): ByteArray = stringMessage(cmd, param)

    fun sendBackHomeMessage(cmd: Int): ByteArray = packet(cmd, 0) {}

    /** Asks for the booster node data; the answer is 0x10200115 with a "data" string. */
    fun sendGetGameBoosterData(): ByteArray = packet(0x200115, 0) {}

    /**
     * Reads an answer into string fields: "type" always, then per type "ret", "state",
     * "tip_type", "interval"/"left_speed"/"right_speed", "file_size" or "data".
     */
    fun parseResponse(bytes: ByteArray): MutableMap<String, String> {
        val result = HashMap<String, String>()
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)
        val type = buffer.getInt()
        result["type"] = type.toString()
        val length = buffer.getInt()
        when (type) {
            0x10200001, 0x1020000F -> result["ret"] = buffer.getInt().toString()
            0x10200013 -> result["state"] = buffer.getInt().toString()
            0x10200005, 0x10200006 -> result["tip_type"] = buffer.getInt().toString()
            0x10200010 -> {
                result["interval"] = buffer.getInt().toString()
                result["left_speed"] = (buffer.getShort().toInt() and 0xFFFF).toString()
                result["right_speed"] = (buffer.getShort().toInt() and 0xFFFF).toString()
            }
            0x1020010E -> result["file_size"] = buffer.getLong().toString()
            else -> {
                val data = ByteArray(minOf(length, buffer.remaining()))
                buffer.get(data)
                result["data"] = String(data, Charsets.UTF_8)
            }
        }
        return result
    }
}
