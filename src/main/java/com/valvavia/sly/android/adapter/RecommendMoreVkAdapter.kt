/*
 * Binds recommended key rows with a background per mode, a selected state for the row at
 * lastPosition, a usage count, a button set chosen by getStatus, an optional label image, and the
 * owner's avatar and name. Label images come from a JSON map cached under "vb_recommend_label". It
 * is parsed on every bind and keyed by recommendLabel as a string. Owner data comes from
 * UserInfoLoader. A cache miss sends one fetch for all rows' users, and the reply notifies the
 * changed rows so they bind again through convert.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ShareVkList.Row
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import callback.ChatListListener

class RecommendMoreVkAdapter(layoutResId: Int, data: MutableList<Row>?) :
    BaseQuickAdapter<Row, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * This is compared with holder.layoutPosition, which counts header views. The default 0
     * selects the first layout position. After changing it, the old and new rows must be notified
     * to redraw.
     */
    var lastPosition = 0

    override fun convert(holder: BaseViewHolder, item: Row) {

        var con = holder.getView<LinearLayout>(R.id.item_ll)
        // Mode 2 and every other mode use different selector backgrounds. isSelected is set after
        // the background so that the selector shows the chosen state.
        if (item.mode == 2) {
            con.setBackgroundResource(R.drawable.selector_recommend_more_key_01)
        } else {
            con.setBackgroundResource(R.drawable.selector_recommend_more_key_02)
        }
        con.isSelected = holder.layoutPosition == lastPosition

        holder.setText(R.id.item_name, item?.name)
        // The count is turned to text and a fixed suffix is appended, so 12 becomes "12" followed
        // by the suffix.
        holder.setText(R.id.use_num, item?.getCount.toString() + "人在用")
        // Status 1 hides the first two buttons and shows the third along with the acquired mark.
        // Any other status reverses all four.
        if (item.getStatus == 1) {
            holder.setGone(R.id.item_btn_01, true)
            holder.setGone(R.id.item_btn_02, true)
            holder.setGone(R.id.item_btn_03, false)
            holder.setGone(R.id.item_acquired, false)
        } else {
            holder.setGone(R.id.item_btn_01, false)
            holder.setGone(R.id.item_btn_02, false)
            holder.setGone(R.id.item_btn_03, true)
            holder.setGone(R.id.item_acquired, true)
        }
        val start = object : TypeToken<Map<String?, String?>?>() {}
        val labelIv = holder.getView<ImageView>(R.id.label_img)
        // The map is rebuilt from the cached JSON on each bind. A null map or a missing key hides
        // the label, so a recycled row never keeps a stale one.
        val stringMap = GsonUtils.fromJson(
            CacheDoubleStaticUtils.getString("vb_recommend_label"), start.type
        ) as Map<String, String>?
        if (stringMap != null && stringMap.containsKey(item.recommendLabel.toString())) {
            labelIv.visibility = View.VISIBLE
            GlideImageLoader.instance
                .displayPlaceholder(labelIv.context, stringMap[item.recommendLabel.toString()], labelIv)
        } else {
            labelIv.visibility = View.GONE
        }
        bindUser(holder, item.userId)

    }

    /**
     * Binds from the cache when the user is there. Otherwise the users of all rows are fetched in one
     * request (the loader keeps one listener and hears one answer), and the answer rebinds every row
     * whose user is cached by then.
     */
    fun bindUser(holder: BaseViewHolder, userId: Long) {
        val user = UserInfoLoader.getInstance().getCachedUser(userId)
        if (user != null) {
            GlideImageLoader.instance.displayPlaceholder(
                context,
                user.avatar,
                holder.getView<ImageView>(R.id.item_header)
            )
            val remarkManager = RemarkDBManager.getInstance()
            holder.setText(R.id.item_nick, remarkManager?.getDisplayName(user.userid, user.displayName))
        } else {
            // Not cached yet: fetch the rows' profiles and bind again once they have arrived
            UserInfoLoader.getInstance().fetchUsers(data.map { it.userId.toString() }.distinct(), object : ChatListListener {
                override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                    // Adding headerLayoutCount turns a data index into an adapter position. Rows
                    // whose user is still uncached are skipped.
                    data.forEachIndexed { i, row ->
                        if (UserInfoLoader.getInstance().getCachedUser(row.userId) != null) notifyItemChanged(i + headerLayoutCount)
                    }
                }
            })
        }
    }
}
