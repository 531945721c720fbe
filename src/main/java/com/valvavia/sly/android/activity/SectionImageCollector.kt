package com.valvavia.sly.android.activity

import android.util.Log
import com.blankj.utilcode.util.h_2
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.event.MainActDialogEvent
import com.valvavia.sly.android.util.AppUtil
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.g
import kotlinx.coroutines.flow.FlowCollector
import y40.c_2

class SectionImageCollector(
    private val activity: MainActivity,
    private val index: Ref.IntRef,
    private val targetId: Long?,
    private val section: SectionImageBean?,
    private val channel: g<SectionImageBean.SectionBean>,
    private val callback: (SectionImageBean.SectionBean) -> Unit
) : FlowCollector<SectionImageBean.SectionBean> {
    override suspend fun emit(value: SectionImageBean.SectionBean) {
        collectSection(value)
    }

    private fun collectSection(section0: SectionImageBean.SectionBean) {
        Log.i(activity.mTag, "showAtyDialog ${index.element}: ${section0.id} , $targetId.")
        // Load the next section until the target one is reached or the list runs out
        if (section0.id != targetId && index.element < (section?.images?.size ?: 0) - 1) {
            // The shared index is advanced before lookup, so the position carries across emissions
            // and image 0 is never reloaded here.
            section?.images?.getOrNull(++index.element)?.run {
                activity.loadSection(this, callback)
            }
        } else {
            // The channel is closed and the "1" flag under "<uid>_<roomTag>" is written only once
            // the walk ends.
            channel.close()

            c_2.f().q(MainActDialogEvent(7))
            val currentUser = AppUtil.getCurrentUser()?.uid
            h_2.k().I("${currentUser}_${activity.roomTag}", "1")
        }
    }
}
