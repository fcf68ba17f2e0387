/*
 * Quick-settings tile that keeps the torch state in torchOn and the camera id in cameraId, both
 * filled lazily. Start listening finds the camera and registers torchCallback once; stop listening
 * unregisters it, and registered guards both against repeated calls. A click writes the inverse
 * state, flips torchOn itself and refreshes, and the callback later confirms or corrects torchOn.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import com.evrelix.miui.R;

/**
 * Flashlight tile: a tap switches the torch of the first camera with a flash unit; without one the
 * "no flash" dialog opens. While started (registered), it follows the torch state that the system
 * reports, so a torch switched elsewhere shows here too.
 */
public final class TorchReceiver extends BaseQsTile {
    public boolean registered;
    public boolean torchOn;
    public String cameraId;
    public final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String id, boolean enabled) {
            // The callback reports every camera, so other ids are ignored; while cameraId is null,
            // equals is false and nothing changes.
            if (id.equals(cameraId)) {
                torchOn = enabled;
                onTileRefresh();
            }
        }
    };

    public TorchReceiver(String key, int titleResId, int iconResId, Context context, boolean animated) {
        super(key, titleResId, iconResId, context, animated);
    }

    public CameraManager cameraManager() {
        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * The id of the first camera with a flash unit, or null.
     */
    public String findFlashCamera() {
        // Access errors and runtime failures are logged and treated the same as finding no camera
        // with a flash.
        try {
            CameraManager manager = cameraManager();
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    return id;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            ErrorLogger.logException(e);
        }
        return null;
    }

    @Override
    public void onTileClick() {
        // While no camera is known, the lookup is retried on each click, for example when
        // listening never started.
        if (cameraId == null) {
            cameraId = findFlashCamera();
        }
        if (cameraId == null) {
            new InfoDialog(context, 6).show();
            return;
        }
        try {
            cameraManager().setTorchMode(cameraId, !torchOn);
            // torchOn flips only after setTorchMode returns, so after an exception it keeps the
            // old value and the refresh below shows the unchanged state.
            torchOn = !torchOn;
        } catch (CameraAccessException | RuntimeException e) {
            ErrorLogger.logException(e);
        }
        onTileRefresh();
    }

    @Override
    public void onTileStopListening() {
        if (registered) {
            cameraManager().unregisterTorchCallback(torchCallback);
            // Reset so that the next start registers again.
            registered = false;
        }
    }

    @Override
    public void onTileLongClick() {
    }

    @Override
    public void onTileRefresh() {
        // The icon resource is fixed; torchOn only selects the active or inactive look.
        setIconResource(R.drawable.ic_torch, torchOn);
    }

    @Override
    public void onTileStartListening() {
        if (cameraId == null) {
            cameraId = findFlashCamera();
        }
        if (!registered) {
            // Callbacks arrive on the main looper, so torchOn and the refresh change on the UI
            // thread.
            cameraManager().registerTorchCallback(torchCallback, new Handler(Looper.getMainLooper()));
            registered = true;
        }
    }
}
