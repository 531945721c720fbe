/*
 * Routes a society member list to one of five screens by checking the target type in order. Four
 * of the receivers take the content recast from MutableList to List. SocietyMainActivity takes the
 * MutableList form as it is. In all cases the cast changes only the static type and copies
 * nothing.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.society.ClubMemberActivity
import com.valvavia.sly.android.activity.society.ClubSettingActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.fragment.ChooseSocietyMemberFragment

/**
 * 板块成员信息
 */
class SocietyMemberCallback(target: base.BaseView?, requestCode: Int) :
    ApiCallback<ResponseItem<MutableList<SocietyMember>>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<MutableList<SocietyMember>>?, target: base.BaseView?) {
        // Exactly one branch runs for a matching target. If none matches, including when the
        // target is null, the response is dropped.
        if (target is ClubSettingActivity) {
            target.bindMemberList(content as ResponseItem<List<SocietyMember>>?)
        } else if (target is ClubMemberActivity) {
            target.updateSocietyMember(content as ResponseItem<List<SocietyMember>>?)
        } else if (target is WebViewActivity) {
            target.updateSocietyMember(content as ResponseItem<List<SocietyMember>>?)
        } else if (target is SocietyMainActivity) {
            // This is the only branch that forwards the original mutable list type without a cast.
            target.onManagersLoaded(content)
        } else if (target is ChooseSocietyMemberFragment) {
            target.onMembersResponse(content as ResponseItem<List<SocietyMember>>?)
        }
    }
}
