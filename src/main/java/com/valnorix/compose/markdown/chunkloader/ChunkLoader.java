package com.valnorix.compose.markdown.chunkloader;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 块加载器接口
 */
public interface ChunkLoader {
    /**
     * 加载指定索引的块
     */
    @Nullable
    Object loadChunk(int index, @NotNull Continuation<? super ChunkLoadResult<String>> continuation);

    /**
     * 异步加载多个块
     */
    @Nullable
    Object loadChunks(int startIndex, int endIndex, @NotNull Continuation<? super ChunkLoadResult<? extends List<String>>> continuation);

    /**
     * 获取文件缓存信息
     */
    @NotNull
    FileCacheInfo getCache();

    /**
     * 清理缓存
     */
    void clearCache();

    /**
     * 关闭加载器
     */
    void close();
}
