package app.core

import android.content.Context

object FreeUseCounter {

    private const val PREFS_NAME = "com.vip_pref.keys.bvip_helper"
    private const val FREE_USE_KEY = "com.vip_pref.keys.free_use"

    /**
     * Увеличивает значение счетчика на 1
     * @param context Контекст приложения
     * @return true если операция выполнена, false если контекст равен null
     */
    @JvmStatic
    fun incrementFreeUse(context: Context?): Boolean {
        if (context == null) return false

        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key reads as 1, so the first increment stores 2. The read and write are
        // separate steps, so concurrent calls can lose a count.
        val freeUse = sp.getInt(FREE_USE_KEY, 1)
        sp.edit().putInt(FREE_USE_KEY, freeUse + 1).apply()
        return true
    }

    /**
     * Уменьшает значение счетчика на 1
     * @param context Контекст приложения
     * @return true если значение уменьшено, false если контекст равен null или счетчик не больше 1
     */
    @JvmStatic
    fun decrementFreeUse(context: Context?): Boolean {
        if (context == null) return false

        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // An unset counter reads as 1 and cannot be decremented.
        val freeUse = sp.getInt(FREE_USE_KEY, 1)

        // Проверяем чтобы счетчик не опустился ниже 1
        if (freeUse > 1) {
            sp.edit().putInt(FREE_USE_KEY, freeUse - 1).apply()
            return true
        }
        return false
    }

    /**
     * Проверяет, больше ли текущее значение счетчика указанного значения
     * @param context Контекст приложения
     * @param threshold Пороговое значение для сравнения (по умолчанию 3)
     * @return true если значение больше порога, false если меньше или равно либо контекст равен null
     */
    @JvmStatic
    fun hasFreeUsesAbove(context: Context?, threshold: Int = 3): Boolean {
        if (context == null) return false

        val sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val freeUse = sp.getInt(FREE_USE_KEY, 1)
        // With the default threshold of 3, this is true once the value reaches 4, which is three
        // increments from unset.
        return freeUse > threshold
    }
}
