/*
 * Builds a component from one of four qualified Executor bindings in a ComponentContainer, picked
 * by the kind number given at construction, and passes that executor to w0, returning the result
 * as Any. The companion holds one shared instance per kind, so callers pick ioFactory,
 * defaultFactory, singleThreadFactory or mainFactory instead of a number. Each create call looks
 * the executor up again in the container passed to it.
 */
package app.di

import components.ComponentFactory
import components.QualifiedType
import containers.ComponentContainer
import kotlinx.coroutines.w0
import qualifiers.DefaultQualifier
import qualifiers.IoQualifier
import qualifiers.MainQualifier
import qualifiers.SingleThreadQualifier
import java.util.concurrent.Executor

class ExecutorDispatcherFactory(
  @JvmField val kind: Int
) : ComponentFactory {

  override fun create(container: ComponentContainer): Any {
    // Kinds 0, 1 and 2 map to the IO, Default and SingleThread executors. Any other value, such as
    // 3 or 7, falls to the Main executor. The cast throws ClassCastException if the container
    // returns something that is not an Executor.
    return when (kind) {
      0 -> {
        w0(container.get(QualifiedType(IoQualifier::class.java, Executor::class.java)) as Executor)
      }
      1 -> {
        w0(container.get(QualifiedType(DefaultQualifier::class.java, Executor::class.java)) as Executor)
      }
      2 -> {
        w0(container.get(QualifiedType(SingleThreadQualifier::class.java, Executor::class.java)) as Executor)
      }
      else -> {
        w0(container.get(QualifiedType(MainQualifier::class.java, Executor::class.java)) as Executor)
      }
    }
  }

  companion object {
    @JvmField val ioFactory: ExecutorDispatcherFactory = ExecutorDispatcherFactory(0)
    @JvmField val defaultFactory: ExecutorDispatcherFactory = ExecutorDispatcherFactory(1)
    @JvmField val singleThreadFactory: ExecutorDispatcherFactory = ExecutorDispatcherFactory(2)
    @JvmField val mainFactory: ExecutorDispatcherFactory = ExecutorDispatcherFactory(3)
  }
}
