/*
 * Parses the whole body text with Float.valueOf, which trims whitespace and accepts forms like
 * "NaN" or "1e3"; other text throws NumberFormatException.
 */
package net.altenia;

import okhttp3.ResponseBody;

final class FloatResponseConverter implements retrofit2.Converter {
    static final FloatResponseConverter INSTANCE = new FloatResponseConverter();

    @Override public Object convert(Object value) throws java.io.IOException {
        return Float.valueOf(((ResponseBody) value).string());
    }
}
