/*
 * Returns the entire response body as text, read through OkHttp's ResponseBody.string(), with no
 * parsing.
 */
package net.altenia;

import okhttp3.ResponseBody;

final class StringResponseConverter implements retrofit2.Converter {
    static final StringResponseConverter INSTANCE = new StringResponseConverter();

    @Override public Object convert(Object value) throws java.io.IOException {
        return ((ResponseBody) value).string();
    }
}
