/*
 * Empty Serializable class that carries no data and compares by identity.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

class RoomPkSurrenderCheckBean : Serializable
