/*
 * Drives one system quick-settings tile whose behaviour is chosen by the kind value, which covers
 * airplane mode, power saving, Bluetooth, cast, Do Not Disturb, location, NFC, mobile data,
 * rotation, ringer, sync, VPN, Wi-Fi and hotspot. startListening looks up or lazily creates the
 * shared static controller, monitor or store for the kind, stores it in target, creates a
 * kind-specific callback in listener and registers it. handleClick, handleLongClick, refreshState
 * and stopListening then cast target and listener back to the types chosen for the same kind, so
 * startListening must run before any of them. The static backing objects are shared, so several
 * tiles can add listeners to the same list.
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

import com.evrelix.miui.R;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QuickTileAction extends TileBase {
   /**
    * Holds 0, assigned in the static initializer below rather than at the declaration.
    */
   public static final int DEFAULT_VALUE;
   /**
    * The callback this tile added to target in startListening; its runtime type depends on kind,
    * and stopListening casts it back to that exact type so the same object is removed.
    */
   public Object listener;
   /**
    * The shared backing object for this tile's kind, set only by startListening; every other entry
    * point casts it to the type that kind uses, such as SystemStateMonitor for kind 0 or DataStore
    * for kinds 5, 7 and 11.
    */
   public Object target;
   // Selects which system tile this instance controls.
   public final int kind;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * kind is fixed for the tile's lifetime and picks the branch in each of the switch statements
    * below.
    */
   public QuickTileAction(String key, int titleRes, int iconRes, Context context, boolean enabled, int kind) {
      super(key, titleRes, iconRes, context, enabled);
      this.kind = kind;
   }

   /**
    * Used by startListening for kind 5: reuses DataStore.instance or creates it on first use from
    * the application context, so the store does not hold on to a shorter-lived context.
    */
   private final void registerDndListener() {
      Context context = this.context;
      DataStore store = DataStore.instance;
      if (store == null) {
         store = new DataStore(context.getApplicationContext(), 1);
         DataStore.instance = store;
      }
      target = store;
      DndStateListener dndListener = (DndStateListener) (listener = new DndStateListener(this));
      // The lock is on the list object itself, the same object unregisterDndListener locks when
      // removing this listener.
      synchronized ((CopyOnWriteArrayList) store.listeners) {
         ((CopyOnWriteArrayList) store.listeners).add(dndListener);
      }
      // register() runs after the listener is already in the list, so the listener is present
      // whenever the store starts reporting.
      store.register();
   }

   /**
    * Used for kind 6: shares SystemStateMonitor.locationInstance and adds a LocationStateListener
    * to it, then refresh() brings the monitor up to date with the new listener attached.
    */
   private final void registerAirplaneListener() {
      Context context = this.context;
      SystemStateMonitor monitor = SystemStateMonitor.locationInstance;
      if (monitor == null) {
         monitor = new SystemStateMonitor(context.getApplicationContext(), 3);
         SystemStateMonitor.locationInstance = monitor;
      }
      target = monitor;
      LocationStateListener locationListener = (LocationStateListener) (listener = new LocationStateListener(this));
      synchronized (monitor.listeners) {
         monitor.listeners.add(locationListener);
      }
      // Refresh comes after the add, so the new listener is already on the list when the refresh
      // runs.
      monitor.refresh();
   }

   /**
    * Used for kind 7: attaches an NfcStateListener to the shared DataStore.nfcInstance; unlike the
    * other register helpers, the listener is created before the store is looked up.
    */
   private final void registerPreferenceListener() {
      listener = new NfcStateListener(this);
      Context context = this.context;
      PreferenceManager.getDefaultSharedPreferences(context);
      DataStore store = DataStore.nfcInstance;
      if (store == null) {
         store = new DataStore(context.getApplicationContext(), 3);
         DataStore.nfcInstance = store;
      }
      target = store;
      NfcStateListener nfcListener = (NfcStateListener) listener;
      synchronized ((CopyOnWriteArrayList) store.listeners) {
         ((CopyOnWriteArrayList) store.listeners).add(nfcListener);
      }
      store.register();
   }

   /**
    * Used for kind 11: attaches a SyncStateListener to the shared DataStore.syncInstance;
    * stopListening detaches it through DataStore.unregister rather than by editing the list
    * directly.
    */
   private final void registerSyncListener() {
      Context context = this.context;
      DataStore store = DataStore.syncInstance;
      if (store == null) {
         store = new DataStore(context.getApplicationContext(), 4);
         DataStore.syncInstance = store;
      }
      target = store;
      SyncStateListener syncListener = (SyncStateListener) (listener = new SyncStateListener(this));
      synchronized ((CopyOnWriteArrayList) store.listeners) {
         ((CopyOnWriteArrayList) store.listeners).add(syncListener);
      }
      store.register();
   }

   /**
    * Used for kind 12: attaches a VpnStateListener to DisplayStateManager.vpnInstance, a separate
    * instance from the rotationInstance used by kind 9.
    */
   private final void registerVpnListener() {
      Context context = this.context;
      DisplayStateManager manager = DisplayStateManager.vpnInstance;
      if (manager == null) {
         manager = new DisplayStateManager(context.getApplicationContext(), 11);
         DisplayStateManager.vpnInstance = manager;
      }
      target = manager;
      VpnStateListener vpnListener = (VpnStateListener) (listener = new VpnStateListener(this));
      synchronized ((CopyOnWriteArrayList) manager.listeners) {
         ((CopyOnWriteArrayList) manager.listeners).add(vpnListener);
      }
      manager.refreshState();
   }

   /**
    * Used for kind 13: the controller comes from WifiStateController.get instead of a static field
    * in this class, and its current state is applied right after registration so the new listener
    * receives it.
    */
   private final void registerWifiListener() {
      WifiStateController controller = WifiStateController.get(context);
      target = controller;
      WifiStateListener wifiListener = (WifiStateListener) (listener = new WifiStateListener(this));
      synchronized ((CopyOnWriteArrayList) controller.listeners) {
         ((CopyOnWriteArrayList) controller.listeners).add(wifiListener);
      }
      controller.applyState(controller.currentState());
   }

   /**
    * Reverses registerCastListener for kind 4; it relies on target and listener still holding the
    * objects that method stored.
    */
   private final void unregisterCastListener() {
      CastController controller = (CastController) this.target;
      CastStateListener castListener = (CastStateListener) listener;
      synchronized ((CopyOnWriteArrayList) controller.listeners) {
         ((CopyOnWriteArrayList) controller.listeners).remove(castListener);
         // Returning inside the synchronized block still releases the lock on the list.
         return;
      }
   }

   /**
    * Reverses registerDndListener, locking the same list object used when the listener was added.
    */
   private final void unregisterDndListener() {
      DataStore store = (DataStore) this.target;
      DndStateListener dndListener = (DndStateListener) listener;
      synchronized ((CopyOnWriteArrayList) store.listeners) {
         ((CopyOnWriteArrayList) store.listeners).remove(dndListener);
         return;
      }
   }

   /**
    * Reverses registerAirplaneListener for kind 6 by removing the LocationStateListener from the
    * location monitor.
    */
   private final void unregisterAirplaneListener() {
      SystemStateMonitor monitor = (SystemStateMonitor) this.target;
      LocationStateListener locationListener = (LocationStateListener) listener;
      synchronized (monitor.listeners) {
         monitor.listeners.remove(locationListener);
         return;
      }
   }

   /**
    * Reverses registerPreferenceListener for kind 7 by removing the NfcStateListener from
    * DataStore.nfcInstance.
    */
   private final void unregisterPreferenceListener() {
      DataStore store = (DataStore) this.target;
      NfcStateListener nfcListener = (NfcStateListener) listener;
      synchronized ((CopyOnWriteArrayList) store.listeners) {
         ((CopyOnWriteArrayList) store.listeners).remove(nfcListener);
         return;
      }
   }

   private final void doNothing() {}

   private final void ignore() {}

   /**
    * Used for kind 4: shares CastController.instance, which is distinct from the
    * SystemStateMonitor.castInstance used by kind 3.
    */
   private final void registerCastListener() {
      Context context = this.context;
      CastController controller = CastController.instance;
      if (controller == null) {
         controller = new CastController(context.getApplicationContext(), 12);
         CastController.instance = controller;
      }
      target = controller;
      CastStateListener castListener = (CastStateListener) (listener = new CastStateListener(this));
      synchronized ((CopyOnWriteArrayList) controller.listeners) {
         ((CopyOnWriteArrayList) controller.listeners).add(castListener);
      }
      controller.refresh();
   }

   /**
    * Performs the tile's tap action for its kind; depending on the kind it toggles a setting
    * directly, cycles through modes, or opens a settings screen or dialog when the toggle is not
    * possible.
    */
   @Override
   public final void handleClick() {
      switch (this.kind) {
         // Airplane mode: toggled by writing the global setting and broadcasting the change.
         case 0:
            {
               Context context = this.context;
               // Mode 2 toggles the setting directly; otherwise the settings screen is opened.
               if (SdkLevelChecker.getSdkLevel(context) == 2) {
                  // When TileAccess refuses this tile key, the tap does nothing at all and no
                  // result task is queued.
                  if (TileAccess.isAllowed(context, tileKey)) {
                     SystemStateMonitor monitor = (SystemStateMonitor) this.target;
                     ToggleResultCallback callback = new ToggleResultCallback(this, 0);
                     Context monitorContext = monitor.context;
                     // The prior state is read before any write so it can be inverted here and
                     // also handed to the result task.
                     boolean wasOn = SystemStateMonitor.isAirplaneModeOn(monitorContext);
                     boolean success = true;
                     if (PermissionUtil.canWriteSecureSettings(monitorContext)) {
                        // Inverts the prior state; for example, wasOn true writes 0 and broadcasts
                        // state false.
                        int newState = wasOn ? 0 : 1;
                        try {
                           Settings.Global.putInt(monitorContext.getContentResolver(), "airplane_mode_on", newState);
                           // The broadcast carries the new state as a boolean. If sending it
                           // throws, the toggle is still reported as successful, because the
                           // setting has already been written.
                           Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                           intent.putExtra("state", newState != 0);
                           try {
                              monitorContext.sendBroadcast(intent);
                           } catch (SecurityException e) {
                              e.printStackTrace();
                           }
                        } catch (SecurityException e) {
                           e.printStackTrace();
                           // A rejected write marks the toggle as failed; the result task below
                           // still runs and receives that flag.
                           success = false;
                        } catch (Exception e) {
                           ErrorReporter.report(e);
                           success = false;
                        }
                     } else {
                        // Without permission to write secure settings nothing is written, and the
                        // task below is told the toggle failed.
                        success = false;
                     }
                     // AsyncTask.execute queues the task on the serial background executor with
                     // the prior state, the callback and the success flag.
                     AsyncTask.execute(new ToggleResultTask(wasOn, callback, success, 0));
                  }
               } else {
                  // Outside mode 2 the tap only opens the airplane-mode settings screen through
                  // the monitor's context.
                  AppHelper.launchActivityAction(((SystemStateMonitor) this.target).context, "android.settings.AIRPLANE_MODE_SETTINGS");
               }
               return;
            }
         // Power saving: toggles the low_power global setting when secure settings can be written.
         case 1:
            {
               Context context = this.context;
               if (SdkLevelChecker.getSdkLevel(context) == 2) {
                  if (TileAccess.isAllowed(context, tileKey)) {
                     PowerSaverController controller = (PowerSaverController) this.target;
                     ToggleResultCallback callback = new ToggleResultCallback(this, 1);
                     // Read before writing so the task receives the state that was in place before
                     // the tap.
                     boolean wasOn = controller.isPowerSaveOn();
                     Context controllerContext = (Context) controller.context;
                     boolean changed = false;
                     if (PermissionUtil.canWriteSecureSettings(controllerContext)) {
                        int newState = wasOn ? 0 : 1;
                        try {
                           Settings.Global.putInt(controllerContext.getContentResolver(), "low_power", newState);
                           changed = true;
                        } catch (Exception e) {
                           // On failure changed stays false, and the task below still runs.
                           Log.i("miui-ify", "Couldn't turn on mobile data with Settings.Global.putInt");
                        }
                     }
                     // The task runs even when permission was missing, in which case changed is
                     // false.
                     AsyncTask.execute(new ToggleResultTask(wasOn, callback, changed, 1));
                  }
               } else {
                  // Outside mode 2 the tap opens the battery usage summary screen.
                  AppHelper.launchActivityAction((Context) ((PowerSaverController) this.target).context, "android.intent.action.POWER_USAGE_SUMMARY");
               }
               return;
            }
         // Bluetooth: switches the adapter through the controller or shows an info dialog when the
         // device has no adapter.
         case 2:
            {
               BluetoothController controller = (BluetoothController) this.target;
               BluetoothAdapter adapter = (BluetoothAdapter) controller.adapter;
               // A null adapter means there is no Bluetooth hardware to switch, so info dialog 1
               // is shown instead.
               if (adapter == null) {
                  new InfoDialog((Context) controller.context, 1).show();
               } else {
                  int enabledState;
                  if (adapter != null) {
                     int state = adapter.getState();
                     // BluetoothAdapter states 11 (turning on) and 12 (on) count as on, so the tap
                     // turns Bluetooth off; 10 (off) and 13 (turning off) count as off, so it
                     // turns on.
                     if (state == 11 || state == 12) {
                        enabledState = 1;
                     } else {
                        enabledState = 0;
                     }
                  } else {
                     enabledState = 0;
                  }
                  if (enabledState != 0) {
                     if (enabledState == 1) {
                        controller.setEnabled(false);
                     }
                  } else {
                     controller.setEnabled(true);
                  }
               }
               return;
            }
         // Cast settings tile: a tap opens the system cast settings screen through the monitor's
         // context.
         case 3:
            {
               AppHelper.launchActivityAction(((SystemStateMonitor) this.target).context, "android.settings.CAST_SETTINGS");
               return;
            }
         // Cast controller tile: the controller's launch() is called on every tap.
         case 4:
            {
               int mode = SdkLevelChecker.getSdkLevel(this.context);
               CastController controller = (CastController) this.target;
               if (mode == 2) {
                  controller.launch();
               } else {
                  controller.launch();
               }
               return;
            }
         // Do Not Disturb: changes the notification interruption filter, which needs notification
         // policy access.
         case 5:
            {
               DataStore store = (DataStore) this.target;
               NotificationManager notificationManager = (NotificationManager) store.systemService;
               Context storeContext = (Context) store.context;
               // Without policy access, info dialog 9 is shown and the filter is left as it is.
               if (!PermissionUtil.hasDndAccess(storeContext)) {
                  new InfoDialog(storeContext, 9).show();
               } else {
                  try {
                     int currentInterruptionFilter;
                     try {
                        currentInterruptionFilter = ((NotificationManager) store.systemService).getCurrentInterruptionFilter();
                     } catch (Exception e) {
                        e.printStackTrace();
                        // If the filter cannot be read, it is treated as 1 (all interruptions
                        // allowed).
                        currentInterruptionFilter = 1;
                     }
                     // On API 29 and later the tile toggles between two filters only: 1 (all) goes
                     // to 2 (priority), and any other value goes back to 1.
                     if (Build.VERSION.SDK_INT >= 29) {
                        if (currentInterruptionFilter == 1) {
                           notificationManager.setInterruptionFilter(2);
                           return;
                        }
                        notificationManager.setInterruptionFilter(1);
                        return;
                     }
                     // Before API 29 the filters cycle 1 (all) to 3 (none) to 4 (alarms) to 2
                     // (priority) and back to 1; 0 (unknown) goes to 1, and any other value is
                     // left unchanged.
                     if (currentInterruptionFilter != 0) {
                        if (currentInterruptionFilter != 1) {
                           if (currentInterruptionFilter != 2) {
                              if (currentInterruptionFilter != 3) {
                                 if (currentInterruptionFilter != 4) {
                                    return;
                                 }
                                 notificationManager.setInterruptionFilter(2);
                                 return;
                              }
                              notificationManager.setInterruptionFilter(4);
                              return;
                           }
                           notificationManager.setInterruptionFilter(1);
                           return;
                        }
                        notificationManager.setInterruptionFilter(3);
                        return;
                     }
                     notificationManager.setInterruptionFilter(1);
                     return;
                  } catch (Exception e) {
                     // A failure in the get or set calls is passed to ErrorReporter and the tap
                     // has no effect.
                     ErrorReporter.report(e);
                  }
               }
               return;
            }
         // Location: steps the secure location_mode setting to the next mode.
         case 6:
            {
               Context context = this.context;
               if (SdkLevelChecker.getSdkLevel(context) == 2) {
                  if (TileAccess.isAllowed(context, tileKey)) {
                     SystemStateMonitor monitor = (SystemStateMonitor) this.target;
                     ToggleResultCallback callback = new ToggleResultCallback(this, 2);
                     Context monitorContext = monitor.context;
                     int currentMode;
                     try {
                        currentMode = Settings.Secure.getInt(monitorContext.getContentResolver(), "location_mode");
                     } catch (Settings.SettingNotFoundException e) {
                        ErrorReporter.report(e);
                        // A missing location_mode setting is reported and treated as 0 (off), so
                        // the cycle below moves to 1.
                        currentMode = 0;
                     }
                     // Cycles the location mode to its next value.
                     int newMode = 3;
                     // Trace: 0 becomes 1, 1 becomes 2, 2 keeps the initial 3, and 3 or any other
                     // value becomes 0.
                     if (currentMode != 0) {
                        if (currentMode != 1) {
                           if (currentMode != 2) {
                              newMode = 0;
                           }
                        } else {
                           newMode = 2;
                        }
                     } else {
                        newMode = 1;
                     }
                     boolean changed = false;
                     // The write needs permission to write secure settings; without it changed
                     // stays false.
                     if (PermissionUtil.canWriteSecureSettings(monitorContext)) {
                        try {
                           Settings.Secure.putInt(monitorContext.getContentResolver(), "location_mode", newMode);
                           changed = true;
                        } catch (Exception e) {
                           ErrorReporter.report(e);
                        }
                     }
                     // Unlike the other result tasks, this one receives the new mode rather than
                     // the prior state.
                     AsyncTask.execute(new LocationModeResultTask(newMode, callback, changed));
                  }
               } else {
                  // Outside mode 2 the tap opens the location settings screen.
                  AppHelper.launchActivityAction(context, "android.settings.LOCATION_SOURCE_SETTINGS");
               }
               return;
            }
         // NFC: switches the adapter through its hidden enable or disable methods, or opens NFC
         // settings outside mode 2.
         case 7:
            {
               Context context = this.context;
               if (SdkLevelChecker.getSdkLevel(context) == 2) {
                  if (TileAccess.isAllowed(context, tileKey)) {
                     DataStore store = (DataStore) this.target;
                     ToggleResultCallback callback = new ToggleResultCallback(this, 3);
                     NfcAdapter nfcAdapter = (NfcAdapter) store.systemService;
                     // The current state decides which hidden method is looked up: disable when
                     // enabled, enable otherwise.
                     boolean enabled = store.isEnabled();
                     boolean toggled = false;
                     if (PermissionUtil.canWriteSecureSettings((Context) store.context)) {
                        if (nfcAdapter != null) {
                           // NfcAdapter's enable/disable are hidden, so they are called via reflection.
                           try {
                              // The method is looked up on the adapter's runtime class by name,
                              // with no parameter types.
                              Method declaredMethod = Class.forName(nfcAdapter.getClass().getName())
                                      .getDeclaredMethod(!enabled ? "enable" : "disable", (Class<?>[]) null);
                              declaredMethod.setAccessible(true);
                              // The invoked method's Boolean result becomes toggled; any of the
                              // caught exceptions leaves toggled false.
                              toggled = ((Boolean) declaredMethod.invoke(nfcAdapter, (Object[]) null)).booleanValue();
                           } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
                              e.printStackTrace();
                           }
                        }
                        // When the reflective call reports success, the method returns here, so
                        // the result task below is queued only when the call failed, the adapter
                        // was null or permission was missing.
                        if (toggled) {
                           return;
                        }
                     }
                     // Receives the state from before the tap and whether the switch succeeded.
                     AsyncTask.execute(new NfcToggleResultTask(enabled, callback, toggled));
                  }
               } else {
                  ((DataStore) this.target).openNfcSettings();
               }
               return;
            }
         // Mobile data: writes the mobile data global settings in mode 2, otherwise opens a panel
         // or resolves a title through the label resolver.
         case 8:
            {
               int mode = SdkLevelChecker.getSdkLevel(this.context);
               Context context = this.context;
               // Stays empty unless the API 28+ SIM carrier id name is available in the fallback
               // branch below.
               String carrierName = "";
               if (mode == 2) {
                  if (TileAccess.isAllowed(context, tileKey)) {
                     MobileDataManager manager = (MobileDataManager) this.target;
                     ToggleResultCallback callback = new ToggleResultCallback(this, 4);
                     boolean wasOn = manager.isMobileDataOn();
                     // The base key plus five numbered variants; every one of them is written with
                     // the same inverted value.
                     String[] keys = {"mobile_data", "mobile_data0", "mobile_data1", "mobile_data2",
                             "mobile_data3", "mobile_data4"};
                     Context managerContext = manager.context;
                     boolean changed = false;
                     if (PermissionUtil.canWriteSecureSettings(managerContext)) {
                        changed = false;
                        // Each successful write sets changed and continues; a write that throws is
                        // reported and falls through to reset changed, so after the loop changed
                        // reflects only the last key, mobile_data4.
                        for (int index = 0; index < 6; index++) {
                           String key = keys[index];
                           if (!key.equals("")) {
                              int newState = wasOn ? 0 : 1;
                              try {
                                 Settings.Global.putInt(managerContext.getContentResolver(), key, newState);
                                 changed = true;
                                 continue;
                              } catch (Exception e) {
                                 ErrorReporter.report(e);
                              }
                           }
                           changed = false;
                        }
                     }
                     // The task receives the prior state together with the same key array that was
                     // just written.
                     AsyncTask.execute(new MobileDataResultTask(wasOn, keys, changed, callback));
                     // new Handler() binds to the calling thread's Looper, and the IndexedRunnable
                     // for the manager runs on that thread after 500 ms.
                     new Handler().postDelayed(new IndexedRunnable(15, manager), 500L);
                  }
               } else if (VersionUtil.isAtLeast(31)) {
                  AppHelper.launchActivityAction(context, "android.settings.panel.action.INTERNET_CONNECTIVITY");
               } else {
                  // Collects candidate labels that could name the mobile data tile and passes them
                  // to the shared label resolver.
                  LabelResolver resolver = Resolvers.labelResolver;
                  PreferenceManager.getDefaultSharedPreferences(context);
                  MobileDataManager manager = MobileDataManager.get(context);
                  String label = context.getString(R.string.tile_label_mobile_data);
                  TelephonyManager telephonyManager = manager.telephonyManager;
                  // Four base labels follow: the tile label, the network operator name, the SIM
                  // carrier id name (empty below API 28 or when null) and the SIM operator name.
                  String networkOperatorName = telephonyManager.getNetworkOperatorName();
                  if (Build.VERSION.SDK_INT >= 28) {
                     CharSequence simCarrierIdName = telephonyManager.getSimCarrierIdName();
                     if (simCarrierIdName != null) {
                        carrierName = simCarrierIdName.toString();
                     }
                  }
                  Object[] labels = new String[]{label, networkOperatorName, carrierName, telephonyManager.getSimOperatorName()};
                  // The UI language picks extra labels: it maps to 0, nl to 1, tr keeps the
                  // initial 2, and any other language gets -1, which adds none.
                  String language = context.getResources().getConfiguration().locale.getLanguage();
                  int languageIndex = 2;
                  switch (language) {
                     case "it":
                        languageIndex = 0;
                        break;
                     case "nl":
                        languageIndex = 1;
                        break;
                     case "tr":
                        break;
                     default:
                        languageIndex = -1;
                        break;
                  }
                  // Extra localized labels for the mobile data tile.
                  String[] extraLabels = null;
                  switch (languageIndex) {
                     case 0:
                        extraLabels = new String[]{"Conn dati", "Conn. dati"};
                        break;
                     case 1:
                        extraLabels = new String[]{"Mobiele gegevens"};
                        break;
                     case 2:
                        extraLabels = new String[]{"Mobil veri"};
                        break;
                     default:
                        break;
                  }
                  if (extraLabels != null) {
                     int length = extraLabels.length;
                     // The merged array keeps the String component type of labels and holds the
                     // four base entries followed by the extras; for Italian that is 4 + 2 = 6
                     // entries.
                     Object[] merged = (Object[]) Array.newInstance(labels.getClass().getComponentType(), 4 + length);
                     System.arraycopy(labels, 0, merged, 0, 4);
                     System.arraycopy(extraLabels, 0, merged, 4, length);
                     labels = merged;
                  }
                  // The full array is handed to the resolver together with a NetworkTitleCallback
                  // for this tile and the NETWORK tag.
                  resolver.resolve((String[]) labels, new NetworkTitleCallback(27, this), "NETWORK");
               }
               return;
            }
         // Rotation: toggles auto-rotate, and locks the screen to its current orientation when
         // auto-rotate is turned off.
         case 9:
            {
               DisplayStateManager manager = (DisplayStateManager) this.target;
               Context managerContext = (Context) manager.context;
               WindowManager windowManager = (WindowManager) manager.windowManager;
               // Writing system settings needs the write-settings permission; without it info
               // dialog 14 is shown.
               if (!Settings.System.canWrite(managerContext)) {
                  new InfoDialog(managerContext, 14).show();
               } else {
                  int rotationState;
                  // With auto-rotate on (1), rotationState 0 takes the lock branch below; with it
                  // off, the state is 1 or 2 depending on the display rotation, and both turn
                  // auto-rotate back on.
                  if (AppHelper.getSystemInt((Context) manager.context, "accelerometer_rotation") == 1) {
                     rotationState = 0;
                  } else {
                     int rotation;
                     try {
                        rotation = windowManager.getDefaultDisplay().getRotation();
                     } catch (Exception e) {
                        e.printStackTrace();
                        // An unreadable rotation is treated as 0.
                        rotation = 0;
                     }
                     if (rotation != 1) {
                        rotationState = 1;
                     } else {
                        rotationState = 2;
                     }
                  }
                  if (rotationState != 0) {
                     if (rotationState == 1 || rotationState == 2) {
                        AppHelper.putSystemInt(1, managerContext, "accelerometer_rotation");
                     }
                  } else {
                     // Locks the screen to its current rotation.
                     AppHelper.putSystemInt(0, managerContext, "accelerometer_rotation");
                     int currentRotation = 0;
                     try {
                        currentRotation = windowManager.getDefaultDisplay().getRotation();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                     // Stores the rotation read just now as the locked orientation; for example, a
                     // display at ROTATION_90 writes user_rotation 1.
                     AppHelper.putSystemInt(currentRotation, managerContext, "user_rotation");
                  }
               }
               return;
            }
         // Ringer: cycles the ringer mode through AudioManager, which needs notification policy
         // access.
         case 10:
            {
               AudioManagerWrapper wrapper = (AudioManagerWrapper) this.target;
               Context wrapperContext = (Context) wrapper.context;
               // Without policy access, info dialog 9 is shown instead.
               if (!PermissionUtil.hasDndAccess(wrapperContext)) {
                  new InfoDialog(wrapperContext, 9).show();
               } else {
                  try {
                     AudioManager audioManager = (AudioManager) wrapper.audioManager;
                     int ringerMode;
                     try {
                        ringerMode = audioManager.getRingerMode();
                        // The mode that was read is also cached on the wrapper; if reading fails,
                        // the cache keeps its earlier value.
                        wrapper.ringerMode = ringerMode;
                     } catch (Exception e) {
                        e.printStackTrace();
                        // An unreadable ringer mode is treated as 2 (normal).
                        ringerMode = 2;
                     }
                     // Cycle: 2 (normal) goes to 0 (silent), 0 goes to 1 (vibrate), and 1 keeps
                     // the initial 2, so normal, silent, vibrate, normal.
                     int newRingerMode = 2;
                     if (ringerMode != 0) {
                        if (ringerMode == 2) {
                           newRingerMode = 0;
                        }
                     } else {
                        newRingerMode = 1;
                     }
                     audioManager.setRingerMode(newRingerMode);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
               return;
            }
         // Sync: flips the master auto-sync flag without any permission check or result task.
         case 11:
            {
               ContentResolver.setMasterSyncAutomatically(!ContentResolver.getMasterSyncAutomatically());
               return;
            }
         // VPN: a tap opens VPN settings, choosing the action by API level.
         case 12:
            {
               DisplayStateManager manager = (DisplayStateManager) this.target;
               // API 24 and later use android.settings.VPN_SETTINGS; older levels use the
               // android.net.vpn.SETTINGS action.
               boolean atLeastNougat = VersionUtil.isAtLeast(24);
               Context managerContext = (Context) manager.context;
               if (atLeastNougat) {
                  AppHelper.launchActivityAction(managerContext, "android.settings.VPN_SETTINGS");
               } else {
                  AppHelper.launchActivityAction(managerContext, "android.net.vpn.SETTINGS");
               }
               return;
            }
         // Wi-Fi: the target state is the inverse of the current one, and the change runs on the
         // AsyncTask serial executor.
         case 13:
            {
               WifiStateController controller = (WifiStateController) this.target;
               boolean enable = !((WifiManager) controller.wifiManager).isWifiEnabled();
               AsyncTask.execute(new WifiToggleTask(enable, 1, controller));
               return;
            }
         // Hotspot, which is also the branch for any kind above 13: toggles tethering in mode 2,
         // otherwise opens settings.
         default:
            {
               Context context = this.context;
               int mode = SdkLevelChecker.getSdkLevel(context);
               SystemStateMonitor monitor = (SystemStateMonitor) this.target;
               if (mode == 2) {
                  boolean hotspotOn = monitor.isHotspotOn();
                  boolean success = true;
                  // From API 26 the monitor performs the toggle itself; below it the hidden
                  // setWifiApEnabled method is invoked through reflection.
                  if (Build.VERSION.SDK_INT >= 26) {
                     success = monitor.toggleHotspot();
                  } else {
                     try {
                        WifiManager systemService = (WifiManager) monitor.context.getApplicationContext()
                                .getSystemService("wifi");
                        // When the hotspot is on, Wi-Fi is switched off before the hidden call
                        // switches the hotspot off.
                        if (hotspotOn) {
                           systemService.setWifiEnabled(false);
                        }
                        // A null WifiConfiguration is passed together with the inverted hotspot
                        // state.
                        systemService.getClass()
                                .getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                                .invoke(systemService, null, !hotspotOn);
                     } catch (Exception e) {
                        // If reflection fails, the monitor's own toggle is tried, and its result
                        // decides success.
                        e.printStackTrace();
                        success = monitor.toggleHotspot();
                     }
                  }
                  // On failure the user sees a toast and is sent to the hotspot settings screen.
                  if (!success) {
                     AppHelper.showToast(0, context, context.getString(R.string.tile_toggle_failed));
                     ((SystemStateMonitor) this.target).openSettings();
                  }
               } else {
                  monitor.openSettings();
               }
               return;
            }
      }
   }

   /**
    * Removes the listener that startListening registered, casting target and listener to the types
    * that startListening used for the same kind.
    */
   @Override
   public final void stopListening() {
      switch (this.kind) {
         case 0:
            {
               SystemStateMonitor monitor = (SystemStateMonitor) this.target;
               AirplaneModeCallback airplaneListener = (AirplaneModeCallback) listener;
               synchronized (monitor.listeners) {
                  monitor.listeners.remove(airplaneListener);
               }
               return;
            }
         // Power saving removes its callback through the controller's own method rather than by
         // editing a list here.
         case 1:
            ((PowerSaverController) this.target).removeListener((PowerSaverCallback) listener);
            return;
         case 2:
            {
               BluetoothController controller = (BluetoothController) this.target;
               BluetoothStateListener bluetoothListener = (BluetoothStateListener) listener;
               synchronized ((CopyOnWriteArrayList) controller.listeners) {
                  ((CopyOnWriteArrayList) controller.listeners).remove(bluetoothListener);
               }
               return;
            }
         // Kind 3 is the only branch that clears its static instance: once the cast monitor has no
         // listeners left, castInstance is reset so the next startListening creates a new one.
         case 3:
            {
               SystemStateMonitor monitor = (SystemStateMonitor) this.target;
               CastRouteListener castListener = (CastRouteListener) listener;
               synchronized (monitor.listeners) {
                  monitor.listeners.remove(castListener);
                  if (monitor.listeners.size() == 0) {
                     SystemStateMonitor.castInstance = null;
                  }
               }
               return;
            }
         // Kinds 4 to 7 call the private helpers that reverse the matching register helpers.
         case 4:
            unregisterCastListener();
            return;
         case 5:
            unregisterDndListener();
            return;
         case 6:
            unregisterAirplaneListener();
            return;
         case 7:
            unregisterPreferenceListener();
            return;
         case 8:
            ((MobileDataManager) this.target).removeListener((MobileDataListener) listener);
            return;
         case 9:
            ((DisplayStateManager) this.target).removeRotationListener((DisplayRotationCallback) listener);
            return;
         case 10:
            ((AudioManagerWrapper) this.target).removeListener((RingerModeCallback) listener);
            return;
         // Sync detaches through DataStore.unregister instead of removing the listener from the
         // list directly.
         case 11:
            ((DataStore) this.target).unregister((SyncStateListener) listener);
            return;
         case 12:
            ((DisplayStateManager) this.target).removeVpnListener((VpnStateListener) listener);
            return;
         case 13:
            ((WifiStateController) this.target).removeListener((WifiStateListener) listener);
            return;
         // Hotspot and any kind above 13 remove the HotspotCallback from the shared hotspot
         // monitor.
         default:
            {
               SystemStateMonitor monitor = (SystemStateMonitor) this.target;
               HotspotCallback hotspotListener = (HotspotCallback) listener;
               synchronized (monitor.listeners) {
                  monitor.listeners.remove(hotspotListener);
               }
               return;
            }
      }
   }

   /**
    * Opens the settings screen related to the tile's kind; most branches use the target's context,
    * while kinds 6 and 10 use the tile's own context.
    */
   @Override
   public final void handleLongClick() {
      switch (kind) {
         case 0:
            {
               AppHelper.launchActivityAction(((SystemStateMonitor) this.target).context, "android.settings.AIRPLANE_MODE_SETTINGS");
               return;
            }
         case 1:
            {
               AppHelper.launchActivityAction((Context) ((PowerSaverController) this.target).context, "android.intent.action.POWER_USAGE_SUMMARY");
               return;
            }
         case 2:
            {
               AppHelper.launchActivityAction((Context) ((BluetoothController) this.target).context, "android.settings.BLUETOOTH_SETTINGS");
               return;
            }
         case 3:
            {
               AppHelper.launchActivityAction(((SystemStateMonitor) this.target).context, "android.settings.CAST_SETTINGS");
               return;
            }
         // Kinds 4 and 7 delegate to the target's own launch or settings method instead of naming
         // a settings action here.
         case 4:
            ((CastController) this.target).launch();
            return;
         case 5:
            {
               AppHelper.launchActivityAction((Context) ((DataStore) this.target).context, "android.settings.SOUND_SETTINGS");
               return;
            }
         case 6:
            {
               AppHelper.launchActivityAction(context, "android.settings.LOCATION_SOURCE_SETTINGS");
               return;
            }
         case 7:
            ((DataStore) this.target).openNfcSettings();
            return;
         // Mobile data delegates to the static openDataSettings helper with the tile's context.
         case 8:
            MobileDataManager.openDataSettings(context);
            return;
         case 9:
            {
               AppHelper.launchActivityAction((Context) ((DisplayStateManager) this.target).context, "android.settings.DISPLAY_SETTINGS");
               return;
            }
         case 10:
            {
               AppHelper.launchActivityAction(context, "android.settings.SOUND_SETTINGS");
               return;
            }
         case 11:
            {
               AppHelper.launchActivityAction((Context) ((DataStore) this.target).context, "android.settings.SYNC_SETTINGS");
               return;
            }
         case 12:
            {
               DisplayStateManager manager = (DisplayStateManager) this.target;
               boolean atLeastNougat = VersionUtil.isAtLeast(24);
               Context managerContext = (Context) manager.context;
               if (atLeastNougat) {
                  AppHelper.launchActivityAction(managerContext, "android.settings.VPN_SETTINGS");
               } else {
                  AppHelper.launchActivityAction(managerContext, "android.net.vpn.SETTINGS");
               }
               return;
            }
         case 13:
            {
               AppHelper.launchActivityAction((Context) ((WifiStateController) this.target).context, "android.settings.WIFI_SETTINGS");
               return;
            }
         // Hotspot and any kind above 13 open settings through the hotspot monitor.
         default:
            ((SystemStateMonitor) this.target).openSettings();
            return;
      }
   }

   /**
    * Brings the backing object up to date so that its registered listener can report the current
    * state; some kinds call refresh, others call register or push their state again.
    */
   @Override
   public final void refreshState() {
      switch (kind) {
         case 0:
            ((SystemStateMonitor) this.target).refresh();
            return;
         // Power saving has no refresh step, so the break leads straight to the end of the method.
         case 1:
            break;
         case 2:
            ((BluetoothController) this.target).refresh();
            break;
         case 3:
            ((SystemStateMonitor) this.target).refresh();
            return;
         case 4:
            ((CastController) this.target).refresh();
            return;
         // Kinds 5, 7 and 11 refresh by calling register() on their DataStore again.
         case 5:
            ((DataStore) this.target).register();
            return;
         case 6:
            ((SystemStateMonitor) this.target).refresh();
            return;
         case 7:
            ((DataStore) this.target).register();
            return;
         case 8:
            {
               // Recomputes the mobile data state and on-flag and pushes both back into the
               // manager.
               MobileDataManager manager = (MobileDataManager) this.target;
               manager.updateState(manager.getMobileDataState(), manager.isMobileDataOn());
               return;
            }
         // Kind 10 refreshes the ringer wrapper and then falls through into case 9, which only
         // returns; rotation has no refresh step.
         case 10:
            ((AudioManagerWrapper) this.target).refresh();
         case 9:
            return;
         case 11:
            ((DataStore) this.target).register();
            return;
         case 12:
            ((DisplayStateManager) this.target).refreshState();
            return;
         // Wi-Fi reapplies the controller's current state, as registerWifiListener does.
         case 13:
            {
               WifiStateController controller = (WifiStateController) this.target;
               controller.applyState(controller.currentState());
               return;
            }
         default:
            ((SystemStateMonitor) this.target).refresh();
            return;
      }
   }

   /**
    * Attaches this tile to the shared backing object for its kind, creating that object from the
    * application context on first use; it sets target and listener, which every other entry point
    * depends on.
    */
   @Override
   public final void startListening() {
      switch (this.kind) {
         // Airplane mode uses SystemStateMonitor.airplaneInstance, one of several monitor
         // instances that differ by their second constructor argument.
         case 0:
            {
               Context context = this.context;
               SystemStateMonitor monitor = SystemStateMonitor.airplaneInstance;
               if (monitor == null) {
                  monitor = new SystemStateMonitor(context.getApplicationContext(), 0);
                  SystemStateMonitor.airplaneInstance = monitor;
               }
               target = monitor;
               AirplaneModeCallback airplaneListener = (AirplaneModeCallback) (listener = new AirplaneModeCallback(this));
               synchronized (monitor.listeners) {
                  monitor.listeners.add(airplaneListener);
               }
               monitor.refresh();
               return;
            }
         // Power saving registers through addListener, and unlike kinds 0, 2 and 3 it does not
         // refresh straight away.
         case 1:
            {
               Context context = this.context;
               PreferenceManager.getDefaultSharedPreferences(context);
               PowerSaverController controller = PowerSaverController.instance;
               if (controller == null) {
                  controller = new PowerSaverController(context.getApplicationContext());
                  PowerSaverController.instance = controller;
               }
               target = controller;
               PowerSaverCallback powerSaverListener = new PowerSaverCallback(this);
               listener = powerSaverListener;
               controller.addListener(powerSaverListener);
               return;
            }
         // Bluetooth refreshes after adding its listener so the new listener receives the current
         // adapter state.
         case 2:
            {
               Context context = this.context;
               BluetoothController controller = BluetoothController.instance;
               if (controller == null) {
                  controller = new BluetoothController(context.getApplicationContext());
                  BluetoothController.instance = controller;
               }
               target = controller;
               BluetoothStateListener bluetoothListener = (BluetoothStateListener) (listener = new BluetoothStateListener(this));
               synchronized ((CopyOnWriteArrayList) controller.listeners) {
                  ((CopyOnWriteArrayList) controller.listeners).add(bluetoothListener);
               }
               controller.refresh();
               return;
            }
         // The cast monitor is rebuilt here whenever stopListening has cleared castInstance.
         case 3:
            {
               Context context = this.context;
               SystemStateMonitor monitor = SystemStateMonitor.castInstance;
               if (monitor == null) {
                  monitor = new SystemStateMonitor(context.getApplicationContext(), 1);
                  SystemStateMonitor.castInstance = monitor;
               }
               target = monitor;
               CastRouteListener castListener = (CastRouteListener) (listener = new CastRouteListener(this));
               synchronized (monitor.listeners) {
                  monitor.listeners.add(castListener);
               }
               monitor.refresh();
               return;
            }
         // Kinds 4 to 7 and 11 to 13 use the private register helpers above.
         case 4:
            registerCastListener();
            return;
         case 5:
            registerDndListener();
            return;
         case 6:
            registerAirplaneListener();
            return;
         case 7:
            registerPreferenceListener();
            return;
         // Mobile data obtains its manager through MobileDataManager.get and adds the listener
         // without an immediate update.
         case 8:
            {
               MobileDataManager manager = MobileDataManager.get(this.context);
               target = manager;
               MobileDataListener mobileDataListener = new MobileDataListener(this);
               listener = mobileDataListener;
               manager.addListener(mobileDataListener);
               return;
            }
         // Rotation uses DisplayStateManager.rotationInstance and does not refresh after adding
         // its callback.
         case 9:
            {
               Context context = this.context;
               DisplayStateManager manager = DisplayStateManager.rotationInstance;
               if (manager == null) {
                  manager = new DisplayStateManager(context.getApplicationContext(), 10);
                  DisplayStateManager.rotationInstance = manager;
               }
               target = manager;
               DisplayRotationCallback rotationListener = new DisplayRotationCallback(this);
               listener = rotationListener;
               manager.addRotationListener(rotationListener);
               return;
            }
         // The ringer wrapper comes from AudioManagerWrapper.get, and the callback is created with
         // 0 as its first argument.
         case 10:
            {
               AudioManagerWrapper wrapper = AudioManagerWrapper.get(this.context);
               target = wrapper;
               RingerModeCallback ringerListener = new RingerModeCallback(0, this);
               listener = ringerListener;
               wrapper.addListener(ringerListener);
               return;
            }
         case 11:
            registerSyncListener();
            return;
         case 12:
            registerVpnListener();
            return;
         case 13:
            registerWifiListener();
            return;
         // Hotspot and any kind above 13 share SystemStateMonitor.hotspotInstance and refresh
         // after adding the callback.
         default:
            {
               Context context = this.context;
               SystemStateMonitor monitor = SystemStateMonitor.hotspotInstance;
               if (monitor == null) {
                  monitor = new SystemStateMonitor(context.getApplicationContext(), 2);
                  SystemStateMonitor.hotspotInstance = monitor;
               }
               target = monitor;
               HotspotCallback hotspotListener = (HotspotCallback) (listener = new HotspotCallback(this));
               synchronized (monitor.listeners) {
                  monitor.listeners.add(hotspotListener);
               }
               monitor.refresh();
               return;
            }
      }
   }
}
