/*
 * Private function object; every call returns a new, empty VbBean list.
 */
package com.valvavia.sly.android.dialog

import com.valvavia.sly.android.sdk.bean.VbBean

private object VbListProvider : () -> ArrayList<VbBean> {
    override fun invoke(): ArrayList<VbBean> {
        return arrayListOf()
    }
}
