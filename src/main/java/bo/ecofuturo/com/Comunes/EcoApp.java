/*
 * Keeps app-wide state in one Application object as public mutable fields: session data, pending
 * requests for transfers, payments and deposits, and the values typed during online registration.
 * Code reads and writes these fields directly, with no accessors or locking, so whoever writes a
 * field owns its value, and readers must handle null for any field without an initializer.
 * limpiarVariables returns the per-operation and registration subset to its starting values
 * between operations and leaves the session data alone. getBitmapPerfil builds a bitmap from the
 * Base64 text in descripcion each time it is called. SplashGif, for example, stores the clock
 * offset in diferenciaHora and the horaSincronizada flag before it leaves the splash screen.
 */
package bo.ecofuturo.com.Comunes;

import app.jalsanix.AccountLimitHolder;
import app.jalsanix.CartItemWrapper;
import app.jalsanix.FavoriteTransferHolder;
import app.jalsanix.StringRecord;

import modelos.ControladorInicio;
import modelos.ValidacionQrRequest;
import respuestas.TerminosRespuesta;


import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import android.os.CountDownTimer;
import android.widget.TextView;

import bo.ecofuturo.com.Contratos.Comunes.CargarFavoritos;
import bo.ecofuturo.com.Contratos.Comunes.ComprobanteModel;
import bo.ecofuturo.com.Contratos.Comunes.Credito;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemCarrito;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.Contratos.Comunes.ServicioDigital;
import bo.ecofuturo.com.Contratos.Comunes.Transaccion;
import bo.ecofuturo.com.Contratos.DPF.ListaParametro;
import bo.ecofuturo.com.Contratos.DPF.SolicitudDatosDPF;
import bo.ecofuturo.com.Contratos.DPF.SolicitudTerminosContrato;
import bo.ecofuturo.com.Contratos.Respuesta.DatosClienteRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.DireccionCajeroRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Qhantuy.AfiliacionQhantuyRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleDecifrarRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.ConsultaSaldoDTO;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.Tarjeta;
import bo.ecofuturo.com.Contratos.Respuesta.itemPreguntas;
import bo.ecofuturo.com.Contratos.Respuesta.itemRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ActualizarFavoritoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarTransferenciaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.FavoritosSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarFavoritoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarProgramadaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.InterbancariaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoCreditoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.RealizarPagoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Qhantuy.TransferenciaQhantuySolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleCuentaActualizacionSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleDecifrarSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleGenerarSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.SimpleRealizarPagoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.TarjetasCredito.ConsultaSaldoTarjeta;
import bo.ecofuturo.com.Contratos.Solicitud.TarjetasCredito.TCPagoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.TransferenciaP2PSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.TransferenciaSolicitud;
import bo.ecofuturo.com.DPF.item_bandeja_dpf;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Clientes_CL;

import controles.ControladorAuxiliar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import models.ScheduledPayment;

/**
 * When the manifest names this class as the application, Android creates it once per process.
 * Nothing here saves its fields, so they live only in memory and are lost when the process ends.
 */
public class EcoApp extends Application {

