/*
 * Renders a user's nickname as text coloured by a gradient that depends on a membership-derived
 * style. Each of the three setters takes a user, a profile or a stored record and can replace the
 * name with a friend remark looked up by id. It then resolves a style number from the member level
 * through the app's level privilege map and hands both to setNicknameAndStyle. That method sets
 * the text, picks a gradient from one of two colour tables and finishes with intoTextColor to
 * apply it.
 */
package com.valvavia.splay.android.view.user

import android.content.Context
import android.util.AttributeSet
import androidx.collection.arrayMapOf
import com.hjq.shape.view.ShapeTextView
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.JsonStringUtil.parseJsonField

class UserNameTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ShapeTextView(context, attrs, defStyleAttr) {

    private val TAG = "UserNameTextView"

    /**
     * Besides 0, setNicknameAndStyle reads only keys 1, 4, 7 and 10; each array is a list of
     * gradient stops, two to four colours long.
     */
    private val mTextColors by lazy {
        //会员渐变颜色数据
        arrayMapOf(
            0 to intArrayOf(-419430401, -419430401),
            1 to intArrayOf(-1201783, -1201783),
            2 to intArrayOf(-1201783, -1201783),
            3 to intArrayOf(-1201783, -1201783),
            4 to intArrayOf(-10641921, -4928769, -10449665),
            5 to intArrayOf(-10641921, -4928769, -10449665),
            6 to intArrayOf(-10641921, -4928769, -10449665),
            7 to intArrayOf(-17282, -2355, -14212),
            8 to intArrayOf(-17282, -2355, -14212),
            9 to intArrayOf(-17282, -2355, -14212),
            10 to intArrayOf(-28755, -6446, -28755, -4757005),
        )
    }

    /**
     * Holds the same keys and stops as mTextColors except entry 0, so the two tables differ only
     * for the default style.
     */
    private val mDarkTextColors by lazy {
        //会员渐变颜色数据
        arrayMapOf(
            0 to intArrayOf(-13421773, -13421773),
            1 to intArrayOf(-1201783, -1201783),
            2 to intArrayOf(-1201783, -1201783),
            3 to intArrayOf(-1201783, -1201783),
            4 to intArrayOf(-10641921, -4928769, -10449665),
            5 to intArrayOf(-10641921, -4928769, -10449665),
            6 to intArrayOf(-10641921, -4928769, -10449665),
            7 to intArrayOf(-17282, -2355, -14212),
            8 to intArrayOf(-17282, -2355, -14212),
            9 to intArrayOf(-17282, -2355, -14212),
            10 to intArrayOf(-28755, -6446, -28755, -4757005),
        )
    }

    private var lastStyle: Int? = -1

    /**
     * With isDisplayFriendName true, the remark lookup gets the user's own display_name as a
     * fallback; if RemarkDBManager returns no instance, the name is null and the view shows empty
     * text.
     */
    fun setUser(user: User?, isDarkMode: Boolean = true, isDisplayFriendName: Boolean = true) {
        val displayName = if (isDisplayFriendName) {
            user?.let { RemarkDBManager.getInstance()?.getDisplayName(it.uid, user.display_name) }
        } else {
            user?.display_name
        }
        val memberLevel = user?.mty_member_info?.level
        setNicknameAndStyle(
            nickname = displayName,
            style = resolveNicknameStyle(memberLevel),
            isDarkMode = isDarkMode,
        )
    }

    fun setUserProfile(
        userProfile: UserProfile?,
        isDarkMode: Boolean = true,
        isDisplayFriendName: Boolean = true
    ) {
        val displayName = if (isDisplayFriendName) {
            userProfile?.let { RemarkDBManager.getInstance()?.getDisplayName(it.id, it.displayName) }
        } else {
            userProfile?.displayName
        }
        val memberLevel = userProfile?.mtyMemberLevel
        setNicknameAndStyle(
            nickname = displayName,
            style = resolveNicknameStyle(memberLevel),
            isDarkMode = isDarkMode,
        )
    }

    fun setUserRecord(
        userDb: UserProfileDBInfo?,
        isDarkMode: Boolean = true,
        isDisplayFriendName: Boolean = true
    ) {
        val displayName = if (isDisplayFriendName) {
            userDb?.let { RemarkDBManager.getInstance()?.getDisplayName(it.userid, it.displayName) }
        } else {
            userDb?.displayName
        }
        val memberLevel = userDb?.mtyMemberLevel
        setNicknameAndStyle(
            nickname = displayName,
            style = resolveNicknameStyle(memberLevel),
            isDarkMode = isDarkMode,
        )
    }

    /**
     * Looks up the level by its string form, so a null level searches for the key "null". A
     * missing map, level entry, nickname_animation privilege or style field, or a non-numeric
     * value, gives null, which falls through to the default style. A config whose style field
     * parses to 3 returns 3.
     */
    private fun resolveNicknameStyle(memberLevel: Int?): Int? {
        return AppUtil.acquireMemberLevelMap()
            ?.get(memberLevel.toString())
            ?.privileges
            ?.firstOrNull { it.code == "nickname_animation" }
            ?.config
            ?.let { it.parseJsonField("style") }
            ?.toIntOrNull()
    }

    fun setNicknameAndStyle(nickname: String?, style: Int? = null, isDarkMode: Boolean = true) {
        text = nickname ?: ""
        lastStyle = style
        // Styles 1 to 4 map to table keys 1, 4, 7 and 10, and null or any other number uses key 0;
        // the table is mTextColors when isDarkMode is true, otherwise mDarkTextColors.
        when (style) {
            1 -> {
                textColorBuilder
                    .setTextGradientColors((if (isDarkMode) mTextColors else mDarkTextColors)[1])
            }

            2 -> {
                textColorBuilder
                    .setTextGradientColors((if (isDarkMode) mTextColors else mDarkTextColors)[4])
            }

            3 -> {
                textColorBuilder
                    .setTextGradientColors((if (isDarkMode) mTextColors else mDarkTextColors)[7])
            }

            4 -> {
                textColorBuilder
                    .setTextGradientColors((if (isDarkMode) mTextColors else mDarkTextColors)[10])
            }

            else -> {
                textColorBuilder
                    .setTextGradientColors((if (isDarkMode) mTextColors else mDarkTextColors)[0])
            }
        }
        // Pushes the gradient chosen above from the builder onto the text colour.
        textColorBuilder.intoTextColor()
    }
}
