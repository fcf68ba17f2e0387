/*
 * Starts ScreenshotService with a quality value, an int array of generate codes and a random
 * payload id made once per launcher. The request passed to start is stored on the launcher. The
 * constructor already registers a receiver for the "screenshot_service_ready" action and hands it
 * this launcher, so the receiver exists before any start call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.evrelix.miui.service.ScreenshotService;

import java.util.UUID;

public final class ScreenshotLauncher {
    /**
     * Overwritten on each start call. It stays null until start has been called once.
     */
    public ScreenshotRequest request;
    public final Context context;
    public final float quality;
    public final int[] generate;
    public final String payload;
    public final SystemIconReceiver receiver;

    public ScreenshotLauncher(Context context, float quality, int[] generate) {
        context.getClass();
        this.context = context;
        this.quality = quality;
        this.generate = generate;
        // Generated once, so every start from this launcher sends the same payload id.
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        this.payload = uuid;
        this.receiver = new SystemIconReceiver(6, this);
        // From API 33 the receiver is registered through ReceiverCompat. Older versions use the
        // plain Context call.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.register(context, this.receiver, new IntentFilter("screenshot_service_ready"));
            return;
        }
        context.registerReceiver(this.receiver, new IntentFilter("screenshot_service_ready"));
    }

    public final void start(ScreenshotRequest screenshotRequest) {
        this.request = screenshotRequest;
        ScreenshotService screenshotService = ScreenshotService.instance;
        Context context = this.context;
        context.getClass();
        String str = this.payload;
        str.getClass();
        Intent putExtra = new Intent(context, ScreenshotService.class).putExtra("extra_quality", this.quality).putExtra("extra_generate", this.generate).putExtra("extra_payload", str);
        putExtra.getClass();
        try {
            // From API 26 the service is started as a foreground service through ContextCompat.
            // Below that, plain startService is used.
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(context, putExtra);
            } else {
                context.startService(putExtra);
            }
        } catch (RuntimeException e) {
            ErrorLogger.report(e);
        }
    }
}
