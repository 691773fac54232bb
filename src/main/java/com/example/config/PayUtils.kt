package com.example.config

/** Products, prices and VIP privileges, as [LivePresenter] works them out, under the name most callers use. */
typealias PayUtils = LivePresenter
