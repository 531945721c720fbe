// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_comment_input
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_comment_input

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.ait.AitWatcherEditView
import com.valvavia.sly.android.view.ChatFacePanelView

/**
 * Each accessor looks its view up again on every read, so it needs the activity_comment_input
 * layout set as the content view.
 */
val Activity.btn_send: TextView
    get() = findViewById(R.id.btn_send)

val Activity.content_ll: View
    get() = findViewById(R.id.content_ll)

val Activity.face_btn: ImageView
    get() = findViewById(R.id.face_btn)

/**
 * The emoji panel view, typed as ChatFacePanelView.
 */
val Activity.face_panel_view: ChatFacePanelView
    get() = findViewById(R.id.face_panel_view)

/**
 * Typed as AitWatcherEditView, so its own members are reachable without a cast.
 */
val Activity.input_message_et: AitWatcherEditView
    get() = findViewById(R.id.input_message_et)

val Activity.iv_close: ImageView
    get() = findViewById(R.id.iv_close)

val Activity.iv_input_ait: ImageView
    get() = findViewById(R.id.iv_input_ait)

val Activity.iv_input_picture: ImageView
    get() = findViewById(R.id.iv_input_picture)

val Activity.iv_picture: ImageView
    get() = findViewById(R.id.iv_picture)

/**
 * rl_input_container and rl_insert_picture are both RelativeLayouts.
 */
val Activity.rl_input_container: RelativeLayout
    get() = findViewById(R.id.rl_input_container)

val Activity.rl_insert_picture: RelativeLayout
    get() = findViewById(R.id.rl_insert_picture)

/**
 * A plain View; reading it gives no more than View members.
 */
val Activity.touch_outside: View
    get() = findViewById(R.id.touch_outside)

val Activity.tv_input_sum: TextView
    get() = findViewById(R.id.tv_input_sum)

/**
 * The user list, separate from any recycler_view accessor in other layouts.
 */
val Activity.user_rv: RecyclerView
    get() = findViewById(R.id.user_rv)

val Activity.view_line: View
    get() = findViewById(R.id.view_line)
