package com.valvavia.sly.android.activity

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.outfit.Dress

class DressListTypeToken : TypeToken<List<Dress>>() {
}
