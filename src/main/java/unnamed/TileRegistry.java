package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import com.evrelix.miui.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds three untyped fields whose meaning depends on the constructor used: a key/value buffer
 * with entry count, a shader or color state list with default color, an image view with tint info,
 * or a context with a tile list. Each method casts the fields for one use only, so calling it on
 * an instance built for another use throws ClassCastException.
 */
public final class TileRegistry {

   /**
    * Set by the first getInstance call and returned unchanged afterwards.
    */
   public static TileRegistry INSTANCE;

   public Object target;
   public Object extra;
   public int mode;

   /**
    * Keys and values are interleaved, two slots per entry, and mode counts entries. For example,
    * capacity 4 gives an 8-slot array.
    */
   public TileRegistry(int initialCapacity) {
      target = new Object[initialCapacity * 2];
      mode = 0;
   }

   /**
    * loadGradient passes either a shader or a color state list, never both.
    */
   public TileRegistry(
         Shader shader,
         ColorStateList stateList,
         int defaultColor
   ) {
      this.target = shader;
      this.extra = stateList;
      this.mode = defaultColor;
   }

   public TileRegistry(
         int tintMode,
         String inflateException,
         ArrayList entries,
         ArrayList extraEntries
   ) {
      this.mode = tintMode;
      this.extra = inflateException;
      target = entries;
   }

   /**
    * extra starts unset; applyTint does nothing until tint info is stored there.
    */
   public TileRegistry(ImageView imageView) {
      mode = 0;
      target = imageView;
   }

   public TileRegistry(String s, int i, ResultHandler handler) {
      target = s;
      mode = i;
      extra = handler;
   }

   // -1 marks that no tile list has been built yet
   public TileRegistry(Context context) {
      mode = -1;
      target = context;
   }

   public TileRegistry() {}

