// Stand-in for the rd framework's project lifetime.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.WeakHashMap

private val lifetimes = WeakHashMap<Project, Lifetime>()

val Project.lifetime: Lifetime get() = lifetimes.getOrPut(this) { Lifetime() }
