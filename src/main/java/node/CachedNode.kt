package node

/** A parsed markdown document, as the chat keeps it per message. */
typealias CachedNode = com.vladsch.flexmark.util.ast.Document
