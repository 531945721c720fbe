/*
 * Captures the ArrayList<ActivityListBean> type so fastjson can deserialize whole lists.
 */
package com.valvavia.sly.android.activity

import com.alibaba.fastjson.TypeReference
import com.valvavia.sly.android.bean.ActivityListBean

class ActivityListTypeReference : TypeReference<ArrayList<ActivityListBean>>()
