/*
 * Checks the account name and password typed into the popup when its OK view is clicked, and
 * rejects an account already stored for the current game. It then RSA-encrypts the password with
 * the cached public key, stores the record through MyAccountDBManager and starts the cloud game
 * with that record. If no public key is cached, the password stays empty, so the listener requests
 * the key over HTTP and returns without saving; the user must click again after the key arrives.
 */
package com.valvavia.sly.android.common.game

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.EncodeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.db.MyAccountDBManager
import com.valvavia.sly.android.dialog.AddAccountPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import callback.DebouncedClickListener

class AddAccountClickListener(private val popup: AddAccountPopup, private val gameHelp: GameHelp) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.ok_tv -> {
                if (TextUtils.isEmpty(popup.getAccountName())) {
                    GameToast.showUnusualToast("请输入账号")
                    return
                }

                if (TextUtils.isEmpty(popup.getAccountPassword())) {
                    GameToast.showUnusualToast("请输入密码")
                    return
                }
                val myAccountDBInfo = MyAccountDBInfo()
                // Missing connect details make the game id 0, and that id is also half of the
                // lookup key for the duplicate check below.
                myAccountDBInfo.gameId = gameHelp.connectDetail?.gameId ?: 0
                myAccountDBInfo.gameName = gameHelp.connectDetail?.gameName
                myAccountDBInfo.iconUrl = gameHelp.connectDetail?.gameLogo
                myAccountDBInfo.type = 1
                myAccountDBInfo.accountName = popup.getAccountName()
                val myAccountDBInfoCache =
                    MyAccountDBManager.getInstance()?.findAccount(
                        myAccountDBInfo.gameId,
                        myAccountDBInfo.accountName,
                    )
                if (myAccountDBInfoCache != null) {
                    GameToast.showUnusualToast("该账号已添加，无需重复添加")
                    return
                }

                val accountPublic = AppUtil.getCachedAccountPublic()
                if (accountPublic != null) {
                    // The result is Base64 text, so decoding its bytes as UTF-8 gives a plain
                    // string; the key version and the plain password length are stored next to it.
                    val array = EncryptUtils.encryptRSA2Base64(
                        popup.getAccountPassword().toByteArray(charset = Charsets.UTF_8),
                        EncodeUtils.base64Decode(accountPublic.publicKey),
                        512,
                        "RSA/None/PKCS1Padding"
                    )
                    myAccountDBInfo.accountPassword = String(array, Charsets.UTF_8)
                    myAccountDBInfo.rsaVersion = accountPublic.version
                    myAccountDBInfo.passwordLength = popup.getAccountPassword().length
                }

                // The password is empty here only when no key was cached, so nothing is written to
                // the database on that path.
                if (TextUtils.isEmpty(myAccountDBInfo?.accountPassword)) {
                    HttpUtil.requestAccountPublic(gameHelp.activity)
                    return
                }

                MyAccountDBManager.getInstance()?.saveAccount(myAccountDBInfo)
                gameHelp.activity.slyGameView?.getCloudGameView()?.let {
                    it.startGameWithAccount(myAccountDBInfo)
                }
            }

            else -> {
                // do nothing.
            }
        }
    }
}
