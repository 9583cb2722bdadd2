package net.altenia;

import okhttp3.ResponseBody;

final class ShortResponseConverter implements retrofit2.Converter {
    static final ShortResponseConverter INSTANCE = new ShortResponseConverter();

    @Override public Object convert(Object value) throws java.io.IOException {
        // Values outside -32768 to 32767 throw NumberFormatException, as does any whitespace.
        return Short.valueOf(((ResponseBody) value).string());
    }
}
