/*
 * Click listener that ignores every click, because its view-id match has no branches.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.ClickListener

class EmptyClickListener constructor() : ClickListener {

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }
}
