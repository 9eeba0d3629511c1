/*
 * Base activity that reports each pause and resume to ActivityTracker after the superclass
 * lifecycle handling runs.
 */
package com.alroren.core.activity

import androidx.appcompat.app.AppCompatActivity
import app.ActivityTracker

open class BActivity : AppCompatActivity() {

    override fun onPause() {
        super.onPause()
        ActivityTracker.onActivityPaused(this)
    }

    override fun onResume() {
        super.onResume()
        ActivityTracker.onActivityResumed(this)
    }
}
