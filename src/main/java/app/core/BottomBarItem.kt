/*
 * Groups an item's title, icon, alpha and a RectF that defaults to empty; only icon cannot be
 * reassigned.
 */
package app.core

import android.graphics.RectF
import android.graphics.drawable.Drawable

data class BottomBarItem(
    /**
     * Item title
     */
    var title: String,

    /**
     * Item icon
     */
    val icon: Drawable,

    var rect: RectF = RectF(),

    var alpha: Int
)
