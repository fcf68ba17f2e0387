/*
 * backup walks prefs.getAll and writes one JSON object per key, tagged with the value's simple
 * class name or with Set. restore reads the whole stream, clears the editor and rebuilds each
 * entry from that tag before committing synchronously. The activity versions of restore and
 * onDocumentSelected wrap the stream version: success leads to a toast and a recreate, failure to
 * a log entry and an error toast. options must hold at least two entries before getTitle is
 * called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evrelix.miui.R;
import com.evrelix.miui.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Backs up the app's settings (the default preferences) to a named .miui_backup file and restores
 * them from one. A backup is a JSON object giving each preference's type and value; a restore
 * replaces all settings with the backup's. One manager, holding the application context, is shared
 * by every MainActivity.
 */
public final class BackupRestoreManager {

    public static BackupRestoreManager instance;

    public int state;
    public Context context;
    public SharedPreferences prefs;
    public int accentColor;
    /** Index 0 is backup, 1 restore. */
    public BackupRestoreOption[] options;
    /** Number of backups the restore dialog lists. */
    public int backupCount;

    public String getTitle() {
        return options[0].label + " / " + options[1].label;
    }

    public File getBackupDir() {
        File dir = new File(context.getFilesDir(), "Backups");
        // An existing folder is kept as it is, and the File is returned either way.
        dir.mkdirs();
        return dir;
    }

    /** Writes the settings to the file name.miui_backup in dir. */
    public File backup(File dir, String name) throws IOException {
        // The extension is always added, so the name "a" gives a.miui_backup, and FileOutputStream
        // overwrites any existing file of that name.
        File file = new File(dir, name + ".miui_backup");
        try (OutputStream out = new FileOutputStream(file)) {
            JSONObject backup = new JSONObject();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                Object value = entry.getValue();
                JSONObject item = new JSONObject();
                // true is stored as {"type":"Boolean","value":true} and a string set as
                // {"type":"Set","value":[...]}; restore's switch reads these tags back.
                item.put("type", value instanceof Set ? "Set" : value.getClass().getSimpleName());
                item.put("value", value instanceof Set ? new JSONArray((Set<?>) value) : value);
                backup.put(entry.getKey(), item);
            }
            out.write(backup.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            // JSON errors are rethrown as IOException, so callers handle a single exception type.
            throw new IOException(e);
        }
        return file;
    }

    /** Replaces the settings with those of the backup read from in. */
    public void restore(InputStream in) throws IOException {
        // Reads the stream fully in 8 KB chunks before parsing; the stream is not closed here,
        // because the caller owns it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, read);
        }
        try {
            // Decoded as UTF-8, matching the bytes that backup writes.
            JSONObject backup = new JSONObject(bytes.toString("UTF-8"));
            // clear() drops every current key, so a setting missing from the backup ends up unset
            // rather than kept; a JSON error before the commit leaves the settings untouched.
            SharedPreferences.Editor editor = prefs.edit().clear();
            for (Iterator<String> keys = backup.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject item = backup.getJSONObject(key);
                switch (item.getString("type")) {
                    case "Boolean":
                        editor.putBoolean(key, item.getBoolean("value"));
                        break;
                    case "Integer":
                        editor.putInt(key, item.getInt("value"));
                        break;
                    case "Long":
                        editor.putLong(key, item.getLong("value"));
                        break;
                    case "Float":
                        // JSON gives numbers back as doubles, so a stored float is narrowed again
                        // here.
                        editor.putFloat(key, (float) item.getDouble("value"));
                        break;
                    case "Set": {
                        JSONArray array = item.getJSONArray("value");
                        Set<String> set = new HashSet<>();
                        for (int i = 0; i < array.length(); i++) {
                            set.add(array.getString(i));
                        }
                        editor.putStringSet(key, set);
                        break;
                    }
                    // Any other tag, String included, is restored as a string.
                    default:
                        editor.putString(key, item.getString("value"));
                }
            }
            // commit writes before it returns, so the activity that restored() recreates reads the
            // restored values.
            editor.commit();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Restores a backup file and shows the main screen with the restored settings. */
    public void restore(MainActivity activity, File file) {
        // try-with-resources closes the file on both the success and the failure path.
        try (InputStream in = new FileInputStream(file)) {
            restore(in);
            restored(activity);
        } catch (IOException e) {
            failed(activity, e);
        }
    }

    /** A backup chosen through the file picker (request code 10). */
    public void onDocumentSelected(MainActivity activity, Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // A null stream is turned into an IOException so that it takes the same failure path.
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            restore(in);
            restored(activity);
        } catch (IOException e) {
            failed(activity, e);
        }
    }

    private static void restored(MainActivity activity) {
        AppHelper.showToast(0, activity, activity.getString(R.string.restore_success));
        // Recreating the activity rebuilds its screens from the restored settings.
        activity.recreate();
    }

    /**
     * Also used by BackupConfirmListener when a backup fails.
     */
    public static void failed(MainActivity activity, IOException e) {
        ErrorLogger.log(e);
        AppHelper.showToast(1, activity, activity.getString(R.string.backup_restore_failed));
    }
}
