/*
 * Size-bounded map that evicts the least recently used entry: the LinkedHashMap is built in access
 * order, so reads as well as writes move an entry to the newest end, and removeEldestEntry drops
 * the oldest one once size exceeds maxSize. getStats reports a fill snapshot, and the extra
 * getters expose the map's own live views.
 */
package com.valnorix.compose.markdown.util;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * LRU缓存类
 */
@StabilityInferred(parameters = 0)
public final class LRUCache<K, V> extends LinkedHashMap<K, V> {

    public static final int DEFAULT_SIZE = 8;
    public final int maxSize;

    // 获取缓存状态
    @NotNull
    public final CacheStats getStats() {
        // loadFactor is size over maxSize, e.g. 6 entries with maxSize 8 give 0.75; with maxSize 0
        // the cache stays empty and the float division yields NaN.
        return new CacheStats(this.size(), this.maxSize, (float) this.size() / (float) this.maxSize);
    }

    public LRUCache(int maxSize) {
        // Initial capacity is a quarter of maxSize, e.g. 8 gives 2, and the table grows as entries
        // arrive; the true flag selects access order over insertion order.
        super(maxSize / 4, 0.75F, true);
        this.maxSize = maxSize;
    }

    /**
     * These unchecked casts return the same live views as entrySet, keySet and values, typed with
     * Object.
     */
    public Set<Map.Entry<Object, Object>> getEntries() {
        return (Set<Map.Entry<Object, Object>>) (Set) super.entrySet();
    }

    public Set<Object> getKeys() {
        return (Set<Object>) super.keySet();
    }

    public int getSize() {
        return super.size();
    }

    public Collection<Object> getValues() {
        return (Collection<Object>) super.values();
    }

    @Override
    public boolean removeEldestEntry(@Nullable Map.Entry<K, V> eldest) {
        // LinkedHashMap calls this after each put, so at most one entry goes per insert; e.g. with
        // maxSize 2, put a, put b, get a, put c evicts b, because reading a made it recent.
        return this.size() > this.maxSize;
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        return super.entrySet();
    }

    public final int getMaxSize() {
        return this.maxSize;
    }

    @Override
    public final Set<K> keySet() {
        return super.keySet();
    }

    @Override
    public final int size() {
        return super.size();
    }

    @Override
    public final Collection<V> values() {
        return super.values();
    }

    /**
     * 缓存状态数据类
     */
    @StabilityInferred(parameters = 1)
    public static final class CacheStats {

        public static final int stabilityVersion = 0;
        /**
         * Fields of one snapshot; they do not follow later changes to the cache.
         */
        public final int currentSize;
        public final int maxSize;
        public final float loadFactor;

        public CacheStats(int currentSize, int maxSize, float loadFactor) {
            this.currentSize = currentSize;
            this.maxSize = maxSize;
            this.loadFactor = loadFactor;
        }

        /**
         * Mask bits 1, 2 and 4 keep the source's currentSize, maxSize and loadFactor respectively.
         */
        public static CacheStats copy$default(CacheStats stats, int currentSize, int maxSize, float loadFactor, int mask, Object handler) {
            return stats.copy((mask & 1) != 0 ? stats.currentSize : currentSize, (mask & 2) != 0 ? stats.maxSize : maxSize,
                    (mask & 4) != 0 ? stats.loadFactor : loadFactor);
        }

        public final int getCurrentSize() {
            return this.currentSize;
        }

        public final int getMaxSize() {
            return this.maxSize;
        }

        public final float getLoadFactor() {
            return this.loadFactor;
        }

        @NotNull
        public final CacheStats copy(int currentSize, int maxSize, float loadFactor) {
            return new CacheStats(currentSize, maxSize, loadFactor);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof CacheStats)) {
                return false;
            } else {
                CacheStats it = (CacheStats)other;
                if (this.currentSize != it.currentSize) {
                    return false;
                } else if (this.maxSize != it.maxSize) {
                    return false;
                } else {
                    // Float.compare treats two NaN load factors as equal, consistent with
                    // Float.hashCode.
                    return Float.compare(this.loadFactor, it.loadFactor) == 0;
                }
            }
        }

        public final int getCurrentSizeValue() {
            return this.currentSize;
        }

        public final float getLoadFactorValue() {
            return this.loadFactor;
        }

        public final int getMaxSizeValue() {
            return this.maxSize;
        }

        @Override
        public int hashCode() {
            int hash = Integer.hashCode(this.currentSize);
            int result = hash;
            hash = result * 31 + Integer.hashCode(this.maxSize);
            result = hash;
            result = result * 31 + Float.hashCode(this.loadFactor);
            return result;
        }

        @Override
        @NotNull
        public String toString() {
            return "CacheStats(currentSize=" + this.currentSize + ", maxSize=" + this.maxSize + ", loadFactor=" + this.loadFactor + ")";
        }
    }
}
