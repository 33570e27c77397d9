// Stand-in for the rd framework's observable set and property.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

class ViewableSet<T> {
  private val items = LinkedHashSet<T>()
  private val handlers = ArrayList<(T) -> Unit>()

  fun isEmpty() = items.isEmpty()

  fun add(item: T) {
    if (items.add(item)) handlers.toList().forEach { it(item) }
  }

  fun remove(item: T) {
    // Calls the same handlers with just the item, unlike rd, whose set events say whether it was
    // added or removed.
    if (items.remove(item)) handlers.toList().forEach { it(item) }
  }

  fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    handlers += handler
    items.toList().forEach(handler)
  }
}

class Property<T>(initial: T) {
  private val handlers = ArrayList<(T) -> Unit>()

  var value: T = initial
    set(value) {
      if (field == value) return
      field = value
      handlers.toList().forEach { it(value) }
    }

  fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    handlers += handler
    handler(value)
  }
}

fun Property<Boolean>.whenFalse(lifetime: Lifetime, action: () -> Unit) = advise(lifetime) { if (!it) action() }
