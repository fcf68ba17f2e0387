/*
 * Builds the active and inactive quick settings tile lists for CustomiseTilesActivity in the
 * background, then fills its two grids. doInBackground creates a fresh TileRegistry singleton and
 * loads the active tiles. The inactive tiles come from the saved preference, or else from every
 * known key that is not active. Custom registry tiles that are not active are appended, then any
 * known key found in neither list. Both lists are returned in a map under "active" and "inactive",
 * and onPostExecute removes the progress bars and installs adapters. Both methods skip the
 * activity work while detached is true.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.CustomiseTilesActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.function.Predicate;

public final class LoadTilesTask extends AsyncTask<String, Void, HashMap> {
    public WeakReference activityRef;
    public boolean detached;
    /** Holds the CustomiseTilesActivity the lists are for. */
    public WrapperHolder callback;

    @Override
    public final HashMap doInBackground(String... strArr) {
        // If the weak reference has been cleared, context is null and the getApplicationContext
        // call below throws.
        Context context = (Context) this.activityRef.get();

        // Drop any previous repository instance and start from a fresh one.
        TileRegistry repository = TileRegistry.INSTANCE;
        if (repository != null) {
            TileRegistry.INSTANCE = null;
            repository.target = null;
            repository.extra = null;
            repository = null;
        }
        // Because repository was nulled just above, this branch always runs, so each task works on
        // a new registry.
        if (repository == null) {
            repository = new TileRegistry(context.getApplicationContext());
            TileRegistry.INSTANCE = repository;
        }
        // The first loadQsTiles result is stored in extra, while the custom tile list used below
        // comes from a second call.
        repository.extra = repository.loadQsTiles(false);

        LinkedHashMap loadedTiles = CompatUtils.loadTiles(context, false);
        LinkedList<BaseQsTile> activeTiles = new LinkedList<>(loadedTiles.values());
        // The saved inactive list is one string of keys joined by ";;;", e.g. "wifi;;;torch"
        // splits into wifi and torch; a missing or empty value means no saved list.
        String savedInactive = PreferenceManager.getDefaultSharedPreferences(context).getString("qs_inactive_tiles2asd1", "");
        LinkedHashMap savedTiles;
        if (savedInactive != null && !savedInactive.equals("")) {
            LinkedList savedKeys = new LinkedList(Arrays.asList(savedInactive.split(";;;")));
            // Without full support, keys in RestrictedTiles.KEYS are removed here and again below,
            // so the saved, missing and unlisted key sets all exclude them.
            if (!TileSupport.isFullyEnabled(context)) {
                savedKeys.removeIf((Predicate<String>) RestrictedTiles.KEYS::contains);
            }
            savedTiles = BaseQsTile.createTiles(context, savedKeys, false);
        } else {
            savedTiles = null;
        }

        LinkedList linkedList;
        // With no saved list, the inactive list starts as every known key minus the active ones;
        // e.g. known keys A, B, C, D with A and C active gives B and D.
        if (savedTiles == null) {
            LinkedList activeKeys = new LinkedList();
            for (BaseQsTile tile : activeTiles) {
                activeKeys.add(tile.tileKey);
            }
            Collection allKeys = BaseQsTile.allTileKeys;
            if (!TileSupport.isFullyEnabled(context)) {
                allKeys = new LinkedList(allKeys);
                allKeys.removeIf((Predicate<String>) RestrictedTiles.KEYS::contains);
            }
            LinkedList missingKeys = new LinkedList(allKeys);
            missingKeys.removeAll(activeKeys);
            linkedList = new LinkedList(BaseQsTile.createTiles(context, missingKeys, false).values());
        } else {
            linkedList = new LinkedList(savedTiles.values());
        }

        // Custom tiles whose key is already among the active tiles are taken out before the rest
        // are appended to the inactive list.
        LinkedList customTiles = repository.loadQsTiles(false);
        LinkedList activeCustomKeys = new LinkedList();
        for (BaseQsTile tile : activeTiles) {
            if (tile instanceof TileBase2) {
                activeCustomKeys.add(tile.tileKey);
            }
        }
        // Iterating a copy lets customTiles be modified inside the loop without a
        // ConcurrentModificationException; each element must be a TileBase2 or the cast throws.
        Iterator customIterator = new LinkedList(customTiles).iterator();

        while (customIterator.hasNext()) {
            BaseQsTile customTile = (TileBase2) customIterator.next();
            if (activeCustomKeys.contains(customTile.tileKey)) {
                customTiles.remove(customTile);
            }
        }
        linkedList.addAll(customTiles);
        // Collects known keys that are in neither list. For example, with a saved inactive list of
        // B and an active list of A, known key C ends up here and becomes an inactive tile.
        LinkedList unlistedKeys = new LinkedList();
        Collection tileKeys = BaseQsTile.allTileKeys;
        if (!TileSupport.isFullyEnabled(context)) {
            LinkedList filteredKeys = new LinkedList(tileKeys);
            filteredKeys.removeIf((Predicate<String>) RestrictedTiles.KEYS::contains);
            tileKeys = filteredKeys;
        }

        for (Object keyObject : tileKeys) {
            String next = (String) keyObject;
            Iterator inactiveIterator = linkedList.iterator();

            // z records whether the key is already inactive; only when it is not is the active
            // list scanned, and reaching its end without a match adds the key.
            boolean z = false;
            while (true) {
                if (inactiveIterator.hasNext()) {
                    if (((BaseQsTile) inactiveIterator.next()).tileKey.equals(next)) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!z) {
                Iterator activeIterator = activeTiles.iterator();
                while (true) {
                    if (activeIterator.hasNext()) {
                        if (((BaseQsTile) activeIterator.next()).tileKey.equals(next)) {
                            break;
                        }
                    } else {
                        unlistedKeys.add(next);
                        break;
                    }
                }
            }
        }

        LinkedList unlistedTiles = new LinkedList(BaseQsTile.createTiles(context, unlistedKeys, false).values());
        linkedList.addAll(unlistedTiles);
        HashMap hashMap = new HashMap();
        hashMap.put("active", activeTiles);
        hashMap.put("inactive", linkedList);
        // The grids are expanded here, before onPostExecute sets their adapters, and only while
        // the task is still attached.
        if (!this.detached) {
            CustomiseTilesActivity customiseTilesActivity = (CustomiseTilesActivity) this.callback.getObject();
            customiseTilesActivity.activeGrid.setExpanded(true);
            customiseTilesActivity.inactiveGrid.setExpanded(true);
        }
        // The registry singleton and its fields are cleared again before returning, so only the
        // map's lists carry data on to onPostExecute.
        TileRegistry.INSTANCE = null;
        repository.target = null;
        repository.extra = null;

        return hashMap;
    }

    @Override
    public final void onPostExecute(HashMap map) {
        // detached is checked again because it can change while doInBackground runs.
        if (!this.detached) {
            CustomiseTilesActivity activity = (CustomiseTilesActivity) this.activityRef.get();
            ProgressBar progressBar = activity.findViewById(R.id.active_pb);
            ProgressBar progressBar2 = activity.findViewById(R.id.inactive_pb);
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
            ((ViewGroup) progressBar2.getParent()).removeView(progressBar2);
            // The progress bars go once the data is ready. The inactive grid always uses 4
            // columns, while the active grid uses qsColumns. Once shown, the Tile Shortcuts app is
            // asked for the state of its tiles.
            LinkedList activeTiles = (LinkedList) map.get("active");
            LinkedList inactiveTiles = (LinkedList) map.get("inactive");
            CustomiseTilesActivity tilesActivity = (CustomiseTilesActivity) this.callback.getObject();
            // The adapters take their lists from the map by the same keys doInBackground used.
            tilesActivity.activeAdapter = new TilePreviewAdapter(tilesActivity, activeTiles, CustomiseTilesActivity.qsColumns);
            tilesActivity.inactiveAdapter = new TilePreviewAdapter(tilesActivity, inactiveTiles, 4);
            tilesActivity.activeGrid.setAdapter(tilesActivity.activeAdapter);
            tilesActivity.inactiveGrid.setAdapter(tilesActivity.inactiveAdapter);
            tilesActivity.activeGrid.post(new IndexedRunnable(10, tilesActivity));
        }
    }
}
