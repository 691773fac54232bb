package com.example.config.model

import java.io.Serializable

/** The config's price table: per paid feature (coinsPerHistory, coinsPerChat ...), its price in coins. */
class CostConfig : HashMap<String, Int>(), Serializable
