package com.ralrovio.xml

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.Text
import org.xml.sax.InputSource

object XmlParser {
    /**
     * Returns an element standing for the whole document, whose children are its top-level
     * elements. External DTDs are not loaded.
     */
    fun parse(xml: String): XmlElement {
        val factory = DocumentBuilderFactory.newInstance()
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        return toElement(factory.newDocumentBuilder().parse(InputSource(StringReader(xml))))
    }

    private fun toElement(node: Node): XmlElement {
        val nodes = (0 until node.childNodes.length).map { node.childNodes.item(it) }
        val text = nodes.filterIsInstance<Text>().joinToString("") { it.data }
        return XmlElement(node.nodeName, text.ifEmpty { null }, nodes.filterIsInstance<Element>().map { toElement(it) })
    }
}
