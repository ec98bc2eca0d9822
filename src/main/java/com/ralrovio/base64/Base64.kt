package com.ralrovio.base64

/**
 * Base64 decoding, as plist data needs it.
 */
object Base64

/**
 * Decodes base64 text to bytes, skipping line breaks and other whitespace.
 */
fun Base64.decode(text: String): ByteArray = java.util.Base64.getMimeDecoder().decode(text)
