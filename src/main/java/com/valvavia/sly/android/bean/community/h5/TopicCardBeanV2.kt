/*
 * Stateless serializable outer class whose only member is the nested TopicBean, which holds an id.
 */
package com.valvavia.sly.android.bean.community.h5

import java.io.Serializable

class TopicCardBeanV2 : Serializable {
    data class TopicBean(
        var id: Long = 0
    ) : Serializable
}
