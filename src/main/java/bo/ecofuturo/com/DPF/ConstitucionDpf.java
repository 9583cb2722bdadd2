/*
 * Collects the data for a DPF request and gets an interest rate for it from the server. At start
 * it loads the customer's accounts, the reference-term options and the two amount bounds. The
 * calculate button validates the amount and term, runs a server accumulated-limit check, then
 * sends the rate request. This activity's own onResponse handles that answer and may shorten or
 * replace the term before showing the rate. State is shared through ecoApp: the spinner
 * selections, the bounds, the request object and the last rate shown, which onResume writes back
 * into the fields. The next button needs a calculated rate and the fund texts before opening
 * ConfirmacionDpf.
 */
package bo.ecofuturo.com.DPF;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.DPF.ListaParametro;
import bo.ecofuturo.com.Contratos.DPF.RespuestaCalcularTasa;
import bo.ecofuturo.com.Contratos.DPF.RespuestaDPF;
import bo.ecofuturo.com.Contratos.DPF.SolicitudDatosDPF;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import options.OpcionItem;

public class ConstitucionDpf extends MenuPrincipalActivity{

    /**
     * Account spinner. Each item's code is an account number, and selecting it copies that number
     * into ecoApp.codigoTransaccion.
     */
    public Spinner spnCuentaOrigen;
    /**
     * Reference-term spinner. Each item's code is a parameter correlativo, and selecting it copies
     * that value into ecoApp.numeroCuenta, which is later used as a one-based index into
     * ecoApp.parametros.
     */
    public Spinner spnReferenciaDias;

    public TextInputEditText txtMontoDPF;
    public TextInputEditText txtPlazoDiasDPF;

    /**
     * Bound to the same view id as txtPlazoDiasDPF, so both names read and write one term field.
     */
    public TextInputEditText TextInputEditTextPlazoDias;
    public TextInputEditText TextInputEditTextTasadeInteres;
    public TextInputEditText TextInputEditTextPagoInteres;
    public TextInputEditText TextInputEditTextOrigenFondosdpf;
    public TextInputEditText TextInputEditTextDestinoFondosdpf;
    /**
     * Term in days last returned by the rate service.
     */
    public int plazo_netbank = 0;
    /**
     * Term the user typed when pressing calculate. onResponse compares the server term and the
     * request term against it to decide whether to warn that the term changed.
     */
    public int plazo_cliente = 0;

    TextView txtHeader;

