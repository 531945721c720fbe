/*
 * Keeps one user profile and a set of weakly held child views from a bound layout, and redraws
 * those views from the profile. The setters merge user, profile or database data into the same
 * UserProfile and redraw only when the merge reports true. bindViews must be given the layout root
 * before refreshViews can show anything, because every view is looked up by resource id in mUiSet.
 * Any lookup may yield null, so every view update is guarded. A status of 1 marks the covert
 * state, which hides the avatar frame, level, society, member, badge and medal decorations.
 */
package com.valvavia.sly.android.controller

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.AnimViewWrapper
import com.valvavia.sly.android.view.widget.IntimateIcon
import com.valvavia.sly.android.view.widget.PersonGrowthLevel
import com.valvavia.sly.android.view.widget.PersonMedal
import com.valvavia.splay.android.view.UserGrowthLevel
import java.lang.ref.WeakReference
import kotlin.math.abs

class UserInfoBase(private val hostCtx: Context) {

    private val tag: String = "UserInfoBase"


    /**
     * Keyed by view resource id. findViewById returns null for an id missing from the layout,
     * which gives a WeakReference to null, so that view is silently skipped. Weak references let
     * the layout be collected while this holder lives on.
     */
    val mUiSet: MutableMap<Int, WeakReference<View>> by lazy {
        mutableMapOf<Int, WeakReference<View>>()
    }

    /**
     * One shared instance, so successive setters layer data into the same object rather than
     * replacing it.
     */
    val mDataProfile: UserProfile by lazy {
        UserProfile()
    }

    /**
     * refreshViews runs only when copyFrom returns true.
     */
    fun setUser(user: User?) {
        if (mDataProfile.copyFrom(user))
            refreshViews()
    }

    fun setProfile(profile: UserProfile?) {
        if (mDataProfile.copyFrom(profile))
            refreshViews()
    }

    fun setUserData(profileInfo: UserProfileDBInfo?) {
        if (mDataProfile.copyFrom(profileInfo))
            refreshViews()
    }

    fun onAttached() {

    }

    fun bindViews(view: View?) {
        // Clearing first means a null view unbinds every view, and a new root fully replaces the
        // old bindings.
        mUiSet.clear()
        if (null != view) {
            mUiSet[R.id.user_id] = WeakReference(view.findViewById(R.id.user_id))
            mUiSet[R.id.user_age] = WeakReference(view.findViewById(R.id.user_age))
            mUiSet[R.id.user_covert] = WeakReference(view.findViewById(R.id.user_covert))
            mUiSet[R.id.user_avatar] = WeakReference(view.findViewById(R.id.user_avatar))
            mUiSet[R.id.user_avatar_frame] = WeakReference(view.findViewById(R.id.user_avatar_frame))
            mUiSet[R.id.user_birthday] = WeakReference(view.findViewById(R.id.user_birthday))
            mUiSet[R.id.user_biz_card] = WeakReference(view.findViewById(R.id.user_biz_card))
            mUiSet[R.id.user_constellation] = WeakReference(view.findViewById(R.id.user_constellation))
            mUiSet[R.id.user_displayName] = WeakReference(view.findViewById(R.id.user_displayName))
            mUiSet[R.id.user_fancs] = WeakReference(view.findViewById(R.id.user_fancs))
            mUiSet[R.id.user_follows] = WeakReference(view.findViewById(R.id.user_follows))
            mUiSet[R.id.user_gender] = WeakReference(view.findViewById(R.id.user_gender))
            mUiSet[R.id.user_growth_level] = WeakReference(view.findViewById(R.id.user_growth_level))
            mUiSet[R.id.user_growth_value] = WeakReference(view.findViewById(R.id.user_growth_value))
            mUiSet[R.id.user_intro] = WeakReference(view.findViewById(R.id.user_intro))
            mUiSet[R.id.user_member] = WeakReference(view.findViewById(R.id.user_member))
            mUiSet[R.id.user_name] = WeakReference(view.findViewById(R.id.user_name))
            mUiSet[R.id.user_stars] = WeakReference(view.findViewById(R.id.user_stars))
            mUiSet[R.id.user_society] = WeakReference(view.findViewById(R.id.user_society))
            mUiSet[R.id.user_society_nameplate] = WeakReference(view.findViewById(R.id.user_society_nameplate))
            mUiSet[R.id.user_society_level] = WeakReference(view.findViewById(R.id.user_society_level))
            mUiSet[R.id.user_badge] = WeakReference(view.findViewById(R.id.user_badge))
            mUiSet[R.id.user_medal] = WeakReference(view.findViewById(R.id.user_medal))
            mUiSet[R.id.user_region] = WeakReference(view.findViewById(R.id.user_region))
            mUiSet[R.id.user_intimate] = WeakReference(view.findViewById(R.id.user_intimate))
            mUiSet[R.id.user_intimate1] = WeakReference(view.findViewById(R.id.user_intimate1))
            mUiSet[R.id.user_intimate2] = WeakReference(view.findViewById(R.id.user_intimate2))
        }
        refreshViews()
    }

