/*
 * Builds Firebase component factories that look up one of four qualified Executor instances in a
 * ComponentContainer and wrap it as a coroutine dispatcher. create delegates to provide, and type
 * picks the qualifier.
 */
package executors

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.asCoroutineDispatcher as asScheduler
import kotlinx.coroutines.CoroutineDispatcher as Scheduler
import java.util.concurrent.Executor
import qualifiers.FirstExecutor
import qualifiers.FourthExecutor
import qualifiers.SecondExecutor
import qualifiers.ThirdExecutor

class ExecutorProvider(private val type: Int) : ComponentFactory {

    /**
     * Type 0 selects FirstExecutor, 1 SecondExecutor and 2 ThirdExecutor; any other value,
     * including negatives, selects FourthExecutor.
     */
    fun provide(container: ComponentContainer): Scheduler = when (type) {
        0 -> container.get(Qualified(FirstExecutor::class.java, Executor::class.java)).asScheduler()
        1 -> container.get(Qualified(SecondExecutor::class.java, Executor::class.java)).asScheduler()
        2 -> container.get(Qualified(ThirdExecutor::class.java, Executor::class.java)).asScheduler()
        else -> container.get(Qualified(FourthExecutor::class.java, Executor::class.java))
            .asScheduler()
    }

    override fun create(container: ComponentContainer): Any = provide(container)

    companion object {
        // These four shared instances cover every qualifier, so callers can register them instead
        // of constructing new providers.
        @JvmField
        val FIRST_PROVIDER = ExecutorProvider(0)

        @JvmField
        val SECOND_PROVIDER = ExecutorProvider(1)

        @JvmField
        val THIRD_PROVIDER = ExecutorProvider(2)

        @JvmField
        val FOURTH_PROVIDER = ExecutorProvider(3)
    }
}
