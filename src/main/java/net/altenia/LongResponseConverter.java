/*
 * Parses the whole body text with Long.valueOf; whitespace or a value beyond 64 bits throws
 * NumberFormatException, so "12\n" fails.
 */
package net.altenia;

import okhttp3.ResponseBody;

final class LongResponseConverter implements retrofit2.Converter {
    static final LongResponseConverter INSTANCE = new LongResponseConverter();

    @Override public Object convert(Object value) throws java.io.IOException {
        return Long.valueOf(((ResponseBody) value).string());
    }
}