    public String usuario;
    public String token;
    public String celular;
    public ArrayList<Integer> indicesSeleccionados;
    public String correo;
    public String pais;
    public Date fechaInicio;
    public String departamento;
    /**
     * Starts as "" while most String fields nearby start as null, so readers cannot expect one
     * empty value across fields. fechaVencimiento below is set up the same way.
     */
    public String codigoPostal = "";
    public String nombreCuenta;
    public Date fechaFin;
    public String direccion;
    public String provincia;
    public String zona;
    public String fecha;
    public ConsultaSaldoTarjeta saldoTarjeta;
    public String estado;
    public ArrayList<StringRecord> listaTransacciones;
    public SolicitudDatosDPF solicitudDatosDpf;
    public String codigoValidacion;
    public String mensajeError;
    public ArrayList<StringRecord> listaPagos;
    public item_bandeja_dpf itemBandejaDpf;
    /**
     * limpiarVariables does not zero this field, unlike montoLimiteBolivianos, so it keeps the
     * last value written until something overwrites it.
     */
    public double montoLimite;
    public GuardarProgramadaSolicitud solicitudProgramada;
    public int intentos;
    public String direccionIp;
    public String detalleTransferencia;
    public String telefono;
    public int intervalo;
    public String nombreBeneficiario;
    public ScheduledPayment programacion;
    /**
     * limpiarVariables does not reset this list, so it survives between operations. cuentasDestino
     * and cuentasFavoritas are separate lists that hold the same Cuenta type.
     */
    public List<Cuenta> cuentas;
    public String codigoBanco;
    public FavoritosSolicitud solicitudFavoritos;
    public List<ListaParametro> parametros;
    public String codigoCliente;
    public ActualizarFavoritoSolicitud solicitudActualizarFavorito;
    public SolicitudTerminosContrato solicitudTerminos;
    public int cantidadRegistros;
    public CargarFavoritos cargarFavoritos;
    public String descripcion;
    public TransferenciaSolicitud solicitudTransferencia;
    public GuardarFavoritoSolicitud solicitudGuardarFavorito;
    public String cuentaDestino;
    public String tipoOperacion;
    public ConfirmarTransferenciaSolicitud solicitudConfirmarTransferencia;
    public String etiqueta;
    public int numeroCuotas;
    public String codigoTransaccion;
    public String contrasenaTemporal;
    public Transaccion transaccionActual;
    public String codigoSeguridad;
    public String mensajeValidacion;
    public InterbancariaSolicitud solicitudInterbancaria;
    public String mensajeExito;
    public ConsultaSaldoDTO saldoDto;
    public ComprobanteModel comprobante;
    /**
     * Raw ArrayList, as are listaOpciones, listaDestinos, listaFiltros and listaDocumentos. The
     * compiler checks no element type, so each reader must cast elements to whatever type the
     * writer stored.
     */
    public ArrayList listaSeleccion;
    public ComprobanteModel comprobantePago;
    public SimpleGenerarSolicitud solicitudSimpleGenerar;
    public SimpleDecifrarSolicitud solicitudSimpleDecifrar;
    public boolean esVerificado;
    public String nombreTitular;
    public SimpleDecifrarRespuesta respuestaSimpleDecifrar;
    public DireccionCajeroRespuesta direccionCajero;
    public String numeroDocumento;
    public SimpleCuentaActualizacionSolicitud solicitudActualizarCuenta;
    public int contadorIntentos;
    public String tipoDocumento;
    public SimpleRealizarPagoSolicitud solicitudSimpleRealizarPago;
    public String idDispositivo;
    public String subtitulo;
    public String tipoCuenta;
    public String referencia;
    /**
     * limpiarVariables does not touch this timer, so a running countdown keeps firing as long as
     * this object is alive, unless some code cancels or replaces it.
     */
    public CountDownTimer temporizador;
    public Date fechaUltimoIngreso;
    public ArrayList listaOpciones;
    public ArrayList listaDestinos;
    public String referenciaPago;
    public ArrayList listaFiltros;
    public String nombre;
    public Modulo modulo;
    public ArrayList<itemRespuesta> listaRespuestas;
    public String detallePago;
    public List<itemPreguntas> listaPreguntas;
    public PagoSolicitud solicitudPago;
    public boolean esRegistrado;
    public boolean esPrimerIngreso;
    public String codigoOperacion;
    public RealizarPagoSolicitud solicitudRealizarPago;
    public String horaInicio;
    public String tituloPantalla;
    public List<Modulo> modulos;
    public String hora;
    public PagoCreditoSolicitud solicitudPagoCredito;
    public Credito credito;
    public String moneda;
    public String numeroCuenta;
    public TCPagoSolicitud solicitudTcPago;
    public int edad;
    public Tarjeta tarjeta;
    public String observacion;
    public List<ServicioDigital> serviciosDigitales;
    public FavoriteTransferHolder transferenciaFavorita;
    public int posicionSeleccionada;
    public CartItemWrapper seleccionCarrito;
    public TransferenciaQhantuySolicitud solicitudQhantuy;
    public double montoTotal;
    public String codigoAgencia;
    public AfiliacionQhantuyRespuesta afiliacionQhantuy;
    public double montoLimiteBolivianos;
    public String nombreAgencia;
    public TransferenciaP2PSolicitud solicitudP2p;
    public Clientes_CL clienteRegistro;
    public String codigoProducto;
    public long tiempoInicio;
    public Clientes_CL clienteNuevo;
    public String nombreProducto;
    public String codigoAfiliacion;
    public ArrayList listaDocumentos;
    public boolean esFacturaQr;
    public String glosa;
    public boolean sesionActiva;
    public String montoTexto;
    public ControladorInicio controladorInicio;
    public String fechaVencimiento = "";
    public ValidacionQrRequest validacionQr;
    public String codigoSucursal;
    public DatosClienteRespuesta datosCliente;
    public ControladorAuxiliar controladorAuxiliar;
    public AccountLimitHolder limiteCuenta;
    public String fechaConsulta;
    public TextView vistaMensaje;
    public String nombreServicio;
    public int tipoTransaccion;
    public boolean cargando;
    public boolean tieneSaldo = false;
    // Diferencia en segundos entre la hora del servidor y la local
    public long diferenciaHora = 0L;
    public boolean mostrarMensaje = true;
    /**
     * limpiarVariables never changes this fixed default, so it keeps the same value for the life
     * of the process unless some code reassigns it.
     */
    public String plataforma = "AND";
    public boolean sesionIniciada = false;
    /**
     * Boxed Boolean, like operacionEnCurso and confirmado. It starts as Boolean.FALSE, but if
     * anything assigns null, using it in a condition unboxes it and throws NullPointerException.
     */
    public Boolean sesionExpirada = Boolean.FALSE;
    public boolean datosCargados = false;
    public boolean esProgramada = false;
    /**
     * Stays null until something assigns it, so readers must check for null before iterating.
     * limpiarVariables leaves it unchanged.
     */
    public List<Cuenta> cuentasDestino = null;
    public boolean esFavorito = false;

