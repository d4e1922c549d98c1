/*
 * Shared kotlinx.serialization settings for the init and events payloads.
 */
package droom.daro.mediation.internal.serialization

import kotlinx.serialization.json.Json

/**
 * The one JSON format of the init/events API. The class discriminator is "kind" because
 * EventPayloadDto.ClientLogEvent has a field named "type".
 */
internal object JsonFormat {
    val json: Json = Json {
        classDiscriminator = "kind"
        // encodeDefaults sends properties even when they hold their default value;
        // ignoreUnknownKeys lets decoding skip fields the classes lack.
        encodeDefaults = true
        ignoreUnknownKeys = true
    }
}
