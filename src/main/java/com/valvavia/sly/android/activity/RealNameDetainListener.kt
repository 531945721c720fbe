/*
 * On the cancel button, shows the real-name detain popup only when a stored real-name task detail
 * exists and its status is 0.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.text.TextUtils
import android.view.View
import callback.ClickListener
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.dialog.RealNameDetainPopup
import com.valvavia.sly.android.util.SharedPreferenceUtil

class RealNameDetainListener constructor(val activity: Activity) : ClickListener {
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.cancel_tv->{
                // If the stored JSON is empty or missing, parsing is skipped, and if the parse
                // gives null, nothing is shown either.
                if(!TextUtils.isEmpty(SharedPreferenceUtil.getRealNameTaskDetail())){
                    val real = GsonUtils.fromJson(SharedPreferenceUtil.getRealNameTaskDetail(), RealNameTaskDetailBean::class.java)
                    if(real != null){
                        // A status other than 0 leaves the click without any effect.
                        if(real.getStatus() == 0)
                            {
                                RealNameDetainPopup(activity).showPopup()
                            }
                    }
                }

            }
        }
    }

}
