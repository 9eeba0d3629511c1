/*
 * Reports whether the Open Measurement SDK bundled with Vungle is active.
 */
package app.core

import com.iab.omid.library.vungle.Omid

object OmidHelper {
    fun isOmidActive(): Boolean = Omid.isActive()
}
