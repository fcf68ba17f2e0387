/*
 * Static helpers for precondition checks, broadcasts, colors and drawables, intent launching and
 * user messages, followed by an abstract set of drag and layout callbacks that subclasses
 * implement. The index and argument checks build their messages with ErrorLogger.format and report
 * failure either by throwing directly or through Checks. Every broadcast helper, including the
 * thin wrappers, ends in sendBroadcastSafely, so null inputs and SecurityException are handled in
 * one place. Toast and snackbar display share a fallback path, and showToast moves work onto the
 * main looper when called from another thread. The instance methods hold no state and only define
 * hooks with a few zero defaults.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;

import com.evrelix.miui.R;

import kotlin.UninitializedPropertyAccessException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AppHelper {
   /**
    * Main-thread executor on which combineSources registers its completion listeners, so those
    * callbacks always run on the UI thread.
    */
   public static final Executor eventScope = TaskExecutors.MAIN_THREAD;

   /**
    * Builds the message for an index that failed a range check; callers only reach it after the
    * check has already failed. A negative index is reported first, for example index -2 gives a
    * "must not be negative" message. Otherwise the index is reported as greater than size.
    */
   public static String formatIndexError(int index, int size, String desc) {
      if (index < 0) {
         return ErrorLogger.format("%s (%s) must not be negative", desc, index);
      } else if (size >= 0) {
         return ErrorLogger.format("%s (%s) must not be greater than size (%s)", desc, index, size);
      } else {
         // A negative size is not a message case: it goes to Checks.failArgument, and null is
         // returned only if that call returns.
         Checks.failArgument("negative size: " + size);
         return null;
      }
   }

   public static Uri getFileUri(Context context, File file) {
      // The authority string must match a FileProvider declared for this app; FileProvider rejects
      // files outside its configured paths with IllegalArgumentException.
      return FileProvider.getUriForFile(context, "com.example.miui", file);
   }

   public static int contrastingTextColor(int color) {
      // Picks between two fixed colors by relative luminance: above 0.5 (a light background, e.g.
      // white at 1.0) gives -16777216, otherwise -1.
      return ColorUtils.calculateLuminance(color) > 0.5 ? -16777216 : -1;
   }

   public static final QsShape getQsShape(Context context) {
      String prefKey = context.getString(R.string.key_qs_shape);
      String defaultValue = context.getString(R.string.default_qs_shape);
      // Preferences are read on every call, so a changed setting takes effect the next time a
      // shape is requested.
      SharedPreferences prefs = Prefs.getPreferences(context, context, 0);
      String qsShape = prefs.getString(prefKey, defaultValue);
      // Compares the stored value against each shape key string in turn. A value that matches none
      // of them falls back to BasicQsShape(0), the same result as the circle key.
      return qsShape.equals(context.getString(R.string.key_qs_shape_circle)) ? new BasicQsShape(0) : qsShape.equals(context.getString(R.string.key_qs_shape_square)) ? new BasicQsShape(2) : qsShape.equals(context.getString(R.string.key_qs_shape_rounded_rectangle)) ? new RoundedRectangleQsShape() : qsShape.equals(context.getString(R.string.key_qs_shape_squirqle)) ? new BasicQsShape(3) : qsShape.equals(context.getString(R.string.key_qs_shape_teardrop)) ? new TeardropQsShape() : qsShape.equals(context.getString(R.string.key_qs_shape_none)) ? new BasicQsShape(1) : new BasicQsShape(0);
   }

   /**
    * alpha is a fraction from 0 to 1, and the RGB channels of color are kept.
    */
   public static int withAlpha(int color, float alpha) {
      if (AndroidHelpers.isApiLevelAtLeast(26)) {
         // From API 26 the float overload of Color.argb is used, so each channel is rescaled to
         // 0..1 first.
         return Color.argb(alpha, (float)Color.red(color) / 255.0F, (float)Color.green(color) / 255.0F, (float)Color.blue(color) / 255.0F);
      } else {
         // Older levels truncate instead of rounding: alpha 0.5 gives 127, not 128.
         int a = (int)(alpha * (float)255);
         return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
      }
   }

   // A stored value of -1 marks a one-time interval as already consumed.
   public static boolean isIntervalElapsed(long hoursBetweenChecks, String key, SharedPreferences pref, boolean forceCheck, long now) {
      // The stored value is read only to detect the 0 (never stored) and -1 (consumed) cases. The
      // elapsed time itself is measured from the now argument.
      long lastCheck = pref.getLong(key, 0L);
      long nowMillis = System.currentTimeMillis();
      // With forceCheck set, an interval already marked consumed never fires again.
      if (forceCheck && lastCheck == -1L) {
         return false;
      } else {
         if (lastCheck == 0L) {
            // The first call stores the current time, so the key no longer reads as unset on later
            // calls.
            pref.edit().putLong(key, nowMillis).apply();
         }

         // Hours are converted to milliseconds: 24 hours gives a threshold of 86,400,000 ms that
         // the gap from now must exceed.
         if (nowMillis - now > hoursBetweenChecks * (long)3600000) {
            if (forceCheck) {
               // A forced check that fires consumes the interval, so the next forced call returns
               // false at the -1 test above.
               pref.edit().putLong(key, -1L).apply();
            }

            return true;
         } else {
            return false;
         }
      }
   }

   public static boolean hasSource(MotionEvent motion, int source) {
      // Every bit of source must be present in the event's source mask; a partial overlap returns
      // false.
      return (motion.getSource() & source) == source;
   }

   public static boolean isNearNeutral(float[] hsv) {
      // Index 2 is the third component; when the array comes from colorToHsv, it is HSL lightness
      // rather than HSV value.
      float value = hsv[2];
      return value <= (float)0.08 || value >= (float)0.9;
   }

   /**
    * The subject carries issueType and the body carries appVersion.
    */
   public static void sendFeedbackEmail(Context context, String issueType, String appVersion) {
      String[] recipient = new String[]{"support@app.example"};
      Intent intent = (new Intent("android.intent.action.SENDTO")).setData(Uri.parse("mailto:")).putExtra("android.intent.extra.EMAIL", recipient).putExtra("android.intent.extra.SUBJECT", issueType).putExtra("android.intent.extra.TEXT", appVersion);
      // The intent is started only when some activity can handle it; otherwise nothing happens and
      // nothing is reported.
      if (intent.resolveActivity(context.getPackageManager()) != null) {
         context.startActivity(intent);
      }

   }

   public static void openStoreListing(Context context) {
      Uri link = Uri.parse("market://details?id=com.example.miui");
      Intent intent = new Intent("android.intent.action.VIEW", link);
      int flags = 1073741824;
      flags = flags | 134217728 | 524288;
      // The combined flags apply only to the first attempt.
      intent.addFlags(flags);

      try {
         context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         e.printStackTrace();

         try {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.miui"));
            context.startActivity(intent);
         } catch (ActivityNotFoundException e2) {
            e2.printStackTrace();
         }
      }

   }

   public static Task combineSources(Task one, Task two) {
      // Completing the returned task goes through a TaskCompletionSource bound to this token
      // source, so cancelling through the token also settles that task.
      CancellationTokenSource tokens = new CancellationTokenSource();
      TaskCompletionSource source = new TaskCompletionSource(tokens.getToken());
      AtomicBoolean started = new AtomicBoolean(false);
      // One listener instance is shared by both tasks. It receives the completion source, the
      // started flag, the token source and the count 2, and the result of the returned task
      // depends entirely on how CompletionListener handles the two callbacks.
      CompletionListener continuation = new CompletionListener(source, started, tokens, 2);
      one.addOnCompleteListener(eventScope, continuation);
      two.addOnCompleteListener(eventScope, continuation);
      return source.getTask();
   }

   public static boolean isDistinctColor(int color, int other) {
      float[] hsv = colorToHsv(color);
      float[] otherHsv = colorToHsv(other);
      // Hue is scaled from degrees to 0..1 (multiplying by about 1/360) so that all three
      // components share one 0.6 threshold.
      hsv[0] = hsv[0] * (float)0.0027777778;
      otherHsv[0] = otherHsv[0] * (float)0.0027777778;
      // Hue is compared as a straight difference without wrap-around: 350° and 10° become 0.972
      // and 0.028, a gap of 0.944.
      float[] deltaHsv = new float[]{Math.abs(hsv[0] - otherHsv[0]), Math.abs(hsv[1] - otherHsv[1]), Math.abs(hsv[2] - otherHsv[2])};
      float distinctAttrs = 0.0F;

      for(int i = 0; i < 3; ++i) {
         if (deltaHsv[i] > (float)0.6) {
            ++distinctAttrs;
         }
      }

      // Colors count as distinct only when at least two of the three components differ by more
      // than 0.6. For example, black against white differs only in lightness (1.0), so they are
      // not distinct.
      return distinctAttrs >= (float)2;
   }

   /**
    * Drops every frame up to and including the last frame whose class name equals trimAfter. The
    * loop keeps overwriting trimIndex, so the deepest match wins.
    */
   public static void trimStackTrace(RuntimeException e, String trimAfter) {
      StackTraceElement[] stackTrace = e.getStackTrace();
      int trimIndex = -1;
      int stackTrace_length = stackTrace.length;

      int trimEndIndex;
      for(trimEndIndex = 0; trimEndIndex < stackTrace_length; ++trimEndIndex) {
         if (trimAfter.equals(stackTrace[trimEndIndex].getClassName())) {
            trimIndex = trimEndIndex;
         }
      }

      // If no frame matches, trimIndex stays -1 and the full trace is kept. With a match at index
      // 3 of 10 frames, frames 4 to 9 remain.
      e.setStackTrace(Arrays.copyOfRange(stackTrace, trimIndex + 1, stackTrace_length));
   }

   public static boolean safeEquals(Object first, Object second) {
      // Two nulls are equal. Otherwise first.equals decides, so the check is asymmetric when
      // equals implementations are.
      return first == null ? second == null : first.equals(second);
   }

   public static void sendQsUpdateBroadcast(int id, Context context, String action) {
      Intent intent = new Intent(action);
      // The id travels under a fixed extra key that receivers read back.
      intent.putExtra("com.example.miui.QS_UPDATE", id);
      sendBroadcastSafely(context, intent);
   }

   /**
    * Null context or intent is ignored silently. A SecurityException from the send is logged
    * instead of propagating to the caller.
    */
   public static void sendBroadcastSafely(Context context, Intent intent) {
      if (context != null && intent != null) {
         try {
            context.sendBroadcast(intent);
         } catch (SecurityException e) {
            ErrorLogger.log(e);
         }
      }
   }

   /**
    * Same messages as formatIndexError, but a negative size throws IllegalArgumentException
    * directly instead of going through Checks.
    */
   public static String formatIndexMessage(int index, int size, String desc) {
      if (index < 0) {
         return ErrorLogger.format("%s (%s) must not be negative", desc, index);
      } else if (size >= 0) {
         return ErrorLogger.format("%s (%s) must not be greater than size (%s)", desc, index, size);
      } else {
         throw new IllegalArgumentException("negative size: " + size);
      }
   }

   public static void sendBroadcastAction(Context context, String action) {
      Intent intent = new Intent(action);
      sendBroadcastSafely(context, intent);
   }

   public static void sendBooleanBroadcast(Context context, String action, String extra, boolean value) {
      Intent intent = new Intent(action);
      intent.putExtra(extra, value);
      sendBroadcastSafely(context, intent);
   }

   public static void broadcastBoolean(Context context, String action, String extra, boolean value) {
      // Pure pass-through to sendBooleanBroadcast.
      sendBooleanBroadcast(context, action, extra, value);
   }

   public static void sendIntBroadcast(int value, Context context, String action) {
      // The int is stored under the QS update extra key, since this delegates to
      // sendQsUpdateBroadcast.
      sendQsUpdateBroadcast(value, context, action);
   }

   public static void sendBroadcast(Context context, Intent intent) {
      sendBroadcastSafely(context, intent);
   }

   public static void sendBroadcast(Context context, String action) {
      sendBroadcastAction(context, action);
   }

   /**
    * Inherits closeQuietly's behavior, including which Closeable types actually get closed.
    */
   public static void closeStream(Closeable closeable) {
      closeQuietly(closeable);
   }

   public static ArrayList getAllChildren(ViewGroup view) {
      // Returns only leaf views; the nested ViewGroups themselves are not in the list.
      return getAllChildViews(view);
   }

   public static void setImageTint(ImageView imageView, int color) {
      tintImageView(imageView, color);
   }

   // Queues the close-panel intent for every local receiver whose filter matches it.
   public static void broadcastClosePanel(Context context) {
      LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.example.miui.CLOSE_PANEL"));
   }

   public static void checkCondition(boolean condition) {
      if (!condition) {
         // Throws with no message, so a failure gives no detail about which condition was false.
         throw new IllegalArgumentException();
      }
   }

   public static void setTintColor(int color, Drawable drawable) {
      // SRC_ATOP keeps the drawable's own alpha and replaces its colors with the tint.
      PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;
      if (drawable != null) {
         drawable.setColorFilter(color, tintMode);
      }

   }

   public static void checkArgumentFormat(boolean expression, String errorMessageTemplate, Object errorMessageArg) {
      if (!expression) {
         // The message is formatted only on failure, so a passing check costs nothing extra.
         Checks.failArgument(ErrorLogger.format(errorMessageTemplate, errorMessageArg));
      }
   }

   /**
    * The filter color is rebuilt opaque, and the alpha of color goes to the drawable instead. For
    * example, 0x80FF0000 becomes an opaque red filter with drawable alpha 128.
    */
   public static void setDrawableColor(int color, Drawable drawable) {
      if (drawable != null) {
         setTintColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)), drawable);
         drawable.setAlpha(Color.alpha(color));
      }
   }

   public static void checkElementIndex(int index, int size) {
      // Valid indexes are 0 through size - 1; a size of 0 rejects every index.
      if (index >= 0 && index < size) {
         return;
      }

      String message;
      if (index < 0) {
         message = ErrorLogger.format("%s (%s) must not be negative", "index", index);
      } else {
         // A negative size is reported only when the index itself is non-negative; a negative
         // index wins the message choice.
         if (size < 0) {
            String sizeMessage = "negative size: " + size;
            throw new IllegalArgumentException(sizeMessage);
         }

         message = ErrorLogger.format("%s (%s) must be less than size (%s)", "index", index, size);
      }

      throw new IndexOutOfBoundsException(message);
   }

   public static void tintImageView(ImageView imageView, int color) {
      if (imageView != null) {
         // The same split as setDrawableColor, but the alpha goes to the view as a fraction: alpha
         // 128 becomes 128/255, about 0.502.
         int rgb = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
         PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;
         imageView.setColorFilter(rgb, tintMode);
         int alpha = Color.alpha(color);
         float alpha_ = (float)alpha / (float)255;
         imageView.setAlpha(alpha_);
      }
   }

   public static void checkNotNullFormat(Object reference, String errorMessageTemplate, Object errorMessageArg) {
      if (reference == null) {
         // As with checkArgumentFormat, the message is only built once the reference is known to
         // be null.
         Checks.failNull(ErrorLogger.format(errorMessageTemplate, errorMessageArg));
      }
   }

   public static int getSystemInt(Context context, String key) {
      try {
         int v = Settings.System.getInt(context.getContentResolver(), key);
         return v;
      } catch (Settings.SettingNotFoundException e) {
         e.printStackTrace();
         // A missing setting returns 0, which callers cannot tell apart from a stored 0.
         return 0;
      }
   }

   public static void requireNonNullMessage(Object obj, String message) {
      if (obj == null) {
         Checks.failNull(message);
      }
   }

   public static void putSystemInt(int val, Context context, String key) {
      try {
         Settings.System.putInt(context.getContentResolver(), key, val);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void checkPositionIndex(int index, int size) {
      // A position index may equal size (one past the last element), unlike checkElementIndex.
      if (index < 0 || index > size) {
         String desc = formatIndexMessage(index, size, "index");
         Checks.failIndex(desc);
      }
   }

   public static void shareFile(BaseActivity context, File file) {
      Uri fileUri = getFileUri(context, file);
      // The single flag is set with setFlags, which replaces any flags rather than adding to them.
      int flags = 1;
      // The MIME type comes from the content resolver for the provider URI and may be null if the
      // provider reports none.
      Intent intent = (new Intent("android.intent.action.SEND")).setFlags(flags).setDataAndType(fileUri, context.getContentResolver().getType(fileUri)).putExtra("android.intent.extra.STREAM", fileUri);
      context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
   }

   public static void checkPositionIndexes(int start, int end, int size) {
      String message;
      // Valid means 0 <= start <= end <= size. For example, (2, 5, 5) passes and returns at once.
      if (start >= 0 && end >= start && end <= size) {
         return;
      }

      // Failures are reported in priority order: a bad start, then an end outside 0..size, then an
      // end below start. For example, (2, 1, 5) gives "end index (1) must not be less than start
      // index (2)".
      if (start >= 0 && start <= size) {
         if (end >= 0 && end <= size) {
            message = ErrorLogger.format("end index (%s) must not be less than start index (%s)", end, start);
         } else {
            message = formatIndexMessage(end, size, "end index");
         }
      } else {
         message = formatIndexMessage(start, size, "start index");
      }

      throw new IndexOutOfBoundsException(message);
   }

   public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
      // The bounds are checked before the order, so (3, 2, 5) fails as an argument error, while
      // (-1, 2, 5) throws IndexOutOfBoundsException.
      if (fromIndex >= 0 && toIndex <= size) {
         if (fromIndex <= toIndex) {
            return;
         }

         String desc = Prefs.concatInts(fromIndex, toIndex, "fromIndex: ", " > toIndex: ");
         Checks.failArgument(desc);
      } else {
         String message = "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size;
         throw new IndexOutOfBoundsException(message);
      }
   }

   public static void showSnackbarResource(View anchor, int stringRes, int duration, Context context) {
      String message = context.getString(stringRes);
      showSnackbar(anchor, message, duration, context);
   }

   public static void checkStateMessage(String errorMessage, boolean expression) {
      if (!expression) {
         Checks.failState(errorMessage);
      }
   }

   public static void showSnackbar(View anchor, String message, int duration, Context context) {
      // The snackbar needs API 22 and a non-null anchor. Otherwise a toast with duration 1 is
      // used, and the requested duration is ignored.
      if (AndroidHelpers.isApiLevelAtLeast(22) && anchor != null) {
         Snackbar.make(anchor, message, duration).show();
      } else {
         showToast(1, context, message);
      }

   }

   public static void showToast(int duration, Context context, String message) {
      // Toasts are created only on the main thread. Calls from other threads re-post themselves
      // through a main-looper handler and return at once, without waiting for display.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         try {
            Toast.makeText(context, message, duration).show();
         } catch (RuntimeException e) {
            ErrorLogger.log(e);
         }
      } else {
         Handler mainHandler = new Handler(Looper.getMainLooper());
         Runnable runnable = () -> showToast(duration, context, message);
         mainHandler.post(runnable);
      }

   }

   /**
    * Returns true only when the PendingIntent send completes without an exception; a null intent
    * returns false at once.
    */
   public static boolean launchActivityFromIntent(Context context, Intent intent) {
      if (intent == null) {
         return false;
      } else {
         try {
            // The launch broadcast is sent before any attempt, so receivers see it even when the
            // launch then fails.
            sendBroadcastAction(context, "com.example.miui.LAUNCHED_ACTIVITY");
            // The flag is added to the caller's own Intent object, so the change remains on it
            // after this call.
            intent.addFlags(268435456);
            PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 335544320);
            int sdk = Build.VERSION.SDK_INT;
            // From API 34 and 36, the send carries options built by PendingIntentOptions from a
            // basic ActivityOptions; older levels send with no options.
            if (sdk >= 36) {
               pi.send(PendingIntentOptions.forApi36(ActivityOptions.makeBasic()).toBundle());
            } else if (sdk >= 34) {
               pi.send(PendingIntentOptions.forApi34(ActivityOptions.makeBasic()).toBundle());
            } else {
               pi.send();
            }

            return true;
         } catch (PendingIntent.CanceledException canceled) {
            canceled.printStackTrace();
            ErrorLogger.log((Throwable)canceled);
         } catch (ActivityNotFoundException | SecurityException failure) {
            RuntimeException e = failure;
            if (intent.getAction() != null) {
               String action = intent.getAction();
               if (action.equals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS")) {
                  InfoDialog dialog = new InfoDialog(context, 4);
                  dialog.show();
               }
            }

            e.printStackTrace();
         }

         return false;
      }
   }

   /**
    * Only InputStream and OutputStream instances are closed; any other Closeable passed in is not
    * touched. A null argument does nothing.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            if (closeable instanceof InputStream) {
               ((InputStream)closeable).close();
            } else if (closeable instanceof OutputStream) {
               ((OutputStream)closeable).close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

      }
   }

   public static boolean launchActivityAction(Context context, String action) {
      Intent intent = new Intent(action);
      return launchActivityFromIntent(context, intent);
   }

   /**
    * Gives the same -1/0/1 result as Integer.compare.
    */
   public static int compareInts(int a, int b) {
      if (a < b) {
         return -1;
      } else {
         return a == b ? 0 : 1;
      }
   }

   public static void throwUninitialized(String propName) {
      // Builds a message of the same form as a Kotlin lateinit failure for the named property.
      String message = Prefs.surround("lateinit property ", propName, " has not been initialized");
      UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
      // Removes this class's own frames so the trace starts at the caller that read the property.
      trimStackTrace((RuntimeException)exception, AppHelper.class.getName());
      throw exception;
   }

   /**
    * min is tested first, so if min > max, any value below min returns min.
    */
   public static float clampFloat(float value, float min, float max) {
      if (value < min) {
         return min;
      } else {
         return value > max ? max : value;
      }
   }

   /**
    * The array holds HSL (hue in degrees, saturation, lightness), not HSV, despite the method
    * name.
    */
   public static float[] colorToHsv(int color) {
      float[] hsv = new float[3];
      ColorUtils.RGBToHSL(Color.red(color), Color.green(color), Color.blue(color), hsv);
      return hsv;
   }

   public static ColorFilter createColorFilter(int color, int mode) {
      if (Build.VERSION.SDK_INT >= 29) {
         // mode is a BlendModeCompat ordinal plus one; 0 means none.
         Object blendMode = mode == 0 ? null : BlendModeCompat.values()[mode - 1];
         if (blendMode != null) {
            return BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, (BlendModeCompat) blendMode);
         }
      } else {
         // Below API 29 the same mode number is mapped by CommonHelpers.toPorterDuffMode.
         PorterDuff.Mode porterDuffMode = CommonHelpers.toPorterDuffMode(mode);
         if (porterDuffMode != null) {
            return new PorterDuffColorFilter(color, porterDuffMode);
         }
      }

      // Null means "no filter" when mode is 0 or has no matching mode on the running API level.
      return null;
   }

   public static int dpToPx(Context context, float dp) {
      Resources res = context.getResources();
      float px = TypedValue.applyDimension(1, dp, res.getDisplayMetrics());
      // Adding 0.5 and truncating rounds half up for positive values: 2.5 px gives 3.
      int pxx = (int)(px + 0.5);
      // A positive size that rounds to 0 (such as 0.3 px) is forced to 1, so a small non-zero
      // dimension never disappears.
      if (pxx == 0 && px > 0.0F) {
         pxx = 1;
      }

      return pxx;
   }

   public static Bitmap drawableToBitmap(Drawable drawable) {
      if (drawable == null) {
         return null;
      } else {
         Bitmap created;
         if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
            if (bitmapDrawable.getBitmap() != null) {
               // The drawable's own bitmap is returned rather than a copy, so changes to it affect
               // the drawable as well.
               created = ((BitmapDrawable)drawable).getBitmap();
               return created;
            }
         }

         Bitmap bitmap;
         if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            created = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
         } else {
            // Drawables without an intrinsic size, such as a plain color, are rendered into a 1x1
            // bitmap.
            created = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
         }

         bitmap = created;
         Canvas canvas = new Canvas(bitmap);
         // Drawing changes the drawable's bounds to the bitmap's size, and they are not restored
         // afterwards.
         drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
         drawable.draw(canvas);
         return bitmap;
      }
   }

   /**
    * Checks the same range as checkElementIndex, but the negative-size case goes through
    * Checks.failArgument instead of throwing here.
    */
   public static void checkIndexLessThanSize(int index, int size) {
      if (index >= 0 && index < size) {
         return;
      }

      if (index < 0) {
         String msg = ErrorLogger.format("%s (%s) must not be negative", "index", index);
         throw new IndexOutOfBoundsException(msg);
      } else if (size < 0) {
         String sizeMessage = "negative size: " + size;
         Checks.failArgument(sizeMessage);
      } else {
         String msg = ErrorLogger.format("%s (%s) must be less than size (%s)", "index", index, size);
         throw new IndexOutOfBoundsException(msg);
      }
   }

   public static View findNotificationHeader(Context context, View contentView) {
      String originalPackage = context.getPackageName();
      int headerResId = 0;

      try {
         // getIdentifier returns 0 rather than throwing when the name is not found, which the
         // check below handles.
         int identifier = context.getResources().getIdentifier("android:id/notification_header", "id", originalPackage);
         headerResId = identifier;
      } catch (Resources.NotFoundException e) {
         e.printStackTrace();
         return null;
      }

      if (headerResId == 0) {
         return null;
      } else {
         // Searches only under contentView; null is returned when the header is not in that tree.
         View header = contentView.findViewById(headerResId);
         return header;
      }
   }

   public static boolean compareAndSetField(AtomicReferenceFieldUpdater field, Object obj, Object expect, Object update) {
      // Retries the compare-and-set for as long as the field still holds expect. It returns true
      // once the swap succeeds and false as soon as another value is seen.
      while(!field.compareAndSet(obj, expect, update)) {
         if (field.get(obj) != expect) {
            if (field.get(obj) == expect) {
               continue;
            }

            return false;
         }
      }

      return true;
   }

   /**
    * Recurses depth-first in child order and collects only non-ViewGroup views. For a layout
    * holding [TextView, LinearLayout[ImageView]], the result is [TextView, ImageView].
    */
   public static ArrayList getAllChildViews(ViewGroup view) {
      ArrayList viewArrayList = new ArrayList();
      int childCount = view.getChildCount();
      View[] viewArr = new View[childCount];

      int i;
      for(i = 0; i < childCount; ++i) {
         viewArr[i] = view.getChildAt(i);
         if (viewArr[i] instanceof ViewGroup) {
            View v = viewArr[i];
            ArrayList childArrayList = getAllChildViews((ViewGroup)v);
            viewArrayList.addAll(childArrayList);
         } else {
            View v = viewArr[i];
            viewArrayList.add(v);
         }
      }

      return viewArrayList;
   }

   public static void checkIndexInclusive(int index, int size) {
      if (index < 0 || index > size) {
         String message = formatIndexError(index, size, "index");
         Checks.failIndex(message);
      }
   }

   public static int pxFromDp(Context context, int dp) {
      Resources r = context.getResources();
      float px = TypedValue.applyDimension(1, (float)dp, r.getDisplayMetrics());
      // Math.round is used with no minimum, so a small positive size can become 0 here, unlike
      // dpToPx.
      int rounded = Math.round(px);
      return rounded;
   }

   /**
    * Same checks and message order as checkPositionIndexes, but the messages come from
    * formatIndexError.
    */
   public static void checkRangeOrThrow(int start, int end, int size) {
      String message;
      if (start >= 0 && end >= start && end <= size) {
         return;
      }

      if (start >= 0 && start <= size) {
         if (end >= 0 && end <= size) {
            message = ErrorLogger.format("end index (%s) must not be less than start index (%s)", end, start);
         } else {
            message = formatIndexError(end, size, "end index");
         }
      } else {
         message = formatIndexError(start, size, "start index");
      }

      throw new IndexOutOfBoundsException(message);
   }

   /**
    * The methods from here on are per-instance hooks. Most are abstract, and a few default to 0 or
    * to doing nothing.
    */
   public abstract int getTopOffset();

   public abstract int getBottomOffset();

   public abstract int getLeftOffset();

   public abstract int getRightOffset();

   /**
    * The default range of 0 applies unless a subclass overrides it.
    */
   public int getViewHorizontalDragRange(View view) {
      return 0;
   }

   public int getViewDragRange() {
      return 0;
   }

   public abstract int getDragRangeFor(View view);

   public abstract int getBehaviorHeight(CoordinatorLayout coordinatorLayout);

   public abstract int getCollapsedHeight();

   public abstract int getMarginSize(ViewGroup.MarginLayoutParams marginLayoutParams);

   public abstract boolean canSwipeDirection(View view, int currentBottomOffset);

   public abstract boolean isFlingAllowed(float velocity);

   public abstract boolean isViewDraggable(View view);

   public abstract boolean isDragAccepted(float posX, float posY);

   public abstract float getStateOffset(int state);

   public abstract void applyMargins(ViewGroup.MarginLayoutParams marginLayoutParams, int left, int top);

   /**
    * No-op by default; subclasses override it to react when a child is captured.
    */
   public void onViewCaptured(View capturedChild, int activePointerId) {}

   public abstract void onViewPositionChanged(View changedView, int left, int top);

   public abstract void onViewDragStateChanged(int state);

   public abstract boolean shouldSettleAt(View droppedView, float yvel);

   public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

   public abstract int clampHorizontal(View child, int left);

   public abstract int clampVertical(View child, int top);
}
