package unnamed;

import android.view.View;

public final class PanelLongClickListener implements View.OnLongClickListener {
  public final BaseQsTile action;
  public final int kind;
  public final QsPanelController panelHolder;

  public PanelLongClickListener(QsPanelController TileWrapper, BaseQsTile qsTile, int versionTwo3Down){
    this.kind = versionTwo3Down;
    this.panelHolder = TileWrapper;
    this.action = qsTile;
  }

  /**
   * Both kinds act the same. While the panel is dragging, the tile action is skipped, but true is
   * still returned, so the long press is consumed and no click follows.
   */
  @Override
  public final boolean onLongClick(View view2) {
    switch (this.kind) {

      case 0:
        QsPanelController TileWrapper = this.panelHolder;
        if (TileWrapper.slidingPanel.getPanelState() != PanelState.DRAGGING) {
          this.action.onTileLongClick();
          return true;
        }
        return true;
      default:
        QsPanelController TileWrapper2 = this.panelHolder;
        if (TileWrapper2.slidingPanel.getPanelState() != PanelState.DRAGGING) {
          this.action.onTileLongClick();
          return true;
        }
        return true;
    }
  }
}
