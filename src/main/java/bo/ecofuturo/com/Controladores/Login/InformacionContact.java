/*
 * Shows the contact options in a floating window sized to a fraction of the screen; each button
 * handler builds an intent and hands it to startActivity to open a web page, a messaging app or
 * the dialer.
 */
package bo.ecofuturo.com.Controladores.Login;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class InformacionContact extends MenuPrincipalActivity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informacion_contact);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The window is 90% of the screen width and 45% of its height, truncated to whole pixels:
        // a 1080x2400 screen gives 972x1080.
        getWindow().setLayout((int)(width*.9), (int)(height*.45));

    }

    public void btnYoutube(View view) {
        Uri uri = Uri.parse("https://videos.example/@canal");
        // ACTION_VIEW on an https URI opens whichever installed app handles that link, usually a
        // browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void btnLinkdn(View view) {
        Uri uri = Uri.parse("https://enlaces.example/linkedin");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    public void btnInsta(View view) {
        Uri uri = Uri.parse("https://enlaces.example/instagram");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    public void btnFacebook(View view) {
        Uri uri = Uri.parse("https://enlaces.example/facebook");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    public void btn_Whatsapp(View view) {
        getPackageManager();

        Intent intent = new Intent(Intent.ACTION_SEND);
        // An explicit component sends the intent to one app's contact picker rather than letting
        // the user choose an app.
        intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"));
        intent.setType("text/plain");
        // stripSeparators removes separator characters from the number before the suffix is
        // appended to form the "jid" extra.
        intent.putExtra("jid", PhoneNumberUtils.stripSeparators("+59100000000") + "@s.whatsapp.net");

        intent.putExtra(Intent.EXTRA_TEXT, "Prueba de mensaje");
        startActivity(intent);
    }

    public void btn_llamar(View view) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call; failures are caught and logged.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:800000000"));
            startActivity(intent);
        }
        catch(Exception e){
            Log.e("Exec btn_llamar ", e.toString());
        }
    }

    public void btnwhatsappeco(View view) {
        Uri uri = Uri.parse("http://enlaces.example/whatsapp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }
}
