/*
 * Maps plist XML elements to Kotlin values recursively: processPlistValue picks a conversion by
 * element name, and dict and array elements recurse back into it for each child. The lineByLine
 * flag travels down unchanged and only affects data elements.
 */
package com.ralrovio.plist

import com.ralrovio.base64.Base64
import com.ralrovio.base64.decode
import com.ralrovio.xml.XmlElement
import kotlinx.datetime.Instant

fun processPlistValue(element: XmlElement, lineByLine : Boolean = false): Any = when (element.name) {
    "dict" -> processDict(element , lineByLine)
    "array" -> processArray(element, lineByLine)
    "string" -> if (element.text.isNullOrEmpty()) "" else element.text!!
    "integer" -> element.text!!.toLong()
    "date" -> Instant.parse(element.text!!)
    "real" -> element.text!!.toDouble()
    "true" -> true
    "false" -> false
    "data" -> {
        // Empty data gives an empty ByteArray in both modes, not an empty list.
        if (element.text.isNullOrEmpty() ) ByteArray(0)
        else {
            if (lineByLine) {
                // Yields a list with one decoded entry per newline-separated line, e.g. two lines
                // give two entries.
                element.text!!.split("\n").map { Base64.decode(it) }.toList()
            } else {
                Base64.decode(element.text!!)
            }
        }

    }

    else -> throw PlistFormatException("Unknown plist type '${element.name}'")
}

fun processDict(element: XmlElement, lineByLine : Boolean = false): Map<String, Any> {
    // Children alternate between a <key> element and the element holding its value.
    var key: String? = null
    val dict = mutableMapOf<String, Any>()
    element.children.forEach { c ->
        if (key == null) {
            if (c.name == "key") {
                key = c.text ?: throw PlistFormatException("null key found.")
            } else {
                throw PlistFormatException("Expected xml element 'key', but found '${c.name}'")
            }
        } else {
            // A duplicate key overwrites the earlier value; a trailing key with no value is
            // dropped.
            dict[key!!] = processPlistValue(c,lineByLine)
            key = null
        }
    }
    return dict
}

fun processArray(element: XmlElement, lineByLine : Boolean = false): List<Any> {
    return element.children.map { c -> processPlistValue(c, lineByLine) }
}
