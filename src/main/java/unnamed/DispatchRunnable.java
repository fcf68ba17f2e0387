package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;
import com.evrelix.miui.handle.HandleView;

import java.lang.ref.Reference;
import java.util.Collection;

public final class DispatchRunnable implements Runnable {
   // Selects how run() treats the target.
   public final int action;
   public final Object target;
   public final int argument;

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
      // Overlay refresh: handles, then panel, then edge controller, each skipped when null.
      case 0: {
         OverlayManager manager = (OverlayManager) target;
         HandleManager handleManager = manager.handleManager;
         if (handleManager != null) {
            // The new state is stored before the second, first and third handles are laid out,
            // then refresh runs.
            handleManager.state = argument;
            HandleView secondHandle = handleManager.secondHandle;
            handleManager.updateHandle(secondHandle, handleManager.layoutFor(secondHandle));
            HandleView firstHandle = handleManager.firstHandle;
            handleManager.updateHandle(firstHandle, handleManager.layoutFor(firstHandle));
            HandleView thirdHandle = handleManager.thirdHandle;
            handleManager.updateHandle(thirdHandle, handleManager.layoutFor(thirdHandle));
            handleManager.refresh();
         }
         PanelManager panel = manager.panel;
         if (panel != null) {
            // The pending flag is cleared before updateLayout so that layout pass proceeds.
            panel.layoutPending = false;
            panel.updateLayout();
            SlidingUpPanelLayout panelLayout = panel.panelLayout;
            panelLayout.applyState(panelLayout.getPanelState());
            int ordinal = panelLayout.getPanelState().ordinal();
            // Ordinal 0 defers to PanelRunnable 0 after a relayout; 1 and 2 or 4 position tiles
            // now; other ordinals only get PanelRunnable 1.
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal == 2 || ordinal == 4) {
                     panel.setProgress(1.0);
                     for (TileEntry tile : (Collection<TileEntry>) panel.tiles.values()) {
                        panel.currentOffset = panel.baseOffset;
                        // tileViews needs at least as many entries as tiles, since index follows
                        // iteration order.
                        View view = panel.tileViews[index];
                        int startX = panel.startX;
                        int columnWidth = panel.columnWidth;
                        // Centres each tile in its column: columnWidth 100, startX 20, tileWidth
                        // 80, index 2 gives left 180 and x 230. Integer division truncates.
                        int left = columnWidth * index + startX - panel.tileWidth / 2;
                        view.setX(columnWidth / 2 + left);
                        panel.tileViews[index].setY(panel.getTileY(tile));
                        index++;
                     }
                  }
               } else {
                  panel.prepareCollapsed();
                  for (TileEntry tile : (Collection<TileEntry>) panel.tiles.values()) {
                     panel.currentOffset = panel.baseOffset;
                     View view = panel.tileViews[index];
                     int startX = panel.startX;
                     int columnWidth = panel.columnWidth;
                     int left = columnWidth * index + startX - panel.tileWidth / 2;
                     view.setX(columnWidth / 2 + left);
                     panel.tileViews[index].setY(panel.getTileY(tile));
                     index++;
                  }
               }
            } else {
               panelLayout.post(new PanelRunnable(panel, 0));
               panelLayout.requestLayout();
            }
            // Posted after every branch, so it runs after any PanelRunnable 0 posted above.
            panelLayout.post(new PanelRunnable(panel, 1));
         }
         EdgeController edgeController = manager.edgeController;
         if (edgeController != null) {
            // The edge controller applies only for argument 2 while active; every other case
            // resets it.
            if (argument == 2 && edgeController.active) {
               edgeController.apply(true);
            } else {
               edgeController.reset();
            }
         }
         return;
      }
      case 1:
         ((FontLoadCallback) target).onFontRetrievalFailed(argument);
         return;
      default: {
         SideSheetBehavior behavior = (SideSheetBehavior) target;
         Reference viewRef = behavior.p;
         View view;
         // Nothing happens when the reference is null or its view has been cleared.
         if (viewRef != null) {
            view = (View) viewRef.get();
         } else {
            view = null;
         }
         if (view != null) {
            behavior.t(view, argument, false);
         }
         return;
      }
      }
   }
}
