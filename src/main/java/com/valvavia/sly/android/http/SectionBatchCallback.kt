/*
 * Sends a list of SectionBatchBean results to RecommendFragmentV2, its only handled target; other
 * views receive nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.SectionBatchBean
import com.valvavia.sly.android.fragment.RecommendFragmentV2

class SectionBatchCallback(target: base.BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<SectionBatchBean>>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<List<SectionBatchBean>>?, target: base.BaseView?) {
       // Null content is forwarded unchanged to the fragment's handler.
       when(target){
           is RecommendFragmentV2 -> target.handleBatchResponse(content)
       }
    }

}
