/*
 * Mutable card holder with an editor flag, a nullable type that defaults to 1, a string payload,
 * and nested classes for id, society, topic and user fields.
 */
package com.valvavia.sly.android.bean.community.h5

class CustomCardBean {
    var triggerByEditor = 0
    var type: Int? = 1
    var payload: String? = ""


    class IDBean {
        var id: Long = 0

    }

    class SocietyBean {
        var society_no: Long = 0

    }

    class TopicBean {
        var id: Long = 0
        var name: String? = ""
    }

    class AitBean {
        var uid: String = ""
        var nickname: String = ""
    }

}
