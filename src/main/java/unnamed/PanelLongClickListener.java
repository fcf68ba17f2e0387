/*
 * Long-click listener that runs the tile's long-click action unless the sliding panel is being
 * dragged. It returns true in every case, so the event is consumed whether or not the action runs.
 * The two kind branches behave identically.
 */
package unnamed;

import android.view.View;

public final class PanelLongClickListener implements View.OnLongClickListener {
  public final BaseQsTile action;
  public final int kind;
  public final QsPanelController panelHolder;

  public PanelLongClickListener(QsPanelController panel, BaseQsTile qsTile, int kind){
    this.kind = kind;
    this.panelHolder = panel;
    this.action = qsTile;
  }

  @Override
  public final boolean onLongClick(View view) {
    switch (this.kind) {

      case 0:
        // During a panel drag a long press is consumed without triggering the tile.
        if (this.panelHolder.slidingPanel.getPanelState() != PanelState.DRAGGING) {
          this.action.onTileLongClick();
          return true;
        }
        return true;
      default:
        if (this.panelHolder.slidingPanel.getPanelState() != PanelState.DRAGGING) {
          this.action.onTileLongClick();
          return true;
        }
        return true;
    }
  }
}
