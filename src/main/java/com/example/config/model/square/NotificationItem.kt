package com.example.config.model.square

import java.io.Serializable

/** One notification of the square: a like or comment on the user's post. */
class NotificationItem : Serializable
