package callback

import android.view.View

/**
 * 功能描述：点击
 **/
fun interface ClickListener : View.OnClickListener
