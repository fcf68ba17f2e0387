/*
 * Watches one path for file-system events with mask 128, FileObserver's MOVED_TO flag, and passes
 * each event's path name to every registered callback.
 */
package unnamed;

import android.os.FileObserver;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileChangeObserver extends FileObserver {
	public static final Object lock = new Object();
	public static final LinkedHashMap listenersByPath = new LinkedHashMap();
	public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

	public FileChangeObserver(String monitoredPath) {
		super(monitoredPath, 128);
	}

	/**
	 * Iteration walks a snapshot of the copy-on-write list, so a callback may add or remove
	 * listeners without breaking dispatch.
	 */
	public final void onEvent(int event, String path) {
		Iterator it = this.listeners.iterator();
		while (it.hasNext()) {
			((EventCallback) it.next()).invoke(path);
		}
	}
}
