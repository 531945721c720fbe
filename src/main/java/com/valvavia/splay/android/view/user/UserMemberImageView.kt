/*
 * Shows a membership badge chosen from a member level, or hides the view when no badge applies.
 * Three entry points read a nullable level from a user, a profile or a stored record, and each
 * passes it to setMember. setMember can resize the view, maps levels 1 to 10 to drawables and sets
 * visibility.
 */
package com.valvavia.splay.android.view.user

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView
import androidx.collection.arrayMapOf
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.util.ViewUtils

class UserMemberImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val TAG = "UserMemberImageView"

    /**
     * Built on first access; its keys 1 to 10 match the range check in setMember, so every
     * accepted level finds a drawable.
     */
    private val mLevelImages by lazy {
        arrayMapOf(
            1 to R.drawable.ic_user_member_level_1,
            2 to R.drawable.ic_user_member_level_2,
            3 to R.drawable.ic_user_member_level_3,
            4 to R.drawable.ic_user_member_level_4,
            5 to R.drawable.ic_user_member_level_5,
            6 to R.drawable.ic_user_member_level_6,
            7 to R.drawable.ic_user_member_level_7,
            8 to R.drawable.ic_user_member_level_8,
            9 to R.drawable.ic_user_member_level_9,
            10 to R.drawable.ic_user_member_level_10
        )
    }

    fun setMember(memberLevel: Int?, @Px size: Int? = null) {
        Log.i(TAG, "setMember: $memberLevel，$size")
        // A null size keeps the current dimensions; a given size is applied to both width and
        // height, so the badge is square.
        if (size != null) {
            ViewUtils.setSize(this, size, size)
        }
        // A null level, or one outside 1..10 such as 0 or 11, yields no image; level 3, for
        // example, picks ic_user_member_level_3.
        val imgId: Int? = if (memberLevel != null && memberLevel in 1..10) {
            mLevelImages[memberLevel]
        } else {
            null
        }
        // GONE rather than INVISIBLE, so a missing badge takes no layout space.
        if (imgId == null) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            setImageResource(imgId)
        }
    }

    fun setMemberFromUser(user: User?, @Px size: Int? = null) {
        val memberLevel = user?.mty_member_info?.level
        setMember(memberLevel, size)
    }

    fun setMemberFromProfile(userProfile: UserProfile?, @Px size: Int? = null) {
        val memberLevel = userProfile?.mtyMemberLevel
        setMember(memberLevel, size)
    }

    fun setMemberFromDb(userDb: UserProfileDBInfo?, @Px size: Int? = null) {
        val memberLevel = userDb?.mtyMemberLevel
        setMember(memberLevel, size)
    }
}
