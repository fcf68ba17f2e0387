/*
 * Loads an icon pack's Resources and resolves app icons from it. getAppIcon looks up the app's
 * launch component in the pack's appfilter, which is parsed once per IconPack instance. It falls
 * back to the app's own icon when there is no launch intent, no matching entry or no drawable of
 * that name. appFilter reads res/xml/appfilter if present, else assets/appfilter.xml, and turns
 * each item's "ComponentInfo{...}" value into a map key.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads the icon pack chosen in settings and looks up app icons in it: an app the pack covers gets
 * the pack's drawable, any other app its own icon.
 */
public final class IconPackParser {
    public final Context context;
    /**
     * Stored but never read by the methods here.
     */
    public final int kind;

    public IconPackParser(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * The installed pack of that package, or null for "" or a package that is not installed.
     */
    public IconPack loadIconPack(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return null;
        }
        try {
            // Only the pack's Resources are loaded here; the appfilter waits until an icon is
            // first looked up.
            return new IconPack(packageName, context.getPackageManager().getResourcesForApplication(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Drawable getAppIcon(String packageName, IconPack iconPack)
            throws PackageManager.NameNotFoundException, XmlPullParserException, IOException {
        PackageManager packageManager = context.getPackageManager();
        if (iconPack != null) {
            // Apps with no launch activity skip the pack and get their own icon.
            Intent launch = packageManager.getLaunchIntentForPackage(packageName);
            ComponentName component = launch != null ? launch.getComponent() : null;
            if (component != null) {
                // flattenToString gives "package/fully.qualified.Class", the same form that
                // appFilter stores, so the two match.
                String drawableName = appFilter(iconPack).get(component.flattenToString());
                if (drawableName != null) {
                    // getIdentifier returns 0 when the pack lists a drawable it does not contain,
                    // which leads to the fallback.
                    int id = iconPack.resources.getIdentifier(drawableName, "drawable", iconPack.packageName);
                    if (id != 0) {
                        return iconPack.resources.getDrawable(id, null);
                    }
                }
            }
        }
        // Throws NameNotFoundException if packageName itself is not installed.
        return packageManager.getApplicationIcon(packageName);
    }

    /**
     * The pack's appfilter, from res/xml/appfilter or else assets/appfilter.xml; keys are
     * "package/class".
     */
    public HashMap<String, String> appFilter(IconPack iconPack) throws XmlPullParserException, IOException {
        if (iconPack.appFilter != null) {
            return iconPack.appFilter;
        }
        HashMap<String, String> map = new HashMap<>();
        XmlPullParser parser;
        InputStream stream = null;
        // The compiled XML resource is preferred; the asset file is read only when no such
        // resource exists.
        int id = iconPack.resources.getIdentifier("appfilter", "xml", iconPack.packageName);
        if (id != 0) {
            parser = iconPack.resources.getXml(id);
        } else {
            try {
                stream = iconPack.resources.getAssets().open("appfilter.xml");
            } catch (IOException e) {
                // A pack with neither file gets an empty cached map, so every app falls back and
                // the asset is not tried again.
                iconPack.appFilter = map;
                return map;
            }
            parser = XmlPullParserFactory.newInstance().newPullParser();
            // The asset is read as UTF-8, whatever its XML header says.
            parser.setInput(stream, "utf-8");
        }
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only item tags are read; all other tags and their attributes are skipped.
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (component != null && drawable != null
                            && component.startsWith("ComponentInfo{") && component.endsWith("}")) {
                        // 14 is the length of "ComponentInfo{"; for example,
                        // "ComponentInfo{com.a/com.a.Main}" becomes "com.a/com.a.Main".
                        map.put(component.substring(14, component.length() - 1), drawable);
                    }
                }
            }
        } finally {
            // Only the asset stream is closed here; it is closed even when parsing throws.
            if (stream != null) {
                stream.close();
            }
        }
        // The map is cached only after a full parse; a parse error throws before this point, so
        // the next call tries again.
        iconPack.appFilter = map;
        return map;
    }
}
