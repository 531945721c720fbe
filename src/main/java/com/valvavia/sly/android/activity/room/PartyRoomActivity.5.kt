package com.valvavia.sly.android.activity.room

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.blankj.utilcode.util.k_2
import com.blankj.utilcode.util.w0_2
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.controller.PartyGameResController
import com.valvavia.sly.android.thirdgame.view.ViewRoomDrawerMenu
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.room.CardSelectedView
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.Avatar

import density.DensityUtil

import kotlin.math.max

open class PartyRoomActivity : BaseRoomActivity() {

    companion object Launcher {
        fun start(activity: Activity, bundle: Bundle? = null) {
            val intent = Intent(activity, PartyRoomActivity::class.java).apply {
                // The individual extras are copied out, and the whole bundle is also passed as
                // "args". launch_mode is 0 when there is no bundle.
                putExtra("login_room_ddid", bundle?.getString("login_room_ddid"))
                putExtra("login_info", bundle?.getString("login_info"))
                putExtra("launch_mode", bundle?.getInt("launch_mode", 0) ?: 0)
                bundle?.let {
                    putExtra("args", it)
                }
            }
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        mTag = "PartyRoomActivity"
        findViewById<View>(R.id.video_container)?.let {
            it.setBackgroundResource(0)
            // Chat mode uses a fixed-height video area; otherwise -1 fills the parent.
            ViewUtils.setHeight(it, if (isChatEnabled) {
                DensityUtil.toPx(videoContainerHeight)
            } else {
                -1
            })
        }
        findViewById<View>(R.id.room_chat_bg)?.let {
            it.setBackgroundResource(0)
        }
        findViewById<View>(R.id.room_bottom_portrait)?.let {
            it.setBackgroundResource(R.drawable.bg_room_party_bottom)
        }
        findViewById<View>(R.id.room_chat_header_fg)?.let {
            it.visibility = View.GONE
        }
        findViewById<View>(R.id.rd_top_landscape)?.let {
            it.visibility = View.GONE
        }
        findViewById<View>(R.id.rd_top_party_landscape)?.let {
            it.visibility = View.VISIBLE
        }
        findViewById<View>(R.id.room_hand_member_count)?.let {
            it.visibility = View.GONE
        }
        findViewById<View>(R.id.iv_audio_recording)?.let {
            it.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.bg_room_party)?.let {
            val point = ViewUtils.readRealDisplaySize()
            val x = point.x
            val y = point.y
            val dstY = w0_2.b(720f)
            val dstX = w0_2.b(360f)
            // Scale factor that makes the background cover the whole screen without ever shrinking
            // it below its design size. For example, with dstX=1080, dstY=2160 and a 1080x2400
            // screen, r = max(1, max(1.0, 1.11)) = 1.11.
            val r = max(1f, max(x * 1f / dstX, y * 1f / dstY))
            Log.i(mTag, "bg room party, ratio=$r, x=$x, y=$y. defaultX=$dstX, defaultY=$dstY")
            ViewUtils.setSize(it, (dstY * r).toInt(), (dstX * r).toInt())

            // When no "party_game_id" value is stored (empty or null), the background falls back
            // to the room's gameId rendered as a string.
            val partyGameId = k_2.c("party_game_id") as String?
            val partyGameId2 = if (JsonStringUtil.isEmpty(partyGameId)) {
                "$gameId"
            } else {
                partyGameId
            }
            Log.i(mTag, "partyGameId=$partyGameId, gameId=$partyGameId2")
            // If no image file is found for the id, the URI is null and the image is cleared.
            it.setImageURI(PartyGameResController.getGameImageFileById(partyGameId2, R.id.bg_room_party)?.let { file -> Uri.fromFile(file) })
            k_2.n("party_game_id")
        }

        gameIconView = findViewById(R.id.party_game_start)
        gameIconView?.let {
            with(ViewUtils) {
                it.setRatioSize(110 / 360f, minEdge, (42 / 110f))
            }
        }
        gameActionView = findViewById(R.id.party_game_action)

        // consumes taps so they don't fall through to the views below
        findViewById<View>(R.id.card_choose_container)?.setOnClickListener {
        }
        cardListView = findViewById<CardSelectedView<PartyGameLevelBean>>(R.id.card_list)?.also {
            it.viewPager2?.let {
                // Keeps up to five pages on each side alive, so neighbouring cards stay built
                // while paging.
                it.offscreenPageLimit = 5
            }
            ViewUtils.setHeight(it, w0_2.b(132f))

            // The card is 262/360 of the shorter screen edge, and the pager receives half of that
            // width. For example, minEdge 1080 gives 1080 - 294 = 786 before conversion.
            val cardWidth = w0_2.g(ViewUtils.minEdge - ViewUtils.minEdge * (98 / 360f))
            it.setupPager((cardWidth / 2), 0.8f, 0.6f)
        }
        findViewById<ImageView>(R.id.invitation_float)?.let {
            it.setImageResource(R.drawable.ic_invitation_float_party)
            with(ViewUtils) {
                it.setMargins(bottom = w0_2.b(82f))
            }
        }
        findViewById<View>(R.id.party_floating_mic_container)?.let {
            with(ViewUtils) {
                it.setMargins(bottom = w0_2.b(142f))
            }
        }
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val menu = findViewById<ViewRoomDrawerMenu>(R.id.room_menu_view)
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The offset is clamped to 0..1 before the menu uses it for its appearance.
                val offset = slideOffset.coerceIn(0f, 1f)
                menu.updateCompatAppearance(offset)
            }

            override fun onDrawerOpened(drawerView: View) {
                menu.updateCompatAppearance(1f)
            }

            override fun onDrawerClosed(drawerView: View) {
                menu.resetCompatAppearance()
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
        menu.setViewRoomDrawerMenuCallback(object : ViewRoomDrawerMenu.Callback {
            override val drawerLayout: DrawerLayout
                get() = drawer

            override fun exit() {
                exitRoom()
            }

            override fun openRule() {
                openRoomRule()
            }

            override fun minimize() {
                // Minimize follows the same path as the back button.
                onBackPressed()
            }

            override fun share() {
                requestRoomDetail()
            }

            override fun report() {
                reportRoom()
            }

            override fun closeDrawer() {
                drawer.closeDrawer(Gravity.END)
            }
        })
        // Runs after the views above are looked up, so the game view starts at the right size.
        updateGameViewLayout()
    }

    override fun initRoomViews() {
        super.initRoomViews()
        // The position in mikeLayouts becomes the slot index given to onMikeClicked. Null layouts
        // or avatars are skipped but still use up an index, so indices stay aligned with the
        // slots.
        mikeLayouts?.map {
            it?.findViewById<Avatar>(R.id.role_avatar)
        }?.forEachIndexed { index, avatar ->
            avatar?.let {
                it.setOnClickListener { v ->
                    onMikeClicked(index, v)
                }
            }
        }
        listOf(
            findViewById<Avatar>(R.id.intimate_listener_avatar_1),
            findViewById<Avatar>(R.id.intimate_listener_avatar_2),
            findViewById<Avatar>(R.id.intimate_listener_avatar_3),
            findViewById<Avatar>(R.id.intimate_listener_avatar_4),
            findViewById<Avatar>(R.id.intimate_listener_avatar_5),
            findViewById<Avatar>(R.id.intimate_listener_avatar_6),
        ).forEach {
            // There is no null check here, so all six listener avatar ids must exist in the
            // layout.
            it.setOnClickListener(marqueeClickListener)
        }
    }

    private var mikeLayouts: List<ConstraintLayout?>? = null
    private var gameIconView: ImageView? = null
    private var gameActionView: ImageView? = null
    /**
     * More than two mikes selects the "4" dimension set; two or fewer selects the "2" set.
     */
    private fun styleMikeItem(mikeItem: View?, mikeCount: Int) {
        val avatarView = mikeItem?.findViewById<Avatar>(R.id.role_avatar)
        val micDisabledIv = mikeItem?.findViewById<ImageView>(R.id.microphone_disable)
        val roleHostIv = mikeItem?.findViewById<ImageView>(R.id.role_host)
        val waveMikeView = mikeItem?.findViewById<AnimViewWrapper>(R.id.mike_wave)
        val intimateMikeContainer = mikeItem?.findViewById<FrameLayout>(R.id.intimate_mike_container)

        val avatarSize = resources.getDimensionPixelSize(if (mikeCount > 2) R.dimen.party_room_mike_4_avatar_size else R.dimen.party_room_mike_2_avatar_size)
        val avatarBorderSize = resources.getDimensionPixelSize(if (mikeCount > 2) R.dimen.party_room_mike_4_avatar_border_size else R.dimen.party_room_mike_2_avatar_border_size)
        val roomOwnerMargin = resources.getDimensionPixelSize(if (mikeCount > 2) R.dimen.party_room_mike_4_room_owner_margin else R.dimen.party_room_mike_2_room_owner_margin)
        val mikeWaveSize = resources.getDimensionPixelSize(if (mikeCount > 2) R.dimen.party_room_mike_4_mike_wave_size else R.dimen.party_room_mike_2_mike_wave_size)

        avatarView?.let {
            // Layer 256 takes the avatar size, and every other layer below takes the border size.
            it.getLayerConfig(256).apply {
                width = avatarSize
                height = avatarSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
            it.getLayerConfig(512).apply {
                width = avatarBorderSize
                height = avatarBorderSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
            it.getLayerConfig(513).apply {
                width = avatarBorderSize
                height = avatarBorderSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
            it.getLayerConfig(514).apply {
                width = avatarBorderSize
                height = avatarBorderSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
            it.getLayerConfig(516).apply {
                width = avatarBorderSize
                height = avatarBorderSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
            it.getLayerConfig(520).apply {
                width = avatarBorderSize
                height = avatarBorderSize
            }.also { params ->
                it.applyLayerConfig(params)
            }
        }
        micDisabledIv?.let {
            ViewUtils.setSize(it, avatarSize, avatarSize)
            it.setImageResource(R.mipmap.room_microphone_disable2)
        }
        roleHostIv?.let {
            with(ViewUtils) {
                it.setMargins(end = roomOwnerMargin, bottom = roomOwnerMargin)
            }
        }
        waveMikeView?.let {
            ViewUtils.setSize(it, mikeWaveSize, mikeWaveSize)
        }
        intimateMikeContainer?.let {
            ViewUtils.setSize(it, avatarBorderSize, avatarBorderSize)
        }
    }

    private fun updateCardAndGameVisibility(showCardChoose: Boolean) {
        // With chat disabled the game counts as running, so the card chooser is never shown in
        // that mode.
        val gameRunning = if (isChatEnabled) onlineInfo?.status == 5 else true
        // The card is shown only when requested and none of these holds: own mike readyStatus 2,
        // status 5, game running, or game view already visible.
        val shouldShowCard = if (showCardChoose) {
            val bean = findMikeByUserId(cachedUid)
            !(
                    bean?.readyStatus == 2 ||
                            onlineInfo?.status == 5 ||
                            gameRunning ||
                            getSlyGameView()?.visibility == View.VISIBLE)
        } else {
            false
        }
        var animate = true
        findViewById<View>(R.id.card_choose_container)?.let {
            // Animation runs only when the card's visibility actually changes.
            if ((it.visibility == View.VISIBLE) == shouldShowCard) {
                animate = false
            }
            if (animate) {
                val anim = AnimationUtils.loadAnimation(
                    it.context,
                    if (shouldShowCard) {
                        R.anim.party_card_view_in
                    } else {
                        R.anim.party_card_view_out
                    }
                )
                it.startAnimation(anim)
            }
            it.visibility = if (
                shouldShowCard
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } ?: run {
            // Without the card container nothing animates, and this also suppresses the game view
            // animation below.
            animate = false
        }

        getSlyGameView()?.let {
            // The game view animates only in chat mode, and only when the card is being hidden in
            // the same step.
            if (isChatEnabled && animate && !shouldShowCard) {
                val anim = AnimationUtils.loadAnimation(
                    it.context,
                    if (gameRunning) {
                        R.anim.party_sly_game_view_in
                    } else {
                        R.anim.party_sly_game_view_out
                    }
                )
                it.startAnimation(anim)
            }
            it.visibility = if (
                gameRunning
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // Visibility changes can affect the game view's size and orientation, so the layout is
        // recomputed last.
        updateGameViewLayout()
    }

    private var roomIdText: TextView? = null
    private var gameNameView: TextView? = null
    private var cardListView: CardSelectedView<PartyGameLevelBean>? = null
    private var selectedLevel: PartyGameLevelBean? = null
    private lateinit var handler3: Handler
    override fun handleNewIntent(keepScar: Boolean) {
        super.handleNewIntent(keepScar)
        refreshRoomTitle()
    }

    private fun refreshRoomTitle() {
        // Prefers chatRoomId and falls back to mOpenRoomId when it is empty. Nothing is written if
        // both are empty.
        var idStr = if (JsonStringUtil.isEmpty(chatRoomId)) mOpenRoomId else chatRoomId
        if (!TextUtils.isEmpty(idStr)) {
            roomIdText?.text = "房间ID：$idStr"
            findViewById<TextView>(R.id.room_id_landscape)?.text = "房间ID：$idStr"
        }
        roomBean?.game?.name?.takeIf { it.isNotEmpty() }?.let {
            // With a named level selected, the title reads "game-level"; otherwise it shows only
            // the game name.
            if (selectedLevel?.name?.isNotEmpty() == true) {
                gameNameView?.visibility = View.VISIBLE
                gameNameView?.text = "$it-${selectedLevel?.name}"
                gameNameView?.requestFocus()
            } else if (it.isNotEmpty()) {
                gameNameView?.visibility = View.VISIBLE
                gameNameView?.text = it
            }
        }
    }
    private fun layoutMikeArea(mikeCount: Int) {
        // More than two mikes gives a shorter list with no side margin.
        val playerListH = w0_2.b(if (mikeCount > 2) 110f else 132f)
        // This uses integer division before the multiply. For example, minEdge 1080 gives 3*70 =
        // 210, but minEdge 1000 gives 2*70 = 140.
        val playerListHorizontalMargin = if (mikeCount > 2) 0 else ViewUtils.minEdge / 360 * 70
        findViewById<View>(R.id.room_party_action_area)?.let {
            ViewUtils.setHeight(it, playerListH)
        }
        findViewById<View>(R.id.party_player_list)?.let {
            with(ViewUtils) {
                it.setMargins(start = playerListHorizontalMargin, end = playerListHorizontalMargin)
            }
        }
        findViewById<View>(R.id.hand_play)?.let {
            with(ViewUtils) {
                // Starts 4 units above the list's bottom edge, so it slightly overlaps the player
                // list.
                it.setMargins(top = playerListH - w0_2.b(4f))
            }
        }
        mikeLayouts?.forEach {
            styleMikeItem(it, mikeCount)
        }
    }
    /**
     * Returns the first mike whose userId equals uid, or null when the list is missing or has no
     * match.
     */
    private fun findMikeByUserId(uid: Long?): MikeListBean.MikeBean? {
        mikeList?.mikeList?.let {
            for (item in it) {
                if (item.userId == uid) {
                    return item
                }
            }
        }
        return null
    }
    private fun updateGameViewLayout() {
        getSlyGameView()?.let {
            if (isChatEnabled) {
                // Height is width divided by the video ratio, defaulting to 16/9. For example, a
                // width of 1040 gives a height of 585.
                val arR = 16f / 9
                val videoWidth = it.cloudGameView?.videoRatio ?: arR
                val width = ViewUtils.minEdge - w0_2.b(18f)
                ViewUtils.setWidth(it, width)
                ViewUtils.setHeight(it, (width / videoWidth).toInt())
            } else {
                val lp = it.layoutParams
                var params = lp as? FrameLayout.LayoutParams
                params?.width = -1
                params?.height = -1
                it.layoutParams = params
            }
            // Rounded outline clipping applies only in the embedded (chat) mode.
            it.clipToOutline = isChatEnabled
        }
        // In chat mode the screen is forced to portrait unless status is 4 or 5.
        if (isChatEnabled &&
            onlineInfo?.status != 4 &&
            onlineInfo?.status != 5
        ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Resized before super so the container already has its new height when the base class
        // relays out. Portrait uses the fixed height; otherwise -1 (match parent).
        findViewById<View>(R.id.video_container)?.let {
            ViewUtils.setHeight(it, if (
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
            ) {
                DensityUtil.toPx(videoContainerHeight)
            } else {
                -1
            })
        }
        super.onConfigurationChanged(newConfig)
        updateRoomLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        removeHandlerMsgs(handler3, null)
    }
}
