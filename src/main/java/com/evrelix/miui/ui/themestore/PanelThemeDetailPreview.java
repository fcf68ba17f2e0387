package com.evrelix.miui.ui.themestore;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.evrelix.miui.R;
import com.evrelix.miui.theme.model.ThemeColors;
import com.evrelix.miui.theme.model.entity.ThemeEntity;
import com.evrelix.miui.ui.widgets.ApplyButton;
import com.evrelix.miui.ui.widgets.FavoriteButton;
import com.evrelix.miui.ui.widgets.PanelThemePreview;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppHelper;

/**
 * Card that previews one store theme. Child view fields are filled in onFinishInflate, so
 * bindThemeEntity and the getters expect inflation to have finished.
 */
public final class PanelThemeDetailPreview extends CardView {

	public AppCompatImageView profileIconImageView;

	public TextView usernameTextView;

	public PanelThemePreview panelThemePreview;

	public ViewGroup buttonArea;
	public ViewGroup buttonAreaBackground;

	public FavoriteButton favoriteButton;
	public ApplyButton applyBtn;

	/**
	 * A simple constructor to use when creating a view from code.
	 *
	 * @param context The Context the view is running in, through which it can access the current theme, resources,
	 *                etc.
	 */
	public PanelThemeDetailPreview(Context context) {
		this(context, null, 0);
	}

