/*
 * Compares the device manufacturer, lower-cased, against a fixed list of lower-case maker names; a
 * device reports a match only when the name is exactly equal.
 */
package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Whether the phone's maker is known to stop background apps (as listed on dontkillmyapp.com), so
 * that the app must be exempted from battery optimisation to keep its panel service running.
 */
public final class ResultHandler {

    public static final List<String> AGGRESSIVE_MAKERS = Arrays.asList(
            "xiaomi", "huawei", "honor", "samsung", "oneplus", "oppo", "vivo", "realme", "meizu",
            "asus", "lenovo", "sony", "nokia", "wiko", "tecno", "infinix");

    private ResultHandler() {
    }

    public static boolean needsBatteryOptimisation() {
        return AGGRESSIVE_MAKERS.contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT));
    }
}
