package com.valvavia.sly.android.adapter.nimmessage

import com.google.gson.reflect.TypeToken

//List<String>
class StringListTypeToken: TypeToken<List<String>>()
