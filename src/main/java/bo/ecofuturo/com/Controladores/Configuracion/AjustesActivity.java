/*
 * Runs the settings screen: it shows the user's name and profile photo from the shared ecoApp
 * state, and three tappable rows that take on a pressed look and then navigate or end the session
 * timer. A new photo comes in through the gallery picker with request code 100; onActivityResult
 * shrinks it so its longer side is about 200 pixels and puts it in the header image. A bottom
 * sheet offers either that same picker or a reset to an image embedded in the code. onResponse
 * handles server replies by checking the runtime class of the body and either stores client data,
 * shows an alert, or sends the user to Login.
 */
package bo.ecofuturo.com.Controladores.Configuracion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Contratos.Respuesta.DatosClienteRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import token.TokenListener;

import java.io.ByteArrayOutputStream;

/**
 * Settings hub with three rows. linearAjustes opens ConfiguracionActivity, linearActualizacion
 * opens ActualizacionDatosActivity, and linearCancelar ends the timer. The activity itself is the
 * click listener for all three.
 */
public class AjustesActivity extends MenuPrincipalActivity  implements TokenListener {

    /**
     * Row containers and their icons; onClick gives the tapped pair a pressed look and onResume
     * restores the containers, so both methods must name the same three rows.
     */
    private LinearLayout layoutConfiguracion,layoutActualizar,layoutCancelar;
    private ImageView imageConfiguracion,imageActualizar,imageCancelar;
    /**
     * Holds the last DatosClienteRespuesta body received in onResponse, whatever its codigo; it is
     * copied to ecoApp only when codigo is "00".
     */
    private DatosClienteRespuesta datosCliente;
    /**
     * Header photo view, written by onCreate, by onActivityResult after a pick and by the bottom
     * sheet's reset button.
     */
    private CircleImageView fotoPerfil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ajustes);

        // These lookups must run after setContentView, or findViewById returns null and the
        // listener calls below throw.
        fotoPerfil = findViewById(R.id.imgCabPerfilModalBtm);

        layoutConfiguracion = findViewById(R.id.linearAjustes);
        imageConfiguracion = findViewById(R.id.imgAjustes);
        layoutConfiguracion.setOnClickListener(this);
        layoutActualizar = findViewById(R.id.linearActualizacion);
        imageActualizar = findViewById(R.id.imgActualizacion);
        layoutActualizar.setOnClickListener(this);
        layoutCancelar = findViewById(R.id.linearCancelar);
        imageCancelar = findViewById(R.id.imgCancelar);
        layoutCancelar.setOnClickListener(this);


        TextView fullName = findViewById(R.id.tvCabNombreCompletoModalBtm);
        fullName.setText(ecoApp.nombreCompleto);

        // A non-empty value is taken as Base64 image bytes; decodeByteArray returns null for bytes
        // it cannot read as an image, and setImageBitmap(null) leaves the view blank.
        if (ecoApp.descripcion != null && !ecoApp.descripcion.equals("")) {
            byte[] decodedString = Base64.decode(ecoApp.descripcion, Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            fotoPerfil.setImageBitmap(bmp);

        } else {

            // With no stored photo, a fixed Base64 image embedded in the code is decoded and shown
            // instead.
            String fotoBase64 = "/9j/4AAQSkZJRgABAQEAYABgAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCADHAMcDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD3+iiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKZJLHCheR1RR1LHAoBK+w+iuS1Xx/p1izR2qtcyDuvCiuZufiLqshPkRxQjtxu/nXBVzLDU3Zyv6HqUMmxlZXUbLz0PU6K8iHj7X85NxGR6eUv+FXrX4kahGR9ot4pR3I4NZRzfDN63XyN58P4yKurP5np9Fc3pHjXS9TIjdzbzH+GTv+NdGCGAKkEHoRXoUq1OquaDueVWw9WhLlqRsxaKKK0MQooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKbJIkUTSSMFRQSxPYUAtSpqmqW2k2T3N0+1R0Hdj6CvJdf8AFF7rcxBcx24+7EpwPx9aPFGvy63qTEMRbxnbGv8AWsKvlswzCVaThB+7+Z9vlOVQw8FVqK83+AUUUV5Z7oUUUUAFdX4a8ZXOlSJb3bNNaE45OSv0rlKK1o1p0Zc0HZmGIw1PEQcKiuj3+2uYbu3SeBw8bjIYVLXlngfxG1heLYXD/wCjzHCkn7jV6nX12DxUcTT5lv1PgMwwUsHW5Ht0YUUUV1HCFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFcl4/wBUay0UW8bYkuDt49O9dbXlvxGuTLrcUIPyxRYx75NcGZVXTw8muuh6mTUFWxkU9lr9xxtFFFfIn6AFFFFABRRRQAUUUUAKrFGDKcEHINe1+GNT/tXQbecnLhdj/UcV4nXo/wANLkm1vLcn7rBh7V6uUVXGvydGeFn9BTwvtOsWd7RRRX1B8QFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFeQ+PAR4mmz3UY/KvXq8y+JFoY9Ut7kD5ZI9pPvk15ebxbw9+zPbyCajjLPqmcRRRRXyx9yFFFFABRRRQAUUUUAFd78MwftV4e2wfzFcFXpnw2tSmnXNyw/wBY+FPsOtehlcXLFRPJzuajgpX62/M7iiiivrT4EKKKKACiiigAooooAKKKKACiiigAooooAK5zxppJ1TQnMYzLB+8X6d/0ro6QgEYPINZ1qaqwcJdTahWlQqxqR3R8+EEHB6iiut8Z+Gn0y7a9t0JtJTk4H3DXJV8XXoyozcJdD9Gw2IhiKSqQejCiiisjoCiiigAooooAkhheedIYxlnYKBXuGiaculaRb2gGCq5b/ePX9a43wJ4ZYMuq3keOP3KkfrXoVfSZThXTi6st3t6HxmfY5VZqhB6R39f+AFFFFeyfPBRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRSFlX7zAfU0AR3FvFdQPDOgeNxhlI615n4j8DXFk73OnKZrc8lAPmWvSnvbWM4e4jH/AqlSRJV3IwZT3BrkxOFpYlcstzvweNr4KXNDZ9Hsz5+ZWRirAgjqDSV7bqXhnStVJa4tl8w9ZE4b865u5+Gls5Jt754x2Vk3frmvCq5RXi/c1R9RQ4gws1+8vF/f8AkebUV3w+Gcueb8Y/3P8A69X7X4bWMZBubuSYeirt/rWUcrxUn8NvmbzzvBRV+a/yZ5tDBLcSLHCjO7HACiu+8M+BGV0u9VXGOVh/xrstO0TT9KXFpbIh7tjk/jVuW5ggGZZUT6mvUwuVQpPnrO7/AAPDxue1K69nh1Zd+pIqhFCqAFHAApahS7t5PuTxt9GqUEHoQfpXsJp7HzzTW4tFFFMQUUUUAFFFFABRRRQAUUUUAFFFFABVLUtWstJgMt3MEHYdz9KzfE3iWDQbXAw904+RPT3NeS6hqN1ql01xdSl3PqeB9K8zHZjHD+5DWX5HtZZk88V+8npD8zrtV+It1KzR6dEsSdpH5J/DtXLXet6lfE/aL2Zwf4SxxWfRXztXF1qr9+R9dQwGHoK1OC/UXJJya0NP1zUtLP8Aol1Ii/3M/KfwrOorGM5Qd4uzOmdOE48s1dHb2nxIvo8C6tY5vUg7f6Vrw/EnTyP31tMp/wBkA15jRXbDM8TH7V/U82pkuCm78lvQ9VPxG0bHEd1n/rmP8ap3HxKtlB+z2bue287a82oq5ZtiWt19xnHIcEndpv5nW3vxC1a4BWBY7dT6cn865q7vbm+l826neV/Vzmq9FcdXEVavxybPQoYShQ/hRSFVmU5UkEdxWpZ+I9WsCPJvZdo/gZiV/Ksqis4TlB3i7Gs6UKitNJnoej/EXLLFqkOB/wA9Y/8ACu6tL23voFmtpVkjboVNeBVp6Lrt5olyJbdzsJ+eMnhq9bC5tOD5a2q79TwcdkNKonLD+6+3T/gHuNFZui6zba3YrcQN83R0PVTWlX0cJxnFSi7pnyFSnKnJwmrNBRRRVEBRRRQAUUUUAFVNSv49N0+a7lOFjXP1PardcB8SdQZUtrBGwG/ePj+Vc2Lr+woymdmAw31nERpdHv6HC6nqM+qX8l1OxLOeB6DsKqUUV8ZKTk7vc/RoRjCKjFWSCiiikUFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAbPhrW5dE1RJQf3LkLIvbHrXtEUqzQpKhyrgMDXz9XrfgPUjfaCIXOXt22c9SOv9a9zJ8Q1J0Xtuj5jiHBpwWIjutGdTRRRX0J8kFFFFABRRRQAV5J8QJS/ieRCeERcfiBXrdeQePP+Rtuf9xP/AEEV5OcP/Z16r9T3eHlfFv0f5o5qiiivmD7cKKKKACiiigAooooAKKKKACiiigAooooAKKKKACu++Gcp+0X0WeNgb9a4Gu5+Gf8AyEb7/rkv867stdsVD+uh5mcK+CqfL80el0UUV9efnwUUUUAFFFFABXkHjz/kbbn/AHE/9BFev1xXiLwRc61rMt9HeRRq6qArKSRgYrzszo1K1FRpq7v/AJnr5LiaWHxDnVdlZ/mjzCiu6/4Vlef9BGD/AL4NH/Csrz/oIwf98GvA/s7FfyfkfVf2xgv+fn5/5HC0V3X/AArK8/6CMH/fBo/4Vlef9BGD/vg0f2div5PyD+2MF/z8/P8AyOForuv+FZXn/QRg/wC+DR/wrK8/6CMH/fBo/s7FfyfkH9sYL/n5+f8AkcLRXdf8KyvP+gjB/wB8Gj/hWV5/0EYP++DR/Z2K/k/IP7YwX/Pz8/8AI4Wiu6/4Vlef9BGD/vg0f8KyvP8AoIwf98Gj+zsV/J+Qf2xgv+fn5/5HC0V3X/Csrz/oIwf98Gj/AIVlef8AQRg/74NH9nYr+T8g/tjBf8/Pz/yOForuv+FZXn/QRg/74NH/AArK8/6CMH/fBo/s7FfyfkH9sYL/AJ+fn/kcLRXdf8KyvP8AoIwf98Gj/hWV5/0EYP8Avg0f2div5PyD+2MF/wA/Pz/yOFrufhn/AMhG+/65L/Ol/wCFZXn/AEEYP++DXQeFPCk/h66uJZbmOYSoFARSMYNdeBwOIp4iM5xskcOZZnhKuFnTpzu369zqqKKK+lPjAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigD//Z";
            byte[] decodedString = Base64.decode(fotoBase64, Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            fotoPerfil.setImageBitmap(bmp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onClick swaps each tapped row to the border_row_menu look before leaving, so resetting
        // all three here gives the rows their normal look again when the user comes back.
        layoutConfiguracion.setBackground(getResources().getDrawable(R.drawable.bordes_opc_principal_redondos));
        layoutActualizar.setBackground(getResources().getDrawable(R.drawable.bordes_opc_principal_redondos));
        layoutCancelar.setBackground(getResources().getDrawable(R.drawable.bordes_opc_principal_redondos));
    }

    @Override
    public void OnhomeHeader(View view) {
        // Header home action; it goes to InicioActivity through the inherited cambiarActividad.
        cambiarActividad(InicioActivity.class);
    }

    @Override
    public void onClick(View v) {
        // Any other view routed to this listener reaches default and throws IllegalStateException,
        // so new clickable rows need their own case.
        switch (v.getId()) {
            case R.id.linearAjustes:
                layoutConfiguracion.setBackground(getResources().getDrawable(R.drawable.border_row_menu));
                imageConfiguracion.setBackground(getResources().getDrawable(R.drawable.border_row_menu));
                // parseColor reads eight hex digits as AARRGGBB, so alpha 0x80 (128 of 255) gives
                // a roughly half-transparent tint.
                imageConfiguracion.setBackgroundColor(Color.parseColor("#8094A4A6"));
                cambiarActividadsig(ConfiguracionActivity.class);
                break;
            case R.id.linearActualizacion:
                layoutActualizar.setBackground(getResources().getDrawable(R.drawable.border_row_menu));
                imageActualizar.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_row_menu));
                imageActualizar.setBackground(getResources().getDrawable(R.drawable.border_row_menu));
                imageActualizar.setBackgroundColor(Color.parseColor("#8094A4A6"));
                cambiarActividadsig(ActualizacionDatosActivity.class);
                break;
            case R.id.linearCancelar:
                layoutCancelar.setBackground(getResources().getDrawable(R.drawable.border_row_menu));
                imageCancelar.setBackground(getResources().getDrawable(R.drawable.border_row_menu));
                imageCancelar.setBackgroundColor(Color.parseColor("#8094A4A6"));
                // Cancels the timer and then calls its onFinish directly, so its expiry step runs
                // now instead of when the countdown would have ended.
                ecoApp.temporizador.cancel();
                ecoApp.temporizador.onFinish();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetToken(String token, int seed) {
        token.substring(0, 6);
    }

    @Override
    public void onGetDeviceID(String deviceID) {

    }

    public void HabilitarEditarConfiguracion(View view) {
        try {
            // Every listed id falls through to default, so any view passed in is hidden, not only
            // the four edit buttons.
            switch (view.getId()) {
                case R.id.imgBtnNombreUsuarioEditarConfiguracion:
                case R.id.imgBtnfullNameEditarConfiguracion:
                case R.id.imgBtnPerfilEditarConfiguracion:
                case R.id.imgBtnCorreoNuevoEditarConfiguracion:
                default:
                    // This screen has no fields of its own to enable, so the pressed edit button
                    // is only hidden.
                    view.setVisibility(View.INVISIBLE);
                    break;
            }



        } catch (Exception e) {
            // Failures are swallowed here, so a caller sees no error and the view may simply stay
            // visible.
            e.getMessage();
        }
    }

    /**
     * Opens the picker on the external-storage media volume. The result comes back through
     * onActivityResult with request code 100.
     */
    public void CargarImagenActualiza(View view) {
        try {
            Intent SeleccionarFoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // If no app can handle ACTION_PICK, startActivityForResult throws
            // ActivityNotFoundException, which is caught and only printed.
            startActivityForResult(SeleccionarFoto, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a bitmap into one Base64 line: JPEG at quality 85, then Base64 with DEFAULT flags,
     * which wraps output every 76 characters.
     */
    public static void encodeBitmap(Bitmap bitmap) {

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            String encoded = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            // Strips the line breaks that DEFAULT inserts, so the string has no CR or LF
            // characters; a null bitmap throws at compress and lands in the catch.
            encoded = encoded.replaceAll("([\n\r])+", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only request code 100, the code both picker launches use, is handled; any other code
        // returns without calling super.
        if (requestCode == 100) {
            // A cancelled pick gives a result code other than RESULT_OK, and data can be null, so
            // both leave the current photo in place.
            if (resultCode == RESULT_OK && data != null) {
                try {

                    Uri imageUri = data.getData();


                    // Loads the picked image at full size; a missing or unreadable URI throws and
                    // is caught by the outer catch, leaving the photo as it was.
                    Bitmap imgOriginal = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                    int imageHeight = imgOriginal.getHeight(), imageWidth = imgOriginal.getWidth(), maxSize = 200;

                    // The longer side decides the scale so that side lands at maxSize and the
                    // other keeps the aspect ratio.
                    int mayorMedida = (imageHeight > imageWidth) ? imageHeight : imageWidth;
                    float escala = (float) mayorMedida / maxSize;
                    // Each factor is the truncated target size over the source size; for 1000x333,
                    // escala is 5.0, width gives 200/1000 = 0.2 and height (int)66.6 = 66, so
                    // 66/333 ≈ 0.198, for a 200x66 result. Images smaller than 200 are scaled up,
                    // e.g. 100x50 becomes 200x100.
                    float escalaAncho = ((int) (imageWidth / escala)) / (float) imageWidth, escalaAlto = ((int) (imageHeight / escala)) / (float) imageHeight;
                    // Starts as the original so that, if scaling below fails, the full-size image
                    // is still encoded and shown.
                    Bitmap scaledBitmap = imgOriginal;

                    try {
                        Matrix matrix = new Matrix();
                        matrix.postScale(escalaAncho, escalaAlto);
                        scaledBitmap = Bitmap.createBitmap(imgOriginal, 0, 0, (int) imageWidth, (int) imageHeight, matrix, false);
                        // createBitmap can hand back the source itself when nothing changes, so
                        // the original is recycled only when a separate bitmap was made, or the
                        // displayed bitmap would be freed.
                        if (scaledBitmap != imgOriginal) imgOriginal.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    encodeBitmap(scaledBitmap);
                    fotoPerfil.setImageBitmap(scaledBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Passed on after the pick is handled, and only for request code 100.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onClickButtonDialog(View view){
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        // The sheet layout is inflated with the application context, not the activity, and idView
        // is given as the parent.
        View sheetView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_fragment_camera, (ViewGroup) findViewById(R.id.idView));
        sheetView.findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent SeleccionarFoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Uses the same picker intent and request code 100 as CargarImagenActualiza,
                    // so the pick flows through onActivityResult the same way.
                    startActivityForResult(SeleccionarFoto, 100);
                    // Dismissed only after the picker launch succeeds; if it throws, the sheet
                    // stays open.
                    sheetDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        sheetView.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset button: decodes a fixed Base64 image embedded in the code and shows it in
                // place of the current photo.
                String fotoBase64 = "/9j/4AAQSkZJRgABAQEAYABgAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCADHAMcDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD3+iiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKZJLHCheR1RR1LHAoBK+w+iuS1Xx/p1izR2qtcyDuvCiuZufiLqshPkRxQjtxu/nXBVzLDU3Zyv6HqUMmxlZXUbLz0PU6K8iHj7X85NxGR6eUv+FXrX4kahGR9ot4pR3I4NZRzfDN63XyN58P4yKurP5np9Fc3pHjXS9TIjdzbzH+GTv+NdGCGAKkEHoRXoUq1OquaDueVWw9WhLlqRsxaKKK0MQooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKbJIkUTSSMFRQSxPYUAtSpqmqW2k2T3N0+1R0Hdj6CvJdf8AFF7rcxBcx24+7EpwPx9aPFGvy63qTEMRbxnbGv8AWsKvlswzCVaThB+7+Z9vlOVQw8FVqK83+AUUUV5Z7oUUUUAFdX4a8ZXOlSJb3bNNaE45OSv0rlKK1o1p0Zc0HZmGIw1PEQcKiuj3+2uYbu3SeBw8bjIYVLXlngfxG1heLYXD/wCjzHCkn7jV6nX12DxUcTT5lv1PgMwwUsHW5Ht0YUUUV1HCFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFcl4/wBUay0UW8bYkuDt49O9dbXlvxGuTLrcUIPyxRYx75NcGZVXTw8muuh6mTUFWxkU9lr9xxtFFFfIn6AFFFFABRRRQAUUUUAKrFGDKcEHINe1+GNT/tXQbecnLhdj/UcV4nXo/wANLkm1vLcn7rBh7V6uUVXGvydGeFn9BTwvtOsWd7RRRX1B8QFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFeQ+PAR4mmz3UY/KvXq8y+JFoY9Ut7kD5ZI9pPvk15ebxbw9+zPbyCajjLPqmcRRRRXyx9yFFFFABRRRQAUUUUAFd78MwftV4e2wfzFcFXpnw2tSmnXNyw/wBY+FPsOtehlcXLFRPJzuajgpX62/M7iiiivrT4EKKKKACiiigAooooAKKKKACiiigAooooAK5zxppJ1TQnMYzLB+8X6d/0ro6QgEYPINZ1qaqwcJdTahWlQqxqR3R8+EEHB6iiut8Z+Gn0y7a9t0JtJTk4H3DXJV8XXoyozcJdD9Gw2IhiKSqQejCiiisjoCiiigAooooAkhheedIYxlnYKBXuGiaculaRb2gGCq5b/ePX9a43wJ4ZYMuq3keOP3KkfrXoVfSZThXTi6st3t6HxmfY5VZqhB6R39f+AFFFFeyfPBRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRSFlX7zAfU0AR3FvFdQPDOgeNxhlI615n4j8DXFk73OnKZrc8lAPmWvSnvbWM4e4jH/AqlSRJV3IwZT3BrkxOFpYlcstzvweNr4KXNDZ9Hsz5+ZWRirAgjqDSV7bqXhnStVJa4tl8w9ZE4b865u5+Gls5Jt754x2Vk3frmvCq5RXi/c1R9RQ4gws1+8vF/f8AkebUV3w+Gcueb8Y/3P8A69X7X4bWMZBubuSYeirt/rWUcrxUn8NvmbzzvBRV+a/yZ5tDBLcSLHEjO7HACiu+8M+BGV0u9VXGOVh/xrstO0TT9KXFpbIh7tjk/jWhXq4XKYU3zVXd9uh4WOz6dVOFBcq79f8AgCKoRQqgBRwAKjkuIYSBJIqE9Mmpa8z+JRI1SzwT/qj/ADrvxeI+r0nUSvY8vAYT63XVJu17npEdxDMSI5FfHXBqSvN/hoSb28yf+Wf9RXpFGEruvSVRq1xY/CrC13STvYKKKK6TjCiiigAooooAKKKKACiiigAqlqWrWWkwGW7mCDsO5+lZvibxLBoNrgYe6cfInp7mvJdQ1G61S6a4upS7n1PA+leZjsxjh/chrL8j2ssyeeK/eT0h+Z12q/EW6lZo9OiWJO0j8k/h2rlrvW9SviftF7M4P8JY4rPor52ri61V+/I+uoYDD0FanBfqLkk5NaGn65qWln/RLqRF/uZ+U/hWdRWMZyg7xdmdM6cJx5Zq6O3tPiRfR4F1axzepB2/0rXh+JOnkfvraZT/ALIBrzGiu2GZ4mP2r+p5tTJcFN35Leh6qfiNo2OI7rP/AFzH+NU7j4lWyg/Z7N3PbedtebUVcs2xLW6+4zjkOCTu038z1/wn4guvEAuppokijiKhVU5657/hWxqeqW2k2n2m6LCPdt4Gea5L4aODYXqdw6/1rW8bWdxfaD5NrE0snmA7V+hr2qFao8H7XeVmfN4nD0lmLo/DG6X4DP8AhPdD/wCekv8A3yP8a4nxrrVnrV9by2bMVRCrbhjnNZ3/AAjGtf8AQOm/SqV5p93p7ql3A0LMMgN3rxsTjMTVpuNSNl6M+jwWXYOhWU6M7y9UzofBWuWWi3Ny94zBZEwu0Z7iuz/4T3Q/+ekv/fI/xryyy0281FmW0t3mKjJC9quf8IxrX/QOm/SjDYzE0qajTjdejFjMuwVas51Z2l6pHsWm6lb6raLc2pJjJwMjFXK57wZaXFl4fjhuYmjkDHKt9a6GvpaE5TpRlLdo+NxMIU60oQd0noFFFFamAUUUUAFFFFABVTUr+PTdPmu5ThY1z9T2q3XAfEnUGVLawRsBv3j4/lXNi6/sKMpnZgMN9ZxEaXR7+hwup6jPql/JdTsSzngeg7CqlFFfGSk5O73P0aEYwioxVkgooopFBRRRQAUUUUAFFFFAHWeAdTFlrZt5GxHcLj/gXb+tesV8/RyNFKsiEhlOQRXr3hXxLFrVkqSuFvEGHU/xe4r6DKMUuX2MvkfJ8QYGXN9ZgtOv+Z0deZ/Ev/kKWf8A1yP869MrlPFfhS48QXcE0NxFGI0KkPnn9K78xpTq4dwgrvQ8rKK9OhilOo7LX8jC+Gf/AB+3n/XP+or0iuW8KeFp/D888k08cgkXaNmeOfpXU08vpTpYdRmrMWbVqdbFSnTd1oFICCMg5rmvFniaLR7NoYXDXcgwqg/d9zTfA2qvqOiFJWLSwuVJPU55z+tafWqbr+xW5j9RqrDfWWtL2/4J1FFFFdJxhRRRQAUUUUAFeSfECUv4nkQnhEXH4gV63XkHjz/kbbn/AHE/9BFeTnD/ANnXqv1Pd4eV8W/R/mjmqKKK+YPtwooooAKKKKACiiigAooooAKlt7ia0nWaCRo5FOQynFRUUJtO6E0mrM7/AEj4jMirFqcBYjjzY8fqK6iDxhoc6gi+VT3DKRj9K8Yor06WbYiCs9fU8WvkOFqvmjePoezz+MdDt1JN6rHsqqTn9K5bV/iK8iNFpkJjzx5j4z+FcDRRVzbEVFZaeg6GQ4Wk+aV5epJPPLczNLNIzyMclmOTXdfDOU/aL6LPGwN+tcDXc/DP/kI33/XJf51llzf1qL/rY2zeK+ozXp+aPS6KKK+vPz8KKKKACiiigAryDx5/yNtz/uJ/6CK9frivEXgi51rWZb6O8ijV1UBWUkjAxXnZnRqVqKjTV3f/ADPXyXE0sPiHOq7Kz/NHmFFd1/wrK8/6CMH/AHwaP+FZXn/QRg/74NeB/Z2K/k/I+q/tjBf8/Pz/AMjhaK7r/hWV5/0EYP8Avg0f8KyvP+gjB/3waP7OxX8n5B/bGC/5+fn/AJHC0V3X/Csrz/oIwf8AfBo/4Vlef9BGD/vg0f2div5PyD+2MF/z8/P/ACOForuv+FZXn/QRg/74NH/Csrz/AKCMH/fBo/s7FfyfkH9sYL/n5+f+RwtFd1/wrK8/6CMH/fBo/wCFZXn/AEEYP++DR/Z2K/k/IP7YwX/Pz8/8jhaK7r/hWV5/0EYP++DR/wAKyvP+gjB/3waP7OxX8n5B/bGC/wCfn5/5HC0V3X/Csrz/oIwf98Gj/hWV5/0EYP8Avg0f2div5PyD+2MF/wA/Pz/yOForuv8AhWV5/wBBGD/vg0f8Kyvf+gjB/wB8Gj+zsV/J+Qf2xgv+fn5/5HC0V3X/Csrz/oIwf98Gj/hWV5/0EYP++DR/Z2K/k/IP7YwX/Pz8/8jhaK7r/hWV5/0EYP++DR/wAKyvP+gjB/3waP7OxX8n5B/bGC/wCfn5/5HC13Pwz/AOQjff8AXJf50v8AwrK8/wCgjB/3wa6Dwp4Un8PXVxLLcxzCVAoCKRjBrrwOBxFPERnONkjhzLM8JVws6dOd2/XudVRRRX0p8YFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//2Q==";
                byte[] decodedString = Base64.decode(fotoBase64, Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                // Nothing stores the picked or reset image in ecoApp, so recreating the screen
                // shows ecoApp.descripcion again.
                encodeBitmap(bmp);
                fotoPerfil.setImageBitmap(bmp);
                sheetDialog.dismiss();
            }
        });
        // The content view must be set before show, or the sheet opens empty.
        sheetDialog.setContentView(sheetView);
        sheetDialog.show();
    }

    @Override
    public void onResponse(Call call, Response apiResponse) {
        super.onResponse(call, apiResponse);
        try {
            // The wait dialog is hidden first so it closes on every outcome, including errors and
            // non-200 codes.
            dialogEspera.ocultar();
            // Only HTTP 200 is read further; any other status just shows the connection-error
            // toast.
            if (apiResponse.code() == 200) {
                actualizarContador();
                // A null body leaves cClase null, so after actualizarContador nothing else
                // happens.
                String cClase = null;
                if (apiResponse.body() != null)
                    cClase = apiResponse.body().getClass().getName();
                if (cClase != null) {
                    // The exact runtime class name is compared, so a subclass of either response
                    // type matches neither branch.
                    if (cClase.equals(DatosClienteRespuesta.class.getName())) {
                        datosCliente = (DatosClienteRespuesta) apiResponse.body();
                        // A null codigo makes equals throw NullPointerException, which the outer
                        // catch prints, and no dialog is shown.
                        if (datosCliente.codigo.equals("00")) {
                            ecoApp.datosCliente = datosCliente;
                            datosCliente.getNick();

                        } else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(datosCliente.getDescripcion());
                            dialogAlerta.mostrar(false);
                        }
                    } else if (cClase.equals(Respuesta.class.getName())) {
                        Respuesta respuesta = (Respuesta) apiResponse.body();
                        if (respuesta.codigo.equals("00")) {
                            // On success the dialog cannot be dismissed by back or an outside
                            // touch, so Aceptar, which goes to Login, is the only way out.
                            Dialog mensajeAlerta = new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                                    .setTitle("Información")
                                    .setMessage(respuesta.descripcion)
                                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            cambiarActividad(Login.class);
                                        }
                                    }).create();
                            mensajeAlerta.setCancelable(false);
                            mensajeAlerta.setCanceledOnTouchOutside(false);
                            mensajeAlerta.show();

                        } else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                            dialogAlerta.mostrar(false);
                        }
                    }
                }

            } else
                Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // Any failure while handling the reply, such as a cast or null field, is printed, and
            // the screen stays as it was.
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the inherited back behaviour without extra steps.
        super.onBackPressed();
    }

    /**
     * Builds the screen again from the stored name and photo, dropping a picked photo.
     */
    public void CancelarEdicion(View view) {
        // recreate runs onCreate again, which reads only ecoApp.nombreCompleto and
        // ecoApp.descripcion, so any photo picked on this screen is lost.
        recreate();
    }
}
