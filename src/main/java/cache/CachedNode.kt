/*
 * Exposes node.CachedNode under the cache package as a type alias.
 */
package cache

typealias CachedNode = node.CachedNode
