package com.welnelor.amplifier

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer

/**
 * Holds the saved settings, the audio manager and one loudness enhancer on the output mix.
 */
object VolumeBoosterService {
    lateinit var preferences: SharedPreferences
    lateinit var audioManager: AudioManager
    var enhancer: LoudnessEnhancer? = null
        private set

    fun initialize(context: Context) {
        preferences = context.getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Created once per process; a later initialize keeps the same enhancer and only reapplies
        // the saved boost.
        if (enhancer == null) {
            enhancer = LoudnessEnhancer(0)
        }
        // With no saved "boost" this is 0, which leaves the enhancer off.
        updateBoost(preferences.getInt("boost", 0))
    }

    /** A boost of 100 % raises the gain by 2000 mB; 0 % switches the enhancer off. */
    fun updateBoost(percent: Int) {
        // Example: 50 % gives a target gain of 1000 mB.
        enhancer?.setTargetGain(percent * 20)
        enhancer?.enabled = percent > 0
    }
}
