/*
 * Shows the app's change log in a dialog that has a title, the change-log list as its body, and
 * one OK button that closes it. Because the dialog is built inside DialogFragment's
 * onCreateDialog, the fragment manager owns it and creates it again after the fragment is
 * re-created.
 */
package com.evrelix.miui.changelog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evrelix.miui.R;

import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;

public class DialogMaterialFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = requireContext();
		// The root of R.layout.changelog_view must be a ChangeLogRecyclerView, or this cast throws
		// ClassCastException. The parent is null because the AlertDialog provides the container
		// when setView attaches it.
		ChangeLogRecyclerView chgList = (ChangeLogRecyclerView) LayoutInflater.from(context)
				.inflate(R.layout.changelog_view, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.whats_new);
		builder.setView(chgList);
		// The OK button only dismisses; it sets no result and calls no other code.
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		return builder.create();
	}

}
