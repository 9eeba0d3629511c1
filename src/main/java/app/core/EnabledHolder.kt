/*
 * Holds one mutable enabled flag, false by default, marked @Keep so code shrinking leaves it in
 * place.
 */
package app.core

import androidx.annotation.Keep

@Keep
class EnabledHolder {
    var enabled = false
}
