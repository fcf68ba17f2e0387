/*
 * Renders a static mock-up of a notification shade so that a set of theme colours can be
 * previewed. The child views are looked up once, in onFinishInflate, and kept in fields.
 * applyThemeColors then pushes colours from a ThemeColors object onto those views: the background
 * fade, the notification card, the panel header, two sample tiles, the slider and info row, and
 * finally the footer and its gradient. The lookups must finish before applyThemeColors is called,
 * or the fields are still null.
 */
package com.evrelix.miui.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.mikhaellopez.gradientview.GradientView;
import com.evrelix.miui.R;
import com.evrelix.miui.theme.model.ThemeColors;
import com.evrelix.miui.tile.QsTile;
import com.evrelix.miui.tile.shape.TileShapeFactory;
import com.evrelix.miui.util.ColorUtils;

import unnamed.AppUtils;
import unnamed.GradientColors;

public final class PanelThemePreview extends ConstraintLayout {

    public PanelThemePreview(Context context) {
        this(context, null, 0);
    }

    public PanelThemePreview(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public PanelThemePreview(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }


    /**
     * Each reference stays null until onFinishInflate runs. The setters below replace a reference,
     * and whichever view is held when applyThemeColors runs is the one that gets styled.
     */
    protected ImageView backgroundFade;
    protected CardView notificationCard;
    protected CardView notificationImage;
    protected CardView notificationTitle;
    protected CardView panelCard;
    protected ConstraintLayout header;
    protected ImageView headerIconSignal;
    protected ImageView headerIconSettings;
    protected QsTile tileEnabled;
    protected QsTile tileDisabled;
    protected SeekBar seekBar;
    protected ImageView seekBarIcon;
    protected TextView infoRowText;
    protected AppCompatImageView infoRowAlarm;
    protected ConstraintLayout footer;
    protected TextView footerTimeText;
    protected ImageView footerBatteryIcon;
    protected GradientView footerGradient;

    protected final ImageView getBackgroundFade() {
        return backgroundFade;
    }

    protected final void setBackgroundFade(ImageView imageView) {
        backgroundFade = imageView;
    }

    protected final CardView getNotificationCard() {
        return notificationCard;
    }

    protected final void setNotificationCard(CardView cardView) {
        notificationCard = cardView;
    }

    protected final CardView getNotificationImage() {
        return notificationImage;
    }

    protected final void setNotificationImage(CardView cardView) {
        notificationImage = cardView;
    }

    protected final CardView getNotificationTitle() {
        return notificationTitle;
    }

    protected final void setNotificationTitle(CardView cardView) {
        notificationTitle = cardView;
    }

    protected final CardView getPanelCard() {
        return panelCard;
    }

    protected final void setPanelCard(CardView cardView) {
        panelCard = cardView;
    }

    protected final ConstraintLayout getHeader() {
        return header;
    }

    protected final void setHeader(ConstraintLayout layout) {
        header = layout;
    }

    protected final ImageView getHeaderIconSignal() {
        return headerIconSignal;
    }

    protected final void setHeaderIconSignal(ImageView imageView) {
        headerIconSignal = imageView;
    }

    protected final ImageView getHeaderIconSettings() {
        return headerIconSettings;
    }

    protected final void setHeaderIconSettings(ImageView imageView) {
        headerIconSettings = imageView;
    }

    protected final QsTile getTileEnabled() {
        return tileEnabled;
    }

    protected final void setTileEnabled(QsTile tile) {
        tileEnabled = tile;
    }

    protected final QsTile getTileDisabled() {
        return tileDisabled;
    }

    protected final void setTileDisabled(QsTile tile) {
        tileDisabled = tile;
    }

    protected final SeekBar getSeekBar() {
        return seekBar;
    }

    protected final void setSeekBar(SeekBar bar) {
        seekBar = bar;
    }

    protected final ImageView getSeekBarIcon() {
        return seekBarIcon;
    }

    protected final void setSeekBarIcon(ImageView imageView) {
        seekBarIcon = imageView;
    }

    protected final TextView getInfoRowText() {
        return infoRowText;
    }

    protected final void setInfoRowText(TextView textView) {
        infoRowText = textView;
    }

    protected final AppCompatImageView getInfoRowAlarm() {
        return infoRowAlarm;
    }

    protected final void setInfoRowAlarm(AppCompatImageView appCompatImageView) {
        infoRowAlarm = appCompatImageView;
    }

    protected final ConstraintLayout getFooter() {
        return footer;
    }

    protected final void setFooter(ConstraintLayout layout) {
        footer = layout;
    }

    protected final TextView getFooterTimeText() {
        return footerTimeText;
    }

    protected final void setFooterTimeText(TextView textView) {
        footerTimeText = textView;
    }

    protected final ImageView getFooterBatteryIcon() {
        return footerBatteryIcon;
    }

    protected final void setFooterBatteryIcon(ImageView imageView) {
        footerBatteryIcon = imageView;
    }

    protected final GradientView getFooterGradient() {
        return footerGradient;
    }

    protected final void setFooterGradient(GradientView gradientView) {
        footerGradient = gradientView;
    }


    /**
     * Runs once the layout's children have been inflated, which is the earliest point at which
     * these lookups can find them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        backgroundFade = (ImageView) findViewById(R.id.background_fade);

        // Notification parts are searched inside the notification card, header icons inside the
        // header, and the remaining panel views inside the panel card, so each id must sit under
        // that parent in the layout. If a parent id is missing, findViewById yields null and the
        // nested lookup throws a NullPointerException.
        notificationCard = (CardView) findViewById(R.id.notification);
        notificationImage = (CardView) notificationCard.findViewById(R.id.notification_image);
        notificationTitle = (CardView) notificationCard.findViewById(R.id.notification_title);

        panelCard = (CardView) findViewById(R.id.panel);
        header = (ConstraintLayout) panelCard.findViewById(R.id.header);
        headerIconSignal = (ImageView) header.findViewById(R.id.signal);
        headerIconSettings = (ImageView) header.findViewById(R.id.settings);

        tileEnabled = (QsTile) panelCard.findViewById(R.id.tile_enabled);
        tileDisabled = (QsTile) panelCard.findViewById(R.id.tile_disabled);
        seekBar = (SeekBar) panelCard.findViewById(R.id.seekBar);
        seekBarIcon = (ImageView) panelCard.findViewById(R.id.seekbar_icon);
        infoRowText = (TextView) panelCard.findViewById(R.id.info_row_text);
        infoRowAlarm = (AppCompatImageView) panelCard.findViewById(R.id.info_row_alarm);

        footer = (ConstraintLayout) findViewById(R.id.footer);
        footerTimeText = (TextView) footer.findViewById(R.id.footer_time_text);
        footerBatteryIcon = (ImageView) footer.findViewById(R.id.footer_battery_icon);

        // The gradient is looked up from this view rather than from the footer, so it need not be
        // a child of the footer.
        footerGradient = (GradientView) findViewById(R.id.footer_gradient);
    }

    /**
     * Copies the theme's colours onto the views found in onFinishInflate, so it must be called
     * after inflation. Calling it again with another theme overwrites the same properties, so
     * nothing set here is left over from the previous theme.
     */
    public final void applyThemeColors(ThemeColors themeColors) {
        backgroundFade.setBackgroundColor(themeColors.getBackgroundFadeColor());

        notificationCard.setCardBackgroundColor(themeColors.getNotificationBackgroundColor());

        // Placeholder image and title take a shade derived from the card colour
        final int notificationCol = ColorUtils.getShadeColor(themeColors.getNotificationBackgroundColor());

        notificationImage.setCardBackgroundColor(notificationCol);
        notificationTitle.setCardBackgroundColor(notificationCol);

        panelCard.setCardBackgroundColor(themeColors.getPanelBackgroundColor());

        // Both header icons share one tint, wrapped in a single-colour ColorStateList so that it
        // applies in every view state.
        headerIconSignal.setImageTintList(ColorStateList.valueOf(themeColors.getHeaderIconColor()));
        headerIconSettings.setImageTintList(ColorStateList.valueOf(themeColors.getHeaderIconColor()));

        // Tile image size and icon padding are given in dp and converted once, so both tiles get
        // the same pixel sizes.
        int imageSizePx = AppUtils.dpToPx(getContext(), 42);
        int iconPaddingPx = AppUtils.dpToPx(getContext(), 12);

        // The enabled sample tile is fully reconfigured here, with its label, icon, text size and
        // shape and a null subtitle. The disabled tile below repeats the same steps with the
        // theme's disabled colour set.
        QsTile qsTile = tileEnabled;
        qsTile.setTitleText(qsTile.getContext().getString(R.string.qs_wifi));
        qsTile.setSubtitleText(null);
        qsTile.setTitleTextSize(12f);
        qsTile.setImageSize(imageSizePx);
        qsTile.setIconPadding(iconPaddingPx);
        qsTile.setTileIcon(ContextCompat.getDrawable(qsTile.getContext(), R.drawable.ic_signal_wifi_3_bar));
        Context ctx = qsTile.getContext();
        // The shape is built from the theme's single tile shape setting, so both tiles are created
        // from the same setting.
        qsTile.setTileShape(TileShapeFactory.create(ctx, themeColors.getTileShape()));
        qsTile.setTileIconColor(themeColors.getTileEnabledIconColor());
        qsTile.setShapeColor(themeColors.getTileEnabledShapeColor());
        qsTile.setGradientColors(new GradientColors(themeColors.getTileEnabledGradientStart(), themeColors.getTileEnabledGradientEnd(), themeColors.getTileEnabledGradientDirection()));
        // Gradient colours are set even when the gradient is off; the one isTileGradientEnabled
        // flag switches the gradient for both tiles.
        qsTile.setGradientEnabled(themeColors.isTileGradientEnabled());

        QsTile disabledQsTile = tileDisabled;
        disabledQsTile.setTitleText(disabledQsTile.getContext().getString(R.string.qs_bluetooth));
        disabledQsTile.setSubtitleText(null);
        disabledQsTile.setTitleTextSize(12f);
        disabledQsTile.setImageSize(imageSizePx);
        disabledQsTile.setIconPadding(iconPaddingPx);
        disabledQsTile.setTileIcon(ContextCompat.getDrawable(disabledQsTile.getContext(), R.drawable.ic_bluetooth));
        Context disabledCtx = disabledQsTile.getContext();
        disabledQsTile.setTileShape(TileShapeFactory.create(disabledCtx, themeColors.getTileShape()));
        disabledQsTile.setTileIconColor(themeColors.getTileDisabledIconColor());
        disabledQsTile.setShapeColor(themeColors.getTileDisabledShapeColor());
        disabledQsTile.setGradientColors(new GradientColors(themeColors.getTileDisabledGradientStart(), themeColors.getTileDisabledGradientEnd(), themeColors.getTileDisabledGradientDirection()));
        disabledQsTile.setGradientEnabled(themeColors.isTileGradientEnabled());

        seekBarIcon.setImageTintList(ColorStateList.valueOf(themeColors.getSeekBarIconColor()));

        // The thumb, the progress and the track behind the progress are tinted from the theme, and
        // the track reuses the progress colour.
        seekBar.setThumbTintList(ColorStateList.valueOf(themeColors.getSeekBarThumbColor()));
        seekBar.setProgressTintList(ColorStateList.valueOf(themeColors.getSeekBarProgressColor()));
        seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(themeColors.getSeekBarProgressColor()));

        // The info row text and the alarm icon share the info row colour.
        infoRowText.setTextColor(themeColors.getInfoRowColor());
        infoRowAlarm.setImageTintList(ColorStateList.valueOf(themeColors.getInfoRowColor()));

        footer.setBackgroundColor(themeColors.getFooterBackgroundColor());

        footerTimeText.setTextColor(themeColors.getFooterForegroundColor());
        footerBatteryIcon.setImageTintList(ColorStateList.valueOf(themeColors.getFooterForegroundColor()));

        // The gradient ends on the footer colour, and its end alpha is passed separately as a
        // fraction. For example, a footer alpha of 128 gives 128 / 255f ≈ 0.502, and 255 gives
        // 1.0. The float divisor matters, because integer division would turn every alpha below
        // 255 into 0.
        footerGradient.setEnd(themeColors.getFooterBackgroundColor());
        footerGradient.setAlphaEnd(Color.alpha(themeColors.getFooterBackgroundColor()) / 255f);
    }
}
