// Stand-in for the ads SDK's native-ad-loaded listener type (obfuscated name c).
package c.b.b.a.a.z.b

interface c
