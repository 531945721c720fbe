package com.valvavia.splay.android.fragment

import android.view.View
import com.blankj.utilcode.util.CacheDoubleStaticUtils
import com.valvavia.sly.android.activity.WebViewActivity
import callback.DebouncedClickListener

class CopyrightClickListener(private val fragment: AboutFragment) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        val activity = fragment.activity ?: return
        val pingHao = CacheDoubleStaticUtils.getString("internet_number_url")
        if (pingHao.isNullOrEmpty()) {
            return
        }
        WebViewActivity.start(activity, pingHao, "")
    }
}
