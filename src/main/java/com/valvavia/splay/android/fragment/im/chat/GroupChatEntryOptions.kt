/*
 * Supplies two join-mode labels: index 0 lets anyone join, and index 1 requires an application.
 */
package com.valvavia.splay.android.fragment.im.chat

internal object GroupChatEntryOptions : () -> Array<String> {

    override operator fun invoke(): Array<String> {
        val option0 = "允许任何人加群"
        val option1 = "需要发送进群申请"
        return arrayOf(option0, option1)
    }

}
