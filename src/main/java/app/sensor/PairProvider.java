/*
 * A Dagger factory that builds one of two objects from three providers, with the constructor
 * overload choosing which. The overload taking the dagger Provider first sets selector 0 and
 * builds a CounterReporter from three resolved values. The other overload sets selector 1 and
 * builds a MeteringStorage.
 */
package app.sensor;

public final class PairProvider implements dagger.internal.Factory {
    public final int selector;
    public final javax.inject.Provider firstDependency;
    public final javax.inject.Provider secondDependency;
    public final dagger.internal.Provider thirdDependency;

    /**
     * The overloads differ only in argument order: two javax providers first gives selector 1, and
     * the dagger provider first gives selector 0.
     */
    public PairProvider(javax.inject.Provider firstDependency_, javax.inject.Provider secondDependency_, dagger.internal.Provider thirdDependency_) {
        this.selector = 1;
        this.firstDependency = firstDependency_;
        this.secondDependency = secondDependency_;
        this.thirdDependency = thirdDependency_;
    }

    public PairProvider(dagger.internal.Provider thirdDependency_, javax.inject.Provider firstDependency_, javax.inject.Provider secondDependency_) {
        this.selector = 0;
        this.firstDependency = firstDependency_;
        this.secondDependency = secondDependency_;
        this.thirdDependency = thirdDependency_;
    }

    @Override
    public final Object get() {
        // The constructor used decides which of the two objects gets built
        switch (this.selector) {
            case 0:

                TimedSource timedSourceTimedSourcElement = (TimedSource) this.firstDependency.get();

                EventLogger eventLogger = (EventLogger) this.secondDependency.get();

                EventCounterAggregator eventCounterAggregator = (EventCounterAggregator) this.thirdDependency.get();

                CounterReporter result = new CounterReporter(timedSourceTimedSourcElement, eventLogger, eventCounterAggregator);

                return result;

            // This branch is reached only with selector 1, because the two constructors set no
            // value other than 0 or 1.
            default:

                TimeProvider2 timeProvider2 = (TimeProvider2) this.secondDependency.get();

                NullableLongHolder nullableLongHolder = (NullableLongHolder) this.thirdDependency.get();

                // The first provider is passed to MeteringStorage as is, without calling get().
                // Only the other two providers are resolved here.
                MeteringStorage meteringStorage = new MeteringStorage(this.firstDependency, timeProvider2, nullableLongHolder);
                return meteringStorage;
        }
    }
}
