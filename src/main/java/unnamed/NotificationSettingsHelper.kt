/*
 * Builds and posts a screenshot notification with view, share and delete actions, and offers small
 * helpers: a retrying exclusive file lock, a one-segment Path, a main-thread check and result-code
 * logging. The three notification PendingIntents live in ScreenCaptureHelper. Each call cancels
 * the previous ones before creating new ones, so only the newest notification's buttons stay live.
 * No instance method here reads kind. The companion holds two preset instances and two nullable
 * slots.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Path
import android.os.Build
import android.os.Looper
import android.util.Log
import com.evrelix.miui.R
import com.evrelix.miui.activity.DialogActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import kotlinx.coroutines.delay

class NotificationSettingsHelper(
  val kind: Int
) {
  companion object {
        var sharedInstanceA: NotificationSettingsHelper? = null

        var sharedInstanceB: NotificationSettingsHelper? = null

        val smallTypeInstance = NotificationSettingsHelper(24)

        val largeTypeInstance = NotificationSettingsHelper(29)

        fun showScreenshotNotification(
          context: Context,
          screenshotFile: File,
          screenshotBitmap: Bitmap,
        ) {
          // Cancelling first disables the buttons of an older notification, whose intents may not
          // match the new ones and so would not be replaced by FLAG_CANCEL_CURRENT.
          ScreenCaptureHelper.contentIntent?.cancel()
          ScreenCaptureHelper.shareIntent?.cancel()
          ScreenCaptureHelper.deleteIntent?.cancel()

          val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

          val fileUri = AppUtils.getUriForFile(context, screenshotFile)

          // The read-grant flag lets the viewing app open the content URI, and the MIME type is
          // resolved from the same URI.
          val openAction = Intent(Intent.ACTION_VIEW)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(fileUri, context.contentResolver.getType(fileUri))
          ScreenCaptureHelper.contentIntent = PendingIntent.getActivity(
            context,
            0,
            openAction,
            PendingIntent.FLAG_CANCEL_CURRENT or
              PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
          )

          // All three PendingIntents use request code 0. The timestamp action, plus the "_delete"
          // suffix below, keeps the share and delete intents from matching and replacing each
          // other.
          val shareAction = Intent(context, DialogActivity::class.java)
                .setAction(System.currentTimeMillis().toString())
            .putExtra("com.example.miui.DIALOG_TYPE", "com.example.miui.SHARE_FILE_FROM_ACTIVITY")
            .putExtra("com.example.miui.EXTRA", screenshotFile)
          ScreenCaptureHelper.shareIntent = PendingIntent.getActivity(
            context,
            0,
            shareAction,
            PendingIntent.FLAG_CANCEL_CURRENT or
              PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
          )

          val deleteAction = Intent(context, DialogActivity::class.java)
                .setAction(System.currentTimeMillis().toString() + "_delete")
            .putExtra("com.example.miui.DIALOG_TYPE", "com.example.miui.DELETE_FILE_FROM_ACTIVITY")
            .putExtra("com.example.miui.EXTRA", screenshotFile)
          ScreenCaptureHelper.deleteIntent = PendingIntent.getActivity(
                context,
                0,
                deleteAction,
                PendingIntent.FLAG_CANCEL_CURRENT or
                  PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
              )

              // The preview is the top quarter of the screenshot at full width. For example, a
              // 1080x2400 bitmap gives a 1080x600 crop from (0,0).
              val bigPictureStyle = Notification
                .BigPictureStyle()
            .bigPicture(
              Bitmap.createBitmap(
                screenshotBitmap,
                0,
                0,
                screenshotBitmap.width,
                (screenshotBitmap.height * 0.25).toInt(),
              ),
            )
          // Both branches build from the application context. On O and later the builder comes
          // from ReceiverCompat and is given a channel id below.
          val builder = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
              val appCtx = context.applicationContext
                  ReceiverCompat.createBuilder(appCtx)
            }
            else -> {
              val appCtx = context.applicationContext
                  @Suppress("DEPRECATION")
              Notification.Builder(appCtx)
            }
          }
          builder.setContentIntent(ScreenCaptureHelper.contentIntent)
            .setSmallIcon(R.drawable.ic_photo)
            .setContentTitle(context.getString(R.string.screenshot_saved))
            .setContentText(context.getString(R.string.view_screenshot_message))
            .setPriority(Notification.PRIORITY_MAX)
            .setStyle(bigPictureStyle)
            .setAutoCancel(true)
            .setTicker(context.getString(R.string.screenshot_saved))
            .addAction(
              R.drawable.ic_share,
              context.getString(R.string.share),
              ScreenCaptureHelper.shareIntent,
            )
            .addAction(
              R.drawable.ic_delete,
              context.getString(R.string.delete),
              ScreenCaptureHelper.deleteIntent,
            )

          // On O and later the channel is registered before notify, so the notification posts to
          // an existing channel.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
              ReceiverCompat.buildChannel(),
            )
                ReceiverCompat.setChannelId(builder)
          }
          // The fixed id 1 makes each new screenshot notification replace the previous one.
          notificationManager.notify(1, builder.build())
        }

        /**
         * Takes an exclusive lock over the whole file, retrying only on the deadlock error with
         * doubling delays of 10, 20, 40 ... 40960 ms. That is 13 waits totalling 81910 ms,
         * followed by one final attempt.
         */
        suspend fun fileLock(stream: FileOutputStream): FileLock {
          var delayInMillis = 10L
          val multiplier = 2
          while (delayInMillis <= 60000) {
            try {
              return stream.channel.lock(0, Long.MAX_VALUE, false)
            } catch (e: IOException) {
              // If this is not the deadlock error we can throw it.
              if (e.message == null ||
                !e.message!!.contains("Resource deadlock would occur")
              ) {
                throw e
              }
              delay(delayInMillis)
              delayInMillis *= multiplier
            }
          }
          // This last attempt runs once the next delay would exceed 60000 ms. Any exception it
          // throws, deadlock included, reaches the caller.
          return stream.channel.lock(0, Long.MAX_VALUE, false)
        }

        /**
         * Draws one straight segment from (xMin, yMin) to (xMax, yMax). The arguments are not
         * checked, so min values larger than max values give a reversed segment.
         */
        fun createLinePath(
          xMin: Float,
          yMin: Float,
          xMax: Float,
          yMax: Float,
        ): Path
        {
          val path = Path()
          path.moveTo(xMin, yMin)
          path.lineTo(xMax, yMax)
          return path
        }

        /**
         * Compares loopers by identity. A thread with no looper gets null here and so returns
         * false.
         */
        fun isMainThread(): Boolean {
          return Looper.myLooper() === Looper.getMainLooper()
        }
      }

  /**
   * Returns false for every class.
   */
  fun supportsClass(modelClass: Class<*>) = false

  fun now(): Long = System.currentTimeMillis()

  fun logCompressedDiagnostic(): Unit {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
      }

  /**
   * Maps a result code to its constant name, and any other code, such as 9, logs an empty message.
   * Codes 6, 7 and 8 are logged as errors with cause, so cause must then be a Throwable or null or
   * the cast throws.
   */
  fun logResultCode(resultCode: Int, cause: Any?) {
    val messageId = when (resultCode) {
      1 -> "RESULT_INSTALL_SUCCESS"
      2 -> "RESULT_ALREADY_INSTALLED"
      3 -> "RESULT_UNSUPPORTED_ART_VERSION"
      4 -> "RESULT_NOT_WRITABLE"
      5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      7 -> "RESULT_IO_EXCEPTION"
      8 -> "RESULT_PARSE_EXCEPTION"
      10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }

    when (resultCode) {
      6,
      7,
      8,
      ->
        Log.e("ProfileInstaller", messageId, cause as Throwable?)

      else -> Log.d("ProfileInstaller", messageId)
    }
  }

  /**
   * Returns false for every input, including empty text.
   */
  fun isEmptyText(input: CharSequence): Boolean = false
}
