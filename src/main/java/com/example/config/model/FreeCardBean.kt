/*
 * Serializable wrapper around one required, mutable Long with no default value.
 */
package com.example.config.model

import java.io.Serializable

data class FreeCardBean(
    var getFreeCardNextTime: Long,
) : Serializable
