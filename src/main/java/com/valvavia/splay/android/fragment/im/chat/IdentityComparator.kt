package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.FamilyMemberBean
import java.util.Comparator

class IdentityComparator : Comparator<FamilyMemberBean> {
    override fun compare(p0: FamilyMemberBean, p1: FamilyMemberBean): Int {
        // Ascending identity, so code 1 sorts before 2.
        return compareValues(p0.identity, p1.identity)
    }
}
