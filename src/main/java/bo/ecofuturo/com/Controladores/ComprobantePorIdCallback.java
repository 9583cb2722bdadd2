/*
 * Handles the server's answer to a receipt request and fills the ComprobantePorId screen with it.
 * Every outcome first hides the activity's wait dialog. A successful response with code "00"
 * decides whether the share and download buttons show, keeps the Base64 PDF on the activity, and
 * adds one label/value row per detail item to the linearPago layout. Connection failures, error
 * codes, HTTP 401 and other HTTP errors show a short toast and send the user to Login.
 */
package bo.ecofuturo.com.Controladores;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import bo.ecofuturo.com.Contratos.Comunes.ItemComprobante;
import bo.ecofuturo.com.Contratos.Respuesta.ComprobantePorIdRespuesta;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ComprobantePorIdCallback implements Callback<ComprobantePorIdRespuesta> {

    /**
     * Activity that made the request; its dialog, buttons, ecoApp state and layout are all changed
     * from here.
     */
    final ComprobantePorId activity;

    @Override
    public final void onFailure(Call<ComprobantePorIdRespuesta> apiCall, Throwable throwable) {
        ComprobantePorId comprobantePorId;
        CharSequence text;

        comprobantePorId = activity;
        // Hidden before anything else so the wait dialog never stays up after a network failure.
        comprobantePorId.dialogEspera.ocultar();

        text = "¡Error de conexión!.";

        Toast.makeText(
                comprobantePorId.getApplicationContext(),
                text,
                Toast.LENGTH_SHORT
        ).show();

        comprobantePorId.cambiarActividad(Login.class);
    }

    @Override
    public final void onResponse(Call<ComprobantePorIdRespuesta> apiCall, Response<ComprobantePorIdRespuesta> apiResponse) {
        
        ComprobantePorId comprobantePorId = activity;
        comprobantePorId.dialogEspera.ocultar();
        
        // Read before the status check; for an unsuccessful response it is unused, and a null body
        // on success leaves the screen as it is.
        ComprobantePorIdRespuesta comprobantePorIdRespuesta = apiResponse.body();

        if (apiResponse.isSuccessful()) {
            
            // Runs for every successful HTTP response, before the body or its code are examined.
            comprobantePorId.actualizarContador();

            if (comprobantePorIdRespuesta != null) {
                String codigo = comprobantePorIdRespuesta.getCodigo();
                
                if (codigo.equals("00")) {
                    
                    try {
                        String pdf = comprobantePorIdRespuesta.getPdf();
                        
                        // Whitespace is treated as no PDF: for example "   " fails the trim check
                        // and hides both buttons. pdfBase64 and the shared descargable flag always
                        // change together with the buttons, so the share and download actions
                        // never see a PDF that is not offered.
                        if ((pdf != null && !pdf.isEmpty()) && !comprobantePorIdRespuesta.getPdf().trim().equals("")) {
                            comprobantePorId.btnCompartir.setVisibility(View.VISIBLE);
                            comprobantePorId.btnDescargar.setVisibility(View.VISIBLE);
                            comprobantePorId.ecoApp.comprobanteAnterior.descargable = true;
                            comprobantePorId.pdfBase64 = comprobantePorIdRespuesta.getPdf();
                        } else {
                            comprobantePorId.btnCompartir.setVisibility(View.GONE);
                            comprobantePorId.btnDescargar.setVisibility(View.GONE);
                            comprobantePorId.ecoApp.comprobanteAnterior.descargable = false;
                            comprobantePorId.pdfBase64 = null;
                        }

                        // Rows are appended after whatever the layout already holds; nothing is
                        // cleared first.
                        LinearLayout linearLayout = comprobantePorId.findViewById(R.id.linearPago);
                        List<ItemComprobante> itemComprobanteList = comprobantePorIdRespuesta.getComprobante().getDetalle();

                        for (ItemComprobante x : itemComprobanteList ) {
                            // An entry whose item is "descargable" is not drawn as a row; every
                            // other entry gives one row.
                            if (!x.item.equals("descargable")) {
                                Typeface typeface = ResourcesCompat.getFont(comprobantePorId.ecoApp, R.font.robotomedium);
                                
                                TableRow tableRow;
                                tableRow = new TableRow(comprobantePorId.getApplicationContext());

                                int columnWidth = TableRow.LayoutParams.MATCH_PARENT;
                                // The row weight is 10 and its two columns use weights 6 and 4,
                                // which set how the label and value share the row width.
                                tableRow.setLayoutParams(new android.widget.TableRow.LayoutParams(
                                        columnWidth,
                                        TableRow.LayoutParams.WRAP_CONTENT, 
                                        10.0F
                                ));
                                tableRow.setPadding(5, 5, 5, 5);

                                TextView textView;
                                textView = new TextView(comprobantePorId.getApplicationContext());
                                textView.setText(x.item);

                                TableRow.LayoutParams layoutParams_col2 = new TableRow.LayoutParams(columnWidth, TableRow.LayoutParams.WRAP_CONTENT, 6.0F);
                                textView.setLayoutParams(layoutParams_col2);
                                
                                float textSizeFactor = (float)comprobantePorId.getResources().getDimension(R.dimen.text_size_principal);
                                // Unit 0 is the pixel unit, matching getDimension, which already
                                // returns pixels, so the size is not scaled a second time.
                                textView.setTextSize(0, textSizeFactor);
                                
                                int colorPrincipal = comprobantePorId.getResources().getColor(R.color.colorPrincipal);
                                textView.setTextColor(colorPrincipal);

                                textView.setGravity(Gravity.RIGHT);
                                textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                                textView.setTypeface(typeface);
                                textView.setPadding(5, 4, 5, 0);

                                TextView textView2;
                                textView2 = new TextView(comprobantePorId.getApplicationContext());
                                textView2.setText(x.valor);
                                
                                // The value column uses MATCH_PARENT for its height as well, so it
                                // takes the full row height.
                                TableRow.LayoutParams layoutParams_col3 = new TableRow.LayoutParams(columnWidth, columnWidth, 4.0F);
                                textView2.setLayoutParams(layoutParams_col3);
                                
                                textView2.setTextSize(0, textSizeFactor);
                                textView2.setTypeface(typeface);
                                textView2.setGravity(Gravity.LEFT);
                                textView2.setPadding(5, 4, 5, 0);
                                
                                tableRow.addView(textView);
                                tableRow.addView(textView2);
                                linearLayout.addView(tableRow);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while building rows, such as a missing detail list, is
                        // logged and reported; rows added before it stay on screen and the button
                        // state set above is kept.
                        CrashReporter.reportError(e, "ItemComprobante ", e, "ItemComprobante");
                    }
                } else {
                    // Code and description are joined with no separator, so code "05" with
                    // description "Sin datos" shows "05Sin datos".
                    Toast.makeText(
                            comprobantePorId.getApplicationContext(),
                            comprobantePorIdRespuesta.getCodigo() + comprobantePorIdRespuesta.getDescripcion(),
                            Toast.LENGTH_SHORT
                    ).show();

                    comprobantePorId.cambiarActividad(Login.class);
                }
            }
        } else if (apiResponse.code() == 401) {
            // HTTP 401 gets its own session-expired message before the user returns to Login.
            Toast.makeText(
                    comprobantePorId.getApplicationContext(),
                    "Expiró la sesión, ingrese nuevamente.",
                    Toast.LENGTH_SHORT
            ).show();

            comprobantePorId.cambiarActividad(Login.class);
        } else {
            // Any other HTTP error changes activity before the toast; the toast uses the
            // application context, so it still appears.
            comprobantePorId.cambiarActividad(Login.class);
            Toast.makeText(
                    comprobantePorId.getApplicationContext(),
                    "¡Error de conexión!.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    ComprobantePorIdCallback(ComprobantePorId comprobantePorId) {
        this.activity = comprobantePorId;
    }
}
