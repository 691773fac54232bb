package com.example.config

/** The app's folders, as [FileCacheDirs] makes them, under the name some callers use. */
typealias AppInitializer = FileCacheDirs
