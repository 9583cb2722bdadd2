/*
 * Builds Retrofit clients for the service's API. Each client is backed by OkHttp with the
 * platform's default trust store, a public-key pin for the service host, and 60-second connect and
 * read timeouts. Both getInstance overloads fall back to a default base URL on null or empty
 * input. The three-argument overload first signs a JWT through GeneradorTokenJWT and sends it as a
 * Bearer Authorization header. getuser then creates the APIServices proxy from the chosen
 * instance's Retrofit.
 */
package bo.ecofuturo.com.API;

import android.util.Log;

import retrofit2.Retrofit;

import bo.ecofuturo.com.API.Interfaces.APIServices;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import retrofit2.converter.gson.GsonConverterFactory;

import net.altenia.ScalarConverterFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.http.RealInterceptorChain;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitClass {

	/**
	 * Holds the result of the latest getInstance call, and each call overwrites it with a new
	 * instance.
	 */
	private static RetrofitClass mInstance;

	private final Retrofit retrofit;
	private static final String BASE_URL = "https://econet.service.example:447";

	private RetrofitClass(final String base_url, final String hash) {

		Interceptor interceptor = chain -> {
			RealInterceptorChain realChain = (RealInterceptorChain) chain;
			Request original = realChain.request();
			// New Request with new Header
			Request.Builder requestBuilder = original.newBuilder();
			requestBuilder.addHeader("Authorization", "Bearer " + hash);
			return realChain.proceed(requestBuilder.build());
		};

		okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
		builder.connectTimeout(60, TimeUnit.SECONDS);
		builder.readTimeout(60, TimeUnit.SECONDS);
		builder.addInterceptor(interceptor);
		builder.build();

		Retrofit.Builder b = new Retrofit.Builder();

		// The client Retrofit actually uses comes from getOkHttpClient(hash), which adds its own
		// Bearer interceptor carrying the same token.
		b.client(getOkHttpClient(hash)
				.build()); //devuelve un OkHttp cliente el cual valida certificados y hostnames

		b.baseUrl(base_url);
		// Retrofit consults converter factories in the order added, so the scalar converter is
		// tried first for each type and Gson handles the rest.
		b.addConverterFactory(ScalarConverterFactory.create());
		b.addConverterFactory(GsonConverterFactory.create());
		retrofit = b.build();
	}

	private RetrofitClass(final String base_url) {

		okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
		builder.connectTimeout(60, TimeUnit.SECONDS);
		builder.readTimeout(60, TimeUnit.SECONDS);
		builder.build();

		Retrofit.Builder b = new Retrofit.Builder();

		b.client(getOkHttpClient()
				.build()); //devuelve un OkHttp cliente el cual valida certificados y hostnames
		b.baseUrl(base_url);
		b.addConverterFactory(ScalarConverterFactory.create());
		b.addConverterFactory(GsonConverterFactory.create());
		retrofit = b.build();
	}

	/**
	 * Returns a client that sends no Authorization header. Instances returned by earlier calls
	 * keep their own base URL and settings.
	 */
	public static synchronized RetrofitClass getInstance(String base_url) {

		if (base_url == null || base_url.equals("")) {
			base_url = BASE_URL;
		}

		mInstance = new RetrofitClass(base_url);

		return mInstance;
	}

	/**
	 * Same setup as the no-argument overload, plus an interceptor that adds "Bearer " + hash to
	 * every request. A null hash is sent as "Bearer null".
	 */
	public static OkHttpClient.Builder getOkHttpClient(String hash) {

		try {

			// Install the platform default trust manager
			final X509TrustManager trustManager = defaultTrustManager();
			final SSLContext sslContext = SSLContext.getInstance("SSL");
			// A null key-manager array means no client certificate is offered, and server trust
			// comes only from the default trust manager.
			sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());

			// Create an ssl socket factory with the default trust manager
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
			// Connections to this host fail unless a certificate in the chain matches the pinned
			// SHA-256 key hash. Other hosts are not pinned.
			CertificatePinner certificatePinner = new CertificatePinner.Builder()
					.add("econet.service.example", "sha256/XgUpf8G4wVhsjMSMfVZnqTUKf+L/ZJ/ZcU5GYul8JFk=") // actualizar el clave publica
					.build();
			builder.certificatePinner(certificatePinner);

			builder.sslSocketFactory(sslSocketFactory, trustManager);
			builder.connectTimeout(60, TimeUnit.SECONDS);
			builder.readTimeout(60, TimeUnit.SECONDS);
			Interceptor interceptor = chain -> {
				RealInterceptorChain realChain = (RealInterceptorChain) chain;
				Request original = realChain.request();
				// New Request with new Header
				Request.Builder requestBuilder = original.newBuilder();
				requestBuilder.addHeader("Authorization", "Bearer " + hash);
				return realChain.proceed(requestBuilder.build());
			};
			builder.addInterceptor(interceptor);
			return builder;
		}
		catch (Exception e) {

			// Any setup failure is logged and reported to Crashlytics, then rethrown unchecked so
			// that building the client stops.
			Log.e("Exec getOkHttpClient ", e.toString());
			FirebaseCrashlytics.getInstance().recordException(e);
			FirebaseCrashlytics.getInstance().log("Excep getOkHttpClient");
			throw new RuntimeException(e);
		}
	}
	/**
	 * seconds shifts the token's issued-at and not-before times that far past now, and the token
	 * expires 30 minutes after that. For example, seconds = 60 gives a token valid from one to 31
	 * minutes from now.
	 */
	public static synchronized RetrofitClass getInstance(String base_url, String usr, long seconds) {

		if (base_url == null || base_url.equals("")) {
			base_url = BASE_URL;
		}
		GeneradorTokenJWT generadorTokenJWT = new GeneradorTokenJWT();
		String token = generadorTokenJWT.generarJWT(usr, seconds);
		mInstance = new RetrofitClass(base_url,token);

		return mInstance;
	}

	public static OkHttpClient.Builder getOkHttpClient() {

		try {

			// Install the platform default trust manager
			final X509TrustManager trustManager = defaultTrustManager();
			final SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());

			// Create an ssl socket factory with the default trust manager
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

			CertificatePinner certificatePinner = new CertificatePinner.Builder()
					.add("econet.service.example", "sha256/XgUpf8G4wVhsjMSMfVZnqTUKf+L/ZJ/ZcU5GYul8JFk=") // actualizar el clave publica
					.build();
			builder.certificatePinner(certificatePinner);

			builder.sslSocketFactory(sslSocketFactory, trustManager);
			builder.connectTimeout(60, TimeUnit.SECONDS);
			builder.readTimeout(60, TimeUnit.SECONDS);

			return builder;
		}
		catch (Exception e) {

			Log.e("Exec getOkHttpClient ", e.toString());
			FirebaseCrashlytics.getInstance().recordException(e);
			FirebaseCrashlytics.getInstance().log("Excep getOkHttpClient");
			throw new RuntimeException(e);
		}
	}

	/**
	 * A null KeyStore makes the factory use the platform's default trusted authorities. The first
	 * X509TrustManager found is returned, and none found raises GeneralSecurityException.
	 */
	private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		throw new GeneralSecurityException("No X509TrustManager available");
	}

	/**
	 * Each call creates a new APIServices proxy over this instance's Retrofit.
	 */
	public APIServices getuser() {

		return retrofit.create(APIServices.class);
	}




}
