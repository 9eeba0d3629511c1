/*
 * Shows a dialog asking for a permission the user has not granted. The negative button dismisses
 * it, shows a toast and calls onCancel. The settings button dismisses it and opens the system app
 * details screen through startActivityForResult with REQUEST_CODE_SETTINGS, so the host activity
 * gets a result when the user returns.
 */
package app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.Toast
import com.videoshow.videomaker.videoeditor.slideshow.R

class PermissionDialog(
    val activity: Activity,
    val onCancel: () -> Unit,
) : BaseDialog<DialogPermissionBinding>(activity) {

    override fun inflateBinding(inflater: LayoutInflater): DialogPermissionBinding {
        return DialogPermissionBinding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.btnNegative.setOnClickListener {
            dismiss()
            Toast.makeText(activity, R.string.msg_need_permission, Toast.LENGTH_SHORT).show()
            onCancel()
        }

        binding.btnSettings.setOnClickListener {
            dismiss()
            openAppSettings(activity, REQUEST_CODE_SETTINGS)
        }
    }

    private fun openAppSettings(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package URI points the settings screen at this app's own details page.
            intent.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivityForResult(intent, requestCode)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
            // Retries with the same action but no package URI when no activity handles the
            // targeted intent.
            activity.startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS), requestCode)
        }
    }

    companion object {
        const val REQUEST_CODE_SETTINGS = 1928
    }
}
