/*
 * Manages a frame of seat views and a parallel list of seat beans for a voice room. Every lookup
 * by user id, seat index or game uid is a first-match scan of mMicBeanList, while
 * getMicViewByIndex reads mMicViews by list position. refreshMicViews ties the two together: view
 * N is bound to the bean whose micIndex equals N and is hidden when no such bean exists. Child
 * views found through findCachedViewById are kept in viewCache until clearViewCache is called.
 */
package com.valvavia.sly.android.thirdgame.view.basemic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean
import kotlin.jvm.JvmOverloads

abstract class BaseMicView<T : BaseMicItemView>
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds views by resource id, filled lazily by findCachedViewById; entries stay until
     * clearViewCache, even if the view leaves the hierarchy.
     */
    protected open val viewCache = mutableMapOf<Int, View>()

    var mMicViews = arrayListOf<T>()
    var mMicBeanList = arrayListOf<BaseMicBean>()

    /**
     * Returns -1 when no bean holds the user.
     */
    fun getMicIdByUserId(userId: Long): Int {
        return findMicBeanByUserId(userId)?.id ?: -1
    }

    fun getMicIndexByUserId(userId: Long): Int {
        return findMicBeanByUserId(userId)?.micIndex ?: -1
    }

    /**
     * A -1 index from a missing user falls outside the view list, so this returns null instead of
     * throwing.
     */
    fun getMicViewByUserId(userId: Long): View? {
        return getMicViewByIndex(getMicIndexByUserId(userId))
    }

    /**
     * Bounds check by list position: with 8 views, indexes -1 and 8 both give null.
     */
    fun getMicViewByIndex(micIndex: Int): BaseMicItemView? {
        return if (micIndex in 0 until mMicViews.size) {
            mMicViews[micIndex]
        } else null
    }

    fun addMicView(view: T) {
        mMicViews.add(view)
    }

    fun refreshMicViews() {
        // With views 0..3 and beans whose micIndex values are 0 and 2, views 1 and 3 are hidden
        // and views 0 and 2 are bound.
        mMicViews.forEachIndexed { index, micView ->
            val micBean = findMicBeanByIndex(index)
            if (micBean == null) {
                micView.isVisible = false
            } else {
                micView.isVisible = true
                micView.bindData(index, micBean)
            }
        }
    }

    /**
     * micIndex is used here as a list position, and the bean is replaced only when it is in
     * bounds; the view is rebound even when the list is left unchanged.
     */
    fun updateMicBean(micIndex: Int, micBean: BaseMicBean) {
        if (micIndex in mMicBeanList.indices) {
            mMicBeanList[micIndex] = micBean
        }
        getMicViewByIndex(micIndex)?.let {
            it.bindData(micIndex, micBean)
        }
    }

    fun isUserOnMic(userId: Long): Boolean {
        // A userId of 0 matches the first seat whose userId is 0, which getFirstAvailableMicIndex
        // treats as empty.
        return getMicIndexByUserId(userId) >= 0
    }

    fun getFirstAvailableMicIndex(): Int {
        // Takes the first seat in list order that is unlocked and has userId 0, and returns its
        // micIndex field, not its list position; returns -1 when every seat is taken or locked.
        val availableMic = mMicBeanList.firstOrNull {
            !it.isLock && it.userId ==
                    0L
        }
        return availableMic?.micIndex ?: -1
    }

    fun findMicBeanByIndex(index: Int): BaseMicBean? {
        return mMicBeanList.firstOrNull {
            it.micIndex == index
        }
    }

    fun findMicBeanByUserId(userId: Long): BaseMicBean? {
        return mMicBeanList.firstOrNull {
            it.userId == userId
        }
    }

    /**
     * A null argument matches the first bean whose thirdGameUid is null.
     */
    fun findMicBeanByThirdGameUid(thirdGameUid: String?): BaseMicBean? {
        return mMicBeanList.firstOrNull {
            it.thirdGameUid == thirdGameUid
        }
    }

    fun getUserIdByThirdGameUid(thirdGameUid: String): Long? {
        return findMicBeanByThirdGameUid(thirdGameUid)?.userId
    }

    fun updateMicDress(index: Int, dressId: Int?, url: String?) {
        getMicViewByIndex(index)?.updateDress(dressId, url)
    }

    fun resetMicItem(index: Int) {
        getMicViewByIndex(index)?.hideAnimation()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedViewById(resId: Int): View? {
        var findView = viewCache[resId]
        // Only non-null results are stored, so a missing id is searched again on every call.
        if (findView == null) {
            findView = super.findViewById(resId)
            if (findView != null) {
                viewCache[resId] = findView
            }
        }
        return findView
    }
}
