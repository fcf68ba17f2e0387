/*
 * Describes one component as a name, provided interface keys, dependency keys, scope, type,
 * factory and subscribers, with all three sets held as read-only views. The static helpers start
 * builders from a TypeKey or a Class, or wrap an existing object directly as a component.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentInfo {
    public final String name;
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int type;
    public final int scope;
    public final SessionIdProvider factory;
    public final Set subscribers;

    public ComponentInfo(String name, Set providedInterfaces, Set dependencies, int scope, int type, SessionIdProvider factory, Set subscribers) {
        this.name = name;
        // Each set is wrapped, not copied, so changes to the passed set remain visible through the
        // view.
        this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.scope = scope;
        this.type = type;
        this.factory = factory;
        this.subscribers = Collections.unmodifiableSet(subscribers);
    }

    public static ComponentBuilder of(TypeKey key) {
        return new ComponentBuilder(key, new TypeKey[0]);
    }

    public static ComponentBuilder builderFor(Class cls) {
        return new ComponentBuilder(cls, new Class[0]);
    }

    /**
     * The component is keyed by cls plus each extra interface; duplicates collapse in the set, and
     * a null extra interface is rejected.
     */
    public static ComponentInfo createComponent(Object component, Class cls, Class... clsArr) {
        HashSet interfaces = new HashSet<>();
        HashSet deps = new HashSet<>();
        HashSet subs = new HashSet<>();
        interfaces.add(TypeKey.of(cls));
        for (Class iface : clsArr) {
            NullChecks.checkNotNull(iface, "Null interface");
            interfaces.add(TypeKey.of(iface));
        }
        ComponentFactory componentFactory = new ComponentFactory(1, component);
        // Fresh copies are passed in, so the returned sets never share storage with the local
        // ones. The name is null, scope and type are 0, and dependencies and subscribers are
        // empty.
        return new ComponentInfo(null, new HashSet<>(interfaces), new HashSet<>(deps), 0, 0, componentFactory, subs);
    }

    @Override
    public final String toString() {
        // Set order in the output follows set iteration order, so it can vary between runs.
        return "Component<" + Arrays.toString(this.providedInterfaces.toArray()) + ">{" + this.scope + ", type=" + this.type + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }
}
