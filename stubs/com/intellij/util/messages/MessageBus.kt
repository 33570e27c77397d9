// Stand-in for the IDE platform's message bus.
package com.intellij.util.messages

class Topic<L>(val displayName: String)

class MessageBus {
  private val subscribers = HashMap<Topic<*>, MutableList<Any>>()

  fun connect() = MessageBusConnection(this)

  internal fun add(topic: Topic<*>, handler: Any) {
    subscribers.getOrPut(topic) { ArrayList() }.add(handler)
  }

  @Suppress("UNCHECKED_CAST")
  fun <L> publish(topic: Topic<L>, event: (L) -> Unit) {
    subscribers[topic]?.toList()?.forEach { event(it as L) }
  }
}

/**
 * Unlike the platform's, this connection has no disconnect; subscriptions persist.
 */
class MessageBusConnection(private val bus: MessageBus) {
  fun <L : Any> subscribe(topic: Topic<L>, handler: L) = bus.add(topic, handler)
}
