package unnamed;

import android.media.projection.MediaProjection;

public final class ProjectionCallback extends MediaProjection.Callback {
   public final ResultNotifier owner;

   public ProjectionCallback(ResultNotifier owner) {
      this.owner = owner;
   }

   @Override
   public final void onStop() {
      this.owner.handleProjectionStop();
   }
}
