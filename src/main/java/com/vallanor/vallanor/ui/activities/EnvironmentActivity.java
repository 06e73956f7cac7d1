package com.vallanor.vallanor.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.adapters.GalleryAdapter;
import com.vallanor.vallanor.adapters.GalleryScrollAdapter;
import com.vallanor.vallanor.adapters.ViewPagerAdapter;
import com.vallanor.vallanor.extras.Selector;
import com.vallanor.vallanor.interfaces.GalleryInterface;
import com.vallanor.vallanor.models.CatalogsModel;
import com.vallanor.vallanor.models.ResourceImage;
import com.vallanor.vallanor.models.TNBPositionsEnum;
import com.vallanor.vallanor.models.ViewHolderImages;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;
import com.vallanor.vallanor.utils.OpenCVMethods;
import java.io.File;

/**
 * Activity that shows blind catalogs in scrolling galleries and previews them over room and window
 * images. It handles its own button clicks and gallery item clicks, and also serves as the
 * GalleryInterface.
 */
public class EnvironmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GalleryInterface {

    public static final int CATALOG_OLEE;
    public static final int CATALOG_PALOMA;
    public static final int CATALOG_ACTUEL_SHADES;
    public static final int CATALOG_CELULAR;
    public static final int CATALOG_ENRROLLABLE;
    public static final int CATALOG_HORIZONTALDEMADERA;
    public static final int CATALOG_PANEL;
    public static final int CATALOG_PLISADA;
    public static final int CATALOG_ROMANA;
    public static final int CATALOG_VERTICAL_PVC;
    public static final int CATALOG_VERTICAL_TELA;
    public static final int CATALOG_MINIBLINDS;
    public static final int CATALOG_CELULAR_NIGHT_DAY;
    public static final int CATALOG_ELEGANCE;
    public static final int CATALOG_ELITE;
    public static final int CATALOG_FUSION;
    public static final int CATALOG_ROMANA_LUJO;
    public static final int CATALOG_ROMANA_DAY_NIGHT;
    public static final int CATALOG_DUPLE;
    public static final int CELULAR_DAY;
    public static final int CELULAR_NIGHT;
    private static String TAG = EnvironmentActivity.class.getSimpleName();
    private static TNBPositionsEnum POSITIONS_ENUM;
    /**
     * Shared by every instance of this activity and kept across its recreation for as long as the
     * process lives.
     */
    public static int hx0, hy1, hx2, hy3, hx4, hy5, hx6, hy7;
    /**
     * These flags are static, as are the fields above. Their initial values apply once per
     * process, so a new EnvironmentActivity starts with whatever the previous instance left in
     * them.
     */
    public static boolean haveLambrequin = false;
    public static boolean sendToBack = false;
    public static boolean isAdapterColor = false;
    public static int celular_selected = 334;
    public static boolean debugMode = true;
    public static boolean head = true;
    protected View btnMore;
    protected View btnShare;
    protected View customToolbar;
    protected View layout;
    protected Toolbar toolbar;
    //VARIABLES PARA DIBUJAR EL TIPO DE PERSIANA CORRESPONDIENTE
    private int drawableImageId;
    private Context mContext;
    private ImageButton envoriments_btn_window;
    private HorizontalScrollView envoriment_scroll_type_of_blind;
    private LinearLayout envoriment_windows_layout;
    private ImageView image_background_blind;
    private RelativeLayout layout_camera_controls;
    private RelativeLayout layout_envoriment_controls;
    private ViewPager mViewPager;
    private Bitmap mBitmapPhoto;
    private ViewPagerAdapter mViewPagerAdapter;
    private GalleryAdapter mGalleryAdapter;
    private GalleryScrollAdapter mAdapter;
    private Dialog mDialog;
    private Uri imageUri;
    private boolean res;
    private int windowDrawableDouble;
    private Bitmap windowDoubleDrawableBitmap;
    private ViewHolderImages mHolderImages;
    private ResourceImage mResourceImages;
    private GalleryInterface mInterface;
    private CatalogsModel CatalogNames;
    private String namesSubFilter;
    private Selector selector;
    // Switches the catalog shown in the preview gallery according to the pressed blind type button
    private View.OnClickListener mWindowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.v(TAG, "mWindowListener");
            // Any click handled here first clears the pressed state of the single-window button.
            envoriment_window_single.setPressed(false);

            // btnMore stays visible only when the click came from btnMore itself or from the
            // position button. Every other button hides it.
            if (v.getId() != R.id.btnMore && v.getId() != R.id.lateral_menu_btn_position) {
                btnMore.setVisibility(View.GONE);
            }

