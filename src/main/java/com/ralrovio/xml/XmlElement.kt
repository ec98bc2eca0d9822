package com.ralrovio.xml

/**
 * An XML element: its tag name, its own text with entities decoded (null when it holds none) and
 * its child elements in order.
 */
class XmlElement(val name: String, val text: String?, val children: List<XmlElement>)
