/*
 * Turns any value into a plain-text request body by writing String.valueOf of it, encoded with the
 * content type's charset.
 */
package net.altenia;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class StringRequestBodyConverter<T> implements retrofit2.Converter {
    static final StringRequestBodyConverter<Object> INSTANCE = new StringRequestBodyConverter<>();

    private static final MediaType MEDIA_TYPE =
        MediaType.get("text/plain; charset=UTF-8");

    private StringRequestBodyConverter() { }

    @Override public Object convert(Object value) {
        MediaType contentType = MEDIA_TYPE;
        // String.valueOf gives "null" for null and "x" for a boxed 'x', so every scalar maps to
        // its usual text.
        String content = String.valueOf(value);
        Charset charset = StandardCharsets.UTF_8;
        // With "text/plain; charset=UTF-8" the charset is resolved as UTF-8, so the value 42 is
        // sent as the two UTF-8 bytes of "42".
        if (contentType != null) {
            Charset resolved = contentType.charset(null);
            if (resolved == null) {
                // With no charset declared, "; charset=utf-8" is appended and reparsed; if that
                // parse fails the body is sent with a null content type and still UTF-8 bytes.
                String withCharset = contentType + "; charset=utf-8";
                contentType = null;
                try {
                    contentType = MediaType.get(withCharset);
                } catch (IllegalArgumentException e) {
                    // An unparsable content type is sent without one.
                }
            } else {
                charset = resolved;
            }
        }
        return RequestBody.create(contentType, content.getBytes(charset));
    }
}
