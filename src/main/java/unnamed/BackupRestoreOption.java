/*
 * An immutable pair of a label and an icon resource id; the manager holds two of them, for its
 * backup and restore rows.
 */
package unnamed;

/**
 * An entry of the backup/restore choice: its label and icon.
 */
public final class BackupRestoreOption {

    public final String label;
    public final int iconRes;

    public BackupRestoreOption(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    /** The list adapter shows this text. */
    @Override
    public String toString() {
        return label;
    }
}
