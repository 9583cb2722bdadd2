/*
 * Declares the Retrofit endpoints for online registration: catalogue lookups return lists of
 * ResponseService, and the registration steps post a body and get back a Respuesta or
 * SibilRespuesta. Retrofit builds the implementation from these annotations, so each method only
 * yields a Call that the caller must execute or enqueue. Every path starts with a slash, so it is
 * resolved from the host root of the base URL and any path part of that URL is dropped.
 */
package bo.ecofuturo.com.RegistroEnLinea.API;

import retrofit2.Call;

import bo.ecofuturo.com.RegistroEnLinea.Modelos.Clientes_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.ResponseService;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.Respuesta;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.SibilRespuesta;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface APIServicesCL {

    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/Conceptos/GetExtensionCI")
    Call<List<ResponseService>> GetExtencionCI();

    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/conceptos/GetRelacionBanco")
    Call<List<ResponseService>> GetTipoRel();

    /**
     * GetActEcon, GetActEconSec and GetActCony all request this same path with no parameters, so
     * they return the same list and differ only in name.
     */
    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/conceptos/GetCIIUNB")
    Call<List<ResponseService>> GetActEcon();

    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/conceptos/GetCIIUNB")
    Call<List<ResponseService>> GetActEconSec();

    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/conceptos/GetCIIUNB")
    Call<List<ResponseService>> GetActCony();

    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/Conceptos/GetProfesion")
    Call<List<ResponseService>> GetProfesion();

    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/Conceptos/GetSucursal")
    Call<List<ResponseService>> GetCiuad();

    /**
     * The actividad value goes into the query string; Retrofit leaves out a query parameter whose
     * value is null.
     */
    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/conceptos/GetSectorEconomico")
    Call<List<ResponseService>> GetSecEcon(@Query("actividad") String actividad );

    /**
     * Unlike the Registro posts below, this one sets no Content-Type header, so with the scalars
     * converter that RetrofitClassCL registers, the String body goes out as plain text.
     */
    @POST("/OnlineRegistroGateway/OnlineRegistroServicio/Registro/RegistroInicial")
    Call<SibilRespuesta> EnviarToken(@Body String body);

    /**
     * The body is an already serialized JSON String that the scalars converter sends unchanged;
     * the header makes it travel as application/json instead of plain text.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/OnlineRegistroGateway/OnlineRegistroServicio/Registro/RegistroGeneral")
    Call<Respuesta> PostCliente(@Body String body);//for post req

    @Headers({"Content-Type: application/json"})
    @POST("/OnlineRegistroGateway/OnlineRegistroServicio/Registro/RegistroActividades")
    Call<Respuesta> PostCliente3(@Body String body);//for post req

    @Headers({"Content-Type: application/json"})
    @POST("/OnlineRegistroGateway/OnlineRegistroServicio/Registro/RegistroReferencias")
    Call<Respuesta> PostCliente4(@Body String body);//for post req

    @Headers({"Content-Type: application/json"})
    @POST("/OnlineRegistroGateway/OnlineRegistroServicio/Registro/RegistroCI")
    Call<Respuesta> PostCliente5(@Body String body);//for post req

    @Headers({"Content-Type: application/json"})
    @POST("/OnlineRegistroGateway/OnlineRegistroServicio/Registro/VerificacionVida")
    Call<Respuesta> PostCliente6(@Body String body);//for post req

    /**
     * Takes a Clientes_CL object instead of a String, so the scalars converter passes it on and
     * the Gson converter serializes it.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/OnlineRegistroGateway/OnlineRegistroServicio/Registro/CreacionCuenta")
    Call<Respuesta> CreacionCuenta(@Body Clientes_CL cliente);//for post req

    /**
     * The five GetConceptosNB methods share one path; only the id the caller passes decides which
     * catalogue comes back.
     */
    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/Conceptos/GetConceptosNB")
    Call<List<ResponseService>> GetSucursales(@Query("id") String id );

    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/Conceptos/GetConceptosNB")
    Call<List<ResponseService>> GetGenero(@Query("id") String id );

    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/Conceptos/GetConceptosNB")
    Call<List<ResponseService>> GetNacionalidad(@Query("id") String id );

    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/Conceptos/GetConceptosNB")
    Call<List<ResponseService>> GetEstCivil(@Query("id") String id );

    @GET("/OnlineRegistroGateway/OnlineRegistroServicio/Conceptos/GetConceptosNB")
    Call<List<ResponseService>> GetPais(@Query("id") String id );
}
