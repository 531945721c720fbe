/*
 * Callbacks for actions on a community group Data item. The seven item actions have no default and
 * must be implemented, while the user, tag, follow and link callbacks default to empty bodies.
 */
package callback

import android.view.View
import com.valvavia.sly.android.bean.community.group.Data

interface GroupItemListener {
    fun onItemLike(data: Data, position: Int, view: View?)
    fun onItemReply(data: Data)
    fun onItemShare(data: Data, position: Int, view: View?)
    fun onItemMore(data: Data, position: Int, view: View?)
    fun onItemReport(data: Data, position: Int, view: View?)
    fun onItemExpand(data: Data)
    fun onItemDelete(data: Data)

    fun onUserAvatarClick(userId: Long, dataBean: Data, position: Int, view: View?) {}
    fun onUserClick(userId: Long) {}
    /**
     * Tag and link events pass a raw JSON string, which the implementer has to parse.
     */
    fun onTagClick(json: String) {}
    fun onFollowChange(userId: Long) {}
    fun onLinkClick(json: String) {}
}
