/*
 * Calls VMRuntime.setHiddenApiExemptions through Class's own reflection methods, each looked up
 * and invoked by reflection, so that the app's later reflective calls into hidden framework APIs
 * are allowed. setExemptions reports success as a boolean and passes any failure to CrashReporter.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import sun.misc.Unsafe;

/**
 * Lifts the hidden API restrictions of Android 9+ for the app's reflection on StatusBarManager,
 * tethering, NFC and others: VMRuntime.setHiddenApiExemptions is looked up through Class's own
 * reflection methods, which the runtime lets the app call.
 */
public final class HiddenApiHelper {
    /**
     * Null when the field lookup fails, because loadUnsafe swallows the error; any reader must
     * handle null.
     */
    public static final Unsafe unsafe = loadUnsafe();

    private HiddenApiHelper() {
    }

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** True when the runtime took the exemptions. */
    public static boolean setExemptions(String[] exemptions) {
        try {
            // forName and getDeclaredMethod are called as Method objects here rather than
            // directly, so that the runtime treats these lookups as made by Class itself.
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntime = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            // A null for the varargs parameter types means getRuntime takes no parameters.
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntime, "getRuntime", null);
            // The Class[] is passed as one argument, so it becomes the parameter list: a single
            // String[] parameter.
            Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntime, "setHiddenApiExemptions", new Class[]{String[].class});
            // Wrapping exemptions in Object[] passes the whole array as one argument, instead of
            // spreading its strings across varargs.
            setExemptions.invoke(getRuntime.invoke(null), new Object[]{exemptions});
            return true;
        } catch (Throwable e) {
            CrashReporter.report(e);
            return false;
        }
    }
}
