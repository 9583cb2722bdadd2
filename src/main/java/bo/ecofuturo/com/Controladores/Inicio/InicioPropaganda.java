/*
 * Shows a promotional image in a window sized from the screen, with the image taken from
 * ecoApp.estado as Base64 text. One button closes the window, and the other sets ecoApp.habilitado
 * and opens ecoApp.fecha as a URI in any app that can view it.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

public class InicioPropaganda extends MenuPrincipalActivity {

    private ImageView imagenPropaganda;

    @Override
    protected final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pantalla_inicio_propaganda);

        imagenPropaganda=findViewById(R.id.imgCloseHeader);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The window takes 95% of the screen width and 60% of its height, so a 1080 × 1920 pixel
        // screen gives 1026 × 1152.
        getWindow().setLayout((int) (width * .95), (int) (height * .6));

        // A null or empty value leaves the image from the layout in place.
        if(ecoApp.estado != null && !ecoApp.estado.equals("")) {
            byte[] decode = Base64.decode(ecoApp.estado, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and that leaves the
            // view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            imagenPropaganda.setImageBitmap(bitmap);
        }
    }

    public void OnCloseHeader(View view) {
        finish();
    }

    public void OnEnlacePropaganda(View view) {
        ecoApp.habilitado = true;

        Uri uri = Uri.parse(ecoApp.fecha);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app can view the URI, startActivity throws ActivityNotFoundException.
        startActivity(intent);
    }
}
