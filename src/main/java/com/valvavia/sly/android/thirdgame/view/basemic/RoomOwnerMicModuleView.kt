/*
 * Backs the seat module with the party game API instead of the HTTP seat list. After a seat
 * request succeeds, listMike reloads the room, and onMikeListResponse stores the result. A
 * non-empty list then goes to onMikeBeansLoaded followed by onMikeBeansChanged. Taking a seat
 * first passes an auth pre-check, while leaving one needs only the room id. Owner identity comes
 * from tempHownerId in the stored response, and dress ids come from the cached user profile, not
 * from the seat list.
 */
package com.valvavia.sly.android.thirdgame.view.basemic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.outfit.Dress
import com.valvavia.sly.android.bean.socialgame.MikeListRespBean
import com.valvavia.sly.android.bean.socialgame.MikeRespBean
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.PartyGameApi
import com.valvavia.sly.android.http.ResponseItem
import kotlin.jvm.JvmOverloads

abstract class RoomOwnerMicModuleView<T : BaseMicItemView>
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseMicModuleView<T>(context, attrs, defStyleAttr) {

    private var mikeListRespBean: MikeListRespBean? = null
    protected val moduleViewCache = mutableMapOf<Int, View>()

    override fun onMicRequestSuccess() {
        if (mRoomId.isNotEmpty()) {
            PartyGameApi.listMike(this, mRoomId)
        }
    }

    override fun requestMikeUpOrDown(isUp: Boolean, index: Int, autoReady: Boolean, autoDown: Boolean) {
        if (isUp) {
            // A request for a seat index with no bean is dropped quietly; the seat id is read now,
            // before the asynchronous pre-check.
            val micBean = findMicBeanByIndex(index) ?: return
            val mikeId = micBean.id
            // The block runs only if preCheckAuth invokes it: autoReady readies the user by room
            // id, otherwise the user joins the specific seat by its id.
            GameStartRequester.preCheckAuth(this, 279) {
                if (autoReady) {
                    PartyGameApi.upReady(this, mRoomId)
                } else {
                    PartyGameApi.upMike(this, mikeId)
                }
            }
        } else {
            // Leaving a seat sends only the room id, so index and autoDown are not used here.
            PartyGameApi.downMike(this, mRoomId)
        }
    }

    fun onMikeListResponse(item: ResponseItem<MikeListRespBean>?) {
        // Stored even when null, which resets owner, ban and seat-availability answers.
        mikeListRespBean = item?.data
        item?.data?.mikeList?.takeIf { it.isNotEmpty() }?.let {
            onMikeBeansLoaded(it)
            onMikeBeansChanged(it)
        }
    }

    abstract fun onMikeBeansLoaded(micInfoRespBeans: List<MikeRespBean>)

    abstract fun onMikeBeansChanged(micInfoRespBeans: List<MikeRespBean>)

    /**
     * While no list is loaded the owner id is null, so passing a null userId returns true.
     */
    fun isHomeOwner(userId: Long? = mSelfUserId): Boolean {
        return mikeListRespBean?.tempHownerId == userId
    }

    override fun isMicBanned(userId: Long): Boolean {
        val micBean = mikeListRespBean?.mikeList?.firstOrNull { it.userId == userId } ?: return false
        // A user with no seat counts as not banned.
        return (micBean.isBanVoice == 1)
    }

    override fun canUpMic(): Boolean {
        // Gives true while no list is loaded; otherwise false as soon as any seat has userId 0,
        // e.g. 8 seats with one empty gives false.
        val mikeBeanList = mikeListRespBean?.mikeList ?: return true
        return mikeBeanList.none { it.userId == 0L }
    }

    override fun findDressId(userId: Long): Int? {
        // Reads only the local profile cache and gives null on a cache miss, without fetching
        // anything.
        val userProfile = UserProfileUtil.getInstance().getCachedProfile(
            userId,
            ProfileVersion.ALL
        ) ?: return null
        // The dresses JSON is parsed again on every call; the result is the id of the first dress
        // of type 4, or null when parsing yields nothing or no such dress exists.
        userProfile.dresses?.let { dressJsonStr ->
            val dressId = GsonUtils.fromJson<List<Dress>>(
                dressJsonStr,
                object : TypeToken<List<Dress>>() {}.type
            )?.firstOrNull {
                it.type == 4
            }?.id
            return dressId
        }
        return null
    }

    fun getMikeList(): List<MikeRespBean>? {
        return mikeListRespBean?.mikeList
    }

    fun getHomeOwnerId(): Long? {
        return mikeListRespBean?.tempHownerId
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
