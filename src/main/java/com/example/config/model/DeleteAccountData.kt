/*
 * Serializable holder whose three nullable fields default to null, allowing empty construction.
 */
package com.example.config.model

import java.io.Serializable

data class DeleteAccountData(
    var secretCode: String? = null,
    var optionDesc: String? = null,
    var deleteProcess:Boolean? = null,
) : Serializable
