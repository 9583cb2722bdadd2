/*
 * Declares the Retrofit contract through which the app reaches its backend gateway. Each method
 * binds one HTTP route and returns a Call typed to the response class that the configured
 * converter fills from the reply. Every method but GetBanners is a POST with a JSON Content-Type
 * header and takes the whole request as a single String body. The routes are grouped by prefix
 * into login, transfer, consultation, payment, DPF and client-update services. Retrofit builds the
 * implementation at runtime from these annotations, and no request is sent until the returned Call
 * is executed or enqueued.
 */
package bo.ecofuturo.com.API.Interfaces;

import respuestas.MisDomiciliacionesRespuesta;
import respuestas.TerminosRespuesta;

import retrofit2.Call;

import bo.ecofuturo.com.Contratos.DPF.RespuestaCalcularTasa;
import bo.ecofuturo.com.Contratos.DPF.RespuestaDPF;
import bo.ecofuturo.com.Contratos.Respuesta.AnuncioRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.CantidadNotifRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ClienteTipoRiesgo;
import bo.ecofuturo.com.Contratos.Respuesta.ComisionesRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ComprobantePdfRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ComprobantePorIdRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.CreditosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.DatosClienteRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.DetalleProgramadaRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.DireccionCajeroRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.EstadoCuentaTcRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.EstadoP2PRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ExtractoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.FacturaPdfRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.FavoritosTransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ItemsNotificacionesRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ListaParametrosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.LoginRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.MonedasCantidades;
import bo.ecofuturo.com.Contratos.Respuesta.MovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ObtenerInterbancariasRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ObtenerPreguntasRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ObtieneClienteRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.CriteriosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.CuentasRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.DetalleRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ItemsCarritoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ItemsRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ModulosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.PagoCreditoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.PagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.PagosFavoritosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.RealizarPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductoInfoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Qhantuy.AfiliacionQhantuyRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Qhantuy.DatosContactoQhantuyRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Qhantuy.SolicitudAfiliacionQhantuyRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaBanners;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaCondiciones;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaCriptoactivos;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaHora;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaModuloCerrado;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaPreguntasVerificacion;
import bo.ecofuturo.com.Contratos.Respuesta.ServiciosDigitalesRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleCuentaConsultaRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleDecifrarRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleGenerarRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleRealizarPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.RespuestaSaldoTarjeta;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.RespuestaTarjetaCredito;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.TCPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaProgramadaRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import respuestas.RespuestaDomiciliacion;
import validacionqr.RespuestaValidacionQr;


    /**
     * Only routes are declared here. The host, and the way a String body and a JSON reply are
     * encoded, come from the Retrofit instance that creates this interface. Every route begins
     * with a slash, so Retrofit resolves it against the host of the base URL and drops any path
     * that base URL carries. A Call runs once, so retrying a request needs clone() or a fresh call
     * to the method.
     */
    public interface APIServices {
        /**
         * Solicita, Ingreso, OlvidoPassword and PreOlvidoPassword all return LoginRespuesta. A
         * field added to or renamed in that class therefore changes the parsing of all four login
         * replies.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/login/solicitarPassword")
        public Call<LoginRespuesta> Solicita(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/login/Ingreso")
        public Call<LoginRespuesta> Ingreso(@Body String json);

        /**
         * Actualiza and ActualizacionInicial post to different routes but share the base Respuesta
         * type, so the caller cannot tell them apart by the type of the reply.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/login/ActualizarDatos")
        public Call<Respuesta> Actualiza(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/login/ActualizacionInicial")
        public Call<Respuesta> ActualizacionInicial(@Body String json);

        /**
         * The route is OlvidoPasswordN, while the method is named OlvidoPassword. Search by the
         * route text when matching this method to the server.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/login/OlvidoPasswordN")
        public Call<LoginRespuesta> OlvidoPassword(@Body String json);

        /**
         * This route sits directly under LoginServicio with no api/login segment, as do
         * ConsultarAnuncio and ConsultarHora. Copying the prefix of a neighbouring method here
         * would point at a different path.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/VerificarVersion")
        public Call<Respuesta> VerficarVersion(@Body String json);

        /**
         * The method is named VerificarCodigo but posts to the VerificarCorreo route.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/login/VerificarCorreo")
        public Call<Respuesta> VerificarCodigo(@Body String json);

        /**
         * The P2P state query has its own response type. RegistrarCuentaP2P, just below, replies
         * only with the base Respuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Transferencias/ObtenerEstadoP2P")
        public Call<EstadoP2PRespuesta> ObtenerEstadoP2P(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Transferencias/RegistrarCuentaP2P")
        public Call<Respuesta> RegistrarCuentaP2P(@Body String json);

        /**
         * These are the transfer favourites under TransferenciaServicio. The payment favourites
         * live under PagoServicio/api/Favorito and come back as PagosFavoritosRespuesta, so the
         * two lists are fetched and parsed separately.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Favoritos/ObtenerFavoritos")
        public Call<FavoritosTransferenciaRespuesta> SolicitarFavorito(@Body String json);

        /**
         * SolicitarFrecuente reads frequent transfer destinations. ObtenerFrecuentes, further
         * down, reads frequent payments from PagoServicio with a different response type.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Favoritos/ObtenerFrecuentes")
        public Call<FavoritosTransferenciaRespuesta> SolicitarFrecuente(@Body String json);

        /**
         * The Simple routes are Generar, Movimientos, CuentaActualizacion, CuentaConsulta,
         * QR/Pagar and QR/Decifrar, and each is parsed into its own Simple-prefixed type.
         * CuentaActualizacion and CuentaConsulta are the only two that share a type.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Simple/QR/Generar")
        public Call<SimpleGenerarRespuesta> SimpleGenerarQR(@Body String json);

        /**
         * Despite sitting among the Simple routes, this method posts to the Programadas group. It
         * returns TransferenciaRespuesta, which ten methods in this interface share.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Programadas/AceptarProgramada")
        public Call<TransferenciaRespuesta> AceptarProgramada(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Simple/Movimientos")
        public Call<SimpleMovimientosRespuesta> SimpleMovimientos(@Body String json);

        /**
         * CuentaActualizacion and CuentaConsulta both return SimpleCuentaConsultaRespuesta. A
         * change to that class affects the reply of the update and of the query alike.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Simple/CuentaActualizacion")
        public Call<SimpleCuentaConsultaRespuesta> CuentaActualizacion(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Simple/CuentaConsulta")
        public Call<SimpleCuentaConsultaRespuesta> CuentaConsulta(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Simple/QR/Pagar")
        public Call<SimpleRealizarPagoRespuesta> RealizarPagoQR(@Body String json);

        /**
         * GuardarOrigenDestino replies with the base Respuesta only, so any result beyond what
         * that class holds is not parsed.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Transferencias/GuardarOrigenDestino")
        public Call<Respuesta> GuardarOrigenDestino(@Body String json);

        /**
         * SolicitarTransferencia and ConfirmarTransferencia post to separate routes and return the
         * same TransferenciaRespuesta. The interbank, P2P, scheduled and Qhantuy variants below
         * reuse that type too.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Transferencias/SolicitarTransferencia")
        public Call<TransferenciaRespuesta> SolicitarTransferencia(@Body String json);

        /**
         * The method is named InterbancariaTransito but posts to the ObtenerInterbancarias route
         * and returns ObtenerInterbancariasRespuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Transferencias/ObtenerInterbancarias")
        public Call<ObtenerInterbancariasRespuesta> InterbancariaTransito(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Transferencias/ConfirmarTransferencia")
        public Call<TransferenciaRespuesta> ConfirmarTransferencia(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Transferencias/TransferenciaP2P")
        public Call<TransferenciaRespuesta> TransferenciaP2P(@Body String json);

        /**
         * SolicitarInterbancaria and ConfirmarInterbancaria mirror the same-bank pair above, on
         * their own routes but with the same response type.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Transferencias/SolicitarInterbancaria")
        public Call<TransferenciaRespuesta> SolicitarInterbancaria(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Transferencias/ConfirmarInterbancaria")
        public Call<TransferenciaRespuesta> ConfirmarInterbancaria(@Body String json);

        /**
         * ObtenerProductos, ProductoMovimiento and ObtenerSoloProductos all parse into
         * ProductosMovimientosRespuesta. ObtenerSoloMovimientos uses MovimientosRespuesta instead.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Productos/ObtenerProductos")
        public Call<ProductosMovimientosRespuesta> ObtenerProductos(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Productos/ObtenerProductosMovimientos")
        public Call<ProductosMovimientosRespuesta> ProductoMovimiento(@Body String json);

        /**
         * The method is named ProductosEnLinea but posts to Parametros/ObtenerServiciosDigitales
         * and returns ServiciosDigitalesRespuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Parametros/ObtenerServiciosDigitales")
        public Call<ServiciosDigitalesRespuesta> ProductosEnLinea(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Productos/ObtenerSoloProductos")
        public Call<ProductosMovimientosRespuesta> ObtenerSoloProductos(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Productos/ObtenerSoloMovimientos")
        public Call<MovimientosRespuesta> ObtenerSoloMovimientos(@Body String json);

        /**
         * ConsultaExtracto posts to Productos/ObtenerExtracto and returns ExtractoRespuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Productos/ObtenerExtracto")
        public Call<ExtractoRespuesta> ConsultaExtracto(@Body String json);

        /**
         * The credit card statement is read from the Productos group. The card invoice on the next
         * route comes from the Tarjetas group.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Productos/ObtenerEstadoTarjetaCredito")
        public Call<EstadoCuentaTcRespuesta> ConsultaEstadoTc(@Body String json);

        /**
         * The path spells ObtenerfacturaTarjetaCredito with a lower-case f. Keep that spelling as
         * it stands, because the route is matched as written.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Tarjetas/ObtenerfacturaTarjetaCredito")
        public Call<FacturaPdfRespuesta> ConsultaFacturaTc(@Body String json);

        /**
         * The credit and card payment routes sit under TransferenciaServicio/api/Creditos.
         * ConfirmarPagoCredito posts to AplicarPagoCredito and shares PagoCreditoRespuesta with
         * PagarCreditoSolicitud.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Creditos/AplicarPagoCredito")
        public Call<PagoCreditoRespuesta> ConfirmarPagoCredito(@Body String json);

        /**
         * PagarTarjetaCredito posts to the ConfirmarPagoTarjeta route, and
         * PagarTarjetaCreditoSolicitud posts to SolicitarPagoTarjeta. Both are parsed into
         * TCPagoRespuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Creditos/ConfirmarPagoTarjeta")
        public Call<TCPagoRespuesta> PagarTarjetaCredito(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Creditos/SolicitarPagoTarjeta")
        public Call<TCPagoRespuesta> PagarTarjetaCreditoSolicitud(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Creditos/SolicitarPagoCredito")
        public Call<PagoCreditoRespuesta> PagarCreditoSolicitud(@Body String json);

        /**
         * The response type comes from the respuestas package, outside the bo.ecofuturo contract
         * tree, as do TerminosRespuesta and RespuestaDomiciliacion.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/DomiciliacionQR/ConsultaDomiciliaciones")
        public Call<MisDomiciliacionesRespuesta> ConsultaMisDomiciliaciones(@Body String json);

        /**
         * The method is named ConsultaModuloCerrado but posts to
         * Transferencias/ObtenerEstadoModulo.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Transferencias/ObtenerEstadoModulo")
        public Call<RespuestaModuloCerrado> ConsultaModuloCerrado(@Body String json);

        /**
         * ConsultaPagoFavorito posts to the singular ObtenerFavorito route, while
         * ConsultaPagoFavoritos below posts to the plural ObtenerFavoritos. Both return
         * PagosFavoritosRespuesta, so only the route tells them apart.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Favorito/ObtenerFavorito")
        public Call<PagosFavoritosRespuesta> ConsultaPagoFavorito(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Favorito/EliminarPagoFavorito")
        public Call<Respuesta> EliminarPagoFavorito(@Body String json);

        /**
         * The two cart routes, AgregarQuitarFavoritoACarrito and AgregarNuevoFavoritoACarrito,
         * return the base Respuesta and carry no cart contents. Reading the cart again takes
         * ObtenerItemsCarrito.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Favorito/AgregarQuitarFavoritoACarrito")
        public Call<Respuesta> AgregarQuitarFavoritoACarrito(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Favorito/ObtenerFavoritos")
        public Call<PagosFavoritosRespuesta> ConsultaPagoFavoritos(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Favorito/ActualizarPagoFavorito")
        public Call<Respuesta> ActualizarPagoFavorito(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Favorito/AgregarNuevoFavoritoACarrito")
        public Call<Respuesta> AgregarNuevoFavoritoACarrito(@Body String json);

        /**
         * The payment routes ConsultaModulos, ConsultaCliente, ConsultaCriterios, ConsultaItems,
         * ConsultaDetalle, SolicitarPago and RealizarPago each parse into a separate type from the
         * Pagos package.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Pago/ConsultaModulos")
        public Call<ModulosRespuesta> ConsultaModulos(@Body String json);

        /**
         * ConsultaCliente returns the Pagos CuentasRespuesta. It is not the client data read by
         * ObtenerDatosCliente, which returns DatosClienteRespuesta from another route.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Pago/ConsultaCliente")
        public Call<CuentasRespuesta> ConsultaCliente(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Pago/ConsultaCriterios")
        public Call<CriteriosRespuesta> ConsultaCriterios(@Body String json);

        /**
         * ConsultaItems returns ItemsRespuesta, the same type that ObtenerDeudaItemCarrito
         * returns. Changing that class changes both replies.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Pago/ConsultaItems")
        public Call<ItemsRespuesta> ConsultaItems(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Pago/ConsultaDetalle")
        public Call<DetalleRespuesta> ConsultaDetalle(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Pago/SolicitarPago")
        public Call<PagoRespuesta> SolicitarPago(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Pago/RealizarPago")
        public Call<RealizarPagoRespuesta> RealizarPago(@Body String json);

        /**
         * RealizarPagoItemCarrito shares RealizarPagoRespuesta with RealizarPago but posts to its
         * own route.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Pago/RealizarPagoItemCarrito")
        public Call<RealizarPagoRespuesta> RealizarPagoItemCarrito(@Body String json);

        /**
         * GuardarFavorito, ActualizarFavorito and EliminarFavorito post to TransferenciaServicio
         * even though they follow the payment routes here. They act on the transfer favourites,
         * not on the payment ones.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Favoritos/GuardarFavorito")
        public Call<Respuesta> GuardarFavorito(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Favoritos/ActualizarFavorito")
        public Call<Respuesta> ActualizarFavorito(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Favoritos/EliminarFavorito")
        public Call<Respuesta> EliminarFavorito(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Favorito/ObtenerItemsCarrito")
        public Call<ItemsCarritoRespuesta> ObtenerItemsCarrito(@Body String json);

        /**
         * The debt of a cart item is parsed into ItemsRespuesta, not into ItemsCarritoRespuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Favorito/ObtenerDeudaItemCarrito")
        public Call<ItemsRespuesta> ObtenerDeudaItemCarrito(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/PagoServicio/api/Favorito/ObtenerFrecuentes")
        public Call<PagosFavoritosRespuesta> ObtenerFrecuentes(@Body String json);

        /**
         * The method is named GuardarLimites but posts to Configuracion/GuardarLimitesCliente.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Configuracion/GuardarLimitesCliente")
        public Call<Respuesta> GuardarLimites(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Configuracion/ObtenerDatosCliente")
        public Call<DatosClienteRespuesta> ObtenerDatosCliente(@Body String json);

        /**
         * GuardarDatosCliente returns only the base Respuesta. Updated data must be read again
         * through ObtenerDatosCliente.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Configuracion/GuardarDatosCliente")
        public Call<Respuesta> GuardarDatosCliente(@Body String json);

        /**
         * The ServicioDPF Cliente routes each have their own response type, while most
         * ConstitucionDPF and Plantilla routes share RespuestaDPF.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/Cliente/ObtieneClienteEconet")
        public Call<ObtieneClienteRespuesta> ObtieneClienteEconet(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/Cliente/ConsultaRiesgoCliente")
        public Call<ClienteTipoRiesgo> ConsultaRiesgoCliente(@Body String json);

        /**
         * The query string is fixed inside the annotation and is sent as written.
         * ObtenerPlazoDiasDPF, RangoMax and RangoMin post to the same ObtieneParametro route and
         * differ only in this fixed codigoParametro value.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/Plantilla/ObtieneParametro?codigoParametro=6")
        public Call<RespuestaDPF> ObtenerPlazoDiasDPF(@Body String json);

        /**
         * ConstituirDPF, BandejaDPF, CalculaDpfAcumulado, CalculaPitufeo and most other DPF
         * methods return RespuestaDPF. A field added to that class is parsed for every one of
         * them.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/ConstitucionDPF/AgregarDPF")
        public Call<RespuestaDPF> ConstituirDPF(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/ConstitucionDPF/BandejaDPF")
        public Call<RespuestaDPF> BandejaDPF(@Body String json);

        /**
         * ConsultarPreguntas and GuardarRespuesta belong to the Condiciones group of
         * ConsultaServicio, not to ServicioDPF, although they sit among the DPF routes.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Condiciones/ConsultarPreguntas")
        public Call<RespuestaCondiciones> ConsultarPreguntas(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Condiciones/GuardarRespuesta")
        public Call<Respuesta> GuardarRespuesta(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/ConstitucionDPF/CalculaDpfAcumulado")
        public Call<RespuestaDPF> CalculaDpfAcumulado(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/ConstitucionDPF/CalculaPitufeo")
        public Call<RespuestaDPF> CalculaPitufeo(@Body String json);

        /**
         * The method is named ObtenerCuentasDPF but posts to Cliente/ValidacionCuenta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/Cliente/ValidacionCuenta")
        public Call<RespuestaDPF> ObtenerCuentasDPF(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/Plantilla/ObtieneParametro?codigoParametro=4")
        public Call<RespuestaDPF> RangoMax(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/Plantilla/ObtieneParametro?codigoParametro=3")
        public Call<RespuestaDPF> RangoMin(@Body String json);

        /**
         * RequisitosDPF and TerminosYCondicionesDPF share the ObtienePlantilla route. They differ
         * only by the fixed codigoPlantilla value in the query.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/Plantilla/ObtienePlantilla?codigoPlantilla=CondicionesPrincipalesXML")
        public Call<RespuestaDPF> RequisitosDPF(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/Plantilla/ObtienePlantilla?codigoPlantilla=TerminosXML")
        public Call<RespuestaDPF> TerminosYCondicionesDPF(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/Cliente/TerminosContrato")
        public Call<RespuestaDPF> TerminosContrato(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/ConstitucionDPF/CiudadResidenciaDPF")
        public Call<RespuestaDPF> ValidarCiudadResidenciaDPF(@Body String json);

        /**
         * The method is named VerificarBDN but posts to Cliente/ValidacionCliente and returns
         * RespuestaDPF.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/Cliente/ValidacionCliente")
        public Call<RespuestaDPF> VerificarBDN(@Body String json);

        /**
         * The notification count and history routes live under LoginServicio/api/usuarios, not
         * under api/login.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/usuarios/ContadorNotificacion")
        public Call<CantidadNotifRespuesta> ContadorNotificacion(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/usuarios/HistoricoNotificacion")
        public Call<ItemsNotificacionesRespuesta> HistoricoNotificacion(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Programadas/SolicitarProgramada")
        public Call<TransferenciaRespuesta> SolicitarProgramada(@Body String json);

        /**
         * SolicitarProgramada and GuardarProgramada return TransferenciaRespuesta.
         * GuardarCambiosProgramada, on the next route, returns only the base Respuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Programadas/GuardarProgramada")
        public Call<TransferenciaRespuesta> GuardarProgramada(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Programadas/GuardarCambiosProgramada")
        public Call<Respuesta> GuardarCambiosProgramada(@Body String json);

        /**
         * The method name is singular, but the route is ObtenerProgramadas and the reply is a
         * TransferenciaProgramadaRespuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Programadas/ObtenerProgramadas")
        public Call<TransferenciaProgramadaRespuesta> ObtenerProgramada(@Body String json);

        /**
         * The method name is singular, but the route is ObtenerDetalleProgramadas.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Programadas/ObtenerDetalleProgramadas")
        public Call<DetalleProgramadaRespuesta> ObtenerDetalleProgramada(@Body String json);

        /**
         * ObtenerComprobante posts to GenerarComprobantePDF, and GenerarComprobantePorId has its
         * own response type.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Comprobante/GenerarComprobantePDF")
        public Call<ComprobantePdfRespuesta> ObtenerComprobante(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Comprobante/GenerarComprobantePorId")
        public Call<ComprobantePorIdRespuesta> GenerarComprobantePorId(@Body String json);

        /**
         * The method is named ConsultaMoneda but posts to Parametros/ObtenerMonedasYCantidades and
         * returns MonedasCantidades.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Parametros/ObtenerMonedasYCantidades")
        public Call<MonedasCantidades> ConsultaMoneda(@Body String json);

        /**
         * ConsultaTarjeta and RespuestaInfoTarjeta use the TarjetasCredito response types and post
         * to the Tarjetas group of ConsultaServicio.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Tarjetas/ObtenerTarjetaCredito")
        public Call<RespuestaTarjetaCredito> ConsultaTarjeta(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Tarjetas/InformacionTarjetaCredito")
        public Call<RespuestaSaldoTarjeta> RespuestaInfoTarjeta(@Body String json);

        /**
         * The security questions are read and saved through Parametros routes. The verification
         * questions further down go through LoginServicio instead.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Parametros/ObtenerPreguntasSeguridad")
        public Call<ObtenerPreguntasRespuesta> ObtenerPreguntasSeguridad(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Parametros/GuardarRespuestasSeguridad")
        public Call<Respuesta> GuardarRespuestaSeguridad(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/login/PreOlvidoPassword")
        public Call<LoginRespuesta> PreOlvidoPassword(@Body String json);

        /**
         * The method is named ConsultaDireccion but posts to login/ObtenerDireccionCajeros under
         * LoginServicio.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/login/ObtenerDireccionCajeros")
        public Call<DireccionCajeroRespuesta> ConsultaDireccion(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Parametros/ObtenerParametrosTransacciones")
        public Call<ListaParametrosRespuesta> ObtenerParametrosTransacciones(@Body String json);

        /**
         * This is the only GET in the interface. It sends no body and no Content-Type header and
         * uses the /gateway/sitio-api prefix instead of /apiGatewayEconet.
         */
        @GET("/gateway/sitio-api/banners")
        public Call<RespuestaBanners> GetBanners();

        /**
         * ConsultaTerminos, GuardarTerminosyMontoMaximo and ActualizaMontoMaximo form the
         * DomiciliacionQR terms group. Only the query has a typed reply; the two writes return the
         * base Respuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/DomiciliacionQR/ConsultaTerminosyMontoMaximo")
        public Call<TerminosRespuesta> ConsultaTerminos(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/DomiciliacionQR/GuardarTerminosyMontoMaximo")
        public Call<Respuesta> GuardarTerminosyMontoMaximo(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/DomiciliacionQR/ActualizaMontoMaximo")
        public Call<Respuesta> ActualizaMontoMaximo(@Body String json);

        /**
         * This is the one route under ServicioActualizacion, and it returns only the base
         * Respuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioActualizacion/api/Cliente/ActualizarInfoGeneralCliente")
        public Call<Respuesta> ActualizarInfoGeneralCliente(@Body String json);

        /**
         * The method is named Anuncio but posts to ConsultarAnuncio directly under LoginServicio,
         * with no api/login segment.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/ConsultarAnuncio")
        public Call<AnuncioRespuesta> Anuncio(@Body String json);

        /**
         * The method is named SimpleDesencriptaQR but posts to Simple/QR/Decifrar and returns
         * SimpleDecifrarRespuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Simple/QR/Decifrar")
        public Call<SimpleDecifrarRespuesta> SimpleDesencriptaQR(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Parametros/ObtenerComisiones")
        public Call<ComisionesRespuesta> ConsultaComision(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Productos/ObtenerCreditos")
        public Call<CreditosRespuesta> ObtenerCreditos(@Body String json);

        /**
         * Although the route names a PDF, the reply is parsed only into the base Respuesta. The
         * voucher and invoice PDFs, by contrast, have dedicated response types.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Productos/ObtenerPlanDePagosPDF")
        public Call<Respuesta> ObtenerPlanDePagosPDF(@Body String json);

        /**
         * The method is named VerificarCuenta but posts to Productos/ObtenerInformacionProducto
         * and returns ProductoInfoRespuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Productos/ObtenerInformacionProducto")
        public Call<ProductoInfoRespuesta> VerificarCuenta(@Body String json);

        /**
         * CalcularTasa is the one ConstitucionDPF route with its own response type,
         * RespuestaCalcularTasa, instead of RespuestaDPF.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ServicioDPF/api/ConstitucionDPF/CalcularTasa")
        public Call<RespuestaCalcularTasa> CalcularTasa(@Body String json);

        /**
         * The route contains an accented letter that the method name lacks, so search for this
         * route by its path text rather than by the method name.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Domiciliacion/descifradoQrDomiciliación")
        public Call<RespuestaDomiciliacion> descifradoQrDomiciliacion(@Body String json);

        /**
         * The response type comes from the validacionqr package. This method and the one above are
         * the only ones named in lower camel case.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Domiciliacion/validacionQrDomiciliacion")
        public Call<RespuestaValidacionQr> validacionQrDomiciliacion(@Body String json);

        /**
         * The Qhantuy request and confirmation both return TransferenciaRespuesta, the same type
         * the other transfer flows use.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Qhantuy/SolicitarTransferenciaQhantuy")
        public Call<TransferenciaRespuesta> SolicitarTransferenciaQhantuy(@Body String json);

        /**
         * The method is named ConfirmarInterbancariaQhantuy but posts to
         * ConfirmarTransferenciaQhantuy.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Qhantuy/ConfirmarTransferenciaQhantuy")
        public Call<TransferenciaRespuesta> ConfirmarInterbancariaQhantuy(@Body String json);

        /**
         * The method is named AfiliacionQhantuy but posts to SolicitarAfiliacionQhantuy.
         * CompletarAfiliacionQhantuy, further down, returns only the base Respuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Qhantuy/SolicitarAfiliacionQhantuy")
        public Call<SolicitudAfiliacionQhantuyRespuesta> AfiliacionQhantuy(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Qhantuy/ObtenerInformacionAfiliacion")
        public Call<AfiliacionQhantuyRespuesta> ObtenerInformacionAfiliacion(@Body String json);

        /**
         * The method is named ConsultaContacto but posts to Qhantuy/ObtenerDatosContacto and
         * returns DatosContactoQhantuyRespuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Qhantuy/ObtenerDatosContacto")
        public Call<DatosContactoQhantuyRespuesta> ConsultaContacto(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/TransferenciaServicio/api/Qhantuy/CompletarAfiliacionQhantuy")
        public Call<Respuesta> CompletarAfiliacionQhantuy(@Body String json);

        /**
         * ParametrosCripto posts to the Parametros group of ConsultaServicio and returns
         * RespuestaCriptoactivos.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/ConsultaServicio/api/Parametros/ParametrosCripto")
        public Call<RespuestaCriptoactivos> ParametrosCripto(@Body String json);

        /**
         * The verification questions are read through a typed reply, and the answers are sent
         * through ResponderPreguntasVerificacion, which returns only the base Respuesta.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/login/ObtenerPreguntasVerificacion")
        public Call<RespuestaPreguntasVerificacion> ObtenerPreguntasVerificacion(@Body String json);

        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/api/login/ResponderPreguntasVerificacion")
        public Call<Respuesta> ResponderPreguntasVerificacion(@Body String json);

        /**
         * ConsultarHora sits directly under LoginServicio like ConsultarAnuncio. It still takes a
         * String body even though the route names only a time query.
         */
        @Headers("Content-Type: application/json")
        @POST("/apiGatewayEconet/LoginServicio/ConsultarHora")
        public Call<RespuestaHora> ConsultarHora(@Body String json);
    }
