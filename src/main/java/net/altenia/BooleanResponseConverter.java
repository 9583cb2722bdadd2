/*
 * Reads the whole response body as text and parses it with Boolean.valueOf, so any text but "true"
 * in any letter case gives false.
 */
package net.altenia;

import okhttp3.ResponseBody;

final class BooleanResponseConverter implements retrofit2.Converter {
    static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

    @Override public Object convert(Object value) throws java.io.IOException {
        return Boolean.valueOf(((ResponseBody) value).string());
    }
}
