// Stand-in for the ads SDK's native ad wrapper (obfuscated name e80): the ad as a, its icon image as c.
package c.b.b.a.h.a

import android.graphics.drawable.Drawable

class e80(@JvmField val a: yy) {
    @JvmField
    val c: Image? = a.icon?.let { Image(it) }

    class Image(@JvmField val b: Drawable)
}
