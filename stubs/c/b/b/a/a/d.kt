// Stand-in for the ads SDK's native-ad loader (obfuscated name d). No network: a request delivers one
// placeholder native ad to the listener through g80.
package c.b.b.a.a

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import c.b.b.a.a.z.b.c
import c.b.b.a.h.a.g80
import c.b.b.a.h.a.yy

class d(context: Context, private val listener: c) {
    fun a(request: e) =
        g80(listener).M3(yy("Placeholder ad", "A native ad stands here.", "Open", ColorDrawable(Color.rgb(0, 150, 136))))
}
