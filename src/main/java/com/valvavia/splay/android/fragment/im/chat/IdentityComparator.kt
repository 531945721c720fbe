/*
 * Orders family members by ascending identity, so lower identity values sort first.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.FamilyMemberBean
import java.util.Comparator

class IdentityComparator : Comparator<FamilyMemberBean> {
    override fun compare(o1: FamilyMemberBean, o2: FamilyMemberBean): Int {
        return compareValues(o1.identity, o2.identity)
    }
}
