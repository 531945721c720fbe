/*
 * Hands a PlayRecordBean response to the GamePlayRecordsFragment that requested it.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.PlayRecordBean
import com.valvavia.sly.android.fragment.GamePlayRecordsFragment

class PlayRecordCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<PlayRecordBean>>(target, requestCode) {
    /**
     * The cast is unconditional, so a null target or one of any other type throws instead of being
     * skipped.
     */
    override fun onSuccess(content: ResponseItem<PlayRecordBean>?, target: base.BaseView?) {
        (target as GamePlayRecordsFragment).handleGameResponse(content)
    }
}
