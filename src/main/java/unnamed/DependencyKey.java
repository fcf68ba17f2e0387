/*
 * Value key for a dependency made of source path, target path and work UUID; equals and hashCode
 * both use all three, so it can serve as a hash map key.
 */
package unnamed;

import android.text.TextUtils;

import java.util.UUID;

public final class DependencyKey {

    public final NodePath source;
    public final NodePath target;
    public final UUID workId;

    public DependencyKey(NodePath source, NodePath target, UUID id) {
        this.source = source;
        this.target = target;
        this.workId = id;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DependencyKey)) return false;
        DependencyKey otherPair = (DependencyKey) o;
        return this.source.equals(otherPair.source) && this.target.equals(otherPair.target) && this.workId.equals(otherPair.workId);
    }

    @Override
    public int hashCode() {
        // Field hashes are XORed in and multiplied in order, so swapping source and target usually
        // yields a different hash.
        int hash = (source.hashCode() ^ 1000003) * 1000003 ^ target.hashCode();
        hash = hash * 1000003;
        return (workId.hashCode() ^ hash) * 1000003;
    }

    @Override
    public String toString() {
        return TextUtils.join(" -> ", source);
    }
}
