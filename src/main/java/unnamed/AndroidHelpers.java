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

import com.google.android.gms.common.api.Status;
import com.evrelix.miui.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AndroidHelpers
{
	public static volatile ComponentHolder primaryHolder;
	public static volatile ComponentHolder secondaryHolder;
	public static final Object primaryLock = new Object();
	public static final Object secondaryLock = new Object();

	public abstract boolean matchesChar(char c);
	public AndroidHelpers(View view){
		Context context = view.getContext();
		ResourceHelper.resolveInteger(context, R.attr.motionDurationMedium2, 300);
		ResourceHelper.resolveInteger(context, R.attr.motionDurationShort3, 150);
		ResourceHelper.resolveInteger(context, R.attr.motionDurationShort2, 100);
		new PathInterpolator(0.1F, 0.1F, 0.0F, 1.0F);
		
	}

	public AndroidHelpers() {}

	public static boolean isApiLevelAtLeast(int num)
	{
		return (Build.VERSION.SDK_INT >= num);
	}
	
	/**
	 * Copies the first n values, zero-padding when n exceeds the array length. Negative n is
	 * reported and gives null.
	 */
	public static float[] copyFloatArray(float[] fl, int n) {
		if (n < 0) {
			SizeChecks.failNegativeSize();
			return null;
		}
		int i = fl.length;
		if (i < 0) throw new ArrayIndexOutOfBoundsException();
		float[] fl2 = new float[n];
		n = Math.min(n, i);
		System.arraycopy(fl, 0, fl2, 0, n);
		return fl2;
		}
	
	/**
	 * Uses the second bundle when the first is null, and an empty state when both are. The class
	 * loader is set before reading so values of this app's classes can be unmarshalled. The map is
	 * then made read-only, and an empty one becomes the shared EMPTY instance.
	 */
	public static BundleState restoreState(Bundle bundle, Bundle bundle2) {
		if (bundle == null) {
			bundle = bundle2;
		}
		if (bundle == null) {
			BundleState bundleState = new BundleState();
			new LinkedHashMap<>();
			bundleState.state = new StateValue(EmptyStateMap.INSTANCE);
			return bundleState;
		}
		ClassLoader classLoader = BundleState.class.getClassLoader();
		classLoader.getClass();
		bundle.setClassLoader(classLoader);
		int n = bundle.size();
		BundleMap bundleMap = new BundleMap(n);
		for (String string2 : bundle.keySet())
		{
			string2.getClass();
			bundleMap.put(string2, bundle.get(string2));
		}
		bundleMap.checkMutable();
		bundleMap.readOnly = true;
		if (bundleMap.entryCount <= 0) {
			bundleMap = BundleMap.EMPTY;
			bundleMap.getClass();
		}
		
		BundleState bundleState = new BundleState();
		new LinkedHashMap<>();
		bundleState.state = new StateValue(bundleMap);
		return bundleState;
	}
	
	public static final EnumArray wrapEnums(Enum[] arrenum) {
		arrenum.getClass();
		return new EnumArray(arrenum);
		}
	
	/**
	 * A null uri, an unopenable uri or running out of memory shows an error toast and returns
	 * null.
	 */
	public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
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
	}
	
	/**
	 * With bl set, this is the inverse of the smoothing in setScreenBrightness: sqrt(n*d). For
	 * n=255 and a stored 64 it gives 127. Truncation means storing from 128 reads back as 127.
	 */
	public static int computeBrightness(int n, Context context, boolean bl) {
		if (bl) {
			double d = AppHelper.getSystemInt(context, "screen_brightness");
			double max = n;
			return (int) AppHelper.clampFloat((float) Math.sqrt(Math.pow(max, 2.0) / max * d), 1.0f, n);
		}
		return AppHelper.getSystemInt(context, "screen_brightness");
		}
	
	/**
	 * Format: "Device: model - manufacturer (release)", then the installer ("-" if unknown), then
	 * "App version: name (code)". A missing package leaves "" and 0.
	 */
	public static String buildDeviceInfo(Context context) {
		PackageInfo packageInfo;

		PackageManager packageManager = context.getPackageManager();
		StringBuilder appBuildVersion = new StringBuilder().append("Device: ").append(Build.MODEL).append(" - ").append(Build.MANUFACTURER).append(" (");
		appBuildVersion = new StringBuilder(Prefs.appendAndBuild(appBuildVersion,
				Build.VERSION.RELEASE, ")"));
		String sourceApp = packageManager.getInstallerPackageName("com.example.miui");
		String newSourceApp = "-";
		sourceApp = sourceApp != null ? sourceApp : "";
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
		if (inputConnection != null && editorInfo.hintText == null) {
			// Walks up the view hierarchy without acting on any parent.
			for (ViewParent parent = tv.getParent(); parent instanceof View; parent = parent.getParent()) {}
		}
	}
	
	public static void openAppDetails(Context context, String str) {
		Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		String ii = "package:" + str;
		// The settings screen expects a "package:<name>" uri.
		settingsIntent.setData(Uri.parse(ii));
		AppHelper.launchActivityFromIntent(context, settingsIntent);
	}
	
	public static void setScreenBrightness(Context context, SharedPreferences sh, int n1, int n2) {
		// Without the write-settings grant this does nothing.
		if (context == null || !android.provider.Settings.System.canWrite(context)) {
			return;
		}
		SharedPreferences sharedPreferences = sh;
		if (sh == null) {
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		float f1 = n2;
		int n3 = (int)AppHelper.clampFloat(n1, 1.0f, f1);
		if (Prefs.getBoolean(R.bool.default_smooth_brightness, context, sharedPreferences, context.getString(R.string.smooth_brightness_key))) {
			// Smoothing squares the level over the range. n1=128 and n2=255 store 16384/255 = 64.
			n3 = (int) AppHelper.clampFloat((float)(Math.pow(n3, 2.0) / n2), 1.0f, f1);
		}
		// Switches to manual mode before writing the level, so automatic brightness does not
		// replace it.
		AppHelper.putSystemInt(0, context, "screen_brightness_mode");
		AppHelper.putSystemInt(n3, context, "screen_brightness");
	}
	
	public static void completeTask(Status sts, Object ob, TaskSource completionSource){
		// Positive e fails the task with an exception built from sts. Otherwise the task completes
		// with ob.
		if (sts.e > 0) {
			StatusException e = ResourceHelper.fromStatus(sts);
			completionSource.task.setException(e);
		} else {
			completionSource.task.setResult(ob);
		}
	}
	
	public static void checkNotNull(Object ob, String name) {
		if (ob != null) return;
		Checks.reportNull(name.concat(" must not be null"));
	}
	
	/**
	 * Maps 0,1,2,3,4 to 0,-1,1,-2,2. For example 3 gives (3>>>1)^-1 = -2, and 4 gives 2^0 = 2.
	 */
	public static int decodeZigZag(int decX) {
		int negBit = decX & 1;
		return decX >>> 1 ^ -negBit;
	}
	
	public static boolean isWrongThread(TraceSection ts) {
		return ts.thread != Thread.currentThread();
	}
	
	public static void beginTraceSection(TraceSection mTraceSection){
		String r = mTraceSection.name;
		AtomicReference t = TraceCache.current;
		// Trace.beginSection rejects names longer than 127 characters.
		if (r.length() > 127) r = r.substring(0, 127);
		Trace.beginSection(r);
	}
	
	/**
	 * Opens ancestors outermost first, then this section. The root name is opened once, at a
	 * parentless section or at one owned by another thread. endTraceTree must run on the same
	 * thread to close the same number of sections in reverse order.
	 */
	public static void beginTraceTree(TraceSection mTraceSection){
		if (isWrongThread(mTraceSection) || mTraceSection.parent == null) {
			Trace.beginSection(mTraceSection.rootName);
			beginTraceSection(mTraceSection);
			}
		else {
			beginTraceTree(mTraceSection.parent);
			beginTraceSection(mTraceSection);
			}
	}
	
	/**
	 * Closes this section, then its ancestors. The last level closes two, for its own section and
	 * the root name.
	 */
	public static void endTraceTree(TraceSection mTraceSection){
		if (isWrongThread(mTraceSection) || mTraceSection.parent == null) {
			Trace.endSection();
			Trace.endSection();
		}
		else {
			Trace.endSection();
			endTraceTree(mTraceSection.parent);
		}
	}
	
	public static Object lastItem(ArrayList arrayList){
		// An empty list is reported and gives null.
		if (arrayList.isEmpty()) {
			ErrorHelper.emptyListError();
			return null;
		}
		return arrayList.get(arrayList.size() - 1);
	}
	
	/**
	 * The overlay flag picks 2032 from API 22 on. Otherwise 2038 is used from API 26, and 2010
	 * below that.
	 */
	public static int getSupportedVersionCode() {
		boolean firstOfficial = ConnectivityRegistry.useAccessibilityOverlay;
		int version = 2010;
		if (firstOfficial && isApiLevelAtLeast(22)) {
			version = 2032;
		} else if (isApiLevelAtLeast(26)) {
			version = 2038;
		}
		return version;
	}
	
	public static BitmapDrawable loadBitmapDrawable(Context context, File file) {
		try {
			// An undecodable file yields a drawable with a null bitmap. Only a missing file or
			// running out of memory returns null.
			Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
			return new BitmapDrawable(context.getResources(), bitmap);
		}
		catch(FileNotFoundException|IllegalStateException|OutOfMemoryError notLoaded) {
			notLoaded.printStackTrace();
			return null;
		}
	}
	
	public static Typeface adjustTypefaceWeight(Configuration conf, Typeface tf) {
		// MAX_VALUE marks an undefined adjustment. Weight 400 with +300 yields 700, kept within
		// 1..1000. Null means there is nothing to adjust.
		if (Build.VERSION.SDK_INT >= 31 && conf.fontWeightAdjustment != Integer.MAX_VALUE && conf.fontWeightAdjustment != 0 && tf != null) {
			int weight = tf.getWeight();
			return Typeface.create(tf, RangeUtils.clamp(conf.fontWeightAdjustment + weight, 1, 1000), tf.isItalic());
		}
		return null;
	}
	
	/**
	 * Replays parsed segments onto path. fl carries state between segments: current point [0,1],
	 * last control point [2,3] and start of the current subpath [4,5]. It starts at zero, so a
	 * leading relative 'm' is taken from the origin.
	 */
	public static void drawSvgPath(PathSegment[] segments, Path path){
		float[] fl = new float[6];
		char previousCmd = 'm';
		for (PathSegment segment : segments) {
			char cmd = segment.type;
			float[] floatArray = segment.params;
			float cmdX = fl[0];
			float cmdY = fl[1];
			float prevCmdX = fl[2];
			float prevCmdY = fl[3];
			float moveX = fl[4];
			float moveY = fl[5];
			int incrementValue;
			switch (cmd) {
				case 'A':
				case 'a':
					incrementValue = 7;
					break;
				case 'C':
				case 'c':
					incrementValue = 6;
					break;
				case 'H':
				case 'V':
				case 'h':
				case 'v':
					incrementValue = 1;
					break;
				case 'Q':
				case 'S':
				case 'q':
				case 's':
					incrementValue = 4;
					break;
				case 'Z':
				case 'z':
					path.close();
					// Closing returns the current point to the subpath start, so later relative
					// commands continue from there. The case falls through only to pick an
					// increment, since z carries no parameters.
					path.moveTo(moveX, moveY);
					cmdX = moveX;
					prevCmdX = cmdX;
					cmdY = moveY;
					prevCmdY = cmdY;
					// falls through
				default:
					incrementValue = 2;
					break;
			}
			// Parameters may repeat within one segment, and incrementValue is how many are
			// consumed per repetition. "L1 1 2 2" draws two lines. A count that is not a multiple
			// of it reads past the array end.
			int i = 0;
			while (i < floatArray.length) {
				float x;
				float y;
				switch (cmd) {
					case 'A':
						// Arc parameters are read as rx, ry, rotation, large-arc flag and sweep
						// flag, then the end point. Any nonzero flag counts as true.
						PathSegment.drawArc(path, cmdX, cmdY, floatArray[i + 5], floatArray[i + 6], floatArray[i], floatArray[i + 1], floatArray[i + 2], floatArray[i + 3] != 0.0F, floatArray[i + 4] != 0.0F);
						x = floatArray[i + 5];
						y = floatArray[i + 6];
						prevCmdX = x;
						prevCmdY = y;
						break;
					case 'C':
						path.cubicTo(floatArray[i], floatArray[i + 1], floatArray[i + 2], floatArray[i + 3], floatArray[i + 4], floatArray[i + 5]);
						x = floatArray[i + 4];
						y = floatArray[i + 5];
						prevCmdX = floatArray[i + 2];
						prevCmdY = floatArray[i + 3];
						break;
					case 'H':
						y = cmdY;
						path.lineTo(floatArray[i], y);
						x = floatArray[i];
						break;
					case 'Q':
						path.quadTo(floatArray[i], floatArray[i + 1], floatArray[i + 2], floatArray[i + 3]);
						prevCmdX = floatArray[i];
						prevCmdY = floatArray[i + 1];
						x = floatArray[i + 2];
						y = floatArray[i + 3];
						break;
					case 'V':
						x = cmdX;
						path.lineTo(x, floatArray[i]);
						y = floatArray[i];
						break;
					case 'a': {
						float endX = floatArray[i + 5] + cmdX;
						float endY = floatArray[i + 6] + cmdY;
						PathSegment.drawArc(path, cmdX, cmdY, endX, endY, floatArray[i], floatArray[i + 1], floatArray[i + 2], floatArray[i + 3] != 0.0F, floatArray[i + 4] != 0.0F);
						x = cmdX + floatArray[i + 5];
						y = cmdY + floatArray[i + 6];
						prevCmdX = x;
						prevCmdY = y;
						break;
					}
					case 'c':
						path.rCubicTo(floatArray[i], floatArray[i + 1], floatArray[i + 2], floatArray[i + 3], floatArray[i + 4], floatArray[i + 5]);
						prevCmdX = floatArray[i + 2] + cmdX;
						prevCmdY = floatArray[i + 3] + cmdY;
						cmdX += floatArray[i + 4];
						cmdY += floatArray[i + 5];
						x = cmdX;
						y = cmdY;
						break;
					case 'h':
						path.rLineTo(floatArray[i], 0.0F);
						cmdX += floatArray[i];
						x = cmdX;
						y = cmdY;
						break;
					case 'q':
						path.rQuadTo(floatArray[i], floatArray[i + 1], floatArray[i + 2], floatArray[i + 3]);
						prevCmdX = floatArray[i] + cmdX;
						prevCmdY = floatArray[i + 1] + cmdY;
						cmdX += floatArray[i + 2];
						cmdY += floatArray[i + 3];
						x = cmdX;
						y = cmdY;
						break;
					case 'v':
						path.rLineTo(0.0F, floatArray[i]);
						cmdY += floatArray[i];
						x = cmdX;
						y = cmdY;
						break;
					case 'L':
						path.lineTo(floatArray[i], floatArray[i + 1]);
						x = floatArray[i];
						y = floatArray[i + 1];
						break;
					case 'M':
						x = floatArray[i];
						y = floatArray[i + 1];
						// Only the first pair of an M or m moves and starts a subpath. Later pairs
						// in the same segment draw lines.
						if (i > 0) {
							path.lineTo(x, y);
						} else {
							path.moveTo(x, y);
							moveX = x;
							moveY = y;
						}
						break;
					case 'S':
						// Reflect the previous control point for a smooth curve.
						if (previousCmd == 'c' || previousCmd == 's' || previousCmd == 'C' || previousCmd == 'S') {
							// Reflect the last control point through the current point, but only
							// after a cubic. Current (10,10) with control (6,8) gives (14,12).
							// After any other command the control is the current point itself.
							cmdX = cmdX * 2.0F - prevCmdX;
							cmdY = cmdY * 2.0F - prevCmdY;
						}
						path.cubicTo(cmdX, cmdY, floatArray[i], floatArray[i + 1], floatArray[i + 2], floatArray[i + 3]);
						prevCmdX = floatArray[i];
						prevCmdY = floatArray[i + 1];
						x = floatArray[i + 2];
						y = floatArray[i + 3];
						break;
					case 'T':
						if (previousCmd == 'q' || previousCmd == 't' || previousCmd == 'Q' || previousCmd == 'T') {
							cmdX = cmdX * 2.0F - prevCmdX;
							cmdY = cmdY * 2.0F - prevCmdY;
						}
						path.quadTo(cmdX, cmdY, floatArray[i], floatArray[i + 1]);
						x = floatArray[i];
						y = floatArray[i + 1];
						prevCmdX = cmdX;
						prevCmdY = cmdY;
						break;
					case 'l':
						path.rLineTo(floatArray[i], floatArray[i + 1]);
						cmdX += floatArray[i];
						cmdY += floatArray[i + 1];
						x = cmdX;
						y = cmdY;
						break;
					case 'm':
						cmdX += floatArray[i];
						cmdY += floatArray[i + 1];
						if (i > 0) {
							path.rLineTo(floatArray[i], floatArray[i + 1]);
						} else {
							path.rMoveTo(floatArray[i], floatArray[i + 1]);
							moveX = cmdX;
							moveY = cmdY;
						}
						x = cmdX;
						y = cmdY;
						break;
					case 's': {
						float ctrlX;
						float ctrlY;
						if (previousCmd == 'c' || previousCmd == 's' || previousCmd == 'C' || previousCmd == 'S') {
							// The relative form needs the reflection as an offset from the current
							// point. With the same numbers that is (4,2), and it is (0,0) when
							// nothing is reflected.
							ctrlX = cmdX - prevCmdX;
							ctrlY = cmdY - prevCmdY;
						} else {
							ctrlX = 0.0F;
							ctrlY = 0.0F;
						}
						path.rCubicTo(ctrlX, ctrlY, floatArray[i], floatArray[i + 1], floatArray[i + 2], floatArray[i + 3]);
						prevCmdX = floatArray[i] + cmdX;
						prevCmdY = floatArray[i + 1] + cmdY;
						cmdX += floatArray[i + 2];
						cmdY += floatArray[i + 3];
						x = cmdX;
						y = cmdY;
						break;
					}
					case 't': {
						float ctrlX;
						float ctrlY;
						if (previousCmd == 'q' || previousCmd == 't' || previousCmd == 'Q' || previousCmd == 'T') {
							ctrlX = cmdX - prevCmdX;
							ctrlY = cmdY - prevCmdY;
						} else {
							ctrlX = 0.0F;
							ctrlY = 0.0F;
						}
						path.rQuadTo(ctrlX, ctrlY, floatArray[i], floatArray[i + 1]);
						prevCmdY = ctrlY + cmdY;
						x = cmdX + floatArray[i];
						cmdY += floatArray[i + 1];
						prevCmdX = ctrlX + cmdX;
						y = cmdY;
						break;
					}
					// Unknown letters draw nothing and keep the current point.
					default:
						x = cmdX;
						y = cmdY;
						break;
				}
				i += incrementValue;
				cmdX = x;
				cmdY = y;
				previousCmd = cmd;
			}
			fl[0] = cmdX;
			fl[1] = cmdY;
			fl[2] = prevCmdX;
			fl[3] = prevCmdY;
			fl[4] = moveX;
			fl[5] = moveY;
			previousCmd = segment.type;
		}
	}
	
	/**
	 * Splits at every ASCII letter except e/E, so each substring begins with its command. Returns
	 * null if any number fails to parse.
	 */
	public static PathSegment [] parseSvgPath(String paramString) {
		ArrayList<PathSegment> arrayList = new ArrayList<>();
		int k = 0;
		int m;
		for (m = 1; m < paramString.length(); m++) {
			// Advance to the next command letter; 'e'/'E' belong to exponents.
			for (; m < paramString.length(); m++) {
				char n = paramString.charAt(m);
				// The products are at most zero only for 'A'..'Z' (65..90) or 'a'..'z' (97..122).
				if (((n - 90) * (n - 65) <= 0 || (n - 122) * (n - 97) <= 0) && n != 'e' && n != 'E') {
					break;
				}
			}
			String str2 = paramString.substring(k, m).trim();
			if (!str2.isEmpty()) {
				float[] arrayOfFloat2;
				if (str2.charAt(0) != 'z' && str2.charAt(0) != 'Z') {
					try {
						// The string length bounds the count of numbers. copyFloatArray trims the
						// buffer to the i1 values found.
						float[] arrayOfFloat = new float[str2.length()];
						int i2 = str2.length();
						int i1 = 0;
						int j1 = 1;
						while (j1 < i2) {
							boolean prevWasExponent = false;
							boolean seenDot = false;
							boolean endOfNumber = false;
							boolean startsNext = false;
							int n;
							for (n = j1; n < str2.length(); n++) {
								char c = str2.charAt(n);
								if (c == ' ') {
									prevWasExponent = false;
									endOfNumber = true;
								} else if (c == 'E' || c == 'e') {
									prevWasExponent = true;
								} else {
									switch (c) {
										case ',':
											prevWasExponent = false;
											endOfNumber = true;
											break;
										case '-':
											// A minus sign ends the current number unless it opens
											// the token or follows an exponent, and it begins the
											// next number. A second '.' does the same.
											// "M10-20.5.5" yields 10, -20.5 and 0.5.
											if (n != j1 && !prevWasExponent) {
												endOfNumber = true;
												startsNext = true;
											}
											prevWasExponent = false;
											break;
										case '.':
											if (!seenDot) {
												seenDot = true;
											} else {
												endOfNumber = true;
												startsNext = true;
											}
											prevWasExponent = false;
											break;
										default:
											prevWasExponent = false;
											break;
									}
								}
								if (endOfNumber) {
									break;
								}
							}
							if (j1 < n) {
								arrayOfFloat[i1] = Float.parseFloat(str2.substring(j1, n));
								i1++;
							}
							if (startsNext) {
								j1 = n;
							} else {
								j1 = n + 1;
							}
						}
						arrayOfFloat2 = copyFloatArray(arrayOfFloat, i1);
					} catch (NumberFormatException sVGParseException) {
						ErrorHelper.parseError(Prefs.join("error in parsing \"", str2, "\""),
								sVGParseException);
						return null;
					}
				} else {
					arrayOfFloat2 = new float[0];
				}
				char c1 = str2.charAt(0);
				arrayList.add(new PathSegment(c1, arrayOfFloat2));
			}
			k = m;
		}
		// The loop's m++ steps past a command letter that is the very last character, such as a
		// final "z". It is added here with no parameters.
		if (m - k == 1 && k < paramString.length()) {
			char c = paramString.charAt(k);
			float[] arrayOfFloat2 = new float[0];
			arrayList.add(new PathSegment(c, arrayOfFloat2));
		}
		return arrayList.toArray(new PathSegment[0]);
	}
	
	/**
	 * Returns the directory path, not the file path, and returns it even when writing failed.
	 */
	public static String saveBitmapPng(Bitmap bitmap, Context context, String fileName) {
		FileOutputStream fos = null;
		File f, cw1;
		String imagePath = null;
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
		imagePath = cw1.getAbsolutePath();
		return imagePath;
	}
	
	public static void dispatchMediaKey(Context context, int key) {
		Intent musicPlayerIntent;
		String action;
		SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(context);
		// Preference value 2 sends the command as a broadcast to one player package. Unsupported
		// keys are then dropped. Otherwise only a key-down event goes to the audio manager.
		if (sh.getInt("key_music_player", 0) == 2) {
			musicPlayerIntent = new Intent();
			// 126 and 127 both map to PLAY and differ only in the paused extra. 87 maps to NEXT
			// and 88 to PREVIOUS.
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
			KeyEvent k = new KeyEvent(0, key);
			m.dispatchMediaKeyEvent(k);
		}
	}
}
