package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.widget.Button
import com.valvavia.sly.android.R

/**
 * 首页扫码 - 没有名片呀
 */
class IndexScanningErrorActivity : BaseActivity() {

    companion object{
        fun launch(activity: Activity){
            val intent = Intent(activity,IndexScanningErrorActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        findViewById<Button>(R.id.scan_sure_second).setOnClickListener {
            onBackPressed()
        }
    }

    override fun initView() {
        super.initView()
        setUpToolbar(resources.getString(R.string.index_scanning_success_title),true)

    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int = R.layout.activity_index_scanning_error
}
