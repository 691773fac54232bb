/*
 * Captures the full generic type IMCommonModel<IMLiveRoomData> so Gson can deserialize it despite
 * type erasure.
 */
package com.example.other.liveroom

import com.example.config.model.IMCommonModel
import com.example.config.model.liveroom.IMLiveRoomData
import com.google.gson.reflect.TypeToken

class ImLiveRoomDataTypeToken : TypeToken<IMCommonModel<IMLiveRoomData>>()
