/*
 * Command that moves a SideSheetBehavior to a fixed state. It rejects states 1 and 2 and delays
 * the change while the sheet's view waits on a layout pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SideSheetStateSetter implements ViewCommand {
   public final SideSheetBehavior<?> behavior;
   public final int state;

   public SideSheetStateSetter(SideSheetBehavior<?> behavior, int state) {
      this.behavior = behavior;
      this.state = state;
   }

   @Override
   public final boolean applyState(View view) {
      int state = this.state;
      // States 1 and 2 throw IllegalArgumentException, naming DRAGGING or SETTLING.
      if (state != 1 && state != 2) {
         SideSheetBehavior<?> behavior = this.behavior;
         Reference reference = behavior.viewRef;
         // With a live view, the change goes through DeferredAction; without one, only the
         // internal state is set, and true is still returned.
         if (reference != null && reference.get() != null) {
            View target = (View)this.behavior.viewRef.get();
            DeferredAction action = new DeferredAction(state, 2, behavior);
            ViewParent parent = target.getParent();
            // Wait for a pending layout pass before settling the sheet.
            if (parent != null && parent.isLayoutRequested() && target.isAttachedToWindow()) {
               target.post(action);
            } else {
               action.run();
            }

            return true;
         } else {
            behavior.setStateInternal(state);
            return true;
         }
      } else {
         String stateName;
         if (state == 1) {
            stateName = "DRAGGING";
         } else {
            stateName = "SETTLING";
         }

         throw new IllegalArgumentException(PreferenceHelper.concat(new StringBuilder("STATE_"), stateName, " should not be set externally."));
      }
   }
}
