// Stand-in for the ads SDK's ad request (obfuscated name e), built from its builder e.a().
package c.b.b.a.a

class e(builder: a) {
    class a
}
