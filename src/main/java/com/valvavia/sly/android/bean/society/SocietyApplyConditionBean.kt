package com.valvavia.sly.android.bean.society

import java.io.Serializable

class SocietyApplyConditionBean : Serializable
