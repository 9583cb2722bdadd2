package net.altenia;

import okhttp3.ResponseBody;

final class IntegerResponseConverter implements b4.j_2 {
    static final IntegerResponseConverter INSTANCE = new IntegerResponseConverter();

    @Override public Object convert(Object value) {
        // Any whitespace, even a trailing newline, makes this throw NumberFormatException.
        return Integer.valueOf(((ResponseBody) value).string());
    }
}