    fun refreshViews() {
        val currentUser = AppUtil.getCurrentUser()
        // False when there is no current user.
        val isSelf = currentUser?.let { mDataProfile.id == it.uid } ?: false
        val isCovert = mDataProfile.status == 1

        // 卧底状态标识
        (mUiSet[R.id.user_covert]?.get())?.visibility =
            if (isCovert) View.VISIBLE else View.GONE

        // 头像和头像挂件，卧底不显示挂件
        val glideImgLoader = GlideImageLoader.instance
        (mUiSet[R.id.user_avatar]?.get() as? ImageView).also {
            // Uses also, not ?.also, so the loader is called even when the view is missing or not
            // an ImageView, with null as the target.
            glideImgLoader.displayPlaceholder(hostCtx, mDataProfile.avatar, it, 0)
        }

        (mUiSet[R.id.user_avatar_frame]?.get())?.also {
            if (it is AnimViewWrapper) {
                val url = mDataProfile.avatarFrame
                // INVISIBLE keeps the frame's layout space when there is no URL or the user is
                // covert.
                if (!TextUtils.isEmpty(url) && !isCovert) {
                    it.visibility = View.VISIBLE
                    glideImgLoader.displayAnimFile(it, hostCtx, url)
                } else {
                    it.visibility = View.INVISIBLE
                }
            }
        }


        // 显示名，有备注时显示备注
        (mUiSet[R.id.user_displayName]?.get())?.also {
            if (it is TextView) {
                var displayName = mDataProfile.displayName
                val remarkData = RemarkDBManager.getInstance()?.findByUserId(mDataProfile.id)
                // TextUtils.isEmpty is true for null, so a remark that passes this check is
                // non-null, and the !! below cannot throw. A non-empty remark replaces the display
                // name.
                if (remarkData != null && !TextUtils.isEmpty(remarkData.remark))
                    displayName = remarkData.remark!!

                // The text colour depends on the member value, with 4 passed when covert and 1
                // otherwise, and R.color.white as the fallback.
                SpanUtils.with(it).append(displayName)
                    .setForegroundColor(
                        AppUtil.getMemberTextColor(
                            hostCtx,
                            mDataProfile.member,
                            if (isCovert) 4 else 1,
                            R.color.white
                        )
                    )
                    .create()
            }
        }

        // 用户ID
        (mUiSet[R.id.user_id]?.get() as? TextView)?.also {
            // The ID row is hidden when the profile is not valid.
            if (mDataProfile.valid) {
                it.visibility = View.VISIBLE
                it.text = "ID:${mDataProfile.id}"
            } else {
                it.visibility = View.GONE
            }
        }

        // 用户等级
        (mUiSet[R.id.user_growth_level]?.get())?.also {
            val level = mDataProfile.simpleGrowthLevel
            // A negative level or the covert state hides the view. Either level widget type
            // receives the level.
            if (level < 0 || isCovert) {
                it.visibility = View.GONE
            } else {
                if (it is PersonGrowthLevel)
                    it.setImageLevel(level)
                if (it is UserGrowthLevel)
                    it.setImageLevel(level)
                it.visibility = View.VISIBLE
            }
        }

        // 用户称号
        (mUiSet[R.id.user_society]?.get())?.also {
            // -1 when there is no society or its level is null. The branch below still runs with
            // -1 if a society exists without a level.
            val level = mDataProfile.society?.level ?: -1
            if (null != mDataProfile.society && !isCovert) {
                (mUiSet[R.id.user_society_nameplate]?.get()).also { nsp ->
                    val nameplate = mDataProfile.society?.nameplate
                    if (TextUtils.isEmpty(nameplate)) {
                        nsp?.visibility = View.GONE

                    } else {
                        if (nsp is TextView) {
                            nsp.text = mDataProfile.society?.nameplate ?: ""

                            // 设置阴影投影
                            val colorStrs =
                                hostCtx.resources.getStringArray(R.array.ic_society_level_shadow_color)
                            // getOrNull returns null for an out-of-range level such as -1 or one
                            // past the array end. parseColor then throws, the exception is
                            // swallowed, color stays null, and no shadow is set. Level 2 picks the
                            // third colour string.
                            val colorStr = colorStrs.getOrNull(level)
                            var color: Int? = null

                            try {
                                color = Color.parseColor(colorStr)
                            } catch (e: Exception) {
                            }

                            color?.let { shadowColor -> nsp.setShadowLayer(1f, 0f, 0.5f, shadowColor) }

                            //设置背景等级
                            nsp.background?.level = level
                        }
                        // The nameplate is made visible even when it is not a TextView and so
                        // received no text.
                        nsp?.visibility = View.VISIBLE
                    }
                }

                (mUiSet[R.id.user_society_level]?.get() as? ImageView)?.also {
                    it.setImageLevel(level)
                    // The level image is hidden for negative levels, so with a society but level
                    // -1 the society row shows without it.
                    it.visibility = if (level >= 0) View.VISIBLE else View.GONE
                }

                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        // A null member is ranked as an empty string. Only a positive rank shows the member icon.
        AppUtil.memberTypeRank(mDataProfile.member ?: "").also { rank ->
            // 用户会员等级
            (mUiSet[R.id.user_member]?.get() as? ImageView)?.also {
                if (rank > 0 && !isCovert) {
                    it.setImageLevel(rank)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
        }
        // 性别
        (mUiSet[R.id.user_gender]?.get() as? ImageView)?.also {
            val gender = mDataProfile.gender
            // Gender 1 and 2 get distinct icons. Any other value hides the view.
            if (gender == 1) {
                it.visibility = View.VISIBLE
                it.setImageResource(R.drawable.ic_man_dark)
            } else if (gender == 2) {
                it.visibility = View.VISIBLE
                it.setImageResource(R.drawable.ic_women_dark)
            } else
                it.visibility = View.GONE
        }

        // 用户徽章
        (mUiSet[R.id.user_badge]?.get() as? ImageView).also {
            // The view stays nullable here because also is used without ?., which is why it? is
            // needed and the loader may get null.
            if (!TextUtils.isEmpty(mDataProfile.badge) && !isCovert) {
                it?.visibility = View.VISIBLE
                glideImgLoader.displayPlaceholder(hostCtx, mDataProfile.badge, it, 0)
            } else
                it?.visibility = View.GONE
        }

        // 用户勋章
        (mUiSet[R.id.user_medal]?.get() as? PersonMedal)?.also {
            // Your own medal view shows even with zero medals. Others see it only when the count
            // is positive, and covert always hides it. Self sees the absolute value, so medals of
            // -3 show as 3 to the owner and stay hidden from others.
            val isVisibility = isSelf || mDataProfile.medals > 0
            it.visibility = if (isCovert || !isVisibility) View.GONE else View.VISIBLE
            // 自己查看时显示勋章数的绝对值
            it.setNum(
                if (isSelf) {
                    abs(mDataProfile.medals)
                } else {
                    mDataProfile.medals
                }
            )

            // The listener is replaced on every refresh and reads mDataProfile.id at click time.
            // It only navigates when the top activity is a SlyActivity, passing the id under
            // targetUserId with the value 4.
            it.setOnClickListener { v: View? ->
                val activity = ActivityUtils.getTopActivity()
                if (activity is SlyActivity) {
                    val bundle = Bundle()
                    bundle.putLong("targetUserId", mDataProfile.id)
                    activity.jumpTo(4, bundle)
                }
            }
        }

        (mUiSet[R.id.user_fancs]?.get() as? TextView)?.text= mDataProfile.fancs.toString()
        (mUiSet[R.id.user_follows]?.get() as? TextView)?.text= mDataProfile.follows.toString()

        (mUiSet[R.id.user_stars]?.get() as? TextView)?.text= mDataProfile.stars.toString()

        // 用户亲密值
        (mUiSet[R.id.user_intimate]?.get())?.also {
            if (it is IntimateIcon) {

            }
        }
        (mUiSet[R.id.user_intimate1]?.get())?.also {
            if (it is IntimateIcon) {

            }
        }
        (mUiSet[R.id.user_intimate2]?.get())?.also {
            if (it is IntimateIcon) {

            }
        }
    }
}
