/*
 * Wraps an InputConnection so committed rich content goes to a ScreenshotRequest callback first.
 * commitContent passes a wrapped payload on API 25 and above, and null for a null info or an older
 * API. The call reaches the wrapped connection only when the callback returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ScreenshotRequest callback;

    public ContentCommitConnection(InputConnection inputConnection, ScreenshotRequest screenshotRequest) {
        super(inputConnection, false);
        this.callback = screenshotRequest;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        return this.callback.handle(inputContentInfo != null ? Build.VERSION.SDK_INT >= 25 ? new ContentPayload(18, new InputContentWrapper(inputContentInfo)) : null : null, i, bundle) || super.commitContent(inputContentInfo, i, bundle);
    }
}
