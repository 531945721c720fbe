package com.valvavia.sly.android.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ActivityListBean
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import java.sql.Timestamp
import java.text.SimpleDateFormat

class WebViewActivity : BaseActivity() {
    var agentWeb: AgentWeb? = null

    var currentUrl: String? = null

    var activityList: ArrayList<ActivityListBean>? = null
    var index: Int = 0

    /**
     * This hook is a no-op, so nothing extra is bound when AgentWeb attaches these settings.
     */
    val agentWebSettings: AbsAgentWebSettings = object : AbsAgentWebSettings() {
        override fun bindAgentWebSupport(web: AgentWeb?) {
        }
    }
    val mRunnable: Runnable
    val mWebChromeClient: WebChromeClient


    /**
     * Opens jumpUrl in BridgeWebViewActivity, and a null or empty jumpUrl does nothing.
     */
    fun openThirdMarket(jumpUrl: String?) {
        if (TextUtils.isEmpty(jumpUrl)) { return }
        var jumpUrl = jumpUrl
        // With no stored market config nothing opens, not even a full http URL.
        if (SharedPreferenceUtil.getThirdMarketConfig() != null) {
            // The stored config is parsed on every call, and if it parses to null the method
            // returns without opening anything.
            val map = GsonUtils.fromJson(SharedPreferenceUtil.getThirdMarketConfig(), Map::class.java) as Map<*, *>? ?: return
            val marketUrl = map["market_url_pro"] as String? ?: ""
            // The proxy address is handed to the bridge page and is empty when the key is absent.
            val proxyCfg = map["steam_proxy_addr"] as String? ?: ""
            // A URL starting with "http" is opened as given, and anything else is treated as a
            // path on the market base. jumpUrl is non-null here because the isEmpty check above
            // returns for null.
            if (!jumpUrl!!.startsWith("http")) {
                // With a query in the base, the path goes before it and the query follows after
                // "&". For example, base "m/p?a=1" with jumpUrl "item/5" gives "m/pitem/5&a=1".
                // With more than one "?", the split gives three or more parts, and jumpUrl becomes
                // an empty string that is still passed on.
                if (marketUrl.contains("?")) {
                    val marketUrlParts = marketUrl.split("?")
                    if (marketUrlParts.size != 2) {
                        jumpUrl = ""
                    } else {
                        jumpUrl = marketUrlParts[0] + jumpUrl + "&" + marketUrlParts[1]
                    }
                } else {
                    // Without a query in the base, the path is appended directly, so "m/p" plus
                    // "item/5" gives "m/pitem/5".
                    jumpUrl = marketUrl + jumpUrl
                }
            }
            LogUtils.l("$TAG -> doOpenThirdMarket jumpUrl:$jumpUrl")
            BridgeWebViewActivity.start(this, jumpUrl, proxyAddress = proxyCfg)
        }
    }

