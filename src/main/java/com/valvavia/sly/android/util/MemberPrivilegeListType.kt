/*
 * Captures the type List<MemberPrivilegeBean>? so Gson can deserialize a JSON array into it.
 */
package com.valvavia.sly.android.util

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.MemberPrivilegeBean

class MemberPrivilegeListType : TypeToken<List<MemberPrivilegeBean>?>()
