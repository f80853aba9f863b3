// Stand-in for the ads SDK's native-ad delivery base (obfuscated name oy).
package c.b.b.a.h.a

abstract class oy {
    abstract fun M3(nativeAd: yy)
}
