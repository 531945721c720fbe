/*
 * Displays a horizontal card list of a user's intimate friends on the personal page, with a footer
 * card that starts an invitation. bindUserId stores the user id and starts the list request,
 * passing this view as the loading callback. updateIntimateFriends loads the friends' profiles in
 * one batch before it fills the adapter, so convert can read them from the cache. A footer click
 * either opens the invite screen directly or first loads the profile or ship value for the stored
 * userId. handleShipValue then opens the invite screen or shows a toast. The stored userId and the
 * lazily built adapter and footer are shared by all of these paths.
 */
package com.valvavia.sly.android.view.personalpage

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.InviteIntimacyActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.IntimateFriendBean
import com.valvavia.sly.android.bean.IntimateFriendsBean
import com.valvavia.sly.android.bean.ShipValueBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ViewPersonalPageItemBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.SpacingDecoration

/**
 * Implements RequestLoadingCallback so HttpUtil requests can report to this view; only error is
 * overridden here, to switch to a locked empty state.
 */
class ViewItemIntimacy @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), RequestLoadingCallback {
    /**
     * Inflated with this view as parent, so the item layout is attached as soon as the view is
     * constructed; initView reads its children right away.
     */
    private var binding: ViewPersonalPageItemBinding =
        ViewPersonalPageItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Inflated with no parent because the adapter owns its placement; updateIntimateFriends later
     * removes it or sets it again, depending on isFull.
     */
    private val footerView by lazy {
        View.inflate(
            context, R.layout.item_page_intimacy_empty, null
        )
    }

    /**
     * Set only by bindUserId; while it is null or empty, a footer click opens
     * InviteIntimacyActivity with no bundle.
     */
    private var userId: String? = null

    /**
     * Lazy, so initView and updateIntimateFriends work on the same adapter instance.
     */
    private val adapter by lazy {
        createAdapter()
    }

    private fun createAdapter(): BaseQuickAdapter<IntimateFriendBean, BaseViewHolder> {
        val result = object : BaseQuickAdapter<IntimateFriendBean, BaseViewHolder>(
            R.layout.item_page_intimacy
        ) {
            override fun convert(holder: BaseViewHolder, item: IntimateFriendBean) {
                // A null shipUserId is looked up as 0; a profile missing from the cache gives a
                // placeholder avatar and an empty name.
                val user = UserProfileUtil.getInstance().getCachedProfile(item.shipUserId ?: 0L)
                GlideImageLoader.instance
                    .displayPlaceholder(context, user?.avatar, holder.getView(R.id.iv_item_image))
                holder.setText(R.id.tv_intimacy_des, item.shipName)
                    .setText(R.id.tv_item_text, user?.displayName ?: "")

                // Picks the card background from ship, for example ship 3 gives
                // ic_intimacy_card_1; for null or values outside 1 to 6 no image is set, so the
                // view keeps its current drawable.
                when (item.ship?.toInt()) {
                    1 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_2)

                    2 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_3)

                    3 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_1)

                    4 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_6)

