/*
 * Makes the node package's document alias usable under the render package.
 */
package render

typealias CachedNode = node.CachedNode
