/*
 * Runs one of three deferred actions chosen by the action code, casting the target to the type
 * that code expects. Code 0 stores the argument as the handle controller's orientation and
 * reapplies layout to the side handles, the quick-settings panel and the status-bar edge
 * controller, skipping each one that is null. Code 1 reports a font retrieval failure, and any
 * other code moves a side sheet to a state.
 */
package unnamed;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;
import com.evrelix.miui.handle.HandleView;

import java.util.Collection;

public final class DispatchRunnable implements Runnable {
   // Selects how run() treats the target.
   public final int action;
   public final Object target;
   public final int argument;

   /**
    * The argument comes first in the parameter list, ahead of the action code and target; swapping
    * them silently selects a different branch.
    */
   public DispatchRunnable(int argument, int action, Object target) {
      this.action = action;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      int action = this.action;
      int index = 0;
      int argument = this.argument;
      Object target = this.target;
      switch(action) {
      case 0: {
         BillingParams manager = (BillingParams) target;
         HandleController handleManager = manager.handleManager;
         if (handleManager != null) {
            // The new value is stored first; then the left, bottom and right handles each get
            // fresh layout params applied to their windows, and visibility is refreshed last.
            handleManager.orientation = argument;
            HandleView secondHandle = handleManager.leftHandle;
            handleManager.updateWindowLayout(secondHandle, handleManager.createLayoutParams(secondHandle));
            HandleView firstHandle = handleManager.bottomHandle;
            handleManager.updateWindowLayout(firstHandle, handleManager.createLayoutParams(firstHandle));
            HandleView thirdHandle = handleManager.rightHandle;
            handleManager.updateWindowLayout(thirdHandle, handleManager.createLayoutParams(thirdHandle));
            handleManager.updateVisibility();
         }
         QsPanelController panel = manager.panel;
         if (panel != null) {
            panel.layoutInProgress = false;
            panel.layoutPanelWidths();
            SlidingUpPanelLayout panelLayout = panel.slidingPanel;
            panelLayout.setPanelStateInternal(panelLayout.getPanelState());
            // Branches on the panel state's ordinal. Ordinal 0 posts PanelRunnable 0 and requests
            // layout, and 1 collapses the panel and repositions the tiles. Ordinals 2 and 4 apply
            // the anchored layout at 1.0 and reposition the tiles, and any other ordinal only
            // reaches the final post.
            int ordinal = panelLayout.getPanelState().ordinal();
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal == 2 || ordinal == 4) {
                     panel.applyAnchoredLayout(1.0);
                     // index advances with the map's iteration order, so tileViews must hold a
                     // view for each tile in that same order.
                     for (BaseQsTile tile : (Collection<BaseQsTile>) panel.tiles.values()) {
                        View view = panel.tileViews[index];
                        // Centres each tile in its slot of the anchored row.
                        view.setX(panel.getTileX(tile, index));
                        panel.tileViews[index].setY(panel.getTileY(tile));
                        index++;
                     }
                  }
               } else {
                  panel.collapsePanel();
                  for (BaseQsTile tile : (Collection<BaseQsTile>) panel.tiles.values()) {
                     View view = panel.tileViews[index];
                     view.setX(panel.getTileX(tile, index));
                     panel.tileViews[index].setY(panel.getTileY(tile));
                     index++;
                  }
               }
            } else {
               panelLayout.post(new PanelRunnable(panel, 0));
               panelLayout.requestLayout();
            }
            // Posted whatever the state was.
            panelLayout.post(new PanelRunnable(panel, 1));
         }
         StatusBarController edgeController = manager.edgeController;
         if (edgeController != null) {
            // Argument 2 with hideInLandscape set forces applyState(true); every other case
            // recomputes through updateState.
            if (argument == 2 && edgeController.hideInLandscape) {
               edgeController.applyState(true);
            } else {
               edgeController.updateState();
            }
         }
         return;
      }
      // The argument is passed through as the failure reason.
      case 1:
         ((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(argument);
         return;
      default: {
         SideSheetBehavior behavior = (SideSheetBehavior) target;
         // Settles the sheet to the requested state.
         behavior.setState(argument);
         return;
      }
      }
   }
}
