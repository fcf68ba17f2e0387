/*
 * Passes the media projection's stop event on to its ScreenCaptureHelper by calling
 * handleProjectionStop.
 */
package unnamed;

import android.media.projection.MediaProjection;

public final class ProjectionCallback extends MediaProjection.Callback {
   public final ScreenCaptureHelper owner;

   public ProjectionCallback(ScreenCaptureHelper owner) {
      this.owner = owner;
   }

   @Override
   public final void onStop() {
      this.owner.handleProjectionStop();
   }
}
