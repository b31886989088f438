package com.dalreren.perftest;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the account server's new request key from the bytes of a status-222 answer (already
 * Base64-decoded): the key as UTF-8 text, trimmed; empty when the bytes are not valid UTF-8.
 */
public final class AcKeyCodec {
    private AcKeyCodec() {
    }

    public static String decode(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        try {
            return StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(data)).toString().trim();
        } catch (CharacterCodingException e) {
            return "";
        }
    }
}
