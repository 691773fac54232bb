/*
 * Plain mutable holder of an id and an avatar; unlike its neighbours it is not Serializable.
 */
package com.example.config.model.liveroom

class NextLiveData {
    var girlId: String? = null
    var avatar: String? = null
}
