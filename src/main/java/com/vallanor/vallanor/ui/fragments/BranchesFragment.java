/*
 * Lets the user pick a state from a pop-up list and then shows the store branches in that state.
 * onCreateView binds the views and wires the spinner-like layout, whose click opens a dialog built
 * from the string array of states. Choosing a row passes its text to listResult, which filters a
 * hard-coded catalog by state and hands the matches to a BranchesAdapter. checkValue toggles
 * between the logo and the list depending on whether the label still shows the placeholder. Row
 * actions raised by the adapter come back through onBranchSelected, which dispatches to calling,
 * emailing or opening a map.
 */
package com.vallanor.vallanor.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.adapters.BranchesAdapter;
import com.vallanor.vallanor.interfaces.BranchesInterface;
import com.vallanor.vallanor.models.BranchesModel;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;
import com.vallanor.vallanor.ui.baseclass.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own BranchesInterface so the adapter built in listResult can report row actions back
 * to onBranchSelected.
 */
public class BranchesFragment extends BaseFragment implements View.OnClickListener, BranchesInterface{
    private static final String TAG = BranchesFragment.class.getSimpleName();

    /**
     * Clickable layout that stands in for a spinner; tapping it opens the state dialog instead of
     * a drop-down.
     */
    private LinearLayout customSpinner;
    /**
     * Label holding the chosen state; its text is also what checkValue reads to decide whether the
     * list or the logo is shown.
     */
    private TextView txtOption;
    private ListView list;
    private ImageView ivLogo;

