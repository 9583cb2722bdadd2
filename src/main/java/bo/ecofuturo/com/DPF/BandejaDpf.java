/*
 * Fetches a list of records from the BandejaDPF service, shows them through Adapter_bandeja_dpf,
 * and on a tap copies the chosen record into the shared ecoApp.itemBandejaDpf before opening
 * Comprobante. onCreate and onResume reset that shared item and ecoApp.comprobante, so each visit
 * starts with no selection. The constitution button runs Verificarbdn, which saves the server's
 * numeric result in ecoApp.contadorIntentos and opens RequisitosParaConstitucionDpf. Both requests
 * are asynchronous and handle replies alike: they hide the wait dialog, send a 401 to Login and
 * send a failed status with no body to InicioActivity.
 */
package bo.ecofuturo.com.DPF;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.ComprobanteModel;
import bo.ecofuturo.com.Contratos.DPF.RespuestaDPF;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BandejaDpf extends MenuPrincipalActivity
{

    LinearLayout linearLayout3;
    ImageButton btn_constituciondpf;

    ListView listView_bandejadpf;
    TextView txtHeader;

    Adapter_bandeja_dpf adapter_bandeja_dpf;
    List<item_bandeja_dpf> item_bandeja_dpfs;

    /**
     * Reads a yyyy-MM-dd string. When it does not match, the ParseException is caught and the
     * current date is returned, so a bad server date shows as today instead of breaking the list.
     */
    public static Date ParseFecha(String fecha) {
        DateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
        Date fechaDate = null;
        try {
            fechaDate = formato.parse(fecha);
        }
        catch (ParseException ex) {
            // Si la fecha no es valida se usa la fecha actual
            fechaDate = new Date();
        }
        return fechaDate;
    }

    /**
     * Starts the list request and returns at once; the list is filled later inside onResponse.
     */
    public void CargarBandejaDpf() {
        // Every callback path hides this dialog first, so it never stays up after a reply or a
        // failure.
        dialogEspera.mostrar();
        RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().BandejaDPF(encriptaRequest("")).enqueue(
                new Callback<RespuestaDPF>() {
                    @Override
                    public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                        dialogEspera.ocultar();
                        // On a network failure only a toast is shown; any list already on screen
                        // is left as it was.
                        Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<RespuestaDPF> call, final Response<RespuestaDPF> response) {
                        dialogEspera.ocultar();
                        final RespuestaDPF rsp = response.body();
                        Gson jsonSerializer = new Gson();
                        final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        Date fechacreacion = new Date();
                        Date fechavencimiento = new Date();
                        // This is a 2xx status; actualizarContador runs for every such reply, even
                        // one with no body.
                        if (response.isSuccessful()) {
                            actualizarContador();
                            // A 2xx reply with no body ends here, with nothing shown.
                            if (rsp != null) {
                                if (rsp.EsValido.equals(true)) {
                                    // The row list is rebuilt on each successful load, so no rows
                                    // carry over from an earlier reply.
                                    item_bandeja_dpfs = new ArrayList<>();

                                    // Resultado is written back to JSON and read again with a
                                    // typed list token. This turns it into ListaBandejaDPF
                                    // objects, whatever form it held after the first parse.
                                    String resultado = jsonSerializer.toJson(rsp.Resultado);
                                    Type listType = new TypeToken<List<ListaBandejaDPF>>(){}.getType();
                                    // Final so the click listener below can read it. items and
                                    // item_bandeja_dpfs are built in the same order, one row per
                                    // entry, so a list position indexes both.
                                    final List<ListaBandejaDPF> items = (List<ListaBandejaDPF>) jsonSerializer.fromJson(resultado, listType);

                                    for (int i = 0; i < items.size() ; i++) {
                                        // Server dates in yyyy-MM-dd are shown as dd/MM/yyyy; only
                                        // the due date goes into the row.
                                        String formattedfechavencimiento = df.format(ParseFecha(items.get(i).fechavencimiento));
                                        // The amount is passed as String.valueOf text, which the
                                        // adapter parses back with Double.valueOf before
                                        // formatting it.
                                        item_bandeja_dpfs.add(new item_bandeja_dpf(items.get(i).nrodpf,formattedfechavencimiento,String.valueOf(items.get(i).monto),items.get(i).moneda));
                                    }
                                    adapter_bandeja_dpf = new Adapter_bandeja_dpf (getApplicationContext(),R.layout.item_bandeja_dpf,item_bandeja_dpfs);
                                    listView_bandejadpf.setAdapter(adapter_bandeja_dpf);

                                    // A new listener replaces the old one on each load and
                                    // captures the current items.
                                    listView_bandejadpf.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@SuppressWarnings("rawtypes") android.widget.AdapterView parent, View view, int position, long id) {
                                            Date fechacreacion = new Date();
                                            Date fechavencimiento = new Date();

                                            // Creation and due dates are reformatted the same way
                                            // as the row date, with today as the fallback for bad
                                            // input.
                                            fechavencimiento = ParseFecha(items.get(position).fechavencimiento);
                                            fechacreacion = ParseFecha(items.get(position).fechacreacion);
                                            String formattedfechavencimiento = df.format(fechavencimiento);
                                            String formattedfechacreacion = df.format(fechacreacion);

                                            String formatMontoDpf = formatonumero(items.get(position).monto);

                                            // Fills the shared item that onCreate and onResume
                                            // reset; every field here comes from the tapped entry
                                            // before the screen switch.
                                            ecoApp.itemBandejaDpf.montodpf = formatMontoDpf;
                                            ecoApp.itemBandejaDpf.numeroCuenta = items.get(position).cuenta;
                                            ecoApp.itemBandejaDpf.PlazoDias = items.get(position).plazodias;
                                            ecoApp.itemBandejaDpf.FormaPago = items.get(position).formapago;
                                            ecoApp.itemBandejaDpf.interes = String.valueOf(items.get(position).interes);
                                            ecoApp.itemBandejaDpf.fechaCreacion = formattedfechacreacion;
                                            ecoApp.itemBandejaDpf.PlazoPago = items.get(position).plazopago;
                                            ecoApp.itemBandejaDpf.nroDpf = items.get(position).nrodpf;
                                            ecoApp.itemBandejaDpf.fechaVencimientodpf = formattedfechavencimiento;
                                            ecoApp.itemBandejaDpf.via = items.get(position).via;
                                            ecoApp.itemBandejaDpf.moneda = items.get(position).moneda;
                                            ecoApp.itemBandejaDpf.estado = items.get(position).estado;
                                            cambiarActividadsig(Comprobante.class);
                                        }
                                    });
                                }
                                else {
                                    // When EsValido is false, the server's Mensaje is shown; the
                                    // dialog flag here depends on ecoApp.esEmpresa.
                                    dialogAlerta.titulo.setText("Información");
                                    dialogAlerta.mensaje.setText(rsp.Mensaje);
                                    dialogAlerta.mostrar(!ecoApp.esEmpresa);
                                }
                            }
                        } else {
                            // Retrofit leaves the body null for non-2xx replies, so any error
                            // other than 401 goes to InicioActivity.
                            if (response.code() == 401) {
                                Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                                cambiarActividad(Login.class);
                            } else if (response.body() == null) {
                                Toast.makeText(ecoApp, "Fallo la conexión, por favor intente nuevamente", Toast.LENGTH_SHORT).show();
                                cambiarActividad(InicioActivity.class);
                            }
                        }
                    }
                });
    }

    public void Verificarbdn() {
        dialogEspera.mostrar();
        RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().VerificarBDN(encriptaRequest("")).enqueue(
                new Callback<RespuestaDPF>() {
                    @Override
                    public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                        dialogEspera.ocultar();
                        Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                        dialogEspera.ocultar();
                        RespuestaDPF rsp = response.body();

                        if (response.isSuccessful()) {
                            actualizarContador();
                            if (rsp != null) {
                                if (rsp.EsValido.equals(true)) {
                                    // The cast needs Resultado to be a Double; the int cast then
                                    // drops any fraction, e.g. 3.0 gives 3 and 2.9 gives 2.
                                    double co = (double)rsp.getResultado();
                                    ecoApp.contadorIntentos = (int) co;
                                    cambiarActividadsig(RequisitosParaConstitucionDpf.class);
                                } else {
                                    dialogAlerta.titulo.setText("Información");
                                    dialogAlerta.mensaje.setText(rsp.Mensaje);
                                    // Unlike the list error, this alert always passes true.
                                    dialogAlerta.mostrar(true);
                                }
                            }
                        } else {
                            if (response.code() == 401) {
                                Toast.makeText(ecoApp, "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                                cambiarActividad(Login.class);
                            } else if (response.body() == null) {
                                Toast.makeText(ecoApp, "Fallo la conexión, por favor intente nuevamente", Toast.LENGTH_SHORT).show();
                                cambiarActividad(InicioActivity.class);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contenido_bandeja_dpf);

        // Cleared before the load starts, so a record from an earlier visit is never carried into
        // this one.
        ecoApp.itemBandejaDpf = new item_bandeja_dpf();
        ecoApp.comprobante = new ComprobanteModel();

        linearLayout3 = findViewById(R.id.linearLayout_sinopcion);

        listView_bandejadpf = findViewById(R.id.lst_bandejadpf);
        btn_constituciondpf = findViewById(R.id.btn_constitucion);


        // The request runs in the background; its callback fills the list after onCreate has
        // finished setting up the views below.
        CargarBandejaDpf();

        // Sets the shared transaction type to 10 for this screen.
        ecoApp.transaccionActual.tipoTransaccion = 10;

        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText("Bandeja DPF");


        // The panel under linearLayout_sinopcion is shown only when ecoApp.esEmpresa is true.
        if(ecoApp.esEmpresa){
            linearLayout3.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the check request; the next screen opens only if the server answers valid.
     */
    public void btnConstitucion(View view) {
        Verificarbdn();
    }

    @Override
    protected void onResume() {
        // Resets the shared selection each time the screen comes back, e.g. on return from
        // Comprobante; the list itself is not reloaded.
        ecoApp.itemBandejaDpf = new item_bandeja_dpf();
        ecoApp.comprobante = new ComprobanteModel();
        super.onResume();
    }
}
