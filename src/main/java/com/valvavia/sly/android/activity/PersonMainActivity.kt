/*
 * Shows one user's page. The target user id comes in through the extra that start sets and is read
 * in afterOnCreate. The onXxxLoaded callbacks each store a response's data in a field. Only the
 * room avatar result touches the view, where it puts the display name in the title. The other
 * callbacks store null when the response or its data is null, while the avatar callback keeps the
 * earlier value.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.bean.PlayedRecentlyBean
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.UserRelayStatusBean
import com.valvavia.sly.android.bean.UserSocietyAndGame
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.databinding.ActivityPersonMainBinding
import com.valvavia.sly.android.http.ResponseItem

/**
 * 个人主页
 */
class PersonMainActivity : VbBaseActivity<ActivityPersonMainBinding>() {

    companion object {
        const val TARGET_USER_ID = "TARGET_USER_ID"

        /**
         * A null targetUserId is allowed; the page then reads a null mTargetUserId.
         */
        fun start(context: Context, targetUserId: String?) {
            val intent = Intent(context, PersonMainActivity::class.java)
            intent.putExtra(TARGET_USER_ID, targetUserId)
            context.startActivity(intent)
        }
    }

    /** Id of the user this page shows. */
    var mTargetUserId: String? = null

    var mRoomAvatarInfo: RoomAvatarInfoBean? = null

    var mMySociety: MySocietyBean? = null

    var mUserSocietyAndGame: UserSocietyAndGame? = null

    var mPlayedRecently: List<PlayedRecentlyBean>? = null

    var mRelayStatus: UserRelayStatusBean? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityPersonMainBinding {
        // attachToParent is true, so the inflated layout is added to container here.
        return ActivityPersonMainBinding.inflate(inflater, container, true)
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        // Set after super.afterOnCreate returns, so code that runs inside the base call still sees
        // null.
        mTargetUserId = intent.getStringExtra(TARGET_USER_ID)
    }

    /**
     * Returns the same value as mTargetUserId, which is null until afterOnCreate.
     */
    fun getFollowerId(): String? = mTargetUserId

    fun setupKeyboard() {}

    fun openRemarkPopup() {}

    /** Results of the page's requests, told apart by requestCode. */
    fun updateData(item: Any?, requestCode: Int) {}

    fun onRoomAvatarInfoLoaded(item: ResponseItem<RoomAvatarInfoBean>?) {
        // A null response or null data leaves both the stored info and the title unchanged. A null
        // viewBinding skips only the title.
        item?.data?.let {
            mRoomAvatarInfo = it
            viewBinding?.titleText?.text = it.userProfile?.displayName
        }
    }

    fun onMySocietyLoaded(response: ResponseItem<MySocietyBean>?) {
        mMySociety = response?.data
    }

    fun onUserSocietyAndGameLoaded(item: ResponseItem<UserSocietyAndGame>?) {
        mUserSocietyAndGame = item?.data
    }

    fun onPlayedRecentlyLoaded(response: ResponseItem<List<PlayedRecentlyBean>>?) {
        mPlayedRecently = response?.data
    }

    fun onRelayStatusLoaded(response: ResponseItem<UserRelayStatusBean>?) {
        mRelayStatus = response?.data
    }

    fun onSpecialFollowResult(response: ResponseItem<Boolean>?, requestId: Int) {}

    fun onBlacklistSuccess() {}

    fun onRemoveBlacklistSuccess() {}
}
