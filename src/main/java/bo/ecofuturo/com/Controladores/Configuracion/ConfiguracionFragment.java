/*
 * Shows and edits the signed-in customer's profile: nick, password, phone, email and photo.
 * onCreateView binds the views, shows a wait dialog, sends an encrypted ObtenerDatosCliente
 * request and starts GeneradorCodigoTask, whose onGetToken stores a six-character token in
 * app.ciudad. The fragment is the Retrofit callback for both of its calls, so onResponse tells the
 * load result from the save result by the body's runtime class. Edits enable fields and collect
 * values into profileRequest. Save lists the pending changes in a bottom sheet, and its OK button
 * calls showConfirmation, which sends the request and on success returns the user to Login.
 */
package bo.ecofuturo.com.Controladores.Configuracion;

import static android.app.Activity.RESULT_OK;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Respuesta.DatosClienteRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarDatosClienteSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.JwtRequestEncryptor;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import app.adapters.ChangesAdapter;
import dialogs.ProgressDialog;
import dialogs.SizedHomeDialog;
import models.ChangeItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import token.GeneradorCodigoTask;
import token.TokenListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/** @noinspection ALL*/
public class ConfiguracionFragment extends Fragment implements Callback, TokenListener {

    //region 'Campos'
    private TextView nickView, passwordView, rePasswordView, phoneView, emailView;
    private ImageButton photoButton,editNickButton, editPhoneButton, editEmailButton, editPasswordButton;
    private Button saveButton,cancelButton;
    private CircleImageView photoView;
    /**
     * Holds only the pending changes. saveFormFields copies enabled fields into it and the photo
     * paths set its photo. showConfirmation adds the device ID and token just before sending. The
     * Cancel button replaces it with a fresh instance, so nothing chosen earlier is sent.
     */
    private GuardarDatosClienteSolicitud profileRequest;
    /**
     * Last profile loaded from the server. showProfile reads nick, phone and email from it, so
     * onResponse must fill it before showProfile can show real data.
     */
    private DatosClienteRespuesta profileResponse;
    private ListView changesList;
    private ChangesAdapter changesAdapter;
    /**
     * Kept as a field so the OK listener, which is built inside the Save handler, can dismiss the
     * same sheet after calling showConfirmation.
     */
    private BottomSheetDialog sheetDialog;
    /**
     * Built in onCreateView from app.codigoPostal. Both the load and the save request pass through
     * its encriptaRequest before Retrofit sends them.
     */
    JwtRequestEncryptor encryptor;
    protected SizedHomeDialog infoDialog;
    protected ProgressDialog esperaDialog;
    /**
     * Application object. This fragment writes its nombreTitular, ciudad and datosCliente fields
     * and reads descripcion. It also reads nombre, codigoOperacion, diferenciaHora and
     * codigoPostal to build the Retrofit client and the encryptor.
     */
    protected EcoApp app;
    //endregion

