/*
 * Listener hook whose consent-change method does nothing unless overridden.
 */
package app.core

interface ConsentCallback {
    fun onConsentChanged() {}
}
