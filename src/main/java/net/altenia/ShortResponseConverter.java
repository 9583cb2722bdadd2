package net.altenia;

import okhttp3.ResponseBody;

final class ShortResponseConverter implements b4.j_2 {
    static final ShortResponseConverter INSTANCE = new ShortResponseConverter();

    @Override public Object convert(Object value) {
        // Values outside -32768 to 32767 throw NumberFormatException, as does any whitespace.
        return Short.valueOf(((ResponseBody) value).string());
    }
}
