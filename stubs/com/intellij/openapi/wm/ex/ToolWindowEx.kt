// Stand-in for the IDE platform's tool window extensions and listener.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.util.messages.Topic
import javax.swing.JComponent

interface ToolWindowEx : ToolWindow {
  val decorator: JComponent
}

interface ToolWindowManagerListener {
  fun toolWindowShown(toolWindow: ToolWindow)

  companion object {
    val TOPIC = Topic<ToolWindowManagerListener>("tool window events")
  }
}
