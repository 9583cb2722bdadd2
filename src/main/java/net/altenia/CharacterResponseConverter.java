/*
 * Converts a response body to one char, accepting only a body whose text is exactly one character
 * long.
 */
package net.altenia;

import java.io.IOException;

import okhttp3.ResponseBody;

final class CharacterResponseConverter implements retrofit2.Converter {
    static final CharacterResponseConverter INSTANCE = new CharacterResponseConverter();

    @Override public Object convert(Object value) throws IOException {
        String body = ((ResponseBody) value).string();
        // An empty body and a body like "ab" both fail here, with the length in the message.
        if (body.length() != 1) {
            // sneakyThrow itself throws the IOException; the throw keyword only satisfies the
            // compiler, since the helper never returns.
            throw sneakyThrow(new IOException("Expected body of length 1 for Character conversion but was "
                    + body.length()));
        }
        return body.charAt(0);
    }

    // Rethrows the exception as it is, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged and
        // unwrapped.
        throw (T) thrown;
    }
}
