/*
 * Click listener that hands a tap straight on to the FavoriteButton it was given, by calling
 * triggerLike on that button.
 */
package com.evrelix.miui.ui.themestore;

import android.view.View;

import com.evrelix.miui.ui.widgets.FavoriteButton;

final class FavoriteClickListener implements View.OnClickListener {
	final FavoriteButton favoriteButton;

	FavoriteClickListener(FavoriteButton favoriteButton) {
		this.favoriteButton = favoriteButton;
	}

	@Override
	public final void onClick(View it) {
		this.favoriteButton.triggerLike();
	}
}
