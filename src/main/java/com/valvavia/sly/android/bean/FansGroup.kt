package com.valvavia.sly.android.bean

import java.io.Serializable

class FansGroup : Serializable
