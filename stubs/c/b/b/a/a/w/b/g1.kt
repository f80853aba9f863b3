// Stand-in for the ads SDK's logger (obfuscated name g1).
package c.b.b.a.a.w.b

import android.util.Log

object g1 {
    @JvmStatic
    fun g(message: String, throwable: Throwable?) {
        Log.e("Ads", message, throwable)
    }
}
