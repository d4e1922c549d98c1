/*
 * Parses VAST documents with VastParser.parseVast and checks which fields it reads per version.
 * Skip offset and icons are taken only from VAST 3 or later, and viewability and UniversalAdId
 * only from VAST 4. A wrapper's own trackers are kept without its ad tag being loaded. Bad XML, or
 * a document with no Ad, returns null.
 */
package droom.daro.bid.vast

import droom.daro.ad.util.VastParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class VastParserTest {

    /**
     * One InLine document carries VAST 2, 3 and 4 features, so only the version attribute changes
     * what the parser keeps.
     */
    private fun inLine(version: String) = """<?xml version="1.0" encoding="UTF-8"?>
        <VAST version="$version"><Ad id="ad-$version"><InLine>
          <AdTitle>Title $version</AdTitle>
          <Impression><![CDATA[https://t.test/imp]]></Impression>
          <Error>https://t.test/err?c=[ERRORCODE]</Error>
          <ViewableImpression><Viewable>https://t.test/viewable</Viewable><NotViewable>https://t.test/notviewable</NotViewable></ViewableImpression>
          <Creatives><Creative><UniversalAdId idRegistry="r">uaid-1</UniversalAdId>
            <Linear skipoffset="00:00:05"><Duration>00:00:15</Duration>
              <TrackingEvents>
                <Tracking event="start">https://t.test/start</Tracking>
                <Tracking event="start">https://t.test/start2</Tracking>
                <Tracking event="progress" offset="00:00:03">https://t.test/progress?o=[OFFSET]</Tracking>
              </TrackingEvents>
              <VideoClicks><ClickThrough>https://landing.test/</ClickThrough><ClickTracking>https://t.test/click</ClickTracking></VideoClicks>
              <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="1280" height="720" bitrate="800"> https://cdn.test/v.mp4 </MediaFile></MediaFiles>
              <Icons><Icon program="AdChoices" width="20" height="20"><StaticResource>https://cdn.test/i.png</StaticResource></Icon></Icons>
            </Linear></Creative></Creatives>
        </InLine></Ad></VAST>"""

    @Test
    fun vast2_3_4_inLine() {
        val v2 = VastParser.parseVast(inLine("2.0"))!!
        assertEquals("2.0", v2.version)
        assertEquals("Title 2.0", v2.adTitle)
        // The MediaFile text has surrounding spaces, and the URL comes back trimmed.
        assertEquals("https://cdn.test/v.mp4", v2.mediaFiles.single().url)
        assertEquals(1280, v2.mediaFiles.single().width)
        assertEquals(800, v2.mediaFiles.single().bitrate)
        assertEquals("https://landing.test/", v2.clickThrough)
        assertEquals(listOf("https://t.test/click"), v2.clickTrackings)
        assertEquals(listOf("https://t.test/imp"), v2.impressions)
        // Two Tracking elements with the same event are kept in document order under one key.
        assertEquals(listOf("https://t.test/start", "https://t.test/start2"), v2.trackingEvents["start"])
        // The [ERRORCODE] macro is returned unreplaced.
        assertEquals(listOf("https://t.test/err?c=[ERRORCODE]"), v2.errorUrls)
        assertEquals("00:00:15", v2.duration)
        // skipoffset and icons came with VAST 3, viewability with VAST 4
        assertNull(v2.skipOffset)
        assertTrue(v2.icons.isEmpty())
        assertNull(v2.viewableImpression)

        val v3 = VastParser.parseVast(inLine("3.0"))!!
        assertEquals("00:00:05", v3.skipOffset)
        assertEquals("AdChoices", v3.icons.single().program)
        assertNull(v3.viewableImpression)
        // The UniversalAdId element is present but ignored below VAST 4.
        assertNull(v3.universalAdId)
        // A document without a version is read as VAST 3
        val unversioned = VastParser.parseVast(inLine("3.0").replace("<VAST version=\"3.0\">", "<VAST>"))!!
        assertEquals("3.0", unversioned.version)
        assertEquals("00:00:05", unversioned.skipOffset)
        assertEquals("AdChoices", unversioned.icons.single().program)

        // A minor version such as 4.1 counts as VAST 4.
        val v4 = VastParser.parseVast(inLine("4.1"))!!
        assertEquals(listOf("https://t.test/viewable"), v4.viewableImpression!!.viewable)
        assertEquals(listOf("https://t.test/notviewable"), v4.viewableImpression!!.notViewable)
        assertEquals("uaid-1", v4.universalAdId)
    }

    @Test
    fun wrapperIsReadButNotFollowed() {
        val wrapper = """<VAST version="3.0"><Ad><Wrapper>
            <VASTAdTagURI>http://127.0.0.1:9/never-fetched.xml</VASTAdTagURI>
            <Impression>https://t.test/wrapper-imp</Impression>
            <Creatives><Creative><Linear><TrackingEvents>
              <Tracking event="complete">https://t.test/wrapper-complete</Tracking>
            </TrackingEvents></Linear></Creative></Creatives>
        </Wrapper></Ad></VAST>"""
        // Impressions and tracking events are read from the Wrapper element itself.
        val data = VastParser.parseVast(wrapper)!!
        assertEquals(listOf("https://t.test/wrapper-imp"), data.impressions)
        assertEquals(listOf("https://t.test/wrapper-complete"), data.trackingEvents["complete"])
        // Nothing to play: the wrapped document is not fetched
        assertTrue(data.mediaFiles.isEmpty())
    }

    @Test
    fun badXmlOrNoAdGivesNull() {
        // Truncated XML, text that is not XML, and a VAST element with no Ad each give null.
        assertNull(VastParser.parseVast("<VAST version=\"3.0\"><Ad><InLine>"))
        assertNull(VastParser.parseVast("not xml at all"))
        assertNull(VastParser.parseVast("<VAST version=\"3.0\"></VAST>"))
        // XXE: the external entity resolves to nothing rather than reading the file
        val xxe = """<?xml version="1.0"?><!DOCTYPE VAST [<!ENTITY x SYSTEM "file:///etc/hostname">]>
            <VAST version="3.0"><Ad><InLine><AdTitle>&x;</AdTitle></InLine></Ad></VAST>"""
        // Either a null result or an empty title passes, so long as the external entity's content
        // never appears.
        assertTrue(VastParser.parseVast(xxe)?.adTitle.isNullOrEmpty())
    }
}
