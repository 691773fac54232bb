package com.example.config

/** Other names callers use for existing config classes. */
typealias EventLogger = AnalyticsTracker
typealias GiftTracker = AnalyticsTracker
typealias GiftManager = GiftImageLoader
