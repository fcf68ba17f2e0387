/*
 * Drives one quick-settings toggle whose behavior is chosen by tileType: zero through thirteen
 * each pick a system feature, and every other value falls to the default hotspot branch.
 * onTileStartListening gets or lazily creates a shared controller for that feature, stores it in
 * controller, and registers a new listener that it stores in listener. onTileStopListening and
 * onTileRefresh cast both fields back to the matching types, so they depend on start having run
 * first. onTileClick either writes the setting directly and reports the outcome through a
 * background task, or hands the request to the accessibility service, a settings panel or the
 * controller. onTileLongClick opens the related settings screen for most types.
 */
package unnamed;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.R;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ToggleTile extends BaseQsTile {
   public static final int DEFAULT_FLAG = 0;
   /**
    * Holds the listener registered by onTileStartListening; its concrete type depends on tileType,
    * and onTileStopListening casts it back to that same type to unregister it.
    */
   public Object listener;
   /**
    * Holds the shared per-feature object obtained in onTileStartListening; most click, long-click,
    * refresh and stop cases cast it to the type matching tileType and call into it, so it must be
    * set before those run.
    */
   public Object controller;
   /**
    * Fixed at construction and switched on by every handler; values outside 0 to 13 take the
    * default hotspot branch.
    */
   public final int tileType;

   /**
    * Passes the label, icon, id, context and clickable flag to BaseQsTile and records tileType; no
    * controller or listener exists until onTileStartListening runs.
    */
   public ToggleTile(String label, int iconResId, int tileId, Context context, boolean clickable, int tileType) {
      super(label, iconResId, tileId, context, clickable);
      this.tileType = tileType;
   }

   /**
    * Unregisters the listener that addTileListener added, locking the manager's listener list in
    * the same way; the shared dataSaverInstance itself stays in place for the next start.
    */
   private void removeTileListener() {
      DisplayStateManager manager = (DisplayStateManager)this.controller;
      TileIconListener listener = (TileIconListener)this.listener;
      synchronized((CopyOnWriteArrayList)manager.listeners) {
         ((CopyOnWriteArrayList)manager.listeners).remove(listener);
      }
   }

   private void clearState() {}

   private void resetState() {}

   /**
    * Used for tileType 4: creates the shared dataSaverInstance on first use from the application
    * context rather than the tile's own, then registers a fresh TileIconListener on it.
    */
   private void addTileListener() {
      Context ctx = this.context;
      if(DisplayStateManager.dataSaverInstance == null) {
         DisplayStateManager.dataSaverInstance = new DisplayStateManager(ctx.getApplicationContext(), 12);
      }
      DisplayStateManager manager = DisplayStateManager.dataSaverInstance;
      this.controller = manager;
      TileIconListener listener = new TileIconListener(this);
      this.listener = listener;
      synchronized((CopyOnWriteArrayList)manager.listeners) {
         ((CopyOnWriteArrayList)manager.listeners).add(listener);
      }
      // Runs only after the listener is in the list, so the new listener is already registered
      // when this refresh happens.
      manager.refresh();
   }

   /**
    * When SdkLevelChecker.getSdkLevel returns 2, several cases write the system setting directly and
    * queue a background task with the outcome. Otherwise they ask MyAccessibilityService to click
    * the system Quick Settings tile whose label matches one of the given strings.
    */
   @Override
   public final void onTileClick() {
      switch(this.tileType) {
      case 0: {
         Context tileContext = this.context;
         if(SdkLevelChecker.getSdkLevel(tileContext) == 2) {
            // Continues only when checkAdbEnabledOrShowDialog returns true; otherwise the click
            // ends with nothing written and no task queued.
            if(AppUtils.checkAdbEnabledOrShowDialog(tileContext, prefs)) {
               TetheringTile tracker = (TetheringTile)this.controller;
               TileActionHandler handler = new TileActionHandler(this, 0);
               Context ctx = tracker.context;
               // Read before any write, so ToggleActionTask receives the state the tile was in
               // when clicked, not the new one.
               boolean isAirplaneOn = TetheringTile.isAirplaneModeOn(ctx);
               // Starts true and is cleared only when canChangeSettings is false or putInt throws.
               boolean changed = true;
               if(AdbStatus.canChangeSettings(ctx)) {
                  // The new value is the inverse of the current airplane mode. The broadcast
                  // carries the same value as a boolean and is sent only after the write; if
                  // sending it is refused, the toggle still counts, as the setting is written.
                  int newState = isAirplaneOn ? 0 : 1;
                  try {
                     Settings.Global.putInt(ctx.getContentResolver(), "airplane_mode_on", newState);
                     Intent stateChange = new Intent("android.intent.action.AIRPLANE_MODE");
                     stateChange.putExtra("state", newState != 0);
                     try {
                        ctx.sendBroadcast(stateChange);
                     } catch (SecurityException e) {
                        e.printStackTrace();
                     }
                  } catch (SecurityException e) {
                     e.printStackTrace();
                     changed = false;
                  } catch (Exception e) {
                     CrashReporter.report(e);
                     changed = false;
                  }
               } else {
                  changed = false;
               }
               // Queued whether or not the write went through, so the handler built for this tile
               // is told the outcome in both cases.
               AsyncTask.execute(new ToggleActionTask(isAirplaneOn, handler, changed, 0));
            }
         } else {
            // Passes the localized airplane-mode label as the text to match, a TileAction bound to
            // this tile, and the key AIRPLANE_MODE.
            MyAccessibilityService.instance.openPanel(new String[]{tileContext.getString(R.string.tile_label_airplane_mode)},
                  new TileAction(6, this), "AIRPLANE_MODE");
         }
         return;
      }
      case 1: {
         Context context = this.context;
         if(SdkLevelChecker.getSdkLevel(context) == 2) {
            if(AppUtils.checkAdbEnabledOrShowDialog(context, prefs)) {
               BatteryMonitor manager = (BatteryMonitor)this.controller;
               TileActionHandler action = new TileActionHandler(this, 1);
               // The current power-save state is read first; the write stores its inverse in the
               // low_power global setting, so an active saver writes 0.
               boolean isActive = manager.isPowerSaveMode();
               Context ctx = (Context)manager.resource;
               // Unlike the airplane case, changed starts false and becomes true only after putInt
               // returns, so a failed canChangeSettings check also reports false.
               boolean changed = false;
               if(AdbStatus.canChangeSettings(ctx)) {
                  try {
                     Settings.Global.putInt(ctx.getContentResolver(), "low_power", isActive ? 0 : 1);
                     changed = true;
                  } catch (Exception e) {
                     Log.i("miui-ify", "Couldn't turn on mobile data with Settings.Global.putInt");
                  }
               }
               AsyncTask.execute(new ToggleActionTask(isActive, action, changed, 1));
            }
         } else {
            MyAccessibilityService.instance.openPanel(new String[]{context.getString(R.string.tile_label_battery_saver)},
                  new TileAction(7, this), "BATTERY");
         }
         return;
      }
      case 2: {
         BitmapHolder monitor = (BitmapHolder)this.controller;
         BluetoothAdapter bAdapter = (BluetoothAdapter)monitor.adapter;
         // With no adapter there is nothing to toggle, so an InfoDialog is shown instead.
         if(bAdapter == null) {
            (new InfoDialog((Context)monitor.context, 1)).show();
         } else {
            boolean isEnabled;
            if(bAdapter != null) {
               int state = bAdapter.getState();
               // STATE_TURNING_ON or STATE_ON
               isEnabled = state == 11 || state == 12;
            } else {
               isEnabled = false;
            }

            // Because turning-on counts as enabled, a click while Bluetooth is still starting
            // requests it off.
            if(isEnabled) {
               monitor.setBluetoothEnabled(false);
            } else {
               monitor.setBluetoothEnabled(true);
            }
         }
         return;
      }
      case 3:
         // A click only opens the cast settings screen, the same action as a long click.
         AppUtils.launchActionSafely(((TetheringTile)this.controller).context, "android.settings.CAST_SETTINGS");
         return;
      case 4: {
         Context ctx = this.context;
         // On level 2 the data-saver manager handles the click itself, which is also what a long
         // click does for this type.
         if(SdkLevelChecker.getSdkLevel(ctx) == 2) {
            ((DisplayStateManager)this.controller).handleClick();
         } else {
            MyAccessibilityService.instance.openPanel(new String[]{ctx.getString(R.string.tile_label_data_saver)},
                  new TileAction(8, this), "DATA_SAVER");
         }
         return;
      }
      case 5: {
         FeatureFlagHelper dndHelper = (FeatureFlagHelper)this.controller;
         NotificationManager notificationManager = (NotificationManager)dndHelper.service;
         Context context = (Context)dndHelper.source;
         // Without privileged access, InfoDialog 9 is shown and the filter is left unchanged; the
         // ringer case uses the same check and dialog.
         if(!AdbStatus.isPrivilegedAccess(context)) {
            (new InfoDialog(context, 9)).show();
         } else {
            try {
               int interruptionFilter;
               try {
                  // Any failure reading the filter is treated as 1 (INTERRUPTION_FILTER_ALL), so
                  // the click then moves away from all.
                  interruptionFilter = ((NotificationManager)dndHelper.service).getCurrentInterruptionFilter();
               } catch (Exception e) {
                  e.printStackTrace();
                  interruptionFilter = 1;
               }

               // From API 29 the click only alternates between all (1) and priority (2): for
               // example none (3) or alarms (4) go back to all.
               if(Build.VERSION.SDK_INT >= 29) {
                  if(interruptionFilter == 1) {
                     notificationManager.setInterruptionFilter(2);
                     return;
                  }
                  notificationManager.setInterruptionFilter(1);
                  return;
               }

               // Cycle: all -> none -> alarms -> priority -> all
               if(interruptionFilter == 0) {
                  // 0 is INTERRUPTION_FILTER_UNKNOWN; it resets to all rather than joining the
                  // cycle.
                  notificationManager.setInterruptionFilter(1);
               } else if(interruptionFilter == 1) {
                  notificationManager.setInterruptionFilter(3);
               } else if(interruptionFilter == 2) {
                  notificationManager.setInterruptionFilter(1);
               } else if(interruptionFilter == 3) {
                  notificationManager.setInterruptionFilter(4);
               } else if(interruptionFilter == 4) {
                  notificationManager.setInterruptionFilter(2);
               }
            } catch (Exception e) {
               // Any failure from setInterruptionFilter is reported to CrashReporter and the click
               // ends without a change.
               CrashReporter.report(e);
            }
         }
         return;
      }
      case 6: {
         Context ctx = this.context;
         if(SdkLevelChecker.getSdkLevel(ctx) == 2) {
            if(AppUtils.checkAdbEnabledOrShowDialog(ctx, prefs)) {
               TetheringTile monitor = (TetheringTile)this.controller;
               TileActionHandler handler = new TileActionHandler(this, 2);
               Context monitorContext = monitor.context;
               int locationMode;
               try {
                  // location_mode holds the platform LOCATION_MODE constants; a missing setting is
                  // treated as 0 (off).
                  locationMode = Settings.Secure.getInt(monitorContext.getContentResolver(), "location_mode");
               } catch (Settings.SettingNotFoundException e) {
                  CrashReporter.report(e);
                  locationMode = 0;
               }

               int newMode;
               // Steps 0, 1, 2, 3 and back, so 3 (high accuracy) or any unexpected value wraps to
               // 0, while 1 becomes 2.
               if(locationMode == 0) {
                  newMode = 1;
               } else if(locationMode == 1) {
                  newMode = 2;
               } else if(locationMode == 2) {
                  newMode = 3;
               } else {
                  newMode = 0;
               }

               boolean changed = false;
               if(AdbStatus.canChangeSettings(monitorContext)) {
                  try {
                     Settings.Secure.putInt(monitorContext.getContentResolver(), "location_mode", newMode);
                     changed = true;
                  } catch (Exception e) {
                     CrashReporter.report(e);
                  }
               }

               // LocationModeTask gets the target mode, not the old one, together with whether the
               // write went through.
               AsyncTask.execute(new LocationModeTask(newMode, handler, changed));
            }
         } else {
            MyAccessibilityService.instance.openPanel(new String[]{ctx.getString(R.string.tile_label_location)},
                  new TileAction(9, this), "LOCATION");
         }
         return;
      }
      case 7: {
         Context ctx = this.context;
         if(SdkLevelChecker.getSdkLevel(ctx) == 2) {
            if(AppUtils.checkAdbEnabledOrShowDialog(ctx, prefs)) {
               FeatureFlagHelper nfcHelper = (FeatureFlagHelper)this.controller;
               TileActionHandler handler = new TileActionHandler(this, 3);
               NfcAdapter nfcAdapter = (NfcAdapter)nfcHelper.service;
               // The current NFC state picks which method is looked up: enabled leads to disable,
               // disabled to enable.
               boolean isEnabled = nfcHelper.isNfcEnabled();
               boolean toggled = false;
               if(AdbStatus.canChangeSettings((Context)nfcHelper.source)) {
                  if(nfcAdapter != null) {
                     try {
                        // NfcAdapter.enable()/disable() are hidden, so call them reflectively
                        Method m = Class.forName(nfcAdapter.getClass().getName())
                              .getDeclaredMethod(!isEnabled ? "enable" : "disable");
                        m.setAccessible(true);
                        // The method's Boolean result becomes toggled; a null return would throw
                        // NullPointerException here, which the catch handles like the reflection
                        // failures.
                        toggled = ((Boolean)m.invoke(nfcAdapter)).booleanValue();
                     } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
                        e.printStackTrace();
                     }
                  }

                  // A successful toggle ends the click without queuing NfcToggleTask; the task
                  // runs only when settings cannot be changed, the adapter is null, or the call
                  // fails or returns false.
                  if(toggled) {
                     return;
                  }
               }

               AsyncTask.execute(new NfcToggleTask(isEnabled, handler, toggled));
            }
         } else {
            MyAccessibilityService.instance.openPanel(new String[]{ctx.getString(R.string.tile_label_nfc)},
                  new TileAction(2, this), "NFC");
         }
         return;
      }
      case 8: {
         Context ctx = this.context;
         String carrierName = "";
         if(SdkLevelChecker.getSdkLevel(ctx) == 2) {
            if(AppUtils.checkAdbEnabledOrShowDialog(ctx, prefs)) {
               TelephonyMonitor monitor = (TelephonyMonitor)this.controller;
               TileActionHandler action = new TileActionHandler(this, 4);
               boolean isActive = monitor.isMobileDataEnabled();
               // The plain key and five indexed variants all receive the same value.
               String[] dataFields = new String[]{"mobile_data", "mobile_data0", "mobile_data1", "mobile_data2", "mobile_data3", "mobile_data4"};
               Context monitorContext = monitor.context;
               boolean changed = false;
               if(AdbStatus.canChangeSettings(monitorContext)) {
                  // Each pass overwrites changed with that field's outcome, so the value after the
                  // loop is the one from mobile_data4.
                  changed = false;
                  for(int i = 0; i < 6; i++) {
                     String field = dataFields[i];
                     if(!field.equals("")) {
                        try {
                           // isActive is the pre-click state, so every key gets its inverse:
                           // enabled data writes 0.
                           Settings.Global.putInt(monitorContext.getContentResolver(), field, isActive ? 0 : 1);
                           changed = true;
                           continue;
                        } catch (Exception e) {
                           CrashReporter.report(e);
                        }
                     }
                     changed = false;
                  }
               }

               // MobileDataToggleTask receives the field list along with the old state and the
               // outcome.
               AsyncTask.execute(new MobileDataToggleTask(isActive, dataFields, changed, action));
               // new Handler() binds to the calling thread's Looper, so this path needs a thread
               // that has one, such as the main thread; DelayedAction 16 on the monitor then runs
               // 500 ms later.
               new Handler().postDelayed(new DelayedAction(16, monitor), 500L);
            }
         } else if(VersionUtil.isAtLeast(31)) {
            AppUtils.launchActionSafely(ctx, "android.settings.panel.action.INTERNET_CONNECTIVITY");
         } else {
            MyAccessibilityService service = MyAccessibilityService.instance;
            TelephonyMonitor current = TelephonyMonitor.instance;
            PreferenceManager.getDefaultSharedPreferences(ctx);
            TelephonyMonitor monitor = TelephonyMonitor.getInstance(ctx);
            String label = ctx.getString(R.string.tile_label_mobile_data);
            TelephonyManager telephonyManager = monitor.telephonyManager;
            String networkOperatorName = telephonyManager.getNetworkOperatorName();
            // getSimCarrierIdName exists only from API 28; below that, or when it returns null,
            // carrierName stays as initialized.
            if(Build.VERSION.SDK_INT >= 28) {
               CharSequence simCarrierIdName = telephonyManager.getSimCarrierIdName();
               if(simCarrierIdName != null) {
                  carrierName = simCarrierIdName.toString();
               }
            }

            // Any of these strings may match the text the system tile shows: the app's own
            // mobile-data label, the network operator, the carrier id name and the SIM operator.
            String[] labels = new String[]{label, networkOperatorName, carrierName, telephonyManager.getSimOperatorName()};
            String language = ctx.getResources().getConfiguration().locale.getLanguage();
            int languageIndex;
            // Only Italian, Dutch and Turkish add extra labels; every other language keeps the
            // four entries.
            switch(language) {
            case "it":
               languageIndex = 0;
               break;
            case "nl":
               languageIndex = 1;
               break;
            case "tr":
               languageIndex = 2;
               break;
            default:
               languageIndex = -1;
               break;
            }

            // Extra tile labels used by some translations of the system UI
            String[] localizedLabels;
            switch(languageIndex) {
            case 0:
               localizedLabels = new String[]{"Conn dati", "Conn. dati"};
               break;
            case 1:
               localizedLabels = new String[]{"Mobiele gegevens"};
               break;
            case 2:
               localizedLabels = new String[]{"Mobil veri"};
               break;
            default:
               localizedLabels = null;
               break;
            }

            if(localizedLabels != null) {
               int length = localizedLabels.length;
               // Builds a String array of 4 + length and copies both parts in; Italian, with two
               // extra labels, gives six entries.
               String[] result = (String[])Array.newInstance(labels.getClass().getComponentType(), 4 + length);
               System.arraycopy(labels, 0, result, 0, 4);
               System.arraycopy(localizedLabels, 0, result, 4, length);
               labels = result;
            }

            service.openPanel(labels, new TileAction(3, this), "NETWORK");
         }
         return;
      }
      case 9: {
         DisplayStateManager rotationController = (DisplayStateManager)this.controller;
         Context ctx = (Context)rotationController.context;
         WindowManager windowManager = (WindowManager)rotationController.windowManager;
         // Writing system settings needs the WRITE_SETTINGS grant that Settings.System.canWrite
         // reports; without it InfoDialog 14 is shown.
         if(!Settings.System.canWrite(ctx)) {
            (new InfoDialog(ctx, 14)).show();
         } else {
            int rotationState;
            // Auto-rotate on yields state 0, which locks rotation; auto-rotate off yields 1 or 2
            // depending on whether the display rotation is 1 (ROTATION_90).
            if(AppUtils.getSystemSettingInt((Context)rotationController.context, "accelerometer_rotation") == 1) {
               rotationState = 0;
            } else {
               int rotation;
               try {
                  rotation = windowManager.getDefaultDisplay().getRotation();
               } catch (Exception e) {
                  e.printStackTrace();
                  rotation = 0;
               }

               if(rotation != 1) {
                  rotationState = 1;
               } else {
                  rotationState = 2;
               }
            }

            // States 1 and 2 both write accelerometer_rotation 1, turning auto-rotate back on.
            if(rotationState != 0) {
               if(rotationState == 1 || rotationState == 2) {
                  AppUtils.putSystemSettingInt(1, ctx, "accelerometer_rotation");
               }
            } else {
               // Lock rotation to the current orientation
               AppUtils.putSystemSettingInt(0, ctx, "accelerometer_rotation");
               // For example, a display at ROTATION_90 stores user_rotation 1, and a failed read
               // stores 0.
               int userRotation = 0;
               try {
                  userRotation = windowManager.getDefaultDisplay().getRotation();
               } catch (Exception e) {
                  e.printStackTrace();
               }

               AppUtils.putSystemSettingInt(userRotation, ctx, "user_rotation");
            }
         }
         return;
      }
      case 10: {
         RingerModeManager manager = (RingerModeManager)this.controller;
         Context ctx = (Context)manager.context;
         if(!AdbStatus.isPrivilegedAccess(ctx)) {
            (new InfoDialog(ctx, 9)).show();
         } else {
            try {
               AudioManager audioManager = (AudioManager)manager.audioManager;
               int ringerMode;
               try {
                  ringerMode = audioManager.getRingerMode();
                  // The value is cached on the manager only when getRingerMode succeeds.
                  manager.ringerMode = ringerMode;
               } catch (Exception e) {
                  e.printStackTrace();
                  // A failed read counts as 2 (RINGER_MODE_NORMAL), so the click then sets 0
                  // (silent).
                  ringerMode = 2;
               }

               // Cycle: silent -> vibrate -> normal -> silent
               int newRingerMode = 0;
               // newRingerMode starts at 0, so normal (2) goes to silent; 0 goes to 1, and 1 or
               // any other value goes to 2.
               if(ringerMode == 0) {
                  newRingerMode = 1;
               } else if(ringerMode != 2) {
                  newRingerMode = 2;
               }

               audioManager.setRingerMode(newRingerMode);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         return;
      }
      case 11:
         // Flips the account master-sync flag directly through ContentResolver, with no access
         // check or dialog.
         ContentResolver.setMasterSyncAutomatically(!ContentResolver.getMasterSyncAutomatically());
         return;
      case 12: {
         DisplayStateManager vpnController = (DisplayStateManager)this.controller;
         // API 24 and later use the VPN_SETTINGS action and older releases use
         // android.net.vpn.SETTINGS; long click chooses the same way.
         boolean isAtLeastN = VersionUtil.isAtLeast(24);
         Context ctx = (Context)vpnController.context;
         if(isAtLeastN) {
            AppUtils.launchActionSafely(ctx, "android.settings.VPN_SETTINGS");
         } else {
            AppUtils.launchActionSafely(ctx, "android.net.vpn.SETTINGS");
         }
         return;
      }
      case 13: {
         WifiManager2 wifiController = (WifiManager2)this.controller;
         // enable is the inverse of the current Wi-Fi state, fixed here before RadioToggleTask
         // applies it on a background thread.
         boolean enable = !((WifiManager)wifiController.wifiManager).isWifiEnabled();
         AsyncTask.execute(new RadioToggleTask(enable, 1, wifiController));
         return;
      }
      default: {
         Context ctx = this.context;
         // Serves tileType 14 and every value outside 0 to 13; on level 2 the hotspot is toggled
         // directly.
         if(SdkLevelChecker.getSdkLevel(ctx) == 2) {
            TetheringTile tracker = (TetheringTile)this.controller;
            boolean isApEnabled = tracker.isWifiApEnabled();
            boolean toggled;
            // From API 26 the tracker's toggleTethering does the work; older releases call
            // WifiManager's setWifiApEnabled reflectively with a null configuration and the
            // inverted state.
            if(Build.VERSION.SDK_INT >= 26) {
               toggled = tracker.toggleTethering();
            } else {
               try {
                  WifiManager wifiManager = (WifiManager)tracker.context.getApplicationContext().getSystemService("wifi");
                  // With the hotspot already on, Wi-Fi is disabled before setWifiApEnabled(false)
                  // runs.
                  if(isApEnabled) {
                     wifiManager.setWifiEnabled(false);
                  }

                  wifiManager.getClass()
                        .getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                        .invoke(wifiManager, null, !isApEnabled);
                  toggled = true;
               } catch (Exception e) {
                  e.printStackTrace();
                  // Any reflective failure falls back to toggleTethering, whose result then
                  // decides toggled.
                  toggled = tracker.toggleTethering();
               }
            }

            // When neither route toggled, a failure toast is shown and the tethering settings
            // screen opens.
            if(!toggled) {
               AppUtils.showToast(0, ctx, ctx.getString(R.string.tile_toggle_failed));
               ((TetheringTile)this.controller).openTetherSettings();
            }
         } else {
            MyAccessibilityService.instance.openPanel(new String[]{ctx.getString(R.string.tile_label_hotspot)},
                  new TileAction(5, this), "WIFI_HOTSPOT");
         }
         return;
      }
      }
   }

   /**
    * Reverses onTileStartListening for the same tileType by removing this.listener from
    * this.controller; every case casts controller and calls into it, so start must have set both
    * fields.
    */
   @Override
   public final void onTileStopListening() {
      switch(this.tileType) {
      case 0:
         ((TetheringTile)this.controller).removeListener(this.listener);
         return;
      case 1:
         ((BatteryMonitor)this.controller).removeListener((BatteryStateListener)this.listener);
         return;
      case 2:
         ((BitmapHolder)this.controller).removeListener((TileIconListener)this.listener);
         return;
      case 3: {
         TetheringTile monitor = (TetheringTile)this.controller;
         CastToggleCallback listener = (CastToggleCallback)this.listener;
         synchronized(monitor.listeners) {
            monitor.listeners.remove(listener);
            // Removing the last listener drops the shared cast TetheringTile, so the next
            // registration for this type builds a new one.
            if(monitor.listeners.size() == 0) {
               TetheringTile.castInstance = null;
            }
         }
         return;
      }
      case 4:
         this.removeTileListener();
         return;
      case 5:
         ((FeatureFlagHelper)this.controller).removeDndListener((DndStateListener)this.listener);
         return;
      case 6:
         ((TetheringTile)this.controller).removeListener(this.listener);
         return;
      case 7:
         ((FeatureFlagHelper)this.controller).removeNfcListener((NfcStateListener)this.listener);
         return;
      case 8:
         ((TelephonyMonitor)this.controller).removeListener((MobileDataStateListener)this.listener);
         return;
      case 9:
         ((DisplayStateManager)this.controller).removeListener((TileIconListener)this.listener);
         return;
      case 10:
         ((RingerModeManager)this.controller).removeListener((RingerStateListener)this.listener);
         return;
      case 11:
         ((FeatureFlagHelper)this.controller).removeSyncListener((SyncStateListener)this.listener);
         return;
      case 12:
         ((DisplayStateManager)this.controller).removeListener((TileIconListener)this.listener);
         return;
      case 13:
         ((WifiManager2)this.controller).removeListener((TileIconListener)this.listener);
         return;
      default:
         ((TetheringTile)this.controller).removeListener(this.listener);
         return;
      }
   }

   /**
    * Opens the settings screen tied to each feature, mostly by intent action through
    * launchActionSafely; type 4 repeats the data-saver click, and types 7, 8 and the default call
    * a helper instead. Types 6, 8 and 10 use this tile's context, while the rest take it from the
    * controller.
    */
   @Override
   public final void onTileLongClick() {
      switch(this.tileType) {
      case 0:
         AppUtils.launchActionSafely(((TetheringTile)this.controller).context, "android.settings.AIRPLANE_MODE_SETTINGS");
         return;
      case 1:
         AppUtils.launchActionSafely((Context)((BatteryMonitor)this.controller).resource, "android.intent.action.POWER_USAGE_SUMMARY");
         return;
      case 2:
         AppUtils.launchActionSafely((Context)((BitmapHolder)this.controller).context, "android.settings.BLUETOOTH_SETTINGS");
         return;
      case 3:
         AppUtils.launchActionSafely(((TetheringTile)this.controller).context, "android.settings.CAST_SETTINGS");
         return;
      case 4:
         ((DisplayStateManager)this.controller).handleClick();
         return;
      case 5:
         AppUtils.launchActionSafely((Context)((FeatureFlagHelper)this.controller).source, "android.settings.SOUND_SETTINGS");
         return;
      case 6:
         AppUtils.launchActionSafely(this.context, "android.settings.LOCATION_SOURCE_SETTINGS");
         return;
      case 7:
         ((FeatureFlagHelper)this.controller).openNfcSettings();
         return;
      case 8:
         TelephonyMonitor.openDataUsageSettings(this.context);
         return;
      case 9:
         AppUtils.launchActionSafely((Context)((DisplayStateManager)this.controller).context, "android.settings.DISPLAY_SETTINGS");
         return;
      case 10:
         AppUtils.launchActionSafely(this.context, "android.settings.SOUND_SETTINGS");
         return;
      case 11:
         AppUtils.launchActionSafely((Context)((FeatureFlagHelper)this.controller).source, "android.settings.SYNC_SETTINGS");
         return;
      case 12: {
         DisplayStateManager vpnController = (DisplayStateManager)this.controller;
         boolean isAtLeastN = VersionUtil.isAtLeast(24);
         Context ctx = (Context)vpnController.context;
         if(isAtLeastN) {
            AppUtils.launchActionSafely(ctx, "android.settings.VPN_SETTINGS");
            return;
         }

         AppUtils.launchActionSafely(ctx, "android.net.vpn.SETTINGS");
         return;
      }
      case 13:
         AppUtils.launchActionSafely((Context)((WifiManager2)this.controller).context, "android.settings.WIFI_SETTINGS");
         return;
      default:
         ((TetheringTile)this.controller).openTetherSettings();
         return;
      }
   }

   /**
    * Has the controller push its current state to listeners; types 1 and 9 do nothing, and types 8
    * and 13 read the state first and hand it back to the controller.
    */
   @Override
   public final void onTileRefresh() {
      switch(this.tileType) {
      case 0:
         ((TetheringTile)this.controller).notifyListeners();
         return;
      case 1:
         break;
      case 2:
         ((BitmapHolder)this.controller).refresh();
         break;
      case 3:
         ((TetheringTile)this.controller).notifyListeners();
         return;
      case 4:
         ((DisplayStateManager)this.controller).refresh();
         return;
      case 5:
         ((FeatureFlagHelper)this.controller).notifyStateChanged();
         return;
      case 6:
         ((TetheringTile)this.controller).notifyListeners();
         return;
      case 7:
         ((FeatureFlagHelper)this.controller).notifyStateChanged();
         return;
      case 8: {
         TelephonyMonitor monitor = (TelephonyMonitor)this.controller;
         // Signal level and data state are read now and passed together in one notification.
         monitor.notifyNetworkState(monitor.getSignalLevel(), monitor.isMobileDataEnabled());
         return;
      }
      case 9:
         return;
      case 10:
         ((RingerModeManager)this.controller).dispatchState();
         return;
      case 11:
         ((FeatureFlagHelper)this.controller).notifyStateChanged();
         return;
      case 12:
         ((DisplayStateManager)this.controller).refresh();
         return;
      case 13: {
         WifiManager2 wifiController = (WifiManager2)this.controller;
         wifiController.updateState(wifiController.getCurrentState());
         return;
      }
      default:
         ((TetheringTile)this.controller).notifyListeners();
         return;
      }
   }

   /**
    * Binds this tile to a shared controller and a new listener for its tileType; this.listener is
    * overwritten on each call, so onTileStopListening can only remove the most recent one.
    */
   @Override
   public final void onTileStartListening() {
      switch(this.tileType) {
      case 0: {
         // TetheringTile.getInstance takes a mode argument: 0 here, 3 for location and 2 for the
         // default hotspot branch.
         TetheringTile tracker = TetheringTile.getInstance(this.context, 0);
         this.controller = tracker;
         AirplaneModeListener airplaneListener = new AirplaneModeListener(this);
         this.listener = airplaneListener;
         tracker.addListener(airplaneListener);
         return;
      }
      case 1: {
         Context ctx = this.context;
         PreferenceManager.getDefaultSharedPreferences(ctx);
         BatteryMonitor monitor = BatteryMonitor.getInstance(ctx);
         this.controller = monitor;
         BatteryStateListener batteryListener = new BatteryStateListener(this);
         this.listener = batteryListener;
         monitor.addListener(batteryListener);
         return;
      }
      case 2: {
         BitmapHolder monitor = BitmapHolder.getInstance(this.context);
         this.controller = monitor;
         TileIconListener bluetoothListener = new TileIconListener(this);
         this.listener = bluetoothListener;
         monitor.addListener(bluetoothListener);
         return;
      }
      case 3: {
         Context ctx = this.context;
         // The cast TetheringTile is created lazily and shared; stop clears it once its last
         // listener is gone.
         if(TetheringTile.castInstance == null) {
            TetheringTile.castInstance = new TetheringTile(ctx.getApplicationContext(), 1);
         }

         TetheringTile monitor = TetheringTile.castInstance;
         this.controller = monitor;
         CastToggleCallback settingsListener = new CastToggleCallback(this);
         this.listener = settingsListener;
         synchronized(monitor.listeners) {
            monitor.listeners.add(settingsListener);
         }

         // Notifies every registered listener, this new callback included, as soon as it joins.
         monitor.notifyListeners();
         return;
      }
      case 4:
         this.addTileListener();
         return;
      case 5: {
         FeatureFlagHelper helper = FeatureFlagHelper.getInstance(this.context);
         this.controller = helper;
         DndStateListener dndListener = new DndStateListener(this);
         this.listener = dndListener;
         helper.addDndListener(dndListener);
         return;
      }
      case 6: {
         TetheringTile monitor = TetheringTile.getInstance(this.context, 3);
         this.controller = monitor;
         LocationStateListener locationListener = new LocationStateListener(this);
         this.listener = locationListener;
         monitor.addListener(locationListener);
         return;
      }
      case 7: {
         // Here the listener is created before the controller, unlike the other cases; nfcInstance
         // is then created lazily from the application context and shared.
         this.listener = new NfcStateListener(this);
         Context ctx = this.context;
         PreferenceManager.getDefaultSharedPreferences(ctx);
         if(FeatureFlagHelper.nfcInstance == null) {
            FeatureFlagHelper.nfcInstance = new FeatureFlagHelper(ctx.getApplicationContext(), 3);
         }

         FeatureFlagHelper helper = FeatureFlagHelper.nfcInstance;
         this.controller = helper;
         helper.addNfcListener((NfcStateListener)this.listener);
         return;
      }
      case 8: {
         TelephonyMonitor monitor = TelephonyMonitor.getInstance(this.context);
         this.controller = monitor;
         MobileDataStateListener dataListener = new MobileDataStateListener(this);
         this.listener = dataListener;
         monitor.addListener(dataListener);
         return;
      }
      case 9: {
         DisplayStateManager rotationController = DisplayStateManager.getInstance(this.context);
         this.controller = rotationController;
         TileIconListener rotationListener = new TileIconListener(this);
         this.listener = rotationListener;
         rotationController.addListener(rotationListener);
         return;
      }
      case 10: {
         RingerModeManager manager = RingerModeManager.getInstance(this.context);
         this.controller = manager;
         RingerStateListener ringerListener = new RingerStateListener(0, this);
         this.listener = ringerListener;
         manager.addListener(ringerListener);
         return;
      }
      case 11: {
         FeatureFlagHelper helper = FeatureFlagHelper.getSyncInstance(this.context);
         this.controller = helper;
         SyncStateListener syncListener = new SyncStateListener(this);
         this.listener = syncListener;
         helper.addSyncListener(syncListener);
         return;
      }
      case 12: {
         Context ctx = this.context;
         // The VPN controller is another lazily created shared DisplayStateManager, kept apart
         // from dataSaverInstance.
         if(DisplayStateManager.vpnInstance == null) {
            DisplayStateManager.vpnInstance = new DisplayStateManager(ctx.getApplicationContext(), 11);
         }

         DisplayStateManager vpnController = DisplayStateManager.vpnInstance;
         this.controller = vpnController;
         TileIconListener vpnListener = new TileIconListener(this);
         this.listener = vpnListener;
         vpnController.addListener(vpnListener);
         return;
      }
      case 13: {
         WifiManager2 wifiController = WifiManager2.getInstance(this.context);
         this.controller = wifiController;
         TileIconListener wifiListener = new TileIconListener(this);
         this.listener = wifiListener;
         wifiController.addListener(wifiListener);
         return;
      }
      default: {
         // The default hotspot branch pairs TetheringTile mode 2 with a TetherStateListener.
         TetheringTile tracker = TetheringTile.getInstance(this.context, 2);
         this.controller = tracker;
         TetherStateListener tetherListener = new TetherStateListener(this);
         this.listener = tetherListener;
         tracker.addListener(tetherListener);
         return;
      }
      }
   }
}
