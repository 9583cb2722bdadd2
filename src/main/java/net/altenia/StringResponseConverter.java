package net.altenia;

import okhttp3.ResponseBody;

final class StringResponseConverter implements b4.j_2 {
    static final StringResponseConverter INSTANCE = new StringResponseConverter();

    @Override public Object convert(Object value) {
        // Reads the whole body into memory as text and closes it.
        return ((ResponseBody) value).string();
    }
}
