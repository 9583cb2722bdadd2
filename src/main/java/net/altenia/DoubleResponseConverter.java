/*
 * Parses the whole body text with Double.valueOf, which trims whitespace and accepts forms like
 * "NaN" or "1e3"; other text throws NumberFormatException.
 */
package net.altenia;

import okhttp3.ResponseBody;

final class DoubleResponseConverter implements retrofit2.Converter {
    static final DoubleResponseConverter INSTANCE = new DoubleResponseConverter();

    @Override public Object convert(Object value) throws java.io.IOException {
        return Double.valueOf(((ResponseBody) value).string());
    }
}