    //region 'Diálogo para elegir la imagen de perfil'
    public void onClickButtonDialog(View view){
        // Bottom sheet that offers two ways to set the photo. Both end in the same state as a
        // gallery pick: the photo is stored in profileRequest, Save is enabled and Cancel is
        // shown.
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_opcion_imagen,
                view.findViewById(R.id.dialogImagen));
        // Gallery option. It uses request code 100, which onActivityResult checks and which the
        // photo view's own listener also uses. The sheet is dismissed only after the launch
        // succeeds, so if startActivityForResult throws, the sheet stays open.
        dialogView.findViewById(R.id.llsubirImagen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 100);
                    dialog.dismiss();
                } catch (Exception ae) {
                    ae.printStackTrace();
                }
            }
        });
        // Second option. The embedded Base64 constant is decoded to a bitmap, re-encoded through
        // encodeJpegBase64 for the request, and shown in the photo view.
        dialogView.findViewById(R.id.tomarFoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fotoBase64  = "/9j/4AAQSkZJRgABAQEAYABgAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCADHAMcDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD3+iiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKZJLHCheR1RR1LHAoBK+w+iuS1Xx/p1izR2qtcyDuvCiuZufiLqshPkRxQjtxu/nXBVzLDU3Zyv6HqUMmxlZXUbLz0PU6K8iHj7X85NxGR6eUv+FXrX4kahGR9ot4pR3I4NZRzfDN63XyN58P4yKurP5np9Fc3pHjXS9TIjdzbzH+GTv+NdGCGAKkEHoRXoUq1OquaDueVWw9WhLlqxsxaKKK0MQooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKbJIkUTSSMFRQSxPYUAtSpqmqW2k2T3N0+1R0Hdj6CvJdf8AFF7rcxBcx24+7EpwPx9aPFGvy63qTEMRbxnbGv8AWsKvlswzCVaThB+7+Z9vlOVQw8FVqK83+AUUUV5Z7oUUUUAFdX4a8ZXOlSJb3bNNaE45OSv0rlKK1o1p0Zc0HZmGIw1PEQcKiuj3+2uYbu3SeBw8bjIYVLXlngfxG1heLYXD/wCjzHCkn7jV6nX12DxUcTT5lv1PgMwwUsHW5Ht0YUUUV1HCFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFcl4/wBUay0UW8bYkuDt49O9dbXlvxGuTLrcUIPyxRYx75NcGZVXTw8muuh6mTUFWxkU9lr9xxtFFFfIn6AFFFFABRRRQAUUUUAKrFGDKcEHINe1+GNT/tXQbecnLhdj/UcV4nXo/wANLkm1vLcn7rBh7V6uUVXGvydGeFn9BTwvtOsWd7RRRX1B8QFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFeQ+PAR4mmz3UY/KvXq8y+JFoY9Ut7kD5ZI9pPvk15ebxbw9+zPbyCajjLPqmcRRRRXyx9yFFFFABRRRQAUUUUAFd78MwftV4e2wfzFcFXpnw2tSmnXNyw/wBY+FPsOtehlcXLFRPJzuajgpX62/M7iiiivrT4EKKKKACiiigAooooAKKKKACiiigAooooAK5zxppJ1TQnMYzLB+8X6d/0ro6QgEYPINZ1qaqwcJdTahWlQqxqR3R8+EEHB6iiut8Z+Gn0y7a9t0JtJTk4H3DXJV8XXoyozcJdD9Gw2IhiKSqQejCiiisjoCiiigAooooAkhheedIYxlnYKBXuGiaculaRb2gGCq5b/ePX9a43wJ4ZYMuq3keOP3KkfrXoVfSZThXTi6st3t6HxmfY5VZqhB6R39f+AFFFFeyfPBRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRSFlX7zAfU0AR3FvFdQPDOgeNxhlI615n4j8DXFk73OnKZrc8lAPmWvSnvbWM4e4jH/AqlSRJV3IwZT3BrkxOFpYlcstzvweNr4KXNDZ9Hsz5+ZWRirAgjqDSV7bqXhnStVJa4tl8w9ZE4b865u5+Gls5Jt754x2Vk3frmvCq5RXi/c1R9RQ4gws1+8vF/f8AkebUV3w+Gcueb8Y/3P8A69X7X4bWMZBubuSYeirt/rWUcrxUn8NvmbzzvBRV+a/yZ5tDBLcSLHEjO7HACiu+8M+BGV0u9VXGOVh/xrstO0TT9KXFpbIh7tjk/jWhXq4XKYU3zVXd9uh4WOz6dVOFBcq79f8AgCKoRQqgBRwAKjkuIYSBJIqE9Mmpa8z+JRI1SzwT/qj/ADrvxeI+r0nUSvY8vAYT63XVJu17npEdxDMSI5FfHXBqSvN/hoSb28yf+Wf9RXpFGEruvSVRq1xY/CrC13STvYKKKK6TjCiiigAooooAKKKKACiiigAqlqWrWWkwGW7mCDsO5+lZvibxLBoNrgYe6cfInp7mvJdQ1G61S6a4upS7n1PA+leZjsxjh/chrL8j2ssyeeK/eT0h+Z12q/EW6lZo9OiWJO0j8k/h2rlrvW9SviftF7M4P8JY4rPor52ri61V+/I+uoYDD0FanBfqLkk5NaGn65qWln/RLqRF/uZ+U/hWdRWMZyg7xdmdM6cJx5Zq6O3tPiRfR4F1axzepB2/0rXh+JOnkfvraZT/ALIBrzGiu2GZ4mP2r+p5tTJcFN35Leh6qfiNo2OI7rP/AFzH+NU7j4lWyg/Z7N3PbedtebUVcs2xLW6+4zjkOCTu038z1/wn4guvEAuppokijiKhVU5657/hWxqeqW2k2n2m6LCPdt4Gea5L4aODYXqdw6/1rW8bWdxfaD5NrE0snmA7V+hr2qFao8H7XeVmfN4nD0lmLo/DG6X4DP8AhPdD/wCekv8A3yP8a4nxrrVnrV9by2bMVRCrbhjnNZ3/AAjGtf8AQOm/SqV5p93p7ql3A0LMMgN3rxsTjMTVpuNSNl6M+jwWXYOhWU6M7y9UzofBWuWWi3Ny94zBZEwu0Z7iuz/4T3Q/+ekv/fI/xryyy0281FmW0t3mKjJC9quf8IxrX/QOm/SjDYzE0qajTjdejFjMuwVas51Z2l6pHsWm6lb6raLc2pJjJwMjFXK57wZaXFl4fjhuYmjkDHKt9a6GvpaE5TpRlLdo+NxMIU60oQd0noFFFFamAUUUUAFFFFABVTUr+PTdPmu5ThY1z9T2q3XAfEnUGVLawRsBv3j4/lXNi6/sKMpnZgMN9ZxEaXR7+hwup6jPql/JdTsSzngeg7CqlFFfGSk5O73P0aEYwioxVkgooopFBRRRQAUUUUAFFFFAHWeAdTFlrZt5GxHcLj/gXb+tesV8/RyNFKsiEhlOQRXr3hXxLFrVkqSuFvEGHU/xe4r6DKMUuX2MvkfJ8QYGXN9ZgtOv+Z0deZ/Ev/kKWf8A1yP869MrlPFfhS48QXcE0NxFGI0KkPnn9K78xpTq4dwgrvQ8rKK9OhilOo7LX8jC+Gf/AB+3n/XP+or0iuW8KeFp/D888k08cgkXaNmeOfpXU08vpTpYdRmrMWbVqdbFSnTd1oFICCMg5rmvFniaLR7NoYXDXcgwqg/d9zTfA2qvqOiFJWLSwuVJPU55z+tafWqbr+xW5j9RqrDfWWtL2/4J1FFFFdJxhRRRQAUUUUAFeSfECUv4nkQnhEXH4gV63XkHjz/kbbn/AHE/9BFeTnD/ANnXqv1Pd4eV8W/R/mjmqKKK+YPtwooooAKKKKACiiigAooooAKlt7ia0nWaCRo5FOQynFRUUJtO6E0mrM7/AEj4jMirFqcBYjjzY8fqK6iDxhoc6gi+VT3DKRj9K8Yor06WbYiCs9fU8WvkOFqvmjePoezz+MdDt1JN6rHsqqTn9K5bV/iK8iNFpkJjzx5j4z+FcDRRVzbEVFZaeg6GQ4Wk+aV5epJPPLczNLNIzyMclmOTXdfDOU/aL6LPGwN+tcDXc/DP/kI33/XJf51llzf1qL/rY2zeK+ozXp+aPS6KKK+vPz8KKKKACiiigAryDx5/yNtz/uJ/6CK9frivEXgi51rWZb6O8ijV1UBWUkjAxXnZnRqVqKjTV3f/ADPXyXE0sPiHOq7Kz/NHmFFd1/wrK8/6CMH/AHwaP+FZXn/QRg/74NeB/Z2K/k/I+q/tjBf8/Pz/AMjhaK7r/hWV5/0EYP8Avg0f8KyvP+gjB/3waP7OxX8n5B/bGC/5+fn/AJHC0V3X/Csrz/oIwf8AfBo/4Vlef9BGD/vg0f2div5PyD+2MF/z8/P/ACOForuv+FZXn/QRg/74NH/Csrz/AKCMH/fBo/s7FfyfkH9sYL/n5+f+RwtFd1/wrK8/6CMH/fBo/wCFZXn/AEEYP++DR/Z2K/k/IP7YwX/Pz8/8jhaK7r/hWV5/0EYP++DR/wAKyvP+gjB/3waP7OxX8n5B/bGC/wCfn5/5HC0V3X/Csrz/AKCMH/fBo/4Vlef9BGD/AL4NH9nYr+T8g/tjBf8APz8/8jhaK7r/AIVlef8AQRg/74NH/Csrz/oIwf8AfBo/s7FfyfkH9sYL/n5+f+Rwtdz8M/8AkI33/XJf50v/AArK8/6CMH/fBroPCnhSfw9dXEstzHMJUCgIpGMGuvA4HEU8RGc42SOHMszwlXCzp053b9e51VFFFfSnxgUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//2Q==";
                byte[] decodedString = Base64.decode(fotoBase64, Base64.DEFAULT);
                // decodeByteArray returns null for bytes it cannot read. encodeJpegBase64 then
                // catches the failure and returns an empty string, which buildChangeList treats as
                // no photo change.
                final Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                profileRequest.setFoto(encodeJpegBase64(decodedByte));
                photoView.setImageBitmap(decodedByte);
                saveButton.setEnabled(true);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    //region 'Intent para la galería'
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 100 is handled here, which covers both gallery launches.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // A cancelled pick or a missing Intent leaves the current photo and the Save state
                // as they were.
                if (null != data) {
                    try {
                        Uri uri = data.getData();
                        Bitmap bitmap = null;
                        ContentResolver resolver = requireContext().getContentResolver();
                        // Loads the full-size image. Any exception here or in the steps below is
                        // swallowed by the outer catch, and the form stays unchanged.
                        bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);

                        // Get the dimensions of the bitmap
                        int photoW = bitmap.getWidth();
                        int photoH = bitmap.getHeight();
                        int MAX_SIZE = 200;
                        // Scales the image so its longer side becomes MAX_SIZE and the aspect
                        // ratio is kept. Example: 1000×500 gives a ratio of 1000/200 = 5.0, a
                        // height of 500/5 = 100 and a width of 1000/5 = 200. A smaller image is
                        // enlarged the same way: 150×100 gives a ratio of 0.75, a width of 200 and
                        // a height of 133.
                        float resizeRatio = (photoW > photoH ? photoW : photoH) / (float) MAX_SIZE;
                        int newHeight = (int) (photoH / resizeRatio);
                        int newWidth = (int) (photoW / resizeRatio);
                        Bitmap resizedBitmap;
                        try {
                            Matrix resizeMatrix = new Matrix();
                            // The scale factors come from the truncated integer sizes, so the
                            // output follows newWidth by newHeight. In the 1000×500 example both
                            // factors are 0.2; in the 150×100 example they are about 1.333 and
                            // 1.33.
                            resizeMatrix.postScale((float) newWidth / photoW, (float) newHeight / photoH);
                            // "RECREATE" THE NEW BITMAP
                            resizedBitmap =
                                Bitmap.createBitmap(bitmap, 0, 0, photoW, photoH, resizeMatrix, false);
                        } catch (Exception e) {
                            // Si no se puede redimensionar se usa la imagen original
                            resizedBitmap = bitmap;
                            e.printStackTrace();
                        }
                        try {
                            // createBitmap puede devolver la misma imagen si no hay que escalar
                            if (resizedBitmap != bitmap) {
                                // Frees the full-size image's pixel memory once a separate scaled
                                // copy exists. Recycling when both references point to the same
                                // object would leave photoView showing a recycled bitmap.
                                bitmap.recycle();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The scaled image is the one uploaded, as JPEG quality 85 in Base64, and
                        // the same bitmap object is displayed.
                        profileRequest.setFoto(encodeJpegBase64(resizedBitmap));
                        photoView.setImageBitmap(resizedBitmap);
                        saveButton.setEnabled(true);
                        cancelButton.setVisibility(View.VISIBLE);
                        cancelButton.setEnabled(true);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    //endregion

    public static String encodeJpegBase64(Bitmap imagen){
        String imagenString = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            imagen.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            imagenString = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            imagenString = imagenString.replaceAll("([\n\r])+", "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imagenString;
    }
    //endregion

    //région 'Edición de campos y boton save'
    public void OnhomeHeader(View view) {
        // FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK makes InicioActivity the root of a fresh
        // task, so Back does not return to this screen.
        Intent intent = new Intent(getContext(), InicioActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Generic edit handler keyed by the clicked button's id. It enables the matching field; for
     * the password case it enables both fields and clears the placeholder bullets. An id not
     * covered by the switch still hides the view and arms Save and Cancel.
     */
    public void HabilitarEditarConfiguracion(View view) {
        try {
            switch (view.getId()){
                case R.id.btneditEmail:
                    emailView.setEnabled(true);
                    emailView.requestFocus();
                    break;
                case R.id.btneditPassword:
                    passwordView.setEnabled(true);
                    rePasswordView.setEnabled(true);
                    passwordView.setText("");
                    rePasswordView.setText("");
                    break;
                case R.id.btneditPhone:
                    phoneView.setEnabled(true);
                    phoneView.requestFocus();
                    break;
                case R.id.btneditNick:
                    nickView.setEnabled(true);
                    nickView.requestFocus();
                    break;
            }
            // The clicked button stays hidden until showProfile makes it visible again. This stops
            // the same field from being opened twice.
            view.setVisibility(View.INVISIBLE);

            saveButton.setEnabled(true);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setEnabled(true);

        }catch (Exception ex){
            // Any exception message is written into the nick field itself.
            nickView.setText(ex.getMessage());
        }
    }

    //region 'Construimos la vista para el usuario'
    public final void showProfile() {

        // Resets the whole form to the loaded state. It runs after a successful load and from both
        // cancel paths.
        nickView.setText(profileResponse.getNick());
        // The bullets are placeholders only; the stored password is never shown, and opening the
        // field clears them before the user types.
        passwordView.setText("••••••••");
        rePasswordView.setText("••••••••");
        phoneView.setText(profileResponse.getCelular());
        emailView.setText(profileResponse.getEmail());

        // When app.descripcion is non-empty, it is decoded as a Base64 image for the photo;
        // otherwise the embedded constant is shown. Bytes that BitmapFactory cannot read produce a
        // null bitmap, which clears the view.
        final String authString = app.descripcion;
        if(authString!=null && !authString.equals("")) {
            byte[] decodedString = Base64.decode(app.descripcion, Base64.DEFAULT);
            final Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            photoView.setImageBitmap(decodedByte);
        }else{
            String fotoBase64  = "/9j/4AAQSkZJRgABAQEAYABgAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCADHAMcDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD3+iiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKZJLHCheR1RR1LHAoBK+w+iuS1Xx/p1izR2qtcyDuvCiuZufiLqshPkRxQjtxu/nXBVzLDU3Zyv6HqUMmxlZXUbLz0PU6K8iHj7X85NxGR6eUv+FXrX4kahGR9ot4pR3I4NZRzfDN63XyN58P4yKurP5np9Fc3pHjXS9TIjdzbzH+GTv+NdGCGAKkEHoRXoUq1OquaDueVWw9WhLlqxsxaKKK0MQooooAKKKKACiiigAooooAKKKKACiiigAooooAKKKbJIkUTSSMFRQSxPYUAtSpqmqW2k2T3N0+1R0Hdj6CvJdf8AFF7rcxBcx24+7EpwPx9aPFGvy63qTEMRbxnbGv8AWsKvlswzCVaThB+7+Z9vlOVQw8FVqK83+AUUUV5Z7oUUUUAFdX4a8ZXOlSJb3bNNaE45OSv0rlKK1o1p0Zc0HZmGIw1PEQcKiuj3+2uYbu3SeBw8bjIYVLXlngfxG1heLYXD/wCjzHCkn7jV6nX12DxUcTT5lv1PgMwwUsHW5Ht0YUUUV1HCFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFcl4/wBUay0UW8bYkuDt49O9dbXlvxGuTLrcUIPyxRYx75NcGZVXTw8muuh6mTUFWxkU9lr9xxtFFFfIn6AFFFFABRRRQAUUUUAKrFGDKcEHINe1+GNT/tXQbecnLhdj/UcV4nXo/wANLkm1vLcn7rBh7V6uUVXGvydGeFn9BTwvtOsWd7RRRX1B8QFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFeQ+PAR4mmz3UY/KvXq8y+JFoY9Ut7kD5ZI9pPvk15ebxbw9+zPbyCajjLPqmcRRRRXyx9yFFFFABRRRQAUUUUAFd78MwftV4e2wfzFcFXpnw2tSmnXNyw/wBY+FPsOtehlcXLFRPJzuajgpX62/M7iiiivrT4EKKKKACiiigAooooAKKKKACiiigAooooAK5zxppJ1TQnMYzLB+8X6d/0ro6QgEYPINZ1qaqwcJdTahWlQqxqR3R8+EEHB6iiut8Z+Gn0y7a9t0JtJTk4H3DXJV8XXoyozcJdD9Gw2IhiKSqQejCiiisjoCiiigAooooAkhheedIYxlnYKBXuGiaculaRb2gGCq5b/ePX9a43wJ4ZYMuq3keOP3KkfrXoVfSZThXTi6st3t6HxmfY5VZqhB6R39f+AFFFFeyfPBRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRSFlX7zAfU0AR3FvFdQPDOgeNxhlI615n4j8DXFk73OnKZrc8lAPmWvSnvbWM4e4jH/AqlSRJV3IwZT3BrkxOFpYlcstzvweNr4KXNDZ9Hsz5+ZWRirAgjqDSV7bqXhnStVJa4tl8w9ZE4b865u5+Gls5Jt754x2Vk3frmvCq5RXi/c1R9RQ4gws1+8vF/f8AkebUV3w+Gcueb8Y/3P8A69X7X4bWMZBubuSYeirt/rWUcrxUn8NvmbzzvBRV+a/yZ5tDBLcSLHEjO7HACiu+8M+BGV0u9VXGOVh/xrstO0TT9KXFpbIh7tjk/jWhXq4XKYU3zVXd9uh4WOz6dVOFBcq79f8AgCKoRQqgBRwAKjkuIYSBJIqE9Mmpa8z+JRI1SzwT/qj/ADrvxeI+r0nUSvY8vAYT63XVJu17npEdxDMSI5FfHXBqSvN/hoSb28yf+Wf9RXpFGEruvSVRq1xY/CrC13STvYKKKK6TjCiiigAooooAKKKKACiiigAqlqWrWWkwGW7mCDsO5+lZvibxLBoNrgYe6cfInp7mvJdQ1G61S6a4upS7n1PA+leZjsxjh/chrL8j2ssyeeK/eT0h+Z12q/EW6lZo9OiWJO0j8k/h2rlrvW9SviftF7M4P8JY4rPor52ri61V+/I+uoYDD0FanBfqLkk5NaGn65qWln/RLqRF/uZ+U/hWdRWMZyg7xdmdM6cJx5Zq6O3tPiRfR4F1axzepB2/0rXh+JOnkfvraZT/ALIBrzGiu2GZ4mP2r+p5tTJcFN35Leh6qfiNo2OI7rP/AFzH+NU7j4lWyg/Z7N3PbedtebUVcs2xLW6+4zjkOCTu038z1/wn4guvEAuppokijiKhVU5657/hWxqeqW2k2n2m6LCPdt4Gea5L4aODYXqdw6/1rW8bWdxfaD5NrE0snmA7V+hr2qFao8H7XeVmfN4nD0lmLo/DG6X4DP8AhPdD/wCekv8A3yP8a4nxrrVnrV9by2bMVRCrbhjnNZ3/AAjGtf8AQOm/SqV5p93p7ql3A0LMMgN3rxsTjMTVpuNSNl6M+jwWXYOhWU6M7y9UzofBWuWWi3Ny94zBZEwu0Z7iuz/4T3Q/+ekv/fI/xryyy0281FmW0t3mKjJC9quf8IxrX/QOm/SjDYzE0qajTjdejFjMuwVas51Z2l6pHsWm6lb6raLc2pJjJwMjFXK57wZaXFl4fjhuYmjkDHKt9a6GvpaE5TpRlLdo+NxMIU60oQd0noFFFFamAUUUUAFFFFABVTUr+PTdPmu5ThY1z9T2q3XAfEnUGVLawRsBv3j4/lXNi6/sKMpnZgMN9ZxEaXR7+hwup6jPql/JdTsSzngeg7CqlFFfGSk5O73P0aEYwioxVkgooopFBRRRQAUUUUAFFFFAHWeAdTFlrZt5GxHcLj/gXb+tesV8/RyNFKsiEhlOQRXr3hXxLFrVkqSuFvEGHU/xe4r6DKMUuX2MvkfJ8QYGXN9ZgtOv+Z0deZ/Ev/kKWf8A1yP869MrlPFfhS48QXcE0NxFGI0KkPnn9K78xpTq4dwgrvQ8rKK9OhilOo7LX8jC+Gf/AB+3n/XP+or0iuW8KeFp/D888k08cgkXaNmeOfpXU08vpTpYdRmrMWbVqdbFSnTd1oFICCMg5rmvFniaLR7NoYXDXcgwqg/d9zTfA2qvqOiFJWLSwuVJPU55z+tafWqbr+xW5j9RqrDfWWtL2/4J1FFFFdJxhRRRQAUUUUAFeSfECUv4nkQnhEXH4gV63XkHjz/kbbn/AHE/9BFeTnD/ANnXqv1Pd4eV8W/R/mjmqKKK+YPtwooooAKKKKACiiigAooooAKlt7ia0nWaCRo5FOQynFRUUJtO6E0mrM7/AEj4jMirFqcBYjjzY8fqK6iDxhoc6gi+VT3DKRj9K8Yor06WbYiCs9fU8WvkOFqvmjePoezz+MdDt1JN6rHsqqTn9K5bV/iK8iNFpkJjzx5j4z+FcDRRVzbEVFZaeg6GQ4Wk+aV5epJPPLczNLNIzyMclmOTXdfDOU/aL6LPGwN+tcDXc/DP/kI33/XJf51llzf1qL/rY2zeK+ozXp+aPS6KKK+vPz8KKKKACiiigAryDx5/yNtz/uJ/6CK9frivEXgi51rWZb6O8ijV1UBWUkjAxXnZnRqVqKjTV3f/ADPXyXE0sPiHOq7Kz/NHmFFd1/wrK8/6CMH/AHwaP+FZXn/QRg/74NeB/Z2K/k/I+q/tjBf8/Pz/AMjhaK7r/hWV5/0EYP8Avg0f8KyvP+gjB/3waP7OxX8n5B/bGC/5+fn/AJHC0V3X/Csrz/oIwf8AfBo/4Vlef9BGD/vg0f2div5PyD+2MF/z8/P/ACOForuv+FZXn/QRg/74NH/Csrz/AKCMH/fBo/s7FfyfkH9sYL/n5+f+RwtFd1/wrK8/6CMH/fBo/wCFZXn/AEEYP++DR/Z2K/k/IP7YwX/Pz8/8jhaK7r/hWV5/0EYP++DR/wAKyvP+gjB/3waP7OxX8n5B/bGC/wCfn5/5HC0V3X/Csrz/AKCMH/fBo/4Vlef9BGD/AL4NH9nYr+T8g/tjBf8APz8/8jhaK7r/AIVlef8AQRg/74NH/Csrz/oIwf8AfBo/s7FfyfkH9sYL/n5+f+Rwtdz8M/8AkI33/XJf50v/AArK8/6CMH/fBroPCnhSfw9dXEstzHMJUCgIpGMGuvA4HEU8RGc42SOHMszwlXCzp053b9e51VFFFfSnxgUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQAUUUUAFFFFABRRRQB//2Q==";
            byte[] decodedString = Base64.decode(fotoBase64, Base64.DEFAULT);
            final Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            photoView.setImageBitmap(decodedByte);
        }

        // Disabling every field marks it as unchanged, because saveFormFields and buildChangeList
        // read only enabled fields.
        nickView.setEnabled(false);
        // Clears any nick validation error. The Save handler stops whenever nickView still carries
        // an error.
        nickView.setError(null);
        passwordView.setEnabled(false);
        rePasswordView.setEnabled(false);
        phoneView.setEnabled(false);
        emailView.setEnabled(false);

        // Only the password and nick edit buttons are shown again. The phone and email buttons are
        // hidden with GONE, and onCreateView gives them no listener.
        editPasswordButton.setVisibility(View.VISIBLE);
        editNickButton.setVisibility(View.VISIBLE);
        editPhoneButton.setVisibility(View.GONE);
        editEmailButton.setVisibility(View.GONE);

        // Save stays disabled until an edit or a new photo enables it.
        saveButton.setEnabled(false);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setEnabled(false);

    }
    //endregion

    public void CancelarEdicion(View view){
        // Unlike the Cancel button's listener, this keeps profileRequest. A photo chosen earlier
        // therefore still counts in buildChangeList and in the next save.
        showProfile();
    }
    //region 'Leer los datos nuevos del formulario'
    public final void saveFormFields() {
        // Copies only enabled fields into profileRequest. Disabled fields leave whatever value the
        // request already held.
        if (nickView.isEnabled()) {
            profileRequest.setNick(nickView.getText().toString().trim());

            // Rejects a nick that contains any of ! @ # $ % ^ & * + = ? or -. For example "user-1"
            // fails while "user_1" passes. The early return skips the remaining fields, and the
            // error left on nickView stops the Save handler.
            if (profileRequest.getNick().matches(".*[!@#$%^&*+=?-].*")) {
                nickView.setError("El usuario no puede tener caracteres especiales.");
                nickView.requestFocus();
                return;
            }
        }
        // Both password fields are trimmed and copied as typed; this method does not compare them
        // with each other.
        if (passwordView.isEnabled()) profileRequest.setPassword(passwordView.getText().toString().trim());
        if (rePasswordView.isEnabled()) profileRequest.setRePassword(rePasswordView.getText().toString().trim());

        if (phoneView.isEnabled()) profileRequest.setCelular(phoneView.getText().toString().trim());
        if (emailView.isEnabled()) profileRequest.setEmail(emailView.getText().toString().trim());
    }
    //endregion

    //region Boton para guardar nuevos datos
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Wires the views, then starts both the profile load and token generation before returning
        // the view.
        View view = inflater.inflate(R.layout.fragment_configuracion, container, false);

        nickView = view.findViewById(R.id.editNick);
        passwordView = view.findViewById(R.id.editPassword);
        rePasswordView = view.findViewById(R.id.editRePassword);
        phoneView = view.findViewById(R.id.editPhone);
        emailView = view.findViewById(R.id.editEmail);

        editNickButton = view.findViewById(R.id.btneditNick);
        editPasswordButton = view.findViewById(R.id.btneditPassword);
        editPhoneButton = view.findViewById(R.id.btneditPhone);
        editEmailButton = view.findViewById(R.id.btneditEmail);

        profileResponse = new DatosClienteRespuesta();

        photoView = view.findViewById(R.id.profilePhoto);
        photoButton = view.findViewById(R.id.btnChangePhoto);

        // app must be assigned before the encryptor and the request below are built, because both
        // read its fields.
        app = (EcoApp) requireActivity().getApplication();
        // Keeps only the non-letter characters of the secure Android ID; for example "a1b2c3"
        // becomes "123". The result goes into app.nombreTitular and is used as the device
        // identifier in both requests.
        String IMEINumber = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID).replaceAll("[a-zA-Z]","");
        app.nombreTitular = IMEINumber;
        infoDialog = new SizedHomeDialog(getContext());
        esperaDialog = new ProgressDialog(getContext());
        encryptor = new JwtRequestEncryptor(app.codigoPostal);
        profileRequest = new GuardarDatosClienteSolicitud();
        saveButton = view.findViewById(R.id.btnSave);
        cancelButton = view.findViewById(R.id.btnCancel);
        profileResponse = new DatosClienteRespuesta();

        // Tapping the photo opens the gallery directly with code 100 and skips the option sheet
        // that the photo button shows.
        photoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 100);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

        });

        photoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickButtonDialog(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Replacing the request discards the chosen photo and any typed values before the
                // form is reset.
                profileRequest = new GuardarDatosClienteSolicitud();
                showProfile();
            }
        });

        // Has the same effect as the nick case of HabilitarEditarConfiguracion.
        editNickButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view)
            {
                nickView.setEnabled(true);
                nickView.requestFocus();

                view.setVisibility(View.INVISIBLE);

                saveButton.setEnabled(true);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);
            }
        });

        // Clearing both fields removes the placeholder bullets, so the new password is typed from
        // empty.
        editPasswordButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                passwordView.setEnabled(true);
                rePasswordView.setEnabled(true);
                passwordView.setText("");
                rePasswordView.setText("");

                view.setVisibility(View.INVISIBLE);

                saveButton.setEnabled(true);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // saveFormFields puts an error on nickView when it rejects the nick. Checking that
                // error here stops the sheet from opening with an invalid nick.
                saveFormFields();
                if (nickView.getError() != null) return;

                // The sheet lists the pending changes and offers an OK button. Nothing is sent
                // until OK is pressed.
                sheetDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetTheme);
                View layoutSheet = LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_lista_informacion,
                    v.findViewById(R.id.layoutBotonOK));

                layoutSheet.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String codigoPostal = app.ciudad;
                        // app.ciudad holds the token from onGetToken. When it is missing or empty,
                        // the user is informed before showConfirmation, so nothing is sent.
                        if (codigoPostal == null || codigoPostal.isEmpty()) {
                            infoDialog.titulo.setText("Información");
                            infoDialog.mensaje.setText("No se pudo obtener el código de seguridad. Intente nuevamente.");
                            infoDialog.mostrar(false);
                            return;
                        }
                        // showConfirmation runs before the sheet is dismissed. It shows the wait
                        // dialog and enqueues the save call, whose result arrives in onResponse.
                        showConfirmation();
                        sheetDialog.dismiss();
                    }
                });

                try {
                    // buildChangeList reads the enabled flags and profileRequest, so it must run
                    // after saveFormFields above. If any step in this block throws, a toast
                    // appears and the sheet is still shown, possibly without the list.
                    changesAdapter   =  new ChangesAdapter(requireActivity().getApplicationContext(), buildChangeList());
                    ListView vistaListaCambios = layoutSheet.findViewById(R.id.listCambios);
                    ImageView vistaIconoAlerta = layoutSheet.findViewById(R.id.fsIcon);
                    vistaIconoAlerta.setImageResource(R.drawable.ic_alert);
                    TextView vistaMensaje = layoutSheet.findViewById(R.id.fsMessage);
                    vistaMensaje.setText("Una vez realizado los cambios, tendrá que volver a iniciar sesión con los nuevos datos.");
                    changesList = vistaListaCambios;
                    changesList.setAdapter(changesAdapter);

                }catch (Exception ex){
                    Toast.makeText(getContext(),"",Toast.LENGTH_LONG).show();
                }

                sheetDialog.setContentView(layoutSheet);
                sheetDialog.show();
            }
        });

        // Obtener el detalle en la ficha
        esperaDialog.mostrar();
        // Indicar el servicio
        final Solicitud obtenerDatosCliente = new Solicitud("", app.nombreTitular);
        // Invocar el servicio
        final Call consumir = RetrofitClass.getInstance(
                app.nombre, app.codigoOperacion, app.diferenciaHora)
                    .getuser().ObtenerDatosCliente(encryptor.encriptaRequest(obtenerDatosCliente));
        new Gson().toJson(obtenerDatosCliente);

        // The reply arrives in onResponse or onFailure on this fragment, and both hide the wait
        // dialog shown before the call.
        consumir.enqueue(this);
        // Runs the token generator with this fragment as TokenListener. onGetToken fills
        // app.ciudad, which the OK button checks before saving. The load request above does not
        // wait for the token.
        new GeneradorCodigoTask(this, requireContext()).execute();
        return view;
    }

    @Override
    public void onResponse(Call apiCall, Response response) {
        // Both calls share this callback, and the body's runtime class name tells them apart.
        try {
            esperaDialog.ocultar();
            // Only HTTP 200 is processed. Any other status shows the connection toast, and the
            // wait dialog is already hidden.
            if (response.code() == 200) {
                if (response.body() != null) {
                    Class clase = response.body().getClass();
                    String nombreClase = clase.getName();
                    if (nombreClase != null) {
                        // Obtener los datos de la ficha del cliente
                        if (nombreClase.equals(DatosClienteRespuesta.class.getName())) {
                            profileResponse = (DatosClienteRespuesta) response.body();

                            // "00" in codigo marks success. Any other code shows the server's
                            // description and leaves the form as it was. A null codigo throws, and
                            // the outer catch swallows it.
                            if (!profileResponse.codigo.equals("00")) {
                                infoDialog.titulo.setText("Información");
                                infoDialog.mensaje.setText(profileResponse.getDescripcion());
                                infoDialog.mostrar(false);
                                return;
                            }
                            // The loaded profile is stored in the application object and then
                            // shown.
                            app.datosCliente = profileResponse;
                            showProfile();
                            return;
                        }
                        // A Respuesta body with code "00" ends editing. A dialog shows the
                        // server's message, and its only button finishes the activity and opens
                        // Login in a cleared task. This matches the sheet's warning that the user
                        // must sign in again.
                        if (nombreClase.equals(Respuesta.class.getName())) {
                            Respuesta respuestaServicio = (Respuesta) response.body();

                            if (!respuestaServicio.codigo.equals("00")) {
                                infoDialog.titulo.setText("Información");
                                infoDialog.mensaje.setText(respuestaServicio.getDescripcion());
                                infoDialog.mostrar(false);
                                return;
                            }
                            AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                                .setTitle("Información").setMessage(respuestaServicio.descripcion)
                                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        getActivity().finish();
                                        Intent intent = new Intent(getContext(), Login.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                })
                                .create();
                            // Both flags are set so that neither Back nor a tap outside can
                            // dismiss the dialog, leaving Aceptar as the only way out.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }
                }
            } else {
                Toast.makeText(requireActivity(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Any exception is printed and otherwise ignored, including the IllegalStateException
            // that requireContext throws when the fragment is no longer attached.
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call apiCall, Throwable th) {
        // Network and conversion failures land here. The wait dialog is hidden first so the screen
        // becomes usable again.
        esperaDialog.ocultar();
        Toast.makeText(requireActivity(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }

    public final void showConfirmation() {
        // The wait dialog stays up until onResponse or onFailure hides it.
        esperaDialog.mostrar();
        // Adds the device ID and the token to the collected changes just before encrypting and
        // sending them.
        profileRequest.dispositivoID = app.nombreTitular;
        profileRequest.setToken(app.ciudad);
        final Call request = RetrofitClass.getInstance(app.nombre, app.codigoOperacion, app.diferenciaHora)
            .getuser().GuardarDatosCliente(encryptor.encriptaRequest(profileRequest));
        new Gson().toJson(profileRequest);

        request.enqueue(this);
    }

    /**
     * Builds the summary from which fields are enabled, not from whether their values differ from
     * the loaded profile. Example: with a new photo and the nick field enabled, it returns two
     * items, "Fotografía:" and "Nuevo nickname". The password entry always shows bullets instead
     * of the typed value.
     */
    ArrayList buildChangeList() {
        ArrayList<ChangeItem> changeItems = new ArrayList<>();

        if (profileRequest.getFoto() != null && !profileRequest.getFoto().equals("")) {
            changeItems.add(new ChangeItem("Fotografía:", "Actualizada"));
        }

        if (nickView.isEnabled())
            changeItems.add(new ChangeItem("Nuevo nickname", profileRequest.getNick()));

        if (passwordView.isEnabled()) {
            changeItems.add(new ChangeItem("Nueva contraseña", "••••••••"));
        }

        if (emailView.isEnabled())
            changeItems.add(new ChangeItem("Nuevo email", profileRequest.getEmail()));

        if (phoneView.isEnabled())
            changeItems.add(new ChangeItem("Nuevo teléfono", profileRequest.getCelular()));

        return changeItems;
    }

    //endregion

    //region 'Obtener token de usuario'
    @Override
    public void onGetToken(String token, int responseCode) {
        // Keeps the first six characters of the token. A token shorter than six characters throws
        // StringIndexOutOfBoundsException and a null token throws NullPointerException; either way
        // app.ciudad stays unchanged, and the OK button then reports the missing code.
        app.ciudad = token.substring(0, 6);
    }
    @Override
    public void onGetDeviceID(String deviceId) {
    }
    //endregion
}
