/*
 * Pins game shortcuts to the home screen. Each shortcut id is the type name plus the game id. If a
 * pinned shortcut with that id already exists, it is swapped in place through updateShortcuts.
 * Otherwise a pin request is sent with a broadcast PendingIntent as the callback. The label, icon
 * and target URI all come from the caller's Bundle.
 */
package com.valvavia.sly.android.helper

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.util.GameToast
import java.lang.ref.WeakReference

object ShortcutHelper {
    enum class Type {
        GAME
    }

    val tag: String = "ShortcutHelper"

    /**
     * Holds the application context weakly. If it has been cleared, sendPinShortcut does nothing.
     */
    private val contextRef: WeakReference<Context> = WeakReference(Utils.getApp())

    /**
     * Width and height are the same 42.6dp, converted to pixels on each read.
     */
    val iconSize: Pair<Int, Int> get() {
        val s = SizeUtils.dp2px(42.6f)
        return Pair(s, s)
    }

    /**
     * The success toast is shown after both the update and the request branches, whatever the
     * launcher later does.
     */
    fun sendPinShortcut(id: Long, args: Bundle, type: Type = Type.GAME) {
        val context = contextRef.get()
        if (context != null) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                val fakeId = buildShortcutId(id, type)
                // The loop checks isPinned again, even though FLAG_MATCH_PINNED is already passed
                // here.
                val shortcuts = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
                var removeShortcut: ShortcutInfoCompat? = null
                for (shortcut in shortcuts) {
                    Log.i(tag, "getShortcuts ${shortcut.id}_${shortcut.shortLabel}")
                    if (shortcut.isPinned) {
                        if (shortcut.id == fakeId) {
                            removeShortcut = shortcut
                            break
                        }
                    }
                }
                val addShortcut = ShortcutInfoCompat
                    .Builder(context, fakeId)
                    .setAlwaysBadged()
                    .setShortLabel(
                        args.getString("shortcutName") ?: AppUtils.getAppName()
                    )
                    .setIcon(
                        if (args.getInt("type", -1) == -1) {
                            IconCompat.createWithResource(context, R.mipmap.ic_launcher)
                        } else {
                            IconCompat.createFromBundle(args)
                        }
                    )
                    .setIntent(
                        Intent(Intent.ACTION_VIEW, Uri.parse(args.getString("shortcutUri")))
                    )
                    .build()
                Log.i(
                    tag,
                    "sendPinShortcut ${removeShortcut?.id}_${removeShortcut?.shortLabel} ---> ${addShortcut?.id}_${addShortcut?.shortLabel}"
                )
                if (removeShortcut != null) {
                    // 已固定的快捷方式直接替换更新
                    shortcuts.remove(removeShortcut)
                    shortcuts.add(addShortcut)
                    ShortcutManagerCompat.updateShortcuts(context, shortcuts)
                } else {
                    val shortcutIntent = ShortcutManagerCompat.createShortcutResultIntent(context, addShortcut)
                    // FLAG_UPDATE_CURRENT lets a repeat request with the same request code reuse
                    // the existing PendingIntent and overwrite its extras.
                    val pinnedShortcutCallbackIntent = PendingIntent.getBroadcast(
                            context,
                            getRequestCode(id, type),
                            shortcutIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    ShortcutManagerCompat.requestPinShortcut(context, addShortcut, pinnedShortcutCallbackIntent.intentSender)
                }
                GameToast.showSuccessToast("已为你添加游戏至手机桌面，\n如未添加成功，请检查手机权限")
            } else {
                Log.e(tag, "sendPinShortcut not support")
            }
        }
    }

    /**
     * For example, id 15 with GAME gives "GAME_15".
     */
    fun buildShortcutId(id: Long, type: Type): String {
        return "${type.name}_$id"
    }

    /**
     * For example, id 15 with GAME (ordinal 0) gives 15. Ids beyond the Int range keep only their
     * low 32 bits after toInt.
     */
    fun getRequestCode(id: Long, type: Type): Int {
        return (id + type.ordinal).toInt()
    }
}
