/*
 * Drains a channel of section beans as a flow, passing each element to a SectionImageCollector
 * built from the stored activity, shared index counter, target id, section data, channel and
 * callback. collectSections suspends until the channel closes or the caller is cancelled.
 * consumeAsFlow allows only one collection.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.bean.SectionImageBean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlin.jvm.internal.Ref

class SectionCollectRoutine(
    private val channel: Channel<SectionImageBean.SectionBean>,
    private val activity: MainActivity,
    private val index: Ref.IntRef,
    private val lastId: Long?,
    private val sectionImageBean: SectionImageBean?,
    private val shownCallback: (SectionImageBean.SectionBean) -> Unit
) {

    suspend fun collectSections() {
        channel.consumeAsFlow().collect(
            SectionImageCollector(
                activity = activity,
                index = index,
                targetId = lastId,
                section = sectionImageBean,
                channel = channel,
                callback = shownCallback
            )
        )
    }

}
