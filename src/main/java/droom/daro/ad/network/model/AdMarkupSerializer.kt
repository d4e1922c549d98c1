/*
 * Converts the adMarkup field between JSON and the Banner, Video and Native cases of
 * DaroAdResponse.AdMarkup. Banner and Video are written as plain strings, and Native is written as
 * an object wrapping its markup under a native key. On decode, parseElement accepts a string or an
 * object: it detects VAST text, unwraps JSON embedded in a string, or falls back to raw HTML.
 * parseObject then picks the case by key. Both directions cast to the kotlinx JSON encoder and
 * decoder, so other formats fail with ClassCastException.
 */
package droom.daro.ad.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object AdMarkupSerializer : KSerializer<DaroAdResponse.AdMarkup> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AdMarkup")

    override fun serialize(encoder: Encoder, value: DaroAdResponse.AdMarkup) {
        val jsonEncoder = encoder as JsonEncoder
        when (value) {
            is DaroAdResponse.AdMarkup.Banner -> jsonEncoder.encodeString(value.html)
            is DaroAdResponse.AdMarkup.Video -> jsonEncoder.encodeString(value.vastXml)
            is DaroAdResponse.AdMarkup.Native -> {
                // Nesting under native is what lets parseObject recognize this case again on
                // decode.
                val obj = buildJsonObject {
                    put(
                        "native",
                        jsonEncoder.json.encodeToJsonElement(
                            DaroAdResponse.NativeAdMarkup.serializer(),
                            value.nativeAd,
                        ),
                    )
                }
                jsonEncoder.encodeJsonElement(obj)
            }
        }
    }

    override fun deserialize(decoder: Decoder): DaroAdResponse.AdMarkup {
        val jsonDecoder = decoder as JsonDecoder
        return parseElement(jsonDecoder.decodeJsonElement(), jsonDecoder.json)
    }

    internal fun parseElement(element: JsonElement, json: Json): DaroAdResponse.AdMarkup {
        return when (element) {
            is JsonPrimitive -> {
                if (element.isString) {
                    val raw = element.content
                    val trimmed = raw.trim()

                    // VAST is checked before any JSON parsing, so '  <VAST version="4.0">' is
                    // trimmed and returned as Video. A Banner whose HTML contains <vast therefore
                    // comes back as Video after a round trip.
                    if (isVastMarkup(trimmed)) {
                        DaroAdResponse.AdMarkup.Video(trimmed)
                    } else {
                        try {
                            // The untrimmed text is parsed. For example,
                            // '{"banner":{"html":"<p>"}}' becomes an object and yields
                            // Banner("<p>"), while '42' parses to a primitive and stays
                            // Banner("42").
                            val parsed = json.parseToJsonElement(raw)
                            if (parsed is JsonObject) {
                                parseObject(parsed, raw, json)
                            } else {
                                DaroAdResponse.AdMarkup.Banner(raw)
                            }
                        } catch (_: Exception) {
                            if (isVastMarkup(trimmed)) {
                                DaroAdResponse.AdMarkup.Video(trimmed)
                            } else {
                                // Ordinary HTML such as '<div>hi</div>' is not valid JSON, so it
                                // lands here as a Banner holding the original text.
                                DaroAdResponse.AdMarkup.Banner(raw)
                            }
                        }
                    }
                } else {
                    // Numbers, booleans and null at the top level are rejected here, and arrays
                    // are rejected by the else branch below.
                    throw SerializationException("Unknown adMarkup format: $element")
                }
            }
            is JsonObject -> parseObject(element, element.toString(), json)
            else -> throw SerializationException("Unknown adMarkup format: $element")
        }
    }

    private fun parseObject(
        jsonObject: JsonObject,
        raw: String,
        json: Json,
    ): DaroAdResponse.AdMarkup {
        // Keys are tested in order, so an object carrying both native and video becomes Native.
        return when {
            jsonObject.containsKey("native") -> {
                val markup = json.decodeFromJsonElement(
                    DaroAdResponse.NativeAdMarkup.serializer(),
                    jsonObject["native"]!!,
                )
                DaroAdResponse.AdMarkup.Native(markup)
            }
            jsonObject.containsKey("video") -> {
                // The jsonObject accessor throws IllegalArgumentException if video holds anything
                // other than an object, including JSON null.
                val videoObj = jsonObject["video"]?.jsonObject
                val vastXml = videoObj?.let {
                    // The first present string among vasttag, vastXml, xml and html wins. With
                    // none of them, or a missing video value, the Video gets an empty string.
                    it["vasttag"]?.jsonPrimitive?.contentOrNull
                        ?: it["vastXml"]?.jsonPrimitive?.contentOrNull
                        ?: it["xml"]?.jsonPrimitive?.contentOrNull
                        ?: it["html"]?.jsonPrimitive?.contentOrNull
                } ?: ""
                DaroAdResponse.AdMarkup.Video(vastXml)
            }
            jsonObject.containsKey("banner") -> {
                val html = (jsonObject["banner"]?.jsonObject)
                    ?.get("html")?.jsonPrimitive?.contentOrNull
                    ?: ""
                DaroAdResponse.AdMarkup.Banner(html)
            }
            else -> {
                // Objects with none of the three keys keep their JSON text as banner HTML.
                DaroAdResponse.AdMarkup.Banner(raw)
            }
        }
    }

    private fun isVastMarkup(raw: String): Boolean {
        if (raw.isEmpty()) return false
        val value = raw.lowercase()
        // Lowercasing makes the checks case-insensitive. '<VAST>' matches directly, and text
        // starting with '<' that contains both '<ad' and '<linear' also counts, even without a
        // VAST root.
        return value.contains("<vast") || (value.startsWith("<") && value.contains("<ad") && value.contains("<linear"))
    }
}
