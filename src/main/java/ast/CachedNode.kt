/*
 * Exposes node.CachedNode under the ast package as a type alias.
 */
package ast

typealias CachedNode = node.CachedNode
