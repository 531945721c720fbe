/*
 * Backs the seat module with the HTTP seat list. Once a seat request succeeds, the list for the
 * current room is reloaded, and onMikeListResponse stores it in mMikeListBean. A non-empty list is
 * then handed to onMikeListReceived and after that to onMikeListChanged. Ban state, permission to
 * take a seat and dress ids are all read from the stored list, and views are cached in
 * moduleViewCache.
 */
package com.valvavia.sly.android.thirdgame.view.basemic

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import kotlin.jvm.JvmOverloads

abstract class MicModuleView<T : BaseMicItemView>
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseMicModuleView<T>(context, attrs, defStyleAttr) {

    var mMikeListBean: MikeListBean? = null

    protected val moduleViewCache = mutableMapOf<Int, View>()

    override fun isMicBanned(userId: Long): Boolean {
        // A user with no seat record counts as not banned; only isBanVoice() == 1 means banned.
        val micBean = findMikeBeanByUserId(userId) ?: return false
        return micBean.isBanVoice() == 1
    }

    private fun findMikeBeanByUserId(userId: Long): MikeListBean.MikeBean? {
        return mMikeListBean?.mikeList?.firstOrNull {
            // Seats without a user id never match, even for a userId that looks empty.
            it.userId != null && it.userId == userId
        }
    }

    override fun onMicRequestSuccess() {
        // No reload is made while the room id is empty.
        if (mRoomId.isNotEmpty()) {
            HttpUtil.loadMikeList(this, mRoomId)
        }
    }

    override fun requestMikeUpOrDown(isUp: Boolean, index: Int, autoReady: Boolean, autoDown: Boolean) {
        // isUp sends action 1 and otherwise 3; the index goes as a string, autoReady as 1 or 0,
        // and autoDown travels in a Bundle under the key "autoDown".
        val mikeAction = if (isUp) {
            1
        } else {
            3
        }
        HttpUtil.postMikeUpOrDown(
            this,
            mRoomId,
            mikeAction,
            index.toString(),
            if (autoReady) 1 else 0,
            Bundle().apply { putBoolean("autoDown", autoDown) }
        )
    }

    fun onMikeListResponse(item: ResponseItem<MikeListBean>?) {
        // Stored even when null, so a failed response clears the list and makes canUpMic false;
        // the two hooks run only for a non-empty list, received before changed.
        mMikeListBean = item?.data
        item?.data?.mikeList?.takeIf { it.isNotEmpty() }?.let {
            onMikeListReceived(it)
            onMikeListChanged(it)
        }
    }

    abstract fun onMikeListReceived(micInfoRespBeans: List<MikeListBean.MikeBean>)

    abstract fun onMikeListChanged(micInfoRespBeans: List<MikeListBean.MikeBean>)

    override fun canUpMic(): Boolean {
        // Gives false while no list is loaded; only seat status 2 allows taking a seat.
        return mMikeListBean?.mikeStatus == 2
    }

    override fun findDressId(userId: Long): Int? {
        // Gives null when the user has no seat or profile; otherwise the dress of type 4 from that
        // profile.
        return findMikeBeanByUserId(userId)?.userProfile?.getDressIdByType(4)
    }

    fun getMikeList(): List<MikeListBean.MikeBean>? {
        return mMikeListBean?.mikeList
    }


    override fun clearViewCache() {
        // Does not call super, so viewCache in the base class is left as it is.
        moduleViewCache.clear()
    }

    /**
     * Uses moduleViewCache, so the base viewCache is never filled by this class.
     */
    override fun findCachedViewById(resId: Int): View? {
        var findView = moduleViewCache[resId]
        if (findView == null) {
            findView = super.findViewById(resId)
            if (findView != null) {
                moduleViewCache[resId] = findView
            }
        }
        return findView
    }
}
