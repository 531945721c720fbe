/*
 * Receives deep-link intents whose scheme matches R.string.route_scheme and forwards the user to
 * the screen named by the Dyaction query parameter. initData calls parseScheme, which checks the
 * scheme and passes the data URI to handleUri. When MainActivity is not in the stack, the URI is
 * cached in CacheMemoryStaticUtils under "router_activity_uri" and the splash screen is started.
 * The same caching happens when a target needs login and no token is stored, but then the login
 * flow starts. A society link first requests the user's own society, tagged with requestCode, and
 * updateMySociety or error then opens the next page and finishes the router.
 */
package com.valvavia.sly.android.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.ActivityCollector
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.event.SwitchGameEvent
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.TrendDetailActivity
import org.greenrobot.eventbus.EventBus

/**
 * 路由跳转
 *
 */
class RouterActivity : BaseActivity() {

    /**
     * 查询所在社团的请求码
     */
    private val requestCode = 2457
    /**
     * Holds the SocietyId from the link while the my-society request runs; updateMySociety reads
     * it and then resets it to empty.
     */
    var societyId = ""

    /**
     * Used by startSplashActivity as the target of its launch intent.
     */
    fun getSplashComponent(context: Context): ComponentName {
        return ComponentName(context, SplashActivity::class.java)
    }

