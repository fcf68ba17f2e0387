/*
 * Source-only annotation, dropped at compile time, holding a log tag key constant.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogTag {
   String logTagKey = "android_log_tag";
}
