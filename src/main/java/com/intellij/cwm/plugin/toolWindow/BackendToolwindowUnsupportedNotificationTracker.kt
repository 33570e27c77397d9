/*
 * Shows a warning banner in the header of tool windows whose backend mode is unsupported, but only
 * while the project has followers. The constructor wires three listeners. Showing a tool window
 * adds the banner. The followers collection going from empty to non-empty adds banners to every
 * existing tool window, and going back to empty removes them. Switching the session off clears the
 * per-decorator dismissal flag. Dismissing a banner sets KEY on its decorator so it is not added
 * again. All resource keys, including KEY's name, come from decodeString, so the companion arrays
 * must be built before KEY.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

internal class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  init {
    val connection = project.messageBus.connect()
    /**
     * Requires a local client session for the project; the !! throws during construction if there
     * is none.
     */
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        if (!hasFollowers()) return

        val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)
        if (mode.isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })

    /**
     * Captured by the followers lambda so the all-windows pass runs once per empty/non-empty
     * transition; a change from one follower to two finds isShown already true and does nothing.
     */
    var isShown = false
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      if (hasFollowers()) {
        if (!isShown) {
          isShown = true
          val toolWindowManager = ToolWindowManager.getInstance(project)
          for (toolWindowId in toolWindowManager.toolWindowIds) {
            // Listed ids can lack a window instance, and those are skipped.
            val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: continue
            val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindowId, session)
            if (mode.isUnsupported) {
              addNotification(toolWindow)
            }
          }
        }
      }
      else {
        if (isShown) {
          isShown = false
          val toolWindowManager = ToolWindowManager.getInstance(project)
          for (toolWindowId in toolWindowManager.toolWindowIds) {
            val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: continue
            removeNotification(toolWindow)
          }
        }
      }
    }

    /**
     * When the session turns off, each decorator's dismissal flag is cleared so banners can appear
     * again in a later session; banners already shown are not removed here.
     */
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      for (toolWindowId in toolWindowManager.toolWindowIds) {
        val toolWindow = toolWindowManager.getToolWindow(toolWindowId) ?: continue
        if (toolWindow.contentManagerIfCreated == null) continue

        val decorator = (toolWindow as? ToolWindowEx)?.decorator as? InternalDecoratorImpl ?: continue
        ClientProperty.remove(decorator, KEY)
      }
    }
  }

  private fun addNotification(toolWindow: ToolWindow) {
    // Windows whose content manager has not been created are skipped; a later toolWindowShown call
    // can add the banner then.
    if (toolWindow.contentManagerIfCreated == null) return

    val toolWindowEx = toolWindow as? ToolWindowEx ?: return
    val decorator = toolWindowEx.decorator as? InternalDecoratorImpl ?: return
    // Set by the close action below, so a dismissed banner stays away until the session ends.
    if (ClientProperty.get(decorator, KEY) == true) return
    // Only an empty header is filled, so a header component placed by other code is never replaced
    // and that window gets no banner.
    if (decorator.headerComponent == null) {
      val component = MyNotification()
      // The title and tooltip bundle keys are produced at runtime by decodeString.
      val title = CodeWithMeBackendBundle.message(decodeString(-1593155850 - 5828, 1593155850 + 23050, 105495688530956L.toInt()))
      component.setText(title)
      val description = CodeWithMeBackendBundle.message(decodeString(-1593155850 - 5827, -1593155850 - 21920, 105495688530956L.toInt()))
      component.toolTipText = description

      component.setCloseAction {
        // Clears the header only if it still holds this banner type, so a component installed
        // later is not removed by a stale close.
        if (decorator.headerComponent !is MyNotification) return@setCloseAction
        ClientProperty.put(decorator, KEY, true)
        decorator.headerComponent = null
      }
      decorator.headerComponent = component
    }
  }

  private fun removeNotification(window: ToolWindow) {
    if (window.contentManagerIfCreated == null) return

    val windowEx = window as? ToolWindowEx ?: return
    val decorator = windowEx.decorator as? InternalDecoratorImpl ?: return
    // Removes only this class's banner and leaves KEY untouched, so a dismissal survives followers
    // leaving and returning.
    if (decorator.headerComponent !is MyNotification) return
    decorator.headerComponent = null
  }

  private fun hasFollowers(): Boolean {
    return !UserManager.getInstance(project).followers.isEmpty()
  }

  companion object {
    /**
     * Seven values cycled by character index modulo 7 in decodeStringTable.
     */
    private val STRING_CHUNK_MASK = intArrayOf(42, 13, 20, 22, 70, 37, 30)

    /**
     * A 256-entry table indexed by the low byte of an entry's first character to get the base key
     * in decodeString.
     */
    private val STRING_KEY_TABLE = intArrayOf(
      57, 115, 167, 160, 33, 72, 98, 122, 64, 238, 240, 148, 147, 180, 237, 192,
      145, 85, 235, 228, 102, 70, 171, 250, 161, 217, 200, 173, 29, 144, 248, 136,
      142, 49, 116, 150, 165, 91, 179, 48, 121, 84, 8, 141, 178, 75, 188, 183,
      149, 67, 5, 168, 233, 52, 120, 243, 223, 128, 174, 0, 157, 229, 82, 117,
      220, 109, 245, 209, 191, 99, 47, 126, 101, 186, 137, 118, 61, 78, 210, 132,
      50, 196, 26, 241, 214, 244, 202, 88, 156, 38, 226, 51, 231, 90, 44, 46,
      211, 139, 131, 169, 59, 170, 162, 100, 15, 37, 194, 40, 114, 129, 12, 69,
      185, 105, 80, 212, 11, 13, 42, 124, 79, 106, 152, 31, 81, 103, 206, 92,
      24, 234, 10, 232, 224, 87, 1, 28, 246, 94, 111, 4, 65, 242, 2, 54,
      97, 62, 32, 71, 189, 53, 45, 176, 159, 230, 18, 127, 201, 187, 222, 16,
      146, 123, 252, 207, 74, 225, 236, 63, 113, 125, 175, 163, 198, 254, 208, 153,
      20, 221, 3, 140, 58, 76, 55, 215, 133, 195, 253, 96, 14, 89, 23, 213,
      9, 155, 134, 66, 107, 95, 218, 17, 6, 151, 182, 68, 39, 184, 34, 43,
      41, 193, 158, 199, 154, 35, 249, 7, 119, 30, 104, 172, 27, 164, 216, 251,
      255, 21, 77, 60, 112, 219, 93, 22, 138, 166, 135, 36, 56, 239, 190, 197,
      227, 86, 130, 83, 143, 203, 204, 247, 108, 110, 73, 177, 19, 181, 205, 25
    )

    // Encoded string table; each entry is decoded on first use and cached
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * One cache slot per table entry, filled lazily by decodeString.
     */
    private val decodedStrings = arrayOfNulls<String>(8)

    /**
     * Declared after both arrays because companion properties initialize in textual order, and
     * decodeString reads them.
     */
    val KEY: Key<Boolean> = Key.create(decodeString(-1014219660 - -16268, -1014219660 - 10178, 4100679563322L.toInt()))

    /**
     * Each source holds length-prefixed chunks. The first length is given in the triple, and the
     * character after each chunk gives the next chunk's length. Every character is XORed with the
     * source key XOR the mask at index mod 7, and results fill the table in order.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(8)
      var count = 0
      for ((source, firstLength, key) in listOf(Triple("", 7, 47), Triple("", 30, 126))) {
        var length = firstLength
        var position = -1
        while (true) {
          position++
          val chars = source.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (key xor STRING_CHUNK_MASK[index % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          position += length
          if (position >= source.length) break
          // The length character is skipped by the increment at the top of the loop, so the next
          // chunk starts one past it.
          length = source[position].code
        }
      }
      return table
    }

    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // The index is masked to 16 bits and then used directly as an array slot.
      val index = (id xor salt xor 0x43c) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The base is subtracted from both starting keys, wrapping into 0..255; for example, low
      // byte 10 with base 200 gives -190 + 256 = 66.
      val base = STRING_KEY_TABLE[chars[0].code and 0xff]
      // The low byte of seed XOR salt starts the even-position key, and the next byte starts the
      // odd-position key.
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) oddKey += 256
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // Rotates the key right by three within a byte and mixes in the just-decoded character;
          // for example, key 1 becomes 0x20 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Cached so later calls with the same id and salt return the same interned string without
      // decoding again.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
