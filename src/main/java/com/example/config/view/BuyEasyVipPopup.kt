package com.example.config.view

/** The same buy popup, opened on its VIP tab. */
typealias BuyEasyVipPopup = BuyEasyCoinsPopupNew
