package com.example.config.model

import java.io.Serializable

/** Part of the server's reply (see where it is used); the app reads none of its fields. */
class HistoryRankItem : Serializable
