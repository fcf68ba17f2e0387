/*
 * Plain holder with public fields and no logic; every field starts null or false until the
 * producer fills it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Mobile network state handed to TelephonyStateListener.
 */
public final class SignalState {
    public Drawable icon;
    public String operatorName;
    public boolean mobileDataEnabled;
    public boolean simPresent;
    public boolean airplaneOff;
    public String networkType;
    public boolean roaming;
    public boolean cellularActive;
}