	/**
	 * A constructor that is called when inflating a view from XML. This is called when a view is being constructed from
	 * an XML file, supplying attributes that were specified in the XML file. This version uses a default style of 0, so
	 * the only attribute values applied are those in the Context's Theme and the given AttributeSet.
	 *
	 * <p>
	 * The method onFinishInflate() will be called after all children have been added.
	 *
	 * @param context The Context the view is running in, through which it can access the current theme, resources,
	 *                etc.
	 * @param attrs   The attributes of the XML tag that is inflating the view.
	 */
	public PanelThemeDetailPreview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Perform inflation from XML and apply a class-specific base style from a theme attribute. This constructor of View
	 * allows subclasses to use their own base style when they are inflating. For example, a Button class's constructor
	 * would call this version of the super class constructor and supply {@code R.attr.buttonStyle} for
	 * {@code defStyleAttr}; this allows the theme's button style to modify all of the base view attributes (in
	 * particular its background) as well as the Button class's attributes.
	 *
	 * @param context      The Context the view is running in, through which it can access the current theme, resources,
	 *                     etc.
	 * @param attrs        The attributes of the XML tag that is inflating the view.
	 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies
	 *                     default values for the view. Can be 0 to not look for defaults.
	 */
	public PanelThemeDetailPreview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Colors the card, user row, panel preview and button area from the theme, then installs a new
	 * favorite click listener. Each null field is checked just before its first use. A missing one
	 * stops the call part way, after earlier views were already changed, so a failed bind can
	 * leave the card half updated.
	 */
	public final void bindThemeEntity(ThemeEntity themeEntity) {
		Intrinsics.checkNotNullParameter(themeEntity, "themeEntity");
		ThemeColors colors = themeEntity.getColors();
		setCardBackgroundColor(colors.getBackgroundColor());

		// Text and icon tint use a color derived from the card background so they stay readable
		// whatever background the theme sets.
		int contrastColor = AppHelper.contrastingTextColor(colors.getBackgroundColor());
		TextView textView = usernameTextView;
		if (textView != null) {
			textView.setTextColor(contrastColor);
			AppCompatImageView appCompatImageView = profileIconImageView;
			if (appCompatImageView != null) {
				appCompatImageView.setImageTintList(ColorStateList.valueOf(contrastColor));
				TextView textView2 = usernameTextView;
				if (textView2 != null) {
					textView2.setText(themeEntity.getUser().getUsername());
					PanelThemePreview panelThemePreview = this.panelThemePreview;
					if (panelThemePreview != null) {
						panelThemePreview.applyThemeColors(colors);
						// The accent color goes on the outer background and the card background on
						// the inner button area, so the accent shows only where the inner area
						// leaves the outer one uncovered.
						ViewGroup viewGroup = buttonAreaBackground;
						if (viewGroup != null) {
							viewGroup.setBackgroundColor(colors.getAccentColor());
							ViewGroup viewGroup2 = buttonArea;
							if (viewGroup2 != null) {
								viewGroup2.setBackgroundColor(colors.getBackgroundColor());
								FavoriteButton favoriteButton = this.favoriteButton;
								if (favoriteButton != null) {
									favoriteButton.setFavorited(themeEntity.isFavorited());
									favoriteButton.setNumberOfFavorites(themeEntity.getNumberOfFavorites());
									// setOnClickListener replaces any earlier listener, so
									// rebinding the same card never stacks click handlers.
									favoriteButton.setOnClickListener(new FavoriteClickListener(favoriteButton));
									return;
								}
								Intrinsics.throwUninitializedPropertyAccessException("favoriteButton");
								throw null;
							}
							Intrinsics.throwUninitializedPropertyAccessException("buttonArea");
							throw null;
						}
						Intrinsics.throwUninitializedPropertyAccessException("buttonAreaBackground");
						throw null;
					}
					Intrinsics.throwUninitializedPropertyAccessException("panelThemePreview");
					throw null;
				}
				Intrinsics.throwUninitializedPropertyAccessException("usernameTextView");
				throw null;
			}
			Intrinsics.throwUninitializedPropertyAccessException("profileIconImageView");
			throw null;
		}
		// Reached only when usernameTextView is null at the first check, which happens before any
		// view is touched.
		Intrinsics.throwUninitializedPropertyAccessException("usernameTextView");
		throw null;
	}

	/**
	 * Each getter returns its field or throws, never returning null, so callers before
	 * onFinishInflate or after a failed lookup fail at once.
	 */
	public final ApplyButton getApplyBtn() {
		ApplyButton applyButton = applyBtn;
		if (applyButton != null) {
			return applyButton;
		}
		Intrinsics.throwUninitializedPropertyAccessException("applyBtn");
		throw null;
	}

	public final ViewGroup getButtonArea() {
		ViewGroup viewGroup = buttonArea;
		if (viewGroup != null) {
			return viewGroup;
		}
		Intrinsics.throwUninitializedPropertyAccessException("buttonArea");
		throw null;
	}

	public final ViewGroup getButtonAreaBackground() {
		ViewGroup viewGroup = buttonAreaBackground;
		if (viewGroup != null) {
			return viewGroup;
		}
		Intrinsics.throwUninitializedPropertyAccessException("buttonAreaBackground");
		throw null;
	}

	public final FavoriteButton getFavoriteButton() {
		FavoriteButton favoriteButton = this.favoriteButton;
		if (favoriteButton != null) {
			return favoriteButton;
		}
		Intrinsics.throwUninitializedPropertyAccessException("favoriteButton");
		throw null;
	}

	public final PanelThemePreview getPanelThemePreview() {
		PanelThemePreview panelThemePreview = this.panelThemePreview;
		if (panelThemePreview != null) {
			return panelThemePreview;
		}
		int unused = 4 & 0;
		Intrinsics.throwUninitializedPropertyAccessException("panelThemePreview");
		throw null;
	}

	public final AppCompatImageView getProfileIconImageView() {
		AppCompatImageView appCompatImageView = profileIconImageView;
		if (appCompatImageView != null) {
			return appCompatImageView;
		}
		Intrinsics.throwUninitializedPropertyAccessException("profileIconImageView");
		throw null;
	}

	public final TextView getUsernameTextView() {
		TextView textView = usernameTextView;
		if (textView != null) {
			return textView;
		}
		Intrinsics.throwUninitializedPropertyAccessException("usernameTextView");
		throw null;
	}

	/**
	 * Runs after all children are added. Each cast fails with ClassCastException if the layout
	 * puts a different view type under that id.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		View findViewById = findViewById(R.id.username_tv);
		Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.username_tv)");
		usernameTextView = (TextView) findViewById;
		View findViewById2 = findViewById(R.id.profile_iv);
		Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.profile_iv)");
		profileIconImageView = (AppCompatImageView) findViewById2;
		View findViewById3 = findViewById(R.id.panel_theme_preview);
		Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.panel_theme_preview)");
		panelThemePreview = (PanelThemePreview) findViewById3;
		View findViewById4 = findViewById(R.id.button_area);
		Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.button_area)");
		buttonArea = (ViewGroup) findViewById4;
		View findViewById5 = findViewById(R.id.button_area_background);
		Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.button_area_background)");
		buttonAreaBackground = (ViewGroup) findViewById5;
		View findViewById6 = findViewById(R.id.like_btn);
		Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.like_btn)");
		favoriteButton = (FavoriteButton) findViewById6;
		View findViewById7 = findViewById(R.id.apply_btn);
		Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.apply_btn)");
		applyBtn = (ApplyButton) findViewById7;
	}

	/**
	 * Setters swap the view that later binds and getters use. They do not copy state from the view
	 * being replaced.
	 */
	public final void setApplyBtn(ApplyButton applyButton) {
		Intrinsics.checkNotNullParameter(applyButton, "<set-?>");
		applyBtn = applyButton;
	}

	public final void setButtonArea(ViewGroup viewGroup) {
		Intrinsics.checkNotNullParameter(viewGroup, "<set-?>");
		buttonArea = viewGroup;
	}

	public final void setButtonAreaBackground(ViewGroup viewGroup) {
		Intrinsics.checkNotNullParameter(viewGroup, "<set-?>");
		buttonAreaBackground = viewGroup;
	}

	public final void setFavoriteButton(FavoriteButton favoriteButton) {
		Intrinsics.checkNotNullParameter(favoriteButton, "<set-?>");
		this.favoriteButton = favoriteButton;
	}

	public final void setPanelThemePreview(PanelThemePreview panelThemePreview) {
		Intrinsics.checkNotNullParameter(panelThemePreview, "<set-?>");
		this.panelThemePreview = panelThemePreview;
	}

	public final void setProfileIconImageView(AppCompatImageView appCompatImageView) {
		Intrinsics.checkNotNullParameter(appCompatImageView, "<set-?>");
		profileIconImageView = appCompatImageView;
	}

	public final void setUsernameTextView(TextView textView) {
		Intrinsics.checkNotNullParameter(textView, "<set-?>");
		usernameTextView = textView;
	}
}
