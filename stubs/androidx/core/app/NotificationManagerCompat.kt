// Stand-in for androidx.core's NotificationManagerCompat: hands on to the framework's NotificationManager.
package androidx.core.app

import android.app.NotificationManager
import android.content.Context

class NotificationManagerCompat private constructor(private val manager: NotificationManager) {
    fun cancelAll() = manager.cancelAll()

    companion object {
        @JvmStatic
        fun from(context: Context) =
            NotificationManagerCompat(context.getSystemService(NotificationManager::class.java))
    }
}
