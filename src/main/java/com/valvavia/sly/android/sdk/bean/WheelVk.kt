/*
 * An empty serializable type; ConfigVirtualKeyPopup filters wheel-key lists by it.
 */
package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

class WheelVk : Serializable
