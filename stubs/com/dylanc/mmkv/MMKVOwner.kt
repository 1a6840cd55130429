// Stand-in for MMKV-KTX (not served; MMKV's native library can't load on the JVM host): values are kept in SharedPreferences of the app context.
package com.dylanc.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import me.hgj.mvvmhelper.base.appContext

/** Owner of one key-value store; each delegated property is stored under its own name. */
open class MMKVOwner(val mmapID: String) {
    /**
     * Each access opens the SharedPreferences named mmkv_ plus the mmapID, where in MMKV-KTX kv is
     * an MMKV instance, so values stored by real MMKV are not seen here.
     */
    val kv: SharedPreferences
        get() = appContext.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE)

    fun mmkvBool(default: Boolean) =
        MMKVProperty({ k -> getBoolean(k, default) }, { k, v -> putBoolean(k, v) })

    fun mmkvString(default: String) =
        MMKVProperty({ k -> getString(k, default) ?: default }, { k, v -> putString(k, v) })

    fun mmkvInt(default: Int) =
        MMKVProperty({ k -> getInt(k, default) }, { k, v -> putInt(k, v) })
}

/** A stored value; [asStateFlow] turns it into a flow whose writes are stored too. */
class MMKVProperty<V>(
    private val read: SharedPreferences.(String) -> V,
    private val write: SharedPreferences.Editor.(String, V) -> Unit
) : ReadWriteProperty<MMKVOwner, V> {
    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): V = thisRef.kv.read(property.name)

    /**
     * Saved with apply, so the file is written later in the background, unlike MMKV, which writes
     * into its memory-mapped file at once.
     */
    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) =
        thisRef.kv.edit().apply { write(property.name, value) }.apply()

    fun asStateFlow(): ReadOnlyProperty<MMKVOwner, MutableStateFlow<V>> = object : ReadOnlyProperty<MMKVOwner, MutableStateFlow<V>> {
        private var flow: MutableStateFlow<V>? = null

        override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): MutableStateFlow<V> = synchronized(this) {
            flow ?: StoredStateFlow(MutableStateFlow(this@MMKVProperty.getValue(thisRef, property))) {
                this@MMKVProperty.setValue(thisRef, property, it)
            }.also { flow = it }
        }
    }
}

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class StoredStateFlow<V>(
    private val state: MutableStateFlow<V>,
    private val store: (V) -> Unit
) : MutableStateFlow<V> by state {
    override var value: V
        get() = state.value
        set(v) {
            state.value = v
            store(v)
        }

    override fun compareAndSet(expect: V, update: V): Boolean =
        state.compareAndSet(expect, update).also { if (it) store(update) }

    override suspend fun emit(value: V) {
        this.value = value
    }

    override fun tryEmit(value: V): Boolean {
        this.value = value
        return true
    }
}

/** A Parcelable kept as the Base64 text of its parcel; null when nothing is stored. */
fun <T : Parcelable> MMKVOwner.mmkvParcelable(): MMKVProperty<T?> =
    MMKVProperty({ k -> getString(k, null)?.let { unmarshall<T>(it) } }, { k, v ->
        if (v == null) remove(k) else putString(k, marshall(v))
    })

fun <T : Parcelable> MMKVOwner.mmkvParcelable(default: T): MMKVProperty<T> =
    MMKVProperty({ k -> getString(k, null)?.let { unmarshall<T>(it) } ?: default }, { k, v -> putString(k, marshall(v)) })

/**
 * Parcelables are kept as Base64 text of a Parcel, not in MMKV's own encoding.
 */
private fun marshall(value: Parcelable): String {
    val parcel = Parcel.obtain()
    try {
        parcel.writeParcelable(value, 0)
        return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)
    } finally {
        parcel.recycle()
    }
}

@Suppress("DEPRECATION", "UNCHECKED_CAST")
private fun <T : Parcelable> unmarshall(text: String): T? {
    val bytes = Base64.decode(text, Base64.NO_WRAP)
    val parcel = Parcel.obtain()
    try {
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        return parcel.readParcelable<Parcelable>(MMKVOwner::class.java.classLoader) as T?
    } finally {
        parcel.recycle()
    }
}
