package com.valvavia.sly.android.activity.room

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.outfit.Dress

/**
 * 反射的时候会泛型被擦除.所以不能用 TypeToken<List<Dress>>()
 * 内部类会保存泛型的信息
 */
class DressListTypeToken : TypeToken<List<Dress>>()