   /**
    * The root tag must be <gradient>, which becomes a shader, or <selector>, which becomes a color
    * state list. Any other root tag, or a document with no element, throws XmlPullParserException.
    */
   public static TileRegistry loadGradient(
         Resources resources,
         int id,
         Resources.Theme theme
   ) throws IOException, XmlPullParserException {
      XmlResourceParser xmlResourceParser = resources.getXml(id);
      AttributeSet attributeSet = Xml.asAttributeSet(xmlResourceParser);
      int type2;
      // Skips the prolog and any text. END_DOCUMENT also ends the loop, so an empty file reaches
      // the "No start tag found" exception.
      do {
         type2 = xmlResourceParser.next();
      } while (type2 != XmlPullParser.START_TAG && type2 != XmlPullParser.END_DOCUMENT);
      if (type2 == XmlPullParser.START_TAG) {
         String tagName = xmlResourceParser.getName();
         switch (tagName) {
            case "gradient":
               String name = xmlResourceParser.getName();
               if (name.equals("gradient")) {
                  // The indices passed to typedArray below are positions in AttrIds.gradientAttrs,
                  // not attribute ids. Reordering that array breaks every lookup here.
                  TypedArray typedArray = ReflectionFactory.obtainAttributes(resources, theme, attributeSet, AttrIds.gradientAttrs);
                  float startX = 0.0f;
                  // Each attribute is read only when present in the android namespace. Absent ones
                  // keep 0.
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) {
                     startX = typedArray.getFloat(8, startX);
                  }
                  float startY = 0.0f;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) {
                     startY = typedArray.getFloat(9, startY);
                  }
                  float endX = 0.0f;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) {
                     endX = typedArray.getFloat(10, endX);
                  }
                  float endY = 0.0f;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
                     endY = typedArray.getFloat(11, endY);
                  }
                  float centerX = 0.0f;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) {
                     centerX = typedArray.getFloat(3, centerX);
                  }
                  float centerY = 0.0f;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) {
                     centerY = typedArray.getFloat(4, centerY);
                  }
                  int type = 0;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) {
                     type = typedArray.getInt(2, type);
                  }
                  int startColor = 0;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) {
                     startColor = typedArray.getColor(0, startColor);
                  }
                  // Decides between a three-color and a two-color gradient when no <item> children
                  // exist.
                  boolean centerColorSet = xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
                  int centerColor = 0;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null) {
                     centerColor = typedArray.getColor(7, centerColor);
                  }
                  int endColor = 0;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) {
                     endColor = typedArray.getColor(1, endColor);
                  }
                  int tileMode = 0;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) {
                     tileMode = typedArray.getInt(6, tileMode);
                  }
                  float gradientRadius = 0.0f;
                  if (xmlResourceParser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) {
                     gradientRadius = typedArray.getFloat(5, gradientRadius);
                  }
                  // Recycled before the child loop, which obtains its own typed array for each
                  // item.
                  typedArray.recycle();
                  // Children sit one level below <gradient>. The loop ends at the first end tag
                  // shallower than that, which is the closing </gradient>.
                  int depth = xmlResourceParser.getDepth() + 1;
                  ArrayList offsets = new ArrayList<>(20);
                  ArrayList colors = new ArrayList<>(20);
                  while (true) {
                     int next = xmlResourceParser.next();
                     if (next == XmlPullParser.END_DOCUMENT) {
                        break;
                     }

                     int depth2 = xmlResourceParser.getDepth();
                     if (depth2 < depth && next == XmlPullParser.END_TAG) {
                        break;
                     }

                     // Only direct children are considered. Deeper tags and children other than
                     // <item> are skipped.
                     if (next == XmlPullParser.START_TAG && depth2 <= depth) {
                        if (xmlResourceParser.getName().equals("item")) {
                           // attributeSet wraps the parser, so this reads the attributes of the
                           // current <item>.
                           TypedArray typedArray2 = ReflectionFactory
                                 .obtainAttributes(resources, theme, attributeSet, AttrIds.itemAttrs);
                           boolean hasValue = typedArray2.hasValue(0);
                           boolean hasValue2 = typedArray2.hasValue(1);
                           // Every item needs both a color (index 0) and an offset (index 1). A
                           // missing one aborts inflation.
                           if (!hasValue || !hasValue2) {
                              throw new XmlPullParserException(
                                    xmlResourceParser.getPositionDescription()
                                          + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                           }
                           int color = typedArray2.getColor(0, 0);
                           float fraction = typedArray2.getFloat(1, 0.0f);
                           typedArray2.recycle();
                           // Colors and offsets are appended together, so index i in both lists
                           // describes the same stop.
                           colors.add(color);
                           offsets.add(fraction);
                        }
                     }
                  }

                  // Explicit <item> stops take precedence. The start, center and end colors are
                  // used only when no item was found.
                  AppSettings gradientColors = colors.size() > 0
                     ? new AppSettings(colors, offsets)
                     : null;
                  if (gradientColors == null) {
                     if (centerColorSet) {
                        gradientColors = new AppSettings(startColor, centerColor, endColor);
                     } else {
                        gradientColors = new AppSettings(startColor, endColor);
                     }
                  }

                  Shader shader;
                  // A type of 1 is radial, 2 is sweep, and anything else, including an absent type
                  // (0), is linear.
                  if (type == 1) {
                     // An absent radius stays 0 and fails here.
                     if (gradientRadius <= 0.0f) {
                        throw new XmlPullParserException(
                              "<gradient> tag requires 'gradientRadius' attribute with radial type");
                     }

                     // A tileMode of 1 maps to REPEAT, 2 to MIRROR, and anything else to CLAMP.
                     shader = new RadialGradient(
                           centerX,
                           centerY,
                           gradientRadius,
                           (int[])gradientColors.colors,
                           (float[])gradientColors.offsets,
                           tileMode != 1
                              ? (tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR)
                              : Shader.TileMode.REPEAT
                     );
                  } else if (type != 2) {
                     shader = new LinearGradient(
                           startX,
                           startY,
                           endX,
                           endY,
                           (int[])gradientColors.colors,
                           (float[])gradientColors.offsets,
                           tileMode != 1
                              ? (tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR)
                              : Shader.TileMode.REPEAT
                     );
                  } else {
                     // Sweep gradients ignore tileMode and the start and end points.
                     shader = new SweepGradient(
                           centerX, centerY, (int[])gradientColors.colors, (float[])gradientColors.offsets
                     );
                  }

                  return new TileRegistry(shader, null, 0);
               }

               throw new XmlPullParserException(
                     xmlResourceParser.getPositionDescription()
                           + ": invalid gradient color tag "
                           + name
               );
            case "selector":
               // The default color is taken from the inflated list.
               ColorStateList colorStateList = ColorStateListInflater
                     .inflate(resources, xmlResourceParser, attributeSet, theme);
               return new TileRegistry(
                  null, colorStateList, colorStateList.getDefaultColor()
               );
            default:
               throw new XmlPullParserException(
                     xmlResourceParser.getPositionDescription()
                           + ": unsupported complex color tag "
                           + tagName
               );
         }

      }

      throw new XmlPullParserException("No start tag found");
   }

   /**
    * Stores the application context, so the singleton keeps no activity alive. The first caller's
    * context is used, and later ones are ignored.
    */
   public static TileRegistry getInstance(Context context) {
      TileRegistry shortcutExecutorV2 = INSTANCE;
      if (shortcutExecutorV2 == null) {
         INSTANCE = shortcutExecutorV2 = new TileRegistry(
               context.getApplicationContext()
         );
      }

      return shortcutExecutorV2;
   }

   /**
    * Reapplies the tint in extra using the view's current drawable state. Nothing happens if the
    * view has no drawable or no tint is set.
    */
   public void applyTint() {
      ImageView imageView = (ImageView)target;
      Drawable drawable = imageView.getDrawable();
      if (drawable != null) {
         DrawableHelper.fixDrawable(drawable);
      }

      if (drawable != null) {
         TintInfo c = (TintInfo)extra;
         if (c != null) {
            DrawableTinter.tintDrawable(drawable, c, imageView.getDrawableState());
         }
      }
   }

   /**
    * Builds the map from the first mode entries of the buffer. With force set, a duplicate
    * recorded in extra is thrown. The check repeats after create because this builder is passed to
    * it.
    */
   public ResponseCodeMap build(boolean force) {
      DuplicateEntry c;
      if (force) {
         DuplicateEntry c1 = (DuplicateEntry)extra;
         if (c1 != null) {
            throw c1.toException();
         }
      }

      ResponseCodeMap da = ResponseCodeMap.create(
         mode, (Object[])target, this
      );
      if (force) {
         c = (DuplicateEntry)extra;
         if (c != null) {
            throw c.toException();
         }
      }

      return da;
   }

   /**
    * Lists every installed quick settings tile service that is not in the stock tiles string, with
    * each one wrapped as a third-party TileBase2.
    */
   public LinkedList loadQsTiles(boolean cacheOverlayIcons) {
      // Reuse the cached list only if it was built with the same icon setting
      if (mode == -1
         || (mode != 0 || cacheOverlayIcons)
            && (mode != 1 || !cacheOverlayIcons)
         || (LinkedList)extra == null
         || ((LinkedList)extra).isEmpty()) {
         // Records which icon setting this list was built for, matching the reuse test above.
         if (cacheOverlayIcons) {
            mode = 1;
         } else {
            mode = 0;
         }

         LinkedList<TileBase2> list = new LinkedList<>();
         ArrayList arrayList = new ArrayList();
         PackageManager pkgManager = ((Context)target).getPackageManager();
         List<ResolveInfo> qsList = pkgManager.queryIntentServices(
               new Intent("android.service.quicksettings.action.QS_TILE"), 0
         );
         String stockList = ((Context)target).getString(R.string.quick_settings_tiles_stock);

         for (ResolveInfo info : qsList) {
            String pkg = info.serviceInfo.packageName;
            String name = info.serviceInfo.name;
            ComponentName tileComponent = new ComponentName(pkg, name);
            // This is a substring test against the flattened component name.
            if (!stockList.contains(tileComponent.flattenToString())) {
               CharSequence appName = info.serviceInfo
                     .applicationInfo
                     .loadLabel(pkgManager);
               int appIcon = TileDefaults.iconSize;
               tileComponent.flattenToShortString();
               Iterator extraIterator = arrayList.iterator();
               if (extraIterator.hasNext()) {
                  throw CodeHelpers.unexpectedElement(extraIterator);
               }

               Drawable icon = info.serviceInfo.loadIcon(pkgManager);
               // Mutated so that later tinting does not alter the drawable shared with other users
               // of the same resource.
               icon.mutate();
               CharSequence tileName = info.serviceInfo.loadLabel(pkgManager);
               Intent prefs = new Intent(
                  "android.service.quicksettings.action.QS_TILE_PREFERENCES"
               );
               prefs.setPackage(tileComponent.getPackageName());
               // Looks for a preferences activity in the tile's own package only.
               ResolveInfo resolve = ((Context)target)
                  .getPackageManager()
                  .resolveActivity(prefs, 0);
               if (resolve != null) {
                  prefs = new Intent(
                        "android.service.quicksettings.action.QS_TILE_PREFERENCES"
                     )
                     .setClassName(
                        resolve.activityInfo.packageName,
                        resolve.activityInfo.name
                     );
               } else {
                  prefs = null;
               }

               // When a preferences activity exists, the intent names the tile component.
               // Otherwise it falls back to the system app-details screen for the package.
               if (prefs != null) {
                  prefs.putExtra("android.intent.extra.COMPONENT_NAME", tileComponent);
                  prefs.putExtra("state", 2);
               } else {
                  prefs = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                     .setData(
                        Uri.fromParts("package", tileComponent.getPackageName(), null)
                     );
               }

               Context context = (Context)target;
               String tileComponentName = info.serviceInfo.name;
               // A missing service label is shown as "-".
               String string = tileName != null ? tileName.toString() : "-";
               String string2 = appName.toString();
               String settingName = CodeHelpers.concat("$BQS_3P_TILE$", tileComponentName);
               TileBase2 baseQsTile = new TileBase2();
               baseQsTile.view = null;
               baseQsTile.listener = null;
               baseQsTile.enabled = true;
               baseQsTile.clickable = true;
               baseQsTile.state = 0;
               baseQsTile.previousState = 0;
               baseQsTile.iconView = null;
               baseQsTile.labelView = null;
               baseQsTile.iconTint = 0;
               baseQsTile.labelTint = 0;
               baseQsTile.pressed = false;
               baseQsTile.context = context;
               baseQsTile.key = settingName;
               baseQsTile.iconResId = 0;
               baseQsTile.label = string;
               baseQsTile.icon = IconUtils.fromDrawable(icon);
               baseQsTile.cacheIcons = cacheOverlayIcons;
               // Runs after context, key, label and icon are assigned, so keep those assignments
               // above it.
               baseQsTile.initPrefs();
               TileSizes.initSizes(context);
               baseQsTile.thirdParty = true;
               baseQsTile.toggleIntent = null;
               baseQsTile.settingsIntent = prefs;
               baseQsTile.appName = string2;
               baseQsTile.packageName = pkg;
               baseQsTile.serviceName = tileComponentName;
               // Ask the tile shortcuts app to send the data for this tile
               if (tileComponentName.contains("com.example.tileshortcuts")) {
                  Intent i = new Intent("com.example.tileshortcuts.REQUEST_TILE")
                     .putExtra("com.example.tileshortcuts.TILE_EXTRA_COMPONENT_NAME", tileComponentName);
                  i.setComponent(
                     new ComponentName(
                        "com.example.tileshortcuts",
                        "com.example.tileshortcuts.managers.TileBroadcastManager"
                     )
                  );
                  context.sendBroadcast(i);
               }

               list.add(baseQsTile);
            }
         }

         return list;
      } else {
         return (LinkedList)extra;
      }
   }

   /**
    * True only for a color-state-list result with no shader whose colors vary by state.
    */
   public boolean hasStatefulTint() {
      return (Shader)target == null
         && (ColorStateList)extra != null
         && ((ColorStateList)extra).isStateful();
   }

   /**
    * Reads the src, tint and tint mode attributes for the view. A drawable already on the view
    * takes precedence over the src resource. Indices are positions in ImageAttrs.srcAttrs.
    */
   public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
      ImageView imageView = (ImageView)target;
      Context context = imageView.getContext();
      int[] iArr = ImageAttrs.srcAttrs;
      FeatureFlagHelper styled = FeatureFlagHelper.obtain(
         context, attrs, iArr, defStyleAttr
      );
      TypedArray typedArray = (TypedArray)styled.typedArray;
      ViewAttributes.saveAttributeData(
         imageView,
         imageView.getContext(),
         iArr,
         attrs,
         (TypedArray)styled.typedArray,
         defStyleAttr
      );

      try {
         Drawable drawable = imageView.getDrawable();
         if (drawable == null) {
            // A value of -1 means no src resource was given.
            int resourceId = typedArray.getResourceId(1, -1);
            if (resourceId != -1) {
               drawable = ReflectionFactory.getDrawable(imageView.getContext(), resourceId);
               if (drawable != null) {
                  imageView.setImageDrawable(drawable);
               }
            }
         }

         if (drawable != null) {
            DrawableHelper.fixDrawable(drawable);
         }

         if (typedArray.hasValue(2)) {
            imageView.setImageTintList(styled.getColorStateList(2));
         }

         if (typedArray.hasValue(3)) {
            imageView.setImageTintMode(
               DrawableHelper.parseTintMode(typedArray.getInt(3, -1), null)
            );
         }
      } finally {
         // Recycled in finally, so the typed array is returned even if a lookup throws.
         styled.recycle();
      }
   }

   /**
    * Appends one entry without checking for duplicate keys. A null key or value throws
    * NullPointerException and leaves mode unchanged, even if the buffer has already grown.
    */
   public void put(Object key, Object value) {
      // Slots needed once this entry is added. For example, with 3 entries the key goes to slot 6
      // and the value to slot 7, so 8 slots are needed.
      int i = (mode + 1) * 2;
      Object[] buf = (Object[])target;
      if (i > buf.length) {
         this.target = Arrays.copyOf(buf, CapacityUtils.expandedCapacity(buf.length, i));
      }

      if (key == null) {
         throw new NullPointerException("null key in entry: null=" + String.valueOf(value));
      } else if (value == null) {
         throw new NullPointerException("null value in entry: " + String.valueOf(key) + "=null");
      } else {
         buf = (Object[])target;
         i = mode;
         int n = i * 2;
         buf[n] = key;
         buf[n + 1] = value;
         mode = i + 1;
      }
   }

   /**
    * Grows the buffer once to fit all incoming entries, then adds each one through put, so the
    * null checks still apply. For example, 2 existing and 3 incoming entries need 10 slots.
    */
   public void putAll(ResponseCodeMap map) {
      Set entries = map.entrySet();
      int size = mode
            + ((EntrySetView)entries).size;
      size *= 2;
      Object[] buf = (Object[])target;
      if (size > buf.length) {
         this.target = Arrays.copyOf(buf, CapacityUtils.expandedCapacity(buf.length, size));
      }

      for (
            ArrayEntryIterator it = (ArrayEntryIterator)((EntrySetView)entries)
               .entryIterator() ;
            ((ArrayEntryIterator)it)
               .hasNext() ;

      ) {
         Map.Entry<Object, Object> next = (Map.Entry)((ArrayEntryIterator)it)
            .next();
         this.put(next.getKey(), next.getValue());
      }
   }

   /**
    * A resId of 0 clears the image. In both cases the tint is then reapplied to the new drawable.
    */
   public void setImageResource(int resId) {
      ImageView imageView = (ImageView)target;
      if (resId != 0) {
         Drawable drawable = ReflectionFactory.getDrawable(imageView.getContext(), resId);
         if (drawable != null) {
            DrawableHelper.fixDrawable(drawable);
         }

         imageView.setImageDrawable(drawable);
      } else {
         imageView.setImageDrawable(null);
      }

      applyTint();
   }
}
