package com.valvavia.sly.android.bean.society

import java.io.Serializable

class ArchiveBean : Serializable
