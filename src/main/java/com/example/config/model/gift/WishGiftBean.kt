/*
 * Serializable pairing of a GiftMenuModel list with a count, both required.
 */
package com.example.config.model.gift

import java.io.Serializable

class WishGiftBean(var itemList: List<GiftMenuModel>,var count:Int) : Serializable {

}
