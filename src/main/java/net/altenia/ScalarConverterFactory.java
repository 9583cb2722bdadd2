/*
 * Retrofit converter factory for String and the eight boxed and primitive scalar types Boolean,
 * Byte, Character, Double, Float, Integer, Long and Short. On the response side it hands each type
 * its own singleton, which reads the body as text and parses it. On the request side all nine
 * types share one converter that writes String.valueOf of the value as plain text. Returning null
 * for any other type lets Retrofit ask the next registered factory.
 */
package net.altenia;

import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public final class ScalarConverterFactory extends retrofit2.Converter.Factory {

    @Override
    public final retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Identity comparison works because each of these Class objects is unique; a parameterized
        // or wildcard Type never matches and falls through to null.
        if (type == String.class) {
            return StringResponseConverter.INSTANCE;
        }
        // Boolean.TYPE is the primitive boolean class, so both Boolean and boolean return types
        // map here; each later pair follows the same pattern.
        if (type == Boolean.class || type == Boolean.TYPE) {
            return BooleanResponseConverter.INSTANCE;
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return ByteResponseConverter.INSTANCE;
        }
        if (type == Character.class || type == Character.TYPE) {
            return CharacterResponseConverter.INSTANCE;
        }
        if (type == Double.class || type == Double.TYPE) {
            return DoubleResponseConverter.INSTANCE;
        }
        if (type == Float.class || type == Float.TYPE) {
            return FloatResponseConverter.INSTANCE;
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return IntegerResponseConverter.INSTANCE;
        }
        if (type == Long.class || type == Long.TYPE) {
            return LongResponseConverter.INSTANCE;
        }
        if (type == Short.class || type == Short.TYPE) {
            return ShortResponseConverter.INSTANCE;
        }

        // Types such as List<String> or custom classes reach here and are left to other factories.
        return null;
    }

    @Override
    public final retrofit2.Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // One converter serves all nine types because each is turned into text with String.valueOf
        // before encoding.
        if (type == String.class
            || type == Boolean.class
            || type == Boolean.TYPE
            || type == Byte.class
            || type == Byte.TYPE
            || type == Character.class
            || type == Character.TYPE
            || type == Double.class
            || type == Double.TYPE
            || type == Float.class
            || type == Float.TYPE
            || type == Integer.class
            || type == Integer.TYPE
            || type == Long.class
            || type == Long.TYPE
            || type == Short.class
            || type == Short.TYPE) {
            return StringRequestBodyConverter.INSTANCE;
        }
        return null;
    }

    /**
     * The private constructor means instances come only from create().
     */
    private ScalarConverterFactory() {
    }

    /**
     * Each call builds a new factory; with no fields, any instance behaves the same as any other.
     */
    public static ScalarConverterFactory create() {
        return new ScalarConverterFactory();
    }
}
