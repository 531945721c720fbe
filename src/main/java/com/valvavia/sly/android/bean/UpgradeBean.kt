package com.valvavia.sly.android.bean

import java.io.Serializable

class UpgradeBean : Serializable
