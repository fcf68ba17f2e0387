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
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.evrelix.miui.R
import com.evrelix.miui.activity.DialogActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class NotificationSettingsHelper(
  val kind: Int
) : ViewModelFactory, SettingsSource, CurrentTimeSource, DiagnosticsListener, LogSink, ResultLogger,
  SessionIdProvider {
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
          // Cancelling the previous notification's intents first makes its open, share and delete
          // buttons stop working once this notification replaces it.
          ResultNotifier.contentIntent?.cancel()
          ResultNotifier.shareIntent?.cancel()
          ResultNotifier.deleteIntent?.cancel()

          val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

          val fileUri = AppUtils.getUriForFile(context, screenshotFile)

          val openAction = Intent(Intent.ACTION_VIEW)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(fileUri, context.contentResolver.getType(fileUri))
          // All three intents use request code 0. FLAG_CANCEL_CURRENT drops any matching intent
          // already pending. FLAG_ONE_SHOT lets each fire only once.
          ResultNotifier.contentIntent = PendingIntent.getActivity(
            context,
            0,
            openAction,
            PendingIntent.FLAG_CANCEL_CURRENT or
              PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
          )

          // The timestamp action keeps the share and delete intents from matching each other.
          // Extras don't count when PendingIntents are compared, and both use request code 0.
          val shareAction = Intent(context, DialogActivity::class.java)
                .setAction(System.currentTimeMillis().toString())
            .putExtra("com.sampledev.miui.DIALOG_TYPE", "com.sampledev.miui.SHARE_FILE_FROM_ACTIVITY")
            .putExtra("com.sampledev.miui.EXTRA", screenshotFile)
          ResultNotifier.shareIntent = PendingIntent.getActivity(
            context,
            0,
            shareAction,
            PendingIntent.FLAG_CANCEL_CURRENT or
              PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
          )

          val deleteAction = Intent(context, DialogActivity::class.java)
                .setAction(System.currentTimeMillis().toString())
            .putExtra("com.sampledev.miui.DIALOG_TYPE", "com.sampledev.miui.DELETE_FILE_FROM_ACTIVITY")
            .putExtra("com.sampledev.miui.EXTRA", screenshotFile)
          ResultNotifier.deleteIntent = PendingIntent.getActivity(
                context,
                0,
                deleteAction,
                PendingIntent.FLAG_CANCEL_CURRENT or
                  PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
              )

              // Only the top quarter of the screenshot is shown. For example, a 1080x2400 bitmap
              // is cropped to 1080x600.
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
          builder.setContentIntent(ResultNotifier.contentIntent)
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
              ResultNotifier.shareIntent,
            )
            .addAction(
              R.drawable.ic_delete,
              context.getString(R.string.delete),
              ResultNotifier.deleteIntent,
            )

          // On Android O and later the channel must exist and be set on the builder before notify,
          // or the notification isn't shown.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ReceiverCompat.prepareChannel()
                notificationManager.createNotificationChannel(
              ReceiverCompat.buildChannel(),
            )
                ReceiverCompat.setChannelId(builder)
          }
          // The fixed id 1 makes each new screenshot notification replace the previous one.
          notificationManager.notify(1, builder.build())
        }

        /**
         * This retries only on the "Resource deadlock would occur" error, waiting 10, 20, 40 ...
         * 40960 ms (13 waits, about 82 s in all). After that, one last attempt lets any exception
         * propagate.
         */
        suspend fun fileLock(stream: FileOutputStream): FileLock {
          var delayInMillis = 10L
          val multiplier = 2
          while (delayInMillis <= 60000) {
            try {
              // This takes an exclusive lock (shared = false) over the whole file range.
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
          return stream.channel.lock(0, Long.MAX_VALUE, false)
        }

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

        fun isMainThread(): Boolean {
          return Looper.myLooper() === Looper.getMainLooper()
        }
      }

  override fun supportsClass(modelClass: Class<*>) = false

  override fun unsupportedBuilder(modelClass: Class<*>): RawMessageInfo =
    throw IllegalStateException("This should never be called.")

  /**
   * Kinds 0 and 3 return fixed instances and ignore modelClass. Every other kind creates
   * modelClass by reflection.
   */
  override fun createInstance(modelClass: Class<*>): ModelInstance = when (kind)
    {
    0 -> ProfileUpdater(true)

    3 -> RegistrySource()

    else -> ReflectionFactory.createInstance(modelClass)
  }

  override fun parseSettings(
    settingsCacheDir: NotificationSettingsHelper,
    json: JSONObject,
  ): SessionSettings {
    // Missing keys fall back to defaults: version 0, cache for 3600 s, 10 uploads per minute,
    // backoff base 1.2 and a 60 s step.
    val settingsVersion = json.optInt("settings_version", 0)
    val cacheDuration = json.optInt("cache_duration", 3600)

    val onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
    val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
    val onDemandBackoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
    // Without a "session" object, max_custom_exception_events defaults to 8.
    val sessionData = if (json.has("session")) {
      val sessionsJsonObject = json.getJSONObject("session")
          SessionConfig(
        sessionsJsonObject.optInt("max_custom_exception_events", 8),
      )
    } else {
      val sessionsJsonObject = JSONObject()
          SessionConfig(
        sessionsJsonObject.optInt("max_custom_exception_events", 8),
      )
    }

    // Unlike the other keys, "features" is required. getJSONObject throws JSONException if it is
    // absent.
    val featureFlagsJsonObject = json.getJSONObject("features")
    val featureFlagData = FeatureFlagData(
      /* collectReports= */
          featureFlagsJsonObject.optBoolean("collect_reports", true),
      /* collectAnrs= */
          featureFlagsJsonObject.optBoolean("collect_anrs", false),
      /* collectBuildIds= */
          featureFlagsJsonObject.optBoolean("collect_build_ids", false),
    )
    // An explicit expires_at is used as given. Otherwise expiry is now + cacheDuration seconds,
    // e.g. 3600 gives now + 3,600,000 ms.
    val expiresAt = if (json.has("expires_at")) {
      json.optLong("expires_at")
    } else {
      System.currentTimeMillis() + (cacheDuration * 1000L)
    }

    return SessionSettings(
          expiresAt,
      sessionData,
      featureFlagData,
      onDemandUploadRatePerMinute,
      onDemandBackoffBase,
      onDemandBackoffStepSeconds,
    )
  }

  override fun now(): Long = System.currentTimeMillis()

  override fun createWithOptions(
    modelClass: Class<*>,
    anInt: CreationOptions,
  ): ModelInstance = createInstance(modelClass)

  override fun logCompressedDiagnostic(): Unit {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
      }

  override fun logResultCode(resultCode: Int, cause: Any?) {
    // Unlisted codes, including 9, log an empty message.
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

    // Codes 6 to 8 are logged as errors with the cause, so cause must be a Throwable or null for
    // them.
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
   * The two lookups are independent. A failure in either is logged and replaced by an empty
   * string, so one failing doesn't stop the other.
   */
  suspend fun fetchSessionIdentifiers(
    installations: InstallationsHolder): SessionInfo {
    var token: String
    var installIds: String
    try {
      val tokenResult = (installations as InstallationsClient).fetchToken()
          val tokenAwaited = tokenResult.await()
          token = (tokenAwaited as TokenResult).token
    } catch (e: Exception) {
      Log.w("FirebaseSessions", "Error getting authentication token.", e)
          token = ""
    }

    try {
      val result = (installations as InstallationsClient).fetchId()
          val awaited = result.await()
          // A null installation id is also stored as an empty string.
          installIds = awaited as String? ?: ""
    } catch (e: Exception) {
      Log.w("FirebaseSessions", "Error getting Firebase installation id .", e)
          installIds = ""
    }

    return SessionInfo(installIds, token)
  }

  override fun createForKey(
    ctx: ComponentKey,
    request: ComponentOptions,
  ): ModelInstance = when (kind) {
    // Kinds 0 and 3 go through ArrayGrowth; every other kind resolves the class and uses
    // createWithOptions.
    0, 3 -> ArrayGrowth.createForKey(this, ctx, request)

    else -> createWithOptions(ClassLookup.javaClassOf(ctx), request)
  }

  fun isEmptyText(input: CharSequence): Boolean = false

  override fun getComponents(container: LoaderHolder): Any?
  {
    return AnalyticsConnectorRegistrar.zza(container)
  }
}
