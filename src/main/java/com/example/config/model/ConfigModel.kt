package com.example.config.model

/** The server's reply with the app's settings. */
class ConfigModel : CommonResponseT<ConfigData>()
