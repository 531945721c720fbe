/*
 * Shows a screen where the current user picks one of six relationship cards to send to another
 * user, whose id arrives as a Long extra under shipUserIdKey through start. initData loads both
 * avatars, builds the invite text from the target's profile, and fills a three-column grid from
 * mFriendshipData. applyEvent wires the clicks: tapping invteBgImg closes the screen, and tapping
 * an item's invite_tv opens InviteFriendshipPopup with the target id and that pair's first value.
 * The adapter is lazy, so applyEvent and initData share one instance in whichever order they run.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityInviteConcludeFriendshipBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.InviteFriendshipPopup
import com.valvavia.sly.android.util.AppUtil

/**
 * @Description: 邀请结亲密关系页面 InviteConcludeFriendshipActivity
 */
class InviteConcludeFriendshipActivity : VbBaseActivity<ActivityInviteConcludeFriendshipBinding>() {
    /**
     * Each pair holds a code passed on to InviteFriendshipPopup and the drawable shown for it; the
     * array order is the grid order.
     */
    val mFriendshipData: Array<Pair<Int, Int>> by lazy {
        arrayOf(
            Pair(2, R.drawable.ic_cp_invite),
            Pair(4, R.drawable.ic_bestie_invite),
            Pair(1, R.drawable.ic_friend_invite),
            Pair(6, R.drawable.ic_shitu_invite),
            Pair(3, R.drawable.ic_brother_invite),
            Pair(5, R.drawable.ic_confidant_invite)
        )
    }

    @Suppress("RedundantLambdaArrow")
    val mFriendshipAdapter: BaseQuickAdapter<Pair<Int, Int>, BaseViewHolder> by lazy {
        // Created on first access; the listeners set in applyEvent and the adapter given to the
        // grid in initData are this same object.
        initFriendshipAdapter()
    }

    override fun initView() {
        setImmersionBar(R.color.transparent, statusBarDarkFont = false)
    }

    override fun applyEvent() {
        viewBinding?.invteBgImg?.setOnClickListener {
            finish()
        }
        // Only clicks on invite_tv inside a row reach the child listener below; clicks elsewhere
        // in the item do nothing.
        mFriendshipAdapter.addChildClickViewIds(R.id.invite_tv)
        mFriendshipAdapter.setOnItemChildClickListener { _, _, position ->
            val data = mFriendshipAdapter.data[position]
            // If the intent has no user id extra, 0 is passed as the target id.
            InviteFriendshipPopup(this, intent.getLongExtra(shipUserIdKey, 0L), data.first)
                .showPopup()
        }
    }

    override fun initData() {
        GlideImageLoader.instance
            .displayPlaceholder(this, AppUtil.getCurrentUser()?.avatar, viewBinding?.myHeader)
        UserProfileUtil.getInstance().loadProfile(
            userId = intent.getLongExtra(shipUserIdKey, 0L)
        ) { userProfileDBInfo ->
            GlideImageLoader.instance
                .displayPlaceholder(this, userProfileDBInfo.avatar, viewBinding?.inviteHeader)

            // A null display name becomes "", so the text never shows "null".
            val displayName =
                userProfileDBInfo.displayName ?: ""
            val remarkDBInfo =
                RemarkDBManager.getInstance()?.findByUserId(userProfileDBInfo.userid)
            // A non-empty local remark wins; a null or "" remark falls back to the display name.
            val nameStr =
                if (!remarkDBInfo?.remark.isNullOrEmpty()) {
                    remarkDBInfo?.remark
                } else {
                    displayName
                }
            viewBinding?.inviteInfoTv?.text = "邀请 $nameStr\n缔结亲密关系"
        }

        viewBinding?.recyclerView?.let { recyclerView ->
            recyclerView.setHasFixedSize(true)
            // Six items in three columns give two full rows.
            recyclerView.layoutManager = GridLayoutManager(this, 3)
            recyclerView.adapter = mFriendshipAdapter
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityInviteConcludeFriendshipBinding =
        ActivityInviteConcludeFriendshipBinding.inflate(inflater, container, true)

    /**
     * [mFriendshipAdapter]初始化
     * */
    fun initFriendshipAdapter() =
        object : BaseQuickAdapter<Pair<Int, Int>, BaseViewHolder>(
            R.layout.item_invite_friendship_view,
            mFriendshipData.toMutableList()
        ) {
            override fun convert(holder: BaseViewHolder, item: Pair<Int, Int>) {
                // Only the image is bound; the pair's second value is the drawable resource id.
                holder.setImageResource(R.id.invite_img, item.second)
            }
        }

    companion object Launcher {
        const val shipUserIdKey = "ship_user_id_key"

        /**
         * Puts the target id under shipUserIdKey, which initData and the popup read back with a
         * default of 0.
         */
        fun start(context: Context, userId: Long) {
            context.startActivity(
                Intent(
                    context,
                    InviteConcludeFriendshipActivity::class.java
                ).putExtra(shipUserIdKey, userId)
            )
        }
    }
}
