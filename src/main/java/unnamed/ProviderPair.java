/*
 * Combines the outputs of two ValueProviders into one pair object each time get is called. Kind 0
 * builds a ComponentPair from a PrimaryComponent and a SecondaryComponent, and any other kind
 * builds a ProbabilityPair from two ProbabilitySource values. Each get asks both providers again
 * rather than storing a result.
 */
package unnamed;

public final class ProviderPair implements ValueProvider {
    public final int kind;
    public final ValueProvider firstProvider;
    public final ValueProvider secondProvider;

    public ProviderPair(ValueProvider firstProvider, ValueProvider secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        Object object;
        int kind = this.kind;
        ValueProvider second = this.secondProvider;
        ValueProvider first = this.firstProvider;
        switch (kind) {
            default: {
                // The casts throw ClassCastException if the providers yield other types than the
                // kind expects.
                ProbabilitySource probabilitySource = (ProbabilitySource) first.get();
                ProbabilitySource probabilitySource2 = (ProbabilitySource) second.get();
                object = new ProbabilityPair(probabilitySource, probabilitySource2);
                break;
            }
            case 0: {
                object = new ComponentPair((PrimaryComponent) first.get(), (SecondaryComponent) second.get());
                break;
            }
        }
        return object;
    }
}
