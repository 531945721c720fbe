/*
 * Binds rows of a society list in which each row's type picks its look: type 1 shows a horizontal
 * strip of hot societies, type 0 shows one recruitment card, and any other type hides both
 * sections. Taps are forwarded to the SocietyListener set through setOnMyClickListener. The join
 * button compares selectedSocietyNo with the row's societyNo during binding, so a change to that
 * field appears only on rows bound afterwards. The nested lists for hot societies, play tags and
 * required games get a fresh layout manager and adapter on every bind.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.society.SocietyApplyConditionBean
import com.valvavia.sly.android.bean.society.SocietyRecruitsListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil

import kotlin.math.min

import callback.DebouncedClickListener
import callback.SocietyListener

class SocietyRecruitAdapter(
    layoutResIds: SparseIntArray, data: MutableList<SocietyRecruitsListBean.RecruitsRows>?
) : StBaseAdapter<SocietyRecruitsListBean.RecruitsRows, BaseViewHolder>(layoutResIds, data) {

    /**
     * Number of the society the user already belongs to. It is read only inside convert, so rows
     * show a new value only after they are bound again.
     */
    public var selectedSocietyNo: String? = null
    /**
     * Null until setOnMyClickListener is called; every tap handler calls it with ?. so taps before
     * then are ignored.
     */
    private var clickListener: SocietyListener? = null

    /**
     * 外部设置监听
     */
    public fun setOnMyClickListener(onClickListener: SocietyListener) {
        clickListener = onClickListener
    }


    override fun convert(holder: BaseViewHolder, item: SocietyRecruitsListBean.RecruitsRows) {
        val item_recruits_view: LinearLayout? = holder.getViewOrNull(R.id.item_recruits_view)
        val item_hot_society_view: LinearLayout? = holder.getViewOrNull(R.id.item_hot_society_view)

        // Set before the type check, so the card forwards its society, which may be null,
        // whichever branch runs.
        item_recruits_view?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                clickListener?.onSocietyClick(item.societyRecruit?.society)
            }
        })

        if (item.type == 1) {//热门战队
            item_hot_society_view?.setVisibility(View.VISIBLE)
            item_recruits_view?.setVisibility(View.GONE)
            val recyclerView: RecyclerView = holder.getView(R.id.recycler_view)
            recyclerView.setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(
                recyclerView.context, LinearLayoutManager.HORIZONTAL, false
            )
            recyclerView.layoutManager = layoutManager

            val hotAdapter = SocietySquareHotAdapter(
                R.layout.item_society_square_hot_list, item.societyList
            )
            // The tapped society is read from the hot adapter's own data at the tapped position.
            hotAdapter.setOnItemClickListener { adapter, _, position ->
                clickListener?.onSocietyClick((adapter as SocietySquareHotAdapter).data[position])
            }
            recyclerView.adapter = hotAdapter
        } else if (item.type == 0) {//战队招募
            item_recruits_view?.setVisibility(View.VISIBLE)
            item_hot_society_view?.setVisibility(View.GONE)

            GlideImageLoader.instance.displayPlaceholder(
                context, item.societyRecruit?.society?.showAvatar, holder.getView(R.id.item_avatar)
            )
            GlideImageLoader.instance.displayPlaceholder(
                context, item.societyRecruit?.society?.createUserAvatar, holder.getView(R.id.item_create_avatar)
            )
            holder.setText(R.id.item_name, item.societyRecruit?.society?.name)

            holder.getViewOrNull<View>(R.id.item_tag_level)?.let {
                // A missing level becomes -1 and a missing nameplate an empty string; -1 hides the
                // level icon below and finds no shadow color.
                val level = item.societyRecruit?.society?.level ?: -1
                val nameplate = item.societyRecruit?.society?.nameplate ?: ""
                it.visibility = View.VISIBLE
                val itemTag = it.findViewById<TextView>(R.id.user_society_nameplate)
                if (itemTag != null) {
                    itemTag.visibility = if (TextUtils.isEmpty(nameplate)) View.GONE else View.VISIBLE

                    // getOrNull gives null when level is -1 or past the array's end; that null, or
                    // a string Color.parseColor rejects, lands in the catch and leaves shadow
                    // null.
                    itemTag.resources.getStringArray(R.array.ic_society_level_shadow_color).getOrNull(level)
                        .let { shadowColor ->
                            var shadow = try {
                                Color.parseColor(shadowColor)
                            } catch (e: Exception) {
                                null
                            }

                            if (shadow != null) {
                                itemTag.setShadowLayer(1.0f, 0f, 0.5f, shadow)
                            } else {
                                // The shadow is cleared explicitly because a reused view may still
                                // carry the previous row's shadow.
                                itemTag.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
                            }
                        }
                    itemTag.text = nameplate
                    // The background drawable and the level icon below both take level as their
                    // drawable level, so one number picks the look of both.
                    itemTag.background?.level = level
                }

                val tagLevel = it.findViewById<ImageView>(R.id.user_society_level)
                if (tagLevel != null) {
                    tagLevel.setImageLevel(level)
                    tagLevel.visibility = if (level >= 0) View.VISIBLE else View.GONE
                }
            }

            holder.setText(R.id.item_create_name, "团长：" + item.societyRecruit?.society?.createUserName)
            holder.setText(R.id.item_recruits_time, AppUtil.formatTime(item.societyRecruit?.updateTime))

            holder.getViewOrNull<ImageView>(R.id.item_recruits_more)?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    clickListener?.onRecruitClick(item, view)
                }
            })
            holder.getViewOrNull<TextView>(R.id.item_recruits_join)?.let {
                // TextUtils.equals also counts two nulls as equal, so a null selectedSocietyNo
                // with a null societyNo shows as joined.
                it.setSelected(TextUtils.equals(selectedSocietyNo, item.societyRecruit?.societyNo))
                it.text = if (it.isSelected) "已加入" else "＋申请加入"
                // Joined rows get a null listener so a reused view cannot keep the join action of
                // an earlier row.
                it.setOnClickListener(if (it.isSelected) null else object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        clickListener?.onSocietyJoin(item.societyRecruit?.society)
                    }
                })
            }

            // Shown only when the society has at least one category; null and empty lists both
            // hide it.
            val flowLayout: View? = holder.getViewOrNull(android.R.id.text1)
            if (flowLayout != null) {
                val categories = item.societyRecruit?.society?.categories
                flowLayout.visibility = if (categories == null || categories.isEmpty()) View.GONE else View.VISIBLE
            }

            holder.getViewOrNull<RecyclerView>(R.id.society_play_tag)?.let { recyclerView ->
                recyclerView.setHasFixedSize(true)
                val layoutManager = SocietyPlayTagLayoutManager(recyclerView.context)
                recyclerView.layoutManager = layoutManager
                val societyPlayTagAdapter = TagAdapter(
                    R.layout.item_view_society_play_tag,
                    item.societyRecruit?.society?.categories?.let { data ->
                        // Show tags until their capped lengths exceed 16 characters, at most 5
                        var length = data.size
                        var total = 0
                        for ((index, s) in data.withIndex()) {
                            total += min(5, s.length)
                            // total grows by each tag's length capped at 5; length becomes the
                            // count of tags before the first one that pushes total past 16, or
                            // data.size when none does.
                            if (total > 16) {
                                length = index
                                break
                            }
                        }
                        // After an overflow at index 4 or later, one more tag is dropped. For
                        // example, lengths 2, 6, 3, 4, 3 add 2, 5, 3, 4, 3 and reach 17 at index
                        // 4, so length is 4 and then 3 tags stay. Seven tags of length 2 total 14,
                        // keep length 7, and are cut to 5.
                        length = min(
                            5, if (length < 4 || total <= 16) length else (length - 1)
                        )
                        data.take(length).toList()
                    },
                    R.drawable.shape_society_play_tag,
                    Color.parseColor("#FF888888")
                )
                // A trailing "  ..." footer marks that some categories were left out; with null
                // categories the count is 0 and no footer is added.
                if (societyPlayTagAdapter.data.size < (item.societyRecruit?.society?.categories?.size ?: 0)) {

                    val footView = TextView(recyclerView.context)
                    footView.minWidth = SizeUtils.dp2px(16f)
                    footView.text = "  ..."
                    footView.setTextColor(footView.resources.getColor(R.color.color_888888))
                    societyPlayTagAdapter.setFooterView(footView)
                }
                recyclerView.adapter = societyPlayTagAdapter
            }

            holder.getViewOrNull<TextView>(R.id.recruit_applyCondition)?.let {
                // JSON that fails to parse is treated the same as having no condition.
                val applyCondition = try {
                    GsonUtils.fromJson<SocietyApplyConditionBean>(
                        item.societyRecruit?.society?.applyCondition, SocietyApplyConditionBean::class.java
                    )
                } catch (e: Exception) {
                    null
                }
                // Only type 1 restricts applicants. With both limits set it reads members or users
                // at the given growth level; with one limit, only that text; with neither, an
                // empty string. Any other type, or no parsed condition, reads everyone.
                it.text = when {
                    applyCondition != null && applyCondition.type == 1 -> {
                        when {
                            applyCondition.memberLimit != null && applyCondition.growthLevel != null -> "会员或成长等级达${applyCondition.growthLevel}级的用户"
                            applyCondition.memberLimit != null -> "会员"
                            applyCondition.growthLevel != null -> "成长等级达${applyCondition.growthLevel}级的用户"
                            else -> ""
                        }
                    }
                    else -> "所有人"

                }
            }
            holder.getViewOrNull<TextView>(R.id.recruit_activeVal)?.let {
                it.text = item.societyRecruit?.activeVal
            }

            holder.getViewOrNull<RecyclerView>(R.id.game_require)
                ?.let { recyclerView ->
                    recyclerView.setHasFixedSize(true)
                    val layoutManager = LinearLayoutManager(
                        recyclerView.context, LinearLayoutManager.HORIZONTAL, false
                    )
                    recyclerView.layoutManager = layoutManager
                    // The games are copied into a new mutable list for the inner adapter; null
                    // games stay null.
                    recyclerView.adapter = GameRequireAdapter(item.societyRecruit?.games?.toMutableList())
                }
            holder.getViewOrNull<TextView>(R.id.recruit_welfare_require)?.let {
                it.visibility =
                    if (TextUtils.isEmpty(item.societyRecruit?.welfare)) View.GONE else View.VISIBLE
                it.text = item.societyRecruit?.welfare
            }
            // The content block is hidden when the text is null or empty, while the text itself is
            // set either way.
            holder.getViewOrNull<View>(R.id.recruit_content)?.visibility =
                if (TextUtils.isEmpty(item.societyRecruit?.content)) View.GONE else View.VISIBLE
            holder.getViewOrNull<TextView>(R.id.item_recruits_content)?.text =
                item.societyRecruit?.content

        } else {
            // Types other than 0 and 1 show neither section.
            item_recruits_view?.setVisibility(View.GONE)
            item_hot_society_view?.setVisibility(View.GONE)
        }
    }
}
