/*
 * Loads the BandejaDPF list into lst_bandejadpf2 through Adapter_bandeja_dpf and, when a row is
 * tapped, writes that entry's fields into the shared ecoApp.itemBandejaDpf and opens Comprobante.
 * It follows BandejaDpf step by step except for its layout, its view ids and the flag passed to
 * every alert, which is false here. Shared state is reset in onCreate and onResume. The
 * constitution button runs Verificarbdn, whose numeric result goes to ecoApp.contadorIntentos
 * before RequisitosParaConstitucionDpf opens. Both callbacks hide the wait dialog first, then
 * route a 401 to Login and a failed status with no body to InicioActivity.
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

public class BandejaDpfn extends MenuPrincipalActivity
{
    LinearLayout linearLayout3;
    ImageButton btn_constituciondpf;

    ListView listView_bandejadpf;
    TextView txtHeader;

    Adapter_bandeja_dpf adapter_bandeja_dpf;
    List<item_bandeja_dpf> item_bandeja_dpfs;

    /**
     * Expects yyyy-MM-dd. Text that does not fit is replaced by the current date instead of
     * throwing, so the row shows today's date.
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
     * Asynchronous: the method returns as soon as the call is queued, and the rows appear only
     * when onResponse runs.
     */
    public void CargarBandejaDpf() {
        dialogEspera.mostrar();
        // Building the Call sends nothing; the request goes out when enqueue is called below.
        Call<RespuestaDPF> call = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().BandejaDPF(encriptaRequest(""));
        encriptaRequest("");
        call.enqueue(
                new Callback<RespuestaDPF>() {
                    @Override
                    public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                        // The dialog is hidden on this path too, and the user only gets a toast;
                        // the current list stays.
                        dialogEspera.ocultar();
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
                        // Only a 2xx status reaches this branch, and actualizarContador is called
                        // for each one before the body is checked.
                        if (response.isSuccessful()) {
                            actualizarContador();
                            // A null body on a 2xx reply is ignored, with no message.
                            if (rsp != null) {
                                if (rsp.EsValido.equals(true)) {
                                    // A fresh row list for each successful reply, so earlier rows
                                    // are dropped.
                                    item_bandeja_dpfs = new ArrayList<>();

                                    // Serializing Resultado and parsing it back with the TypeToken
                                    // below yields a typed List<ListaBandejaDPF> from whatever
                                    // object the first parse produced.
                                    String resultado = jsonSerializer.toJson(rsp.Resultado);
                                    Type listType = new TypeToken<List<ListaBandejaDPF>>(){}.getType();
                                    // Kept final for the click listener. Each entry adds exactly
                                    // one row in the loop below, so a tapped position points to
                                    // the matching entry here.
                                    final List<ListaBandejaDPF> items = (List<ListaBandejaDPF>) jsonSerializer.fromJson(resultado, listType);

                                    for (int i = 0; i < items.size() ; i++) {
                                        // The due date is converted from yyyy-MM-dd to dd/MM/yyyy
                                        // before it goes into the row.
                                        String formattedfechavencimiento = df.format(ParseFecha(items.get(i).fechavencimiento));
                                        // monto becomes text here and is parsed back to a double
                                        // inside the adapter for two-decimal display.
                                        item_bandeja_dpfs.add(new item_bandeja_dpf(items.get(i).nrodpf,formattedfechavencimiento,String.valueOf(items.get(i).monto),items.get(i).moneda));
                                    }
                                    adapter_bandeja_dpf = new Adapter_bandeja_dpf (getApplicationContext(),R.layout.item_bandeja_dpf,item_bandeja_dpfs);
                                    listView_bandejadpf.setAdapter(adapter_bandeja_dpf);

                                    // Set again on every load; the new listener holds the items
                                    // from this reply.
                                    listView_bandejadpf.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(@SuppressWarnings("rawtypes") android.widget.AdapterView parent, View view, int position, long id) {
                                            Date fechacreacion = new Date();
                                            Date fechavencimiento = new Date();

                                            // Both dates go through ParseFecha, so a malformed
                                            // value shows as the current date in dd/MM/yyyy.
                                            fechavencimiento = ParseFecha(items.get(position).fechavencimiento);
                                            fechacreacion = ParseFecha(items.get(position).fechacreacion);
                                            String formattedfechavencimiento = df.format(fechavencimiento);
                                            String formattedfechacreacion = df.format(fechacreacion);

                                            String formatMontoDpf = formatonumero(items.get(position).monto);

                                            // All selected values are placed in
                                            // ecoApp.itemBandejaDpf, the same shared object
                                            // cleared in onCreate and onResume, before the screen
                                            // changes.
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
                                    // A reply with EsValido false shows its Mensaje in the alert.
                                    dialogAlerta.titulo.setText("Información");
                                    dialogAlerta.mensaje.setText(rsp.Mensaje);
                                    // This screen always passes false here, unlike BandejaDpf,
                                    // which passes the negation of esEmpresa.
                                    dialogAlerta.mostrar(false);
                                }
                            }
                        } else {
                            // Non-2xx replies carry no Retrofit body, so every status except 401
                            // falls through to the InicioActivity branch.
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
                                    // Resultado must be a Double for this cast to succeed;
                                    // converting it to int drops the fraction, e.g. 4.7 becomes 4.
                                    double co = (double)rsp.getResultado();
                                    ecoApp.contadorIntentos = (int) co;
                                    cambiarActividadsig(RequisitosParaConstitucionDpf.class);
                                } else {
                                    dialogAlerta.titulo.setText("Información");
                                    dialogAlerta.mensaje.setText(rsp.Mensaje);
                                    // This screen also passes false for the check's alert, where
                                    // BandejaDpf passes true.
                                    dialogAlerta.mostrar(false);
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

        setContentView(R.layout.contenido_bandeja_dpfn);

        // Both shared objects start empty, so nothing chosen before can reach Comprobante from
        // this visit.
        ecoApp.itemBandejaDpf = new item_bandeja_dpf();
        ecoApp.comprobante = new ComprobanteModel();

        linearLayout3 = findViewById(R.id.linearLayout_sinopcion2);

        listView_bandejadpf = findViewById(R.id.lst_bandejadpf2);
        btn_constituciondpf = findViewById(R.id.btn_constituciondpf2);


        // Queued here; the callback runs only after onCreate returns, so the views found below are
        // ready by then.
        CargarBandejaDpf();

        // Marks the shared transaction type as 10 while this screen is open.
        ecoApp.transaccionActual.tipoTransaccion = 10;

        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText("Bandeja DPF");


        // linearLayout_sinopcion2 is visible only when ecoApp.esEmpresa is true, and hidden
        // otherwise.
        if(ecoApp.esEmpresa){
            linearLayout3.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the check; RequisitosParaConstitucionDpf opens only on a valid answer.
     */
    public void btnConstitucion(View view) {
        Verificarbdn();
    }

    @Override
    protected void onResume() {
        // Clears the shared item and receipt on every return to this screen, while the loaded rows
        // stay as they were.
        ecoApp.itemBandejaDpf = new item_bandeja_dpf();
        ecoApp.comprobante = new ComprobanteModel();
        super.onResume();
    }
}
