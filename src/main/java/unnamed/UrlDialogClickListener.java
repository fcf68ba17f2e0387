package unnamed;

import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomiseTilesActivity;

public final class UrlDialogClickListener implements View.OnClickListener {
	public final UrlDialogViews dialogState;

	public UrlDialogClickListener(UrlDialogViews dialogState) {
		this.dialogState = dialogState;
	}

	/** A valid URL has its http or https scheme. */
	private static boolean isValidUrl(String url) {
		// isNetworkUrl only checks the scheme prefix, so the whole string must also match
		// Patterns.WEB_URL.
		return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
	}

	public void onClick(View v) {
		UrlDialogViews dialogState = this.dialogState;
		CustomiseTilesActivity activity = dialogState.activity;
		String inputTileName = dialogState.nameInput.getEditText().getText().toString();
		// The name is not trimmed, so a name of only spaces passes.
		if (inputTileName.equals("")) {
			AppUtils.showToast(Toast.LENGTH_LONG, activity, activity.getString(R.string.url_dialog_enter_name));
			return;
		}
		String inputTileUrl = dialogState.urlInput.getEditText().getText().toString().trim();
		if (inputTileUrl.equals("")) {
			AppUtils.showToast(Toast.LENGTH_LONG, activity, activity.getString(R.string.url_please_enter));
			return;
		}
		if (!isValidUrl(inputTileUrl)) {
			String tempUrl = inputTileUrl;
			if (!tempUrl.startsWith("http://") && !tempUrl.startsWith("https://")) {
				tempUrl = "http://" + tempUrl;
			}
			if (!isValidUrl(tempUrl)) {
				if (!inputTileUrl.startsWith("www.") && !inputTileUrl.startsWith("http://") && !inputTileUrl.startsWith("https://")) {
					inputTileUrl = "www." + inputTileUrl;
				}
				if (!inputTileUrl.startsWith("http://") && !inputTileUrl.startsWith("https://")) {
					inputTileUrl = "http://" + inputTileUrl;
				}
				if (!isValidUrl(inputTileUrl)) {
					AppUtils.showToast(Toast.LENGTH_LONG, activity, activity.getString(R.string.url_not_valid));
					return;
				}
			} else {
				inputTileUrl = tempUrl;
			}
		}
		// The tile's id string embeds the URL and name between the two markers, and the dialog
		// closes only after the tile is added.
		activity.addActiveTile(new QuickActionTile(activity, true, "$BQS_URL$" + inputTileUrl + "$BQS_NAME$" + inputTileName, inputTileUrl, inputTileName));
		this.dialogState.dialog.dismiss();
	}
}
