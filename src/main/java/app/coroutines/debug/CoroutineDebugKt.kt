@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.debug

import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

// Lowest metadata version that carries line numbers and spilled variables.
private const val MIN_METADATA_VERSION = 1

// Lowest metadata version that carries next line numbers.
private const val NEXT_LINE_METADATA_VERSION = 2

private fun BaseContinuationImpl.getDebugMetadataAnnotation(): Annotation? =
   javaClass.getAnnotation(DebugMetadata::class.java)

// DebugMetadata's members, read by their JVM names: Kotlin resolves neither them nor the type in a local value.
@Suppress("UNCHECKED_CAST")
private fun <T> Annotation.member(name: String): T = DebugMetadata::class.java.getMethod(name).invoke(this) as T

// Reads the continuation's "label" field; -1 when it cannot be read.
private fun BaseContinuationImpl.getLabel(): Int =
   try {
      // The stored label is one past the state index; subtracting 1 turns it into an array index,
      // so 0 becomes -1.
      val field = javaClass.getDeclaredField("label")
      // setAccessible lets get() read the field even when it is not public.
      field.isAccessible = true
      (field.get(this) as? Int ?: 0) - 1
   } catch (e: Exception) {
      -1
   }

@PublishedApi
@SinceKotlin("2.2")
internal fun BaseContinuationImpl.getNextLineNumber(): Int {
   val debugMetadata = getDebugMetadataAnnotation() ?: return -1
   // Versions below 2 carry no nl array.
   if (debugMetadata.member<Int>("v") < NEXT_LINE_METADATA_VERSION) return -1
   val label = getLabel()
   if (label < 0) return -1
   // Guards an index past nl, e.g. label 3 when nl has three entries.
   if (label >= debugMetadata.member<IntArray>("nl").size) return -1
   return debugMetadata.member<IntArray>("nl")[label]
}

// Pairs of spilled field name and local variable name for the current label.
@PublishedApi
@SinceKotlin("1.3")
@JvmName("getSpilledVariableFieldMapping")
internal fun BaseContinuationImpl.getSpilledVariableFieldMapping(): Array<String>? {
   val debugMetadata = getDebugMetadataAnnotation() ?: return null
   if (debugMetadata.member<Int>("v") < MIN_METADATA_VERSION) return null
   val result = ArrayList<String>()
   val label = getLabel()
   val indexToLabel = debugMetadata.member<IntArray>("i")
   // i, s and n run in parallel: entry k maps field s[k] to variable n[k] when i[k] equals the
   // label.
   for (index in indexToLabel.indices) {
      if (indexToLabel[index] == label) {
         result.add(debugMetadata.member<Array<String>>("s")[index])
         result.add(debugMetadata.member<Array<String>>("n")[index])
      }
   }
   // Flattened pairs: field, variable, field, variable, and so on; empty when nothing matches.
   return result.toTypedArray()
}

@PublishedApi
@SinceKotlin("1.3")
@JvmName("getStackTraceElement")
internal fun BaseContinuationImpl.getStackTraceElementImpl(): StackTraceElement? {
   val debugMetadata = getDebugMetadataAnnotation() ?: return null
   if (debugMetadata.member<Int>("v") < MIN_METADATA_VERSION) return null
   val label = getLabel()
   // A negative label has no state, so the line is reported as -1.
   val lineNumber = if (label < 0) -1 else debugMetadata.member<IntArray>("l")[label]
   val moduleName = ModuleNameResolver.getModuleName(this)
   // Prefixes "module/" only when a module name was resolved.
   val moduleAndClass = if (moduleName == null) debugMetadata.member<String>("c") else "$moduleName/${debugMetadata.member<String>("c")}"
   return StackTraceElement(moduleAndClass, debugMetadata.member<String>("m"), debugMetadata.member<String>("f"), lineNumber)
}
