/*
 * Callbacks for society and recruit entries. Every argument is nullable, so implementers must
 * handle absent beans and views.
 */
package callback

import android.view.View
import com.valvavia.sly.android.bean.society.SocietyRecruitsListBean.RecruitsRows
import com.valvavia.sly.android.bean.society.SocietyRecruitsListBean.RecruitsRows.SocietyBean

interface SocietyListener {
    fun onSocietyClick(society: SocietyBean?)
    fun onRecruitClick(rows: RecruitsRows?, view: View?)
    fun onSocietyJoin(society: SocietyBean?)
}
