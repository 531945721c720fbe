/*
 * Steps through a section's images one at a time. Each emitted section either starts loading the
 * next image through MainActivity.loadSection, or ends the walk. The walk ends once the target id
 * matches or the list runs out: the channel closes, MainActDialogEvent(7) is posted and a marker
 * is cached for the user and roomTag. index is a shared IntRef, so its progress persists across
 * emissions and is visible to the caller.
 */
package com.valvavia.sly.android.activity

import android.util.Log
import com.blankj.utilcode.util.CacheDiskUtils
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.event.MainActDialogEvent
import com.valvavia.sly.android.util.AppUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class SectionImageCollector(
    private val activity: MainActivity,
    private val index: Ref.IntRef,
    private val targetId: Long?,
    private val section: SectionImageBean?,
    private val channel: Channel<SectionImageBean.SectionBean>,
    private val callback: (SectionImageBean.SectionBean) -> Unit
) : FlowCollector<SectionImageBean.SectionBean> {
    override suspend fun emit(value: SectionImageBean.SectionBean) {
        collectSection(value)
    }

    private fun collectSection(emittedSection: SectionImageBean.SectionBean) {
        Log.i(activity.mTag, "showAtyDialog ${index.element}: ${emittedSection.id} , $targetId.")
        // Load the next section until the target one is reached or the list runs out
        if (emittedSection.id != targetId && index.element < (section?.images?.size ?: 0) - 1) {
            // The pre-increment moves index before the lookup. With three images and index 0, a
            // non-matching emission loads images[1]. At index 2 the bound (size minus 1, here 2)
            // stops the walk.
            section?.images?.getOrNull(++index.element)?.run {
                activity.loadSection(this, callback)
            }
        } else {
            // Also reached when section or its images are null, because the bound is then -1.
            channel.close()

            EventBus.getDefault().post(MainActDialogEvent(7))
            val currentUser = AppUtil.getCurrentUser()?.uid
            // Stores "1" under uid_roomTag; with no current user the key begins with null.
            CacheDiskUtils.getInstance().put("${currentUser}_${activity.roomTag}", "1")
        }
    }
}
