/*
 * Serializes UByteArray values by storing each element as a signed Byte and turning it back into a
 * UByte on read. It plugs into the kotlinx.serialization PrimitiveArraySerializer base, which
 * reads into a UByteArrayBuilder and writes the array element by element.
 */
package app.core

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer
import kotlinx.serialization.internal.UByteArrayBuilder

@PublishedApi
@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
internal object ByteArraySerializer :
    PrimitiveArraySerializer<UByte, UByteArray, UByteArrayBuilder>(UByte.serializer()), KSerializer<UByteArray> {
    override fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: UByteArrayBuilder,
        checkIndex: Boolean
    ) {
        // Values above 127 survive the round trip through two's complement: 200 is written as -56,
        // and toUByte turns -56 back into 200.
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeByte().toUByte())
    }

    override fun writeContent(encoder: CompositeEncoder, content: UByteArray, size: Int) {
        repeat(size) {
            encoder.encodeInlineElement(descriptor, it).encodeByte(content[it].toByte())
        }
    }

    override fun UByteArray.collectionSize() = size

    override fun empty() = UByteArray(0)

    override fun UByteArray.toBuilder() = UByteArrayBuilder(this)
}
