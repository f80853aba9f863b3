/*
 * Drives a screen where a SeekBar sets the music volume as a percentage and a CircularSeekBar sets
 * a boost from 0 to 100, held in volumeLevel and boostLevel. Either control calls applyBoost,
 * which redraws labels and controls, passes the boost to VolumeBoosterService, saves it under
 * "boost", and writes the scaled volume to STREAM_MUSIC. onCreate must call
 * VolumeBoosterService.initialize first, because applyBoost uses the service's preferences and
 * audioManager. The circular bar posts an ongoing notification when the boost leaves zero and
 * cancels notifications when it returns to zero. onCreate also sizes and loads a banner from the
 * screen dimensions.
 */
package com.welnelor.amplifier

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import b.b.c.j
import c.b.b.a.a.e
import c.b.b.a.a.f
import c.b.b.a.a.h
import com.skumar.flexibleciruclarseekbar.CircularSeekBar
import com.welnelor.amplifier.ads.AdManager
import com.welnelor.volume.booster.R

class MainActivity : j(), SeekBar.OnSeekBarChangeListener {

    var exitPending: Boolean = false
    var boostLevel: Int = 0
    /**
     * Percentage of the STREAM_MUSIC maximum, set by onResume and the volume SeekBar; applyBoost
     * turns it back into a stream index.
     */
    var volumeLevel: Int = 0

    /**
     * Assigned in onCreate; onResume dereferences it with !!, relying on onCreate having run
     * first.
     */
    var audioManager: AudioManager? = null
    lateinit var volumeBar: SeekBar
    lateinit var boostText: TextView
    lateinit var seekBarValueText: TextView
    lateinit var volumeText: TextView
    lateinit var muteButton: RelativeLayout
    lateinit var normalButton: RelativeLayout
    lateinit var boostButton: RelativeLayout
    lateinit var circularSeekBar: CircularSeekBar

    companion object {
        @JvmField
        val DEFAULT_LEVEL = 0
    }

    /**
     * Also calls updateProgress, so the text labels and both controls always show the same values.
     */
    fun updateLabels() {
        volumeText.text = String.format("%d %%", this.volumeLevel)
        boostText.text = String.format("%d %%", this.boostLevel)
        updateProgress()
    }

    override fun onBackPressed() {
        // The first press only sets the flag and posts ExitResetTask to run after 2000 ms; h.a()
        // is called only on a press made while the flag is still true.
        if (exitPending) {
            h.a()
        } else {
            exitPending = true
            Toast.makeText(this, "Tab again to exit", Toast.LENGTH_SHORT).show()
            Handler().postDelayed(ExitResetTask(this), 2000)
        }

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main)
        // Must run before any path reaches applyBoost, which reads
        // VolumeBoosterService.preferences and VolumeBoosterService.audioManager.
        VolumeBoosterService.initialize(this)
        this.volumeBar = findViewById(R.id.sBarVolume)
        this.boostText = findViewById(R.id.tvBoost)
        this.volumeText = findViewById(R.id.tvVolume)
        this.muteButton = findViewById(R.id.btnMute)
        this.normalButton = findViewById(R.id.btnNormal)
        this.boostButton = findViewById(R.id.btnBoost)
        this.seekBarValueText = findViewById(R.id.mSeekBarValue)
        this.circularSeekBar = findViewById(R.id.mCircularSeekBar)
        findViewById<ImageView>(R.id.settingBtn).setOnClickListener(SettingsClickListener(this))
        this.volumeBar.setOnSeekBarChangeListener(this)
        // Defaults to 0 when nothing is saved; a non-zero saved boost restores the notification at
        // startup.
        boostLevel = getSharedPreferences("VATSpkPro", MODE_PRIVATE).getInt("boost", 0)
        this.audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        if (boostLevel != 0) {
            setBoostNotification(true)
        }
        this.muteButton.setOnClickListener(MuteClickListener(this))
        this.normalButton.setOnClickListener(NormalClickListener(this))
        this.boostButton.setOnClickListener(BoostClickListener(this))
        this.circularSeekBar.setDrawMarkings(true)
        this.circularSeekBar.setDotMarkers(true)
        this.circularSeekBar.setRoundedEdges(true)
        this.circularSeekBar.setIsGradient(true)
        this.circularSeekBar.setPopup(false)
        this.circularSeekBar.setSweepAngle(270)
        this.circularSeekBar.setArcRotation(225)
        this.circularSeekBar.setArcThickness(30)
        this.circularSeekBar.setMin(0)
        this.circularSeekBar.setMax(100)
        this.circularSeekBar.setIncreaseCenterNeedle(20)
        this.circularSeekBar.setValueStep(2)
        this.circularSeekBar.setNeedleFrequency(0.5f)
        this.circularSeekBar.setNeedleDistanceFromCenter(32)
        this.circularSeekBar.setNeedleLengthInDP(12)
        this.circularSeekBar.setIncreaseCenterNeedle(24)
        this.circularSeekBar.setNeedleThickness(1.0f)
        this.circularSeekBar.setHeightForPopupFromThumb(10)
        this.circularSeekBar.setOnCircularSeekBarChangeListener(object :
            CircularSeekBar.a {
            override fun b(circularSeekBar: CircularSeekBar, progress: Float, fromUser: Boolean) {
                // Only user drags are handled here, so progress that updateProgress sets from code
                // does not loop back into applyBoost.
                if (fromUser) {
                    // toInt truncates; a progress of 37.9 becomes 37.
                    val value: Int = progress.toInt()
                    // The notification is toggled only when the boost crosses zero: going from 0
                    // to 10 posts it, from 10 to 20 does nothing, and from 20 to 0 cancels it.
                    if (boostLevel == 0 && value > 0) {
                        setBoostNotification(true)
                    } else if (value == 0 && boostLevel > 0) {
                        setBoostNotification(false)
                    }
                    boostLevel = value
                    applyBoost()
                }
            }

            override fun a(circularSeekBar: CircularSeekBar) {}

            override fun c(circularSeekBar: CircularSeekBar) {}
        })

