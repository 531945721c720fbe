package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil

/**
 * 扫码登录确认
 */
class IndexScanningSuccessActivity : BaseActivity() {
    companion object{
        const val EXTRA_TICKET = "scan_ticket"

        fun launch(activity: Activity,ticket: String){
            val intent = Intent(activity,IndexScanningSuccessActivity::class.java).apply {
                putExtra(EXTRA_TICKET,ticket)
            }
            activity.startActivity(intent)
        }
    }

    var ticket = ""
    var nextAction = 1

    override fun applyEvent() {
        super.applyEvent()

        findViewById<Button>(R.id.scan_sure).setOnClickListener {
            submitScanResult()
        }

        findViewById<Button>(R.id.scan_cancel).setOnClickListener {
            submitScanResult(0)
        }

    }

    override fun initView() {
        super.initView()
        setUpToolbar(resources.getString(R.string.index_scanning_success_title),true)

    }

    override fun initData() {
        ticket = intent.getStringExtra(EXTRA_TICKET) ?: ""
        findViewById<TextView>(R.id.scan_user_info).text = AppUtil.getCurrentUser()?.display_name
    }

    override fun getLayoutResId(): Int = R.layout.activity_index_scanning_success

    /**
     *action:1为确认扫码登录，0为取消扫码登录
     */
    private fun submitScanResult(action:Int = 1){
        nextAction = action
        HttpUtil.confirmQrcodeLogin(this,-3,ticket,action)
    }

    fun onSubmitResponse(response: ResponseItem<JsonObject>?) {
        if (nextAction == 1){
            showToast("",R.mipmap.icon_tips_success)
            MainActivity.start(this, loginSuccessfully = true)
        }else{
            showToast("",R.mipmap.icon_tips_success)
            onBackPressed()
        }
    }

}
