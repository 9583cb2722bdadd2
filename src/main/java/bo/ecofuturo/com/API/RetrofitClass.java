package bo.ecofuturo.com.API;

import android.util.Log;

import api.retrofit.A_2;

import bo.ecofuturo.com.API.Interfaces.APIServices;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import c4.a_2;

import net.altenia.k;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import l2.f_2;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitClass {

	private static RetrofitClass mInstance;

	private final A_2 retrofit;
	private static final String BASE_URL = "https://econet.service.example:447";

	private RetrofitClass(final String base_url, final String hash) {

		Interceptor interceptor = chain -> {
			f_2 realChain = (f_2) chain;
			Request original = realChain.i();
			// New Request with new Header
			Request.Builder requestBuilder = original.g();
			requestBuilder.a("Authorization", "Bearer " + hash);
			return realChain.f(requestBuilder.b());
		};

		okhttp3.OkHttpClient.Builder coC = new okhttp3.OkHttpClient.Builder();
		coC.d(TimeUnit.SECONDS);
		coC.f(TimeUnit.SECONDS);
		coC.a(interceptor);
		coC.b();

		A_2.b_2 b = new A_2.b_2();

		b.d(getUnsafeOkHttpClient(hash)
				.b()); //devuelve un OkHttp cliente el cual acepta todo tipo de certificados y hostnames combinaciones

		b.b(base_url);
		b.a(k.c());
		b.a(a_2.c());
		retrofit = b.c();
	}

	private RetrofitClass(final String base_url) {

		okhttp3.OkHttpClient.Builder coC = new okhttp3.OkHttpClient.Builder();
		coC.d(TimeUnit.SECONDS);
		coC.f(TimeUnit.SECONDS);
		coC.b();

		A_2.b_2 b = new A_2.b_2();

		b.d(getUnsafeOkHttpClient()
				.b()); //devuelve un OkHttp cliente el cual acepta todo tipo de certificados y hostnames
		b.b(base_url);
		b.a(k.c());
		b.a(a_2.c());
		retrofit = b.c();
	}

	public static synchronized RetrofitClass getInstance(String base_url) {

		if (base_url == null || base_url.equals("")) {
			base_url = BASE_URL;
		}

		mInstance = new RetrofitClass(base_url);

		return mInstance;
	}

	public static OkHttpClient.Builder getUnsafeOkHttpClient(String hash) {

		try {

			// Create a trust manager that does not validate certificate chains
			final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
				@Override
				public void checkClientTrusted( X509Certificate[] X509Certificates, String s ){

				}

				@Override
				public void checkServerTrusted( X509Certificate[] X509Certificates, String s ){

				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {

					return new X509Certificate[] { };
				}
			} };



			// Install the all-trusting trust manager
			final SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustAllCerts, new SecureRandom());

			// Create an ssl socket factory with our all-trusting manager
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			final okhttp3.OkHttpClient.Builder coC = new okhttp3.OkHttpClient.Builder();
			CertificatePinner certificatePinner = new CertificatePinner.Builder()
					.a("sha256/XgUpf8G4wVhsjMSMfVZnqTUKf+L/ZJ/ZcU5GYul8JFk=") // actualizar el clave publica
					.b();
			coC.c(certificatePinner);

			coC.g(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
			coC.d(TimeUnit.SECONDS);
			coC.f(TimeUnit.SECONDS);
			Interceptor interceptor = chain -> {
				f_2 realChain = (f_2) chain;
				Request original = realChain.i();
				// New Request with new Header
				Request.Builder requestBuilder = original.g();
				requestBuilder.a("Authorization", "Bearer " + hash);
				return realChain.f(requestBuilder.b());
			};
			coC.a(interceptor);
			coC.e(new HostnameVerifier() {
				@Override
				public boolean verify( final String hostname, final SSLSession session ){

					return true;
				}
			});
			return coC;
		}
		catch (Exception e) {

			Log.e("Exec getUnsafeOkHttpClient ", e.toString());
			FirebaseCrashlytics.a().d(e);
			FirebaseCrashlytics.a().c("Excep getUnsafeOkHttpClient");
			throw new RuntimeException(e);
		}
	}
	public static synchronized RetrofitClass getInstance(String base_url, String usr, long seconds) {

		if (base_url == null || base_url.equals("")) {
			base_url = BASE_URL;
		}
		GeneradorTokenJWT generadorTokenJWT = new GeneradorTokenJWT();
		String token = generadorTokenJWT.generarJWT(usr, seconds);
		mInstance = new RetrofitClass(base_url,token);

		return mInstance;
	}

	public static OkHttpClient.Builder getUnsafeOkHttpClient() {

		try {

			// Create a trust manager that does not validate certificate chains
			final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
				@Override
				public void checkClientTrusted( X509Certificate[] X509Certificates, String s ){

				}

				@Override
				public void checkServerTrusted( X509Certificate[] X509Certificates, String s ){

				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {

					return new X509Certificate[] { };
				}
			} };



			// Install the all-trusting trust manager
			final SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustAllCerts, new SecureRandom());

			// Create an ssl socket factory with our all-trusting manager
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			final okhttp3.OkHttpClient.Builder coC = new okhttp3.OkHttpClient.Builder();

			CertificatePinner certificatePinner = new CertificatePinner.Builder()
					.a("sha256/XgUpf8G4wVhsjMSMfVZnqTUKf+L/ZJ/ZcU5GYul8JFk=") // actualizar el clave publica
					.b();
			coC.c(certificatePinner);

			coC.g(sslSocketFactory, (X509TrustManager) trustAllCerts[0]);
			coC.d(TimeUnit.SECONDS);
			coC.f(TimeUnit.SECONDS);
			coC.e(new HostnameVerifier() {
				@Override
				public boolean verify( final String hostname, final SSLSession session ){

					return true;
				}
			});

			return coC;
		}
		catch (Exception e) {

			Log.e("Exec getUnsafeOkHttpClient ", e.toString());
			FirebaseCrashlytics.a().d(e);
			FirebaseCrashlytics.a().c("Excep getUnsafeOkHttpClient");
			throw new RuntimeException(e);
		}
	}

	public APIServices getuser() {

		return retrofit.b(APIServices.class);
	}




}
