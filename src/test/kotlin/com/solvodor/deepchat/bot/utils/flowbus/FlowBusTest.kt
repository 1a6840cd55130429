/*
 * Tests FlowBus pieces directly, without an Android runner. It covers the per-type flows kept in
 * FlowBus.events and built by ChannelFactory, sticky replay, cleanUp keeping an untaken sticky
 * event, and bindLifecycle from jobs. The coroutine tests use runBlocking, and where they wait on
 * a flow they use a 5 s timeout.
 */
package com.solvodor.deepchat.bot.utils.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.solvodor.deepchat.bot.data.model.NavigatePageEvent
import jobs.bindLifecycle
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FlowBusTest {

    @Test
    fun postReachesTheFlowThatSubscribersTakeFromTheMap() = runBlocking {
        // MainActivity subscribes through events.computeIfAbsent(type, ChannelFactory(BusOptions(false)))
        val flow = FlowBus.events.computeIfAbsent(
            NavigatePageEvent::class.java,
            FlowBus.ChannelFactory(FlowBus.BusOptions(false))
        )
        // UNDISPATCHED starts collecting right away, on the runBlocking thread.
        val received = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5000) { flow.filterIsInstance<NavigatePageEvent>().first() }
        }
        // yield hands the single runBlocking thread to the collector until it has really
        // subscribed, so the post below has someone to reach.
        while (flow.subscriptionCount.value == 0) yield()
        FlowBus.post(NavigatePageEvent(2))
        // post finds the flow by the event's class in events, and the collector receives position
        // 2.
        assertEquals(2, received.await().position)
    }

    @Test
    fun stickyFlowReplaysTheLastEventToLateSubscribers() = runBlocking {
        // The factory is called directly, with sticky options, to build a flow for String.
        val flow = FlowBus.ChannelFactory(FlowBus.BusOptions(true)).apply(String::class.java)
        flow.tryEmit("first")
        flow.tryEmit("last")
        // Two events were emitted before anyone subscribed; the late subscriber's first() gets
        // only the last of them.
        assertEquals("last", flow.first())
    }

    @Test
    fun cleanUpKeepsAStickyEventNobodyHasTakenYet() {
        FlowBus.post(StickyNote("kept"), sticky = true)
        // Polls every 5 ms until the sticky replay holds the note, so cleanUp runs only after it
        // has landed.
        while (FlowBus.replaysTyped<StickyNote>(isStick = true).isEmpty()) Thread.sleep(5)
        FlowBus.cleanUp()
        // No subscriber has taken the note, so cleanUp leaves it in the replay.
        assertEquals(listOf(StickyNote("kept")), FlowBus.replaysTyped<StickyNote>(isStick = true))
    }

    /**
     * A data class, so the list comparison matches on the text.
     */
    private data class StickyNote(val text: String)

    @Test
    fun boundJobIsCancelledWhenTheLifecycleEnds() {
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread check, so states can be set from the JUnit
            // thread.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val job = Job().bindLifecycle(owner.lifecycle)
        owner.registry.currentState = Lifecycle.State.CREATED
        /**
         * Dropping back to CREATED does not cancel the bound job.
         */
        assertTrue(job.isActive)
        owner.registry.currentState = Lifecycle.State.DESTROYED
        /**
         * Reaching DESTROYED cancels it.
         */
        assertTrue(job.isCancelled)
    }
}
