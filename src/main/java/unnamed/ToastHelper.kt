package unnamed

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short messages to the user, from a string resource or a text. A null context shows nothing.
 */
object ToastHelper {
    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        context?.let { Toast.makeText(it, resId, duration).show() }
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(context: Context?, text: String?, duration: Int = Toast.LENGTH_SHORT) {
        context?.let { Toast.makeText(it, text, duration).show() }
    }
}
