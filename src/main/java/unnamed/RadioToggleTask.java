/*
 * Sets Bluetooth or Wi-Fi to a requested on/off state. For Wi-Fi it escalates from the platform
 * API, to a shell command, to opening a settings screen.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public final class RadioToggleTask implements Runnable{

    public final int index;//0为蓝牙开关，其他为wifi开关
    public final Object target;

    public final boolean isEnabled;

    public RadioToggleTask(boolean status,int i, Object target) {
        index = i;//开关的类型
        this.target = target;//蓝牙或wifi的控制对象
        isEnabled=status;//要切换到的开关状态
    }

    @Override
    public void run() {
        final int index = this.index;
        final Object target = this.target;
        final boolean isEnabled = this.isEnabled;

        switch (index){
            case 0:{
                // For index 0 the target must be a BitmapHolder; the result of the adapter's
                // enable or disable call is ignored.
                BluetoothAdapter adapter = ((BitmapHolder)target).adapter;
                if (isEnabled)
                    adapter.enable();
                else
                    adapter.disable();
                break;
            }
            default:{
                //wifi的开与关
                WifiManager2 mSettings = (WifiManager2)target;
                Context mContext = (Context)mSettings.context;
                boolean check;
                try {
                    WifiManager mEWifiManager = (WifiManager) mSettings.wifiManager;
                    // A false return and a SecurityException both leave check false, which
                    // triggers the fallbacks below.
                    check = mEWifiManager.setWifiEnabled(isEnabled);
                } catch (SecurityException e) {
                    CrashReporter.report(e);
                    check = false;
                }

                if(!check){
                    String command="svc wifi disable\n ";
                    if (isEnabled)
                        command = "svc wifi enable\n ";
                    // When RootShell.run returns false, the user is sent to a settings screen
                    // instead.
                    boolean isRoot = RootShell.run(command);
                    // On API 29 and above the Internet connectivity panel is tried first, falling
                    // back to full Wi-Fi settings if launchActionSafely returns false; older
                    // versions go straight to Wi-Fi settings.
                    if (!isRoot && Build.VERSION.SDK_INT >= 29) {
                        if(!AppUtils.launchActionSafely(mContext, "android.settings.panel.action.INTERNET_CONNECTIVITY")) {
                            AppUtils.launchActionSafely(mContext,"android.settings.WIFI_SETTINGS");
                        }
                    } else if(!isRoot) {
                        AppUtils.launchActionSafely(mContext,"android.settings.WIFI_SETTINGS");
                    }
                }
                break;
            }
        }
    }
}
