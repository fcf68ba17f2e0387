package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class PanelSlideHandler {
    public final QsPanelController controller;

    public PanelSlideHandler(QsPanelController controller) {
        this.controller = controller;
    }

    /**
     * Maps slide offset f to d (progress past the anchor, scaled by expandScale) and d3 (progress
     * up to the anchor, capped at 1). With anchorRatio 0.5: f 0.25 gives d3 0.5; f 0.75 with
     * expandScale 2 gives d 0.5 and d3 1.
     */
    public final void onSlide(float f) {
        float expandRatio = f - controller.anchorRatio;
        double d = expandRatio * controller.expandScale;
        double d2 = (double) 1.0f - d;
        double d3 = f / controller.anchorRatio;
        if (((double) f) > ((double) controller.anchorRatio)) {
            d3 = (double) 1;
        }
        float scaleRatio = controller.anchorFraction;
        // Alpha stays 0 until d passes scaleRatio, then rises by anchorScale. With scaleRatio 0.3,
        // anchorScale 2 and d 0.8, f5 is 1.0.
        float f5 = (float) ((d - scaleRatio) * ((double) controller.anchorScale));
        if (f5 < 0) {
            f5 = 0.0f;
        }
        // Starts at 0 when d reaches 1 - scaleRatio. With scaleRatio 0.3 and d 0.85, f7 is 0.5.
        float f7 = (float) ((d - (((float) 1) - scaleRatio)) * (1.0f / scaleRatio));
        if (f5 < 0) {
            f5 = 0.0f;
        }

        controller.pageIndicator.setAlpha(f5);

        int height = controller.sumAnchoredHeights("topAreaHeight", "footerMarginBottom");
        // At or below the anchor only the anchored layout is applied, scaled by d3. Above it,
        // every position is interpolated between anchored and expanded sizes by d.
        if (!(((double) f) > ((double) controller.anchorRatio))) {
            controller.applyAnchoredLayout(d3);
        } else {
            double anchoredElevation = controller.getAnchoredHeight("headerHeightAnchored");
            // Header height moves from anchored to expanded, rounded up. With 100 and 200 at d
            // 0.5, this is 150.
            int ceil = (int) Math.ceil((controller.getExpandedHeight("headerHeightExpanded") - anchoredElevation) * d + anchoredElevation);
            double anchoredElevation2 = controller.getAnchoredHeight("qsAreaMarginTopAnchored");
            int anchoredElevation3 = (int) (anchoredElevation2 + (d * (controller.getExpandedHeight("qsAreaMarginTopExpanded") - controller.getAnchoredHeight("qsAreaMarginTopAnchored"))));
            // The view pager sits under the header plus the interpolated top margin, so both must
            // use the same d.
            controller.tilePager.setY((float) (anchoredElevation3 + ceil));
            controller.headerBorder.setY((float) ceil);

            // Runs from rowGap at d 0 to qsAreaHeight minus rowHeight at d 1.
            // tileRowsContainer below uses the same formula and must stay in step.
            controller.qsAreaHeight = (int) ((((double) (controller.getExpandedHeight("qsAreaHeight") - controller.rowHeight)) - ((double) controller.rowGap)) * d + ((double) controller.rowGap));
            controller.tileRowsContainer.setY((int) (((controller.getExpandedHeight("qsAreaHeight") - controller.rowHeight) - controller.rowGap) * d + controller.rowGap));

            // Footer position is interpolated the same way, plus qsTopSpacing. The panel image
            // is placed so its bottom is topAreaHeight above the footer; the sliders fill that gap.
            int i2 = (int) ((controller.sumExpandedHeights("topAreaHeight", "footerMarginBottom") - height) * d + height + controller.qsTopSpacing);

            controller.panelImage.setY((i2 - controller.panelImage.getHeight()) - controller.getExpandedHeight("topAreaHeight"));
            controller.footerLayout.setY(i2);
            controller.sliderArea.setY(i2 - controller.getExpandedHeight("topAreaHeight"));

            // Eased progress values for the horizontal and vertical tile movement.
            double d4 = 1.0 - Math.pow(d, 2.0);
            // At d 0 tiles sit at their offset positions. At d 1 they reach their grid cells. At d
            // 0.5, d4 is 0.75 and pow is 0.25.
            double pow = Math.pow(d2, 2.0);

            int i3 = 0;
            // i3 follows tiles iteration order and indexes tileViews, so tileViews needs at least
            // tiles.size() entries in the same order.
            for (BaseQsTile baseQsTile : (Collection<BaseQsTile>) controller.tiles.values()) {
                int i4 = i3 % controller.columnCount;
                int rowIndex = controller.getRowIndex(i3);
                int floor = (int) Math.floor(((float) i3) / controller.rowCount);
                int rowIndex2 = controller.getRowIndex(i3);
                // Tiles failing this check are not moved and only fade with f7.
                if (controller.columnCount * controller.rowCount > rowIndex2 * floor) {
                    controller.tileX = i4 * controller.columnStep;
                    controller.panelOffset = controller.getTileX(baseQsTile, i3);
                    controller.tileY = (rowIndex % controller.rowCount) * (controller.tileHeight + controller.rowGap);
                    controller.tileTopOffset = controller.getTileY(baseQsTile);

                    controller.tileViews[i3].setX((int) (((double) controller.tileX) - (((double) (controller.tileX - controller.panelOffset)) * d4)));
                    controller.tileViews[i3].setY((int) (((double) controller.tileY) - (((double) (controller.tileY - controller.tileTopOffset)) * pow)));
                    // Tiles below expandedTileCount keep their icon alpha and fade only the label.
                    // Later tiles fade both.
                    if (controller.expandedTileCount > i3) {
                        baseQsTile.tile.tileTitle.setAlpha(f5);
                    } else {
                        baseQsTile.tile.tileImage.setAlpha(f5);
                        baseQsTile.tile.tileTitle.setAlpha(f5);
                    }
                } else {
                    baseQsTile.tile.tileImage.setAlpha(f7);
                    baseQsTile.tile.tileTitle.setAlpha(f7);
                }
                i3++;
            }
        }

        ScreenStateTracker headerController = controller.fadeController;
        float f4 = (float) d3;
        View primaryView = headerController.overlay;
        if (primaryView != null) {
            // Overlay alphas are scaled from their stored values. backgroundView is used whenever
            // overlay is set.
            primaryView.setAlpha(headerController.fadeAlpha * f4);
            headerController.backgroundView.setAlpha(headerController.dimAlpha * f4);
        }
        float height2 = ((float) controller.notifHolder.getHeight()) + ((float) controller.notifHeaderHeight * 0.55f) + ((float) controller.notifCardBottomMargin);
        // Over the first 20% of the slide, the notification offset shrinks from height2 to 0. At f
        // 0.1 it is half of height2.
        float result = f < 0.2f ? height2 - ((f / 0.2f) * height2) : 0.0f;

        // Keeps the notification holder directly above fixedPanel, shifted down by result.
        controller.notifHolder.setY((controller.fixedPanel.getY() - ((float) controller.notifHolder.getHeight())) + result);

        controller.setPanelAlpha((float) d3);

        // Scales from 0.9 up to full size as the panel reaches the anchor.
        float f9 = ((float) 0.9) + (((float) d3) * 0.100000024f);
        // d3 is capped at 1, so these views stay at full size throughout expansion past the
        // anchor.
        controller.sliderArea.setScaleX(f9);
        controller.fullPanelCard.setScaleY(f9);
        controller.fullPanelCard.setScaleX(f9);
        controller.fullPanelCard.setScaleY(f9);
        controller.panelLayout.setScaleX(f9);
        controller.panelLayout.setScaleY(f9);
    }

    public final void onStateChanged(PanelState previousState, PanelState state) {
        QsPanelController quickSettingsPanel2 = controller;
        SlidingUpPanelLayout slidingUpPanelLayout = quickSettingsPanel2.slidingPanel;
        DataConnectionLabelSink myAccessibilityService = quickSettingsPanel2.labelSink;
        // While the panel is hidden, it is shown again on every state change.
        if (!controller.expandedState) {
            controller.setPanelHidden(false);
        }
        // The slider cards follow their sources from the panel's leaving COLLAPSED until its
        // return there.
        if (previousState == PanelState.COLLAPSED || state == PanelState.COLLAPSED) {
            controller.setSlidersListening(state != PanelState.COLLAPSED);
        }
        // Cases follow PanelState declaration order, so reordering that enum changes which branch
        // runs. Ordinal 3 falls to default.
        switch (state.ordinal()) {
            case 0:
                controller.active = false;
                controller.applyExpandedLayout();
                break;
            case 1:
                controller.active = false;
                controller.collapsePanel();
                // The closed panel's window is hidden, so it covers nothing until the next swipe.
                myAccessibilityService.setOverlayShown(slidingUpPanelLayout, false);
                // On hiding, the panel is detached and reply input fields lose focus.
                QuickSettingsPanel.detachView(myAccessibilityService.getWindowManager(), slidingUpPanelLayout);
                if (controller.notifCenter != null) {
                    for (NotificationView cardView : (Collection<NotificationView>) controller.notifCenter.notifications.values()) {
                        ReplyState searchViewHolder = cardView.replyState;
                        if (searchViewHolder != null) {
                            searchViewHolder.editText.clearFocus();
                        }
                    }
                }
                break;
            case 2:
                controller.active = false;
                controller.applyAnchoredLayout(1.0d);
                break;
            case 4:
                // Rows and tiles are disabled once. tilesReset stops this from repeating on later
                // drag events.
                if (!controller.tilesEnabled) {
                    LinearLayout[] linearLayoutArr = controller.tileRows;
                    int length = linearLayoutArr.length;
                    for (int i = 0; i < length; i++) {
                        LinearLayout linearLayout = linearLayoutArr[i];
                        linearLayout.setClickable(false);
                        linearLayout.setBackgroundResource(0);
                    }

                    int size = controller.tiles.size();
                    for (int i2 = 1; i2 <= size; i2++) {
                        controller.tileViews[i2 - 1].setPressed(false);
                        controller.tileViews[i2 - 1].setEnabled(false);
                    }
                    controller.tilesEnabled = true;
                }

                controller.layoutPanelWidths();

                // Any other state clears active, so this block runs only on the first drag
                // event of each gesture.
                if (!controller.active) {
                    controller.active = true;
                    // The refresh and the open count apply only when the drag started from
                    // COLLAPSED.
                    if (previousState == PanelState.COLLAPSED) {
                        LinkedHashMap linkedHashMap = controller.notifCards;
                        try {
                            if (controller.tiles.containsKey("SCREEN_TIMEOUT")) {
                                ((BaseQsTile) controller.tiles.get("SCREEN_TIMEOUT")).onTileRefresh();
                            }
                            if (controller.tiles.containsKey("INVERT_COLORS")) {
                                ((BaseQsTile) controller.tiles.get("INVERT_COLORS")).onTileRefresh();
                            }
                            if (linkedHashMap.containsKey("brightness")) {
                                ((BaseSliderView) linkedHashMap.get("brightness")).onRightIconClick();
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Count how often the panel has been opened from the collapsed state.
                        Context context = quickSettingsPanel2.context;
                        SharedPreferences sharedPreferences = context.getSharedPreferences("com.example.miui", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Read then increment in the app's private preferences. apply writes
                        // asynchronously.
                        editor.putLong("panel_open_count", sharedPreferences.getLong("panel_open_count", 0) + 1);
                        editor.apply();
                        break;
                    }
                }
                break;
            default:
                controller.active = false;
                break;
        }
    }
}
