package net.altenia;

import okhttp3.ResponseBody;

final class DoubleResponseConverter implements b4.j_2 {
    static final DoubleResponseConverter INSTANCE = new DoubleResponseConverter();

    @Override public Object convert(Object value) {
        // Surrounding whitespace is tolerated; other non-numeric text throws
        // NumberFormatException.
        return Double.valueOf(((ResponseBody) value).string());
    }
}
