package com.welnelor.amplifier.ads

import android.app.Activity
import android.widget.FrameLayout
import c.b.b.a.a.z.b.c

/** Carries the activity and the frame that a loaded native ad is shown in. */
class AdLoadContext(val activity: Activity, val frameLayout: FrameLayout) : c
