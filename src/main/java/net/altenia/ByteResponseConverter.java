package net.altenia;

import okhttp3.ResponseBody;

final class ByteResponseConverter implements b4.j_2 {
    static final ByteResponseConverter INSTANCE = new ByteResponseConverter();

    @Override public Object convert(Object value) {
        // Text outside -128 to 127, such as "200", throws NumberFormatException.
        return Byte.valueOf(((ResponseBody) value).string());
    }
}
