/*
 * Checks phone numbers with PhoneNumberUtil. One check strips a configured dial-code prefix and
 * then tests whether the number is possible; the other parses the number for a region and treats
 * parse failures as invalid.
 */
package com.example.config

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

object PhoneNumberValidator {
    // 去掉区号后验证手机号码是否可能有效
    fun isPossibleNumber(number: CharSequence, regionDialingFrom: String): Boolean {
        var number = number
        // A missing map entry becomes the text null, which is then the prefix that gets removed.
        number = number.removePrefix(CommonConfig.instance.dialCodeMap[CommonConfig.instance.officialUdid].toString())
        var kit = PhoneNumberUtil.getInstance()
        return kit.isPossibleNumber(number, regionDialingFrom)
    }

    /** Whether the number, read as dialled from the region, is a valid number there. */
    fun isValidPhoneNumber(number: String, region: String): Boolean {
        val kit = PhoneNumberUtil.getInstance()
        return try {
            kit.isValidNumber(kit.parse(number, region))
        } catch (e: NumberParseException) {
            false
        }
    }
}
