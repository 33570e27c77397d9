// Stand-in for the rd framework's lifetime; in these stand-ins a lifetime never ends.
package com.jetbrains.rd.util.lifetime

class Lifetime
