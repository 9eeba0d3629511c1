/*
 * Resolves a class key plus optional type parameters into a Result wrapping a possibly null value.
 */
package app.core

import kotlin.reflect.KClass
import kotlin.reflect.KType

interface TypeResolver<T> {
    fun resolve(key: KClass<Any>, parameters: List<KType> = listOf()): Result<T?>
}
