// Stand-in for the support library's base activity (obfuscated name j): a plain framework Activity.
package b.b.c

open class j : android.app.Activity()
