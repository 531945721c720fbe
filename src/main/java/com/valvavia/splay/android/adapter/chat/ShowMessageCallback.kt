/*
 * Builds the system line for a group chat into tvContent with SpanUtils. If the first uid is the
 * current user, it shows a creator prompt whose clickable part opens the add-members screen.
 * Otherwise it lists the other members as clickable names joined by fixed phrases and divider, and
 * each name opens that user's page through the adapter. Names come from RemarkDBManager, using the
 * loaded UserProfileDBInfo list for the fallback display name.
 */
package com.valvavia.splay.android.adapter.chat

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.blankj.utilcode.util.SpanUtils

internal class ShowMessageCallback(private val uids:List<String>,
                          private val uidSelf:Long?,
                          private val tvContent:TextView,
                          private val adapter:GroupChatMsgAdapter,
                          private val divider:String):(List< UserProfileDBInfo>)-> Unit {
    override  fun invoke(userDBInfos:List< UserProfileDBInfo>){
        // A null uidSelf turns into the string "null", so it matches no uid and the invite branch
        // runs.
        if(TextUtils.equals(uids.getOrNull(0),uidSelf.toString())){
            tvContent.let{SpanUtils.with(it).append("你创建群聊，快去 ")

                .append("拉人聊天吧～")
                    .setClickSpan(it.context.resources.getColor(R.color.comment_user),false, // 是否显示下划线
                {widget:View->ActivityUtils.getTopActivity()
                            .let{
                                // The link only works when the top activity is a SlyActivity. It
                                // calls jumpTo with request code 12 and a bundle that holds the
                                // group number, type 1 and the group bean as JSON.
                                if(it is SlyActivity) {
                                    val REQUEST_ADD = 12
                                    val  bundle = Bundle()
                                    bundle.putString("groupChatId", adapter.getGroupChatBean()?.groupChatNo)
                                    bundle.putInt("type", 1)
                                    bundle.putString("groupChatDetail", GsonUtils.toJson(adapter.getGroupChatBean()))
                                    it.jumpTo(
                                            REQUEST_ADD,
                                            bundle
                                    )
                                }
                            }

            }).create()}
        }else{
            tvContent.let {it1->
                val spanUtils = SpanUtils.with(it1)
                // The current user is left out, so only the other uids are named.
                val others = uids
                    .filter {!TextUtils.equals(uidSelf.toString(),it)}
                others.forEachIndexed { index: Int, uid: String ->
                    val uidLong = uid.toLongOrNull()
                    // A uid that does not parse gives a null uidLong, which matches no profile. If
                    // the manager is absent or returns null, the raw uid string is shown.
                    val name = RemarkDBManager.getInstance()?.getDisplayName(uidLong, userDBInfos.firstOrNull { uidLong!=null&&it.userid== uidLong }?.displayName) ?: uid
                    spanUtils.append(name)
                            .setClickSpan(it1.context.resources.getColor(R.color.comment_user),false,
                                    { _: View? -> adapter.openPersonalPage(uid) })
                    // Three others A, B, C produce "A 邀请你和 B", then divider, then "C 加入了群聊". A
                    // phrase follows the first name, divider goes between later names, and nothing
                    // follows the last one.
                    if (index == 0) {
                        spanUtils.append(" 邀请你和 ")
                    } else if (index != others.size - 1) {
                        spanUtils.append(divider)
                    }
                }
                spanUtils.append(" 加入了群聊")
                    .create()
            }
    }

    }
}
