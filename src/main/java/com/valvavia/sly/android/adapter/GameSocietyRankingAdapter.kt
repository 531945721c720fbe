/*
 * Binds each Society into a ranking row. The row shows a rank badge taken from the item's position
 * in the adapter data, the avatar, the member count and the level nameplate. It also shows the
 * owner's name, where a saved remark overrides the profile name, and a trimmed single row of
 * category tags. When no owner name is known, bindUserName reads the user cache and, if needed,
 * fetches the user in the background, then rebinds only if the view still carries that user id as
 * its tag. Any exception during binding is logged, and the rest of that row stays unbound.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ChatListListener
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.view.widget.DrawableText

class GameSocietyRankingAdapter(@LayoutRes layout: Int, data: MutableList<Society>?) :
    StBaseAdapter<Society, BaseViewHolder>(layout, data) {
    override fun convert(
        holder: BaseViewHolder,
        item: Society
    ) {
        try {
            holder.getViewOrNull<DrawableText>(R.id.society_ranking)?.let { ranking ->
                val r = data.indexOf(item) + 1
                // Text and background are reset first because holders are recycled; a resource id
                // of 0 (Color.TRANSPARENT) clears the background.
                ranking.text = ""
                ranking.setBackgroundResource(Color.TRANSPARENT)
                when (r) {
                    1 -> ranking.setBackgroundResource(R.drawable.ic_society_ranking1)
                    2 -> ranking.setBackgroundResource(R.drawable.ic_society_ranking2)
                    3 -> ranking.setBackgroundResource(R.drawable.ic_society_ranking3)
                    else -> ranking.text = "%02d".format(r)
                }
            }
            GlideImageLoader.instance.displayPlaceholder(
                context,
                item.showAvatar,
                holder.getViewOrNull<ImageView>(R.id.society_header_image)
            )
            holder.getViewOrNull<TextView>(R.id.society_member)?.let {
                it.text = context.getString(R.string.society_member_count, item.memberCount, item.memberLimit)
            }
            holder.getViewOrNull<ViewGroup>(R.id.society_lv)?.let { lvRoot ->
                val level = item.level
                lvRoot.visibility = View.VISIBLE
                lvRoot.findViewById<TextView>(R.id.user_society_nameplate)?.let { nameplateView ->
                    nameplateView.text = item.nameplate
                    // The shadow colour is picked from a string array indexed by level; getOrNull
                    // skips negative or too-large levels, and an unparseable colour string is
                    // caught and skipped, so no shadow is set in either case.
                    nameplateView.resources.getStringArray(R.array.ic_society_level_shadow_color).getOrNull(level)?.let {
                        try {
                            Color.parseColor(it)
                        } catch (e: Exception) {
                            null
                        }?.let {
                            nameplateView.setShadowLayer(1f, 0f, 0.5f, it)
                        }
                    }
                    nameplateView.visibility = when (item.nameplate.isNullOrEmpty()) {
                        true -> View.GONE
                        false -> View.VISIBLE
                    }
                    // The level also selects the frame of a level-list background, if the
                    // nameplate has one.
                    nameplateView.background?.setLevel(level)
                }
                // The level icon uses image levels in the same way and is hidden for negative
                // levels.
                lvRoot.findViewById<ImageView>(R.id.user_society_level)?.apply {
                    setImageLevel(level)
                    visibility = when {
                        level < 0 -> View.GONE
                        else -> View.VISIBLE
                    }
                }
            }
            holder.getViewOrNull<TextView>(R.id.society_name)
                ?.let { n ->
                    n.text = item.name
                    // This reads the nameplate visibility set just above: the name is capped at 6
                    // ems beside a visible nameplate and at 10 otherwise.
                    n.maxEms = when (holder.getViewOrNull<View>(R.id.user_society_nameplate)?.visibility) {
                        View.VISIBLE -> 6
                        else -> 10
                    }
                }
            // The creator's profile is preferred over userProfile, and the same profile supplies
            // the id used for the remark lookup.
            val userName = item.createUserProfile?.displayName ?: item.userProfile?.displayName
            val profile = item.createUserProfile ?: item.userProfile
            val touserId = profile?.id


            // Without a profile the lookup falls back to user id 0.
            val remark: RemarkDBInfo? = RemarkDBManager.getInstance()
                ?.findByUserId(touserId ?: 0)
            // A non-empty remark replaces the profile display name.
            val ownerDisplayName: String? =
                if (remark?.remark.isNullOrEmpty()) userName else remark?.remark.toString()

            // Clearing the tag stops a fetch started by an earlier bind of this recycled view from
            // writing into it.
            holder.getViewOrNull<TextView>(R.id.society_owner)?.tag = null
            if (userName.isNullOrEmpty()) {
                // With no name and no positive createUser id, the owner text is left untouched.
                if (item.createUser > 0) {
                    holder.getViewOrNull<TextView>(R.id.society_owner)
                        ?.apply {
                            bindUserName(item.createUser, this)
                        }
                }
            } else {
                holder.getViewOrNull<TextView>(R.id.society_owner)
                    ?.apply {
                        this.text = this@GameSocietyRankingAdapter.context.getString(R.string.society_header,ownerDisplayName)
                    }
            }
            holder.getViewOrNull<TextView>(R.id.society_introduction)?.text = item.introduction
            // The text1 view is shown only when there are categories.
            holder.getViewOrNull<View>(android.R.id.text1)?.let { it.visibility = if (item.categories.isNullOrEmpty()) View.GONE else View.VISIBLE }
            holder.getViewOrNull<RecyclerView>(R.id.society_play_tag)?.apply tagList@{
                setHasFixedSize(true)
                // Tags are laid out in a single row that does not scroll
                layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                    override fun canScrollHorizontally(): Boolean = false
                }
                // m starts as the full tag count, and n sums each tag's length capped at 5. Once n
                // passes 8, m becomes the index of the tag that crossed the limit. For example,
                // with ["ab","abcdef","xyz"], n goes 2, 7, 10, so m = 2.
                var m = item.categories?.size ?: 0
                var n = 0
                // Stop counting tags once their combined (capped) length gets too long
                run countTags@{
                    item.categories?.forEachIndexed { index, s ->
                        n += s.length.coerceAtMost(5)
                        if (n > 8) {
                            m = index
                            return@countTags
                        }
                    }
                }
                // One more tag is dropped when four or more remain, or when at least three remain
                // and n reached 13 (a total of exactly 8 followed by a tag of five or more
                // characters). For example, four 2-letter tags never pass 8, so m goes from 4 to
                // 3.
                if (m >= 4 || (n > 12 && m >= 3)) {
                    m -= 1
                }
                // At most 5 tags are ever handed to the tag list.
                adapter = TagAdapter(
                    R.layout.item_view_society_play_tag,
                    item.categories?.take(m.coerceAtMost(5))?.toMutableList(),
                    R.drawable.shape_society_play_tag,
                    Color.parseColor("#FF888888")
                ).apply {
                    // An ellipsis footer marks that some categories were dropped.
                    if (this.data.size < (item.categories?.size ?: 0)) {
                        this.setFooterView(TextView(this@tagList.context).apply {
                            minWidth = SizeUtils.dp2px(16f)
                            text = "  ...";
                            setTextColor(resources.getColor(R.color.color_888888))
                        })
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("GameSocietyRanking", "error")
        }
    }

    /**
     * Binds the owner name from the user cache. A cache miss starts one fetch, and its callback
     * calls back with retry = true so that it does not fetch again. On retry, a still-missing user
     * is formatted as a null name.
     */
    fun bindUserName(userId: Long, tv: TextView, retry: Boolean = false) {
        val userDBInfo: UserProfileDBInfo? = UserInfoLoader.getInstance().getCachedUser(userId)
        if (userDBInfo != null || retry) {
            var userName = userDBInfo?.displayName
            // The remark is looked up by the cached user's id, or by 0 when the user is absent.
            val remark = RemarkDBManager.getInstance()?.findByUserId(userDBInfo?.userid ?: 0L)
            userName = if(remark?.remark.isNullOrEmpty()) userName else remark?.remark.toString()
            tv.text = context.getString(R.string.society_header, userName)
            Log.i("GameSocietyRanking", "userDBInfo $userName")
        } else {
            // The tag records which user this view is waiting for.
            tv.tag = userId
            UserInfoLoader.getInstance().fetchUsers(
                listOf(userId.toString()),
                object : ChatListListener {
                    override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                        // This rebinds only if the view was not reused for another row while the
                        // fetch was pending.
                        if (tv.tag == userId) bindUserName(userId, tv, true)
                        Log.i("GameSocietyRanking", "onResult ${result.size}")
                    }
                }
            )
        }
    }
}
