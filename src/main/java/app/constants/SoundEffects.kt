package app.constants

object SoundEffects {
    fun bigWin() = "big_win"
    fun freeSpin() = "free_spin"
    fun getBigAwardSound() = "big_award_sound"
    fun getBigWinSound() = "big_win_sound"
    fun getCoins() = "coins"
    fun getFreeSpinSound() = "free_spin_sound"
    fun getSpinSound() = "spin_sound"
    fun getWinSound() = "win_sound"
    fun jackpot() = "jackpot"
    fun normalWin() = "normal_win"
    fun roll() = "roll"
    fun soundBig() = "sound_big"
    fun soundCoin() = "sound_coin"
    fun soundMid() = "sound_mid"
    fun soundNormal() = "sound_normal"
    fun soundSmall() = "sound_small"
}
