/*
 * Coroutine exception handler whose behaviour is fixed by kind. Kind 0 logs the uncaught exception
 * as an error under the SensorFilterUtils tag with an empty attribute map, while every other kind
 * drops it without output.
 */
package app.sensor;

import java.util.Map;

public final class PipelineExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements kotlinx.coroutines.CoroutineExceptionHandler {
    public final int kind;

    /**
     * The key given to the superclass identifies this element inside a coroutine context.
     */
    public PipelineExceptionHandler(kotlin.coroutines.CoroutineContext.Key key, int kind) {
        super(key);
        this.kind = kind;
    }

    private final void ignoreError(kotlin.coroutines.CoroutineContext context, Throwable th) {
    }

    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        switch (this.kind) {
            case 0:
                Map map = kotlin.collections.MapsKt.emptyMap();
                String simpleName = SensorFilterUtils.class.getSimpleName();
                SharedLogger.INSTANCE.logger.e(simpleName, "Pipeline error occurred", map, exception);
                break;
        }
    }
}
