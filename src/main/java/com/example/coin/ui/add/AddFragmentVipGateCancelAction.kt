/*
 * VIP gate cancel callback that deliberately performs no action.
 */
package com.example.coin.ui.add

internal val AddFragmentVipGateCancelAction: () -> Unit = { Unit }
