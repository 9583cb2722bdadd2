/*
 * Parses the whole body text with Byte.valueOf; a value outside -128..127, such as "200", or
 * surrounding whitespace throws NumberFormatException.
 */
package net.altenia;

import okhttp3.ResponseBody;

final class ByteResponseConverter implements retrofit2.Converter {
    static final ByteResponseConverter INSTANCE = new ByteResponseConverter();

    @Override public Object convert(Object value) throws java.io.IOException {
        return Byte.valueOf(((ResponseBody) value).string());
    }
}
