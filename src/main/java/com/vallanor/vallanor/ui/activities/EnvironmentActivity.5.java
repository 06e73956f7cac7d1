package com.vallanor.vallanor.ui.activities;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.VallanorApplication;
import com.vallanor.vallanor.interfaces.GalleryInterface;
import com.vallanor.vallanor.models.ResourceImage;
import com.vallanor.vallanor.models.TNBPositionsEnum;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;
import com.vallanor.vallanor.utils.OpenCVMethods;
import com.vallanor.vallanor.utils.SourcePointsConstants;
import java.io.File;

/**
 * Activity that composes a chosen blind or curtain onto window captures and room environments. It
 * also keeps the state for catalog, position, day/night and double-window selection.
 */
public class EnvironmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GalleryInterface {

    /**
     * Static, so every instance shares it. Only createBitmapBackground sets it, from position 0, 1
     * or 2. Any other position leaves the previous value, and on the first call it stays null.
     * Catalogs 9 and 11 switch on it, and a switch on a null enum throws NullPointerException.
     */
    private static TNBPositionsEnum POSITIONS_ENUM;
    private static String TAG = EnvironmentActivity.class.getSimpleName();
    /**
     * Mutable and static. Catalog 12 compares it with CELULAR_DAY and CELULAR_NIGHT to decide
     * which of the two selected ids takes the newly chosen blind.
     */
    public static int celular_selected = 334;
    public static final int CELULAR_DAY;
    public static final int CELULAR_NIGHT;
    private int catalogSelected;
    private Bitmap mBitmapBlindBackground;
    private Context mContext;
    private Bitmap windowDoubleDrawableBitmap;
    public boolean haveDoubleWindow = false;
    public boolean isOptionsActive = true;
    /**
     * Start values for the two halves of the day/night cellular blind. Catalog 12 overwrites only
     * the half that celular_selected points at.
     */
    int celullarNighIdSelected = R.drawable.t_cellular_antique_alabaster;
    int celullarDayIdSelected = R.drawable.t_cellular_antique_candelight;
    private int op = 0;
    /**
     * The order matters. setWindowBackgroud fills mImagesEnvorimentsWindows by the same index and
     * skips the second window at index 1.
     */
    private int[] mImagesEnvoriments = {R.drawable.captura_banio, R.drawable.captura_cocina, R.drawable.captura_comedor,
            R.drawable.captura_estudio, R.drawable.captura_oficina, R.drawable.captura_recamara,
            R.drawable.captura_sala};
    private int windowDrawable = R.drawable.captura_ventanapisoatecho;
    private int position = 0;
    /**
     * Must keep the same length as mImagesEnvoriments (7). Each slot holds the window composited
     * into the environment at that index.
     */
    private Bitmap[] mImagesEnvorimentsWindows = new Bitmap[7];
    private OpenCVMethods openCVMethods = new OpenCVMethods();

