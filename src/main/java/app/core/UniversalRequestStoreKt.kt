/*
 * Kotlin DSL functions that build or copy a Grpcstore.UniversalRequestStore message by running a
 * block on a _Builder that wraps the protobuf builder.
 */
package app.core

@kotlin.jvm.JvmName("-initializeuniversalRequestStore")
public inline fun universalRequestStore(block: app.core.UniversalRequestStoreDsl._Builder.() -> Unit): Grpcstore.UniversalRequestStore =
  app.core.UniversalRequestStoreDsl._Builder._create(Grpcstore.UniversalRequestStore.newBuilder()).apply { block() }._build()
/**
 * The copy starts from toBuilder(), so fields the block doesn't set keep this message's values.
 */
@kotlin.jvm.JvmSynthetic
public inline fun Grpcstore.UniversalRequestStore.copy(block: app.core.UniversalRequestStoreDsl._Builder.() -> Unit): Grpcstore.UniversalRequestStore =
  app.core.UniversalRequestStoreDsl._Builder._create(this.toBuilder()).apply { block() }._build()
