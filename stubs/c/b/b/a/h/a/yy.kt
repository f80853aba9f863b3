// Stand-in for the ads SDK's delivered native ad (obfuscated name yy): headline, body, call to action, icon.
package c.b.b.a.h.a

import android.graphics.drawable.Drawable
import android.os.RemoteException

open class yy(
    private val headline: String?,
    private val body: String?,
    private val callToAction: String?,
    @JvmField val icon: Drawable?
) {
    @Throws(RemoteException::class)
    open fun b() = headline

    @Throws(RemoteException::class)
    open fun e() = body

    @Throws(RemoteException::class)
    open fun i() = callToAction
}
