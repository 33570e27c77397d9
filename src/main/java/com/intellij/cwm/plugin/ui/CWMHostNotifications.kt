/*
 * Lists the host's notification display ids as enum constants with string values.
 */
package com.intellij.cwm.plugin.ui

object CWMHostNotifications {
  enum class DisplayId(val value: String) {
    BACKEND_TOOLWINDOW_UNSUPPORTED("backend.toolwindow.unsupported")
  }
}
