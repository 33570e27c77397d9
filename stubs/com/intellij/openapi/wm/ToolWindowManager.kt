// Stand-in for the IDE platform's tool windows and their manager.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import javax.swing.JComponent
import javax.swing.JPanel

interface ToolWindow {
  val id: String
  /**
   * A plain component here, whereas the platform's ToolWindow gives a ContentManager, or null
   * before its content exists.
   */
  val contentManagerIfCreated: JComponent?
}

class ToolWindowManager(private val project: Project) {
  private val toolWindows = LinkedHashMap<String, ToolWindowImpl>()

  val toolWindowIds: Array<String> get() = toolWindows.keys.toTypedArray()

  fun getToolWindow(id: String): ToolWindow? = toolWindows[id]

  fun registerToolWindow(id: String): ToolWindow = ToolWindowImpl(id).also { toolWindows[id] = it }

  fun showToolWindow(id: String) {
    val toolWindow = toolWindows.getValue(id)
    toolWindow.contentManagerIfCreated = toolWindow.contentManagerIfCreated ?: JPanel().also { toolWindow.decorator.add(it) }
    project.messageBus.publish(ToolWindowManagerListener.TOPIC) { it.toolWindowShown(toolWindow) }
  }

  private class ToolWindowImpl(override val id: String) : ToolWindowEx {
    override var contentManagerIfCreated: JComponent? = null
    override val decorator = InternalDecoratorImpl()
  }

  companion object {
    fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
