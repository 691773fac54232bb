package com.example.config

/** Screen sizes and dp conversion, as [DensityUtils] gives them, under the name some callers use. */
typealias ScreenMetrics = DensityUtils
