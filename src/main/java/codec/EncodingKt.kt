/*
 * Extension helpers for kotlinx.serialization encoders that open a composite encoder, run the
 * caller's block on it, then close it with endStructure using the same descriptor. The indexed
 * variant builds on the collection variant, passing each element with its position.
 */
package codec

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

fun Encoder.encodeCollection(
    descriptor: SerialDescriptor,
    size: Int,
    block: CompositeEncoder.() -> Unit
) {
    val composite = beginCollection(descriptor, size)
    // If the block throws, endStructure is not called.
    composite.block()
    composite.endStructure(descriptor)
}

fun <E> Encoder.encodeIndexedCollection(
    descriptor: SerialDescriptor,
    collection: Collection<E>,
    block: CompositeEncoder.(index: Int, element: E) -> Unit
) {
    // The declared size is collection.size, and indices follow the collection's iteration order
    // starting at 0.
    encodeCollection(descriptor, collection.size) {
        collection.forEachIndexed { index, element ->
            block(index, element)
        }
    }
}


fun Encoder.encodeStructure(
    descriptor: SerialDescriptor,
    block: CompositeEncoder.() -> Unit
) {
    val composite = beginStructure(descriptor)
    composite.block()
    composite.endStructure(descriptor)
}
