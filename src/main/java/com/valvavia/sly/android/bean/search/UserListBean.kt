/*
 * Holds a page of user profiles with page size and total count.
 */
package com.valvavia.sly.android.bean.search

import com.valvavia.sly.android.bean.UserProfile

class UserListBean {
    var data: List<UserProfile>? = null
    var per_page: Int? = null
    var total: Int? = null
}