    //---------- Valores que se limpian en limpiarVariables()
    public String nombres = "";
    public String apellidoPaterno = "";
    public String apellidoMaterno = "";
    public String carnetIdentidad = "";
    public String complemento = "";
    public String extension = "";
    public String fechaNacimiento = "";
    public String genero = "";
    public String estadoCivil = "";
    public String nacionalidad = "";
    public String profesion = "";
    public String ocupacion = "";
    public String lugarTrabajo = "";
    public String cargo = "";
    public String ingresoMensual = "";
    public String telefonoFijo = "";
    public String telefonoCelular = "";
    public String correoElectronico = "";
    public String ciudad = "";
    public String barrio = "";
    public String calle = "";
    public String numeroDomicilio = "";
    public String referenciaDomicilio = "";
    public String latitud = "";
    public String longitud = "";
    public String nombreReferencia = "";
    public String telefonoReferencia = "";
    public String parentescoReferencia = "";
    public String origenFondos = "";
    public String destinoFondos = "";
    public String propositoCuenta = "";
    public String tipoVivienda = "";
    public String nombreConyuge = "";
    public String documentoConyuge = "";
    public String actividadEconomica = "";
    public String codigoActividad = "";
    public String fotoAnverso = "";
    public String fotoReverso = "";
    /**
     * SplashGif sets this to the inverse of the server's debeSincronizar flag. It sits in this
     * section, but limpiarVariables does not reset it or the next three fields
     * (requiereActualizacion, indiceActual, codigoVerificacion).
     */
    public boolean horaSincronizada = false;
    public boolean requiereActualizacion = false;
    public int indiceActual = 0;
    public String codigoVerificacion = "";
    public String codigoServicio = "";
    public String codigoQr = "";
    public String referenciaFactura = "";
    public String nitFactura = "";
    public boolean permiteEdicion = true;
    public int contadorValidaciones = 0;
    public boolean validacionCompleta = false;
    public String mensajeConfirmacion = "";
    public String codigoConfirmacion = "";
    public Boolean operacionEnCurso = Boolean.FALSE;
    //---------- Registro en línea: valores de cada paso del registro
    public String urlBase = "";
    /**
     * limpiarVariables resets no field from urlBase through fechaProgramada, so values from one
     * payment or transfer stay until overwritten. Amounts and dates here are stored as text, and
     * any code that needs them as numbers must parse them.
     */
    public String limiteCredito = "";
    public String codigoOtp = "";
    public String estadoPago = "";
    public String tipoCuentaDestino = "";
    public String tipoPago = "";
    public String rubroEmpresa = "";
    public String nombreEmpresa = "";
    public String motivo = "";
    public String montoMinimo = "";
    public String identificadorPago = "";
    public String emailDestino = "";
    public String codigoServicioPago = "";
    public String codigoEmpresa = "";
    public String canalOrigen = "";
    public String tipoTarjeta = "";
    public String nombreDestino = "";
    public String nombreBanco = "";
    public String montoMaximo = "";
    public String horaProgramada = "";
    public String fechaVencimientoTarjeta = "";
    public String textoAlterna = "";
    public String sucursal = "";
    public String saldoActual = "";
    public String pagoMinimo = "";
    public String numeroDocumentoDestino = "";
    public String fechaCorte = "";
    public String comentarioPago = "";
    public String bancoDestino = "";
    public String agencia = "";
    public String numeroFactura = "";
    public String numeroCuentaDestino = "";
    public String codigoSeguridadTarjeta = "";
    public String alias = "";
    public String tipoDocumentoDestino = "";
    public String fechaProgramada = "";
    //---------- Transferencias, favoritos y pago de créditos
    public Boolean confirmado = Boolean.FALSE;
    /**
     * This field and the ones below it up to esTransferencia have no initializer. The Strings
     * start as null and the int and boolean as 0 and false, and limpiarVariables resets none of
     * them.
     */
    public String mensajeAlertaLimite;
    public String mensajeLimite;
    /**
     * Has the same ScheduledPayment type as programacion. The two fields are independent
     * references, and nothing here keeps them in step.
     */
    public ScheduledPayment sesion;
    public int nroProducto;
    public boolean esTransferencia;
    //---------- QR, P2P/Qhantuy, domiciliación QR, DPF y listas de movimientos
    public boolean aceptaTerminos;
    public String cedula = "";
    public boolean indicadorTransferencia;
    public TerminosRespuesta configuracionTerminos;
    public boolean esEmpresa;
    public int indiceSeleccionado;
    public boolean mensajeActualizacion;
    public int cantidadCuentas;
    public boolean sincronizacionCompleta;

