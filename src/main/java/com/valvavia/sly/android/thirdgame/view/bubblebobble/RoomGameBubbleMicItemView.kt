/*
 * Shows one seat of the bubble game's mic list from a TeamRoomMicBean. Each bind first hides the
 * speaking animation and the status views, then sets the nickname, images and avatar, and shows
 * status badges again at the end only when their conditions hold, so a reused item never keeps the
 * last seat's badges. updateDress plays the speaking effect from a dress URL through
 * GlideImageLoader or from the bundled Lottie file, and it stays visible until the next bind or
 * hideAnimation. The avatar is reloaded only when the seated user's avatar, frame or status
 * changes.
 */
package com.valvavia.sly.android.thirdgame.view.bubblebobble

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.net.toUri
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewRoomGameMicItemBubbleBinding
import com.valvavia.sly.android.extend.setSizeByRatio
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import com.valvavia.sly.android.thirdgame.bean.GameStatus
import com.valvavia.sly.android.thirdgame.bean.TeamRoomMicBean
import com.valvavia.sly.android.thirdgame.utils.ResourceCache
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicItemView
import com.valvavia.sly.android.util.AppUtil

class RoomGameBubbleMicItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMicItemView(context, attrs, defStyleAttr) {
    /**
     * Maps a view id to the view getCachedView found; entries stay until clearViewCache is called.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Set after an avatar load for a seated user and cleared when the seat is empty, so a user who
     * sits down after an empty seat is always loaded, even if the key matches.
     */
    private var avatarLoaded = false
    /**
     * Avatar and frame values that were last loaded, so a different user triggers a reload.
     */
    private var loadedAvatarKey: List<Any?>? = null

    private val binding: ViewRoomGameMicItemBubbleBinding =
        ViewRoomGameMicItemBubbleBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * The cast throws ClassCastException for any other BaseMicBean subtype.
     */
    override fun bindData(position: Int, item: BaseMicBean) {
        bindMicData(item as TeamRoomMicBean)
    }

    /**
     * @param dressId 装扮ID (如果有)
     * @param url 资源链接
     * 对于说话播放动画效果
     */
    override fun updateDress(dressId: Int?, url: String?) {
        // The wrapper is made visible before either branch, because both branches draw inside it;
        // only hideAnimation hides it again.
        binding.mikeWave.animWrapper.visibility = View.VISIBLE
        if (dressId != null && url != null && url.isNotEmpty()) {
            // This path runs only when there is a dress id and a non-empty URL; the loop, MP4 and
            // hide-on-end options go to the loader as they are.
            GlideImageLoader.instance.displayAnim(
                binding.mikeWave.animWrapper, context, url, 0, 4, options = Bundle().apply {
                    putInt("loopCount", 2)
                    putBoolean("containMp4", true)
                    putBoolean("playEndGone", true)
                })
        } else {
            val animView = binding.mikeWave.animWrapper
            // Every child animation view is hidden first, so a view left visible by an earlier
            // dress animation does not show next to the Lottie one.
            animView.getAnimViews().values.forEach { it?.visibility = View.GONE }
            // 取出 Lottie 类型的子视图
            val lottieView = animView.findAnimView(514) as LottieAnimationView?
            lottieView?.let {
                it.visibility = View.VISIBLE
                // 设置动画资源路径
                it.setImageAssetsFolder("images/")
                // The raw resource is parsed synchronously on the calling thread; if parsing
                // fails, value is null and nothing plays.
                val composition = LottieCompositionFactory.fromRawResSync(
                    animView.context, R.raw.lottie_mike_speak_animation
                ).value
                composition?.let { input ->
                    it.setComposition(input)
                    // 播放动画
                    AppUtil.playAnimationOnce(it)
                }
            }

        }

    }

    override fun hideAnimation() {
        binding.mikeWave.animWrapper.visibility = View.GONE
    }

