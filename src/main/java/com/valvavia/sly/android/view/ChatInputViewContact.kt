package com.valvavia.sly.android.view

import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import java.io.File

/**
 * What a chat input view tells its page: text, faces and voice to send, panel actions, keyboard
 * changes and game invites. Every callback is a no-op unless the page overrides it.
 */
interface ChatInputViewContact : PartyGameListener {
    override fun onGameDetail(gameDetail: PartyGameDetailBean?, level: PartyGameLevelBean?) {}

    override fun onPlayerCountChanged(count: Int) {}

    override fun onStart() {}

    override fun onCancel() {}

    override fun onError(errorCode: String, errorMessage: String) {}

    override fun onProgress(second: Int) {}

    override fun onFileDownloaded(file: File, size: Long) {}

    override fun onLoadingChanged(isLoading: Boolean) {}

    fun isUserValid(): Boolean = true

    fun onSendText(content: String?) {}

    fun onFaceSend(content: String, faceRes: String) {}

    fun onSendFace(faceName: String, faceUrl: String) {}

    fun onAudioRecordSuccess(file: File, duration: Long) {}

    fun onActionClick(type: Int) {}

    fun onKeyboardChanged(height: Int) {}

    fun onKeyboardChanged(show: Boolean) {}

    fun onInputHeightChanged(height: Int) {}

    fun onInviteGameClick() {}

    fun onGameInvite(gameDetail: PartyGameDetailBean?, gameLevel: PartyGameLevelBean?) {}

    fun onAtPopupShow(showAtPopup: Boolean) {}

    fun onVoiceClick() {}

    fun onOpenGamePanel() {}

    fun onOpenVoicePanel() {}
}
