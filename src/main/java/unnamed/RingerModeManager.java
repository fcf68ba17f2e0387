package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.evrelix.miui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

/**
 * Fields are typed Object. call() and onOverrideFailure read them as other types, so each method
 * needs an instance filled for that use.
 */
public final class RingerModeManager implements ka {

  public static RingerModeManager instance;
  public Object audioManager;
  public Object context;
  public Object listeners;
  public int ringerMode;

  /**
   * Created lazily on first call. Only the application context is stored.
   */
  public static RingerModeManager getInstance(Context context) {
    if (instance == null) {
      Context applicationContext = context.getApplicationContext();
      RingerModeManager soundModeObserver = new RingerModeManager();
      soundModeObserver.listeners = new CopyOnWriteArrayList();
      // Starts at 2, AudioManager.RINGER_MODE_NORMAL; 0 is silent and 1 is vibrate.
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
    // A new listener receives the current state straight away.
    dispatchState();
  }

  public void dispatchState() {
    // If the read fails, listeners get normal mode (2) while the stored ringerMode keeps its old
    // value.
    int ringerMode = 2;
    try {
      ringerMode = ((AudioManager) audioManager).getRingerMode();
      this.ringerMode = ringerMode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    int iconRes = R.drawable.ic_bell;
    if (ringerMode == 0) {
      iconRes = R.drawable.ic_bell_off;
    } else if (ringerMode == 1) {
      iconRes = R.drawable.ic_vibration;
    }
    Context context = ((Context) this.context);
    // Modes other than 0, 1 and 2 get the generic label and the bell icon.
    String label = ringerMode == 0 ? context.getString(R.string.qs_sound_silent) :
        ringerMode == 1 ? context.getString(R.string.qs_sound_vibrate) :
            ringerMode == 2 ? context.getString(R.string.qs_sound_ring) :
                context.getString(R.string.qs_sound);
    TileImageHelper ringerModeImageBitmap =
        new TileImageHelper();

    ringerModeImageBitmap.target =  ((Context) this.context).getDrawable(iconRes);
    ringerModeImageBitmap.mode = ringerMode;
    ringerModeImageBitmap.extra = label;

    // Holds the same lock as add and remove while notifying.
    synchronized (((CopyOnWriteArrayList) listeners)) {
      for (RingerListener ringerModeListener : ((CopyOnWriteArrayList<RingerListener>) listeners)) {
        ringerModeListener.onRingerStateChanged(ringerModeImageBitmap);
      }
    }
  }

  /**
   * Starts from an immediate future of the message. Each done future below index ringerMode adds
   * an async step, and a non-null request item at that index fails instead.
   */
  @Override
  public ListenableFuture call() {
    BillingRequest request = (BillingRequest) context;
    ByteString4 message = (ByteString4) listeners;
    int size = ringerMode;
    ArrayList<Future> arrayList = (ArrayList) audioManager;
    ListenableFuture listenableFutureImmediateFuture = FutureUtils.immediateValue(message);
    for (int i = 0; i < size; i++) {
      if (((Boolean) FutureUtils.getDone((Future) arrayList.get(i))).booleanValue()) {
        if (((List) request.items).get(i) != null) {
          Asserts.fail();
          return null;
        }
        listenableFutureImmediateFuture = FutureUtils.transformAsync(listenableFutureImmediateFuture, fv2.b(new FailedFuture(
            1)), y00.INSTANCE);
      }
    }
    return listenableFutureImmediateFuture;
  }

  public void removeListener(RingerListener listener) {
    synchronized (((CopyOnWriteArrayList) listeners)) {
      ((CopyOnWriteArrayList) listeners).remove(listener);
    }
  }

  /**
   * Timeouts and other errors are logged with different codes. The Runnable held in listeners runs
   * in both cases.
   */
  public void onOverrideFailure(Throwable th) {
    if (th instanceof TimeoutException) {
      ((ec2) audioManager).N(102, 28, BillingEvent.OVERRIDE_FAILED);
      BillingLog.log("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", th);
    } else {
      ((ec2) audioManager).N(95, 28, BillingEvent.OVERRIDE_FAILED);
      BillingLog.log("BillingClientTesting", "An error occurred while retrieving billing override.", th);
    }
    ((Runnable) this.listeners).run();
  }
}
