// Stand-in for the ads SDK's banner view (obfuscated name h). No network: a loaded banner is a plain
// placeholder of the ad size with the word "Ad".
package c.b.b.a.a

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class h(context: Context) : FrameLayout(context) {
    @JvmField
    var adUnitId: String? = null
    @JvmField
    var adSize: f? = null

    fun setAdUnitId(id: String) { adUnitId = id }
    fun setAdSize(size: f) { adSize = size }

    fun a(request: e) {
        val size = adSize ?: return
        val density = resources.displayMetrics.density
        val placeholder = TextView(context)
        placeholder.text = "Ad"
        placeholder.gravity = Gravity.CENTER
        placeholder.setBackgroundColor(Color.LTGRAY)
        removeAllViews()
        addView(placeholder, LayoutParams(Math.round(size.a * density), Math.round(size.b * density)))
    }

    companion object {
        /** Ends the app's process. */
        @JvmStatic
        fun a() = Process.killProcess(Process.myPid())
    }
}
