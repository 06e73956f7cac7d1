/*
 * Base fragment with helpers that hand off to other apps through implicit intents: the dialer, a
 * mail app and a map app. Subclasses store their inflated root view in v.
 */
package com.vallanor.vallanor.ui.baseclass;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.vallanor.vallanor.models.BranchesModel;

public class BaseFragment extends Fragment {

    protected View v;

    protected void call(String noPhone) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // Opens the dialer with noPhone filled in; the user places the call.
        callIntent.setData(Uri.parse("tel:" + noPhone));
        startActivity(callIntent);
    }

    protected void sendEmailTo(String email) {
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse("mailto:"));
        mIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        mIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Contacto Vallanor");
        mIntent.putExtra(Intent.EXTRA_TEXT, "Ponte en contacto con nosotros.");

        //Send mail
        if (mIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(Intent.createChooser(mIntent, "Enviar correo con..."));
        } else {
            Toast.makeText((BaseActivity) getActivity(), "No cuentas con alguna aplicación para enviar correo", Toast.LENGTH_LONG).show();
        }
    }

    protected void openMap(BranchesModel branchesModel) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // geo:0,0 with a q of latitude,longitude centres the map on those coordinates, with the
        // bracketed text as the pin label.
        intent.setData(Uri.parse(String.format("geo:0,0?q=%s,%s(TecnoBlinds)", branchesModel.getLatitude(), branchesModel.getLongitude())));

        //Open the map only if an app can handle it
        if (intent.resolveActivity(((BaseActivity) getActivity()).getPackageManager()) != null) {
            startActivity(intent);
        }
    }

}
