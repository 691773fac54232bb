/*
 * Describes one profile menu entry by a type code, an integer icon, a title and a description, and
 * is Serializable so instances can go through Java serialization. The companion object holds a
 * private integer code for each kind of entry, 1 through 16 with no repeats. The codes can be read
 * outside the class only through the matching getter functions.
 */
package lover.heart.date.sweet.sweetdate.profile.entity

import java.io.Serializable

/**
 * Nothing checks that type matches one of the companion codes, so any integer is accepted.
 */
class ProfileItemBean(
    val type: Int,
    val icon: Int,
    val title: String,
    val desc: String
) :Serializable {
    companion object {
        /**
         * Codes are not declared in numeric order: FEEDBACK is 5 but listed second, so check the
         * values themselves before adding a new one.
         */
        private val SETTING = 1
        private val FEEDBACK = 5

        private val SHARE = 2

        private val GOLD = 3

        private val LIKE = 4

        private val ENTER = 6

        private val SIGN_IN = 7

        private val LOGIN_IN = 8

        private val CLOCKING = 9

        private val BACKPACK = 10

        private val REWARD = 11

        private val ASSISTANT = 12

        private val VIP = 13

        private val limit = 14

        private val RewardTask = 15

        private val GameCenter = 16

        fun getSetting(): Int {
            return SETTING
        }
        fun getFeedback(): Int {
            return FEEDBACK
        }

        fun getShare(): Int {
            return SHARE
        }

        fun getGold(): Int {
            return GOLD
        }
        fun getLike(): Int {
            return LIKE
        }
        fun getEnter(): Int {
            return ENTER
        }

        fun getSignIn(): Int {
            return SIGN_IN
        }
        fun getLoginIn(): Int {
            return LOGIN_IN
        }
        fun getClocking(): Int {
            return CLOCKING
        }

        fun getBackpack(): Int {
            return BACKPACK
        }

        fun getReward(): Int {
            return REWARD
        }

        fun getAssistant(): Int {
            return ASSISTANT
        }

        fun getVip(): Int{
            return VIP
        }

        fun getLimit(): Int{
            return limit
        }

        fun getRewardTask(): Int {
            return RewardTask
        }

        fun getGameCenter(): Int {
            return GameCenter
        }
    }
}