            // Runs for every id before the switch, so a click whose id has no case still changes
            // the menu layout.
            showMenuLayout(2);
            switch (v.getId()) {
                case R.id.lateral_menu_btn_celular_day:
                    catalogo = "Celulares";
                    catalogSelected = CELULAR_DAY;
                    // The adapter is replaced on every selection rather than refilled. It is built
                    // with the application context, so it does not hold this activity.
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "cellular_d");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.lateral_menu_btn_celular_nigh:
                    catalogo = "Celulares";
                    catalogSelected = CATALOG_CELULAR_NIGHT_DAY;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "cellular_n");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                // This only opens the details dialog, leaving the adapter and catalogSelected as
                // they were. showMenuLayout(2) above and showItems() below still run. pathDay and
                // pathNight are passed even while they are still empty.
                case R.id.lateral_menu_btn_celular_info:
                    detailsDialog(pathDay, pathNight);
                    break;
                case R.id.envoriments_options_typeofblind_button_miniblinds:
                    catalogo = "Miniblinds";
                    catalogSelected = CATALOG_MINIBLINDS;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "miniblinds");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_verticalpvc:
                    catalogo = "Verticales PVC";
                    catalogSelected = CATALOG_VERTICAL_PVC;
                    mAdapter = null;
                    // The vertical catalogs are looked up by catalog and subcatalog through
                    // CatalogNames. The later catalogs use getCatalog, and the rest use a fixed
                    // key. CatalogNames has to be assigned before any of these buttons is clicked,
                    // or the call throws NullPointerException.
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), CatalogNames.getSubcatalog("vertical", "pvc"));
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_verticalestela:
                    catalogo = "Verticales Tela";
                    catalogSelected = CATALOG_VERTICAL_PVC;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), CatalogNames.getSubcatalog("vertical", "tela"));
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_plisada:
                    catalogo = "Plisada";
                    catalogSelected = CATALOG_PLISADA;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "plisada");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_celular:
                    catalogo = "Celulares";
                    catalogSelected = CATALOG_CELULAR;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "cellular");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_celular_night_day:
                    catalogo = "Celulares";
                    catalogSelected = CATALOG_CELULAR_NIGHT_DAY;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "cellular_d");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_enrrollable:
                    catalogo = "Enrrollables";
                    catalogSelected = CATALOG_ENRROLLABLE;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "enrrollables");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                // Romana, Romana de Lujo, Romana Noche/Día and Panel all load the same
                // "enrrollables" gallery as the roller button. Only catalogo and catalogSelected
                // tell them apart afterwards.
                case R.id.envoriments_options_typeofblind_button_romana_rolltec:
                    catalogo = "Romana";
                    catalogSelected = CATALOG_ROMANA;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "enrrollables");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_romana_lujo:
                    catalogo = "Romana de Lujo";
                    catalogSelected = CATALOG_ROMANA_LUJO;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "enrrollables");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_romana_day_night:
                    catalogo = "Romana Noche/Día";
                    catalogSelected = CATALOG_ROMANA_DAY_NIGHT;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "enrrollables");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_panel:
                    catalogo = "Panel";
                    catalogSelected = CATALOG_PANEL;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "enrrollables");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_horizontalesdemadera:
                    catalogo = "Madera";
                    catalogSelected = CATALOG_HORIZONTALDEMADERA;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "wood");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_fusion:
                    catalogo = "Fusion";
                    catalogSelected = CATALOG_FUSION;
                    mAdapter = null;
                    // The name passed to getCatalog does not always match the button: Paloma and
                    // Olee below use the "drappery" names.
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), CatalogNames.getCatalog("fusion"));
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_elegance:
                    catalogo = "Elegance";
                    catalogSelected = CATALOG_ELEGANCE;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), CatalogNames.getCatalog("elegance"));
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_elite:
                    catalogo = "Elite";
                    catalogSelected = CATALOG_ELITE;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), CatalogNames.getCatalog("elite"));
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_dupple:
                    catalogo = "Dupple";
                    catalogSelected = CATALOG_DUPLE;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), CatalogNames.getCatalog("dupple"));
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_paloma:
                    catalogo = "Paloma";
                    catalogSelected = CATALOG_PALOMA;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), CatalogNames.getCatalog("drapperyci"));
                    galleryImages_preview.setAdapter(mAdapter);
                    break;
                case R.id.envoriments_options_typeofblind_button_olee:
                    catalogo = "Olee";
                    catalogSelected = CATALOG_OLEE;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), CatalogNames.getCatalog("drapperycii"));
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

            }
            // Also runs when no case matched, with the gallery keeping its previous adapter.
            showItems();
        }
    };
    private ImageButton lateral_menu_options_save_btn;
    private ImageButton lateral_menu_btn_envoriments;
    private ImageButton lateral_menu_setbackground_btn_image;
    private ImageButton lateral_menu_btn_camera;
    private File mPath;
    private Bitmap mBitmapBlindBackground;
    private Gallery galleryImages_preview;
    private Gallery galleryImages;
    private ImageButton lateral_menu_btn_galera;
    private int op = 0;
    private TextView txtCatalogName;
    private TextView txtSubcatalogName;
    private TextView txtName;
    private TextView txtBlind;
    private ImageButton lateral_menu_btn_light, lateral_menu_btn_position;
    private ImageButton lateral_menu_btn_color;
    private ImageButton envoriment_window_single;
    private ImageButton envoriment_window_double;
    private ImageButton envoriment_window_arch;
    private ImageButton envoriment_floor_to_ceiling;
    private ImageButton lateral_menu_btn_celular_day, lateral_menu_btn_celular_nigh, lateral_menu_btn_celular_info, lateral_menu_btn_horizontal_madera_liston;
    private ImageButton envoriments_options_typeofblind_button_celular,
            envoriments_options_typeofblind_button_celular_night_day,
            envoriments_options_typeofblind_button_plisada;
    private ImageButton envoriments_options_typeofblind_button_enrrollable,
            envoriments_options_typeofblind_button_romana_rolltec,
            envoriments_options_typeofblind_button_romana_lujo,
            envoriments_options_typeofblind_button_romana_day_night,
            envoriments_options_typeofblind_button_panel,
            envoriments_options_typeofblind_button_horizontalesdemadera;
    private ImageButton envoriments_options_typeofblind_button_verticalpvc;
    private ImageButton envoriments_options_typeofblind_button_verticalestela;
    private ImageButton envoriments_options_typeofblind_button_miniblinds;
    private ImageButton envoriments_options_typeofblind_button_fusion,
            envoriments_options_typeofblind_button_elegance,
            envoriments_options_typeofblind_button_elite,
            envoriments_options_typeofblind_button_dupple,
            envoriments_options_typeofblind_button_paloma,
            envoriments_options_typeofblind_button_olee;
    private RelativeLayout viewEnvoriments;
    private String catalogo;
    private int catalogSelected;
    /**
     * Unlike the static flags above, these two belong to each instance and reset whenever the
     * activity is recreated.
     */
    public boolean haveDoubleWindow = false;
    public boolean isOptionsActive = true;
    int celullarNighIdSelected = R.drawable.t_cellular_antique_alabaster;
    int celullarDayIdSelected = R.drawable.t_cellular_antique_candelight;
    String detailDay = "";
    String detailNight = "";
    boolean isDay = true;
    /**
     * Both paths start empty and are only read when the info button opens the details dialog.
     */
    String pathDay = "";
    String pathNight = "";
    private View celular_night_day_layout;
    /**
     * -1 matches no adapter position, so nothing counts as the last position until a real one is
     * stored.
     */
    private int typeLastPosition = -1;
    private int[] mImagesEnvoriments = {
            R.drawable.captura_banio,
            R.drawable.captura_cocina,
            R.drawable.captura_comedor,
            R.drawable.captura_estudio,
            R.drawable.captura_oficina,
            R.drawable.captura_recamara,
            R.drawable.captura_sala,
    };
    private int windowDrawable = R.drawable.captura_ventanapisoatecho;
    private int position = 0;
    /**
     * Read as a row-major 3x3 matrix, this negates x and keeps y, so the point (100, 50) maps to
     * (-100, 50). Without a translation by the image width, the flipped content ends up left of
     * the origin.
     */
    private float[] mirrorY = {
            -1, 0, 0
            , 0, 1, 0
            , 0, 0, 1};
    /**
     * Holds seven slots, the same count as the entries in mImagesEnvoriments.
     */
    private Bitmap[] mImagesEnvorimentsWindows = new Bitmap[7];

    private ImageButton envoriments_btn_blind;
    private View envoriments_layout_tool_cam;
    private OpenCVMethods openCVMethods = new OpenCVMethods();
    private boolean isSelectorEnabled = true;
    private int windowDrawableHelper = 0;

}
