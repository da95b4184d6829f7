/*
 * Routes the filter engine's log messages into SharedLogger under one fixed tag, mapping its
 * integer levels to error, warning, info or debug.
 */
package app.sensor

import com.talvario.FilterEngine.FilterEngineLogger

class FilterEngineLoggerAdapter : FilterEngineLogger {
    override fun logFilterEngine(level: Int, message: String?) {
        // Null messages are dropped without being logged.
        message?.let {
            // 1 = error, 2 = warning, 3 = info, anything else = debug
            when (level) {
                1 -> SharedLogger.e("FilterEngineLogger", it)
                2 -> SharedLogger.w("FilterEngineLogger", it)
                3 -> SharedLogger.i("FilterEngineLogger", it)
                else -> SharedLogger.d("FilterEngineLogger", it)
            }
        }
    }
}
