/*
 * Builds the "playing now" strip on a personal page from one society-and-game request and routes
 * taps on its entries. loadPlayingData starts the request with this view as callback.
 * bindPlayingList turns the response into at most one society entry (type 1) and one room or game
 * entry (type 2 or 3). Tapping a society entry stores its id in selectedTargetId and issues a
 * second request whose result handleSocietyInfo reads, so that field links the tap to the later
 * reply. Room and game taps cast the hosting activity to PersonalPageActivity.
 */
package com.valvavia.sly.android.view.personalpage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.bean.GameRoomSocietyBean
import com.valvavia.sly.android.bean.UserSocietyAndGame
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.databinding.ViewPersonalPageItemBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.view.SpacingDecoration

class ViewItemPlaying @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), RequestLoadingCallback {

    private val viewBinding: ViewPersonalPageItemBinding =
        ViewPersonalPageItemBinding.inflate(LayoutInflater.from(context), this)

    private val mAdapter by lazy { initAdapter() }
    /**
     * Society number of the last tapped type 1 entry, read by handleSocietyInfo; it stays empty
     * until a society entry is tapped.
     */
    private var selectedTargetId: String = ""

    init {
        initViews()
    }
    override fun error(errorItem: Throwable?, requestCode: Int) {
        errorItem.let { e ->
            if (e is ApiException) {
                // Only this API code hides the strip; other errors leave its current visibility
                // unchanged.
                if (e.errorCode == 140510) {
                    visibility = View.GONE
                }
            }
        }
    }
    private fun initAdapter(): BaseQuickAdapter<GameRoomSocietyBean, BaseViewHolder> {
        return PlayingAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val data = this.data[position]
                // The type is the tag set in bindPlayingList: 1 is a society, 2 a room and 3 an
                // online game; other values do nothing.
                when (data.type) {
                    1 -> {
                        selectedTargetId = data.targetId
                        HttpUtil.requestMySocietyInfo(this@ViewItemPlaying)
                    }
                    // Room taps pass the room id to the activity's checkEnterRoom with mode string
                    // "2" and report a click event with the same id.
                    2 -> {
                        (ActivityUtils.getActivityByContext(this@ViewItemPlaying.context) as PersonalPageActivity).checkEnterRoom("2", data.targetId)
                        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "房间位置", "个人主页-正在玩", data.targetId)
                    }
                    3 -> {
                        // A non-numeric game id becomes null through toLongOrNull rather than
                        // throwing.
                        GameDetailActivity.start(
                            ActivityUtils.getActivityByContext(this@ViewItemPlaying.context) as PersonalPageActivity,
                            data.targetId.toLongOrNull()
                        )
                    }
                }
            }
        }
    }

    fun initViews() {
        viewBinding.tvTitle.text = "正在玩"
        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                SpacingDecoration(SizeUtils.dp2px(12.0f))
            )
            adapter = mAdapter
        }

    }
    /**
     * Opens the society main screen only when the fetched info reports a society whose number
     * equals the tapped one. Otherwise, including when there is no society or the response is
     * null, it opens the detail screen for the tapped number.
     */
    fun handleSocietyInfo(responseItem: ResponseItem<MySocietyBean>?) {
        val activity = ActivityUtils.getActivityByContext(context) as PersonalPageActivity
        val hasSociety = responseItem?.data?.existSociety == true
        if (hasSociety) {
            val societyNo = responseItem?.data?.societyInfoResult?.society?.societyNo
            if (societyNo == selectedTargetId) {
                SocietyMainActivity.start(activity, selectedTargetId)
                return
            }

        }
        SocietyDetailActivity.start(activity, selectedTargetId)
    }

    fun bindPlayingList(responseItem: ResponseItem<UserSocietyAndGame>?) {
        val responseData = responseItem?.data
        // The strip is hidden only when all three results are null, which includes a null
        // response.
        if ( responseData?.otherGameOnlineResult == null && responseData?.otherGameRoomResult == null && responseData?.otherSocietyResult == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            val mutableList = ArrayList<GameRoomSocietyBean>()
            val society = responseData?.otherSocietyResult
            if (society != null) {
                // Society entries carry the society number as their target id, which
                // handleSocietyInfo later compares.
                mutableList.add(GameRoomSocietyBean(1, society.societyNo!!, society.name!!, society.showAvatar!!))
            }
            val gameRoom = responseData?.otherGameRoomResult
            if (gameRoom != null) {
                // With roomMode 32 the label is the room name plus its id, for example
                // "Lobby-123". Other rooms use "gameName-roomName" when an online game is also
                // present, and the plain room name otherwise.
                if (gameRoom.roomMode != null && gameRoom.roomMode == 32) {
                    mutableList.add(
                        GameRoomSocietyBean(
                            2,
                            gameRoom.ddRid!!,
                            gameRoom.roomName + "-" + gameRoom.ddRid,
                            gameRoom.gameSrc!!
                        )
                    )
                } else {
                    if (responseData?.otherGameOnlineResult != null) {
                        mutableList.add(
                            GameRoomSocietyBean(
                                2,
                                gameRoom.ddRid!!,
                                responseData.otherGameOnlineResult?.gameName + "-" + gameRoom.roomName,
                                gameRoom.gameSrc!!
                            )
                        )
                    } else {
                        mutableList.add(GameRoomSocietyBean(2, gameRoom.ddRid!!, gameRoom.roomName!!, gameRoom.gameSrc!!))
                    }
                }
            } else {
                // A game entry is added only when there is no room, so a room takes the second
                // slot ahead of the online game.
                val game = responseData?.otherGameOnlineResult
                if (game != null) {
                    mutableList.add(
                        GameRoomSocietyBean(
                            3,
                            game.gameId.toString(),
                            game.gameName!!,
                            game.gameLogo!!
                        )
                    )
                }
            }
            // setList replaces the previous entries, so repeated binds do not pile up.
            mAdapter.setList(mutableList)
        }
    }
    fun loadPlayingData(userId: String?) {
        HttpUtil.requestUserSocietyAndGame(this, userId)
    }
}