    // Draws the selected catalog item for the current position and returns the blind background.
    public Bitmap createBitmapBackground(ResourceImage resourceImages) {
        // Runs before any drawing, so each call starts from this method's own output.
        releaseBitmap();
        switch (position) {
            case 0:
                POSITIONS_ENUM = TNBPositionsEnum.CLOSED;
                break;
            case 1:
                POSITIONS_ENUM = TNBPositionsEnum.HALF_CLOSED;
                break;
            case 2:
                POSITIONS_ENUM = TNBPositionsEnum.OPENED;
                break;
        }
        String nameDrawable = resourceImages.getResourceName();
        String splitName = getFullName(nameDrawable);
        String[] ss = {"ruta", splitName};
        String nameRedondoDrawable;
        String nameGotaDrawable;
        String[] splitNameDrawable;
        String nameCurtainOle;
        String nameHeadOle;
        String nameCurtainPaloma;
        String nameHeadPaloma;
        String nameArco;
        String abanicoResourceName;
        String nameBlindDrawable;
        String nameButtomDrawable;
        String nameDrawableHead_tela;
        String nameWindowArco;
        String name;
        String nameDrawableHead_pvc;
        int sideways, idHead, idNameArco, idHeadRight, head_on, mColor, idBlind, idPersiana, idWindow, idSecontBlind, valueColor, place;
        Bitmap bitmap;
        Log.i(TAG, "catalogSelected: " + catalogSelected);
        switch (catalogSelected) {
            case 0:
                // The limit of 2 splits only at the first underscore and keeps the rest whole. For
                // example, "x_a_b.png" gives ["x", "a_b.png"]. A name with no underscore has no
                // index 1, and reading it throws ArrayIndexOutOfBoundsException.
                splitNameDrawable = splitName.split("_", 2);
                nameCurtainOle = "cortina_olee_" + splitNameDrawable[1];
                // The first argument of replaceAll is a regular expression, so the dot matches any
                // character. Catalog 0 strips the extension before looking up the head, but
                // catalog 1 passes the name with its extension.
                nameHeadOle = getNameHead(catalogSelected, splitNameDrawable[1].replaceAll(".png", ""));
                drawCurtainSelected(nameCurtainOle, nameHeadOle);
                break;
            case 1:
                splitNameDrawable = splitName.split("_", 2);
                nameCurtainPaloma = "cortina_paloma_" + splitNameDrawable[1];
                nameHeadPaloma = getNameHead(catalogSelected, splitNameDrawable[1]);
                drawCurtainSelected(nameCurtainPaloma, nameHeadPaloma);
                break;
            case 3:
                nameArco = "abanico_" + splitName;
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                idWindow = getResources().getIdentifier(nameArco, "drawable", getPackageName());

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // Reads the arc image straight from the app's obb folder on external storage.
                // decodeFile returns null when the file is missing or can't be decoded, and that
                // null is passed on to drawResCelularSimple.
                bitmap = BitmapFactory.decodeFile(new File("/storage/emulated/0/Android/obb/com.vallanor.vallanor/" + nameArco).getAbsolutePath(), bmOptions);

                if (idBlind != -1) {
                    drawResCelularSimple(nameBlindDrawable, nameArco, bitmap);
                }
                break;
            case 4:
                Log.d(TAG, "Catalog_enrollable");
                nameBlindDrawable = "t_" + splitName;
                Log.d(TAG, "nameBlindDrawable: " + nameBlindDrawable);
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                Log.d(TAG, "idBlind" + idBlind);
                idHead = R.drawable.part_tubo_izquierdo_enrrollables;
                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }
                drawResPanelEnrollables(nameBlindDrawable, idHead);
                break;
            case 5:
                nameBlindDrawable = "t_" + splitName;
                nameButtomDrawable = "p_t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                int idButtom = getResources().getIdentifier(nameButtomDrawable, "drawable", getPackageName());
                idHead = R.drawable.cuadrotransparente;
                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }
                // Wood blinds take the bottom-piece name as well, plus the current op value.
                drawResMadera(nameBlindDrawable, idHead, 1, nameButtomDrawable, op);
                break;
            case 6:
                // Sideways is the default placement. Head-on, with the right-hand rail, is used
                // only when the options are inactive.
                place = SourcePointsConstants.sideways;
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                if (isOptionsActive) {
                    idHead = R.drawable.part_riel_izquierdo_panel;
                } else {
                    place = SourcePointsConstants.head_on;
                    idHead = R.drawable.part_riel_superior_derecha_panel;
                }
                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }
                drawResPanel(nameBlindDrawable, idHead, place);
                break;
            case 7:
                sideways = SourcePointsConstants.sideways;
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                abanicoResourceName = "abanico_" + splitName;

                if (isOptionsActive) {
                    idHead = R.drawable.part_riel_superior_plisadas;
                } else {
                    head_on = SourcePointsConstants.head_on;
                    idHead = R.drawable.part_riel_superior_plisadas;
                }
                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }

                drawResPlisadas(nameBlindDrawable, idHead, abanicoResourceName);

                break;
            case 8:
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());

                idHead = R.drawable.part_romanas_lambrequin_sombra;

                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }

                drawResRomanaRolltec(nameBlindDrawable, idHead);
                break;
            case 9:
                // This value is always replaced below, because the switch on POSITIONS_ENUM picks
                // the prefix. CLOSED gives "t_c_", HALF_CLOSED gives "t_e_" and OPENED gives
                // "t_a_". For example, HALF_CLOSED with "foo.png" gives "t_e_foo.png".
                nameBlindDrawable = "t_c" + splitName;
                nameDrawableHead_pvc = "l_t_" + splitName;

                switch (POSITIONS_ENUM) {
                    case CLOSED:
                        nameBlindDrawable = "t_c_" + splitName;
                        break;
                    case HALF_CLOSED:
                        nameBlindDrawable = "t_e_" + splitName;
                        break;
                    case OPENED:
                        nameBlindDrawable = "t_a_" + splitName;
                        break;
                }
                drawResVertical(nameBlindDrawable, nameDrawableHead_pvc);
                break;
            case 10:
                // Same prefixes as catalog 9, but chosen from position directly instead of
                // POSITIONS_ENUM.
                nameBlindDrawable = "t_c_" + splitName;
                nameDrawableHead_tela = "l_t_" + splitName;

                Log.d(TAG, "Posicion: " + position);
                if (position == 0) {
                    nameBlindDrawable = "t_c_" + splitName;
                } else if (position == 1) {
                    nameBlindDrawable = "t_e_" + splitName;
                } else if (position == 2) {
                    nameBlindDrawable = "t_a_" + splitName;
                }
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                switch (op) {
                    case 0:
                        idHead = getResources().getIdentifier(nameDrawableHead_tela, "drawable", getPackageName());

                }
                drawResVertical(nameBlindDrawable, nameDrawableHead_tela);
                break;
            case 11:
                idPersiana = 0;
                place = SourcePointsConstants.sideways;
                // The part drawable depends on the window capture in use. The arc window uses
                // right-hand parts, floor-to-ceiling uses its own parts, and the single window
                // uses left-hand parts placed head-on. Any other window id leaves idPersiana at 0.
                switch (windowDrawable) {
                    case R.drawable.captura_ventanaarco:
                        Log.i("MINIBLINDS", "Tipo de ventana: ARCO");
                        switch (POSITIONS_ENUM) {
                            case OPENED:
                                idPersiana = R.drawable.part_abierta_miniblinds_dcha;
                                break;
                            case HALF_CLOSED:
                                idPersiana = R.drawable.part_alzada_miniblinds_dcha;
                                break;
                            case CLOSED:
                                idPersiana = R.drawable.part_cerrada_miniblinds_dcha;
                                break;
                            default:
                                idPersiana = 0;
                        }
                        break;

                    case R.drawable.captura_ventanapisoatecho:
                        Log.i("MINIBLINDS", "Tipo de ventana: PISO A TECHO");
                        switch (POSITIONS_ENUM) {
                            case OPENED:
                                idPersiana = R.drawable.part_abierta_miniblinds_pisoatecho;
                                break;
                            case HALF_CLOSED:
                                idPersiana = R.drawable.part_alzada_miniblinds_pisoatecho;
                                break;
                            case CLOSED:
                                idPersiana = R.drawable.part_cerrada_miniblinds_pisoatecho;
                                break;
                            default:
                                idPersiana = 0;
                        }
                        break;
                    case R.drawable.captura_ventanasencilla:
                        Log.i("MINIBLINDS", "Tipo de ventana: SENCILLA");
                        place = SourcePointsConstants.head_on;
                        switch (POSITIONS_ENUM) {
                            case OPENED:
                                idPersiana = R.drawable.part_abierta_miniblinds_izq;
                                break;
                            case HALF_CLOSED:
                                idPersiana = R.drawable.part_alzada_miniblinds_izq;
                                break;
                            case CLOSED:
                                idPersiana = R.drawable.part_cerrada_miniblinds_izq;
                                break;
                            default:
                                idPersiana = 0;
                        }
                        break;
                    case 1:
                        switch (POSITIONS_ENUM) {
                            case OPENED:
                                idPersiana = R.drawable.part_abierta_miniblinds_dcha;
                                break;
                            case HALF_CLOSED:
                                idPersiana = R.drawable.part_alzada_miniblinds_dcha;
                                break;
                            case CLOSED:
                                idPersiana = R.drawable.part_cerrada_miniblinds_dcha;
                                break;
                            default:
                                idPersiana = 0;
                        }
                        break;
                }
                // The miniblind colour comes from a color resource named like the file without its
                // extension.
                name = splitName.replaceAll(".png", "");
                Log.i("MININBLINDS", "Color name: " + name);
                mColor = getResources().getIdentifier(name, "color", getPackageName());
                // getColor throws when the id is unknown. valueColor then stays 0, which as an
                // ARGB int is fully transparent.
                valueColor = 0;
                try {
                    valueColor = getResources().getColor(mColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When no part matched, the closed left-hand miniblind is drawn sideways.
                if (idPersiana == 0) {
                    idPersiana = R.drawable.part_cerrada_miniblinds_izq;
                    place = SourcePointsConstants.sideways;
                }
                drawResMiniblinds(idPersiana, valueColor, place);
                break;
            case 12:
                nameWindowArco = "abanico_" + splitName;
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                idNameArco = getResources().getIdentifier(nameWindowArco, "drawable", getPackageName());

                if (isOptionsActive) {
                    idHead = R.drawable.part_celulares_riel_superior_izquierdo;
                } else {
                    idHead = R.drawable.part_celulares_riel_superior_derecho;
                }

                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }

                // getIdentifier yields 0 when no such drawable exists. The transparent square
                // stands in so drawing still gets a valid id.
                if (idNameArco == 0) {
                    idNameArco = R.drawable.cuadrotransparente;
                }

                // Only the half selected by celular_selected is updated. The other half keeps its
                // earlier pick, so both ids always reach the day/night drawing.
                if (idBlind != -1) {
                    if (celular_selected == CELULAR_DAY) {
                        celullarDayIdSelected = idBlind;
                    } else if (celular_selected == CELULAR_NIGHT) {
                        celullarNighIdSelected = idBlind;
                    }
                    drawResCelularDayNight(celullarNighIdSelected, celullarDayIdSelected, idHead, idNameArco);
                } else {
                    Log.w(TAG, nameBlindDrawable);
                }
                break;
            case 13:
                nameBlindDrawable = "c_t_" + splitName;
                idHead = R.drawable.part_riel_izquierdo_elegance;
                // Positions 0 and 1 both use the closed "c_t_" image. Only position 2 uses "a_t_".
                switch (position) {
                    case 0:
                        nameBlindDrawable = "c_t_" + splitName;
                        break;
                    case 1:
                        nameBlindDrawable = "c_t_" + splitName;
                        break;
                    case 2:
                        nameBlindDrawable = "a_t_" + splitName;
                        break;
                }
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());

                if (idHead == 0) {
                    idHead = R.drawable.part_riel_izquierdo_elegance;
                }
                drawResElegance(nameBlindDrawable, idHead);
                break;
            case 14:
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());

                idHead = R.drawable.g_elite_autumn_ivory;
                // Position 0 uses "c_t_" and position 1 uses "a_t_". Any other position keeps the
                // plain "t_" name.
                if (position == 0) {
                    nameBlindDrawable = "c_t_" + splitName;
                    idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                } else if (position == 1) {
                    nameBlindDrawable = "a_t_" + splitName;
                    idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                }

                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }
                drawResElite(nameBlindDrawable, idHead);
                break;
            case 15:
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());

                idHead = R.drawable.part_riel_izquierdofusion;
                idHeadRight = R.drawable.part_riel_derecho_fusion;
                if (position == 0) {
                    nameBlindDrawable = "c_t_" + splitName;
                    idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                } else if (position == 1) {
                    nameBlindDrawable = "a_t_" + splitName;
                    idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                }

                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }

                drawResFusion(nameBlindDrawable, idHead, idHeadRight);
                break;
            case 16:
                nameBlindDrawable = "t_" + splitName;
                nameGotaDrawable = "g_t_" + splitName;
                nameRedondoDrawable = "r_t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                int idGota = getResources().getIdentifier(nameGotaDrawable, "drawable", getPackageName());
                int idRedondo = getResources().getIdentifier(nameRedondoDrawable, "drawable", getPackageName());

                idHead = R.drawable.part_romanas_lambrequin_sombra;

                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }

                drawResRomanaLujo(nameBlindDrawable, idHead, nameGotaDrawable, nameRedondoDrawable);
                break;
            case 17:
                nameBlindDrawable = "t_" + splitName;
                nameGotaDrawable = "g_t_" + splitName;
                nameRedondoDrawable = "r_t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                int idBelow = getResources().getIdentifier(nameGotaDrawable, "drawable", getPackageName());
                int idArco = getResources().getIdentifier(nameRedondoDrawable, "drawable", getPackageName());

                idHead = R.drawable.part_romanas_lambrequin_sombra;

                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }

                drawResRomanaDayNight(nameBlindDrawable, idHead);
                break;
            case 18:
                // "a_t_" is the default and covers position 2. Position 0 uses "c_t_", and
                // position 1 uses "g_a_t_".
                nameBlindDrawable = "a_t_" + splitName;
                if (position == 0) {
                    nameBlindDrawable = "c_t_" + splitName;
                } else if (position == 1) {
                    nameBlindDrawable = "g_a_t_" + splitName;
                    String s = "a_t_" + splitName;
                }
                if (isOptionsActive) {
                    idHead = R.drawable.part_riel_izquierdo_duple;
                } else {
                    idHead = R.drawable.part_riel_derecho_duple;
                }
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                // Looked up from the same name as idBlind, so both ids are equal.
                idSecontBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }
                drawResDupple(nameBlindDrawable, idSecontBlind, idHead);
                break;
        }

        return mBitmapBlindBackground;
    }

    /**
     * Loads a fabric image from the app's obb folder on external storage. Any exception, including
     * a null decode result reaching getWidth, is logged and yields null.
     */
    private Bitmap convertImageToBitmap(String file) {
        Bitmap bMap = null;
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/obb/com.vallanor.vallanor/" + file;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
            // The target size equals the decoded size, so no resizing takes place.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            bMap = bitmap;
        } catch (Exception ex) {
            ((VallanorApplication)getApplication()).createLog(ex.getMessage().toString());
            Log.v(TAG, "---> Falta la tela " + ex.getMessage());
            ex.printStackTrace();
        }
        return bMap;
    }

    /**
     * With the options active, this builds one composited window image per environment into
     * mImagesEnvorimentsWindows. Otherwise it only crops mBitmapBlindBackground to
     * calculatePoints().
     */
    public void setWindowBackgroud(Bitmap mWindow, Bitmap mSecondWindow) {
        if (isOptionsActive) {
            // img is what the second window always uses whenever it is drawn, whatever
            // mSecondWindow was passed in.
            Bitmap img = reverseImage(mWindow);
            Bitmap environment = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.captura_banio);
            Bitmap mBitmapWindowBackground = null;
            // Sized once from the captura_banio capture and reused for all seven environments.
            // getResizedBitmap takes height before width.
            Bitmap resizedBitmap = this.getResizedBitmap(mWindow, environment.getHeight(), environment.getWidth());
            for (int i = 0; i < mImagesEnvoriments.length; i++) {
                environment = BitmapFactory.decodeResource(mContext.getResources(),
                        mImagesEnvoriments[i]);

                // Each environment is decoded fresh, and the window is warped onto that capture's
                // points for the current windowDrawable.
                mBitmapWindowBackground = openCVMethods.opencvRecortar(resizedBitmap,
                        SourcePointsConstants.getPointsEnvoriment(windowDrawable,
                                environment));
                mBitmapWindowBackground = overlay(mBitmapWindowBackground, environment, false);

                if (haveDoubleWindow) {
                    if (mSecondWindow == null) {
                        mSecondWindow = img;
                    }
                    // Environment index 1 never gets the second window. Every other index redraws
                    // it from img on the right-window points.
                    if (i != 1) {
                        mSecondWindow = img;
                        windowDoubleDrawableBitmap = openCVMethods.opencvRecortar(mSecondWindow,
                                SourcePointsConstants.getPointsRightWindow(windowDrawable,
                                        environment));
                        windowDoubleDrawableBitmap = overlay(windowDoubleDrawableBitmap, environment, false);
                        // The second window is layered over the first window's composite, not over
                        // the bare environment.
                        mBitmapWindowBackground = overlay(mBitmapWindowBackground, windowDoubleDrawableBitmap, false);
                    }
                }
                mImagesEnvorimentsWindows[i] = mBitmapWindowBackground;
            }
        } else {
            mBitmapBlindBackground = openCVMethods.opencvRecortar(mBitmapBlindBackground, calculatePoints());
        }
    }


}
