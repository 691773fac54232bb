package com.example.cache

/** The avatar and image cache, as [AvatarCache] keeps it, under the name some callers use. */
typealias CacheManager = AvatarCache
