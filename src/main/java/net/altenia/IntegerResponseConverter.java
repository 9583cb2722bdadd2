/*
 * Parses the whole body text with Integer.valueOf; whitespace or a value beyond 32 bits, such as
 * "2147483648", throws NumberFormatException.
 */
package net.altenia;

import okhttp3.ResponseBody;

final class IntegerResponseConverter implements retrofit2.Converter {
    static final IntegerResponseConverter INSTANCE = new IntegerResponseConverter();

    @Override public Object convert(Object value) throws java.io.IOException {
        return Integer.valueOf(((ResponseBody) value).string());
    }
}
