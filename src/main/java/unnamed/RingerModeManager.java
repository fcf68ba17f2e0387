/*
 * Lazily creates one shared instance holding the application context, its AudioManager and a
 * listener list. dispatchState reads the current ringer mode, picks an icon and a label for it,
 * packs them into a new TileRegistry and hands that to every listener. addListener dispatches
 * right after adding, so a new listener receives the current state at once.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.evrelix.miui.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide ringer mode state: publishes the mode's icon and label to RingerListeners.
 */
public final class RingerModeManager {

  public static RingerModeManager instance;
  public Object audioManager;
  public Object context;
  public Object listeners;
  public int ringerMode;

  public static RingerModeManager getInstance(Context context) {
    if (instance == null) {
      // The application context is stored rather than the caller's context, so the shared instance
      // does not keep the passed context reachable.
      Context applicationContext = context.getApplicationContext();
      RingerModeManager soundModeObserver = new RingerModeManager();
      soundModeObserver.listeners = new CopyOnWriteArrayList();
      // 2 is AudioManager.RINGER_MODE_NORMAL; 0 is silent and 1 is vibrate.
      soundModeObserver.ringerMode = 2;
      soundModeObserver.context = applicationContext;
      soundModeObserver.audioManager = (AudioManager) applicationContext.getSystemService("audio");
      instance = soundModeObserver;
    }
    return instance;
  }

  public void addListener(RingerListener listener) {
    synchronized (((CopyOnWriteArrayList) listeners)) {
      ((CopyOnWriteArrayList) listeners).add(listener);
    }
    // The dispatch reaches every registered listener, not only the one just added.
    dispatchState();
  }

  public void dispatchState() {
    // If getRingerMode throws, this dispatch uses 2 and the ringerMode field keeps its previous
    // value.
    int ringerMode = 2;
    try {
      ringerMode = ((AudioManager) audioManager).getRingerMode();
      this.ringerMode = ringerMode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Mode 0 shows the bell-off icon and mode 1 the vibration icon; every other value shows the
    // bell.
    int iconRes = R.drawable.ic_bell;
    if (ringerMode == 0) {
      iconRes = R.drawable.ic_bell_off;
    } else if (ringerMode == 1) {
      iconRes = R.drawable.ic_vibration;
    }
    Context context = ((Context) this.context);
    // Unlike the icon, the label separates mode 2 (ring) from any other value, which gets the
    // generic sound label.
    String label = ringerMode == 0 ? context.getString(R.string.qs_sound_silent) :
        ringerMode == 1 ? context.getString(R.string.qs_sound_vibrate) :
            ringerMode == 2 ? context.getString(R.string.qs_sound_ring) :
                context.getString(R.string.qs_sound);
    // One object is built per dispatch and shared by every listener in the loop.
    TileRegistry ringerModeImageBitmap =
        new TileRegistry();

    ringerModeImageBitmap.target =  ((Context) this.context).getDrawable(iconRes);
    ringerModeImageBitmap.mode = ringerMode;
    ringerModeImageBitmap.extra = label;

    // Iterating the copy-on-write list already works on a snapshot. Holding the lock also makes
    // addListener and removeListener, which lock the same list, wait until delivery finishes.
    synchronized (((CopyOnWriteArrayList) listeners)) {
      for (RingerListener ringerModeListener : ((CopyOnWriteArrayList<RingerListener>) listeners)) {
        ringerModeListener.onRingerStateChanged(ringerModeImageBitmap);
      }
    }
  }

  public void removeListener(RingerListener listener) {
    synchronized (((CopyOnWriteArrayList) listeners)) {
      ((CopyOnWriteArrayList) listeners).remove(listener);
    }
  }
}
