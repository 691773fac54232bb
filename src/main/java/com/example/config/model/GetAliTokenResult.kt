/*
 * Serializable credential holder; four fields are settable only within this module, the rest
 * publicly.
 */
package com.example.config.model

import java.io.Serializable

class GetAliTokenResult : Serializable {
    /**
     * Defaults to -1 rather than null, though null is still allowed.
     */
    var expirationTime: Long? = -1L

    var securityToken: String? = null
        internal set
    var accessKeySecret: String? = null
        internal set
    var accessKeyId: String? = null
        internal set
    var expiration: String? = null
        internal set
    var ossBucket: String? = null
    var ossHostUrl: String? = null
    /**
     * Prints three credential fields only; expiration, bucket and host are omitted.
     */
    override fun toString(): String {
        return "GetAliTokenResult{ securityToken='" + securityToken + "', accessKeySecret='" + accessKeySecret + "', accessKeyId=" + accessKeyId + "}"
    }
}
