/*
 * Turns a VAST ad XML string into a VastData snapshot of its first ad: media files, click,
 * impression and error URLs, tracking events, and extras such as icons, viewable impression and
 * verifications, some gated on version. parseVast sets up a DOM parser with external entities
 * blocked and reads the root version. It then hands the Document to buildVastData, which picks the
 * ad body and walks it section by section; any exception along the way becomes a null result. The
 * parseX helpers each run the full parse and return one field. The object keeps no state between
 * calls.
 */
package droom.daro.ad.util

import java.io.ByteArrayInputStream
import java.io.StringReader
import javax.xml.XMLConstants
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource
import org.w3c.dom.Document
import org.w3c.dom.Element

object VastParser {

    /**
     * Returns null when the XML is malformed, when it has no Ad element, or when any step of
     * buildVastData throws, since the whole body runs inside one try. A root without a version
     * attribute is treated as "3.0", so skip offsets and icons are read but the 4.x-only sections
     * are not.
     */
    fun parseVast(vastXml: String): VastData? {
        return try {
            // Each setFeature call below is wrapped separately in runCatching, so a parser that
            // rejects one feature name still gets the remaining ones and the parse goes on.
            val factory = DocumentBuilderFactory.newInstance()
            // Block external entities where the parser supports these features
            runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
            runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            runCatching { factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
            runCatching { factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true) }
            // Keeps entity references as nodes instead of replacing them with their expansion.
            factory.isExpandEntityReferences = false
            val builder = factory.newDocumentBuilder()
            // External entities and DTDs always resolve to empty content
            builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            // The string is encoded with Kotlin's default UTF-8 before parsing.
            val doc = builder.parse(ByteArrayInputStream(vastXml.toByteArray()))

            val docElement = doc.documentElement
            // Element.getAttribute returns an empty string for a missing attribute, so ifEmpty
            // supplies the default; the version stays text and is compared as a string later.
            val version = docElement.getAttribute("version").ifEmpty { "3.0" }

            val adNodes = doc.getElementsByTagName("Ad")
            // A document with no Ad element yields null rather than an empty VastData.
            if (adNodes.length == 0) return null

            val adNode = adNodes.item(0) as Element
            val wrapper = adNode.getElementsByTagName("Wrapper").item(0) as Element?
            if (wrapper != null) {
                wrapper.getChildText("VASTAdTagURI")
            }
            // Only the Document and version are passed on; buildVastData looks up the Ad list
            // again itself.
            return buildVastData(doc, version)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds the result from the first Ad only and throws when that Ad has neither InLine nor
     * Wrapper, which parseVast turns into null. Version gates use plain string comparison: for
     * "4.1" the checks >= "3.0", >= "4.0" and >= "4.1" all pass, while for "2.0" all fail, so
     * skipOffset is null and icons is empty.
     */
    private fun buildVastData(doc: Document, version: String): VastData {
        val adNodes = doc.getElementsByTagName("Ad")
        val ad = if (adNodes.length > 0) adNodes.item(0) as Element else throw Exception("No Ad element found")
        // InLine wins over Wrapper when both exist. The chosen element, named inLine either way,
        // is the root for impressions, errors, title, extensions and the 4.x sections.
        // getElementsByTagName searches all descendants, not only direct children.
        val inLine = ad.getElementsByTagName("InLine").item(0) as? Element
            ?: ad.getElementsByTagName("Wrapper").item(0) as? Element
            ?: throw Exception("No InLine or Wrapper element found")

        val creatives = inLine.getElementsByTagName("Creative")
        var linear: Element? = null

        // Only the first Creative holding a Linear is kept, so creatives before it without one are
        // passed over. If none has a Linear, linear stays null and every Linear-derived field
        // comes out empty or null.
        for (i in 0 until creatives.length) {
            val creative = creatives.item(i) as Element
            val linearNode = creative.getElementsByTagName("Linear").item(0)
            if (linearNode != null) {
                linear = linearNode as Element
                break
            }
        }

        // MediaFiles
        val mediaFiles = mutableListOf<MediaFile>()
        (linear?.getElementsByTagName("MediaFiles")?.item(0) as? Element)?.let { mfElement ->
            val mfList = mfElement.getElementsByTagName("MediaFile")
            // Numeric attributes go through toIntOrNull, so a missing or malformed width such as
            // "640px" becomes 0, while bitrate and fileSize become null. delivery falls back to
            // "progressive" when absent.
            for (i in 0 until mfList.length) {
                val mf = mfList.item(i) as Element
                mediaFiles.add(
                    MediaFile(
                        url = mf.textContent.trim(),
                        type = mf.getAttribute("type") ?: "",
                        width = mf.getAttribute("width")?.toIntOrNull() ?: 0,
                        height = mf.getAttribute("height")?.toIntOrNull() ?: 0,
                        bitrate = mf.getAttribute("bitrate")?.toIntOrNull(),
                        delivery = mf.getAttribute("delivery").ifEmpty { "progressive" },
                        scalable = mf.getAttribute("scalable")?.toBoolean(),
                        maintainAspectRatio = mf.getAttribute("maintainAspectRatio")?.toBoolean(),
                        codec = mf.getAttribute("codec"),
                        apiFramework = mf.getAttribute("apiFramework"),
                        fileSize = mf.getAttribute("fileSize")?.toIntOrNull()
                    )
                )
            }
        }

        // VideoClicks
        val videoClicksNode = linear?.getElementsByTagName("VideoClicks")?.item(0) as? Element
        // Only the first ClickThrough counts; trimming removes whitespace and newlines around a
        // URL placed in CDATA.
        val clickThrough = videoClicksNode?.getElementsByTagName("ClickThrough")?.item(0)?.textContent?.trim()
        val clickTrackings = mutableListOf<String>()
        // Every ClickTracking URL is kept in document order; the list is empty when there is no
        // VideoClicks.
        videoClicksNode?.getElementsByTagName("ClickTracking")?.let { ctList ->
            for (i in 0 until ctList.length) {
                clickTrackings.add(ctList.item(i).textContent.trim())
            }
        }

        // Impressions
        val impressions = mutableListOf<String>()
        // Impressions are gathered from anywhere under the ad body rather than from the Linear, so
        // two Impression elements give a two-entry list whatever the creatives hold.
        inLine.getElementsByTagName("Impression").let { impList ->
            for (i in 0 until impList.length) {
                impressions.add(impList.item(i).textContent.trim())
            }
        }

        // TrackingEvents
        val trackingEvents = mutableMapOf<String, MutableList<String>>()
        val trackingEventsNode = linear?.getElementsByTagName("TrackingEvents")?.item(0) as? Element
        // Groups URLs by their event attribute: two Tracking elements with event="start" and one
        // with "complete" give {start=[a, b], complete=[c]}, keeping document order within each
        // list.
        trackingEventsNode?.getElementsByTagName("Tracking")?.let { trList ->
            for (i in 0 until trList.length) {
                val tracking = trList.item(i) as Element
                val event = tracking.getAttribute("event")
                val url = tracking.textContent.trim()
                trackingEvents.getOrPut(event) { mutableListOf() }.add(url)
            }
        }

        // Errors
        val errorUrls = mutableListOf<String>()
        // Error URLs come from the whole ad body, including any nested inside creatives.
        inLine.getElementsByTagName("Error").let { errList ->
            for (i in 0 until errList.length) {
                errorUrls.add(errList.item(i).textContent.trim())
            }
        }

        // Skip Offset
        val skipOffset = if (version >= "3.0") {
            // An empty or absent skipoffset becomes null; a present value stays raw text such as
            // "00:00:05" or "25%".
            linear?.getAttribute("skipoffset")?.ifEmpty { null }
        } else null

        // Duration
        val duration = linear?.getElementsByTagName("Duration")?.item(0)?.textContent?.trim()

        // Ad Title
        val adTitle = inLine.getChildText("AdTitle")

        // Ad ID
        val adId = ad.getAttribute("id")

        // Sequence
        val sequence = ad.getAttribute("sequence")?.toIntOrNull()

        // Conditional Ad
        val conditionalAd = ad.getAttribute("conditionalAd")?.toBoolean() ?: false

        // ViewableImpression (VAST 4.0+)
        val viewableImpression = if (version >= "4.0") {
            // Takes the first ViewableImpression anywhere under the ad body; when none exists the
            // field is null rather than an object with empty lists.
            val viNode = inLine.getElementsByTagName("ViewableImpression").item(0) as? Element
            viNode?.let {
                ViewableImpression(
                    viewable = it.collectTexts("Viewable"),
                    notViewable = it.collectTexts("NotViewable"),
                    viewUndetermined = it.collectTexts("ViewUndetermined")
                )
            }
        } else null

        // AdVerifications (VAST 4.0+)
        val adVerifications = if (version >= "4.0") {
            // Runs only for version 4.0 and above; older versions get an empty list even when the
            // XML has AdVerifications.
            val verificationsNode = inLine.getElementsByTagName("AdVerifications").item(0) as? Element
            val verifications = mutableListOf<AdVerification>()
            verificationsNode?.getElementsByTagName("Verification")?.let { list ->
                for (i in 0 until list.length) {
                    val v = list.item(i) as Element
                    // Maps each event to a single URL, so a later Tracking with the same event
                    // replaces the earlier one, unlike the list-valued map built from the Linear.
                    val trackingEvents = mutableMapOf<String, String>()
                    (v.getElementsByTagName("TrackingEvents").item(0) as? Element)?.let { teElement ->
                        teElement.getElementsByTagName("Tracking").let { tList ->
                            for (j in 0 until tList.length) {
                                val track = tList.item(j) as Element
                                trackingEvents[track.getAttribute("event")] = track.textContent.trim()
                            }
                        }
                    }

                    // A verification's own ViewableImpression is read only from 4.1 on; for "4.0"
                    // it is null.
                    val viewableImpression = if (version >= "4.1") {
                        (v.getElementsByTagName("ViewableImpression").item(0) as? Element)?.let {
                            ViewableImpression(
                                viewable = it.collectTexts("Viewable"),
                                notViewable = it.collectTexts("NotViewable"),
                                viewUndetermined = it.collectTexts("ViewUndetermined")
                            )
                        }
                    } else null

                    // Resources and parameters come from getChildText, so each is the trimmed text
                    // of the first matching descendant, or null when absent.
                    verifications.add(
                        AdVerification(
                            vendor = v.getAttribute("vendor"),
                            javascriptResource = v.getChildText("JavaScriptResource"),
                            flashResource = v.getChildText("FlashResource"),
                            viewableImpression = viewableImpression,
                            trackingEvents = trackingEvents,
                            verificationParameters = v.getChildText("VerificationParameters")
                        )
                    )
                }
            }
            verifications
        } else emptyList()

        // Extensions
        val extensions = mutableListOf<Extension>()
        (inLine.getElementsByTagName("Extensions").item(0) as? Element)?.let { extElement ->
            extElement.getElementsByTagName("Extension").let { list ->
                for (i in 0 until list.length) {
                    // Each Extension keeps its type attribute and its whole trimmed text content;
                    // any child markup inside is flattened into that text.
                    val ext = list.item(i) as Element
                    extensions.add(
                        Extension(
                            type = ext.getAttribute("type"),
                            content = ext.textContent.trim()
                        )
                    )
                }
            }
        }

        // UniversalAdId (VAST 4.0+)
        val universalAdId = if (version >= "4.0") {
            // Searches every Creative, not only the one holding the Linear; return@let ends the
            // search with the first UniversalAdId text found, and the result is null when no
            // creative carries one.
            creatives.let { list ->
                for (i in 0 until list.length) {
                    val creative = list.item(i) as Element
                    val uad = creative.getElementsByTagName("UniversalAdId").item(0)
                    if (uad != null) {
                        return@let uad.textContent.trim()
                    }
                }
                null
            }
        } else null

        // InteractiveCreativeFile (VAST 4.0+)
        val interactiveCreativeFile = if (version >= "4.0") {
            // Only the first InteractiveCreativeFile under the chosen Linear is read, as trimmed
            // text.
            linear?.getElementsByTagName("InteractiveCreativeFile")?.item(0)?.textContent?.trim()
        } else null

        // Icons (VAST 3.0+)
        val icons = if (version >= "3.0") {
            val icons = mutableListOf<Icon>()
            val iconsNode = linear?.getElementsByTagName("Icons")?.item(0) as? Element
            iconsNode?.getElementsByTagName("Icon")?.let { iconList ->
                for (i in 0 until iconList.length) {
                    val icon = iconList.item(i) as Element
                    val iconClicksNode = icon.getElementsByTagName("IconClicks").item(0) as? Element
                    // IconClicks is null when the icon has no IconClicks element; fallback images
                    // are included only for 4.1 and above.
                    val iconClicks = iconClicksNode?.let {
                        IconClicks(
                            iconClickThrough = it.getChildText("IconClickThrough"),
                            iconClickTrackings = it.collectTexts("IconClickTracking"),
                            iconClickFallbackImages = if (version >= "4.1") it.collectTexts("IconClickFallbackImage") else emptyList()
                        )
                    }
                    // Icon width and height become null when missing or not integers, unlike media
                    // files, which use 0; position, duration and offset stay raw strings.
                    icons.add(
                        Icon(
                            program = icon.getAttribute("program"),
                            width = icon.getAttribute("width")?.toIntOrNull(),
                            height = icon.getAttribute("height")?.toIntOrNull(),
                            xPosition = icon.getAttribute("xPosition"),
                            yPosition = icon.getAttribute("yPosition"),
                            duration = icon.getAttribute("duration"),
                            offset = icon.getAttribute("offset"),
                            apiFramework = icon.getAttribute("apiFramework"),
                            pxratio = icon.getAttribute("pxratio"),
                            staticResource = icon.getChildText("StaticResource"),
                            iFrameResource = icon.getChildText("IFrameResource"),
                            htmlResource = icon.getChildText("HTMLResource"),
                            iconClicks = iconClicks
                        )
                    )
                }
            }
            icons
        } else emptyList()

        // The Linear-level map of event to URL list goes into trackingEvents here; the
        // per-verification maps live inside adVerifications.
        return VastData(
            version = version,
            mediaFiles = mediaFiles,
            clickThrough = clickThrough,
            clickTrackings = clickTrackings,
            impressions = impressions,
            trackingEvents = trackingEvents,
            errorUrls = errorUrls,
            skipOffset = skipOffset,
            duration = duration,
            adTitle = adTitle,
            adId = adId,
            sequence = sequence,
            conditionalAd = conditionalAd,
            viewableImpression = viewableImpression,
            icons = icons,
            interactiveCreativeFile = interactiveCreativeFile,
            universalAdId = universalAdId,
            adVerifications = adVerifications,
            extensions = extensions
        )
    }

    /**
     * Each helper reparses the full XML, so reading several fields this way parses the document
     * once per call, while parseVast returns all of them together.
     */
    fun parseClickThroughUrl(vastXml: String): String? {
        val data = parseVast(vastXml) ?: return null
        return data.clickThrough
    }

    /**
     * Returns an empty list both when parsing fails and when the ad has no ClickTracking, so the
     * two cases look the same to the caller.
     */
    fun parseClickTrackingUrls(vastXml: String): List<String> {
        val data = parseVast(vastXml) ?: return emptyList()
        return data.clickTrackings
    }

    fun parseErrorUrls(vastXml: String): List<String> {
        val data = parseVast(vastXml) ?: return emptyList()
        return data.errorUrls
    }

    fun parseImpressionUrls(vastXml: String): List<String> {
        val data = parseVast(vastXml) ?: return emptyList()
        return data.impressions
    }

    /**
     * event is matched exactly against the Tracking event attribute, for example "firstQuartile";
     * an event with no entries gives an empty list.
     */
    fun parseTrackingUrls(vastXml: String, event: String): List<String> {
        val data = parseVast(vastXml) ?: return emptyList()
        return data.trackingEvents[event] ?: emptyList()
    }

    /**
     * Snapshot of one ad. List fields are empty rather than null when a section is missing or
     * gated out by version.
     */
    data class VastData(
        val version: String,
        val mediaFiles: List<MediaFile>,
        val clickThrough: String?,
        val clickTrackings: List<String>,
        val impressions: List<String>,
        val trackingEvents: Map<String, List<String>>,
        val errorUrls: List<String>,
        val skipOffset: String?,
        val duration: String?,
        val adTitle: String?,
        val adId: String?,
        val sequence: Int?,
        val conditionalAd: Boolean,
        val viewableImpression: ViewableImpression?,
        val icons: List<Icon>,
        val interactiveCreativeFile: String?,
        val universalAdId: String?,
        val adVerifications: List<AdVerification>,
        val extensions: List<Extension>
    )

    /**
     * One media file entry: width and height default to 0, while the other numeric attributes stay
     * nullable.
     */
    data class MediaFile(
        val url: String,
        val type: String,
        val width: Int,
        val height: Int,
        val bitrate: Int?,
        val delivery: String,
        val scalable: Boolean?,
        val maintainAspectRatio: Boolean?,
        val codec: String?,
        val apiFramework: String?,
        val fileSize: Int?
    )

    /**
     * Each list holds the trimmed URLs of every matching descendant, in document order.
     */
    data class ViewableImpression(
        val viewable: List<String>,
        val notViewable: List<String>,
        val viewUndetermined: List<String>
    )

    data class Icon(
        val program: String?,
        val width: Int?,
        val height: Int?,
        val xPosition: String?,
        val yPosition: String?,
        val duration: String?,
        val offset: String?,
        val apiFramework: String?,
        val pxratio: String?,
        val staticResource: String?,
        val iFrameResource: String?,
        val htmlResource: String?,
        val iconClicks: IconClicks?
    )

    /**
     * iconClickFallbackImages is empty below version 4.1.
     */
    data class IconClicks(
        val iconClickThrough: String?,
        val iconClickTrackings: List<String>,
        val iconClickFallbackImages: List<String>
    )

    data class AdVerification(
        val vendor: String?,
        val javascriptResource: String?,
        val flashResource: String?,
        val viewableImpression: ViewableImpression?,
        val trackingEvents: Map<String, String>,
        val verificationParameters: String?
    )

    data class Extension(
        val type: String?,
        val content: String?
    )

    /**
     * Returns the trimmed text of the first descendant with tagName anywhere below this element,
     * not only among direct children, or null when there is none.
     */
    private fun Element.getChildText(tagName: String): String? {
        return getElementsByTagName(tagName).item(0)?.textContent?.trim()
    }

    /**
     * Collects the trimmed text of all descendants with tagName in document order; returns an
     * empty list when none match.
     */
    private fun Element.collectTexts(tagName: String): MutableList<String> {
        val list = mutableListOf<String>()
        val nodes = getElementsByTagName(tagName)
        for (i in 0 until nodes.length) {
            list.add(nodes.item(i).textContent.trim())
        }
        return list
    }
}
