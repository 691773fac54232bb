package common

object VipConfig {
    fun noTrialVip() = "no_trial_vip"
}