    private fun bindMicData(data: TeamRoomMicBean) {
        // 隐藏说话动画
        hideAnimation()

        // 隐藏附加状态（后续按条件重新显示）
        binding.tvUserStatus.visibility = View.GONE
        binding.ivWatch.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the badge's space in the layout while it is hidden.
        binding.tvGameState.visibility = View.INVISIBLE

        // 昵称
        if (data.hasUser()) {
            binding.tvNickName.text = data.nickName
        } else {
            // micIndex starts at zero, so an empty seat with micIndex 2 is labelled "3号位".
            binding.tvNickName.text = String.format("%s号位", data.micIndex + 1)
        }

        // 准备状态/离线
        if (data.isOffline) {
            // The text is set here, but whether the label shows is decided at the end of the
            // method.
            binding.tvUserStatus.text = "离开"
        } else {
            binding.tvUserStatus.text = ""
        }

        // 游戏状态（准备状态）
        binding.tvGameState.setSizeByRatio(59, 34)
        // When no cached file exists, the URI is null and the ImageView ends up with no image.
        binding.tvGameState.setImageURI(
            ResourceCache.findCachedFile(
                data.gameId.toString(), "btn_yizhunbei"
            )?.toUri()
        )

        // 观战图标
        binding.ivWatch.setSizeByRatio(35, 32)
        binding.ivWatch.setImageURI(
            ResourceCache.findCachedFile(data.gameId.toString(), "guanzhanzhong")?.toUri()
        )
        // 背景（根据人数）

        val nicknameBg = binding.ivNicknameBg
        // Exactly two users selects the long 155x13 background; any other count, including zero,
        // uses the short 70x13 one.
        if (data.micUserCount == 2) {
            nicknameBg.setSizeByRatio(155, 13)
            nicknameBg.setImageURI(
                ResourceCache.findCachedFile(data.gameId.toString(), "bg_nichengbeijing_lanse_long")
                    ?.toUri()
            )
        } else {
            nicknameBg.setSizeByRatio(70, 13)
            nicknameBg.setImageURI(
                ResourceCache.findCachedFile(data.gameId.toString(), "bg_nichenglansebeijing")
                    ?.toUri()
            )
        }

        // 头像加载（仅在有用户时）
        val avatarImage = binding.avatar.getChildView(256) as ImageView?
        if (data.hasUser()) {
            // Loads once per seated user. A seat that keeps the same avatar and frame is not
            // reloaded.
            val avatarKey = listOf(data.avatar, data.userProfile?.avatarFrame, data.userProfile?.status)
            // Lists compare element by element, so the key changes only when the avatar URL, the
            // frame or the status changes.
            if (!avatarLoaded || loadedAvatarKey != avatarKey) {
                loadedAvatarKey = avatarKey
                GlideImageLoader.instance.displayPlaceholder(context, data.avatar, avatarImage, 0)
                // 设置头像框
                binding.avatar.setAvatarFrame(data.userProfile?.avatarFrame, data.userProfile?.status)
                avatarLoaded = true
            }
        } else {
            // A cleared flag makes the next seated user load, whatever the last key was.
            avatarLoaded = false
            // 清除头像框
            binding.avatar.setAvatarFrame(null)

            if (data.isLock) {
                // 设置锁定头像
                avatarImage?.setImageResource(R.drawable.ic_room_seat_lock)
            } else {
                // 空闲且未锁定：使用本地默认头像
                avatarImage?.setImageURI(
                    ResourceCache.findCachedFile(data.gameId.toString(), "touxiangkuankong")
                        ?.toUri()
                )
            }
        }

        // 子视图状态
        if (data.hasUser()) {
            // The ready badge shows for a user who is READY or is playing.
            if (data.gameStatus == GameStatus.READY || data.isPlayingGame) {
                binding.tvGameState.visibility = View.VISIBLE
            }
            // Being watched counts only while playing; an online user being watched gets the
            // status label with the empty text set above.
            val watchedVisible = data.isPlayingGame && data.isWatched
            if (data.isOffline || watchedVisible) {
                binding.tvUserStatus.visibility = View.VISIBLE
            }
            if (watchedVisible) {
                binding.ivWatch.visibility = View.VISIBLE
            }
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Null results are not cached, so an id that is missing is looked up again on each call.
     */
    fun getCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }
}