    /**
     * The profile photo that Login keeps in descripcion (Base64), as a bitmap; null when there is
     * none.
     */
    public Bitmap getBitmapPerfil() {
        // Returning early keeps null out of Base64.decode, which would throw on it, and gives
        // callers a plain null when no photo is stored.
        if (descripcion == null || descripcion.isEmpty()) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException when the text is not valid Base64. This
        // method does not catch it, so a malformed value reaches the caller as an exception rather
        // than as null.
        byte[] bytes = Base64.decode(descripcion, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image format it can read, so null
        // can mean either no photo or an unreadable one. Each call decodes a new Bitmap, and
        // nothing is cached.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
    //---------- Pago de servicios, carrito, tarjeta de crédito, ajustes y chatbot
    public ArrayList<ItemCarrito> listaComprobantes;
    public List<Cuenta> cuentasFavoritas;
    public boolean pagoProgramado;
    public String codigoMoneda = "";
    public String nombreCompleto = "";
    public String nombreArchivo = "";
    //---------- Sesión (Login), inicio, comprobantes y notificaciones
    public boolean mostrarSaldo;
    public int cantidadOperaciones;
    public String apellido = "";
    public boolean habilitado;
    public String firebaseToken = "";
    public String operadorLogico = "";
    public String codigoRegion = "";
    public boolean esValido;
    public boolean esModoPrueba;
    public String claveTemporal;
    public String codigoAutorizacion;
    public boolean mensajePendiente;
    public int cantidadReintentos;
    public String referenciaDireccion = "";
    public String codigoPais = "";
    public String nombreUsuarioWeb = "";
    public boolean esActivo;
    public ComprobanteModel comprobanteAnterior;
    public String mensajePagoServicio = "";

    /**
     * Resets the per-operation and registration fields to their initial values. It also resets
     * cargando, esFacturaQr, montoTotal, montoLimiteBolivianos, nombre and cuentaDestino, which sit
     * outside the marked section. nombre and cuentaDestino start as null but become "" here, so
     * after a reset a null check no longer tells "never set" apart from "cleared". Session data
     * such as usuario, token, cuentas and diferenciaHora is left alone, so this can run between
     * operations without ending the session.
     */
    public final void limpiarVariables() {
        // These are plain field writes with no side effects, so their order does not matter. Each
        // field goes back to its declared starting value: for example contadorValidaciones to 0,
        // and operacionEnCurso to Boolean.FALSE rather than null.
        operacionEnCurso = Boolean.FALSE;
        mensajeConfirmacion = "";
        codigoConfirmacion = "";
        cargando = false;
        validacionCompleta = false;
        contadorValidaciones = 0;
        // This is the only flag reset to true, which matches its initializer, so editing is
        // enabled again after every reset.
        permiteEdicion = true;
        referenciaFactura = "";
        nitFactura = "";
        // These fields have no initializer, so false and 0.0 match the Java defaults they held at
        // startup. For them, the reset restores the launch state exactly.
        esFacturaQr = false;
        montoTotal = 0.0;
        montoLimiteBolivianos = 0.0;
        codigoServicio = "";
        codigoQr = "";
        nombre = "";
        cuentaDestino = "";
        // From here to fotoReverso the list matches the registration fields one for one, in
        // declaration order. A new field added to that block needs a matching line here, or it
        // will survive the reset.
        nombres = "";
        apellidoPaterno = "";
        apellidoMaterno = "";
        carnetIdentidad = "";
        complemento = "";
        extension = "";
        fechaNacimiento = "";
        genero = "";
        estadoCivil = "";
        nacionalidad = "";
        profesion = "";
        ocupacion = "";
        lugarTrabajo = "";
        cargo = "";
        ingresoMensual = "";
        telefonoFijo = "";
        telefonoCelular = "";
        correoElectronico = "";
        ciudad = "";
        barrio = "";
        calle = "";
        numeroDomicilio = "";
        referenciaDomicilio = "";
        latitud = "";
        longitud = "";
        nombreReferencia = "";
        telefonoReferencia = "";
        parentescoReferencia = "";
        origenFondos = "";
        destinoFondos = "";
        propositoCuenta = "";
        tipoVivienda = "";
        nombreConyuge = "";
        documentoConyuge = "";
        actividadEconomica = "";
        codigoActividad = "";
        fotoAnverso = "";
        fotoReverso = "";
    }
}
