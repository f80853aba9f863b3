// Stand-in for the ads SDK's ad size (obfuscated name f): width and height in dp.
package c.b.b.a.a

class f(@JvmField val a: Int, @JvmField val b: Int) {
    /** Set for an adaptive banner size. */
    @JvmField
    var d = false

    companion object {
        /** The fallback banner size. */
        @JvmField
        val q = f(320, 50)
    }
}
