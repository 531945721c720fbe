/*
 * Binds society search rows: avatar, member count against its limit, a level nameplate and icon,
 * name, creator line and introduction. The creator name comes from the item's profile and passes
 * through RemarkDBManager so a remark can replace it. With no name present, bindUserName reads the
 * user cache and, on a miss, fetches once asynchronously, using the TextView tag to ignore results
 * that arrive after the row was rebound. All binding sits in one try, so an exception is logged
 * and the remaining views of that row stay unbound.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserInfoLoader
import callback.ChatListListener

class SearchSocietyAdapter(
    @LayoutRes layout: Int,
    data: List<Society>?
) : StBaseAdapter<Society, BaseViewHolder>(layout, data as MutableList<Society>?) {

    override fun convert(holder: BaseViewHolder, item: Society) {
        try {
            GlideImageLoader.instance.displayPlaceholder(
                context,
                item.showAvatar,
                holder.getViewOrNull<ImageView>(R.id.societyAvatar)
            )

            holder.getViewOrNull<TextView>(R.id.societyMemberCount)?.run {
                text = context.getString(
                    R.string.society_member_count,
                    item.memberCount,
                    item.memberLimit
                )
            }

            // One level value drives both the nameplate background and the icon through drawable
            // levels, and the container is always made visible.
            holder.getViewOrNull<ViewGroup>(R.id.userLevelBg)?.run {
                val level = item.level
                visibility = View.VISIBLE
                findViewById<TextView>(R.id.user_society_nameplate)?.run {
                    this.text = item.nameplate
                    // The shadow colour is picked by level index. An out-of-range level or an
                    // unparsable colour string clears the shadow, and runCatching absorbs the
                    // exception from parseColor.
                    resources.getStringArray(R.array.ic_society_level_shadow_color).getOrNull(level)?.let {
                        runCatching {
                            Color.parseColor(it)
                        }.getOrNull()?.let {
                            setShadowLayer(1f, 0f, 0.5f,it)
                        }
                    } ?: setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)

                    visibility = if (TextUtils.isEmpty(item.nameplate)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    // The background drawable selects its appearance from the level, so level-list
                    // entries line up with society levels.
                    background?.setLevel(level)
                }

                findViewById<ImageView>(R.id.user_society_level)?.run {
                    setImageLevel(level)
                    // A negative level hides the icon. For level -1, getOrNull(-1) also returns
                    // null, so the nameplate shadow is cleared.
                    visibility =
                        if (level >= 0)
                            View.VISIBLE
                        else View.GONE
                }
            }

            holder.getViewOrNull<TextView>(R.id.societyName)?.run {
                text = item.name
                // The name may take 6 ems beside a visible nameplate, otherwise 10. This reads the
                // visibility set just above, so that step must come first.
                maxEms = if (holder.getViewOrNull<View>(R.id.user_society_nameplate)?.visibility == View.VISIBLE) {
                    6
                } else {
                    10
                }
            }

            // The creator's profile takes priority over userProfile for both name and id, so both
            // values come from the same profile.
            val name =
                item.createUserProfile?.displayName ?: item.userProfile?.displayName
            val uid =
                (item.createUserProfile?.id ?: item.userProfile?.id)
            var remarkName: String? = null
            // If RemarkDBManager has no instance, remarkName stays null and the header is
            // formatted with null.
            RemarkDBManager.getInstance()?.run {
                remarkName = this.getDisplayName(uid, name)
            }
            // Clearing the tag makes a pending fetch from this holder's earlier binding see a
            // mismatch and leave the text alone.
            holder.getViewOrNull<TextView>(R.id.identity)?.tag = null
            // Only a positive createUser triggers a lookup when no name is known.
            if (TextUtils.isEmpty(name)) {
                if (item.createUser > 0) {
                    holder.getViewOrNull<TextView>(R.id.identity)?.run {
                        bindUserName(
                            item.createUser,
                            this
                        )
                    }
                }
            } else {
                holder.getViewOrNull<TextView>(R.id.identity)?.run {
                    text = context.getString(R.string.society_header, remarkName)
                }
            }

            holder.getViewOrNull<TextView>(R.id.societyPublic)?.run {
                text = item.introduction
            }
        } catch (e: Exception) {
            Log.e("SearchSocietyAdapter", "error", e)
        }
    }

    /**
     * once stops a cache miss from fetching again: the callback calls back with once = true, which
     * goes to the else branch and formats whatever the cache now holds, possibly a null name.
     */
    fun bindUserName(userId: Long, textView: TextView, once: Boolean = false) {
        var userDBInfo = UserInfoLoader.getInstance().getCachedUser(userId)
        if (userDBInfo == null && !once) {
            // The tag records which user this view is waiting for, so a recycled view can tell
            // stale results apart.
            textView.tag = userId
            UserInfoLoader.getInstance().fetchUsers(listOf(userId.toString()), object : ChatListListener {
                override fun onChatListLoaded(users: List<UserProfileDBInfo>) {
                    // The tag is compared by equals with the boxed userId, so the same id value
                    // matches.
                    if (textView.tag == userId) {
                        bindUserName(userId, textView, true)
                    }
                    Log.i("SearchSocietyAdapter", "onResult ${users.size}")
                }
            })
        } else {
            var remarkName = RemarkDBManager.getInstance()?.getDisplayName(userId, userDBInfo?.displayName)
            textView.text = context.getString(R.string.society_header, remarkName)
            Log.i("SearchSocietyAdapter", "userDBInfo $remarkName")
        }
    }
}
