/*
 * Robolectric tests that drive MainActivity end to end. Each test launches it with the music
 * stream at 7, then taps views, clicks buttons or presses back, and checks the labels, the stream
 * volume, the LoudnessEnhancer held by VolumeBoosterService, the posted notification and the saved
 * preferences. assertBoost ties one boost value to all of its outputs, so each test that changes
 * the boost checks both labels, the dial, the enhancer gain, its enabled flag and the notification
 * count together. The ad tests run against the stub SDK classes, which show placeholders without
 * any network, and pass further native ads through g80 to check how the template is refilled.
 */
package com.welnelor.amplifier

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import c.b.b.a.a.h
import c.b.b.a.h.a.g80
import c.b.b.a.h.a.yy
import com.welnelor.amplifier.ads.AdLoadContext
import com.welnelor.volume.booster.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val audio = app.getSystemService(AudioManager::class.java)
    /**
     * Declared with get() so each read queries the NotificationManager shadow again; a plain val
     * would be evaluated only once, when the test object is built.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun launch(): MainActivity {
        // Set before the activity is built, so setup reads 7 from STREAM_MUSIC and not a value
        // left over from an earlier test.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs everything posted to the main looper during setup, so assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun tap(v: View, x: Float, y: Float) {
        // Both events use the same point. The dial stub takes its value on ACTION_DOWN; ACTION_UP
        // only ends tracking.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * The expected gain is the boost times 20 millibels, as VolumeBoosterService.updateBoost sets
     * it, so 50 % gives 1000. Exactly one notification is expected while the boost is above zero,
     * and none at zero.
     */
    private fun assertBoost(a: MainActivity, boost: Int) {
        assertEquals("$boost %", text(a, R.id.tvBoost))
        assertEquals("$boost %", text(a, R.id.mSeekBarValue))
        assertEquals(boost.toFloat(), a.circularSeekBar.getProgress(), 0f)
        assertEquals(boost * 20f, VolumeBoosterService.enhancer!!.targetGain, 0f)
        assertEquals(boost > 0, VolumeBoosterService.enhancer!!.enabled)
        assertEquals(if (boost > 0) 1 else 0, notifications.size)
    }

    @Test
    fun launchShowsStreamVolumeAndNoBoost() {
        val a = launch()
        // STREAM_MUSIC tops out at 15 here (the 100 % preset reaches 15). So 7 / 15 = 46.7 %, and
        // the label shows it truncated to 46 %.
        assertEquals("46 %", text(a, R.id.tvVolume))
        assertEquals(46, a.volumeBar.progress)
        assertBoost(a, 0)
    }

    @Test
    fun volumeBarTapSetsStreamVolume() {
        val a = launch()
        val bar = a.volumeBar
        // The tap lands 80 % of the way along the track between the paddings. That maps to 0.8 ×
        // 15 = 12 on the stream.
        tap(bar, bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.8f, bar.height / 2f)
        assertEquals("80 %", text(a, R.id.tvVolume))
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun dialTouchSetsBoostAndNotification() {
        val a = launch()
        // Measured from a dial centre at (100, 100), and if the dial keeps the stub's 225°
        // rotation and 270° sweep, this point is straight up. atan2 gives 0°, then (0 − 225) % 360
        // + 360 = 135° into the arc, and round(135 / 270 × 100) = 50.
        tap(a.circularSeekBar, 100f, 10f)
        assertBoost(a, 50)
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals("Booster is ON", notifications[0].extras.getString("android.text"))
        // The boost is saved under "boost" in the "VATSpkPro" preferences, the same file
        // VolumeBoosterService.initialize reads at launch.
        assertEquals(50, app.getSharedPreferences("VATSpkPro", 0).getInt("boost", -1))
        // Straight below the centre the clockwise angle is 180°, which maps to (180 − 225 + 360) %
        // 360 = 315°. That is past the 270° sweep, so the dial refuses ACTION_DOWN and the boost
        // stays at 50.
        tap(a.circularSeekBar, 100f, 190f)
        assertBoost(a, 50)
        // This point lies about −134.2° from 12 o'clock, which maps to about 0.8° into the arc.
        // round(0.8 / 270 × 100) = 0, so the boost returns to zero and the notification is
        // removed.
        tap(a.circularSeekBar, 30f, 168f)
        assertBoost(a, 0)
    }

    @Test
    fun presetButtonsSetVolumeAndBoost() {
        val a = launch()
        a.findViewById<View>(R.id.btnBoost).performClick()
        assertEquals("100 %", text(a, R.id.tvVolume))
        // Volume 100 % maps to the stream maximum of 15.
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertBoost(a, 100)
        // Mute drops the boost from 100 to 0, crossing zero, so PresetClickListener turns the
        // notification off; assertBoost then expects none.
        a.findViewById<View>(R.id.btnMute).performClick()
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertBoost(a, 0)
        a.findViewById<View>(R.id.btnNormal).performClick()
        assertEquals("100 %", text(a, R.id.tvVolume))
        // This check holds only while MainActivity.DEFAULT_LEVEL, the boost that the Normal preset
        // applies, is 0.
        assertBoost(a, 0)
    }

    @Test
    fun settingsButtonOpensSoundSettings() {
        val a = launch()
        a.findViewById<View>(R.id.settingBtn).performClick()
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(a).nextStartedActivity.action)
    }

    @Test
    fun secondBackPressWithinTwoSecondsExits() {
        val a = launch()
        a.onBackPressed()
        assertEquals("Tab again to exit", ShadowToast.getTextOfLatestToast())
        // Idling just past two seconds lets the posted reset disarm the exit, so the next press
        // only re-arms it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001))
        a.onBackPressed()
        // Robolectric's ShadowProcess records a killProcess call instead of ending the test JVM,
        // so the check can be made either way.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
        a.onBackPressed()
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun relaunchRestoresSavedBoost() {
        // commit() writes synchronously, so the saved 40 is in place when launch() runs
        // initialize. That gives a gain of 800 millibels.
        app.getSharedPreferences("VATSpkPro", 0).edit().putInt("boost", 40).commit()
        val a = launch()
        assertBoost(a, 40)
        // savedIntent is the Intent wrapped in the notification's PendingIntent; tapping the
        // notification must lead back to MainActivity.
        val tap = shadowOf(notifications[0].contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
    }

    @Test
    fun bannerHeightFollowsScreenWidth() {
        var banner = launch().findViewById<FrameLayout>(R.id.adView).getChildAt(0) as h
        assertEquals(app.getString(R.string.banner_ad_unit_id), banner.adUnitId)
        assertEquals(50, banner.adSize!!.b)
        // Changes the configuration for activities launched after this call. Only the second
        // banner is built for a 360 dp wide screen, where the expected height rises from 50 to 56
        // dp.
        RuntimeEnvironment.setQualifiers("w360dp")
        banner = launch().findViewById<FrameLayout>(R.id.adView).getChildAt(0) as h
        assertEquals(56, banner.adSize!!.b)
    }

    @Test
    fun nativeAdFillsTemplate() {
        val a = launch()
        val frame = a.findViewById<FrameLayout>(R.id.nativeAdView)
        // The d stub delivers its "Placeholder ad" during launch, so the template starts filled
        // with every asset visible.
        assertEquals(1, frame.childCount)
        for (id in intArrayOf(R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon)) {
            assertEquals(View.VISIBLE, a.findViewById<View>(id).visibility)
        }
        assertTrue(text(a, R.id.ad_headline).isNotEmpty())

        // This ad has only a headline. Its null body, call to action and icon are expected to hide
        // those views as INVISIBLE, not GONE, and the frame must still hold a single child,
        // replaced rather than appended.
        g80(AdLoadContext(a, frame)).M3(yy("Second", null, null, null))
        assertEquals(1, frame.childCount)
        assertEquals("Second", text(a, R.id.ad_headline))
        for (id in intArrayOf(R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon)) {
            assertEquals(View.INVISIBLE, a.findViewById<View>(id).visibility)
        }

        // Overriding b() makes reading the headline throw RemoteException, as a remote ad object
        // can.
        g80(AdLoadContext(a, frame)).M3(object : yy(null, "Body", "Go", null) {
            override fun b(): String = throw RemoteException("gone")
        })
        assertEquals("", text(a, R.id.ad_headline))
        // "Ads" is the tag g1.g writes its errors under.
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.throwable is RemoteException })
    }
}
