/*
 * Rebuilds the row of notification icons from scratch whenever the set of notification views
 * changes. Layout transitions are switched off while the row and its map from package to position
 * are cleared and refilled, then a fresh transition is installed. Views are visited in map order.
 * Only the first notification of each package yields an icon, loaded from that package's own
 * resources and added at the position recorded in the map.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.app.Notification;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;

import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;
import com.evrelix.miui.StatusBar.NotificationIcons;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NotificationIconsUpdater implements NotificationChangeListener {
    public final NotificationIcons icons;

    public NotificationIconsUpdater(NotificationIcons icons) {
        this.icons = icons;
    }

    @Override
    public final void onItemsChanged(LinkedHashMap cardViewsMap) {
        int i = 0;
        NotificationIcons icons = this.icons;
        // Disabling the transition keeps the removal and re-adding of every child from animating.
        icons.setLayoutTransition((LayoutTransition)null);
        HashMap mIconsMap = icons.iconMap;
        mIconsMap.clear();
        icons.removeAllViews();
        Iterator<Map.Entry<String, NotificationView>> cardViewsIter = cardViewsMap.entrySet().iterator();
        while (cardViewsIter.hasNext()) {
            Map.Entry<String, NotificationView> cardViewEntry = cardViewsIter.next();
            NotificationView cardView = cardViewEntry.getValue();
            StatusBarNotification sbNotify = cardView.getStatusBarNotification();
            // Cards without a notification are skipped and take no position.
            if (sbNotify == null) continue;
            Notification notification = sbNotify.getNotification();
            if (notification == null) continue;
            String packageName = sbNotify.getPackageName();
            if (packageName != null && !packageName.isEmpty()) {
                PackageManager packageManager = icons.pm;
                boolean packageInList = mIconsMap.containsKey(packageName);
                // A package already in the map is skipped. Three notifications from one package
                // therefore give one icon, at the position the first one got.
                if (packageInList == false) {
                    Integer value = Integer.valueOf(i);
                    // The package is recorded before its drawable loads, so a package whose icon
                    // cannot be resolved stays marked and its later notifications are not tried.
                    mIconsMap.put(packageName, value);
                    int smallIconRes = notification.icon;
                    try {
                        Resources resourcesForApp = packageManager.getResourcesForApplication(packageName);
                        Drawable smallIcon = null;
                        try {
                            // The legacy icon resource id is tried first, in the package's own
                            // resources.
                            smallIcon = resourcesForApp.getDrawable(smallIconRes);
                        } catch (Resources.NotFoundException | IllegalStateException ex) {
                            ErrorLogger.log(ex);
                            try {
                                // getResId throws IllegalStateException for an Icon that is not
                                // resource-based, which the catch below covers. A notification
                                // with no small icon gets no view.
                                Icon appNotificationIcon = notification.getSmallIcon();
                                if (appNotificationIcon == null) {
                                    continue;
                                }
                                smallIcon = resourcesForApp.getDrawable(appNotificationIcon.getResId());
                            } catch (Resources.NotFoundException | IllegalStateException ex2) {
                                ErrorLogger.log(ex2);
                                // If both lookups fail, the icon is still added with a null
                                // drawable.
                                smallIcon = null;
                            }
                        }
                        StatusBarIcon statusBarIcon = icons.getStatusBarIconTemplate();
                        statusBarIcon.setIconDrawable(icons.accentColor, smallIcon);
                        statusBarIcon.setSbIconParams((int)(float)(int)icons.iconSize);
                        // i advances only when a view is added, so child positions stay
                        // contiguous.
                        icons.addView(statusBarIcon, i++);
                    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                        // A package that cannot be resolved gets no icon, but its map entry
                        // remains.
                        nameNotFoundException.printStackTrace();
                    }
                }
            }
        }
        // A new transition is installed so that changes after this rebuild animate again.
        icons.setLayoutTransition(new LayoutTransition());
    }
}
