/*
 * Turns plist XML into Kotlin values by handing the single child of the first top-level plist
 * element to processPlistValue.
 */
package com.ralrovio.plist

import com.ralrovio.xml.XmlElement
import com.ralrovio.xml.XmlParser

object PlistParser {
    fun parse(xml: String, lineByLine : Boolean = false): Any? {
        val doc = XmlParser.parse(xml)
        for (node in doc.children) {
            if (node is XmlElement && (node as XmlElement).name == "plist") {
                // Zero or several children give null, not an error.
                return if (node.children.size == 1) {
                    processPlistValue(node.children.first(), lineByLine)
                } else {
                    if (node.children.isEmpty())
                        null
                    else
                        null
                }
            }
        }
        // Thrown when no top-level plist element exists.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

}
