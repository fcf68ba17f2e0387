/*
 * Groups standalone static helpers for an Android app: loading and saving bitmaps, reading and
 * writing screen brightness, building device info text, opening settings and sending media
 * controls, adjusting typeface weight, parsing SVG path data, and small numeric and list
 * utilities. No static method here reads or writes the holder fields, so each call depends only on
 * its arguments and on system or preference state. The brightness pair works as a mapping and its
 * inverse: setScreenBrightness can square a level down and computeBrightness takes the square root
 * back. Subclasses supply matchesChar.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.core.graphics.PathParser;
import androidx.core.math.MathUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.motion.MotionUtils;
import com.evrelix.miui.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class AndroidHelpers
{
	/**
	 * Volatile, so a value written by one thread is seen by others; each holder has a matching
	 * final lock object that callers can synchronize on.
	 */
	public static volatile Object primaryHolder;
	public static volatile Object secondaryHolder;
	public static final Object primaryLock = new Object();
	public static final Object secondaryLock = new Object();

	public abstract boolean matchesChar(char c);
	/**
	 * Resolves three motion durations from the view's theme, each falling back to 300, 150 or 100
	 * when the attribute is absent.
	 */
	public AndroidHelpers(View view){
		Context context = view.getContext();
		MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
		MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
		MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
		new PathInterpolator(0.1F, 0.1F, 0.0F, 1.0F);
		
	}

	public AndroidHelpers() {}

	public static boolean isApiLevelAtLeast(int num)
	{
		return (Build.VERSION.SDK_INT >= num);
	}
	
	/**
	 * Works like a copy-or-pad resize: [1,2,3] with n=5 gives [1,2,3,0,0], and with n=2 gives
	 * [1,2]. A negative n throws before anything is allocated, and a null array fails when its
	 * length is read.
	 */
	public static float[] copyFloatArray(float[] fl, int n) {
		if (n < 0) {
			throw new NegativeArraySizeException(String.valueOf(n));
		}
		int i = fl.length;
		if (i < 0) throw new ArrayIndexOutOfBoundsException();
		float[] fl2 = new float[n];
		n = Math.min(n, i);
		System.arraycopy(fl, 0, fl2, 0, n);
		return fl2;
		}
	
	public static final EnumEntries wrapEnums(Enum[] arrenum) {
		// Forces a NullPointerException on a null array before it is wrapped.
		arrenum.getClass();
		return EnumEntriesKt.enumEntries((Enum[]) arrenum);
		}
	
	public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
		// A null uri and a failed open both show the same error toast and return null;
		// decodeStream itself returns null for data it cannot decode.
		if (uri == null) {
			AppHelper.showToast(1, context, context.getString(R.string.error_message_action_message));
			return null;
		}
		InputStream inputFs = null;
		try {
			inputFs = context.getContentResolver().openInputStream(uri);
		}
		catch(FileNotFoundException|SecurityException e) {
			e.printStackTrace();
			AppHelper.showToast(1, context, context.getString(R.string.error_message_action_message));
			return null;
		}
		try {
			return BitmapFactory.decodeStream(inputFs);
		}
		catch(OutOfMemoryError oom) {
			oom.printStackTrace();
			AppHelper.showToast(1, context, context.getString(R.string.error_message_action_message));
			return null;
		}
		finally {
			AppUtils.closeQuietly(inputFs);
		}
	}
	
	/**
	 * With bl set, the stored level is mapped back through sqrt(n*d), which undoes the squaring in
	 * setScreenBrightness. With n=255 and a stored 64: sqrt(16320) is about 127.7, which becomes
	 * 127. Without bl, the raw stored value is returned.
	 */
	public static int computeBrightness(int n, Context context, boolean bl) {
		if (bl) {
			double d = AppHelper.getSystemInt(context, "screen_brightness");
			double max = n;
			return (int) AppHelper.clampFloat((float) Math.sqrt(Math.pow(max, 2.0) / max * d), 1.0f, n);
		}
		return AppHelper.getSystemInt(context, "screen_brightness");
		}
	
	public static String buildDeviceInfo(Context context) {
		PackageInfo packageInfo;

		PackageManager packageManager = context.getPackageManager();
		// The result reads "Device: MODEL - MANUFACTURER (RELEASE)", then the installer line, then
		// "App version: name (code)", and ends with a newline.
		StringBuilder appBuildVersion = new StringBuilder().append("Device: ").append(Build.MODEL).append(" - ").append(Build.MANUFACTURER).append(" (");
		appBuildVersion = new StringBuilder(Prefs.appendAndBuild(appBuildVersion,
				Build.VERSION.RELEASE, ")"));
		String sourceApp = packageManager.getInstallerPackageName("com.example.miui");
		String newSourceApp = "-";
		sourceApp = sourceApp != null ? sourceApp : "";
		// Both a null and an empty installer name print as "-".
		if (!(sourceApp.isEmpty())) newSourceApp = sourceApp;
		appBuildVersion.append("\nInstalled from: ").append(newSourceApp);
		String app_ver = "";
		int app_version = 0;
		try {
			packageInfo = packageManager.getPackageInfo("com.example.miui", 0);
			app_ver = packageInfo.versionName;
			app_version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException v6) {
			v6.printStackTrace();
		}
		appBuildVersion.append("\nApp version: ").append(app_ver).append(" (").append(app_version)
		.append(")");
		appBuildVersion.append("\n");
		return appBuildVersion.toString();
		}
	
	//tv = text view
	public static void traverseParents(EditorInfo editorInfo, InputConnection inputConnection, TextView tv) {
		// Acts only when an input connection exists and the editor has no hint text.
		if (inputConnection != null && editorInfo.hintText == null) {
			// Walks up the view hierarchy without acting on any parent.
			for (ViewParent parent = tv.getParent(); parent instanceof View; parent = parent.getParent()) {}
		}
	}
	
	public static void openAppDetails(Context context, String str) {
		Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		String ii = "package:" + str;
		settingsIntent.setData(Uri.parse(ii));
		AppHelper.launchActivityFromIntent(context, settingsIntent);
	}
	
	public static void setScreenBrightness(Context context, SharedPreferences sh, int n1, int n2) {
		// Returns silently when there is no context or the app lacks permission to write system
		// settings.
		if (context == null || !android.provider.Settings.System.canWrite(context)) {
			return;
		}
		SharedPreferences sharedPreferences = sh;
		if (sh == null) {
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		float f1 = n2;
		// The requested level is first bounded to 1..n2. With smooth brightness on it is squared
		// and scaled back: n1=127, n2=255 gives 16129/255 = 63.25, stored as 63.
		int n3 = (int)AppHelper.clampFloat(n1, 1.0f, f1);
		if (Prefs.getBoolean(R.bool.default_smooth_brightness, context, sharedPreferences, context.getString(R.string.smooth_brightness_key))) {
			n3 = (int) AppHelper.clampFloat((float)(Math.pow(n3, 2.0) / n2), 1.0f, f1);
		}
		// The mode setting is written before the level.
		AppHelper.putSystemInt(0, context, "screen_brightness_mode");
		AppHelper.putSystemInt(n3, context, "screen_brightness");
	}
	
	public static void completeTask(Status sts, Object ob, TaskCompletionSource completionSource){
		// Any positive status code fails the task with an ApiException; zero or a negative code
		// completes it with ob.
		if (sts.getStatusCode() > 0) {
			ApiException e = ApiExceptionUtil.fromStatus(sts);
			completionSource.setException(e);
		} else {
			completionSource.setResult(ob);
		}
	}
	
	public static void checkNotNull(Object ob, String name) {
		if (ob != null) return;
		// Builds the message as "<name> must not be null" and hands it to Checks.reportNull.
		Checks.reportNull(name.concat(" must not be null"));
	}
	
	public static int decodeZigZag(int decX) {
		int negBit = decX & 1;
		// Zigzag decoding: the low bit holds the sign. 4 gives 2 ^ 0 = 2, and 3 gives 1 ^ -1 = -2.
		return decX >>> 1 ^ -negBit;
	}
	
	public static Object lastItem(ArrayList arrayList){
		if (arrayList.isEmpty()) {
			throw new NoSuchElementException("List is empty.");
		}
		return arrayList.get(arrayList.size() - 1);
	}
	
	public static int getSupportedVersionCode() {
		boolean firstOfficial = ConnectivityRegistry.serviceRunning;
		int version = 2010;
		// Order matters: when serviceRunning is true on API 22 or higher, the result is 2032 even
		// on API 26 or higher.
		if (firstOfficial && isApiLevelAtLeast(22)) {
			version = 2032;
		} else if (isApiLevelAtLeast(26)) {
			version = 2038;
		}
		return version;
	}
	
	public static BitmapDrawable loadBitmapDrawable(Context context, File file) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			return new BitmapDrawable(context.getResources(), bitmap);
		}
		catch(FileNotFoundException|IllegalStateException|OutOfMemoryError notLoaded) {
			notLoaded.printStackTrace();
			return null;
		}
		finally {
			AppUtils.closeQuietly(fis);
		}
	}
	
	public static Typeface adjustTypefaceWeight(Configuration conf, Typeface tf) {
		// Returns null when no adjustment applies: below API 31, for the undefined or zero
		// adjustment, or for a null typeface. Otherwise weight 400 with +300 gives 700, bounded to
		// 1..1000.
		if (Build.VERSION.SDK_INT >= 31 && conf.fontWeightAdjustment != Integer.MAX_VALUE && conf.fontWeightAdjustment != 0 && tf != null) {
			int weight = tf.getWeight();
			return Typeface.create(tf, MathUtils.clamp(conf.fontWeightAdjustment + weight, 1, 1000), tf.isItalic());
		}
		return null;
	}
	
	public static void drawSvgPath(PathParser.PathDataNode[] segments, Path path){
		PathParser.PathDataNode.nodesToPath(segments, path);
	}
	
	public static PathParser.PathDataNode [] parseSvgPath(String paramString) {
		return PathParser.createNodesFromPathData(paramString);
	}
	
	public static String saveBitmapPng(Bitmap bitmap, Context context, String fileName) {
		FileOutputStream fos = null;
		File f, cw1;
		String imagePath = null;
		// Writes into the app's private "imageDir" directory under fileName.
		cw1 = new ContextWrapper(context.getApplicationContext()).getDir("imageDir", 0);
		f = new File(cw1, fileName);
		try {
			f.getParentFile().mkdirs();
			f.createNewFile();
			fos = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns the directory's absolute path, not the file's path, and does so even when the
		// write failed.
		imagePath = cw1.getAbsolutePath();
		return imagePath;
	}
	
	public static void dispatchMediaKey(Context context, int key) {
		Intent musicPlayerIntent;
		String action;
		SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(context);
		// Preference value 2 sends a broadcast to a specific player package instead of a key
		// event.
		if (sh.getInt("key_music_player", 0) == 2) {
			musicPlayerIntent = new Intent();
			// 126 and 127 both map to PLAY and differ only in the "paused" extra; any key besides
			// these and 87 or 88 returns without sending.
			if (key == 126) {
				musicPlayerIntent.putExtra("paused", true);
				action = "PLAY";
			} else if (key == 127) {
				musicPlayerIntent.putExtra("paused", false);
				action = "PLAY";
			} else {
				if (key == 87) {
					action = "NEXT";
				} else {
					if (key != 88) return;
					action = "PREVIOUS";
				}
			}
			musicPlayerIntent.setAction("com.spotify.mobile.android.ui.widget.".concat(action));
			musicPlayerIntent.setPackage("com.spotify.music");
			context.sendBroadcast(musicPlayerIntent);
		} else {
			AudioManager m = (AudioManager) context.getSystemService("audio");
			// Only a single event with action 0 is dispatched for the given key code.
			KeyEvent k = new KeyEvent(0, key);
			m.dispatchMediaKeyEvent(k);
		}
	}
}