    /**
     * Set to this in initViews and passed to each new BranchesAdapter; it is null until
     * onCreateView has run.
     */
    private BranchesInterface mInterface;
    /**
     * Replaced with a new adapter on every state selection; the previous one is dropped rather
     * than updated.
     */
    private BranchesAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root goes into v, which initViews reads its views from, so inflation must
        // come first.
        v = inflater.inflate(R.layout.fragment_branches,container,false);
        // Order matters: initListeners and checkValue use the views that initViews looks up, and
        // would hit null references if run earlier.
        initViews();
        initListeners();
        // Sets the initial visibility from whatever text the layout gives txtOption, before any
        // state has been chosen.
        checkValue();
        return v;
    }

    /**
     * Looks up the views from the inflated root and points mInterface at this fragment; every
     * later method relies on these fields being set.
     */
    private void initViews() {
        customSpinner = (LinearLayout) v.findViewById(R.id.customSpinner);
        txtOption = (TextView) v.findViewById(R.id.txtOption);
        list = (ListView) v.findViewById(R.id.list);
        ivLogo = (ImageView) v.findViewById(R.id.ivLogo);
        mInterface = this;
    }

    private void initListeners() {
        customSpinner.setOnClickListener(this);
    }

    private void checkValue() {
        // The comparison ignores case but not spaces or accents, so only the exact placeholder
        // (for example "selecciona tu estado") keeps the logo; any other text, including a state
        // with no branches, shows the list, which may then be empty.
        if(!txtOption.getText().toString().equalsIgnoreCase("Selecciona tu estado")){
            ivLogo.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }else {
            ivLogo.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the spinner view is handled; clicks from any other view fall through the switch and
        // do nothing.
        switch (v.getId()){
            case R.id.customSpinner:
                showPopUp();
                break;
        }
    }

    /**
     * Builds a fresh dialog and adapter each time it is called, so nothing from a previous opening
     * is reused.
     */
    private void showPopUp() {
        //1.- Obtamos la lista estados
        String[] mArrayStates = getResources().getStringArray(R.array.estados);

        //2.- Transformamos el array en un array de Hash strings
        ArrayList<HashMap<String,String>> hashMapArrayList = new ArrayList<HashMap<String,String>>();

        // Each state string becomes a one-entry map under the key "estado", the shape
        // SimpleAdapter needs to bind a named column to a view.
        for(int i=0;i<mArrayStates.length;i++){
            String valor = mArrayStates[i];
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("estado",valor);
            hashMapArrayList.add(map);
        }
        // The "estado" key is bound to R.id.listItem in the list_estados row layout, so each row's
        // TextView shows one state; this local adapter is separate from the mAdapter field, which
        // holds branches.
        ListAdapter mAdapter = new SimpleAdapter((BaseActivity) getActivity(),hashMapArrayList, R.layout.list_estados,new String[]{"estado"},new int[]{R.id.listItem});

        // The dialog is tied to the hosting activity; getActivity() is cast to BaseActivity, so
        // the fragment expects to be hosted by one.
        final Dialog popupDialog = new Dialog((BaseActivity) getActivity());
        // Must be requested before setContentView, since Dialog rejects window features once
        // content has been set.
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.dialog_estados);
        // The ListView lives inside the dialog's own layout, so it is looked up on popupDialog
        // after setContentView rather than on the fragment's view.
        final ListView listView = (ListView) popupDialog.findViewById(R.id.listaEstados);
        listView.setAdapter(mAdapter);

        ((BaseActivity) getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Activity.runOnUiThread runs the Runnable at once when called on the UI thread,
                // as it is from onClick, so this listener is attached before show() is reached.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The state is read back from the tapped row's TextView rather than from
                        // the array by position, so listResult receives exactly the text the row
                        // displayed.
                        TextView estado = (TextView) view.findViewById(R.id.listItem);

                        listResult(estado.getText().toString());

                        // Dismissing after listResult means the fragment's label and list are
                        // already updated when the dialog closes.
                        popupDialog.dismiss();
                    }
                });
            }
        });

        // The dialog is shown only after its adapter and click listener are in place.
        popupDialog.show();
    }

    //Creamos el catalogo con todas las sucursales
    private List<BranchesModel> createCatalog(){
        // Builds a new list on every call; listResult calls it each time a state is picked, so
        // nothing is cached between selections.
        List<BranchesModel> models = new ArrayList<>();
        // Each entry passes, in this order, the activity, the state, the branch name, phone text,
        // email text, address, latitude and longitude strings and one more number string; the
        // state must match a name in R.array.estados up to case for the branch ever to be listed.
        BranchesModel mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Condesa","55550001 Ext.113","branch01@store.example",
                "Calle Ejemplo # 1, Col. Ejemplo, C.P.00001","19.407074","-99.17243","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Bosques de las Lomas","55550002 ","branch02@store.example",
                "Calle Ejemplo # 2, Col. Ejemplo, C.P.00002","19.389329","-99.261913","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Del Valle","55550002 ","branch03@store.example",
                "Calle Ejemplo # 3, Col. Ejemplo, C.P.00003","19.389329","-99.261913","5550000001");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor División del Norte","55550002 ","branch03@store.example",
                "Calle Ejemplo # 4, Col. Ejemplo, C.P.00004","19.389329","-99.261913","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor División del Norte","55550002 ","branch03@store.example",
                "Calle Ejemplo # 4, Col. Ejemplo, C.P.00004","19.389329","-99.261913","0");
        models.add(mModel);
        // "Estado de México" must equal the array entry including its accent, since
        // equalsIgnoreCase does not fold accents.
        mModel = new BranchesModel((BaseActivity) getActivity(),"Estado de México","VallaNor Echegaray","55550003 ","branch04@store.example",
                "Calle Ejemplo # 5, Col. Ejemplo, C.P.00005","19.484807","-99.232741","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Las Aguilas","55550004 ","branch05@store.example",
                "Calle Ejemplo # 6, Col. Ejemplo, C.P.00006","19.3375258","-99.2375453","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Lindavista","55550001 EXT.113 ","branch06@store.example",
                "Calle Ejemplo # 7, Col. Ejemplo, C.P.00007","19.4865005","-99.1197417","0");
        models.add(mModel);
        // Phone fields are free text: several numbers may be joined with "/" and extensions
        // written inline, and nothing here parses them.
        mModel = new BranchesModel((BaseActivity) getActivity(),"Estado de México","VallaNor Metepec","015550000005/55550006 EXT.113","branch07@store.example",
                "Calle Ejemplo # 8, Col. Ejemplo, C.P.00008","19.259504","-99.618303","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Estado de México","VallaNor Metepec 2","015550000007","branch08@store.example",
                "Calle Ejemplo # 9, Col. Ejemplo, C.P.00009","19.268337","-99.5765706","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Providencia","55550008","branch09@store.example",
                "Calle Ejemplo # 10, Col. Ejemplo, C.P.00010","19.3945212","-99.1680967","5550000002");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Polanco","55550009","branch10@store.example",
                "Calle Ejemplo # 11, Col. Ejemplo, C.P.00011","0","0","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Querétaro","VallaNor Querétaro","015550000010","branch11@store.example",
                "Calle Ejemplo # 12, Col. Ejemplo, C.P.00012","20.570553","-100.40842","5550000003");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"San Luis Potosí","VallaNor San Luis Potosí","015550000 11","branch12@store.example",
                "Calle Ejemplo # 13, Col. Ejemplo, C.P.00013","22.181529","-100.959205","");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Coahuila","VallaNor Torreón","01555000012","branch12@store.example",
                "Calle Ejemplo # 14, Col. Ejemplo, C.P.00014","25.569315","-103.4225602","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Estado de México","VallaNor Valle de Bravo","015550000013","branch13@store.example",
                "Calle Ejemplo # 15, Col. Ejemplo, C.P.00015","18.9772124","-99.2533866","0");
        models.add(mModel);
        // Several addresses can share one email field separated by ", ", and the text is stored
        // exactly as written, trailing spaces included.
        mModel = new BranchesModel((BaseActivity) getActivity(),"Sonora","VallaNor Hermosillo I","015550000014","branch14@store.example, branch15@store.example",
                "Calle Ejemplo # 16, Col. Ejemplo, C.P.00016","29.081606","-110.974814","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Insurgentes Sur","55550015","branch16@store.example, branch17@store.example, branch18@store.example",
                "Calle Ejemplo # 17, Col. Ejemplo, C.P.00017","19.3433412","-99.188937","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Estado de México","VallaNor Lomas Verdes","55550016","branch19@store.example, branch20@store.example",
                "Calle Ejemplo # 18, Col. Ejemplo, C.P.00018","19.50601","-99.256926","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Yucatán","VallaNor Mérida I","015550000017","branch21@store.example, branch22@store.example",
                "Calle Ejemplo # 19, Col. Ejemplo, C.P.00019","21.019716","-89.617644","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Yucatán","VallaNor Mérida II","015550000018","branch21@store.example, branch23@store.example ",
                "Calle Ejemplo # 20, Col. Ejemplo, C.P.00020",
                "21.021348","-89.610081","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Miguel Ángel de Quevedo","55550019","branch24@store.example",
                "Calle Ejemplo # 21, Col. Ejemplo, C.P.00021","19.348553","-99.185857","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Campeche","VallaNor Ciudad del Carmen","015550000020","branch25@store.example",
                "Calle Ejemplo # 22, Col. Ejemplo, C.P.00022",
                "18.657","-91.7959","5550000004");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Durango","VallaNor Durango","015550000021","branch26@store.example",
                "Calle Ejemplo # 23, Col. Ejemplo, C.P.00023","24.034947","-104.655051","0455550000005");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Baja California","VallaNor Mexicali","015550000022","branch27@store.example",
                "Calle Ejemplo # 24, Col. Ejemplo, C.P.00024","32.663234","-115.436137","0455550000005");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"San Luis Potosí","VallaNor San Luis Potosí I","015550000023/015550000024","branch28@store.example, branch29@store.example",
                "Calle Ejemplo # 25, Col. Ejemplo, C.P.00025","22.147779","-101.003797","0455550000005");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Tlalpan","55550025","branch30@store.example",
                "Calle Ejemplo # 26, Col. Ejemplo, C.P.00026","19.280723","-99.169963","455550000005");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Tabasco","VallaNor Villahermosa","015550000026","branch31@store.example",
                "Calle Ejemplo # 27, Col. Ejemplo, C.P.00027","17.997823","-92.940785","455550000006");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Chihuahua","VallaNor Chihuahua","015550000027","branch32@store.example",
                "Calle Ejemplo # 28, Col. Ejemplo, C.P.00028","28.62135","-106.109307","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Nuevo León","VallaNor Monterrey III","55550028","branch33@store.example",
                "Calle Ejemplo # 29, Col. Ejemplo, C.P.00029","25.659923","-100.3768003","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor San Jerónimo","55550029","branch34@store.example",
                "Calle Ejemplo # 30, Col. Ejemplo, C.P.00030","19.3969193","-99.1510986","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Baja California Sur","VallaNor Los Cabos I","015550000030","branch35@store.example",
                "Calle Ejemplo # 31, Col. Ejemplo, C.P.00031","23.0455843","-109.6974751","0455550000007");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Polanco II","55550031/55550032","branch36@store.example",
                "Calle Ejemplo # 32, Col. Ejemplo, C.P.00032","19.4357853","-99.1935644","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Estado de México","VallaNor Tecamachalco","55550033/55550034","branch37@store.example",
                "Calle Ejemplo # 33, Col. Ejemplo, C.P.00033","19.424721","-99.2315727","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Sonora","VallaNor Hermosillo II","015550000035","branch38@store.example",
                "Calle Ejemplo # 34, Col. Ejemplo, C.P.00034","29.09940722","-110.9508702","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Puebla","VallaNor Puebla II","015550000036","branch39@store.example",
                "Calle Ejemplo # 35, Col. Ejemplo, C.P.00035",
                "19.03888027","-98.24096382","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Estado de México","VallaNor Satélite","55550037","branch40@store.example",
                "Calle Ejemplo # 36, Col. Ejemplo, C.P.00036","19.513529","-99.231232","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Tamaulipas","VallaNor Tampico","015550000038","branch41@store.example",
                "Calle Ejemplo # 37, Col. Ejemplo, C.P.00037","22.257232","-97.865964","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Chiapas","VallaNor Tuxtla Gutierrez I","015550000039","branch42@store.example",
                "Calle Ejemplo # 38, Col. Ejemplo, C.P.00038","16.756578","-93.131357","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Olivar","55550040","branch43@store.example",
                "Calle Ejemplo # 39, Col. Ejemplo, C.P.00039","19.3379825","-99.2118555","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Hidalgo","VallaNor Pachuca","015550000041 ","branch44@store.example",
                "Calle Ejemplo # 40, Col. Ejemplo, C.P.00040","20.068002","-98.779242","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Baja California Sur","VallaNor Los Cabos II","015550000042/015550000043","branch45@store.example",
                "Calle Ejemplo # 41, Col. Ejemplo, C.P.00041","22.892215","-109.908999","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"San Luis Potosí","VallaNor San Luis III","015550000044","branch29@store.example",
                "Calle Ejemplo # 42, Col. Ejemplo, C.P.00042","22.1416593","-101.0316041","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Chiapas","VallaNor Tuxtla Gutierrez II","015550000045","branch46@store.example",
                "Calle Ejemplo # 43, Col. Ejemplo, C.P.00043","16.7553839","-93.1480324","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Interlomas","55550046/55550047","branch47@store.example",
                "Calle Ejemplo # 44, Col. Ejemplo, C.P.00044","19.394522","-99.290258","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor WTC","55550048/55550049/55550050","branch48@store.example",
                "Calle Ejemplo # 45, Col. Ejemplo, C.P.00045","19.39563","-99.174461","0");
        models.add(mModel);
        mModel = new BranchesModel((BaseActivity) getActivity(),"Distrito Federal","VallaNor Santa Fe","55550051","branch49@store.example",
                "Calle Ejemplo # 46, Col. Ejemplo, C.P.00046","19.3700876","-99.2668441","0445550000008");
        models.add(mModel);

        // The list keeps insertion order, so a state's branches appear in the filtered list in the
        // order they are added here.
        return models;
    }

    private void listResult(String estado) {
        List<BranchesModel> mModel = createCatalog();
        List<BranchesModel> mBackUp = new ArrayList<>();
        for(int i=0;i<mModel.size();i++){
            // equalsIgnoreCase makes "yucatán" match "Yucatán", but a state spelled differently in
            // the array, or without its accent, matches no entry and yields an empty list.
            if(mModel.get(i).getState().equalsIgnoreCase(estado)){
                mBackUp.add(mModel.get(i));
            }
        }
        // Setting the label before checkValue is what makes the list visible; in the other order
        // checkValue would read the previous text, so the first pick would leave the logo showing.
        txtOption.setText(estado);
        // mInterface is this fragment, so row actions from the new adapter route to
        // onBranchSelected.
        mAdapter = new BranchesAdapter((BaseActivity) getActivity(),mBackUp,mInterface);
        checkValue();
        list.setAdapter(mAdapter);
    }

    /**
     * Action codes: 0 calls the number from getCellphone, 1 starts an email to the text from
     * getEmail, 2 opens the map with the whole model; any other code falls through and is ignored.
     * The codes must agree with what BranchesAdapter sends.
     */
    @Override
    public void onBranchSelected(int action, BranchesModel model) {
        switch (action){
            case 0:
                call(model.getCellphone());
                break;

            case 1:
                sendEmailTo(model.getEmail());
                break;

            // Unlike the other two actions, the map action receives the whole model rather than a
            // single field.
            case 2:
                openMap(model);
                break;
        }
    }
}
