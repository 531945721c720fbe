/*
 * Sends each shown section bean to whichever channel shownChannel holds at call time. It sends
 * from a new GlobalScope coroutine, so invoke returns without suspending. A null element drops the
 * bean.
 */
package com.valvavia.sly.android.activity

import com.valvavia.sly.android.bean.SectionImageBean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ShownCallbackAction(private val shownChannel: Ref.ObjectRef<Channel<SectionImageBean.SectionBean>>): (SectionImageBean.SectionBean) -> Unit {

    override fun invoke(bean: SectionImageBean.SectionBean) {
        GlobalScope.launch { shownChannel.element?.send(bean) }
    }

}