    fun handleTask(params: SignPlanListBean.Tasks) {
        val taskType = params.taskType ?: ""
        val status = params.status
        val targetType = params.targetType
        val targetValue = params.targetValue
        // Status 0 sends the user to where the task can be done, and 1 reports it through
        // receiveSocialTask. Any other status is only logged.
        when (status) {
            0 -> {
                LogUtils.E("WebViewActivity", "taskType:" + taskType)
                // A non-empty targetType takes precedence over taskType. It must be decimal
                // integer text, since toInt throws NumberFormatException otherwise.
                if (!TextUtils.isEmpty(targetType)) {
                    AppUtil.jumpToTarget(this, targetType!!.toInt(), null, targetValue)
                    return
                }
                when (taskType) {
                    "receiveGift" -> {
                        MainActivity.start(this, toParty = true)
                        return
                    }
                    "playPartyGame" -> {
                        val playIdent = params.playConfig?.playIdent
                        val isOneself = playIdent == "oneself"
                        val isWithFriend = playIdent == "with_friend"
                        // All three play modes open the same party tab.
                        if (isOneself) {
                            MainActivity.start(this, toParty = true)
                            return
                        } else if (isWithFriend) {
                            MainActivity.start(this, toParty = true)
                            return
                        } else {
                            MainActivity.start(this, toParty = true)
                            return
                        }
                    }
                    "followUser" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "upNickname" -> {
                        MinePersonSettingActivity.start(this)
                        return
                    }
                    "userIdAuthed" -> {
                        RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
                        return
                    }
                    "shareTopic" -> {
                        MainActivity.start(this, toCommunity = true)
                        return
                    }
                    "gameLive" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "gamePlay" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "addFan" -> {
                        MainActivity.start(this, toParty = true, bundle = Bundle().apply {
                            putString("bundle_tab_name", resources.getString(R.string.tab_party))
                        })
                        return
                    }
                    "barrageInteractive" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "bindQq" -> {
                        MineAccountSettingActivity.start(this)
                        return
                    }
                    "bindWx" -> {
                        MineAccountSettingActivity.start(this)
                        return
                    }
                    "postInteractive" -> {
                        MainActivity.start(this, toCommunity = true)
                        return
                    }
                    "giveGiftTimes" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "userTagChange" -> {
                        MainActivity.start(this, toMine = true)
                        return
                    }
                    "postPaperPlane" -> {
                        MainActivity.start(this, toPaperPlane = true)
                        return
                    }
                    "orderSuccess" -> {
                        jumpTo(9, Bundle().apply {
                            putString("showType", "1")
                        })
                        return
                    }
                    "signIn" -> {
                        // Without a stored token the login flow starts instead of the sign-in
                        // request.
                        if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                            HttpUtil.getLatestSignIn(this, 2)
                        } else {
                            oneLoginRequestToken()
                        }
                        return
                    }
                    "drawGuessGame" -> {
                        return
                    }
                    "answerQuestion" -> {
                        return
                    }
                    "userPostStart" -> {
                        MainActivity.start(this, toCommunity = true)
                        return
                    }
                    "goodFriends" -> {
                        jumpTo(8)
                        return
                    }
                    "pay" -> {
                        jumpTo(9, Bundle().apply {
                            putString("showType", "1")
                        })
                        return
                    }
                    "post" -> {
                        MainActivity.start(this, toCommunity = true)
                        return
                    }
                    "relayInteractive" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "order" -> {
                        jumpTo(9, Bundle().apply {
                            putString("showType", "1")
                        })
                        return
                    }
                    "share" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "intimateRelationship" -> {
                        jumpTo(6, Bundle().apply {
                            val uid = AppUtil.getCurrentUser()?.uid
                            val isSelf = (uid == AppUtil.getCurrentUser()?.uid)
                            putString("title", (if (isSelf) "我" else "Ta") + "的亲密好友")
                            putString("userId", uid.toString())
                            putBoolean("userSelf", isSelf)
                        })
                        return
                    }
                    "pointRedeem" -> {
                        jumpTo(7)
                        return
                    }
                    "receiveGoldCoin" -> {
                        if (!taskType.equals("gameRelay", ignoreCase = true) &&
                            !taskType.equals("receiveGoldCoin", ignoreCase = true)) {
                            if (GameFloatBallManager.getInstance().isRoomOnAndroid()) {
                                GameFloatBallManager.getInstance().enterGameRoom()
                            } else {
                                MainActivity.start(this, toParty = true)
                            }
                        } else {
                            if (GameFloatBallManager.getInstance().isRoomOnAndroid()) {
                                GameFloatBallManager.getInstance().enterGameRoom()
                            } else {
                                GameManager.getInstance().sendGameAction(roomId = 262)
                            }
                        }
                        return
                    }
                    "userStars" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "upAvatar" -> {
                        MinePersonSettingActivity.start(this)
                        return
                    }
                    "getFriend" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "relayControl" -> {
                        MainActivity.start(this, toParty = true, bundle = Bundle().apply {
                            putString("bundle_tab_name", "接力")
                        })
                        return
                    }
                    "comment" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "gameRelay" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "gameStart" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "giveGift" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "giveFlower" -> {
                        MainActivity.start(this, toParty = true, bundle = Bundle().apply {
                            putString("bundle_tab_name", "接力")
                        })
                        return
                    }
                    "discuss" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "societySign" -> {
                        HttpUtil.getMySociety(this@WebViewActivity, 3)
                        return
                    }
                    "collectGame" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "getCharm" -> {
                        MainActivity.start(this, toParty = true)
                        return
                    }
                    "privateChat" -> {
                        // Without a partner user id the message tab opens instead of a chat.
                        if (TextUtils.isEmpty(params.shipUserId)) {
                            MainActivity.start(this, toMessage = true)
                        } else {
                            P2PChatActivity.startWithUserId(this, params.shipUserId!!)
                        }
                        return
                    }
                    "postReply" -> {
                        MainActivity.start(this, toCommunity = true)
                        return
                    }
                    "givePaidGift" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    else -> {
                        Log.e(TAG, "doTask unknown taskType = $taskType")
                        return
                    }
                }
            }
            1 -> {
                // A missing class or code is sent as an empty string rather than skipping the
                // request.
                val taskClass = params.taskClass ?: ""
                val taskCode = params.taskCode ?: ""
                HttpUtil.receiveSocialTask(this, taskClass, taskCode, 2)
            }

            else -> {
                Log.e(TAG, "doTask unknown status = $status")
            }
        }
    }

    fun getCurrentUri(): String {
        // A new formatter is made on each call because a SimpleDateFormat instance must not be
        // shared across threads. The result is 14 digits, year down to second, in the default time
        // zone.
        val now = SimpleDateFormat("yyyyMMddHHmmss")// 可以方便地修改日期格式
        return now.format(Timestamp(System.currentTimeMillis())) + ""
    }

    override fun hideLoading() {
        super.hideLoading()
        // Cancels a pending mRunnable so it cannot run after loading has already been hidden.
        mBaseH.removeCallbacks(mRunnable)
        // Posted to the handler so the container is shown only after work already queued there.
        mBaseH.post { findViewById<View>(R.id.web_container).visibility = View.VISIBLE }
    }

    override fun initData() {
        // The layout params -1, -1 are MATCH_PARENT for width and height, so the web view fills
        // web_container.
        agentWeb =
            AgentWeb.with(this)//传入Activity or Fragment
            .setAgentWebParent(findViewById<FrameLayout>(R.id.web_container), FrameLayout.LayoutParams(-1, -1))
            .closeIndicator()
            .setAgentWebWebSettings(agentWebSettings)//传入AgentWebSettings
            .setWebViewClient(webViewClient)//WebViewClient ， 与 WebView 使用一致
            .setWebChromeClient(mWebChromeClient) //WebChromeClient
            .setPermissionInterceptor { _, _, _ ->
                false
            }
            .setMainFrameErrorView(R.layout.load_error_view, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局重新刷新
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //校验来源
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //DERICT不会开启其他应用,ASK会弹出对话框
            .interceptUnkownUrl() //拦截找不到相关页面的scheme
            .createAgentWeb() //创建AgentWeb
            .ready()//设置 WebSettings。
            .go(currentUrl) //WebView载入该url地址的页面并显示。

        // This load runs after go(currentUrl), so an activity target replaces the initial page.
        // index must lie within activityList's bounds.
        if (!activityList.isNullOrEmpty()) {
            agentWeb?.urlLoader?.loadUrl(activityList?.get(index)?.targetValue)
        }

        //配置注入对象
        agentWeb?.jsInterfaceHolder?.addJavaObject("android", AndroidInterface())
        agentWeb?.webCreator?.webView?.let {
            // Pages may shrink text down to 6, while unstyled text defaults to 10.
            it.settings.minimumFontSize = 6
            it.settings.defaultFontSize = 10
        }
        agentWeb?.webCreator?.webView?.overScrollMode = View.OVER_SCROLL_NEVER

        // 禁止获取定位信息
        agentWeb?.webCreator?.webView?.settings?.setGeolocationEnabled(false)

        // The WebView and its parent both get alpha 0, so the layout beneath shows through until
        // the page paints.
        agentWeb?.webCreator?.webView?.setBackgroundColor(Color.argb(0, 0, 0, 0))
        val parent: ViewParent? = agentWeb?.webCreator?.webView?.parent
        if (parent is View) {
            parent.setBackgroundColor(Color.argb(0, 0, 0, 0))
        }

        // swap the indicator's spec through reflection; failures are ignored
        val indicatorController = agentWeb?.indicatorController
        try {
            // getDeclaredField sees only fields declared on the runtime class itself. A renamed
            // field or a subclass makes this throw, which leaves the default indicator in place.
            val field = indicatorController?.javaClass?.getDeclaredField("mBaseIndicatorSpec")
            field?.isAccessible = true
            field?.set(indicatorController, indicatorSpec)
        } catch (e: Exception) {
        }


    }

}
