/*
 * Applies a value under a key: kind 0 builds a new scope from target through constructScope and
 * writes the value there, and any other kind writes into target itself and returns it.
 */
package unnamed;

public final class TargetedRequest implements ScopeUpdate {
    public final int kind;
    public final ExecutionContext target;
    public final String key;

    public TargetedRequest(ExecutionContext target, String key, int kind) {
        this.kind = kind;
        this.target = target;
        this.key = key;
    }

    @Override // unnamed.ScopeUpdate
    public final ExecutionContext apply(ScriptValue value) {
        switch (this.kind) {
            case 0:
                ExecutionContext newScope = this.target.constructScope();
                newScope.putValue(this.key, value);
                return newScope;
            default:
                this.target.putValue(this.key, value);
                return this.target;
        }
    }
}
