/*
 * Builds each GeofenceRecorder from the caller's source and handler, plus a mapper read from the
 * delegate on every create call rather than cached.
 */
package app.sensor;

import app.delegate2.TaggedDelegate;

import org.jetbrains.annotations.NotNull;

/**
 * Creates [GeofenceRecorder] instances with the [GeofenceEventMapper] supplied
 * through the delegate.
 */
public final class ContextFactory implements ComponentFactory6 {
    public final TaggedDelegate contextProvider;

    public ContextFactory(@NotNull TaggedDelegate contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final GeofenceRecorder create(@NotNull final GeofenceSource source, @NotNull final PayloadHandler handler) {
        // The delegate's value must be a WrapperProvider whose get returns a GeofenceEventMapper,
        // or these casts throw ClassCastException.
        return new GeofenceRecorder(source, handler, (GeofenceEventMapper)((WrapperProvider)this.contextProvider.value).get());
    }
}
