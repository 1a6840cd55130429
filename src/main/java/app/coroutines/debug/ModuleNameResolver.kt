@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines.debug

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * Obtains the module name of a continuation's class through reflection,
 * without a compile-time dependency on the module system.
 */
internal object ModuleNameResolver {
   // Returns module name for given [continuation] if platform supports modules.
   // null on legacy platforms.
   fun getModuleName(continuation: BaseContinuationImpl): String? {
      // Methods are looked up once; later calls reuse the cached result, including the no-module
      // marker.
      val ourModuleInfo = cachedModuleInfo ?: loadModuleInfo(continuation)
      // ModuleInfo has no equals, so this matches only the shared marker instance.
      if (ourModuleInfo == NO_MODULE_INFO) return null

      val getModuleMethod = ourModuleInfo.getModuleMethod ?: return null
      // Any null along the reflective chain ends with no module name.
      val module = getModuleMethod.invoke(continuation.javaClass) ?: return null
      val getDescriptorMethod = ourModuleInfo.getDescriptorMethod ?: return null
      val descriptor = getDescriptorMethod.invoke(module) ?: return null
      val getNameMethod = ourModuleInfo.getNameMethod
      val name = getNameMethod?.invoke(descriptor)

      return name as? String
   }

   // Cached [ModuleInfo] or [NO_MODULE_INFO]. If this is a data race,
   // the methods are only looked up twice by different threads.
   private var cachedModuleInfo: ModuleInfo? = null

   // Methods looked up for platforms that support modules
   // class instead of data class is used to have reference equality
   private class ModuleInfo(
      @JvmField val getModuleMethod: Method?,
      @JvmField val getDescriptorMethod: Method?,
      @JvmField val getNameMethod: Method?
   )

   // Cached object of ModuleInfo for legacy platforms
   private val NO_MODULE_INFO = ModuleInfo(null, null, null)

   private fun loadModuleInfo(continuation: BaseContinuationImpl): ModuleInfo {
      return try {
         // getModule exists only where modules do; its absence throws and selects the legacy
         // marker.
         val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
         val classLoader = continuation.javaClass.classLoader
         // Loading through the continuation's own loader finds the classes that loader can see.
         val getDescriptorMethod = classLoader.loadClass("java.lang.Module").getDeclaredMethod("getDescriptor")
         val getNameMethod = classLoader.loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name")

         ModuleInfo(getModuleMethod, getDescriptorMethod, getNameMethod).also {
            cachedModuleInfo = it
         }
      } catch (e: Exception) {
         // Caching the marker means a failed lookup is never retried.
         NO_MODULE_INFO.also { cachedModuleInfo = NO_MODULE_INFO }
      }
   }
}
