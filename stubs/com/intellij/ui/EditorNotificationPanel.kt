// Stand-in for the IDE platform's notification panel: a coloured panel with a text and a close action.
package com.intellij.ui

import java.awt.Color
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color) : JPanel() {
  private val label = JLabel().also { add(it) }
  var onClose: Runnable? = null
    private set

  init {
    this.background = background
  }

  fun getText(): String = label.text

  fun setText(text: String) {
    label.text = text
  }

  fun setCloseAction(action: Runnable) {
    onClose = action
  }
}
