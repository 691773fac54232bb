/*
 * VIP dismiss callback that deliberately performs no action.
 */
package com.example.coin.ui.add

internal val AddFragmentVipDismissAction: () -> Unit = { Unit }
