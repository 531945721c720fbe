package com.valvavia.sly.android.fragment.outfit

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.outfit.OutfitBean

/**
 * [OutfitBean.ShowValue1Bean]的类型
 */
class ShowValueTypeToken : TypeToken<OutfitBean.ShowValue1Bean>()
