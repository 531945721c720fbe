/*
 * Takes the group chat detail response, stores its data as the fragment's familyBean, and passes
 * the previous value to handleFamilyBeanChanged; afterwards it logs an error when the returned
 * famNo differs from the fragment's.
 */
package com.valvavia.splay.android.fragment.im

import android.util.Log

import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.splay.android.bean.im.FamilyBean

class GroupChatDetailHandler(
    private val fragment: FamilyChatFragment
) : (ResponseItem<FamilyBean>?) -> Unit {

    override fun invoke(it: ResponseItem<FamilyBean>?) {
        val oldFamilyBean = fragment.familyBean;
        // A null response or null data clears familyBean, and that null is still passed on as a
        // change.
        fragment.familyBean = it?.data;
        fragment.handleFamilyBeanChanged(oldFamilyBean);
        // A null familyBean also counts as a mismatch unless the fragment's famNo is null too.
        if (fragment.famNo != fragment.familyBean?.famNo) {
            Log.e(
                fragment.logTag,
                "requestGroupChatDetail error: " + fragment.famNo + " != " + fragment.familyBean?.groupChatNo
            )
        }
    }
}
