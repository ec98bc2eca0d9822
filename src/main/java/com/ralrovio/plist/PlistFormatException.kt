/*
 * Unchecked error thrown for unknown plist element types or malformed dict keys.
 */
package com.ralrovio.plist

class PlistFormatException(message: String) : RuntimeException(message)
