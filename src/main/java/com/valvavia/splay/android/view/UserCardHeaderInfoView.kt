/*
 * Shows the header of a user card: avatar, display name, gender icon, region, online badge and
 * growth level for one user id. bindUserData asks UserProfileUtil for a fresh profile and fills
 * the views inside the callback. The same callback records the id that a click on the header later
 * opens in PersonalPageActivity. Until a profile has arrived, the stored id text is empty.
 */
package com.valvavia.splay.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewUserCardHeaderInfoBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.AppUtil

/**
 * 用户卡片头部信息展示
 */
class UserCardHeaderInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewUserCardHeaderInfoBinding = ViewUserCardHeaderInfoBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var targetUserIdText:String  = ""

    init {
        setupClickListener()
    }

    /**
     * 绑定用户数据
     */
    fun bindUserData(userId: Long?) {
        // A null id leaves the views and the click target as they were.
        if (userId == null) return
        UserProfileUtil.getInstance().loadProfile(userId, forceRefresh = true){ userProfileBean ->
            targetUserIdText = userId.toString()
            GlideImageLoader.instance.displayPlaceholder(context, userProfileBean.avatar, binding.avatar)

            // Display name
            val displayName = RemarkDBManager.getInstance()?.getDisplayName(userId, userProfileBean.getDisplayName())
            // The name comes from RemarkDBManager, which is given the profile's own name as its
            // second argument. If getInstance returns null, the text is cleared.
            binding.secondaryText.text = displayName

            // Gender icon
            if (userProfileBean.gender == 1) {
                // Only gender 1 gets the man icon; every other value gets the women icon.
                binding.genderIcon.setImageResource(R.drawable.ic_man_dark)
            } else {
                binding.genderIcon.setImageResource(R.drawable.ic_women_dark)
            }

            binding.extraInfoText.text = userProfileBean.region
            binding.extraInfoText.visibility = if (userProfileBean.region.isNullOrEmpty()) GONE else View.VISIBLE

            // True only when the loaded profile belongs to the signed-in user.
            val isOnline: Boolean = AppUtil.instance.getCurrentUser()?.let {
                it.uid == userProfileBean.userid
            }?:false

            // The badge shows for the user's own profile or for any positive onlineTs. For
            // example, onlineTs 0 on another user's card hides it.
            binding.onlineLayout.visibility = if (isOnline || userProfileBean.onlineTs.toLong() > 0) VISIBLE else View.GONE

            binding.growthLevel.growthLevel.setImageLevel(userProfileBean.simpleGrowthLevel)
            // A level of 0 or below hides the icon, although the level is still set on its
            // drawable.
            binding.growthLevel.growthLevel.visibility = if (userProfileBean.simpleGrowthLevel > 0) VISIBLE else View.GONE
            binding.root.visibility = VISIBLE
        }
    }

    /**
     * 设置头部点击监听器
     */
    private fun setupClickListener() {
        setOnClickListener {
            // Uses the id text stored by the last profile callback, so before that callback it
            // passes an empty string.
            PersonalPageActivity.start(context,targetUserIdText)
        }
    }

    // View 缓存 Map
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * 清除缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById<View>(viewId) ?: return null }
    }
}
