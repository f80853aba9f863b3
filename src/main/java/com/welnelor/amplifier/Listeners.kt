package com.welnelor.amplifier

import android.content.Intent
import android.provider.Settings
import android.view.View

/** Disarms the exit that a first back press armed. */
class ExitResetTask(private val activity: MainActivity) : Runnable {
    /**
     * Posted with a delay by the first back press; once it runs, the next back press only re-arms
     * the exit instead of ending the app.
     */
    override fun run() {
        activity.exitPending = false
    }
}

/** Opens the system sound settings. */
class SettingsClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startActivity(Intent(Settings.ACTION_SOUND_SETTINGS))
    }
}

/**
 * Sets volume and boost to a preset; the notification is toggled only when boost crosses zero, as
 * the dial does.
 */
open class PresetClickListener(
    private val activity: MainActivity,
    private val volume: Int,
    private val boost: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Checked before boostLevel is overwritten, because the crossing is judged against the old
        // level: going from 40 to 100 leaves the one notification as it is.
        if (activity.boostLevel == 0 && boost > 0) {
            activity.setBoostNotification(true)
        } else if (boost == 0 && activity.boostLevel > 0) {
            activity.setBoostNotification(false)
        }
        activity.volumeLevel = volume
        activity.boostLevel = boost
        activity.applyBoost()
    }
}

/**
 * From a boosted state this also removes the notification, because boost drops to zero.
 */
class MuteClickListener(activity: MainActivity) : PresetClickListener(activity, 0, 0)

class NormalClickListener(activity: MainActivity) :
    PresetClickListener(activity, 100, MainActivity.DEFAULT_LEVEL)

class BoostClickListener(activity: MainActivity) : PresetClickListener(activity, 100, 100)
