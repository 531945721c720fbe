/*
 * Reports a tapped SignPlanListBean.Tasks item together with a nullable string postId.
 */
package callback

import com.valvavia.sly.android.bean.SignPlanListBean

interface TaskClickListener {
    fun onTaskClick(dataBean: SignPlanListBean.Tasks, postId: String?)
}