        AdManager.getInstance(this)?.initialize()
        val container = findViewById<FrameLayout>(R.id.adView)
        val adManager = AdManager.getInstance(this)
        // getInstance can return null, and in that case no banner is built.
        if (adManager != null) {
            val adView = h(this)
            adView.setAdUnitId(adManager.context.resources.getString(R.string.banner_ad_unit_id))
            container.addView(adView)
            val adRequest1 = e(e.a())
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Width in dp; for example, 1080 px at density 2.75 gives 392.
            val widthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            val resources: Resources? = (applicationContext ?: this).resources
            val screenMetrics: DisplayMetrics? = resources?.displayMetrics
            val configuration: Configuration? = resources?.configuration
            // Screen height in dp, or -1 when the resources are not available
            val heightDp =
                if (screenMetrics != null && configuration != null) {
                    Math.round(screenMetrics.heightPixels / screenMetrics.density)
                } else {
                    -1
                }

            // A height of -1 selects f.q. Otherwise the width picks a base: widths up to 432 give
            // round(w/320*50), 433–526 give 68, 527–632 give round(w/468*60), 633–655 give 81, and
            // larger widths give round(w/728*90). The base is capped at 15% of the height, and at
            // 90, then raised to at least 50. For 392 by 851 dp, the base is round(61.25) = 61,
            // the cap is min(90, 128) = 90, and the result is f(392, 61).
            val adSize =
                if (heightDp == -1) f.q else f(
                    widthDp,
                    Math.max(
                        Math.min(
                            if (widthDp <= 655) if (widthDp <= 632) if (widthDp <= 526) if (widthDp <= 432) Math.round(
                                widthDp / 320.0f * 50
                            ) else 68 else Math.round(widthDp / 468.0f * 60) else 81 else Math.round(
                                widthDp / 728.0f * 90
                            ), Math.min(90, Math.round(heightDp.toFloat() * 0.15f))
                        ), 50
                    )
                )
            adSize.d = true
            adView.setAdSize(adSize)
            adView.a(adRequest1)
        }
    }

    fun setBoostNotification(enabled: Boolean) {
        val CHANNEL_ID = "volume_up_channel_01"
        val CHANNEL_NAME = "volume_up_channel"
        val DESCRIPTION = "This is Volume Up channel"
        // A fixed ID means each call with enabled true replaces the earlier notification instead
        // of adding another.
        val NOTIFICATION_ID = 10494
        if (enabled) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from Android O, so older versions post without
            // creating one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
                channel.description = DESCRIPTION
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                channel.setShowBadge(false)
                notificationManager.createNotificationChannel(channel)
            }

            val notificationIntent = Intent(this, MainActivity::class.java)
            // With CLEAR_TOP and SINGLE_TOP, tapping the notification brings back an existing
            // MainActivity instead of stacking a new one.
            notificationIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // FLAG_ONE_SHOT makes this PendingIntent usable only once.
            val intent = PendingIntent.getActivity(
                this, 0,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT
            )
            val notification: Notification =
                NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("Sound Booster")
                    .setContentIntent(intent)
                    .setSmallIcon(R.drawable.ic_logo)
                    .setOngoing(true)
                    .setAutoCancel(true) // tự hủy  khi click
                    .setTicker("Booster is ON")
                    .setContentText("Booster is ON")
                    .build()
            notificationManager.notify(NOTIFICATION_ID, notification)
        } else {
            // This cancels every notification this app has posted, not only NOTIFICATION_ID.
            NotificationManagerCompat.from(this).cancelAll()
        }
    }

    fun applyBoost() {
        this.updateLabels()
        // The boost goes to the service before it is saved, so the service receives the new value
        // even if the preference write is delayed.
        VolumeBoosterService.updateBoost(boostLevel)
        val edit = VolumeBoosterService.preferences.edit()
        edit.putInt("boost", boostLevel)
        edit.apply()
        // Percentage back to a stream index: 46% of a maximum of 15 gives round(6.9) = 7.
        val streamVolume = Math.round(
            (volumeLevel / 100.0f) *
                VolumeBoosterService.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        )
        VolumeBoosterService.audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC, streamVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
        )
    }

    fun updateProgress() {
        this.volumeBar.progress = this.volumeLevel
        this.circularSeekBar.setProgress(this.boostLevel.toFloat())
        this.seekBarValueText.text = boostLevel.toString() + " %"
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The identity check limits this to the volume bar, and fromUser ignores updates set by
        // updateProgress.
        if (fromUser && seekBar === this.volumeBar) {
            this.volumeLevel = progress
            this.applyBoost()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    override
    fun onResume() {
        super.onResume()
        // Reading the live stream volume on each resume picks up volume changes made while the
        // screen was hidden.
        val volume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        val streamMaxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The stream volume is converted to a percentage with integer division. For example, 7 of
        // 15 gives 46; applyBoost rounds it back to 7.
        volumeLevel = volume * 100 / streamMaxVolume
        Log.d("jdoe", "resume , volume $volumeLevel")
        updateLabels()
    }

}
