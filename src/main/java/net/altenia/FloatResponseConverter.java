package net.altenia;

import okhttp3.ResponseBody;

final class FloatResponseConverter implements b4.j_2 {
    static final FloatResponseConverter INSTANCE = new FloatResponseConverter();

    @Override public Object convert(Object value) {
        // Parses like Double but rounds to float precision; bad text throws NumberFormatException.
        return Float.valueOf(((ResponseBody) value).string());
    }
}
