package com.example.config

/** Other names callers use for existing config classes. */
typealias GiftManager = GiftImageLoader
