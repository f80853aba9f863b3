// Stand-in for the ads SDK's native-ad view: a frame that holds the ad and its registered asset views.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import c.b.b.a.h.a.e80

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    @JvmField
    var ad: e80? = null

    fun setNativeAd(ad: e80) { this.ad = ad }
}
