/*
 * Fills a NativeAdView inflated from R.layout.unified_advance with values read from a loaded ad,
 * then swaps it into the frame layout carried by the constructor argument. M3 wraps the incoming
 * ad in e80 and reads each text value through ad.a. A RemoteException on any read is handed to
 * g1.g, and that value becomes null. Views whose value is null are made INVISIBLE, and only the
 * body, call-to-action and icon views that receive a value are registered with the ad view before
 * setNativeAd runs.
 */
package c.b.b.a.h.a

import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import c.b.b.a.a.w.b.g1
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.welnelor.amplifier.ads.AdLoadContext
import com.welnelor.volume.booster.R

class g80(@JvmField val c: c.b.b.a.a.z.b.c) : oy() {
    override fun M3(nativeAd: yy) {
        val ad = e80(nativeAd)
        // The constructor argument must be an AdLoadContext; any other type throws
        // ClassCastException here, before anything is inflated.
        val context = c as AdLoadContext
        val activity = context.activity
        val adFL = context.frameLayout
        val adView =
            activity.layoutInflater.inflate(R.layout.unified_advance, null) as NativeAdView
        val mediaView: MediaView = adView.findViewById(R.id.ad_media)
        adView.mediaView = mediaView
        val headline = adView.findViewById<TextView>(R.id.ad_headline)
        // The headline view is registered whether or not this read fails; a failed read leaves the
        // text null.
        headline.text = try {
            ad.a.b()
        } catch (e: RemoteException) {
            g1.g("", e)
            null
        }
        adView.headlineView = headline
        val body = adView.findViewById<TextView>(R.id.ad_body)
        val btnAction = adView.findViewById<Button>(R.id.ad_call_to_action)
        val icon = adView.findViewById<ImageView>(R.id.ad_app_icon)
        val bodyString = try {
            ad.a.e()
        } catch (e: RemoteException) {
            g1.g("", e)
            null
        }
        // INVISIBLE rather than GONE keeps the view's space in the layout, so the positions of the
        // other assets do not change.
        if (bodyString == null) {
            body.visibility = View.INVISIBLE
        } else {
            body.visibility = View.VISIBLE
            body.text = try {
                ad.a.e()
            } catch (e: RemoteException) {
                g1.g("", e)
                null
            }
            adView.bodyView = body
        }
        val ctaString = try {
            ad.a.i()
        } catch (e: RemoteException) {
            g1.g("", e)
            null
        }
        if (ctaString == null) {
            btnAction.visibility = View.INVISIBLE
        } else {
            btnAction.visibility = View.VISIBLE
            btnAction.text = try {
                ad.a.i()
            } catch (e: RemoteException) {
                g1.g("", e)
                null
            }
            adView.callToActionView = btnAction
        }
        // The icon comes from ad.c rather than ad.a; when it is null, no icon view is registered.
        val iconAd = ad.c
        if (iconAd == null) {
            icon.visibility = View.INVISIBLE
        } else {
            icon.visibility = View.VISIBLE
            icon.setImageDrawable(iconAd.b)
            adView.iconView = icon
        }
        // Clearing adFL before adding the new view means a second call replaces the earlier ad
        // instead of stacking views.
        adView.setNativeAd(ad)
        adFL.removeAllViews()
        adFL.addView(adView)
        Log.d("NativeAdsHelper", "onNativeAdLoaded: ")
    }
}
