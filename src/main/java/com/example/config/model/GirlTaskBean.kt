package com.example.config.model

import com.example.config.model.CommonResponse
import java.io.Serializable

/** The server's reply with a live girl's tasks: code 0 is success; her tasks, and her top-up task's reward, progress and hourly rewards. */
class GirlTaskBean : CommonResponse() {
    var taskList: ArrayList<GirlTaskListBean>? = null
    /** The gifts her weekly task counts. */
    var liveGiftList: ArrayList<LiveGiftListBean>? = null
    var topupTaskReward: TopupTaskReward? = null
    var originProgress: OriginProgress? = null
    var giftRankingHourlyReward: GiftRankingHourlyReward? = null
    var topupTaskHourlyReward: TopupTaskHourlyReward? = null
    /** The topupTaskStatus of a finished top-up task. */
    var finishedValue: Int? = null

    /** What finishing the top-up task pays, in a currency. */
    class TopupTaskReward(var coinNumber: Double? = null, var currency: String? = null) : Serializable

    /** The top-up task's status and percent done. */
    class OriginProgress(var topupTaskStatus: Int? = null, var percent: Int? = null) : Serializable

    /** The hourly gift-rank reward: the rank to reach, and progress toward it. */
    class GiftRankingHourlyReward(
        var hourlyRankingTarget: Int? = null,
        var topupTaskGiftRankingHourlyRewardInfo: OriginProgress? = null,
    ) : Serializable

    /** The hourly top-up reward's target. */
    class TopupTaskHourlyReward(var hourlyTarget: Int? = null) : Serializable
}
