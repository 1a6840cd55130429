/*
 * A shared function object that ignores its input and returns null for every argument.
 */
package com.solvodor.deepchat.bot.component.toolbar

object NoOpVoidFunction : (Any?) -> Nothing? {

    /**
     * The Nothing? return type means null is the only possible result.
     */
    override fun invoke(input: Any?): Nothing? {
        return null
    }
}
