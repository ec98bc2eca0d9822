/*
 * Tests plist parsing from XML text to Kotlin values, checking the mapping that processPlistValue
 * applies. Each case passes XML to PlistParser.parse and checks the result: every value type
 * nested in a dict and an array, per-line data decoding, null results, and the exceptions for
 * malformed input.
 */
package com.ralrovio.plist

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlinx.datetime.Instant

class PlistParserTest {
    @Test
    fun mapsEveryTypeNested() {
        // The data element's base64 is split over indented lines; by default the MIME decoder
        // skips that whitespace, so both lines join into one byte array, "onetwo".
        val xml = """<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE plist PUBLIC "-//Apple//DTD PLIST 1.0//EN" "http://www.apple.com/DTDs/PropertyList-1.0.dtd">
<plist version="1.0"><dict>
    <key>s</key><string>a &amp; b</string><key>e</key><string/><key>d</key><data/>
    <key>a</key><array><integer>-3</integer><real>1.5</real><true/><false/>
        <date>2020-01-02T03:04:05Z</date><data>
        b25l
        dHdv
        </data></array>
</dict></plist>"""
        val result = PlistParser.parse(xml) as Map<*, *>
        assertEquals("a & b", result["s"])
        assertEquals("", result["e"])
        assertEquals(0, (result["d"] as ByteArray).size)
        val array = result["a"] as List<*>
        assertEquals(listOf(-3L, 1.5, true, false, Instant.parse("2020-01-02T03:04:05Z")), array.dropLast(1))
        assertEquals("onetwo", String(array.last() as ByteArray))
    }

    @Test
    fun decodesDataLineByLine() {
        // With lineByLine, each newline-separated line is decoded on its own. The flag is passed
        // down through processDict and processArray, so the dict value and the array element each
        // become a two-item list.
        val data = "<data>b25lIQ==\ndHdvIQ==</data>"
        val xml = "<plist><dict><key>d</key>$data<key>a</key><array>$data</array></dict></plist>"
        val result = PlistParser.parse(xml, lineByLine = true) as Map<*, *>
        val lines = listOf("one!", "two!")
        assertEquals(lines, (result["d"] as List<*>).map { String(it as ByteArray) })
        assertEquals(lines, ((result["a"] as List<*>)[0] as List<*>).map { String(it as ByteArray) })
    }

    @Test
    fun returnsNullForNoneOrSeveralValues() {
        assertNull(PlistParser.parse("<plist/>"))
        assertNull(PlistParser.parse("<plist><true/><false/></plist>"))
    }

    @Test
    fun reportsMalformedPlists() {
        assertFailsWith<PlistFormatException> { PlistParser.parse("<plist><set/></plist>") }
        // A value element with no preceding key is rejected.
        assertFailsWith<PlistFormatException> { PlistParser.parse("<plist><dict><true/></dict></plist>") }
        // An empty key element has null text, which processDict reports.
        assertFailsWith<PlistFormatException> { PlistParser.parse("<plist><dict><key/><true/></dict></plist>") }
        assertFailsWith<NoSuchElementException> { PlistParser.parse("<dict/>") }
    }
}
