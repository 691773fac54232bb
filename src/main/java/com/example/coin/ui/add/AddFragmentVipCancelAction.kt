/*
 * VIP cancel callback that deliberately performs no action.
 */
package com.example.coin.ui.add

internal val AddFragmentVipCancelAction: () -> Unit = { Unit }
