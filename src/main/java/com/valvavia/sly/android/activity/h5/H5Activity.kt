/*
 * Web page screen that also tracks one game. The game id comes from the "others" bundle; it drives
 * a floating game marker through GameFloatManager and builds the URL of the in-game popup.
 * onNewIntent carries the earlier bundle over when a new intent lacks one. When the id changes,
 * processExtraData removes the old marker, reloads currentUrl and registers the new game as
 * foreground. onStart and onStop then toggle that foreground flag.
 */
package com.valvavia.sly.android.activity.h5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.lxj.xpopup.interfaces.SimpleCallback
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.dialog.game.YsGamePopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.view.GameFloatManager

/**
 * h5页面
 */
class H5Activity : WebViewActivity() {

    private var gameId: Long? = null

    companion object {
        fun start(
            activity: Activity,
            url: String?,
            title: String? = "",
            fitsSystemWindows: Int = 0,
            others: Bundle? = null,
            proxyUrl: String? = "",
            byPassRule: String? = "",
            screenImagePath: String? = ""
        ) {
            val intent = Intent(activity, H5Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // An empty or null url is not put at all, so the extra is absent rather than empty.
            if (!TextUtils.isEmpty(url))
                intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("fits_system_windows", fitsSystemWindows)
            intent.putExtra("others", others)
            intent.putExtra("proxy_url", proxyUrl)
            intent.putExtra("by_pass_rule", byPassRule)
            intent.putExtra("screen_image_path", screenImagePath)
            activity.startActivity(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Keeps the previous game bundle when a relaunch omits it, so processExtraData still finds
        // a gameId.
        if (intent.getBundleExtra("others") == null) {
            intent.putExtra("others", getIntent()?.getBundleExtra("others"))
        }
        super.onNewIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the tag is already in place during the base setup.
        mTag = "H5Activity"
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // gameId is still null here until processExtraData has read one.
        GameFloatManager.getInstance().setGameForeground(gameId, true)
    }

    override fun onStop() {
        super.onStop()
        GameFloatManager.getInstance().setGameForeground(gameId, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(mTag, "h5页面销毁")
    }

    override fun onBackPressed() {
        // moveTaskToBack(false) only acts when this activity is the task root. A non-root activity
        // therefore needs true, or the call does nothing. Either way, back moves the task to the
        // background instead of finishing.
        if (isTaskRoot) {
            moveTaskToBack(false)
        } else {
            moveTaskToBack(true)
        }
    }

    override fun processExtraData(savedInstanceState: Bundle?) {
        super.processExtraData(savedInstanceState)

        Log.i(mTag, "processExtraData $currentUrl")
        // getLong returns 0 when the key is missing, so a bundle without gameId yields 0, not
        // null. The block is skipped only when there is no bundle.
        getIntent()?.getBundleExtra("others")?.getLong("gameId")?.let { newGameId ->
            if (newGameId != gameId) {
                // 移除浮标
                GameFloatManager.getInstance().removeGame(gameId)

                // 加载页面
                gameId = newGameId
                // The page is only reloaded when the id changes; a relaunch with the same id keeps
                // the current page.
                agentWeb?.urlLoader?.loadUrl(currentUrl)

                if (!TextUtils.isEmpty(currentUrl)) {
                    agentWeb?.getIndicatorController()?.offerIndicator()?.show()
                }

                // 设置浮标
                val gameFloatManager = GameFloatManager.getInstance()
                val gameStatus = GameFloatManager.GameStatus2()
                gameStatus.gameId = newGameId
                gameStatus.isForeground = true
                gameStatus.gameIcon = intent?.getBundleExtra("others")?.getString("gameIcon")
                gameFloatManager.syncGameStatus(gameStatus)
            }
        }
    }

    override fun showH5GamePopup(extras: Bundle?) {
        super.showH5GamePopup(extras)

        // Fades the game float to alpha 0 over 300 ms while the popup is open.
        h5GameFloat?.let { h5GameFloat ->
            Bundle().apply {
                putFloat("alpha", 0f)
                putFloat("animDuration", 300f)

                h5GameFloat.setProperties(this)
            }
        }

        // Any earlier popup is dismissed before a new one replaces the field.
        val ysGamePopup = this.ysGamePopup
        if (ysGamePopup != null) {
            ysGamePopup.dismiss()
        }

        var url: String
        if (extras != null) {
            // Missing tab values read as 0.
            val tab = extras.getInt("tab")
            val innerTab = extras.getInt("innerTab")
            url = HttpUtil.buildCommonH5Url("/h5/game/inside/$gameId?tab=$tab&innerTab=$innerTab")
        } else {
            url = HttpUtil.buildCommonH5Url("/h5/game/inside/$gameId")
        }

        this.ysGamePopup = YsGamePopup(this, url).showWithCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) {
                // The identity check restores the float only when the popup being dismissed is the
                // current one. It fades the float back to alpha 1 over 200 ms, rotated 315 degrees
                // and shifted 52 dp.
                if (popupView === this@H5Activity.ysGamePopup) getH5GameFloat(this@H5Activity)?.let { h5GameFloat ->
                    Bundle().apply {
                        putFloat("alpha", 1f)
                        putFloat("animDuration", 200f)
                        putFloat("rotation", 315f)
                        putFloat(
                            "translationX",
                            SizeUtils.dp2px(52f).toFloat()
                        )

                        h5GameFloat.setProperties(this)
                    }
                }
                super.onDismiss(popupView)
            }
        })
    }

    private fun getH5GameFloat(activity: H5Activity) = activity.h5GameFloat

}
