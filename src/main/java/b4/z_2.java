/*
 * Wraps an OkHttp response with a decoded body of type T. The factories c and g check the
 * response's success flag, so a body is kept only for successful responses. The accessors read
 * code, message and success straight from the wrapped response.
 */
package b4;

import okhttp3.ResponseBody;
import okhttp3.Response;

/**
 * Common class used by API responses.
 * @param <T> the type of the response object
 */
public final class z_2<T> {


	private final Response a;
	private final T b;

	private z_2(Response rawResponse, T body) {

		this.a = rawResponse;
		this.b = body;
	}

	public static <T> z_2<T> c(ResponseBody errorBody, Response rawResponse) {

		if (rawResponse.isSuccessful()) {
			throw new IllegalArgumentException(
					"rawResponse should not be successful response");
		}
		// errorBody is not stored, so a() returns null for every failed response.
		return new z_2<>(rawResponse, null);
	}

	public static <T> z_2<T> g(T body, Response rawResponse) {

		if (!rawResponse.isSuccessful()) {
			throw new IllegalArgumentException("rawResponse must be successful response");
		}
		return new z_2<>(rawResponse, body);
	}


	/**
	 * @return the body of the response
	 */
	public final T a() {

		return b;
	}

	public final int b() {

		return this.a.code();
	}

	public final boolean d() {

		return this.a.isSuccessful();
	}

	public final String e() {

		return this.a.message();
	}

	public final Response f() {

		return a;
	}

	@Override
	public final String toString() {

		return this.a.toString();
	}
}