    /**
     * Starts a fresh, empty request in ecoApp and clears the stored rate text, so onResume shows
     * nothing from an earlier DPF. It then starts the four loads, which run in parallel; each one
     * hides the shared wait dialog when it answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constitucion_dpf);

        spnCuentaOrigen = findViewById(R.id.spnCuentaOrigen);
        spnReferenciaDias = findViewById(R.id.spnReferenciaDias);
        txtPlazoDiasDPF = findViewById(R.id.txtPlazoDiasDPF);
        txtMontoDPF = findViewById(R.id.txtMontoDPF);
        TextInputEditTextPlazoDias=findViewById(R.id.txtPlazoDiasDPF);
        TextInputEditTextTasadeInteres=findViewById(R.id.txtTasadePagoInteres);
        TextInputEditTextPagoInteres=findViewById(R.id.txtPagoInteres);
        TextInputEditTextOrigenFondosdpf=findViewById(R.id.txtOrigenFondos);
        TextInputEditTextDestinoFondosdpf=findViewById(R.id.txtDestinoFondos);

        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText("Datos DPF");

        ecoApp.solicitudDatosDpf = new SolicitudDatosDPF();
        ecoApp.nombreBeneficiario = "";


        // Any edit of the amount clears the calculated rate, so ValidarCampos blocks continuing
        // until the rate is calculated again.
        txtMontoDPF.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                TextInputEditTextTasadeInteres.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Same rule for the term. This also fires when code sets the term text, as onResponse and
        // onResume do.
        txtPlazoDiasDPF.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                TextInputEditTextTasadeInteres.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });



        CargarCuentaOrigendpf();
        CargarReferenciaDias();
        CargarRangoMin();
        CargarRangoMax();

    }

    /**
     * Requests the account list with an empty encrypted payload. On HTTP success it parses the
     * list into Cuenta objects, keeps them in ecoApp.cuentas for the balance check, and shows each
     * as number plus balance. When EsValido is false the spinner still gets an adapter, but an
     * empty one. A non-2xx answer only shows a toast.
     */
    private void CargarCuentaOrigendpf() {
        dialogEspera.mostrar();
        Call<RespuestaDPF> llamada =
                RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerCuentasDPF(encriptaRequest(""));
        final Gson gson = new Gson();
        llamada.enqueue(new Callback<RespuestaDPF>() {
            @Override
            public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                dialogEspera.ocultar();
                RespuestaDPF respuesta = response.body();
                String jsonString;

                //COnvierte el Objeto Serializado en Json a una lista
                List<Cuenta> listaCuentas;
                List<OpcionItem> listaCuentasOrigenFondos = new ArrayList<OpcionItem>();

                if (response.isSuccessful()) {
                    actualizarContador();
                    assert respuesta != null;
                    if (respuesta.EsValido) {
                        // Resultado arrives as a generic structure, so it is written back to JSON
                        // and parsed with a TypeToken to get a typed list.
                        jsonString = gson.toJson(respuesta.Resultado);
                        Type type = new TypeToken<List<Cuenta>>() {}.getType();
                        listaCuentas = gson.fromJson(jsonString, type);

                        ecoApp.cuentas = listaCuentas;

                        for(int i =0; i< listaCuentas.size();i++){
                            listaCuentasOrigenFondos.add(new OpcionItem(listaCuentas.get(i).getCuentaNumero(),"Cuenta: "+listaCuentas.get(i).getCuentaNumero()+" (Saldo: "+listaCuentas.get(i).getCuentaSaldo()+")"));
                        }
                    }
                    ArrayAdapter<OpcionItem> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.style_spinner, listaCuentasOrigenFondos);
                    adapter.setDropDownViewResource(R.layout.style_dropdown);
                    spnCuentaOrigen.setAdapter(adapter);

                    // Selecting an account stores its number and clears the rate, so the rate has
                    // to be recalculated after any change of account.
                    spnCuentaOrigen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            OpcionItem opcion = (OpcionItem) adapterView.getSelectedItem();
                            ecoApp.codigoTransaccion =  opcion.getCodigo();
                            TextInputEditTextTasadeInteres.setText("");
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) { }
                    });

                } else {
                    Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the reference-term parameters the same way. The full list goes to ecoApp.parametros,
     * whose plazoMin and plazoMax bound the term, and each item's code is its correlativo.
     */
    private void CargarReferenciaDias() {
        dialogEspera.mostrar();
        Call<RespuestaDPF> llamada =
                RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().ObtenerPlazoDiasDPF(encriptaRequest(""));
        final Gson gson = new Gson();
        llamada.enqueue(new Callback<RespuestaDPF>() {
            @Override
            public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                dialogEspera.ocultar();
                RespuestaDPF respuesta = response.body();
                String jsonString;
                //COnvierte el Objeto Serializado en Json a una lista
                List<ListaParametro> listaParametros;
                List<OpcionItem> listaDiasReferencia = new ArrayList<>();

                if (response.isSuccessful()) {
                    actualizarContador();
                    assert respuesta != null;
                    if (respuesta.EsValido) {
                        jsonString = gson.toJson(respuesta.Resultado);
                        Type type = new TypeToken<List<ListaParametro>>() {}.getType();
                        listaParametros = gson.fromJson(jsonString, type);

                        ecoApp.parametros = listaParametros;



                        for(int i =0; i< listaParametros.size();i++){
                            listaDiasReferencia.add(new OpcionItem(String.valueOf(listaParametros.get(i).correlativo),listaParametros.get(i).nombre));
                        }


                    }

                    ArrayAdapter<OpcionItem> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.style_spinner, listaDiasReferencia);
                    adapter.setDropDownViewResource(R.layout.style_dropdown);
                    spnReferenciaDias.setAdapter(adapter);

                    // For example, picking the item with correlativo 2 stores "2", and validation
                    // then reads ecoApp.parametros.get(1).
                    spnReferenciaDias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            OpcionItem opcion = (OpcionItem) adapterView.getSelectedItem();
                            ecoApp.numeroCuenta =  opcion.getCodigo();

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) { }
                    });

                } else {
                    Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "¡Error de conexión!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the lower amount bound. Unlike the other loads, it checks neither the HTTP status
     * nor EsValido; it stops only when the body is null.
     */
    private void CargarRangoMin() {
        dialogEspera.mostrar();
        Call<RespuestaDPF> llamada =
                RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().RangoMin(encriptaRequest(""));
        final Gson gson = new Gson();
        llamada.enqueue(new Callback<RespuestaDPF>() {
            @Override
            public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                dialogEspera.ocultar();
                RespuestaDPF respuesta = response.body();
                //COnvierte el Objeto Serializado en Json a una lista
                if (respuesta == null) return;
                assert respuesta != null;
                String jsonString = gson.toJson(respuesta.Resultado);
                Type type = new TypeToken<List<ListaParametro>>() {}.getType();
                List<ListaParametro> listaParametros = gson.fromJson(jsonString, type);

                // Each element overwrites the value, so the nombre of the last element, parsed as
                // an integer, becomes ecoApp.indiceSeleccionado.
                for(int i =0; i< listaParametros.size();i++){
                    ecoApp.indiceSeleccionado = Integer.parseInt(listaParametros.get(i).nombre);
                }

            }
            @Override
            public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the upper amount bound into ecoApp.intentos, here only on HTTP success with
     * EsValido. As in CargarRangoMin, the last element's value is the one kept.
     */
    private void CargarRangoMax() {
        dialogEspera.mostrar();
        Call<RespuestaDPF> llamada =
                RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().RangoMax(encriptaRequest(""));
        final Gson gson = new Gson();
        llamada.enqueue(new Callback<RespuestaDPF>() {
            @Override
            public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                dialogEspera.ocultar();
                RespuestaDPF respuesta = response.body();
                String jsonString;
                //COnvierte el Objeto Serializado en Json a una lista
                List<ListaParametro> listaParametros;

                if (response.isSuccessful()) {
                    actualizarContador();
                    assert respuesta != null;
                    if (respuesta.EsValido) {
                        jsonString = gson.toJson(respuesta.Resultado);
                        Type type = new TypeToken<List<ListaParametro>>() {}.getType();
                        listaParametros = gson.fromJson(jsonString, type);


                        for(int i =0; i< listaParametros.size();i++){
                            ecoApp.intentos = Integer.parseInt(listaParametros.get(i).nombre);
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the current request to the CalculaPitufeo check. A valid answer continues to
     * Calculartasa; an invalid one shows the cash-deposit notice and stops; a null body is
     * reported as a connection error. The amount text copied into ecoApp.tipoCuenta here is
     * written again with the same text by Calculartasa.
     */
    private void CalculaPitufeo () {
        ecoApp.tipoCuenta = txtMontoDPF.getText().toString();
        dialogEspera.mostrar();
        Call<RespuestaDPF> llamada =
                RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().CalculaPitufeo(encriptaRequest(ecoApp.solicitudDatosDpf));
        final Gson gson = new Gson();
        llamada.enqueue(new Callback<RespuestaDPF>() {
            @Override
            public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                dialogEspera.ocultar();
                RespuestaDPF respuesta = response.body();

                if (respuesta != null) {
                    if (respuesta.EsValido) {
                        Calculartasa();
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("La sumatoria de transacciones realizadas del PERIODO DE PITUFEO es mayor o igual a 10.000 $us. " +
                                    "\nRecuerde que para estos montos el depósito del DPF debe ser en efectivo(Caja).");

                        dialogAlerta.mostrar(false);
                    }

                } else  {
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText("Error de conexión...");
                    dialogAlerta.mostrar(false);
                }
            }

            @Override
            public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks the request built by btnCalculartasa against the accumulated limit on the server.
     * Only a body with EsValido true goes on to Calculartasa. EsValido false shows the limit
     * notice. A null body, as Retrofit gives for non-2xx answers, is shown as a connection error.
     */
    private void CalculaDpfAcumulado () {
        ecoApp.tipoCuenta = txtMontoDPF.getText().toString();
        dialogEspera.mostrar();
        Call<RespuestaDPF> llamada =
                RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().CalculaDpfAcumulado(encriptaRequest(ecoApp.solicitudDatosDpf));
        final Gson gson = new Gson();
        llamada.enqueue(new Callback<RespuestaDPF>() {
            @Override
            public void onResponse(Call<RespuestaDPF> call, Response<RespuestaDPF> response) {
                dialogEspera.ocultar();
                RespuestaDPF respuesta = response.body();

                if (respuesta != null) {
                    if (respuesta.EsValido) {
                        Calculartasa();
                    }else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("Estimado cliente con el importe de constitución de este DPF supera el límite acumulado  permitido " +
                                "por nuestro canal digital, lo invitamos a  aproximarse a la agencia más cercana.");
                        dialogAlerta.mostrar(false);


                    }

                } else  {
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText("Error de conexión...");
                    dialogAlerta.mostrar(false);
                }
            }

            @Override
            public void onFailure(Call<RespuestaDPF> call, Throwable t) {
                dialogEspera.ocultar();
                Toast.makeText(getApplicationContext(), "Error de conexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks in this order: amount present, amount within the selected account's balance, amount
     * within the loaded bounds, account and reference selected, and term within the reference's
     * range. The first failure marks the field or shows an alert and returns false.
     */
    private boolean ValidarCamposCalcularTasa() {

        if (txtMontoDPF.getText().toString().isEmpty()) {
            txtMontoDPF.setError("El monto no debe estar vacío");
            txtMontoDPF.requestFocus();
            return false;
        } else {
            Double monto = Double.valueOf(txtMontoDPF.getText().toString());
            List<Cuenta> cuentas = ecoApp.cuentas;
            String idCuenta = ecoApp.codigoTransaccion;
            // Stays 0 when no loaded account matches the selected number, so any positive amount
            // then fails the balance check.
            double saldo = 0.00;

            for(int i =0; i< cuentas.size();i++){
                if(cuentas.get(i).getCuentaNumero().equals(idCuenta)){
                    saldo = cuentas.get(i).getCuentaSaldo();
                }
            }

            // An amount equal to the balance passes. For example, a balance of 500.00 accepts 500
            // and rejects 500.01.
            if(saldo < monto) {
                txtMontoDPF.setError("El monto debe ser menor al saldo de su cuenta: " + saldo);
                txtMontoDPF.requestFocus();
                return false;
            }

            if (monto < 0) {
                txtMontoDPF.setError("El monto debe ser mayor a 0");
                txtMontoDPF.requestFocus();
                return false;
            } else if (monto < ecoApp.indiceSeleccionado || monto > ecoApp.intentos) {
                txtMontoDPF.setError("El monto debe ser mayor a "+ ecoApp.indiceSeleccionado +" y menor a " + ecoApp.intentos );
                txtMontoDPF.requestFocus();
                return false;
            }

        }


        // These selection checks come after the amount checks, so they only run once the amount is
        // accepted.
        if(ecoApp.codigoTransaccion.isEmpty()){
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe seleccionar una cuenta de origen");
            dialogAlerta.mostrar(false);
            return false;
        }

        if(ecoApp.numeroCuenta.isEmpty()){
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe seleccionar una opcion de Referencia en dias");
            dialogAlerta.mostrar(false);
            return false;
        }
        // The term must lie within plazoMin..plazoMax, both inclusive, of the parameter at index
        // correlativo minus one. For example, correlativo 3 with range 30-360 accepts 30 and 360
        // and rejects 29.
        if (txtPlazoDiasDPF.getText().toString().isEmpty()) {
            txtPlazoDiasDPF.setError("Debe ingresar un plazo en días");
            txtPlazoDiasDPF.requestFocus();
            return false;
        }

        else if (Integer.valueOf(TextInputEditTextPlazoDias.getText().toString())<ecoApp.parametros.get(Integer.valueOf(ecoApp.numeroCuenta)-1).plazoMin
                ||
                Integer.valueOf(TextInputEditTextPlazoDias.getText().toString())>ecoApp.parametros.get(Integer.valueOf(ecoApp.numeroCuenta)-1).plazoMax){
            TextInputEditTextPlazoDias.setError("El plazo en días debe estar en el rango de "+ecoApp.parametros.get(Integer.valueOf(ecoApp.numeroCuenta)-1).plazoMin+"-"+ecoApp.parametros.get(Integer.valueOf(ecoApp.numeroCuenta)-1).plazoMax);
            TextInputEditTextPlazoDias.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Validates again, because it is reached from the server checks and also from onResponse after
     * the term is shortened. It then sends ecoApp.solicitudDatosDpf to CalcularTasa with this
     * activity as the callback, so the answer arrives in this class's onResponse or onFailure. The
     * request's plazoDias is sent as stored, not re-read from the field.
     */
    public void Calculartasa() {

        if (ValidarCamposCalcularTasa()==false){
            return;
        }
        dialogEspera.mostrar();

        // Amount and term text are kept in ecoApp.tipoCuenta and ecoApp.telefono.
        ecoApp.tipoCuenta = txtMontoDPF.getText().toString();
        ecoApp.telefono = TextInputEditTextPlazoDias.getText().toString();

        Call llamada =
                RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser().CalcularTasa(encriptaRequest(ecoApp.solicitudDatosDpf));

        final Gson gson = new Gson();
        llamada.enqueue(this);
    }

    /**
     * Starts the rate chain: validate, remember the typed term in plazo_cliente, and fill the
     * request from the fields and selections. It then runs the accumulated-limit check, which
     * calls Calculartasa only if it passes.
     */
    public void btnCalculartasa(View view) {
        if (!ValidarCamposCalcularTasa()) return;
        plazo_cliente=Integer.valueOf(TextInputEditTextPlazoDias.getText().toString()) ;
        ecoApp.solicitudDatosDpf.idSolicitud=ecoApp.contadorIntentos;
        ecoApp.solicitudDatosDpf.monto=txtMontoDPF.getText().toString();
        ecoApp.solicitudDatosDpf.plazoDias=Integer.valueOf(TextInputEditTextPlazoDias.getText().toString());
        // plazoReferencial takes the selected correlativo as an integer.
        ecoApp.solicitudDatosDpf.plazoReferencial=Integer.valueOf(ecoApp.numeroCuenta);
        ecoApp.solicitudDatosDpf.cuenta=ecoApp.codigoTransaccion;



        CalculaDpfAcumulado();
    }

    /**
     * View handlers that clear the rate when their field has text. An empty field leaves the rate
     * as it is.
     */
    public void TxtMonto (View view){
        if(txtMontoDPF.getText().toString().length()>0){
            TextInputEditTextTasadeInteres.setText("");
        }
    }
    public void TxtPlazo (View view){
        if(txtPlazoDiasDPF.getText().toString().length()>0){
            TextInputEditTextTasadeInteres.setText("");
        }
    }


    /**
     * Gate for continuing. A rate must be present; it is set only by a successful calculation and
     * cleared by edits. The origin and destination texts must each have at least 10 characters, so
     * 9 characters are rejected.
     */
    public boolean ValidarCampos() {
        if (TextInputEditTextTasadeInteres.getText().toString().isEmpty()) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Estimado usuario debe completar los campos y calcular la tasa de interes antes de continuar");
            dialogAlerta.mostrar(false);
            return false;
        } else if (TextInputEditTextOrigenFondosdpf.getText().toString().isEmpty()||TextInputEditTextOrigenFondosdpf.getText().toString().length()<10) {
            TextInputEditTextOrigenFondosdpf.setError("El campo origen de fonods es obligatorio y debería contener entre 10 y 100 carácteres.");
            TextInputEditTextOrigenFondosdpf.requestFocus();
            return false;
        } else if (TextInputEditTextDestinoFondosdpf.getText().toString().isEmpty()|| TextInputEditTextDestinoFondosdpf.getText().toString().length()<10) {
            TextInputEditTextDestinoFondosdpf.setError("El campo destino de fondos es obligatorio y debería contener entre 10 y 100 carácteres.");
            TextInputEditTextDestinoFondosdpf.requestFocus();
            return false;
        }  else  {
            return true;
        }
    }
    /**
     * Copies the fund origin, destination and account into the shared request, sets formaDePago to
     * 1 and opens ConfirmacionDpf.
     */
    public void btnSiguienteConstitucionDpf(View view) {

        if (ValidarCampos()==false){
            return;
        }

        ecoApp.solicitudDatosDpf.origenFondos=TextInputEditTextOrigenFondosdpf.getText().toString();
        ecoApp.solicitudDatosDpf.destinoFondos=TextInputEditTextDestinoFondosdpf.getText().toString();
        ecoApp.solicitudDatosDpf.cuenta=ecoApp.codigoTransaccion;
        ecoApp.solicitudDatosDpf.formaDePago=1;

        cambiarActividadsig(ConfirmacionDpf.class);

    }
    /**
     * Handles failures of the rate request, which was enqueued with this activity as callback.
     * After the parent's own handling, it hides the wait dialog and shows a generic error.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        dialogEspera.ocultar();

        dialogAlerta.titulo.setText("Error");
        dialogAlerta.mensaje.setText("No se puede realizar la operación");
        dialogAlerta.mostrar(false);

    }



    /**
     * Handles the rate response after the parent's handling. The body's class name is compared
     * with RespuestaCalcularTasa, so only that type is processed. Any exception during processing
     * is caught and logged.
     */
    @Override
    public void onResponse(Call call, Response response) {
        super.onResponse(call, response);

        try {
            dialogEspera.ocultar();
            if (response.code() == 200) {

                assert response.body() != null;
                String nombreobjeto = response.body().getClass().getName();


                if (nombreobjeto.equals(RespuestaCalcularTasa.class.getName())){

                    RespuestaCalcularTasa respuestaTrasladoExtBancario = (RespuestaCalcularTasa) response.body();

                    assert respuestaTrasladoExtBancario != null;

                    // An error value of 1 or a missing tasa counts as failure, and no rate is
                    // written.
                    if (respuestaTrasladoExtBancario.error == 1 || respuestaTrasladoExtBancario.tasa == null) {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("Ocurrió un error al calcular la tasa.");
                        dialogAlerta.mostrar(false);
                    } else {
                        /*
                         * FORMATO DECIMAL DE 2 DIGITOS
                         */
                        double d  = Double.valueOf(respuestaTrasladoExtBancario.tasa);


                        // Uses en-US with exactly two fraction digits and grouping. For example, a
                        // tasa of "3.5" shows as 3.50, and 1234.567 shows as 1,234.57.
                        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));
                        nf.setMinimumFractionDigits(2);
                        nf.setMaximumFractionDigits(2);
                        String formattedNumber = nf.format(d);

                        // The plazo from the server can differ from the requested term; the
                        // notices below describe this as maturity falling on a non-working day.
                        plazo_netbank=Integer.valueOf(respuestaTrasladoExtBancario.plazo);

                        // A server term above the reference maximum shortens the request term by
                        // one day and repeats the calculation. For example, with a maximum of 360,
                        // a request of 360 answered with 361 is resent as 359. This repeats until
                        // the answer fits.
                        if (plazo_netbank>ecoApp.parametros.get(Integer.valueOf(ecoApp.numeroCuenta)-1).plazoMax){
                            ecoApp.solicitudDatosDpf.plazoDias = ecoApp.solicitudDatosDpf.plazoDias - 1;
                            TextInputEditTextPlazoDias.setText(ecoApp.solicitudDatosDpf.plazoDias+"");
                            Calculartasa();
                        }
                        else if (ecoApp.solicitudDatosDpf.plazoDias !=plazo_cliente && plazo_netbank<=ecoApp.parametros.get(Integer.valueOf(ecoApp.numeroCuenta)-1).plazoMax){
                            // Reached when an earlier shortening left the request term below the
                            // typed one. Only the notice is shown, because the field already holds
                            // the shortened term.
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText("El plazo fue modificado, el vencimiento cae en un día no hábil.");
                            dialogAlerta.mostrar(false);
                        }
                        else if (plazo_netbank != plazo_cliente && plazo_netbank<=ecoApp.parametros.get(Integer.valueOf(ecoApp.numeroCuenta)-1).plazoMax){

                            // The server stayed within the maximum but changed the term, so its
                            // value is adopted in the request and the field, and the user is
                            // warned.
                            dialogAlerta.titulo.setText("Información");
                            ecoApp.solicitudDatosDpf.plazoDias=plazo_netbank;
                            dialogAlerta.mensaje.setText("El plazo fue modificado, el vencimiento cae en un día no hábil.");
                            TextInputEditTextPlazoDias.setText(ecoApp.solicitudDatosDpf.plazoDias+"");
                            dialogAlerta.mostrar(false);
                        }
                        // Written after any term change, because setting the term text fires the
                        // watcher that clears the rate.
                        TextInputEditTextTasadeInteres.setText(formattedNumber);
                        // The formatted rate is kept in ecoApp.nombreBeneficiario so that onResume
                        // can restore it into the field that ValidarCampos checks.
                        ecoApp.nombreBeneficiario=TextInputEditTextTasadeInteres.getText().toString();
                        ecoApp.tipoCuenta= txtMontoDPF.getText().toString();

                        ecoApp.telefono= txtPlazoDiasDPF.getText().toString();




                    }
                }
                if (response.code() == 401) {

                    Toast.makeText(getApplicationContext(), "Expiró la sesión, ingrese nuevamente", Toast.LENGTH_SHORT).show();
                    cambiarActividad(Login.class);
                    cambiarActividad(Login.class);
                }
            }
        }catch (Exception e){
            Log.e("Exec onResponse_Constitucion ", e.toString());
        }
    }

    /**
     * Refills the fields from the shared request when the screen returns, for example from the
     * confirmation screen. The rate is written last, because setting the amount and the term fires
     * the watchers that clear it.
     */
    @Override
    protected void onResume() {

        if(ecoApp.solicitudDatosDpf !=null){
            txtMontoDPF.setText(ecoApp.solicitudDatosDpf.monto);
            TextInputEditTextPlazoDias.setText(ecoApp.solicitudDatosDpf.plazoDias+"");
            TextInputEditTextTasadeInteres.setText(ecoApp.nombreBeneficiario);
            TextInputEditTextOrigenFondosdpf.setText(ecoApp.solicitudDatosDpf.origenFondos);
            TextInputEditTextDestinoFondosdpf.setText(ecoApp.solicitudDatosDpf.destinoFondos);
        }

        super.onResume();



    }

}
