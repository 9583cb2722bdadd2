package net.altenia;

import okhttp3.ResponseBody;

final class BooleanResponseConverter implements b4.j_2 {
    static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

    @Override public Object convert(Object value) {
        // Any text but "true", ignoring case, yields false rather than an error.
        return Boolean.valueOf(((ResponseBody) value).string());
    }
}
