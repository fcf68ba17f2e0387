/*
 * Declares operations for logging events, setting the user id and user properties, managing
 * conditional user properties, and reading the app id, app instance id, current screen, property
 * limits and a timestamp, so callers stay independent of any implementation.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface EventBridge {
    void clearConditionalUserProperty(String name);

    List getConditionalUserProperties(String scope, String name);

    String getCurrentScreenClass();

    String getCurrentScreenName();

    String getGmpAppId();

    int getMaxUserProperties(String scope);

    long getTimestamp();

    Map getUserProperties(String scope, String name, boolean filter);

    void logEvent(String scope, String name, Bundle params);

    void setConditionalUserProperty(Bundle properties);

    void setUserId(String userId);

    void setUserProperty(String scope, String name, Bundle params);

    String getAppInstanceId();
}
