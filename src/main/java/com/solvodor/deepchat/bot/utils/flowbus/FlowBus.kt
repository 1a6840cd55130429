package com.solvodor.deepchat.bot.utils.flowbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.solvodor.deepchat.bot.StringCipher
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import jobs.bindLifecycle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

object FlowBus {
    val TAG = StringCipher.decrypt("", "")
    val events = ConcurrentHashMap<Class<*>, MutableSharedFlow<Any>>()
    val stickyEvents = ConcurrentHashMap<Class<*>, MutableSharedFlow<Any>>()
    val executor: ExecutorService = Executors.newCachedThreadPool()
    private val cleanupExecutor = Executors.newScheduledThreadPool(1)

    init {
        // Periodically clean up unused events
        cleanupExecutor.scheduleWithFixedDelay({ cleanUp() }, 1, 30, TimeUnit.MINUTES)
    }

    /**
     * An optional procedure can be configured to handle the exceptions arise while posting events.
     */
    var errorHandler: ((Throwable) -> Unit)? = null

    /**
     * Sets the procedure that handles the exceptions arise while posting events.
     *
     * @param handler The error handler.
     */
    fun onError(handler: (Throwable) -> Unit) {
        errorHandler = handler
    }

    /************************* post events **************************************/
    /**
     * Posts an event to the bus, optionally making it sticky.
     *
     * @param event  The event to post.
     * @param sticky Determines if the event should be stored as sticky or not.
     */
    inline fun <reified T : Any> post(event: T, sticky: Boolean = false) {
        val events = if (sticky) stickyEvents else events
        val flow = events.computeIfAbsent(T::class.java) {
            MutableSharedFlow<Any>(if (sticky) 1 else 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
        executor.execute {
            try {
                flow.tryEmit(event as Any)
            } catch (e: Exception) {
                errorHandler?.invoke(e)
            }
        }
    }

    /**
     * Posts all events in a list.
     *
     * @param collection The events to post.
     * @param isStick    Whether the events are sticky.
     */
    inline fun <reified T : Any> postAll(collection: List<T>, isStick: Boolean = false) =
        collection.forEach { post(it, isStick) }

    /**
     * Posts an event with a specified priority.
     *
     * @param event  The event to post.
     * @param sticky Whether the event is sticky.
     * @param priority Priority level for posting (1-10).
     * @throws IllegalArgumentException if priority is out of range.
     */
    inline fun <reified T : Any> postWithPriority(event: T, sticky: Boolean = false, priority: Int = 5) {
        require(priority in 1..10) { StringCipher.decrypt("", "") }

        val events = if (sticky) stickyEvents else events
        val flow = events.computeIfAbsent(T::class.java) {
            MutableSharedFlow<Any>(if (sticky) 1 else 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }

        executor.execute {
            // Set thread priority based on the given priority
            Thread.currentThread().priority = priority
            try {
                flow.tryEmit(event)
            } catch (e: Exception) {
                errorHandler?.invoke(e)
            }
        }
    }

    /**
     * Maps an event and posts the result to the bus asynchronously.
     *
     * @param event  The event to map.
     * @param mapper The function to map the event before posting.
     * @param sticky Whether the event is sticky.
     */
    inline fun <T : Any, reified R : Any> postMapped(event: T, sticky: Boolean = false, mapper: (T) -> R) {
        val mappedEvent = mapper(event)
        val events = if (sticky) stickyEvents else events
        val flow = events.computeIfAbsent(R::class.java) {
            MutableSharedFlow<Any>(if (sticky) 1 else 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
        executor.execute {
            try {
                flow.tryEmit(mappedEvent)
            } catch (e: Exception) {
                errorHandler?.invoke(e)
            }
        }
    }

    /************************* observe events **************************************/
    /**
     * Observes events of a specific type and filters them based on a validation predicate.
     *
     * @param lifecycleOwner The owner of the lifecycle, typically an Activity or Fragment.
     * @param isStick        Determines if only sticky events should be observed.
     * @param context        The dispatcher to collect the flow, defaulting to Dispatchers.Main.
     * @param singleEvent    Determines if the subscription should be cancelled after receiving the first event.
     * @param isValidate     A predicate to validate the event before processing.
     * @param onEvent        The event handler.
     */
    inline fun <reified I : Any> subscribe(
        lifecycleOwner: LifecycleOwner,
        isStick: Boolean = false,
        context: CoroutineDispatcher = Dispatchers.Main,
        singleEvent: Boolean = false,
        crossinline isValidate: (I) -> Boolean = { true },
        crossinline onEvent: (I) -> Unit
    ) : Job {
        val maps = if (isStick) stickyEvents else events
        val flow = maps.computeIfAbsent(I::class.java) {
            MutableSharedFlow<Any>(if (isStick) 1 else 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }.asSharedFlow()

        val job = lifecycleOwner.lifecycleScope.launch(context) {
            flow.filterIsInstance<I>()
                .filter { isValidate(it) }
                .collect { event ->
                    onEvent(event)
                    if (singleEvent) cancel()
                }
        }
        job.bindLifecycle(lifecycleOwner.lifecycle)
        return job
    }

    /************************* sticky caches **************************************/
    /**
     * Retrieves only cached events of a specific type.
     *
     * @param T       The type of events to retrieve.
     * @param isStick Determines if sticky events should be retrieved.
     * @return The list of cached events of the specified type.
     */
    inline fun <reified T> replaysTyped(isStick: Boolean = false): List<T> {
        val events = if (isStick) stickyEvents else events
        val flow = events.computeIfAbsent(T::class.java) {
            MutableSharedFlow<Any>(if (isStick) 1 else 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
        return flow.replayCache.filterIsInstance<T>()
    }

    /**
     * Returns the flow that carries events of type [T], creating it if needed.
     *
     * @param isSticky Determines if the sticky flow should be returned.
     */
    inline fun <reified T : Any> eventFlow(isSticky: Boolean): MutableSharedFlow<Any> {
        return (if (isSticky) stickyEvents else events).computeIfAbsent(T::class.java) {
            MutableSharedFlow<Any>(if (isSticky) 1 else 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
    }
    /************************* clean up **************************************/
    /**
     * Removes inactive event flows that have no subscribers and no cached sticky event.
     *
     * @param map The map of event flows to clean up (either regular or sticky).
     */
    fun removeUnused(map: ConcurrentHashMap<Class<*>, MutableSharedFlow<Any>>) {
        map.entries.removeIf { it.value.subscriptionCount.value == 0 && it.value.replayCache.isEmpty() }
    }

    fun cleanUp() {
        removeUnused(events)
        removeUnused(stickyEvents)
    }

    /** How the flow of an event type is made: sticky flows replay the last event. */
    class BusOptions(val sticky: Boolean)

    /** Makes the flow for an event type on first use, for `events.computeIfAbsent(type, ChannelFactory(...))`. */
    class ChannelFactory(private val options: BusOptions) : java.util.function.Function<Class<*>, MutableSharedFlow<Any>> {
        override fun apply(type: Class<*>): MutableSharedFlow<Any> =
            MutableSharedFlow(if (options.sticky) 1 else 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }
}
