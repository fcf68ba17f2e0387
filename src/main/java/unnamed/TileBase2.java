/*
 * Tile whose title, icon, colour mode and click intent are loaded from a Bundle in restoreState. A
 * click fires the stored intent; with no intent, it asks the accessibility service to open a panel
 * for the tile's title. A long click launches longClickIntent, and onTileRefresh redraws the
 * stored icon. The listening callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;

import com.evrelix.miui.MyAccessibilityService;
import com.evrelix.miui.activity.DialogActivity;
import com.evrelix.miui.tile.QsTile;

public final class TileBase2 extends BaseQsTile {

  public Intent clickIntent;
  public Intent longClickIntent;
  public String contentLabel;
  public String stateLabel;
  public String subtitleText;
  public boolean showEnabled;

  @Override
  public final void onTileClick() {
    Context context = this.context;
    Intent intent = this.clickIntent;
    if (intent != null) {
      // A CALL intent is used only if CALL_PHONE is granted (0 is PERMISSION_GRANTED); otherwise
      // DialogActivity is opened with a request extra instead. Intents with any other action skip
      // this check.
      if (!"android.intent.action.CALL".equals(intent.getAction()) || AppUtils.checkSelfPermissionCompat(context, "android.permission.CALL_PHONE") == 0) {
        // The same intent is both sent as a broadcast and started as an activity.
        AppUtils.sendBroadcastSafely(context, this.clickIntent);
        AppUtils.launchIntentSafely(context, this.clickIntent);
        return;
      }
      AppUtils.launchIntentSafely(context, new Intent(context, DialogActivity.class).putExtra("com.example.miui.DIALOG_TYPE", "com.example.miui.REQUEST_CALL_PHONE"));
      return;
    }
    String str = "$BQS_3P_TILE$";
    // The TileAction, the title and a marker string are all passed to openPanel.
    TileAction m3pTileCallable = new TileAction(4, this);
    String title = this.customTitle;
    MyAccessibilityService.instance.openPanel(new String[]{title}, m3pTileCallable, str);
  }

  @Override
  public final void onTileStopListening() {
  }

  @Override
  public final void onTileLongClick() {
    // restoreState does not set longClickIntent.
    AppUtils.launchIntentSafely(this.context, this.longClickIntent);
  }

  @Override
  public final void onTileRefresh() {
    TileBase2.this.updateIcon(this.icon, this.showEnabled);
  }

  @Override
  public final void onTileStartListening() {
  }

  public final void restoreState(Bundle bundle) {
    // Below API 24 the bundle is ignored entirely.
    if (Build.VERSION.SDK_INT < 24) {
      return;
    }
    String string = bundle.getString("tile_name");
    this.customTitle = string;
    this.tile.setTitleText(string);
    Bitmap bitmap = (Bitmap) bundle.getParcelable("tile_icon");
    BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), bitmap);
    this.showEnabled = bundle.getBoolean("tile_show_enabled");
    // A coloured icon forces showEnabled to true, turns tinting off and removes both the padding
    // and the tile shape. Otherwise the shared padding and the animator shape are used.
    boolean z = bundle.getBoolean("tile_use_colored_icon");
    if (z) {
      this.showEnabled = true;
    }
    this.useIconTint = !z;
    int padding = !z ? BaseQsTile.iconPadding : 0;
    this.tile.setIconPadding(padding);
    QsTile qsTile = this.tile;
    if (qsTile != null) {
      if (this.useIconTint) {
        qsTile.setTileShape(this.animator);
      } else {
        qsTile.setTileShape(null);
      }
    }
    applyIconColor();
    this.clickIntent = (Intent) bundle.getParcelable("tile_click_intent");
    // updateIcon receives the new drawable, which is then stored in icon so later refreshes redraw
    // it.
    updateIcon(drawable, this.showEnabled);
    this.icon = drawable;
  }
}
