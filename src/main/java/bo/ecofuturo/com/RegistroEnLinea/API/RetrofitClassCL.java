/*
 * Builds a Retrofit instance for a given server URL and hands out the APIServicesCL
 * implementation. getInstance creates a new object on every call, and getuser creates a new
 * service proxy each time, so nothing is cached between calls.
 */
package bo.ecofuturo.com.RegistroEnLinea.API;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RetrofitClassCL {

    private final Retrofit retrofit;

    private RetrofitClassCL(String strUrlServer){
        OkHttpClient.Builder httpClientTO = new OkHttpClient.Builder();
        httpClientTO.connectTimeout(10, TimeUnit.SECONDS);
        httpClientTO.readTimeout(60, TimeUnit.SECONDS);
        httpClientTO.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // The client actually used comes from getOkHttpClient, with a 10 s connect timeout
        // and a 60 s read timeout.
        Retrofit.Builder retrofitBuilder= builder.client(getOkHttpClient().build());
        // Scalars is registered before Gson, so String bodies and results are handled as raw text
        // and any other type falls through to Gson. Retrofit requires the base URL to end with a
        // slash.
        retrofit= retrofitBuilder
                .baseUrl(strUrlServer)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitClassCL getInstance(String strUrlServer) {
        return new RetrofitClassCL(strUrlServer);
    }

    public static OkHttpClient.Builder getOkHttpClient() {
        // Usa la validación de certificados y de nombre de host del sistema
        OkHttpClient.Builder builder= new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        return builder;
    }

    public APIServicesCL getuser(){
        return retrofit.create(APIServicesCL.class);
    }
}
