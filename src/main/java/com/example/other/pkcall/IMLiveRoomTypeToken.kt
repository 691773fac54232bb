/*
 * Captures the full generic type IMCommonModel<IMLiveRoomData> so Gson can deserialize it.
 */
package com.example.other.pkcall

import com.example.config.model.IMCommonModel
import com.example.config.model.liveroom.IMLiveRoomData
import com.google.gson.reflect.TypeToken

class  IMLiveRoomTypeToken : TypeToken<IMCommonModel<IMLiveRoomData>>()
