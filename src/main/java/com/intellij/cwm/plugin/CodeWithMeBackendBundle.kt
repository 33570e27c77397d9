/*
 * Formats localized messages for the plug-in from one resource bundle.
 */
package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.ResourceBundle

object CodeWithMeBackendBundle {
  private const val BUNDLE = "messages.CodeWithMeBackendBundle"

  fun message(key: String, vararg params: Any): String {
    // An unknown key throws MissingResourceException; params fill the {0}, {1} placeholders in
    // order.
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), *params)
  }
}
