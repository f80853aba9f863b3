package com.welnelor.amplifier.ads

import android.app.Activity
import android.content.Context
import c.b.b.a.a.d
import c.b.b.a.a.e
import com.welnelor.volume.booster.R

/** Loads the ads of one screen. */
class AdManager private constructor(val context: Context) {

    /** Asks for one native ad, shown in the screen's native-ad frame. */
    fun initialize() {
        val activity = context as Activity
        // The context must be an Activity whose current layout holds the nativeAdView frame.
        d(activity, AdLoadContext(activity, activity.findViewById(R.id.nativeAdView))).a(e(e.a()))
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AdManager? = AdManager(context)
    }
}
