/*
 * Checks how a bid's adMarkup field decodes into the AdMarkup kinds. Bare HTML, any other string,
 * a "banner" object, and an unknown object all become Banner. VAST text (surrounding spaces
 * trimmed) or a "video" object becomes Video. A "native" object, or a JSON string holding one,
 * becomes Native. A missing, numeric or array adMarkup makes the whole response fail to decode.
 */
package droom.daro.ad.network

import droom.daro.ad.network.model.DaroAdResponse
import droom.daro.ad.network.model.DaroAdResponse.AdMarkup
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AdMarkupSerializerTest {
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    /**
     * Wraps the given raw JSON as the only bid's adMarkup and returns the decoded value.
     */
    private fun markup(adMarkup: String): AdMarkup =
        json.decodeFromString(DaroAdResponse.serializer(), """{"bids":[{"adMarkup":$adMarkup}]}""").bids[0].adMarkup

    @Test
    fun eachMarkupShapeDecodesToItsKind() {
        val vast = """<VAST version=\"4.0\"><Ad><InLine></InLine></Ad></VAST>"""
        val native = """{"native":{"ver":"1.2","assets":[{"id":1,"title":{"text":"Hi"}}],"link":{"url":"https://l"}}}"""

        assertEquals(AdMarkup.Banner("<div>ad</div>"), markup("\"<div>ad</div>\""))
        assertEquals(AdMarkup.Banner("<p>x</p>"), markup("""{"banner":{"html":"<p>x</p>"}}"""))
        // An object with no known key is kept as its JSON text inside a Banner.
        assertEquals(AdMarkup.Banner("""{"other":1}"""), markup("""{"other":1}"""))
        assertEquals(AdMarkup.Banner("42"), markup("\"42\""))
        // The \" pairs are JSON escapes in the literal; replacing them yields the decoded text,
        // and the surrounding spaces are dropped.
        assertEquals(AdMarkup.Video(vast.replace("\\\"", "\"")), markup("\"  $vast \""))
        assertEquals(AdMarkup.Video("<VAST/>"), markup("""{"video":{"vastXml":"<VAST/>"}}"""))
        // A video object without vastXml gives an empty string rather than failing.
        assertEquals(AdMarkup.Video(""), markup("""{"video":{}}"""))
        val fromObject = markup(native) as AdMarkup.Native
        assertEquals("Hi", fromObject.nativeAd.assets[0].title?.text)
        assertEquals("https://l", fromObject.nativeAd.link.url)
        // The native object encoded as a JSON string must decode equal to the object form.
        assertEquals(fromObject, markup(json.encodeToString(JsonPrimitive.serializer(),
            JsonPrimitive(native))))
    }

    @Test
    fun aBidWithoutUsableMarkupDoesNotDecode() {
        for (bad in listOf("""{"bids":[{"id":"b"}]}""", """{"bids":[{"adMarkup":7}]}""", """{"bids":[{"adMarkup":[]}]}""")) {
            assertTrue(bad, runCatching { json.decodeFromString(DaroAdResponse.serializer(), bad) }.isFailure)
        }
    }
}
