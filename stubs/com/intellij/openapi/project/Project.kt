// Stand-in for the IDE platform's project: a message bus, and services created on first request.
package com.intellij.openapi.project

import com.intellij.util.messages.MessageBus

class Project {
  val messageBus = MessageBus()
  private val services = HashMap<Class<*>, Any>()

  fun <T : Any> getService(serviceClass: Class<T>): T =
    serviceClass.cast(services.getOrPut(serviceClass) { serviceClass.getConstructor(Project::class.java).newInstance(this) })
}