                    5 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_5)

                    6 -> holder.getView<ImageView>(R.id.iv_item_bg)
                        .setImageResource(R.drawable.ic_intimacy_card_4)
                }
            }
        }

        result.run {
            // Only the avatar is a child click target, so tapping it opens that user's page, while
            // a tap elsewhere on the card uses the item listener below.
            addChildClickViewIds(R.id.iv_item_image)
            setOnItemChildClickListener { _, _, position ->
                PersonalPageActivity.start(
                    this@ViewItemIntimacy.context,
                    data[position].shipUserId?.toString()
                )
            }
            // For shipUserId 42 and id 7 the URL ends in "?shipUserId=42&userFriendshipId=7"; the
            // context must resolve to an activity, or the !! throws.
            setOnItemClickListener { _, _, position ->
                val url =
                    HttpUtil.buildIgameUrl("/commonh5/relationship/connected") + "?shipUserId=${data[position].shipUserId}&userFriendshipId=${data[position].id}"
                WebViewActivity.start(ActivityUtils.getActivityByContext(this@ViewItemIntimacy.context)!!, url)
            }
        }
        return result
    }

    /**
     * Runs after the property initializers, so binding already exists here.
     */
    init {
        initView()
    }

    private fun initView() {
        binding.h.text = "亲密好友"
        binding.f.text = "这个人很懒，最近没有发布评测~"
        binding.c.setImageResource(R.drawable.ic_empty_lh0)
        binding.e.run {
            // Cards scroll sideways with a 10dp gap between them.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val spacingDecoration = SpacingDecoration(SizeUtils.dp2px(10f))
            addItemDecoration(spacingDecoration)
            this@ViewItemIntimacy.adapter.addFooterView(footerView, orientation = LinearLayout.HORIZONTAL)
            // Keeps the footer visible even when the list is empty, so there is always an invite
            // card to tap.
            this@ViewItemIntimacy.adapter.footerWithEmptyEnable = true
            adapter = this@ViewItemIntimacy.adapter
        }
        footerView.setOnClickListener {
            // The cast requires the host to be PersonalPageActivity; any other host throws a
            // ClassCastException.
            val activity = ActivityUtils.getActivityByContext(context) as PersonalPageActivity
            // A true value is treated as the viewer's own page, as the title and the userSelf flag
            // below show.
            val hasReadyFragment = activity.hasReadyFragment()
            if (userId.isNullOrEmpty()) {
                InviteIntimacyActivity.start(activity)
            } else {
                if (hasReadyFragment) {
                    // userId must be numeric for toLong; the profile fields go into the bundle
                    // only when the loaded profile is not the current user.
                    UserProfileUtil.getInstance().loadProfile(
                        userId!!.toLong(),
                    ) {
                        val bundle = Bundle()
                        AppUtil.getCurrentUser().run {
                            if (it.userid != this?.uid) {
                                bundle.putString("user_id", it.userid.toString())
                                bundle.putString("user_avatar", it.avatar)
                                bundle.putString("user_name", it.displayName)
                            }
                        }
                        InviteIntimacyActivity.start(activity, bundle)
                    }
                } else {
                    // On another user's page the ship value is requested first; handleShipValue
                    // decides between the invite screen and a toast.
                    HttpUtil.loadIntimacyValue(requestLoading = this, userId!!)
                }
            }
            // Runs after either branch, so every footer click is tracked.
            EventReporter.trackClick(
                null, it, "亲密关系", "个人中心-亲密好友", "邀请好友"
            )
        }
        binding.d.setOnClickListener {
            val activity = ActivityUtils.getActivityByContext(context) as PersonalPageActivity
            val hasReadyFragment = activity.hasReadyFragment()
            val bundle = Bundle()
            // The title prefix switches between the own-page and other-user wording.
            bundle.putString("title", "${if (hasReadyFragment) "我" else "Ta"}的亲密好友")
            bundle.putString("userId", userId)
            bundle.putBoolean("userSelf", hasReadyFragment)
            activity.jumpTo(6, bundle)
        }
    }

    fun bindUserId(userId: String?) {
        this.userId = userId
        HttpUtil.getIntimacyInfo(this, userId, 3)
    }

    /**
     * Shows the empty placeholder and hides both the list and the view-all control; error reuses
     * this for the locked state.
     */
    fun showEmptyState() {
        binding.b.isVisible = true
        binding.e.isGone = true
        binding.d.isGone = true
    }

    fun updateIntimateFriends(item: ResponseItem<IntimateFriendsBean>?) {
        // Ids are collected so profiles are batch-loaded before setList, letting convert read them
        // from the cache. An empty list clears the adapter; a null list leaves it as it was.
        item?.data?.ships?.map {
            it.shipUserId ?: 0L
        }?.toList()?.run {
            if (isNotEmpty()) {
                // A full list drops the footer, so no invite card is offered; otherwise the footer
                // is attached again.
                if (item?.data?.isFull == 1) {
                    adapter.removeFooterView(footerView)
                } else {
                    adapter.setFooterView(footerView)
                }
                // setList runs only in the callback, after the profiles have loaded.
                UserProfileUtil.getInstance().loadProfilesById(this, version = ProfileVersion.V1) {
                    adapter.setList(item?.data?.ships)
                }
            } else {
                // An empty list still keeps the footer, so the invite card shows on its own.
                adapter.setFooterView(footerView)
                adapter.setList(null)
            }
        }
        // Runs even for a null response, so the list area is shown and the placeholder hidden in
        // every case.
        binding.b.isGone = true
        binding.e.isVisible = true
        // The view-all control shows only when there is at least one ship.
        if (item?.data?.ships.isNullOrEmpty()) {
            binding.d.isGone = true
        } else {
            binding.d.isVisible = true
        }
    }

    fun handleShipValue(item: ResponseItem<ShipValueBean>?) {
        // A negative or missing ship value means the two users are not mutual friends
        when (item?.data?.ship ?: -1) {
            in 0..Int.MAX_VALUE -> {
                val activity = ActivityUtils.getActivityByContext(context) as PersonalPageActivity
                // Follows the same path as the own-page footer click, using the stored userId,
                // which must be non-null and numeric here.
                UserProfileUtil.getInstance().loadProfile(
                    userId!!.toLong(),
                ) {
                    val bundle = Bundle()
                    AppUtil.getCurrentUser().run {
                        if (it.userid != this?.uid) {
                            bundle.putString("user_id", it.userid.toString())
                            bundle.putString("user_avatar", it.avatar)
                            bundle.putString("user_name", it.displayName)
                        }
                    }
                    InviteIntimacyActivity.start(activity, bundle)
                }
            }

            else -> {
                // For example, a null data object or ship -1 falls here.
                GameToast.showUnusualToast("相互成为好友才可发起邀请哦~")
            }
        }
    }

    override fun error(error: Throwable?, code: Int) {
        when (error) {
            is ApiException -> {
                // Only this API error code is handled; it swaps in the locked text and image
                // before showing the empty state, and every other error is ignored.
                if (error.errorCode == 130500) {
                    binding.f.text = "记录未公开，无法查看哦~"
                    binding.c.setImageResource(R.drawable.ic_empty_lh_lock)
                    showEmptyState()
                }
            }
        }
    }
}
