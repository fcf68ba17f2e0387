/*
 * Lists five fixed strings in rows that the user can copy: the package name under a title, then
 * four action strings without titles. Each row is inflated from copyable_text_item and appended to
 * the copy_items container. Every row's copy button gets a CopyClickListener with the row's
 * TextView, its CopyItem and one shared runnable that shows a "copied" snackbar on root_coord.
 */
package com.evrelix.miui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import com.evrelix.miui.Extension.CopyableTextItem;
import com.evrelix.miui.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CommonHelpers;
import unnamed.CopyClickListener;
import unnamed.CopyItem;

public class TaskerActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        CommonHelpers.setUpSharedElementTransitions(this, false);

        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_tasker);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        LinearLayout container = findViewById(R.id.copy_items);

        // The array is sized to exactly five entries, so adding a string means changing both this
        // size and the indexes below.
        CopyItem[] info = new CopyItem[5];

        CopyItem packageItem = new CopyItem(0);
        packageItem.title = getString(R.string.package_name);
        packageItem.text = "com.example.miui";
        info[0] = packageItem;

        CopyItem serviceEnableItem = new CopyItem(0);
        // A null title is passed to setText, which makes the title view show empty text.
        serviceEnableItem.title = null;
        serviceEnableItem.text = "com.example.miui.SERVICE_ENABLE";
        info[1] = serviceEnableItem;

        CopyItem serviceDisableItem = new CopyItem(0);
        serviceDisableItem.title = null;
        serviceDisableItem.text = "com.example.miui.SERVICE_DISABLE";
        info[2] = serviceDisableItem;

        CopyItem openPanelItem = new CopyItem(0);
        openPanelItem.title = null;
        openPanelItem.text = "com.example.miui.OPEN_PANEL";
        info[3] = openPanelItem;

        CopyItem closePanelItem = new CopyItem(0);
        closePanelItem.title = null;
        closePanelItem.text = "com.example.miui.CLOSE_PANEL";
        info[4] = closePanelItem;

        // One runnable is shared by all rows. findViewById and getString run each time it is
        // invoked, not when it is created.
        Runnable refreshRunnable = () -> AppUtils.showSnackbar(findViewById(R.id.root_coord), getString(R.string.copied), -1, this);

        LayoutInflater _inflater = LayoutInflater.from(this);
        for(CopyItem text : info) {

            // The layout is inflated with no parent and only attached by addView below. The cast
            // assumes the layout's root is a CopyableTextItem; any other root throws
            // ClassCastException.
            CopyableTextItem item = (CopyableTextItem)
                    _inflater.inflate(R.layout.copyable_text_item, null);

            Context context = item.getContext();

            ((TextView) item.findViewById(R.id.title)).setText(text.title);
            TextView textItem = item.findViewById(R.id.text_item);
            textItem.setText(text.text);

            // Each listener receives this row's own TextView and CopyItem, but the same snackbar
            // runnable as every other row.
            item.findViewById(R.id.copy).setOnClickListener(
                    new CopyClickListener(context, textItem, text, refreshRunnable));

            container.addView(item);
        }

    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

}
