/*
 * Empty serializable class with no fields, so instances carry nothing but their type.
 */
package com.valvavia.sly.android.bean.community.post

import java.io.Serializable

class HotPostBean : Serializable
