package com.example.config.model

import com.example.config.model.gift.GiftModel
import java.io.Serializable

/** The rules of the lucky gift: what each lamp can give, and the rule text. */
class LuckyGiftRuleModel : Serializable {
    var goldLampList: ArrayList<GiftModel>? = null
    var silverLampList: ArrayList<GiftModel>? = null
    var copperLampList: ArrayList<GiftModel>? = null
    var ruleDetail: String? = null
}
