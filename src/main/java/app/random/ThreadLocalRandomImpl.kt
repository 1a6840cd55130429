// AbstractPlatformRandom 是标准库的内部类，需要放开可见性检查
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * ThreadLocalRandom 的 Kotlin Random 实现
 */
internal class ThreadLocalRandomImpl : AbstractPlatformRandom() {
    /**
     * This is looked up on every access, so each thread uses its own generator and not one
     * captured at construction.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

    /**
     * This bypasses impl and calls the thread's generator directly, which throws
     * IllegalArgumentException when from >= until.
     */
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
    /**
     * The bound must be positive, or ThreadLocalRandom throws IllegalArgumentException.
     */
    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
}
