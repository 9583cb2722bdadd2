/*
 * Captures a front-camera "prueba de vida" photo, shrinks it, JPEG/Base64-encodes it into the
 * shared registration record, then posts the encrypted record and moves on when the server accepts
 * it. openGallery stores the tapped view's id in prefijo, creates a MediaStore entry whose URI
 * goes to photoURI, and launches the camera. onActivityResult loads the photo from photoURI,
 * resizes and encodes it, and stores it only when imgAlterna's id equals prefijo. onResume redraws
 * a photo already in the record. Siguiente blocks submission until hayAlterna is true, and
 * onResponse hides the wait dialog and navigates or shows an error. prefijo and photoURI are kept
 * in saved state so they survive recreation while the camera app is in front.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.RegistroEnLinea.API.RegJWT;
import bo.ecofuturo.com.RegistroEnLinea.API.RetrofitClassCL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.AppMain_CL;
import bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta.Respuesta;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CuentaPruebaVida extends AppMain_CL {

    /**
     * Request code passed to startActivityForResult in openGallery and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 0;
    //Basic Variables
    private TextView tvAlterna;
    private ImageView imgAlterna; //imgprueba de vida

    //Others
    private Uri photoURI;
    /**
     * Set true only after a photo is stored in onActivityResult or found in the record in
     * onResume; validarCampos refuses to submit while it is false.
     */
    private boolean hayAlterna;
    /**
     * Id of the view that started the capture; onActivityResult compares it with imgAlterna's id,
     * and createImageFile puts it in the temp file name.
     */
    private int prefijo;

    private static final int PICK_IMAGE = 100;

    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures directory, named
     * "JPEG_" + timestamp (yyyyMMdd_HHmmss) + prefijo + "_" followed by the random part
     * createTempFile adds; throws IOException when the file cannot be created.
     */
    private File createImageFile() throws IOException {
        File image;
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp+prefijo + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        image = File.createTempFile(
                imageFileName,  /* prefijo */
                ".jpg",         /* sufijo */
                storageDir      /* directorio */
        );
        return image;
    }

    /**
     * Expects raw Base64 without the "data:image/jpeg;base64," prefix (onResume strips it first);
     * flag 0 is Base64.DEFAULT, and the result is null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64(String input)
    {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * Compresses as JPEG at quality 45 and removes the line breaks Base64.DEFAULT inserts, so the
     * string is one line inside a data URI; on any failure it returns "", which onActivityResult
     * treats as no image.
     */
    public static String encodeTobase64(Bitmap image)
    {
        String imageEncoded = "";
        try{
            Bitmap immagex=image;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            immagex.compress(Bitmap.CompressFormat.JPEG, 45, baos);
            byte[] b = baos.toByteArray();
            imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
            imageEncoded = imageEncoded.replaceAll("([\n\r])+", "");
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return  imageEncoded;
    }

    /**
     * Returns false and shows ecoAppCL.textoAlterna in a dialog that an outside touch cannot close
     * when no photo is present yet.
     */
    private boolean validarCampos() {
        boolean esvalido = true;
        if (!hayAlterna) {
            String mensaje = ecoAppCL.textoAlterna;
            Dialog a =new AlertDialog.Builder(this, R.style.AlertDialogThemeAjustado)
                    .setTitle("Información")
                    .setMessage(mensaje)
                    .setPositiveButton("Aceptar", (dialog, which) -> dialog.dismiss())
                    .create();
            a.setCanceledOnTouchOutside(false);
            a.show();
            esvalido = false;
        }
        return esvalido;
    }

    /**
     * Click para ir a siguiente Actividad
     * @param view vista pulsada
     */
    public void Siguiente(View view) {
        if (validarCampos()){
            guardarServidor();
        }
    }

    /**
     * Scales so the longer side becomes maxSize: 1800x1200 with 900 gives scale 2, sizes 900 and
     * 600 (truncated to int), ratios 0.5 and 0.5. Smaller images grow: 450x300 gives scale 0.5 and
     * 900x600. On failure the original is returned; on success the original is recycled, so
     * callers must use only the result.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        // factor que lleva el lado mayor a maxSize
        float scale = (float) (width > height ? width : height) / maxSize;
        float ratioBitmapWidth = (float) (int) (width / scale) / (float) width;
        float ratioBitmapHeight = (float) (int) (height / scale) / (float) height;

        Bitmap resizedBitmap;
        try {
            Matrix matrix = new Matrix();
            matrix.postScale(ratioBitmapWidth, ratioBitmapHeight);
            resizedBitmap =Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return image;
        }
        try {
            // createBitmap may return the source itself when no transform is needed; recycling it
            // then would destroy the returned bitmap.
            if (resizedBitmap != image) image.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return resizedBitmap;
    }

    /**
     * Se guardan los datos al servidor
     */
    public void guardarServidor() {
        // Hidden again in onResponse. The cliente JSON is encrypted with codigoPostal before posting.
        dialogEspera.mostrar();
        String enc = new RegJWT(ecoAppCL.codigoPostal).encriptaRequestjson(new Gson().toJson(ecoAppCL.clienteRegistro));
        // Posts to PostCliente6; enqueue runs the call asynchronously and delivers the result to
        // this activity's onResponse.
        Call<Respuesta> call = RetrofitClassCL.getInstance(ecoAppCL.urlBase).getuser().PostCliente6(enc);
        String f = new Gson().toJson(ecoAppCL.clienteRegistro);
        call.enqueue(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture is handled; a cancelled one leaves the previous photo and
        // hayAlterna unchanged.
        if ((requestCode == REQUEST_CODE_TAKE_PHOTO) && (resultCode == RESULT_OK)) {
            try {
                if (photoURI != null) {
                    imgAlterna.setAdjustViewBounds(false);
                    Bitmap bitmap = null;
                    // Reads the full-size image the camera wrote to the MediaStore entry created
                    // in openGallery.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoURI);
                    bitmap = getResizedBitmap(bitmap, 900);
                    String imageEncoded = encodeTobase64(bitmap);
                    if (!imageEncoded.equals("")) {
                        // Stores the photo only when the capture was started from imgAlterna;
                        // prefijo comes from openGallery or from saved state.
                        if (imgAlterna.getId()==prefijo){
                            // Saved as a JPEG data URI; onResume removes the prefix again before
                            // decoding.
                            ecoAppCL.clienteRegistro.setImg_alterna("data:image/jpeg;base64," + imageEncoded);
                            imgAlterna.setImageBitmap(bitmap);
                            imgAlterna.setAdjustViewBounds(true);
                            hayAlterna = true;
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (IOException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuenta_prueba_vida);
        // Restores prefijo and photoURI when the activity was recreated while the camera was open;
        // without them onActivityResult would find photoURI null and drop the photo.
        if (savedInstanceState != null) {
            prefijo = savedInstanceState.getInt("prefijo");
            photoURI = savedInstanceState.getParcelable("photoURI");
        }
        //Basic Assigns
        imgAlterna = findViewById(R.id.imgprueba);
        tvAlterna = findViewById(R.id.tvprueba);
        // Falls back to the base URL from resources when none is set yet.
        if (ecoAppCL.urlBase == null || ecoAppCL.urlBase.equals("")) ecoAppCL.urlBase = getString(R.string.url_base);
        //Others
        int permisoWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permisoCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Permissions are requested when either is missing.
        if (permisoWriteStorage != PackageManager.PERMISSION_GRANTED || permisoCamera != PackageManager.PERMISSION_GRANTED) {
            String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            int REQUEST_EXTERNAL_STORAGE = 1000;
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
        // Clears the other image fields of the shared record, so a default Gson, which skips null
        // fields, leaves them out of the JSON guardarServidor posts; img_alterna is kept.
        ecoAppCL.clienteRegistro.setImg_frontal(null);
        ecoAppCL.clienteRegistro.setImg_carnet_traser(null);
        ecoAppCL.clienteRegistro.setImg_selfie(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("prefijo", prefijo);
        outState.putParcelable("photoURI", photoURI);
    }

    @Override
    public void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        dialogEspera.ocultar();
        Log.i("response", new Gson().toJson(response.body()));
        try {
            if (response.code() == 200) {
                // Accepts only a body whose runtime class is Respuesta; a null body throws here
                // and falls to the catch below.
                if (response.body().getClass().getName().equals(Respuesta.class.getName())) {
                    Respuesta res = (Respuesta) response.body();
                    // A valid reply moves on to CuentaDatosGenerales.
                    if (res.isEsValido()) {
                        cambiarActividad(CuentaDatosGenerales.class);
                    } else{
                    // Only the first observation is shown. A missing or empty list shows a
                    // generic message.
                    String mens = res.getObservaciones() != null && !res.getObservaciones().isEmpty() ? res.getObservaciones().get(0) : "No se pudo procesar la informacion";
                    Dialog a = new AlertDialog.Builder(this, R.style.AlertDialogThemeAjustado)
                            .setTitle("Error")
                            .setMessage(mens)
                            .setPositiveButton("Aceptar", (dialog, which) -> dialog.dismiss())
                            .create();
                    a.setCanceledOnTouchOutside(false);
                    a.show(); }
                } else {
                    String mens = "El valor devuelto por el servicio es distinto al esperado";
                    Dialog a =new AlertDialog.Builder(this, R.style.AlertDialogThemeAjustado)
                            .setTitle("Error")
                            .setMessage(mens)
                            .setPositiveButton("Aceptar", (dialog, which) -> dialog.dismiss())
                            .create();
                    a.setCanceledOnTouchOutside(false);
                    a.show();
                }
            } else {
                // For non-200 codes the message includes the Response's toString.
                String mensaje = "Error al enviar los datos. " + response;
                Dialog a = new AlertDialog.Builder(this, R.style.AlertDialogThemeAjustado)
                        .setTitle("Error")
                        .setMessage(mensaje)
                        .setPositiveButton("Aceptar", (dialog, which) -> dialog.dismiss())
                        .create();
                a.setCanceledOnTouchOutside(false);
                a.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label keeps its layout text unless a non-empty textoAlterna is set.
        if (ecoAppCL.textoAlterna != null && !ecoAppCL.textoAlterna.equals("")){
            tvAlterna.setText(ecoAppCL.textoAlterna);
        }
        // A photo already in the record is shown again and counts as present, so returning to this
        // screen does not require a new capture.
        if (ecoAppCL.clienteRegistro.getImg_alterna() != null && !ecoAppCL.clienteRegistro.getImg_alterna().equals("")) {//imagen
            imgAlterna.setImageBitmap(decodeBase64(ecoAppCL.clienteRegistro.getImg_alterna().replace("data:image/jpeg;base64,", "")));
            hayAlterna=true;
        }
    }

    /**
     * Starts a camera capture for the tapped view; any exception is logged and recorded, and the
     * screen stays as it is.
     */
    public void openGallery(View view) {
        try {
            prefijo=view.getId();
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Continues only when some installed app handles the capture intent; otherwise nothing
            // happens.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                // The capture goes ahead only when the temp file could be created; the camera
                // writes to the new MediaStore entry whose URI is kept in photoURI for
                // onActivityResult.
                if (photoFile != null) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "MyPicture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "Photo taken on " + System.currentTimeMillis());
                    photoURI = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Extras that some camera apps read to open the front camera; the capture
                    // intent does not oblige the app to follow them.
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    takePictureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    takePictureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Goes back to CuentaDatosAdicionales without validating; a photo already stored in the record
     * stays there.
     */
    public void Anterior(View view) {
        cambiarActividad(CuentaDatosAdicionales.class);
    }
}