    /**
     * 解析 scheme 数据
     */
    private fun parseScheme() {
        LogUtils.d("RouterActivity -> parseScheme:enter")
        try {
            val intent = intent
            val scheme = intent.scheme
            // An intent with no scheme or with another scheme is ignored here, and the activity is
            // not finished.
            if (scheme != null) {//这个应用支持的scheme，才能进行处理跳转
                val scheme_url = intent.data
                LogUtils.d("RouterActivity -> scheme_url:$scheme_url")
                if (scheme.equals(getString(R.string.route_scheme), ignoreCase = true)) {
                    scheme_url?.let { handleUri(it) }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while routing ends up here and closes the router. Examples are
            // a missing RoomID reaching !!, or a non-numeric PostID or GroupID passed to toLong.
            LogUtils.e("RouterActivity -> exception:"+e.message)
            finish()
        }
    }

    private fun handleUri(uri: Uri) {
        // 移除当前activity
        ActivityCollector.removeActivity(RouterActivity::class.java.simpleName)
        val activityTag = MainActivity::class.java.simpleName
        // If MainActivity is absent, the final else caches the URI and restarts from the splash
        // screen instead of routing.
        if (ActivityCollector.isActivityExist(activityTag)) {//MainActivity在栈里
            LogUtils.d("RouterActivity -> isActivityExist(MainActivity) true")
            val userSystem = uri.getQueryParameter("UserSystem")
            val dyaction = uri.getQueryParameter("Dyaction")
            // String?.equals with ignoreCase returns false for a null Dyaction. A link without
            // Dyaction therefore falls through to the final else and opens MainActivity.
            if (dyaction.equals("link", ignoreCase = true)) {
                val link = uri.getQueryParameter("url")
                val title = uri.getQueryParameter("title")
                LogUtils.d("RouterActivity -> dyaction is link，url:$link,title:$title")
                WebViewActivity.start(this, link, title)
                finish()
            } else if (dyaction.equals("game", ignoreCase = true) || dyaction.equals("room", ignoreCase = true)
                || dyaction.equals("post", ignoreCase = true)
                || dyaction.equals("group", ignoreCase = true)
                || dyaction.equals("society", ignoreCase = true)
                || dyaction.equals("roomParty", ignoreCase = true)
                || dyaction.equals("roomSUD", ignoreCase = true)) {
                // These targets need a login. With no stored token, the URI is cached and the
                // login flow starts instead of the target opening.
                val token = SharedPreferenceUtil.token
                if (TextUtils.isEmpty(token)) {//未登录
                    LogUtils.d("RouterActivity -> user did not login")
                    CacheMemoryStaticUtils.put("router_activity_uri", uri)
                    oneLoginRequestToken()
                    finish()
                } else {//已经登录
                    LogUtils.d("RouterActivity -> user had login")
                    if (dyaction.equals("game", ignoreCase = true)) {
                        LogUtils.d("RouterActivity -> dyaction is game")
                        val gameId = uri.getQueryParameter("GameID")?.toLongOrNull()
                        val associatedType = uri.getQueryParameter("AssociatedType")?.toIntOrNull()
                        // Kotlin's String?.toBoolean is true only for "true" in any letter case,
                        // so a missing game_start gives false. A missing or non-numeric GameID
                        // becomes 0 below.
                        val gameStart = uri.getQueryParameter("game_start").toBoolean()
                        // AssociatedType 2 skips the GameDetailActivity checks and goes straight
                        // to jumpTo with associated_type set.
                        if (associatedType == 2) {
                            val data = Bundle()
                            data.putInt("associated_type", 2)
                            data.putLong("gameId", gameId ?: 0)
                            data.putBoolean("gameStart", gameStart)
                            jumpTo(1, data)
                        } else {
                            val activityTag = GameDetailActivity::class.java.simpleName
                            // There are three cases. If GameDetailActivity is on top, it gets a
                            // SwitchGameEvent instead of a new screen. If it is deeper in the
                            // stack, the URI is cached and the user goes back to MainActivity.
                            // Otherwise jumpTo opens the game.
                            if (ActivityCollector.isCurrentActivity(activityTag)) {
                                // 当前activity是GameDetailActivity，切换游戏
                                LogUtils.d("RouterActivity -> activity is GameDetailActivity")
                                EventBus.getDefault()
                                    .post(
                                        SwitchGameEvent(
                                            GameDetailActivity::class.java,
                                            gameId ?: 0,
                                            null,
                                            gameStart
                                        )
                                    )
                            } else if (ActivityCollector.isActivityExist(activityTag)) {
                                // GameDetailActivity在栈里，缓存uri后回到主页面
                                LogUtils.d("RouterActivity -> ActivityCollector.isActivityExist(GameDetailActivity")
                                CacheMemoryStaticUtils.put("router_activity_uri", uri)
                                jumpMainActivity()
                            } else {
                                // GameDetailActivity不在栈里
                                val data = Bundle()
                                data.putLong("gameId", gameId ?: 0)
                                data.putBoolean("gameStart", gameStart)
                                jumpTo(1, data)
                            }
                        }
                        finish()
                    } else if (dyaction.equals("room", ignoreCase = true) && TextUtils.equals("2", userSystem)) {
                        val roomId = uri.getQueryParameter("RoomID")
                        LogUtils.d("RouterActivity -> dyaction is room, roomId=$roomId")
                        // This branch and the next do not call finish here.
                        checkEnterRoom("32", roomId!!)
                    } else if (dyaction.equals("roomParty", ignoreCase = true) || dyaction.equals("roomSUD", ignoreCase = true)) {
                        LogUtils.d("RouterActivity -> dyaction is room")
                        // The invite_play flag is cached before entering the room; nothing in this
                        // class reads it back.
                        CacheMemoryStaticUtils.put("invite_play", true)
                        val roomId = uri.getQueryParameter("RoomID")
                        checkEnterRoom("32", roomId!!)
                    } else if (dyaction.equals("post", ignoreCase = true)) {
                        LogUtils.d("RouterActivity -> dyaction is post")
                        val postId = uri.getQueryParameter("PostID")
                        // A missing PostID opens nothing, but the router still finishes.
                        if (postId != null) {
                            TrendDetailActivity.start(this, postId.toLong())
                        }
                        finish()
                    } else if (dyaction.equals("group", ignoreCase = true)) { // 话题页面
                        LogUtils.d("RouterActivity -> dyaction is group")
                        val groupId = uri.getQueryParameter("GroupID")
                        if (groupId != null) {
                            TopicGroupActivity.start(this, groupId.toLong())
                        }
                        finish()
                    } else if (dyaction.equals("society", ignoreCase = true)) {
                        LogUtils.d("RouterActivity -> dyaction is society")
                        val socId = uri.getQueryParameter("SocietyId")
                        if (socId != null) {
                            societyId = socId
                            // updateMySociety acts only on a reply carrying this requestCode.
                            // Without a SocietyId nothing is requested and the activity stays
                            // open.
                            HttpUtil.getMySociety(this, requestCode)
                        }
                    } else {
                        jumpMainActivity()
                        finish()
                    }
                }
            } else {
                LogUtils.d("RouterActivity -> jumpMainActivity 1")
                jumpMainActivity()
                finish()
            }
        } else {
            LogUtils.d("RouterActivity -> isActivityExist(MainActivity) false")
            CacheMemoryStaticUtils.put("router_activity_uri", uri)
            startSplashActivity()
            finish()
        }
    }

    /**
     * 启动主页面
     */
    private fun jumpMainActivity() {
        // Without a stored token, the login flow starts instead of MainActivity.
        val token = SharedPreferenceUtil.token
        if (TextUtils.isEmpty(token)) {//未登录
            oneLoginRequestToken()
        } else {
            MainActivity.start(this)
        }
    }

    /**
     * 启动启动页
     */
    private fun startSplashActivity() {
        val intent = Intent()
        intent.component = getSplashComponent(this)
        // CLEAR_TOP with SINGLE_TOP clears anything above an existing SplashActivity and hands it
        // this intent instead of creating a new one. NEW_TASK lets the launch start a task when
        // needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.action = Intent.ACTION_VIEW
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun getLayoutResId(): Int = R.layout.activity_router

    override fun initData() {
        parseScheme()
    }

    /**
     * 根据当前用户加入的社团信息跳转社团页面
     */
    fun updateMySociety(
        response: ResponseItem<MySocietyBean>?,
        requestCode: Int = 0
    ) {
        val result = response?.data
        // Replies carrying another request code are ignored, and the router stays open.
        if (requestCode == this.requestCode) {
            LogUtils.d("RouterActivity -> updateMySociety")
            // 获取数据后需要判断是否存在社团
            if (result?.existSociety == true) { //已加入某个社团
                // 邀请的社团对象[SocietyID]和我自己所在的社团对象[SocietyID]，是不是同一个社团对象。
                // 如果是同一个社团对象则进入我自己的社团，否则进入邀请的社团
                val societyBean = result.societyInfoResult?.society
                // For example, an invited SocietyId A with the user's own societyNo A opens
                // SocietyMainActivity. An own societyNo of B opens the detail page of A instead.
                if (societyBean?.societyNo == societyId) {
                    SocietyMainActivity.start(this, societyId)
                } else {
                    SocietyDetailActivity.start(this, societyId)
                }
            } else { // 未加入社团
                SocietyDetailActivity.start(this, societyId)
            }
            societyId = ""
            finish()
        }
    }

    /**
     * Any failed request, whatever its code, sends the user to MainActivity, or to login when no
     * token is stored, and closes the router.
     */
    override fun error(
        throwable: Throwable?,
        requestCode: Int
    ) {
        jumpMainActivity()
        finish()
    }

    override fun onEventMessage(event: EventMessage) {
        when (event.code) {
            "EVENT_CLOSE_MAIN_ACTIVITY" -> {
                // On EVENT_CLOSE_MAIN_ACTIVITY the router also closes, 200 ms later, through the
                // base handler mBaseH; other event codes are ignored.
                mBaseH.postDelayed({
                    closeActivity()
                }, 200)
            }
        }
    }

    private fun closeActivity() {
        finish()
    }
}
