// Stand-in for the IDE platform's theme colours.
package com.intellij.util.ui

import java.awt.Color

object JBUI {
  object CurrentTheme {
    object Validator {
      fun warningBackgroundColor() = Color(255, 240, 200)
    }
  }
}
