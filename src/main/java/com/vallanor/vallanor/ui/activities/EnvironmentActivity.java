/*
 * Builds a blind preview screen: the user picks a window shape, a blind catalog and a fabric, and
 * the activity stacks bitmap layers (fabric segments, rails, chains, shadows, valances) onto
 * either seven stock room pictures shown in a ViewPager or a photo taken or picked by the user.
 * Click handlers change shared fields such as catalogSelected, position, windowDrawable, op and
 * haveLambrequin, then start CreateBitmapAsync, whose background step calls
 * createBitmapBackground. That method dispatches on catalogSelected to one drawing method, which
 * picks the base image from isOptionsActive, stacks layers with overlay and ends in
 * setWindowBackgroud, filling mImagesEnvorimentsWindows for the pager or cutting the layer to the
 * selector quad. Once a photo result arrives, isOptionsActive turns false for the rest of this
 * instance, and each drawing method writes 1 into windowDrawable so later point lookups receive
 * that value instead of a drawable id.
 */
package com.vallanor.vallanor.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.VallanorApplication;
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
import com.vallanor.vallanor.utils.ColorPickerDialog;
import com.vallanor.vallanor.utils.OpenCVMethods;
import com.vallanor.vallanor.utils.SourcePointsConstants;
import com.vallanor.vallanor.utils.image.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as click listener for the window, lateral-menu and dialog buttons, as item-click listener
 * for both galleries, and as the GalleryInterface target; handlers change fields first and then
 * trigger a redraw that reads those fields.
 */
public class EnvironmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GalleryInterface {

    /**
     * Catalog codes compared with catalogSelected in createBitmapBackground, showItems and
     * changePositionBlind and passed on to SourcePointsConstants; CELULAR_DAY and CELULAR_NIGHT
     * belong to celular_selected instead and lie outside 0 to 18, so they never equal a catalog
     * code.
     */
    public static final int
            CATALOG_OLEE = 0,
            CATALOG_PALOMA = 1,
            CATALOG_ACTUEL_SHADES = 2,
            CATALOG_CELULAR = 3,
            CATALOG_ENRROLLABLE = 4,
            CATALOG_HORIZONTALDEMADERA = 5,
            CATALOG_PANEL = 6,
            CATALOG_PLISADA = 7,
            CATALOG_ROMANA = 8,
            CATALOG_VERTICAL_PVC = 9,
            CATALOG_VERTICAL_TELA = 10,
            CATALOG_MINIBLINDS = 11,
            CATALOG_CELULAR_NIGHT_DAY = 12,
            CATALOG_ELEGANCE = 13,
            CATALOG_ELITE = 14,
            CATALOG_FUSION = 15,
            CATALOG_ROMANA_LUJO = 16,
            CATALOG_ROMANA_DAY_NIGHT = 17,
            CATALOG_DUPLE = 18,

    CELULAR_DAY = 333,
            CELULAR_NIGHT = 334;
    /**
     * Log tag taken from the simple class name.
     */
    private static String TAG = EnvironmentActivity.class.getSimpleName();
    /**
     * Static enum copy of position, written at the start of createBitmapBackground (0 CLOSED, 1
     * HALF_CLOSED, 2 OPENED) and read by the vertical PVC and miniblinds branches during the same
     * call.
     */
    private static TNBPositionsEnum POSITIONS_ENUM;
    public static int hx0, hy1, hx2, hy3, hx4, hy5, hx6, hy7;
    /**
     * Whether a valance is drawn: flipped by the lateral galera button, cleared by showItems on
     * each catalog change, read by getNameHead, drawResPanelEnrollables and drawResPanel. Being
     * static, it keeps its value across the restart done by the environments button.
     */
    public static boolean haveLambrequin = false;
    /**
     * Static flag that getNameHead raises for the Olee and Paloma heads; overlay clears it
     * whenever its own parameter is true, and drawCurtainSelected clears it again after drawing.
     */
    public static boolean sendToBack = false;
    /**
     * Static, public record of which gallery is showing: showMenuLayout sets it false for the
     * preview gallery (option 2) and true for the color gallery (option 3).
     */
    public static boolean isAdapterColor = false;
    /**
     * Chooses which half of the night/day cellular blind the next fabric pick replaces; starts at
     * night and is switched by the lateral day and night buttons.
     */
    public static int celular_selected = CELULAR_NIGHT;
    public static boolean debugMode = true;
    public static boolean head = true;
    /**
     * btnMore opens the fabric info dialog; most clicks hide it, and the handlers that leave a
     * blind on screen show it again.
     */
    protected View btnMore;
    protected View btnShare;
    protected View customToolbar;
    /**
     * layout and btnShare are found inside the info dialog by showInfoDialog and routed back to
     * onClick, where either one dismisses mDialog.
     */
    protected View layout;
    protected Toolbar toolbar;
    //VARIABLES PARA DIBUJAR EL TIPO DE PERSIANA CORRESPONDIENTE
    private int drawableImageId;
    /**
     * Set to this in onCreate and used wherever a Context is needed, including inside the nested
     * tasks and listeners.
     */
    private Context mContext;
    private ImageButton envoriments_btn_window;
    private HorizontalScrollView envoriment_scroll_type_of_blind;
    private LinearLayout envoriment_windows_layout;
    private ImageView image_background_blind;
    private RelativeLayout layout_camera_controls;
    private RelativeLayout layout_envoriment_controls;
    private ViewPager mViewPager;
    /**
     * Photo from the camera or gallery, fitted in onActivityResult to the selector's size; once
     * isOptionsActive is false it replaces the stock window as base for every drawing method, and
     * calculatePoints divides its size by the selector's.
     */
    private Bitmap mBitmapPhoto;
    /**
     * Pager adapter, rebuilt by loadPager from mImagesEnvorimentsWindows whenever the room
     * pictures change.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    private GalleryAdapter mGalleryAdapter;
    /**
     * Current fabric gallery adapter; replaced on each catalog button and again when a preview
     * item opens its subcatalog, and onItemClick reads its preview flag to tell those two stages
     * apart.
     */
    private GalleryScrollAdapter mAdapter;
    /**
     * One reference shared by the progress, info, save and exit dialogs; each new dialog
     * overwrites it, so a later dismiss acts on whichever was created last.
     */
    private Dialog mDialog;
    /**
     * Source read by request code 0 in onActivityResult; it has to be set before that result
     * arrives.
     */
    private Uri imageUri;
    private boolean res;
    private int windowDrawableDouble;
    /**
     * Last second-window layer built by setBackgroundWindow or setWindowBackgroud; the
     * double-window button also seeds it with the decoded single-window drawable.
     */
    private Bitmap windowDoubleDrawableBitmap;
    private ViewHolderImages mHolderImages;
    /**
     * Fabric item currently chosen, set by onItemClick or previewItemClick; createBitmapBackground
     * reads its resource name, and showInfoDialog and the position button need it non-null.
     */
    private ResourceImage mResourceImages;
    private GalleryInterface mInterface;
    /**
     * Catalog name table, filled in onCreate before any catalog button can fire, because several
     * branches of mWindowListener call getCatalog or getSubcatalog on it.
     */
    private CatalogsModel CatalogNames;
    private String namesSubFilter;
    /**
     * Quad editor over the photo: loadBackground sets the photo as its background, calculatePoints
     * scales its corner points, and its edit mode is switched around each redraw and save.
     */
    private Selector selector;
    // Switches the catalog shown in the preview gallery according to the pressed blind type button
    private View.OnClickListener mWindowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.v(TAG, "mWindowListener");
            // Clears the pressed look onCreate forced onto the single-window button, as onClick
            // also does.
            envoriment_window_single.setPressed(false);

            // btnMore is kept only for itself and the position button; neither id reaches this
            // listener, so each catalog press hides btnMore until a fabric is drawn again.
            if (v.getId() != R.id.btnMore && v.getId() != R.id.lateral_menu_btn_position) {
                btnMore.setVisibility(View.GONE);
            }

            // Switches to the preview gallery and resets isAdapterColor and typeLastPosition
            // before the new adapter is installed below.
            showMenuLayout(2);
            switch (v.getId()) {
                // The day and night buttons change celular_selected but not catalogSelected, so
                // the next fabric pick fills the chosen half of the night/day blind.
                case R.id.lateral_menu_btn_celular_day:
                    // catalogo is the label showInfoDialog shows in txtBlind.
                    catalogo = "Celulares";
                    celular_selected = CELULAR_DAY;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "cellular_d");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.lateral_menu_btn_celular_nigh:
                    catalogo = "Celulares";
                    celular_selected = CELULAR_NIGHT;
                    mAdapter = null;
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), "cellular_n");
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                // The info button only opens the details dialog with pathDay and pathNight; the
                // gallery stays as it is.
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
                    // Vertical catalogs read a named subcatalog of "vertical" rather than a whole
                    // catalog.
                    mAdapter = new GalleryScrollAdapter(getApplicationContext(), CatalogNames.getSubcatalog("vertical", "pvc"));
                    galleryImages_preview.setAdapter(mAdapter);
                    break;

                case R.id.envoriments_options_typeofblind_button_verticalestela:
                    catalogo = "Verticales Tela";
                    catalogSelected = CATALOG_VERTICAL_TELA;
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

                case R.id.envoriments_options_typeofblind_button_romana_rolltec:
                    catalogo = "Romana";
                    catalogSelected = CATALOG_ROMANA;
                    mAdapter = null;
                    // Romana, Romana de Lujo, Romana Noche/Día and Panel reuse the "enrrollables"
                    // list of the roller catalog; only catalogSelected differs, and that value
                    // decides which drawing method createBitmapBackground calls.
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
                    // These catalogs resolve their list through CatalogNames.getCatalog instead of
                    // a plain list name.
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
            // Runs after the switch, so the lateral buttons follow the catalogSelected just set;
            // it also resets position to closed and drops the valance for the new catalog.
            showItems();
        }
    };
    private ImageButton lateral_menu_options_save_btn;
    private ImageButton lateral_menu_btn_envoriments;
    private ImageButton lateral_menu_setbackground_btn_image;
    private ImageButton lateral_menu_btn_camera;
    /**
     * Pictures subfolder prepared by getPath; the saved file goes to the folder from getDir
     * instead.
     */
    private File mPath;
    /**
     * Composed blind layer: recycled by releaseBitmap at the start of each createBitmapBackground,
     * rebuilt by a drawing method, and in photo mode cut to the selector quad and shown in
     * image_background_blind.
     */
    private Bitmap mBitmapBlindBackground;
    /**
     * galleryImages_preview lists catalog items and galleryImages is the color gallery shown by
     * showMenuLayout(3); both report clicks to onItemClick.
     */
    private Gallery galleryImages_preview;
    private Gallery galleryImages;
    private ImageButton lateral_menu_btn_galera;
    /**
     * Toggled between 0 and 1 by the galera and slat buttons; drawResMadera uses it to choose the
     * slat or thread part, and the vertical fabric branch reads it as well.
     */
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
    /**
     * Code of the last catalog button; it starts at 0, which equals CATALOG_OLEE, until a button
     * sets it.
     */
    private int catalogSelected;
    /**
     * Set by the window buttons; when true, the room compositing adds a second window on each room
     * except index 1, and the drawing methods also build a layer for it.
     */
    public boolean haveDoubleWindow = false;
    /**
     * True while the stock room pictures are the target; the first photo result sets it false,
     * after which drawing targets mBitmapPhoto and the selector.
     */
    public boolean isOptionsActive = true;
    /**
     * Default fabric ids for the two halves of the night/day cellular blind; the night/day branch
     * of createBitmapBackground replaces one at a time.
     */
    int celullarNighIdSelected = R.drawable.t_cellular_antique_alabaster;
    int celullarDayIdSelected = R.drawable.t_cellular_antique_candelight;
    /**
     * Entry names of the two cellular fabrics, filled by drawResCelularDayNight.
     */
    String detailDay = "";
    String detailNight = "";
    boolean isDay = true;
    String pathDay = "";
    String pathNight = "";
    private View celular_night_day_layout;
    /**
     * Reset to -1 by showMenuLayout(2).
     */
    private int typeLastPosition = -1;
    /**
     * Seven room captures; index i here, slot i of mImagesEnvorimentsWindows, page i of the pager
     * and dot item i all stand for the same room.
     */
    private int[] mImagesEnvoriments = {
            R.drawable.captura_banio,
            R.drawable.captura_cocina,
            R.drawable.captura_comedor,
            R.drawable.captura_estudio,
            R.drawable.captura_oficina,
            R.drawable.captura_recamara,
            R.drawable.captura_sala,
    };
    /**
     * Current window drawable: set by the window buttons, decoded as the base image, passed as key
     * to SourcePointsConstants, and overwritten with 1 by each drawing method once isOptionsActive
     * is false.
     */
    private int windowDrawable = R.drawable.captura_ventanapisoatecho;
    /**
     * Blind state, 0 closed, 1 half closed, 2 open as mapped in createBitmapBackground; advanced
     * by changePositionBlind and reset to 0 by showItems.
     */
    private int position = 0;
    /**
     * Row-major 3x3 matrix with -1 as x scale and 1 as y scale, so it flips along x; reverseImage
     * builds the mirrored second window from it.
     */
    private float[] mirrorY = {
            -1, 0, 0
            , 0, 1, 0
            , 0, 0, 1};
    /**
     * Seven composed room pictures, one per mImagesEnvoriments entry, filled in place and handed
     * to ViewPagerAdapter by loadPager.
     */
    private Bitmap[] mImagesEnvorimentsWindows = new Bitmap[7];

    private ImageButton envoriments_btn_blind;
    private View envoriments_layout_tool_cam;
    /**
     * Helper whose opencvRecortar receives a bitmap and a point set; nearly every layer in the
     * drawing code passes through it before being stacked.
     */
    private OpenCVMethods openCVMethods = new OpenCVMethods();
    /**
     * Tracks selector edit mode for the set-background button; the redraw task sets it false after
     * showing the layer over the photo.
     */
    private boolean isSelectorEnabled = true;
    /**
     * Copy of windowDrawable taken when a photo result arrives, before drawing replaces
     * windowDrawable with 1.
     */
    private int windowDrawableHelper = 0;



    /**
     * Order matters: views are found before listeners are attached, CatalogNames is ready before
     * mWindowListener can use it, loadPager(0) composes the floor-to-ceiling window onto every
     * room, and performClick then runs onClick for the single window, which recomposes with that
     * window and reloads the pager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);

        mContext = this;
        CatalogNames = new CatalogsModel();
        CatalogNames.initValues(mContext);
        initViews();
        initToolbar(true, "Ambientes");
        initListeners();
        loadPager(0);
        envoriment_window_single.performClick();
        // Comes after performClick because onClick first sets this button's pressed state to
        // false.
        envoriment_window_single.setPressed(true);
    }



    /**
     * Caches every view used later; it must run after setContentView, because findViewById
     * searches that layout.
     */
    private void initViews() {
        // mInterface holds this activity in its GalleryInterface role.
        mInterface = this;
        btnMore = findViewById(R.id.btnMore);
        image_background_blind = (ImageView) findViewById(R.id.image_background_blind);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        viewEnvoriments = (RelativeLayout) findViewById(R.id.envoriments_layout_envoriment);
        envoriments_layout_tool_cam = (RelativeLayout) findViewById(R.id.envoriments_layout_tool_cam);
        layout_camera_controls = (RelativeLayout) findViewById(R.id.layout_camera_controls);
        layout_envoriment_controls = (RelativeLayout) findViewById(R.id.layout_envoriment_controls);
        selector = (Selector) findViewById(R.id.view_select);
        celular_night_day_layout = findViewById(R.id.celular_night_day_layout);
        lateral_menu_btn_camera = (ImageButton) findViewById(R.id.lateral_menu_btn_camera);
        lateral_menu_btn_color = (ImageButton) findViewById(R.id.lateral_menu_btn_color);
        lateral_menu_btn_galera = (ImageButton) findViewById(R.id.lateral_menu_btn_galera);
        lateral_menu_btn_light = (ImageButton) findViewById(R.id.lateral_menu_btn_light);
        lateral_menu_btn_position = (ImageButton) findViewById(R.id.lateral_menu_btn_position);
        lateral_menu_setbackground_btn_image = (ImageButton) findViewById(R.id.lateral_menu_setbackground_btn_image);
        lateral_menu_options_save_btn = (ImageButton) findViewById(R.id.lateral_menu_options_save_btn);
        lateral_menu_btn_envoriments = (ImageButton) findViewById(R.id.lateral_menu_btn_envoriments);
        envoriments_btn_window = (ImageButton) findViewById(R.id.envoriments_btn_window);
        envoriments_btn_blind = (ImageButton) findViewById(R.id.envoriments_btn_blind);
        envoriment_window_single = (ImageButton) findViewById(R.id.envoriment_window_single);
        envoriment_window_double = (ImageButton) findViewById(R.id.envoriment_window_double);
        envoriment_floor_to_ceiling = (ImageButton) findViewById(R.id.envoriment_floor_to_ceiling);
        envoriment_window_arch = (ImageButton) findViewById(R.id.envoriment_window_arch);
        lateral_menu_setbackground_btn_image = (ImageButton) findViewById(R.id.lateral_menu_setbackground_btn_image);
        envoriment_windows_layout = (LinearLayout) findViewById(R.id.envoriment_windows_layout);
        envoriment_scroll_type_of_blind = (HorizontalScrollView) findViewById(R.id.envoriment_scroll_type_of_blind);
        galleryImages = (Gallery) findViewById(R.id.galleryImages);
        galleryImages_preview = (Gallery) findViewById(R.id.galleryImages_preview);
        envoriments_options_typeofblind_button_olee = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_olee);
        envoriments_options_typeofblind_button_paloma = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_paloma);
        envoriments_options_typeofblind_button_celular = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_celular);
        envoriments_options_typeofblind_button_enrrollable = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_enrrollable);
        envoriments_options_typeofblind_button_horizontalesdemadera = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_horizontalesdemadera);
        envoriments_options_typeofblind_button_panel = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_panel);
        envoriments_options_typeofblind_button_plisada = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_plisada);
        envoriments_options_typeofblind_button_romana_rolltec = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_romana_rolltec);
        envoriments_options_typeofblind_button_verticalpvc = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_verticalpvc);
        envoriments_options_typeofblind_button_verticalestela = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_verticalestela);
        envoriments_options_typeofblind_button_miniblinds = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_miniblinds);
        envoriments_options_typeofblind_button_celular_night_day = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_celular_night_day);
        // The night/day cellular button starts hidden; initListeners still attaches
        // mWindowListener to it.
        envoriments_options_typeofblind_button_celular_night_day.setVisibility(View.GONE);
        envoriments_options_typeofblind_button_elegance = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_elegance);
        envoriments_options_typeofblind_button_dupple = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_dupple);
        envoriments_options_typeofblind_button_elite = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_elite);
        envoriments_options_typeofblind_button_fusion = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_fusion);
        envoriments_options_typeofblind_button_romana_lujo = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_romana_lujo);
        envoriments_options_typeofblind_button_romana_day_night = (ImageButton) findViewById(R.id.envoriments_options_typeofblind_button_romana_day_night);
        lateral_menu_btn_celular_day = (ImageButton) findViewById(R.id.lateral_menu_btn_celular_day);
        lateral_menu_btn_celular_nigh = (ImageButton) findViewById(R.id.lateral_menu_btn_celular_nigh);
        lateral_menu_btn_celular_info = (ImageButton) findViewById(R.id.lateral_menu_btn_celular_info);
        lateral_menu_btn_horizontal_madera_liston = (ImageButton) findViewById(R.id.lateral_menu_btn_horizontal_madera_liston);
        lateral_menu_btn_horizontal_madera_liston.setTag(1);
    }

    /**
     * Catalog and cellular lateral buttons go to mWindowListener, which swaps gallery adapters;
     * window, menu, save and dialog buttons go to onClick; both galleries go to onItemClick.
     */
    private void initListeners() {
        btnMore.setOnClickListener(this);

        envoriments_options_typeofblind_button_olee.setOnClickListener(mWindowListener);

        envoriments_options_typeofblind_button_paloma.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_celular.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_enrrollable.setOnClickListener(mWindowListener);

        envoriments_options_typeofblind_button_horizontalesdemadera.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_panel.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_plisada.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_romana_rolltec.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_verticalpvc.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_miniblinds.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_verticalestela.setOnClickListener(mWindowListener);

        envoriments_options_typeofblind_button_miniblinds.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_dupple.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_celular_night_day.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_elegance.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_elite.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_fusion.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_romana_lujo.setOnClickListener(mWindowListener);
        envoriments_options_typeofblind_button_romana_day_night.setOnClickListener(mWindowListener);


        lateral_menu_btn_celular_day.setOnClickListener(mWindowListener);
        lateral_menu_btn_celular_nigh.setOnClickListener(mWindowListener);
        lateral_menu_btn_celular_info.setOnClickListener(mWindowListener);

        envoriment_window_single.setOnClickListener(this);
        envoriment_floor_to_ceiling.setOnClickListener(this);
        envoriment_window_arch.setOnClickListener(this);
        lateral_menu_setbackground_btn_image.setOnClickListener(this);
        lateral_menu_btn_camera.setOnClickListener(this);
        lateral_menu_btn_color.setOnClickListener(this);
        lateral_menu_btn_galera.setOnClickListener(this);
        lateral_menu_btn_horizontal_madera_liston.setOnClickListener(this);
        lateral_menu_btn_light.setOnClickListener(this);
        lateral_menu_btn_position.setOnClickListener(this);
        lateral_menu_options_save_btn.setOnClickListener(this);
        lateral_menu_btn_envoriments.setOnClickListener(this);
        envoriments_btn_window.setOnClickListener(this);
        envoriments_btn_blind.setOnClickListener(this);
        envoriment_window_double.setOnClickListener(this);
        envoriment_floor_to_ceiling.setOnClickListener(this);
        // Both galleries share onItemClick, which decides by mAdapter's preview flag rather than
        // by which gallery was tapped.
        galleryImages.setOnItemClickListener(this);
        galleryImages_preview.setOnItemClickListener(this);
    }



    /**
     * Rebuilds the pager from mImagesEnvorimentsWindows while keeping the visible page; option 0
     * first composes the window held in windowDrawable onto every room, while any other option
     * reuses the array as already filled.
     */
    private void loadPager(int option) {
        int curretItem = 0;
        if (mViewPager != null) {
            // Page read before the adapter swap so setCurrentItem can restore it; with no pager it
            // stays 0.
            curretItem = mViewPager.getCurrentItem();
        }

        if (option == 0) {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), windowDrawable);
            // A null second window lets setBackgroundWindow build the second window from the
            // mirrored copy when haveDoubleWindow is set.
            setBackgroundWindow(bmp, null);


            mViewPagerAdapter = new ViewPagerAdapter(mContext, mImagesEnvorimentsWindows);
        } else {
            mViewPagerAdapter = new ViewPagerAdapter(mContext, mImagesEnvorimentsWindows);
        }
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(curretItem);
        // setOnPageChangeListener replaces the previous listener, so repeated loadPager calls do
        // not pile up listeners.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The seven dot views are looked up once, when this listener is created.
            View item0 = findViewById(R.id.item0),
                    item1 = findViewById(R.id.item1),
                    item2 = findViewById(R.id.item2),
                    item3 = findViewById(R.id.item3),
                    item4 = findViewById(R.id.item4),
                    item5 = findViewById(R.id.item5),
                    item6 = findViewById(R.id.item6);

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Exactly one dot gets the selected drawable; an index outside 0 to 6 leaves all
                // dots unchanged.
                switch (position) {
                    case 0:
                        item0.setBackgroundResource(R.drawable.paginador_selected);
                        item1.setBackgroundResource(R.drawable.paginador_no_selected);
                        item2.setBackgroundResource(R.drawable.paginador_no_selected);
                        item3.setBackgroundResource(R.drawable.paginador_no_selected);
                        item4.setBackgroundResource(R.drawable.paginador_no_selected);
                        item5.setBackgroundResource(R.drawable.paginador_no_selected);
                        item6.setBackgroundResource(R.drawable.paginador_no_selected);
                        break;
                    case 1:
                        item0.setBackgroundResource(R.drawable.paginador_no_selected);
                        item1.setBackgroundResource(R.drawable.paginador_selected);
                        item2.setBackgroundResource(R.drawable.paginador_no_selected);
                        item3.setBackgroundResource(R.drawable.paginador_no_selected);
                        item4.setBackgroundResource(R.drawable.paginador_no_selected);
                        item5.setBackgroundResource(R.drawable.paginador_no_selected);
                        item6.setBackgroundResource(R.drawable.paginador_no_selected);
                        break;
                    case 2:
                        item0.setBackgroundResource(R.drawable.paginador_no_selected);
                        item1.setBackgroundResource(R.drawable.paginador_no_selected);
                        item2.setBackgroundResource(R.drawable.paginador_selected);
                        item3.setBackgroundResource(R.drawable.paginador_no_selected);
                        item4.setBackgroundResource(R.drawable.paginador_no_selected);
                        item5.setBackgroundResource(R.drawable.paginador_no_selected);
                        item6.setBackgroundResource(R.drawable.paginador_no_selected);
                        break;
                    case 3:
                        item0.setBackgroundResource(R.drawable.paginador_no_selected);
                        item1.setBackgroundResource(R.drawable.paginador_no_selected);
                        item2.setBackgroundResource(R.drawable.paginador_no_selected);
                        item3.setBackgroundResource(R.drawable.paginador_selected);
                        item4.setBackgroundResource(R.drawable.paginador_no_selected);
                        item5.setBackgroundResource(R.drawable.paginador_no_selected);
                        item6.setBackgroundResource(R.drawable.paginador_no_selected);
                        break;
                    case 4:
                        item0.setBackgroundResource(R.drawable.paginador_no_selected);
                        item1.setBackgroundResource(R.drawable.paginador_no_selected);
                        item2.setBackgroundResource(R.drawable.paginador_no_selected);
                        item3.setBackgroundResource(R.drawable.paginador_no_selected);
                        item4.setBackgroundResource(R.drawable.paginador_selected);
                        item5.setBackgroundResource(R.drawable.paginador_no_selected);
                        item6.setBackgroundResource(R.drawable.paginador_no_selected);
                        break;
                    case 5:
                        item0.setBackgroundResource(R.drawable.paginador_no_selected);
                        item1.setBackgroundResource(R.drawable.paginador_no_selected);
                        item2.setBackgroundResource(R.drawable.paginador_no_selected);
                        item3.setBackgroundResource(R.drawable.paginador_no_selected);
                        item4.setBackgroundResource(R.drawable.paginador_no_selected);
                        item5.setBackgroundResource(R.drawable.paginador_selected);
                        item6.setBackgroundResource(R.drawable.paginador_no_selected);
                        break;
                    case 6:
                        item0.setBackgroundResource(R.drawable.paginador_no_selected);
                        item1.setBackgroundResource(R.drawable.paginador_no_selected);
                        item2.setBackgroundResource(R.drawable.paginador_no_selected);
                        item3.setBackgroundResource(R.drawable.paginador_no_selected);
                        item4.setBackgroundResource(R.drawable.paginador_no_selected);
                        item5.setBackgroundResource(R.drawable.paginador_no_selected);
                        item6.setBackgroundResource(R.drawable.paginador_selected);
                        break;
                }
            }
        });
    }




        /**
         * Rotates about the origin; createBitmap shifts the turned bounds back to start at zero,
         * so a 90 or 270 degree turn swaps the sides, e.g. 4000x3000 becomes 3000x4000, and
         * filtering smooths the result.
         */
        private static Bitmap RotateBitmap(Bitmap source, float angle) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }

	/**
	 * With the options active, puts the window onto every environment picture (a mirrored copy
	 * as second window when it is double); otherwise crops the blind background to the selector.
	 */
	private void setBackgroundWindow(Bitmap windowA, Bitmap windowB) {
		// Stock mode: the window drawable is warped onto each room capture in turn.
		if (isOptionsActive) {
			// Mirrored copy of the window; on rooms other than index 1 the second window is cut
			// from this copy.
			Bitmap leftWindowBitmap = reverseImage(windowA);
			Bitmap environmentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.captura_banio);
			// Resized once to the bathroom capture's size and reused for each room, so every point
			// lookup works on a window of that size; getResizedBitmap takes height before width.
			Bitmap resizedBitmap = getResizedBitmap(windowA, environmentBitmap.getHeight(), environmentBitmap.getWidth());
			for (int i = 0; i < mImagesEnvoriments.length; i++) {
				environmentBitmap = BitmapFactory.decodeResource(getResources(), mImagesEnvoriments[i]);
				// getPointsEnvoriment gives the quad for the current window type on this room.
				Bitmap windowBackgroundBitmap = openCVMethods.opencvRecortar(resizedBitmap,
						SourcePointsConstants.getPointsEnvoriment(windowDrawable, environmentBitmap));
				// overlay paints its second argument last, so the room capture lies on top and the
				// window shows only where the capture is transparent.
				windowBackgroundBitmap = overlay(windowBackgroundBitmap, environmentBitmap, false);
				if (haveDoubleWindow) {
					if (windowB == null) {
						windowB = leftWindowBitmap;
					}
					// Room index 1 gets no second window.
					if (i != 1) {
						windowB = leftWindowBitmap;
						windowDoubleDrawableBitmap = openCVMethods.opencvRecortar(windowB,
								SourcePointsConstants.getPointsEnvoriment(windowDrawable, environmentBitmap));
						windowDoubleDrawableBitmap = overlay(windowDoubleDrawableBitmap, environmentBitmap, false);
						windowBackgroundBitmap = overlay(windowBackgroundBitmap, windowDoubleDrawableBitmap, false);
					}
				}
				// Written in place; loadPager has to run afterwards for the pager to show the new
				// pictures.
				mImagesEnvorimentsWindows[i] = windowBackgroundBitmap;
			}
		} else {
			// Photo mode: the blind layer is cut to the selector quad, scaled to photo pixels by
			// calculatePoints.
			mBitmapBlindBackground = openCVMethods.opencvRecortar(mBitmapBlindBackground, calculatePoints());
		}
	}

	// Mirrors the bitmap horizontally
	private Bitmap reverseImage(Bitmap window) {
		// Concatenating onto an identity matrix leaves exactly mirrorY; createBitmap moves the
		// flipped range back to start at x 0, so the copy keeps the source's width and height.
		Matrix matrixMirror = new Matrix();
		matrixMirror.setValues(mirrorY);
		Matrix matrix = new Matrix();
		matrix.postConcat(matrixMirror);
		Bitmap bitmap = window;
		Bitmap mirrorBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return mirrorBitmap;
	}

	/**
	 * Takes height before width, matching the (getHeight(), getWidth()) order every caller passes.
	 * Example: a 400x300 source asked for width 800 and height 600 gets factors 2.0 and 2.0.
	 * Filtering is off, so pixels are repeated rather than blended.
	 */
	private Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		return resizedBitmap;
	}

	// Draws bmp2 over bmp1 (swapped when sendToBack is set) on a canvas as large as the bigger of both
	private Bitmap overlay(Bitmap bmp1, Bitmap bmp2, boolean sendToBack) {
		// The parameter hides the static field of the same name; when it is true the two layers
		// swap so bmp2 ends up underneath, and the static field is cleared too.
		if (sendToBack) {
			Bitmap temporal = bmp1;
			bmp1 = bmp2;
			bmp2 = temporal;
			EnvironmentActivity.sendToBack = false;
		}
		try {
			int maxWidth;
			// The canvas takes the larger width and larger height, e.g. 100x50 and 80x120 give
			// 100x120, with bmp1's config; both layers are drawn from the top-left corner.
			if (bmp1.getWidth() > bmp2.getWidth()) {
				maxWidth = bmp1.getWidth();
			} else {
				maxWidth = bmp2.getWidth();
			}
			Bitmap bitmap = Bitmap.createBitmap(maxWidth,
					bmp1.getHeight() > bmp2.getHeight() ? bmp1.getHeight() : bmp2.getHeight(), bmp1.getConfig());
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(bmp1, 0.0F, 0.0F, null);
			canvas.drawBitmap(bmp2, 0.0F, 0.0F, null);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Scales the selector's corner points from view coordinates to photo coordinates
	public int[] calculatePoints() {
		// getPoints is read as four x,y pairs in indices 0 to 7, and those eight values are scaled
		// in place in the array it returned.
		int[] list = selector.getPoints();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// View-to-photo factors: a 1080-pixel-wide photo under a 540-pixel-wide selector gives
		// 2.0, so x 100 becomes 200, truncated by the int cast. Callers reach this only with
		// isOptionsActive false, which onActivityResult sets on a photo result.
		float width = (float) mBitmapPhoto.getWidth() / selector.getWidth();
		float height = (float) mBitmapPhoto.getHeight() / selector.getHeight();
		for (int i = 0; i < 4; i++) {
			list[i * 2] = (int) (list[i * 2] * width);
			list[i * 2 + 1] = (int) (list[i * 2 + 1] * height);
		}
		return list;
	}

	/**
	 * Untitled dialog showing typeA in the day label and typeB in the night label; it is not kept
	 * in a field.
	 */
	private void detailsDialog(String typeA, String typeB) {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_details_dialog);
		TextView detalleDia = (TextView) dialog.findViewById(R.id.txtDetalleDia);
		TextView detalleNoche = (TextView) dialog.findViewById(R.id.txtDetalleNoche);
		detalleDia.setText(typeA);
		detalleNoche.setText(typeB);
		dialog.show();
	}

	@Override
public void onClick(View v) {
super.onClick(v);
// Drops the pressed look onCreate put on the single-window button.
envoriment_window_single.setPressed(false);
// Clicks other than btnMore and the position button hide btnMore; branches that leave a blind on
// screen show it again.
if(v.getId() != R.id.btnMore && v.getId() != R.id.lateral_menu_btn_position)
btnMore.setVisibility(View.GONE);

		switch (v.getId()) {

// Window menu: shows the window shapes and hides the blind list and both galleries.
case R.id.envoriments_btn_window:
				setBackgroundSelectedButtons(v.getId());
envoriment_windows_layout.setVisibility(View.VISIBLE);
envoriment_scroll_type_of_blind.setVisibility(View.GONE);
galleryImages_preview.setVisibility(View.GONE);
galleryImages.setVisibility(View.GONE);

break;

case R.id.envoriments_btn_blind:
setBackgroundSelectedButtons(v.getId());
showMenuLayout(1);
break;

// Each window button sets windowDrawable and haveDoubleWindow, recomposes the bare window onto the
// rooms and rebuilds the pager; a blind drawn earlier is not redrawn here.
case R.id.envoriment_window_single:
windowDrawable = R.drawable.captura_ventanasencilla;
haveDoubleWindow = false;
setBackgroundWindow(BitmapFactory.decodeResource(getResources(), windowDrawable), null);
loadPager(1);
break;

// Double window uses the single-window drawable for both halves and goes through
// setWindowBackgroud, which places the second window with getPointsRightWindow.
case R.id.envoriment_window_double:
windowDrawable = R.drawable.captura_ventanasencilla;
windowDrawableDouble = R.drawable.captura_ventanasencilla;
windowDoubleDrawableBitmap = BitmapFactory.decodeResource(getResources(), windowDrawableDouble);
haveDoubleWindow = true;
setWindowBackgroud(BitmapFactory.decodeResource(mContext.getResources(), windowDrawable), BitmapFactory.decodeResource(mContext.getResources(), windowDrawable));
loadPager(1);
break;

case R.id.envoriment_floor_to_ceiling:
windowDrawable = R.drawable.captura_ventanapisoatecho;
haveDoubleWindow = false;
setBackgroundWindow(BitmapFactory.decodeResource(getResources(), windowDrawable), null);
loadPager(1);
break;

case R.id.envoriment_window_arch:
windowDrawable = R.drawable.captura_ventanaarco;
haveDoubleWindow = false;
setBackgroundWindow(BitmapFactory.decodeResource(getResources(), windowDrawable), null);
loadPager(1);
break;


case R.id.btnMore:
btnMore.setVisibility(View.VISIBLE);
showInfoDialog();
break;
// R.id.layout is the info dialog's root, so tapping anywhere on it closes that dialog and shows
// btnMore.
case R.id.layout:
mDialog.dismiss();
btnMore.setVisibility(View.VISIBLE);
break;

case R.id.btnShare:
mDialog.dismiss();
break;

		// Restarts this screen: a fresh instance resets all instance fields, while static fields
		// such as haveLambrequin and celular_selected keep their values.
		case R.id.lateral_menu_btn_envoriments:
			Log.v(TAG, "Entornos");
			this.finish();
			Intent entorno = new Intent(EnvironmentActivity.this, EnvironmentActivity.class);
			startActivity(entorno);
			break;

		case R.id.lateral_menu_btn_camera:
			showCameraDialog(1);
			btnMore.setVisibility(View.VISIBLE);
			break;

		// The picked color becomes the pager's background.
		case R.id.lateral_menu_btn_color:
			
			showColorDialog();
			btnMore.setVisibility(View.VISIBLE);
			break;

// Toggles the valance and also flips op, then redraws through CreateBitmapAsync.
case R.id.lateral_menu_btn_galera:
btnMore.setVisibility(View.VISIBLE);
if(haveLambrequin)
haveLambrequin = false;
else
haveLambrequin = true;
if(op == 0){
op = 1;
}else{
op = 0;
}

// Any exception from starting the task is printed, and the click has no further effect.
try {
new CreateBitmapAsync().execute();
} catch (Exception e) {
e.printStackTrace();
}
break;

// Flips op, which drawResMadera uses to choose between the slat and thread parts, then redraws.
case R.id.lateral_menu_btn_horizontal_madera_liston:

btnMore.setVisibility(View.VISIBLE);
Log.d(TAG, "Quitar listones");
if(op == 0){
op = 1;
}else{
op = 0;
}

try {
new CreateBitmapAsync().execute();
} catch (Exception e) {
e.printStackTrace();
}

break;
// Needs a chosen fabric with a resource name; otherwise a toast asks for a blind type.
case R.id.lateral_menu_btn_position:
if ((null!=mResourceImages) && (null!=mResourceImages.getResourceName())) {
changePositionBlind();
btnMore.setVisibility(View.VISIBLE);

}else {
Toast.makeText(mContext, "Selecciona el tipo de persiana", Toast.LENGTH_SHORT).show();
}
break;

case R.id.lateral_menu_setbackground_btn_image:
// drawableImageId is tested against -1; the branch then toggles selector editing: locking keeps
// the quad, unlocking also clears the blind image so the bare photo can be edited again.
if ((-1!=drawableImageId)) {
if (true==isSelectorEnabled) {
	selector.invalidate();
	selector.disableEdit();
	isSelectorEnabled=false;
}else {
	selector.invalidate();

	selector.enableEdit();
	image_background_blind.setImageBitmap(null);
	isSelectorEnabled=true;
}
}else {
Toast.makeText(this, "Selecciona una persiana", Toast.LENGTH_LONG).show();
}

break;

case R.id.lateral_menu_options_save_btn:

			// In photo mode editing is switched off before the capture.
			if (!isOptionsActive) {
				selector.disableEdit();
			}

// The progress dialog is shown while not focusable and given the activity's system UI visibility,
// then made focusable, so showing it keeps the activity's system bar state.
mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
mDialog.show();
mDialog.setContentView(R.layout.custom_progressdialog);
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
			mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

			// Capture and save run here, in this click; saveBitmap dismisses this dialog when
			// done.
			this.saveBitmap(this.captureScreen(envoriments_layout_tool_cam));

			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Two stages: in preview mode a tap opens that item's subcatalog in a new adapter;
		// otherwise the tapped item becomes mResourceImages and is drawn.
		if (mAdapter.isPreview()) {
btnMore.setVisibility(View.GONE);
mResourceImages = (ResourceImage) mAdapter.getItem(position);
mAdapter.setPreview(false);
// The right side runs before the assignment, so getCatalog still reads the old adapter; the
// subcatalog name falls back to the item's type when the item has none.
mAdapter = new GalleryScrollAdapter(mContext, CatalogNames.getSubcatalog(mAdapter.getCatalog(), (mResourceImages.getSubCatalog() != null)? mResourceImages.getSubCatalog() : mResourceImages.getType()));
galleryImages_preview.setAdapter(mAdapter);
} else {
btnMore.setVisibility(View.VISIBLE);
mResourceImages = (ResourceImage) mAdapter.getItem(position);
mResourceImages.getType();
try {
new CreateBitmapAsync().execute();
} catch (Exception e) {
e.printStackTrace();
}
}
}

public void showInfoDialog() {
		// Does nothing until a fabric is chosen; then it fills the four labels from
		// mResourceImages and routes the dialog's two buttons back to onClick.
		if (null != mResourceImages) {
mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar);
			// Same focus handling as the save dialog, keeping the activity's system bar state.
			mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			mDialog.show();
			mDialog.setContentView(R.layout.dialog_info_blind);
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
			mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

			layout = mDialog.findViewById(R.id.layout);
			btnShare = mDialog.findViewById(R.id.btnShare);
			
			txtBlind = (TextView) mDialog.findViewById(R.id.txtBlind);
			txtCatalogName = (TextView) mDialog.findViewById(R.id.txtCatalogName);
			txtSubcatalogName = (TextView) mDialog.findViewById(R.id.txtSubcatalogName);
			txtName = (TextView) mDialog.findViewById(R.id.txtName);

			btnShare.setOnClickListener(this);
			layout.setOnClickListener(this);
			
			String sTemp = this.mResourceImages.getName().toLowerCase().replaceAll("verticalpvc", "").replaceAll("verticaltela", "").replaceAll(this.mResourceImages.getType().toLowerCase(), "");
			
			// Uses the catalog label from mWindowListener, or a fixed brand label when none was
			// set.
			this.txtBlind.setText((this.catalogo != null && !this.catalogo.equals("")) ? this.catalogo : "Vallanor");
			// Capitalizes the type, e.g. "ROLLER" becomes "Roller"; the type has to be non-empty
			// for substring(0,1).
			this.txtCatalogName.setText(this.mResourceImages.getType().substring(0,1).toUpperCase() + this.mResourceImages.getType().substring(1).toLowerCase());
			// Subcatalog capitalized the same way, or blank when absent.
			this.txtSubcatalogName.setText((this.mResourceImages.getSubCatalog() != null) ? (this.mResourceImages.getSubCatalog().substring(0,1).toUpperCase() + this.mResourceImages.getSubCatalog().substring(1).toLowerCase()) : "");
			
			// Strips known words from the resource name, all as regular expressions. Example: name
			// "tela_roller_blue", type "roller", no subcatalog, catalog "x": "tela roller blue",
			// the empty pattern changes nothing, "roller" becomes a space, "x" finds nothing,
			// "tela" goes, leaving "   blue".
			sTemp = this.mResourceImages.getResourceName().toLowerCase().replaceAll("_", " ").replaceAll((this.mResourceImages.getSubCatalog() != null) ? this.mResourceImages.getSubCatalog().toLowerCase() : "", "").replaceAll(this.mResourceImages.getType().toLowerCase(), " ").replaceAll(this.mResourceImages.getCatalog().toLowerCase(), " ").replaceAll("tela", "").replaceAll("pvc", "");

			// Leading spaces removed and first letter upper-cased: "   blue" shows as "Blue"; an
			// empty result would make substring throw.
			this.txtName.setText(this.removeSpaces(sTemp).substring(0,1).toUpperCase() + this.removeSpaces(sTemp).substring(1) .toLowerCase());

}

	}

	/**
	 * Removes leading spaces only, one per loop pass: "  ab " becomes "ab ". Tabs and trailing
	 * spaces are kept.
	 */
	private String removeSpaces(String str){
		String sTemp = str;
		while( sTemp.startsWith ( " " ) )
		      sTemp = sTemp.replaceFirst ( " ", "" );
		return sTemp;
	}

	/**
	 * Shows the day/night panel, the slat button and the valance button for the catalogs that use
	 * them, then restarts at closed without valance so each new catalog starts from that state.
	 */
	public void showItems() {
		if (catalogSelected == CATALOG_CELULAR_NIGHT_DAY) {
			celular_night_day_layout.setVisibility(View.VISIBLE);
		} else {
			celular_night_day_layout.setVisibility(View.GONE);
		}

		if (catalogSelected == CATALOG_HORIZONTALDEMADERA) {
			lateral_menu_btn_horizontal_madera_liston.setVisibility(View.VISIBLE);
		} else {
			lateral_menu_btn_horizontal_madera_liston.setVisibility(View.GONE);
		}

		if (catalogSelected == CATALOG_OLEE || catalogSelected == CATALOG_ENRROLLABLE || catalogSelected == CATALOG_PANEL) {
			lateral_menu_btn_galera.setVisibility(View.VISIBLE);
		} else {
			lateral_menu_btn_galera.setVisibility(View.GONE);
		}

		this.position = 0;
		haveLambrequin = false;
	}

	
	/**
	 * Options: 0 is photo mode, showing the camera tools and blind list and hiding the room view;
	 * 1 the blind list; 2 the preview gallery; 3 the color gallery. Other values change nothing.
	 */
	private void showMenuLayout(int option) {
		switch (option) {

		case 0:
			
			envoriment_windows_layout.setVisibility(View.GONE);
			galleryImages_preview.setVisibility(View.GONE);
			envoriments_layout_tool_cam.setVisibility(View.VISIBLE);
			lateral_menu_btn_envoriments.setVisibility(View.VISIBLE);
			envoriment_scroll_type_of_blind.setVisibility(View.VISIBLE);
			envoriments_btn_window.setVisibility(View.GONE);
			viewEnvoriments.setVisibility(View.GONE);
			galleryImages.setVisibility(View.GONE);
			
			break;

		case 1:
			
			envoriment_windows_layout.setVisibility(View.GONE);
			envoriment_scroll_type_of_blind.setVisibility(View.VISIBLE);
			galleryImages_preview.setVisibility(View.GONE);
			galleryImages.setVisibility(View.GONE);
			break;

		case 2:
			isAdapterColor = false;
			typeLastPosition = -1;
			envoriment_windows_layout.setVisibility(View.GONE);
			envoriment_scroll_type_of_blind.setVisibility(View.GONE);
			galleryImages_preview.setVisibility(View.VISIBLE);
			galleryImages.setVisibility(View.GONE);
			break;

		case 3:
			
			isAdapterColor = true;
			envoriment_windows_layout.setVisibility(View.GONE);
			envoriment_scroll_type_of_blind.setVisibility(View.GONE);
			galleryImages_preview.setVisibility(View.GONE);
			galleryImages.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	/**
	 * Opens the picker on white; the chosen color changes only the pager background, not any
	 * composed bitmap.
	 */
	private void showColorDialog(){
		final int previousColor = Color.WHITE;
		ColorPickerDialog pickerDialog = new ColorPickerDialog(this, previousColor, new ColorPickerDialog.OnColorSelectedListener() {
			
			@Override
			public void onColorSelected(int color) {
				mViewPager.setBackgroundColor(color);
			}
		});	
		pickerDialog.show();
	}


    /**
     * Option 1 offers camera or gallery, 2 reports a save, 3 a failed save; any other value shows
     * nothing.
     */
    private void showCameraDialog(int option) {

        AlertDialog alert;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        switch (option) {

            case 1:
                CharSequence[] items = new CharSequence[]{mContext.getResources()
                        .getString(R.string.take_photo), "Elegir de la galería"};

                builder.setTitle("Elige una opción");

                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        if (item == 0) {

                            // The dialog callback already runs on the UI thread, so this runnable
                            // runs there as well.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    Intent intent = new Intent(EnvironmentActivity.this,
                                            TakePhotoActivity.class);
                                    onPause();
                                    // Request code 3 matches the branch of onActivityResult that
                                    // reads "ruta" and "orientacion".
                                    startActivityForResult(intent, 3);
                                }
                            });


                        } else {
                            // The gallery pick comes back with request code 1.
                            selectFromRoll();
                        }
                    }
                });

                alert = builder.create();

                alert.setCancelable(true);

                alert.show();

                break;

            case 2:

                builder.setTitle("Guardado correctamente");
                alert = builder.create();


                alert.setCancelable(true);

                alert.show();

                break;

            case 3:

                builder.setTitle("Error al guardar");
                alert = builder.create();


                alert.setCancelable(true);

                alert.show();

                break;

        }

    }

    /**
     * Picks from external images; onActivityResult reads the chosen Uri from getData under request
     * code 1.
     */
    public void selectFromRoll() {

        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        Uri selectedImage;

        Log.v(TAG, "requestCode: " + requestCode);

        // Request codes must match the callers: 1 comes from selectFromRoll and 3 from the
        // TakePhotoActivity launch in showCameraDialog. Case 0 decodes from imageUri, which must
        // already be set. A cancelled result keeps the photo shown.
        switch (requestCode) {

            // Each success branch follows the same steps: leave stock mode, remember
            // windowDrawable, load and fit the photo, set it as the selector background, and
            // switch the menus to photo mode. Failures in the first two branches are logged, with
            // stock mode already off.
            case 0:
                if (resultCode == Activity.RESULT_OK) {

                    isOptionsActive = false;

                    windowDrawableHelper = windowDrawable;



                    try {
                        mBitmapPhoto = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), imageUri);

                        // Case 0 fits the photo inside the selector keeping its aspect ratio,
                        // passing height before width.
                        mBitmapPhoto = scaleToActualAspectRatio(mBitmapPhoto, selector.getHeight(),
                                selector.getWidth());

                        loadBackground(mBitmapPhoto);

                        hideElementsLateralOptionsMenu(0);
                        showMenuLayout(0);

                    } catch (Exception e) {
                        Log.e(TAG, "Error: ", e);
                    }

                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {

                    isOptionsActive = false;

                    windowDrawableHelper = windowDrawable;


                    // Uri of the picked image.
                    selectedImage = imageReturnedIntent.getData();

                    try {

                        this.getWindowManager().getDefaultDisplay();

                        mBitmapPhoto = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), selectedImage);

                        // Gallery photos are center-cropped to a square of their shorter side
                        // rather than fitted to the selector.
                        mBitmapPhoto = scaleToSquare(mBitmapPhoto);

                        loadBackground(mBitmapPhoto);

                        hideElementsLateralOptionsMenu(0);
                        showMenuLayout(0);

                    } catch (Exception e) {
                        Log.e(TAG, "Error: ", e);
                    }

                }
                break;
            case 3:

                if (resultCode == Activity.RESULT_OK) {

                    isOptionsActive = false;

                    windowDrawableHelper = windowDrawable;

                    // TakePhotoActivity returns the file path under "ruta" and an orientation
                    // under "orientacion", which defaults to 0.
                    String ruta = imageReturnedIntent.getStringExtra("ruta");
                    int orientacion = imageReturnedIntent.getIntExtra("orientacion", 0);

                    File file = new File(ruta);
                    mBitmapPhoto = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // The orientation plus 90 degrees is applied: 0 gives a 90-degree turn, 90
                    // gives 180.
                    mBitmapPhoto = RotateBitmap(mBitmapPhoto, orientacion + 90);

                    // Fills the selector exactly, cropping the longer side; scaleCenterCrop
                    // recycles the rotated bitmap it receives.
                    mBitmapPhoto = scaleCenterCrop(mBitmapPhoto, selector.getWidth(),
                            selector.getHeight());

                    loadBackground(mBitmapPhoto);

                    hideElementsLateralOptionsMenu(0);
                    showMenuLayout(0);

                }

                break;

        }
    }

    /**
     * Scales to cover the target and centers, so overflow is cut evenly. Example: 400x300 into
     * 200x200: xScale 0.5, yScale 0.667, scale 0.667, scaled 266.7x200, left -33.3, top 0, so
     * about 33 pixels go on each side.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width,
        // respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Upper left coordinates of the scaled bitmap when centered
        // in the new size given by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top
                + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our
        // new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight,
                source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);
        // The source is recycled, so callers must not use it afterwards.
        source.recycle();
        return dest;
    }

    /**
     * Option 0 hides the color button and shows the camera controls for photo mode; option 1 shows
     * the color button and environment controls; other values do nothing.
     */
    public void hideElementsLateralOptionsMenu(int option) {
        switch (option) {

            case 0:
                lateral_menu_btn_color.setVisibility(View.GONE);
                layout_camera_controls.setVisibility(View.VISIBLE);
                break;
            case 1:
                lateral_menu_btn_color.setVisibility(View.VISIBLE);
                layout_envoriment_controls.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Uses the photo as the selector's background and sets the colors of its ellipses and lines
     * from color resources.
     */
    private void loadBackground(Bitmap mBitmap) {
        BitmapDrawable myBitmap = new BitmapDrawable(mBitmap);
        if (myBitmap != null) {
            selector.setBackgroundDrawable(myBitmap);

            selector.setEllipseColor(getResources().getColor(R.color.EllipsesColor));
            selector.setLineColor(getResources().getColor(R.color.LinesColor));
        }
    }

    /**
     * Height comes before width in the parameters; images wider than the target are fitted by
     * width, the rest by height, each clamped to the other limit.
     */
    public Bitmap scaleToActualAspectRatio(Bitmap bitmap, int deviceHeight,
                                           int deviceWidth) {

        // A null bitmap is returned unchanged.
        if (bitmap != null) {
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();

            Log.d(TAG, String.format(
                    "Valores:\nAlto imagen: %d\nAlto dispositivo: %d\n" +
                            "Ancho imagen: %d\nAncho dispositivo: %d",
                    bitmapHeight, deviceHeight,
                    bitmapWidth, deviceWidth));

            // Example: 2000 wide by 1000 high into width 1080, height 1920: scaledWidth 1080,
            // scaledHeight 1080*1000/2000 = 540.
            if (bitmapWidth > deviceWidth) {
                // Resize
                int scaledWidth = deviceWidth;
                int scaledHeight = scaledWidth * bitmapHeight / bitmapWidth;
                // Clamping one side alone changes the aspect ratio; it happens when the derived
                // side exceeds its limit.
                if (scaledHeight > deviceHeight) {
                    scaledHeight = deviceHeight;
                }

                // If scaling throws, the unscaled bitmap is returned.
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
                            scaledHeight, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Resize
                int scaledHeight = deviceHeight;
                // Example: 800 wide by 1200 high into width 1080, height 1600: height 1600, width
                // 1600*800/1200 = 1066, so small photos are scaled up.
                int scaledWidth = scaledHeight * bitmapWidth / bitmapHeight;

                if (scaledWidth > deviceWidth) {
                    scaledWidth = deviceWidth;
                }

                try {


                    bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
                            scaledHeight, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return bitmap;
    }

    /**
     * Center-crops to a square of the shorter side, e.g. 3000x2000 gives 2000x2000; the second
     * pass asks for the same size with OPTIONS_RECYCLE_INPUT, letting the first thumbnail be
     * recycled.
     */
    private Bitmap scaleToSquare(Bitmap srcBmp) {
        int dim = getSquareCropDimensionForBitmap(srcBmp);
        Bitmap dstBmp = ThumbnailUtils.extractThumbnail(srcBmp, dim, dim);
        dstBmp = ThumbnailUtils.extractThumbnail(dstBmp, dim, dim,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        return dstBmp;
    }

    public int getSquareCropDimensionForBitmap(Bitmap bitmap) {
        //If the bitmap is wider than it is tall
        //use the height as the square crop dimension
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            // A square bitmap also takes this branch, and its height equals its width.
            return bitmap.getHeight();
        } else {
            //If the bitmap is taller than it is wide
            //use the width as the square crop dimension
            return bitmap.getWidth();
        }
    }

    private void changePositionBlind() {

        // Cycles 0 to 1 to 2 and back to 0.
        switch (position) {
            case 0:
                position = 1;
                break;
            case 1:
                position = 2;
                break;
            case 2:
                position = 0;
                break;
        }

        // These catalogs have two states: a step to 2 becomes 0, so they alternate closed and half
        // closed; miniblinds, both verticals, wood, Elegance and Romana de Lujo keep all three.
        if (catalogSelected == CATALOG_OLEE ||
                catalogSelected == CATALOG_PALOMA ||
                catalogSelected == CATALOG_CELULAR ||
                catalogSelected == CATALOG_ENRROLLABLE ||
                catalogSelected == CATALOG_PANEL ||
                catalogSelected == CATALOG_PLISADA ||
                catalogSelected == CATALOG_ROMANA ||
                catalogSelected == CATALOG_CELULAR_NIGHT_DAY ||
                catalogSelected == CATALOG_DUPLE ||
                catalogSelected == CATALOG_ELITE ||
                catalogSelected == CATALOG_ROMANA_DAY_NIGHT ||
                catalogSelected == CATALOG_FUSION) {

            if (position == 2) {
                position = 0;
            }
        }

        try {
            // The redraw reads the new position through createBitmapBackground.
            new CreateBitmapAsync().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Highlights whichever of the window and blind buttons matches idSelected and resets the
     * other; any other id resets both.
     */
    public void setBackgroundSelectedButtons(int idSelected) {

        int captura_ventana = R.drawable.captura_ventana;
        int captura_ventana_hl = R.drawable.captura_ventana_hl;
        int captura_persiana = R.drawable.captura_persiana;
        int captura_persiana_hl = R.drawable.captura_persiana_hl;

        if (idSelected == R.id.envoriments_btn_window) {
            envoriments_btn_window.setImageResource(captura_ventana_hl);
        } else {
            envoriments_btn_window.setImageResource(captura_ventana);
        }

        if (idSelected == R.id.envoriments_btn_blind) {
            envoriments_btn_blind.setImageResource(captura_persiana_hl);
        } else {
            envoriments_btn_blind.setImageResource(captura_persiana);
        }

    }

     public void saveBitmap(Bitmap image) {

        // This creates the Pictures/Vallanor directory; the file itself is written under
        // DCIM/Vallanor from getDir.
        getPath();

        // Target folder; if it is missing and cannot be made, the method returns before writing.
        File pictureFileDir = getDir();

        if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {

            Log.e(TAG, "No se puede crear el directorio");
            return;

        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 100, compressed into memory first and then written in one call.
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        // Millisecond timestamp prefix keeps file names distinct between saves.
        String photoFile = System.currentTimeMillis() + "_" + "vallanor.jpg";

        String filename = pictureFileDir.getPath() + File.separator + photoFile;
        File pictureFile = new File(filename);

        Log.v("Ruta: ", filename);

        try {

            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(byteArray);
            fos.close();
            Log.v(TAG, "Imagen guardada en: " + filename);
            // The outcome is reported with showCameraDialog options 2 and 3.
            showCameraDialog(2);
        } catch (Exception error) {
            Log.e(TAG, "Error al guardar la imágen: ", error);
            showCameraDialog(3);
        }

        // Closes the progress dialog the save button opened; mDialog must still refer to it at
        // this point.
        mDialog.dismiss();

    }


    /**
     * Builds the Pictures subfolder path and creates it if needed, returning early when that
     * fails.
     */
    private void getPath() {

        mPath = new File(Environment.getExternalStorageDirectory(), "Pictures/Vallanor/");

        Log.d(TAG, "Ruta donde se almacena: " + mPath.toString());

        if (!mPath.exists() && !mPath.mkdirs()) {
            return;
        }

        Calendar today = Calendar.getInstance();

        // Calendar.MONTH counts from 0, hence the +1; the other fields are zero-padded to two
        // digits.
        String imageName = String.format("%d%02d%02d_%02d%02d%02d.jpg", today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH),
                today.get(Calendar.HOUR_OF_DAY),
                today.get(Calendar.MINUTE), today.get(Calendar.SECOND));

    }

    /**
     * Folder inside the public DCIM directory; saveBitmap creates it when missing.
     */
    private File getDir() {
        File sdDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(sdDir, "Vallanor");
    }

    /**
     * Captures the drawing cache of the given view as a Bitmap
     *
     * @return the captured bitmap, or null if it could not be captured
     */
    public Bitmap captureScreen(View v) {

        // Returns the view's own drawing cache bitmap without copying it; a null view gives null.
        Bitmap b = null;

        if (v != null) {
            View content = v;
            View screenshot = content;
            try {

                screenshot.refreshDrawableState();

                screenshot.setDrawingCacheEnabled(true);
                b = screenshot.getDrawingCache();


            } catch (Exception e) {
                Log.e(TAG, "Failed to capture screenshot because: " + e.getMessage());
                b = null;
            }
        }


        return b;

    }

    /**
     * Steps back one menu level. With the photo tools visible, the preview gallery returns to the
     * blind list, the color gallery to the preview, the blind list stays, and anything else asks
     * to exit. Otherwise the window list asks to exit, the blind list returns to windows,
     * galleries step back, and the default back applies last.
     */
    @Override
    public void onBackPressed() {
        Log.v(TAG, "OnBackPressed");
        if (envoriments_layout_tool_cam.getVisibility() == View.VISIBLE) {

            if (envoriment_scroll_type_of_blind.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "envoriment_scroll_type_of_blind");
            } else if (galleryImages_preview.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "galleryImages_preview");
                galleryImages_preview.setVisibility(View.GONE);
                envoriment_scroll_type_of_blind.setVisibility(View.VISIBLE);
            } else if (galleryImages.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "galleryImages");
                galleryImages.setVisibility(View.GONE);
                galleryImages_preview.setVisibility(View.VISIBLE);
            } else {
                showAlertDialog();
            }

        } else if (envoriment_windows_layout.getVisibility() == View.VISIBLE) {

            showAlertDialog();
        } else if(envoriment_scroll_type_of_blind.getVisibility() == View.VISIBLE){
            Log.d(TAG, "envoriment_scroll_type_of_blind");

            envoriment_scroll_type_of_blind.setVisibility(View.GONE);
            envoriment_windows_layout.setVisibility(View.VISIBLE);
            envoriments_btn_blind.setImageResource(R.drawable.captura_persiana);
        }else if (galleryImages_preview.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "galleryImages_preview");
            galleryImages_preview.setVisibility(View.GONE);
            envoriment_scroll_type_of_blind.setVisibility(View.VISIBLE);
        } else if (galleryImages.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "galleryImages");
            galleryImages.setVisibility(View.GONE);
            galleryImages_preview.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Exit confirmation: No only closes the dialog; Yes sets res and finishes the activity.
     */
    private void showAlertDialog() {
        res = false;
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.custom_alert_back);
        TextView btnDialogNo = (TextView) mDialog.findViewById(R.id.btnDialogNo);
        TextView btnDialogYes = (TextView) mDialog.findViewById(R.id.btnDialogYes);

        btnDialogNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        btnDialogYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        res = true;
                        mDialog.dismiss();

                        finish();
                }
                    });
            }

        });

        mDialog.show();


    }

    /**
     * GalleryInterface callback; stores the holder and item so the info dialog, position button
     * and redraw use this item.
     */
    @Override
    public void previewItemClick(ViewHolderImages holder, ResourceImage resourceImages) {
        this.mHolderImages = holder;
        this.mResourceImages = resourceImages;
    }


    /**
     * Returns the real name of the image searched, ignoring case
     *
     * @param name Name of image without extension
     * @return name of the matching ".png" file, or an empty string if none is found
     */
    private String getFullName(String name){

        // Searches the package's obb folder on external storage.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/obb/com.vallanor.vallanor/";

        String realName = "";

        File fp = new File(path);
        File[] file = fp.listFiles();

        // listFiles returns null when the folder is missing or unreadable, which gives the empty
        // name.
        if (file == null) {
            return realName;
        }

        for (int i = 0; i < file.length; i++) {
            // Case-insensitive and first match wins: "Blue" finds "blue.PNG" and returns
            // "blue.PNG" as stored.
            if (file[i].getName().equalsIgnoreCase(name+".png")) {
                realName = file[i].getName();
                break;
            }
        }

        return realName;

    }

    /**
     * Chooses the head image file for the curtain catalogs; every other catalog gets the
     * transparent square.
     */
    public String getNameHead(int catalog_selected, String nameSelected) {

        String name = "";

        if (catalog_selected == CATALOG_OLEE) {


            // With a valance, Olee's head is the valance cut in the chosen fabric; without it, a
            // tube closed at position 0 and open otherwise, both drawn behind the curtain through
            // sendToBack.
            if (haveLambrequin) {
                name = "galera_cortina_olee_"+nameSelected;
            }else{
                if (position == 0) {
                    sendToBack = true;
                    name = "part_tubo_cerrada_olee";
                } else {
                    sendToBack = true;
                    name = "part_tubo_abierta_olee";
                }

            }
        } else if(catalog_selected == CATALOG_PALOMA){
            // Paloma's tube always goes behind the curtain.
            name = "part_tubo_paloma";
            sendToBack=true;


        }

        // name keeps the "" literal unless a branch assigned it, so this test picks the fallback
        // exactly when no branch matched; ".png" is appended either way.
        name = name != "" ? name + ".png" : "cuadrotransparente.png";

        return name;

    }

    // Draws the selected catalog item for the current position and returns the blind background.
    public Bitmap createBitmapBackground(ResourceImage resourceImages) {
        // The previous layer is recycled before a new one is built.
        releaseBitmap();
        // Maps position to POSITIONS_ENUM; any other value keeps the last enum.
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
        // Full obb file name with extension, or "" when none matches; the prefixed names below
        // therefore still end in ".png" and reach convertImageToBitmap as file names.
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
            case CATALOG_OLEE:
                // split with limit 2 cuts at the first underscore only: "abc_def_ghi.png" gives
                // "def_ghi.png", so the curtain becomes "cortina_olee_def_ghi.png". A name without
                // an underscore has no index 1 and throws, which the redraw task catches.
                splitNameDrawable = splitName.split("_", 2);
                nameCurtainOle = "cortina_olee_" + splitNameDrawable[1];
                // The extension is removed before getNameHead builds the valance name, which adds
                // its own ".png".
                nameHeadOle = getNameHead(catalogSelected, splitNameDrawable[1].replaceAll(".png", ""));
                drawCurtainSelected(nameCurtainOle, nameHeadOle);
                break;
            case CATALOG_PALOMA:
                splitNameDrawable = splitName.split("_", 2);
                nameCurtainPaloma = "cortina_paloma_" + splitNameDrawable[1];
                nameHeadPaloma = getNameHead(catalogSelected, splitNameDrawable[1]);
                drawCurtainSelected(nameCurtainPaloma, nameHeadPaloma);
                break;
            case CATALOG_CELULAR:
                // Cellular combines a fan image ("abanico_") for the arch with the "t_" body.
                nameArco = "abanico_" + splitName;
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                idWindow = getResources().getIdentifier(nameArco, "drawable", getPackageName());

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // Fan image decoded straight from the obb folder; decodeFile gives null when the
                // file is missing.
                bitmap = BitmapFactory.decodeFile(new File("/storage/emulated/0/Android/obb/com.vallanor.vallanor/" + nameArco).getAbsolutePath(), bmOptions);

                if (idBlind != -1) {
                    drawResCelularSimple(nameBlindDrawable, nameArco, bitmap);
                }
                break;
            case CATALOG_ENRROLLABLE:
                Log.d(TAG, "Catalog_enrollable");
                nameBlindDrawable = "t_" + splitName;
                Log.d(TAG, "nameBlindDrawable: " + nameBlindDrawable);
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                Log.d(TAG, "idBlind" + idBlind);
                idHead = R.drawable.part_tubo_izquierdo_enrrollables;
                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }
                // Roller: left tube as head, body read from the obb folder.
                drawResPanelEnrollables(nameBlindDrawable, idHead);
                break;
            case CATALOG_HORIZONTALDEMADERA:
                nameBlindDrawable = "t_" + splitName;
                nameButtomDrawable = "p_t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                int idButtom = getResources().getIdentifier(nameButtomDrawable, "drawable", getPackageName());
                idHead = R.drawable.cuadrotransparente;
                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }
                // Wood: body and bottom part come from the obb folder; boton 1 selects the piece
                // branch, and op picks which part fills it.
                drawResMadera(nameBlindDrawable, idHead, 1, nameButtomDrawable, op);
                break;
            case CATALOG_PANEL:
                place = SourcePointsConstants.sideways;
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                // Panel: stock mode uses the left rail and sideways placement, photo mode the
                // upper-right rail and head_on placement.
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
            case CATALOG_PLISADA:
                sideways = SourcePointsConstants.sideways;
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                abanicoResourceName = "abanico_" + splitName;

                // Pleated uses the same top rail in both modes.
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
            case CATALOG_ROMANA:
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());

                idHead = R.drawable.part_romanas_lambrequin_sombra;

                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }

                drawResRomanaRolltec(nameBlindDrawable, idHead);
                break;
            case CATALOG_VERTICAL_PVC:
                nameBlindDrawable = "t_c" + splitName;
                nameDrawableHead_pvc = "l_t_" + splitName;

                // PVC body prefix follows POSITIONS_ENUM: t_c_ closed, t_e_ half closed, t_a_
                // open; the head is l_t_.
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
            case CATALOG_VERTICAL_TELA:
                nameBlindDrawable = "t_c_" + splitName;
                nameDrawableHead_tela = "l_t_" + splitName;

                Log.d(TAG, "Posicion: " + position);
                // Same prefixes as PVC, chosen directly from position.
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
            case CATALOG_MINIBLINDS:
                idPersiana = 0;
                place = SourcePointsConstants.sideways;
                // Part image depends on window type and state; case 1 is the value drawing methods
                // write into windowDrawable in photo mode and uses the right-hand parts.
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
                        // A single window switches placement to head_on.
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
                // The fabric file name without extension names a color resource; a missing one
                // gives id 0, getColor throws, and valueColor stays 0.
                name = splitName.replaceAll(".png", "");
                Log.i("MININBLINDS", "Color name: " + name);
                mColor = getResources().getIdentifier(name, "color", getPackageName());
                valueColor = 0;
                try {
                    valueColor = getResources().getColor(mColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no part chosen, the closed left part and sideways placement are used.
                if (idPersiana == 0) {
                    idPersiana = R.drawable.part_cerrada_miniblinds_izq;
                    place = SourcePointsConstants.sideways;
                }
                drawResMiniblinds(idPersiana, valueColor, place);
                break;
            case CATALOG_CELULAR_NIGHT_DAY:
                nameWindowArco = "abanico_" + splitName;
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                idNameArco = getResources().getIdentifier(nameWindowArco, "drawable", getPackageName());

                // Night/day: left upper rail in stock mode, right upper rail with a photo; missing
                // ids fall back to the transparent square.
                if (isOptionsActive) {
                    idHead = R.drawable.part_celulares_riel_superior_izquierdo;
                } else {
                    idHead = R.drawable.part_celulares_riel_superior_derecho;
                }

                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }

                if (idNameArco == 0) {
                    idNameArco = R.drawable.cuadrotransparente;
                }

                // Only the half selected by celular_selected is updated. The other half keeps its
                // earlier pick, so both ids always reach the day/night drawing. A fabric with no
                // drawable (id 0) changes nothing and is logged.
                if (idBlind != 0) {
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
            case CATALOG_ELEGANCE:
                nameBlindDrawable = "c_t_" + splitName;
                idHead = R.drawable.part_riel_izquierdo_elegance;
                // Elegance: closed and half closed share the c_t_ body, open uses a_t_.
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
            case CATALOG_ELITE:
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());

                idHead = R.drawable.g_elite_autumn_ivory;
                // Elite: 0 uses c_t_, 1 uses a_t_, 2 keeps t_; changePositionBlind does not leave
                // Elite at 2.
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
            case CATALOG_FUSION:
                nameBlindDrawable = "t_" + splitName;
                idBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());

                // Fusion passes both rails; drawResFusion uses the left one in stock mode and the
                // right one with a photo.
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
            case CATALOG_ROMANA_LUJO:
                nameBlindDrawable = "t_" + splitName;
                // Romana de Lujo combines three obb files: body t_, drop g_t_ and round r_t_.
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
            case CATALOG_ROMANA_DAY_NIGHT:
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

                // Night/day Roman passes only body and head.
                drawResRomanaDayNight(nameBlindDrawable, idHead);
                break;
            case CATALOG_DUPLE:
                // Duple: 0 uses c_t_, 1 uses g_a_t_, anything else a_t_; both blind ids come from
                // the same name.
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
                idSecontBlind = getResources().getIdentifier(nameBlindDrawable, "drawable", getPackageName());
                if (idHead == 0) {
                    idHead = R.drawable.cuadrotransparente;
                }
                drawResDupple(nameBlindDrawable, idSecontBlind, idHead);
                break;
        }

        // Both redraw tasks ignore this value and read mBitmapBlindBackground directly.
        return mBitmapBlindBackground;
    }

    /**
     * Loads a fabric or part image by file name from the package's obb folder.
     */
    private Bitmap convertImageToBitmap(String file) {
        Bitmap bMap = null;
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/obb/com.vallanor.vallanor/" + file;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // decodeFile returns null for a missing or unreadable file, so the next call throws
            // inside the try and the catch logs the missing fabric.
            Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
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
     * Twin of setBackgroundWindow used by the drawing methods: in stock mode mWindow is the
     * composed window-plus-blind layer, warped onto each room, and the second window is placed
     * with getPointsRightWindow.
     */
    public void setWindowBackgroud(Bitmap mWindow, Bitmap mSecondWindow) {
        if (isOptionsActive) {
            // Mirrored copy of the main layer; on rooms other than index 1 the second window is
            // cut from this copy.
            Bitmap img = reverseImage(mWindow);
            Bitmap environment = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.captura_banio);
            Bitmap mBitmapWindowBackground = null;
            // Resized once to the bathroom capture's size and reused for each room.
            Bitmap resizedBitmap = this.getResizedBitmap(mWindow, environment.getHeight(), environment.getWidth());
            for (int i = 0; i < mImagesEnvoriments.length; i++) {
                environment = BitmapFactory.decodeResource(mContext.getResources(),
                        mImagesEnvoriments[i]);

                mBitmapWindowBackground = openCVMethods.opencvRecortar(resizedBitmap,
                        SourcePointsConstants.getPointsEnvoriment(windowDrawable,
                                environment));
                // The room capture goes on top, so the composed window shows only through its
                // transparent area.
                mBitmapWindowBackground = overlay(mBitmapWindowBackground, environment, false);

                if (haveDoubleWindow) {
                    if (mSecondWindow == null) {
                        mSecondWindow = img;
                    }
                    if (i != 1) {
                        mSecondWindow = img;
                        windowDoubleDrawableBitmap = openCVMethods.opencvRecortar(mSecondWindow,
                                SourcePointsConstants.getPointsRightWindow(windowDrawable,
                                        environment));
                        windowDoubleDrawableBitmap = overlay(windowDoubleDrawableBitmap, environment, false);
                        // The second window is stacked over the first.
                        mBitmapWindowBackground = overlay(mBitmapWindowBackground, windowDoubleDrawableBitmap, false);
                    }
                }
                // Written in place; the redraw task's loadPager(1) then shows it.
                mImagesEnvorimentsWindows[i] = mBitmapWindowBackground;
            }
        } else {
            // Photo mode: the composed layer is cut to the selector quad, and onPostExecute shows
            // it over the photo.
            mBitmapBlindBackground = openCVMethods.opencvRecortar(mBitmapBlindBackground, calculatePoints());
        }
    }
    /**
     * Draws the Olee and Paloma curtains from obb files: curtain warped to the window, head on top
     * or behind, then passed to setWindowBackgroud.
     */
    public void drawCurtainSelected(String idCurtain, String idHead) {
        Bitmap bitmapCurtain = convertImageToBitmap(idCurtain);
        Bitmap bitmapHead = convertImageToBitmap(idHead);


        Bitmap windowBitmap;
        // Base: the stock window drawable, or the photo with windowDrawable set to 1.
        if (isOptionsActive){
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        // Layers are resized to the base so every point lookup shares one coordinate space.
        bitmapCurtain = getResizedBitmap(bitmapCurtain, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        // Positions 0 and 2 pass 1.0 to getPointsWindow and position 1 passes 2.0.
        if (position == 0 || position == 2) {
            mBitmapBlindBackground = openCVMethods.opencvRecortar(bitmapCurtain, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, 1.0, SourcePointsConstants.head_on));
        } else {
            mBitmapBlindBackground = openCVMethods.opencvRecortar(bitmapCurtain, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, 2.0, SourcePointsConstants.head_on));
            // Half-closed Paloma adds a second curtain piece from the 3.0 point set on top of the
            // first.
            if (catalogSelected == CATALOG_PALOMA) {
                Bitmap temporal = openCVMethods.opencvRecortar(bitmapCurtain, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, 3.0, SourcePointsConstants.head_on));
                mBitmapBlindBackground = overlay(mBitmapBlindBackground, temporal, false);
            }
        }

        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected,SourcePointsConstants.sideways));
        // Closed Paloma draws no head; otherwise sendToBack from getNameHead decides whether the
        // head goes under the curtain.
        if (!(position == 0 && catalogSelected == CATALOG_PALOMA ))
            mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, sendToBack);
        // Stock mode puts the window under the blind.
        if (isOptionsActive){
        mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
        }
        setWindowBackgroud(mBitmapBlindBackground, null);

        // Cleared so a raised flag cannot swap the next overlay call.
        sendToBack = false;
    }
    /**
     * Two-fabric cellular blind: idBlindbelow is the full lower fabric, idBlind the upper part cut
     * from the "Above" points; createBitmapBackground passes the night id first and the day id
     * second.
     */
    public void drawResCelularDayNight(int idBlind, int idBlindbelow,int idHead ,int idArco){
        try {
            // Entry names for the details dialog; a bad id is printed and leaves the earlier text.
            detailNight=this.getResources().getResourceEntryName(idBlind);
            detailDay=this.getResources().getResourceEntryName(idBlindbelow);
        }catch (Exception e){
            e.printStackTrace();
        }
        Bitmap windowBitmap;
        if (isOptionsActive){
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        Bitmap bitmapBody = BitmapFactory.decodeResource(this.getResources(), idBlindbelow);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), idHead);
        Bitmap bitmapButtom = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_riel_inferior_derecho);
        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_cordon_abierta);
        Bitmap shadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_sombra);
        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBody = getResizedBitmap(bitmapBody, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, windowBitmap.getHeight(), windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadow = getResizedBitmap(shadow, windowBitmap.getHeight(), windowBitmap.getWidth());
        // Shadows are stacked first and fabric segments over them, on a transparent bitmap of the
        // base's size.
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsCelularesSimple(bitmapBody, 0));
        ArrayList<double[]> shadowArray = new ArrayList<>(SourcePointsConstants.getPointsCelularesSimpleShadow(bitmapBody, R.drawable.part_celulares_sombra));
        for (int i = 0; i < shadowArray.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(shadow, shadowArray.get(i));
            transparentBitmap = overlay(transparentBitmap,newBitmap,false);
        }
        for (int i = 0; i < mArray.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(bitmapBody, mArray.get(i));
            transparentBitmap = overlay(transparentBitmap,newBitmap,false);
        }
        // Lower layer placed with 0.0; its bottom rail, chain and head are cut for the same window
        // type.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, 0.0, SourcePointsConstants.head_on));
        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom, SourcePointsConstants.getPointsButtomWindowPart(windowDrawable,windowBitmap,catalogSelected,0.0));
        chain = openCVMethods.opencvRecortar(chain, SourcePointsConstants.getChainPosition(windowDrawable,windowBitmap,catalogSelected));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected,SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapButtom,false);
        // In photo mode windowDrawable was just set to 1, so the arch piece is added only over the
        // stock arch window.
        if (windowDrawable==R.drawable.captura_ventanaarco){
            Bitmap windowArco = BitmapFactory.decodeResource(this.getResources(), idArco);
            windowArco = getResizedBitmap(windowArco,windowBitmap.getHeight(),windowBitmap.getWidth());
            windowArco = openCVMethods.opencvRecortar(windowArco, SourcePointsConstants.getPointsArco(windowDrawable,windowBitmap,catalogSelected));
            mBitmapBlindBackground = overlay(mBitmapBlindBackground,windowArco, false);
        }
        // Base chosen again for the upper layer; the same branch as before is taken.
        if (isOptionsActive){
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        Bitmap bitmapSimple = mBitmapBlindBackground;

        Bitmap bitmapButtomAbove = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_riel_inferior_derecho);

        bitmapButtomAbove = getResizedBitmap(bitmapButtomAbove, windowBitmap.getHeight(), windowBitmap.getWidth());

        Bitmap bitmapBodyAbove = BitmapFactory.decodeResource(this.getResources(), idBlind);
        transparentBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cuadrotransparente);
        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBodyAbove = getResizedBitmap(bitmapBodyAbove, windowBitmap.getHeight(), windowBitmap.getWidth());

        ArrayList<double[]> mArrayAbove = new ArrayList<>(SourcePointsConstants.getPointsCelularesSimpleAbove(bitmapBodyAbove, 0));
        for (int i = 0; i < mArrayAbove.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(bitmapBodyAbove, mArrayAbove.get(i));
            transparentBitmap = overlay(transparentBitmap,newBitmap,false);
        }
        // Upper layer and its rail pass position + 10 to the point lookups, e.g. 11 when half
        // closed.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected,position + 10, SourcePointsConstants.head_on));
        bitmapButtomAbove = openCVMethods.opencvRecortar(bitmapButtomAbove,SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, windowBitmap, catalogSelected,position + 10));

        Bitmap windowBitmapDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapButtomAbove,false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chain,false);

        // Upper layer goes over the lower one, then the head over both.
        mBitmapBlindBackground = overlay(bitmapSimple,mBitmapBlindBackground,false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapHead,false );
        /*Parte de oberlay*/
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                overlay(windowBitmap, windowBitmapDouble, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground,mBitmapBlindBackground);
    }
    /**
     * Single-fabric cellular: shadows then body segments, cut to the window at the current
     * position, then chain, bottom rail, fan piece and head, with the window under in stock mode.
     */
    public void drawResCelularSimple(String idBlind,String idHead, Bitmap windowArco) {
        Bitmap windowBitmap;
        if (isOptionsActive){
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        Bitmap bitmapBody = convertImageToBitmap(idBlind);
        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_riel_superior_izquierdo);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cuadrotransparente);

        Bitmap bitmapButtom = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_riel_inferior_derecho);
        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_cordon_abierta);
        Bitmap shadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_celulares_sombra);
        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBody = getResizedBitmap(bitmapBody, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, windowBitmap.getHeight(), windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadow = getResizedBitmap(shadow, windowBitmap.getHeight(), windowBitmap.getWidth());
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsCelularesSimple(bitmapBody, 0));
        ArrayList<double[]> shadowArray = new ArrayList<>(SourcePointsConstants.getPointsCelularesSimpleShadow(bitmapBody, R.drawable.part_celulares_sombra));
        for (int i = 0; i < shadowArray.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(shadow, shadowArray.get(i));
            transparentBitmap = overlay(transparentBitmap,newBitmap,false);
        }
        for (int i = 0; i < mArray.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(bitmapBody, mArray.get(i));
            transparentBitmap = overlay(transparentBitmap,newBitmap,false);
        }
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected,position, SourcePointsConstants.head_on));
        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom,SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, windowBitmap, catalogSelected,position));
        chain = openCVMethods.opencvRecortar(chain,SourcePointsConstants.getChainPosition(windowDrawable, windowBitmap, catalogSelected));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead,SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,chain,false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapButtom,false);
        // Copy taken before the fan piece and head are added.
        Bitmap windowBitmapDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        if (windowDrawable==R.drawable.captura_ventanaarco){

        }
        // The supplied fan piece is resized and placed for every window type.
        windowArco = getResizedBitmap(windowArco,windowBitmap.getHeight(),windowBitmap.getWidth());
        windowArco = openCVMethods.opencvRecortar(windowArco, SourcePointsConstants.getPointsArco(windowDrawable,windowBitmap,catalogSelected));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,windowArco, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapHead,false );
        if (isOptionsActive){
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if(haveDoubleWindow)
                overlay(windowBitmap, windowBitmapDouble, false);
        }
        setWindowBackgroud(mBitmapBlindBackground,mBitmapBlindBackground);
    }
    /**
     * Roller blind: segments by position, bottom rail, chain, left tube, optional valance, and the
     * window under in stock mode.
     */
    public void drawResPanelEnrollables(String idBlind, int idHead){
        Bitmap windowBitmap;
        if (isOptionsActive){
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        Bitmap bitmapBody = convertImageToBitmap(idBlind);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.cuadrotransparente);

        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), idHead);
        Bitmap secondHead = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_tubo_derecho_enrrollable);

        Bitmap bitmapButtom = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_riel_enrrollables);

        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_cadena_enrrollables);
        Bitmap shadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_lambrequin_sombra_enrollable);
        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBody = getResizedBitmap(bitmapBody, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, windowBitmap.getHeight(), windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadow = getResizedBitmap(shadow, windowBitmap.getHeight(), windowBitmap.getWidth());
        secondHead = getResizedBitmap(secondHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsEnrollables(bitmapBody, 0, position));
        for (int i = 0; i < mArray.size(); i++){
            Bitmap newBitmap = openCVMethods.opencvRecortar(bitmapBody, mArray.get(i));
            // Stacking order: at positions 1 and 2 each new segment covers the earlier ones; at 0
            // each new one goes underneath, so earlier segments stay on top.
            if (position==1 || position ==2) {
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);
            }else{
                transparentBitmap = overlay(newBitmap, transparentBitmap,false);
            }
        }
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected,position, SourcePointsConstants.head_on));
        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom,SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, windowBitmap, catalogSelected,position));
        chain = openCVMethods.opencvRecortar(chain,SourcePointsConstants.getChainPosition(windowDrawable, windowBitmap, catalogSelected));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead,SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));
        secondHead = openCVMethods.opencvRecortar(secondHead,SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.head_on));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapButtom,false);


        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chain,false);
        // Copy taken before the left tube; it gets the right tube (head_on) and is passed as the
        // second argument.
        Bitmap windowBitmapDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
            mBitmapBlindBackground = overlay(mBitmapBlindBackground,bitmapHead,false );
            if(haveDoubleWindow)
            windowBitmapDouble = overlay(windowBitmapDouble,secondHead,false);

        // Valance cut from the stacked fabric bitmap with its shadow beneath; the second layer
        // takes a head_on valance.
        if (haveLambrequin){
            shadow = openCVMethods.opencvRecortar(shadow, SourcePointsConstants.getShadowLambrequinPoints(windowDrawable, windowBitmap, catalogSelected,SourcePointsConstants.sideways,R.drawable.part_lambrequin_sombra_enrollable));
            Bitmap lambrequinBitmap = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected,SourcePointsConstants.sideways));
            mBitmapBlindBackground = overlay(mBitmapBlindBackground,shadow,false);
            mBitmapBlindBackground = overlay(mBitmapBlindBackground,lambrequinBitmap,false);
            if(haveDoubleWindow){
                lambrequinBitmap = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected,SourcePointsConstants.head_on));
                windowBitmapDouble = overlay(windowBitmapDouble,shadow,false);
                windowBitmapDouble = overlay(windowBitmapDouble,lambrequinBitmap,false);
            }
        }
        if (isOptionsActive){
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if(haveDoubleWindow)
                windowBitmapDouble = overlay(windowBitmap, windowBitmapDouble, false);
        }
        setWindowBackgroud(mBitmapBlindBackground,windowBitmapDouble);
    }

    //---------------------------------------------FUNCTIONS FOR DRAWS-----------------------------------------------

    public void drawResMadera(String idBlind, int idHead, int boton, String idButtom, int op) {/*op 0=listones op=1 hilo*/

        // Wood blind: slats by position, left strap piece, bottom rail, slat or thread pieces, and
        // a head cut from the trimmed body.
        Bitmap windowDouble = null;
        Bitmap bitmap1 = null;
        Bitmap bitmapTrack;
        if (isOptionsActive) {
            bitmapTrack = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            bitmapTrack = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap bitmapButtom = convertImageToBitmap(idButtom);
        Bitmap bitmapPart = convertImageToBitmap(idBlind);

        Bitmap bitmapPart1 = convertImageToBitmap(idBlind);

        Bitmap transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cuadrotransparente);
        Bitmap windowPartLeft = BitmapFactory.decodeResource(getResources(), R.drawable.part_listones_horizontal_de_madera);
        Bitmap threadPart1 = BitmapFactory.decodeResource(getResources(), R.drawable.part_hilo_horizontal_de_madera);
        // op 0 loads the liston part and op 1 the hilo part; other values leave bitmap1 null.
        switch (op) {
            case 0:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.part_liston_horizontal_de_madera);
                break;
            case 1:
                bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.part_hilo_horizontal_de_madera);
                break;
            default:
                break;
        }

        Bitmap threadPartTransaparent = transparentBitmap.copy(transparentBitmap.getConfig(), true);
        Bitmap listonPartTransaparent = transparentBitmap.copy(transparentBitmap.getConfig(), true);

        bitmapButtom = getResizedBitmap(bitmapButtom, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        transparentBitmap = getResizedBitmap(transparentBitmap, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapPart = getResizedBitmap(bitmapPart, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapPart1 = getResizedBitmap(bitmapPart1, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        windowPartLeft = getResizedBitmap(windowPartLeft, bitmapTrack.getHeight(), bitmapTrack.getWidth());

        threadPart1 = getResizedBitmap(threadPart1, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmap1 = getResizedBitmap(bitmap1, bitmapTrack.getHeight(), bitmapTrack.getWidth());


        // Quad inside the body that skips 50 pixels at left and right and lowers the top-right
        // corner by 50: for a 1000-wide body, x runs from 50 to 950.
        double[] mArrayBitmap1 = new double[8];
        mArrayBitmap1[0] = 50;//X1
        mArrayBitmap1[1] = 0;//Y1
        mArrayBitmap1[2] = bitmapPart1.getWidth() - 50;//x2
        mArrayBitmap1[3] = 50;//y2
        mArrayBitmap1[4] = bitmapPart1.getWidth() - 50;//x3
        mArrayBitmap1[5] = bitmapPart1.getHeight();//y3
        mArrayBitmap1[6] = 50;//x4
        mArrayBitmap1[7] = bitmapPart1.getHeight();//y4
        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom, SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, bitmapTrack, catalogSelected, position));

        bitmapPart1 = openCVMethods.opencvRecortarPorPosicion(bitmapPart1, mArrayBitmap1);

        bitmapPart1.copy(bitmapPart1.getConfig(), true);
        // Slat quads for the position; position 0 cuts in mode 0, positions 1 and 2 in mode 1, and
        // each new slat goes under the stack.
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsHorizontal(bitmapPart, position));
        Bitmap mBitmapTemp;
        int i;
        if (position == 0) {

            for (i = 0; i < mArray.size(); i++) {
                mBitmapTemp = openCVMethods.opencvRecortarHorizontal(bitmapPart, mArray.get(i), 0);
                transparentBitmap = overlay(mBitmapTemp, transparentBitmap, false);
            }

        } else {
            if (position == 1) {

                for (i = 0; i < mArray.size(); i++) {
                    mBitmapTemp = openCVMethods.opencvRecortarHorizontal(bitmapPart, mArray.get(i), 1);
                    transparentBitmap = overlay(mBitmapTemp, transparentBitmap, false);

                }
            } else {

                for (i = 0; i < mArray.size(); i++) {
                    mBitmapTemp = openCVMethods.opencvRecortarHorizontal(bitmapPart, mArray.get(i), 1);
                    transparentBitmap = overlay(mBitmapTemp, transparentBitmap, false);

                }
            }
        }

        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getPointsWindow(windowDrawable, bitmapTrack, catalogSelected, position, SourcePointsConstants.head_on));
        // Both head pieces are cut from the trimmed body.
        Bitmap leftPartHead = openCVMethods.opencvRecortar(bitmapPart1, SourcePointsConstants.getLeftPartHead(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways));
        windowPartLeft = openCVMethods.opencvRecortar(windowPartLeft, SourcePointsConstants.getChainPosition(windowDrawable, bitmapTrack, catalogSelected));
        Bitmap bitmapHead1 = openCVMethods.opencvRecortar(bitmapPart1, SourcePointsConstants.getPointsWindowHead(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, windowPartLeft, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapButtom, false);



        // With a double window at positions 1 or 2 the slats are cut again in mode 0 into the same
        // stack, laid on the base, and given the strap and bottom rail as the second-window layer.
        if (haveDoubleWindow && position == 2 || haveDoubleWindow && position == 1) {

            for (i = 0; i < mArray.size(); i++) {
                mBitmapTemp = openCVMethods.opencvRecortarHorizontal(bitmapPart, mArray.get(i), 0);

                transparentBitmap = overlay(mBitmapTemp, transparentBitmap, false);

            }
            windowDouble = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getPointsWindow(windowDrawable, bitmapTrack, catalogSelected, position, SourcePointsConstants.head_on));
            windowDouble = overlay(bitmapTrack, windowDouble, false);

            windowDouble = overlay(windowDouble, windowPartLeft, false);
            windowDouble = overlay(windowDouble, bitmapButtom, false);
        }
        // boton 0 places four thread pieces; any other value places three pieces of bitmap1, which
        // op chose; createBitmapBackground passes 1.
        if (boton == 0) {

            mBitmapTemp = openCVMethods.opencvRecortar(threadPart1, SourcePointsConstants.getThreadPosition(windowDrawable, bitmapTrack, catalogSelected, 1, position));
            threadPartTransaparent = overlay(threadPartTransaparent, mBitmapTemp, false);
            mBitmapTemp = openCVMethods.opencvRecortar(threadPart1, SourcePointsConstants.getThreadPosition(windowDrawable, bitmapTrack, catalogSelected, 2, position));
            threadPartTransaparent = overlay(threadPartTransaparent, mBitmapTemp, false);
            mBitmapTemp = openCVMethods.opencvRecortar(threadPart1, SourcePointsConstants.getThreadPosition(windowDrawable, bitmapTrack, catalogSelected, 3, position));
            threadPartTransaparent = overlay(threadPartTransaparent, mBitmapTemp, false);
            mBitmapTemp = openCVMethods.opencvRecortar(threadPart1, SourcePointsConstants.getThreadPosition(windowDrawable, bitmapTrack, catalogSelected, 4, position));
            threadPartTransaparent = overlay(threadPartTransaparent, mBitmapTemp, false);

            mBitmapBlindBackground = overlay(mBitmapBlindBackground, threadPartTransaparent, false);
            if (haveDoubleWindow) {
                windowDouble = overlay(windowDouble, threadPartTransaparent, false);
            }

        } else {
            mBitmapTemp = openCVMethods.opencvRecortar(bitmap1, SourcePointsConstants.getListonPosition(windowDrawable, bitmapTrack, catalogSelected, 1, position));

            listonPartTransaparent = overlay(listonPartTransaparent, mBitmapTemp, false);
            mBitmapTemp = openCVMethods.opencvRecortar(bitmap1, SourcePointsConstants.getListonPosition(windowDrawable, bitmapTrack, catalogSelected, 2, position));
            listonPartTransaparent = overlay(listonPartTransaparent, mBitmapTemp, false);
            mBitmapTemp = openCVMethods.opencvRecortar(bitmap1, SourcePointsConstants.getListonPosition(windowDrawable, bitmapTrack, catalogSelected, 3, position));
            listonPartTransaparent = overlay(listonPartTransaparent, mBitmapTemp, false);

            mBitmapBlindBackground = overlay(mBitmapBlindBackground, listonPartTransaparent, false);

            if (haveDoubleWindow) {
                windowDouble = overlay(windowDouble, listonPartTransaparent, false);
            }
        }

        if (haveDoubleWindow) {
            windowDouble = overlay(windowDouble, bitmapHead1, false);
        }
        // The left part goes over the head, the strap is drawn again over the slat or thread
        // layer, then the head on top.
        bitmapHead1 = overlay(bitmapHead1, leftPartHead, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, windowPartLeft, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead1, false);
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(bitmapTrack, mBitmapBlindBackground, false);
        }
        setWindowBackgroud(mBitmapBlindBackground, windowDouble);
    }

    /**
     * Panel track: panels, bottom pieces and vertical shadows are stacked, cut to the window, then
     * cord, heads and optional valance follow.
     */
    public void drawResPanel(String idBlind, int idHead, int place) {

        Bitmap bitmapTrack;
        if (isOptionsActive) {
            bitmapTrack = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            bitmapTrack = mBitmapPhoto;
            windowDrawable = 1;
        }


        Bitmap bitmapPart = convertImageToBitmap(idBlind);
        Bitmap bitmapTransaparent = BitmapFactory.decodeResource(getResources(), R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(getResources(), idHead);
        Bitmap bitmapHead2 = BitmapFactory.decodeResource(getResources(), R.drawable.part_riel_superior_derecha_panel);
        Bitmap bitmapButtom = BitmapFactory.decodeResource(getResources(), R.drawable.part_riel_inferior_panel);
        Bitmap partParts = BitmapFactory.decodeResource(getResources(), R.drawable.part_cordon_panel);
        Bitmap partShadowLambrequinEnrollable = BitmapFactory.decodeResource(getResources(), R.drawable.part_lambrequin_sombra_enrollable);
        Bitmap partShadow = BitmapFactory.decodeResource(getResources(), R.drawable.part_sombra_panel);

        bitmapTransaparent = getResizedBitmap(bitmapTransaparent, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapPart = getResizedBitmap(bitmapPart, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, bitmapTrack.getHeight(), bitmapTrack.getWidth());

        partParts = getResizedBitmap(partParts, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        partShadowLambrequinEnrollable = getResizedBitmap(partShadowLambrequinEnrollable, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        partShadow = getResizedBitmap(partShadow, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapHead2 = getResizedBitmap(bitmapHead2, bitmapTrack.getHeight(), bitmapTrack.getWidth());

        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsPanel(bitmapPart, windowDrawable, position));

        ArrayList<double[]> mArrayButtom = new ArrayList<>(SourcePointsConstants.getPointsButtomPanel(bitmapButtom, windowDrawable, position));
        // The shadow drawable id makes getPointsPanel return the shadow quads.
        ArrayList<double[]> mArrayVertical = new ArrayList<>(SourcePointsConstants.getPointsPanel(bitmapButtom, R.drawable.part_sombra_panel, position));
        Bitmap mBitmapTemp;
        int i;
        for (i = 0; i < mArray.size(); i++) {
            mBitmapTemp = openCVMethods.opencvRecortar(bitmapPart, mArray.get(i));
            bitmapTransaparent = overlay(bitmapTransaparent, mBitmapTemp, false);
        }
        // Copy holding only the fabric panels, used as the valance source.
        Bitmap bitMapLambrequinHelper = bitmapTransaparent.copy(bitmapTransaparent.getConfig(), true);
        for (i = 0; i < mArrayButtom.size(); i++) {
            mBitmapTemp = openCVMethods.opencvRecortar(bitmapButtom, mArrayButtom.get(i));
            bitmapTransaparent = overlay(bitmapTransaparent, mBitmapTemp, false);
        }

        for (i = 0; i < mArrayVertical.size(); i++) {
            mBitmapTemp = openCVMethods.opencvRecortar(partShadow, mArrayVertical.get(i));
            bitmapTransaparent = overlay(bitmapTransaparent, mBitmapTemp, false);
        }

        mBitmapBlindBackground = openCVMethods.opencvRecortar(bitmapTransaparent, SourcePointsConstants.getPointsWindow(windowDrawable, bitmapTrack, catalogSelected, position, SourcePointsConstants.head_on));
        partParts = openCVMethods.opencvRecortar(partParts, SourcePointsConstants.getChainPosition(windowDrawable, bitmapTrack, catalogSelected));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways));
        bitmapHead2 = openCVMethods.opencvRecortar(bitmapHead2, SourcePointsConstants.getPointsWindowHead(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.head_on));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, partParts, false);

        // Copy taken before the left rail; it receives the right rail and is passed as the second
        // argument.
        Bitmap mBitmapWindowBackgroundDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);
        if (haveDoubleWindow) {
            mBitmapWindowBackgroundDouble = overlay(mBitmapWindowBackgroundDouble, bitmapHead2, false);
        }
        // Valance and its shadow come from the fabric-only copy.
        if (haveLambrequin) {
            partShadowLambrequinEnrollable = openCVMethods.opencvRecortar(partShadowLambrequinEnrollable, SourcePointsConstants.getShadowLambrequinPoints(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways, R.drawable.part_lambrequin_sombra_enrollable));
            Bitmap lambrequinBitmap = openCVMethods.opencvRecortar(bitMapLambrequinHelper, SourcePointsConstants.getLambrequinPoints(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways));
            mBitmapBlindBackground = overlay(mBitmapBlindBackground, partShadowLambrequinEnrollable, false);
            mBitmapBlindBackground = overlay(mBitmapBlindBackground, lambrequinBitmap, false);
            if (haveDoubleWindow) {
                lambrequinBitmap = openCVMethods.opencvRecortar(bitMapLambrequinHelper, SourcePointsConstants.getLambrequinPoints(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.head_on));
                mBitmapWindowBackgroundDouble = overlay(mBitmapWindowBackgroundDouble, partShadowLambrequinEnrollable, false);
                mBitmapWindowBackgroundDouble = overlay(mBitmapWindowBackgroundDouble, lambrequinBitmap, false);
            }
        }
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(bitmapTrack, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                mBitmapWindowBackgroundDouble = overlay(bitmapTrack, mBitmapWindowBackgroundDouble, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mBitmapWindowBackgroundDouble);
    }

    /**
     * Pleated: zig-zag shadows first, fabric over them, cut to the window, then fan piece, cord,
     * bottom rail and head.
     */
    public void drawResPlisadas(String idBlind, int idHead, String abanicoResourceName) {

        Bitmap bitmapTrack;
        if (isOptionsActive) {
            bitmapTrack = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            bitmapTrack = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap bitmapPart = convertImageToBitmap(idBlind);
        Bitmap bitmapPartAbanico = convertImageToBitmap(abanicoResourceName);
        Bitmap bitmapTransparent = BitmapFactory.decodeResource(getResources(), R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(getResources(), idHead);

        Bitmap bitmapButtom = BitmapFactory.decodeResource(getResources(), R.drawable.part_riel_inferior_plisadas);
        Bitmap partParts = BitmapFactory.decodeResource(getResources(), R.drawable.part_cordon_abierta_plisadas);
        Bitmap partShadowVertical = BitmapFactory.decodeResource(getResources(), R.drawable.part_sombra_zig_zag_plisadas);


        bitmapPartAbanico = getResizedBitmap(bitmapPartAbanico, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapTransparent = getResizedBitmap(bitmapTransparent, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapPart = getResizedBitmap(bitmapPart, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, bitmapTrack.getHeight(), bitmapTrack.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, bitmapTrack.getHeight(), bitmapTrack.getWidth());

        partParts = getResizedBitmap(partParts, bitmapTrack.getHeight(), bitmapTrack.getWidth());

        partShadowVertical = getResizedBitmap(partShadowVertical, bitmapTrack.getHeight(), bitmapTrack.getWidth());


        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsPlisadas(bitmapPart, 0));

        ArrayList<double[]> mArrayVertical = new ArrayList<>(SourcePointsConstants.getPointsPlisadas(bitmapPart, R.drawable.part_sombra_zig_zag_plisadas));
        Bitmap mBitmapTemp;
        int i;
        for (i = 0; i < mArrayVertical.size(); i++) {
            mBitmapTemp = openCVMethods.opencvRecortar(partShadowVertical, mArrayVertical.get(i));
            bitmapTransparent = overlay(bitmapTransparent, mBitmapTemp, false);
        }
        for (i = 0; i < mArray.size(); i++) {
            mBitmapTemp = openCVMethods.opencvRecortar(bitmapPart, mArray.get(i));
            bitmapTransparent = overlay(bitmapTransparent, mBitmapTemp, false);
        }



        mBitmapBlindBackground = openCVMethods.opencvRecortar(bitmapTransparent, SourcePointsConstants.getPointsWindow(windowDrawable, bitmapTrack, catalogSelected, position, SourcePointsConstants.head_on));

        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom, SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, bitmapTrack, catalogSelected, position));
        partParts = openCVMethods.opencvRecortar(partParts, SourcePointsConstants.getChainPosition(windowDrawable, bitmapTrack, catalogSelected));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, bitmapTrack, catalogSelected, SourcePointsConstants.sideways));
        // Fan piece placed for every window type.
        bitmapPartAbanico = openCVMethods.opencvRecortar(bitmapPartAbanico, SourcePointsConstants.getPointsArco(windowDrawable, bitmapTrack, catalogSelected));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapPartAbanico, false);


        mBitmapBlindBackground = overlay(mBitmapBlindBackground, partParts, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapButtom, false);
        Bitmap mBitmapWindowBackgroundDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);
        // The base goes under the layer here without a mode check, so in photo mode the photo
        // itself lies under the blind before setWindowBackgroud cuts it.
        mBitmapBlindBackground = overlay(bitmapTrack, mBitmapBlindBackground, false);

        if (haveDoubleWindow) {
            mBitmapBlindBackground = overlay(bitmapTrack, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                overlay(bitmapTrack, mBitmapWindowBackgroundDouble, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mBitmapBlindBackground);

    }

    /**
     * Roman blind: segments, gathered folds when half closed, shadows, then chain, head and
     * valance; this catalog draws the valance without checking haveLambrequin.
     */
    public void drawResRomanaRolltec(String idBlind, int idHead) {
        int numberOfFolds = 3;
        Bitmap windowBitmap;
        if (isOptionsActive) {
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap bitmapBody = convertImageToBitmap(idBlind);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), idHead);
        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_romanas_cordon);
        Bitmap shadow = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_romanas_noche_dia_sombra_cerrada);
        Bitmap shadowTwo = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_romanas_de_lujo_sombra);
        Bitmap shadowLambrequin = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_romanas_lambrequin_sombra);

        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBody = getResizedBitmap(bitmapBody, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadow = getResizedBitmap(shadow, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadowTwo = getResizedBitmap(shadowTwo, windowBitmap.getHeight(), windowBitmap.getWidth());
        shadowLambrequin = getResizedBitmap(shadowLambrequin, windowBitmap.getHeight(),
                windowBitmap.getWidth());

        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsRomanas(bitmapBody, position));
        ArrayList<double[]> shadowArray = new ArrayList<>(SourcePointsConstants.getShadowRomanas(bitmapBody,
                R.drawable.part_romanas_noche_dia_sombra_cerrada, true));

        ArrayList<double[]> mPointsShadowButtom = new ArrayList<>(SourcePointsConstants.getShadowRomanas(bitmapBody,
                R.drawable.part_romanas_de_lujo_sombra, false));

        ArrayList<double[]> pointshalf_closed = new ArrayList<>();
        ArrayList<double[]> mPointsButtom = new ArrayList<>();

        // Example: 20 segments give 20/5 + 3 = 7.
        int totalFolds = ((mArray.size() / 5) + numberOfFolds);
        Bitmap newBitmap;
        for (int i = 0; i < mArray.size(); i++) {
            // Half closed: indices above totalFolds are not drawn; each stores the quad before it,
            // so with 20 segments indices 8 to 19 store quads 7 to 18.
            if (position == 1 && i > totalFolds) {
                pointshalf_closed.add(mArray.get(i - 1));
            } else {
                newBitmap = openCVMethods.opencvRecortar(bitmapBody, mArray.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);
            }
        }

        if (position == 1) {
            int total = pointshalf_closed.size();
            // The first stored quad and the count feed getClosedRolltec, and its first three
            // results are drawn as folds; half closed needs more than totalFolds + 1 segments, or
            // the list is empty and get(0) throws.
            mPointsButtom = new ArrayList<>(SourcePointsConstants.getClosedRolltec(bitmapBody, pointshalf_closed.
                    get(0), total));

            for (int i = 0; i < numberOfFolds; i++) {
                newBitmap = openCVMethods.opencvRecortar(bitmapBody, mPointsButtom.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);
            }
        }

        // Indices from totalFolds on draw no shadow in position 1; the bottom folds get their own
        // shadows below.
        for (int i = 0; i < shadowArray.size(); i++) {
            if (!(position == 1 && i >= totalFolds)) {
                newBitmap = openCVMethods.opencvRecortar(shadow, shadowArray.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);
            }

        }

        if (position == 1) {
            // Redraws the bottom folds, so they sit over the shadows drawn just above.
            for (int i = 0; i < numberOfFolds; i++) {
                newBitmap = openCVMethods.opencvRecortar(bitmapBody, mPointsButtom.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);            }

            mPointsShadowButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtom,
                    shadowTwo);

            for (int i = 0; i < numberOfFolds; i++) {
                newBitmap = openCVMethods.opencvRecortar(shadowTwo, mPointsShadowButtom.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, false);            }
        }

        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,
                SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap,
                        catalogSelected, position, SourcePointsConstants.head_on));

        chain = openCVMethods.opencvRecortar(chain, SourcePointsConstants.getChainPosition(windowDrawable, windowBitmap,
                catalogSelected));

        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable,
                windowBitmap, catalogSelected, SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chain, false);

        Bitmap windowBitmapDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);
        // Valance and its shadow are cut here for every state.
        shadowLambrequin = openCVMethods.opencvRecortar(shadowLambrequin, SourcePointsConstants.getShadowLambrequinPoints(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways, R.drawable.part_romanas_lambrequin_sombra));
        Bitmap lambrequinBitmap = openCVMethods.opencvRecortar(bitmapBody,
                SourcePointsConstants.getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, shadowLambrequin, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, lambrequinBitmap, false);

        if (haveDoubleWindow) {
            lambrequinBitmap = openCVMethods.opencvRecortar(bitmapBody, SourcePointsConstants.getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.head_on));
            windowBitmapDouble = overlay(windowBitmapDouble, shadowLambrequin, false);
            windowBitmapDouble = overlay(windowBitmapDouble, lambrequinBitmap, false);
        }

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                windowBitmapDouble = overlay(windowBitmap, windowBitmapDouble, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mBitmapBlindBackground);
    }



    /************************************* /Cortinas Verticales ****************************************/

    public void drawResVertical(String idBlind, String idHead) {

        // Vertical blind: one quad from getPointsVertical cut from the body, ribbon at the chain
        // position, head from the obb file.
        Bitmap windowBitmap;
        if (isOptionsActive) {
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap ribbon = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_listones_verticales);
        Bitmap bitmapPart = convertImageToBitmap(idBlind);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap bitmapHead = convertImageToBitmap(idHead);

        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapPart = getResizedBitmap(bitmapPart, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        ribbon = getResizedBitmap(ribbon, windowBitmap.getHeight(), windowBitmap.getWidth());

        double[] mArray = SourcePointsConstants.getPointsVertical(bitmapPart, position);

        Bitmap newBitmap = openCVMethods.opencvRecortar(bitmapPart, mArray);
        transparentBitmap = overlay(newBitmap, transparentBitmap, false);

        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,
                SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap,
                        catalogSelected, position, SourcePointsConstants.head_on));

        ribbon = openCVMethods.opencvRecortar(ribbon, SourcePointsConstants.getChainPosition(windowDrawable, windowBitmap,
                catalogSelected));

        // Quad that drops the first 50 columns and lowers the top-right corner by 50: for an
        // 800-wide head, x runs from 50 to 800.
        double[] points = new double[]{50, 0, bitmapHead.getWidth(), 50, bitmapHead.getWidth(), bitmapHead.
                getHeight(), 50, bitmapHead.getHeight()};
        Bitmap croppedHead = openCVMethods.opencvRecortarPorPosicion(bitmapHead, points);
        // Trimmed head placed head_on for the second layer; the full head placed sideways for the
        // main one.
        croppedHead = openCVMethods.opencvRecortar(croppedHead, SourcePointsConstants.getPointsWindowHead
                (windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.head_on));
        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead
                (windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, ribbon, false);
        Bitmap windowBitmapDouble = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);

        // In stock mode the second layer gets the trimmed head and the window under it.
        if (isOptionsActive) {
            windowBitmapDouble = overlay(windowBitmapDouble, croppedHead, false);
            windowBitmapDouble = overlay(windowBitmap, windowBitmapDouble, false);
        }

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
        }

        setWindowBackgroud(mBitmapBlindBackground, windowBitmapDouble);
    }



    /***************************************** /Cortinas Elegance ***************************************/

    public void drawResElegance(String idCurtain, int idHead) {
        // Elegance: segments, chain, left head, and a bottom rail except when half closed.
        Bitmap windowBitmap;

        if (isOptionsActive) {
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }

        //Inicializar todos los objetos drawables
        Bitmap windowBitmapDouble = null;
        Bitmap bitmapPart = convertImageToBitmap(idCurtain);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), idHead);
        Bitmap bitmapSecontHead = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_derecho_elegance);
        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_cordones_elegance);
        Bitmap bitmapButtom = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_inferior_elegance);
        Bitmap bitmapSecontButtom = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_inferior_derecho_elegance);

        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapPart = getResizedBitmap(bitmapPart, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapSecontHead = getResizedBitmap(bitmapSecontHead, windowBitmap.getHeight(),
                windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapSecontButtom = getResizedBitmap(bitmapSecontButtom, windowBitmap.getHeight(),
                windowBitmap.getWidth());

        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsElegance(bitmapPart, position));

        Bitmap newBitmap;
        // Each new segment goes under the stack.
        for (int i = 0; i < mArray.size(); i++) {
            newBitmap = openCVMethods.opencvRecortar(bitmapPart, mArray.get(i));
            transparentBitmap = overlay(newBitmap, transparentBitmap, false);
        }

        chain = openCVMethods.opencvRecortar(chain, SourcePointsConstants.getChainPosition(windowDrawable,
                windowBitmap, catalogSelected));

        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead
                (windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));

        bitmapSecontHead = openCVMethods.opencvRecortar(bitmapSecontHead, SourcePointsConstants.getPointsWindowHead
                (windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));

        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom, SourcePointsConstants.getPointsButtomWindowPart
                (windowDrawable, windowBitmap, catalogSelected, position));

        bitmapSecontButtom = openCVMethods.opencvRecortar(bitmapSecontButtom, SourcePointsConstants.getPointsButtomWindowPart
                (windowDrawable, windowBitmap, catalogSelected, position));

        // Placed with sideways rather than head_on.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparentBitmap,
                SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap,
                        catalogSelected, position, SourcePointsConstants.sideways));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chain, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);

        // Half closed swaps the bottom rail for the unresized transparent square, so no rail
        // shows.
        if (position == 1) {
            bitmapButtom = BitmapFactory.decodeResource(this.getResources(), R.drawable.cuadrotransparente);
        }
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapButtom, false);

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
        }

        // The second argument is null, so setWindowBackgroud takes the mirrored main layer for the
        // second window.
        setWindowBackgroud(mBitmapBlindBackground, windowBitmapDouble);
    }



    /**************************************	/Cortinas Duple	 ***************************************/

    public void drawResDupple(String idBlind, int idSecontBlind, int idHead) {

        //Obtener el fondo de la ventana
        Bitmap windowBitmap = null;
        // Duple: sheer base placed head_on, fabric strips placed sideways over it, then chain,
        // head and bottom rail.
        if (isOptionsActive)
            windowBitmap = BitmapFactory.decodeResource(this.getResources(), windowDrawable);
        else {

            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }
        //Inicializar todos los objetos drawables
        Bitmap windowBitmapDouble = null;
        Bitmap bitmapBody = convertImageToBitmap(idBlind);
        Bitmap bitmapBodyHeadOn = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap transparentBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap transparencySecont = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.cuadrotransparente);
        Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(), idHead);
        Bitmap bitmapSecontHead = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_derecho_duple);
        Bitmap chain = BitmapFactory.decodeResource(this.getResources(), R.drawable.part_cordones_duple);
        Bitmap bitmapButtom = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_inferior_duple);
        Bitmap bitmapSecontButtom = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.part_riel_inferior_derecho_dupple);
        Bitmap transparencyDuple = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.transparencia_duple);

        transparentBitmap = getResizedBitmap(transparentBitmap, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBody = getResizedBitmap(bitmapBody, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapBodyHeadOn = getResizedBitmap(bitmapBodyHeadOn, windowBitmap.getHeight(),
                windowBitmap.getWidth());
        bitmapHead = getResizedBitmap(bitmapHead, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapSecontHead = getResizedBitmap(bitmapSecontHead, windowBitmap.getHeight(),
                windowBitmap.getWidth());
        chain = getResizedBitmap(chain, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapButtom = getResizedBitmap(bitmapButtom, windowBitmap.getHeight(), windowBitmap.getWidth());
        bitmapSecontButtom = getResizedBitmap(bitmapSecontButtom, windowBitmap.getHeight(),
                windowBitmap.getWidth());
        transparencyDuple = getResizedBitmap(transparencyDuple, windowBitmap.getHeight(),
                windowBitmap.getWidth());

        //Obtener los cuadrados de las cortinas y dibujarlos
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsDuple(bitmapBody, position));
        Bitmap newBitmap;
        for (int i = 0; i < mArray.size(); i++) {
            // Half closed keeps only odd indices, every second strip; overlay with true draws each
            // strip under the stack and clears the static sendToBack.
            if (position != 1 || i % 2 != 0) {
                newBitmap = openCVMethods.opencvRecortar(bitmapBody, mArray.get(i));
                transparentBitmap = overlay(transparentBitmap, newBitmap, true);
                if (this.haveDoubleWindow) {
                    newBitmap = openCVMethods.opencvRecortar(bitmapBodyHeadOn, mArray.get(i));
                    transparencySecont = overlay(transparencySecont, newBitmap, true);
                }
            }
        }

        // Sheer image placed at the window as the bottom layer.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(transparencyDuple,
                SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, position, SourcePointsConstants.head_on));

        transparentBitmap = openCVMethods.opencvRecortar(transparentBitmap, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, position, SourcePointsConstants.sideways));

        chain = openCVMethods.opencvRecortar(chain, SourcePointsConstants.getChainPosition(windowDrawable, windowBitmap, catalogSelected));

        bitmapHead = openCVMethods.opencvRecortar(bitmapHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.sideways));

        bitmapSecontHead = openCVMethods.opencvRecortar(bitmapSecontHead, SourcePointsConstants.getPointsWindowHead(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants.head_on));

        bitmapButtom = openCVMethods.opencvRecortar(bitmapButtom, SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, windowBitmap, catalogSelected, position));

        bitmapSecontButtom = openCVMethods.opencvRecortar(bitmapSecontButtom, SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, bitmapSecontButtom, catalogSelected, position));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, transparentBitmap, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chain, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapHead, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, bitmapButtom, false);

        // With a double window the second layer repeats the sheer and strip steps with head_on
        // placement and the right-hand parts.
        if (this.haveDoubleWindow) {
            windowBitmapDouble = openCVMethods.opencvRecortar(transparencyDuple, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, position, SourcePointsConstants.head_on));

            transparencySecont = openCVMethods.opencvRecortar(transparencySecont, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, position, SourcePointsConstants.head_on));

            windowBitmapDouble = overlay(windowBitmapDouble, transparencySecont, false);
            windowBitmapDouble = overlay(windowBitmapDouble, chain, false);
            windowBitmapDouble = overlay(windowBitmapDouble, bitmapSecontHead, false);
            windowBitmapDouble = overlay(windowBitmapDouble, bitmapSecontButtom, false);
        }

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if (this.haveDoubleWindow) {
                windowBitmapDouble = overlay(windowBitmap, windowBitmapDouble, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, windowBitmapDouble);
    }

    /**
     * Elite: segments from getPointsElite, window placement by position, chain and head.
     */
    public void drawResElite(String idBlind, int idHead) {
        Bitmap mBitmapWindow;

        if (isOptionsActive) {
            mBitmapWindow = BitmapFactory.decodeResource(getResources(), windowDrawable);

        } else {
            mBitmapWindow = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap mBlind = convertImageToBitmap(idBlind);
        Bitmap mWindowBlind = BitmapFactory.decodeResource(getResources(),
                R.drawable.cuadrotransparente);
        Bitmap mHead = BitmapFactory.decodeResource(getResources(), idHead);
        Bitmap mChain = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_cordones_elite);

        mWindowBlind = getResizedBitmap(mWindowBlind, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mBlind = getResizedBitmap(mBlind, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mHead = getResizedBitmap(mHead, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mChain = getResizedBitmap(mChain, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());

        // Second argument 0 regardless of position; only the window placement changes with the
        // state.
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsElite(mBlind, 0));
        for (int i = 0; i < mArray.size(); i++) {
            Bitmap bitmap = openCVMethods.opencvRecortar(mBlind, mArray.get(i));
            mWindowBlind = overlay(mWindowBlind, bitmap, false);
        }


        mBitmapBlindBackground = openCVMethods.opencvRecortar(mWindowBlind,
                SourcePointsConstants.getPointsWindow(windowDrawable, mBitmapWindow,
                catalogSelected, position, SourcePointsConstants.head_on));
        mChain = openCVMethods.opencvRecortar(mChain,
                SourcePointsConstants.getChainPosition(windowDrawable, mBitmapWindow, catalogSelected));
        mHead = openCVMethods.opencvRecortar(mHead,
                SourcePointsConstants.getPointsWindowHead(windowDrawable, mBitmapWindow,
                catalogSelected, SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mChain, false);
        // Copy taken before the head; setWindowBackgroud receives the main layer twice.
        Bitmap mSecondBitmap = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mHead, false);


        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(mBitmapWindow, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                mSecondBitmap = overlay(mBitmapWindow, mSecondBitmap, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mBitmapBlindBackground);
    }

    /**
     * Fusion: segments, bottom rail, chain, then the left head in stock mode or the right head
     * with a photo.
     */
    public void drawResFusion(String idBlind, int idHead, int idHeadRight) {
        Bitmap mBitmapWindow;
        if (isOptionsActive) {
            mBitmapWindow = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            mBitmapWindow = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap mBlind = convertImageToBitmap(idBlind);
        Bitmap mWindowBlind = BitmapFactory.decodeResource(getResources(),
                R.drawable.cuadrotransparente);

        Bitmap mHead = BitmapFactory.decodeResource(getResources(), idHead);
        Bitmap mHeadRight = BitmapFactory.decodeResource(getResources(), idHeadRight);
        Bitmap mRielButtom = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_riel_inferior_fusion);
        Bitmap mChain = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_cordones_fusion);
        Bitmap mTransparence = BitmapFactory.decodeResource(getResources(),
                R.drawable.transparencia_duple);

        mWindowBlind = getResizedBitmap(mWindowBlind, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mBlind = getResizedBitmap(mBlind, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mHead = getResizedBitmap(mHead, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mHeadRight = getResizedBitmap(mHeadRight, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mRielButtom = getResizedBitmap(mRielButtom, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mChain = getResizedBitmap(mChain, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mTransparence = getResizedBitmap(mTransparence, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());

        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsFusion(mBlind));

        for (int i = 0; i < mArray.size(); i++) {
            Bitmap bitmap = openCVMethods.opencvRecortar(mBlind, mArray.get(i));
            mWindowBlind = overlay(mWindowBlind, bitmap, false);
        }

        mBitmapBlindBackground = openCVMethods.opencvRecortar(mWindowBlind,
                SourcePointsConstants.getPointsWindow(windowDrawable, mBitmapWindow, catalogSelected,
                position, SourcePointsConstants.sideways));

        mRielButtom = openCVMethods.opencvRecortar(mRielButtom,
                SourcePointsConstants.getPointsButtomWindowPart(windowDrawable, mBitmapWindow, catalogSelected, position));
        mChain = openCVMethods.opencvRecortar(mChain,
                SourcePointsConstants.getChainPosition(windowDrawable, mBitmapWindow, catalogSelected));
        mHead = openCVMethods.opencvRecortar(mHead,
                SourcePointsConstants.getPointsWindowHead(windowDrawable, mBitmapWindow, catalogSelected,
                SourcePointsConstants.sideways));
        mHeadRight = openCVMethods.opencvRecortar(mHeadRight,
                SourcePointsConstants.getPointsWindowHead(windowDrawable, mBitmapWindow, catalogSelected,
                SourcePointsConstants.head_on));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mChain, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mRielButtom, false);
        // Copy taken before the head, passed as the second argument.
        Bitmap mSecondBitmap = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(mBitmapBlindBackground, mHead, false);
        } else {
            mBitmapBlindBackground = overlay(mBitmapBlindBackground, mHeadRight, false);
        }

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(mBitmapWindow, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                mSecondBitmap = overlay(mBitmapWindow, mSecondBitmap, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mSecondBitmap);
    }

    /**
     * Three fabrics, body, drop and round, each segmented and each gathered into three folds when
     * half closed; shadows, chain, head and valance follow.
     */
    public void drawResRomanaLujo(String idBlind, int idHead, String idGota, String idRedondo) {
        final int POINTS_BOTTOM = 3;
        Bitmap mBitmapWindow;

        if (isOptionsActive) {
            mBitmapWindow = BitmapFactory.decodeResource(getResources(), windowDrawable);

        } else {
            mBitmapWindow = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap mBlind = convertImageToBitmap(idBlind);
        Bitmap mWindowBlind = BitmapFactory.decodeResource(getResources(),
                R.drawable.cuadrotransparente);
        Bitmap mHead = BitmapFactory.decodeResource(getResources(), idHead);
        Bitmap mChainNight = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_romanas_cordon);
        Bitmap mShadow = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_romanas_noche_dia_sombra_cerrada);
        Bitmap mShadowClose = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_romanas_de_lujo_sombra);
        Bitmap mShadowCloseTwo = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_romanas_de_lujo_sombra);
        Bitmap mShadowLambrequin = BitmapFactory.decodeResource(getResources(),
                R.drawable.part_romanas_lambrequin_sombra);
        Bitmap mGota = convertImageToBitmap(idGota);
        Bitmap mRedondo = convertImageToBitmap(idRedondo);

        mWindowBlind = getResizedBitmap(mWindowBlind, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mBlind = getResizedBitmap(mBlind, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        mHead = getResizedBitmap(mHead, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());

        mChainNight = getResizedBitmap(mChainNight, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mShadow = getResizedBitmap(mShadow, mBitmapWindow.getHeight(), mBitmapWindow.getWidth());
        Bitmap mShadowAdjust = getResizedBitmap(mShadow, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mShadowClose = getResizedBitmap(mShadowClose, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mShadowLambrequin = getResizedBitmap(mShadowLambrequin, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mGota = getResizedBitmap(mGota, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());
        mRedondo = getResizedBitmap(mRedondo, mBitmapWindow.getHeight(),
                mBitmapWindow.getWidth());



        //Array que obtiene los puntos para obtener todas las partes de la ventana para toda la cortina
        ArrayList<double[]> mArray = new ArrayList<>(SourcePointsConstants.getPointsRomanaLujoBlind(mBlind, mRedondo, position, windowDrawable));

        //Array que obtiene los puntos de las sombras para toda la cortina
        ArrayList<double[]> mArrayShadow = new ArrayList<>(SourcePointsConstants.getShadowRomanas(mBlind, R.drawable.part_romanas_noche_dia_sombra_cerrada, true));

        //Array que obtiene los puntos de la cortina tipo gota y redondo
        ArrayList<double[]> mArrayGota = new ArrayList<>(SourcePointsConstants.getPointsRomanaLujoGota(mGota, mBlind, position));
        ArrayList<double[]> mArrayRedondo = new ArrayList<>(SourcePointsConstants.getPointsRomanaLujoRedondo(mRedondo, mBlind, position));

        //Array que obtiene los puntos de los dobleses antes de colocar los puntos dobleses para toda la cortina
        ArrayList<double[]> pointshalf_closed = new ArrayList< double[]>();
        ArrayList<double[]> pointshalf_closedgota = new ArrayList< double[]>();
        ArrayList<double[]> pointshalf_closedredondo = new ArrayList< double[]>();

        //Array que obtiene los puntos de dobleses para la parte inferior de la cortina
        ArrayList<double[]> mPointsButtom = new ArrayList<>();
        ArrayList<double[]> mPointsButtomGota = new ArrayList<>();
        ArrayList<double[]> mPointsButtomRedondo = new ArrayList<>();

        ArrayList<double[]> mPointsShadowButtom = new ArrayList<>();


        //Cantidad de dobleses para evaluar todas las posibilidades diferentes entre la ventana chica y grande
        int numberOfFolds = 3;
        // Example: 10 segments give 10/5 + 3 = 5.
        int foldsOnClose = mArray.size() / 5 + numberOfFolds;

        //Condición para posicionar los puntos de la cortina cerrada
        //Obtiene los puntos de la vista de la ventana hasta el punto justo antes de los dobles pliegues.
        for (int i = 0; i < mArray.size(); i++) {
            // Same rule as the Roman blind: an index above foldsOnClose stores quad i-1 and is not
            // drawn.
            if (position == 1 && i > (foldsOnClose)) {
                    pointshalf_closed.add(mArray.get(i - 1));
            } else {
                Bitmap mGalleryCortina = openCVMethods.opencvRecortar(mBlind, mArray.get(i));
                mWindowBlind = overlay(mWindowBlind, mGalleryCortina, false);
            }
        }

        //Condición para posicionar los puntos de gota
        //Obtiene los puntos de la vista de la ventana hasta el punto justo antes de los dobles pliegues.
        for (int i = 0; i < mArrayGota.size(); i++) {
            if (position == 1 && i > (foldsOnClose)) {
                    pointshalf_closedgota.add(mArrayGota.get(i - 1));
            } else {
                Bitmap mGalleryCortina = openCVMethods.opencvRecortar(mGota, mArrayGota.get(i));
                mWindowBlind = overlay(mWindowBlind, mGalleryCortina, false);
            }
        }

        //Condición para posicionar los puntos de redondo
        //Obtiene los puntos de la vista de la ventana hasta el punto justo antes de los dobles pliegues.
        for (int i = 0; i < mArrayRedondo.size(); i++) {
            if (position == 1 && i > (foldsOnClose)) {
                    pointshalf_closedredondo.add(mArrayRedondo.get(i - 1));
            } else {
                Bitmap mGalleryCortina = openCVMethods.opencvRecortar(mRedondo, mArrayRedondo.get(i));
                mWindowBlind = overlay(mWindowBlind, mGalleryCortina, false);

            }
        }

        //Condición para posicionar los puntos dobles de la parte inferior cerrada
        if (position == 1) {
            // Each fabric's stored list must be non-empty when half closed, or get(0) throws and
            // the redraw task catches it.
            int lengthArrayClosedButtom = pointshalf_closed.size();
            mPointsButtom = new ArrayList<>(SourcePointsConstants.getClosedRolltec(
                    mBlind, pointshalf_closed.get(0), lengthArrayClosedButtom));
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap bitmapObtained = openCVMethods.opencvRecortar(mBlind, mPointsButtom.get(i));
                mWindowBlind = overlay(mWindowBlind, bitmapObtained, false);
            }
        }
        //Condición para posicionar los puntos dobles de la parte inferior cerrada tipo gota
        if (position == 1) {
            int lengthArrayClosedButtom = pointshalf_closedgota.size();
            mPointsButtomGota = new ArrayList<>(SourcePointsConstants.getClosedRolltec(
                    mGota, pointshalf_closedgota.get(0), lengthArrayClosedButtom));
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap bitmapObtained = openCVMethods.opencvRecortar(mGota, mPointsButtomGota.get(i));
                mWindowBlind = overlay(mWindowBlind, bitmapObtained, false);
            }
        }
        //Condición para posicionar los puntos dobles de la parte inferior cerrada tipo redondo
        if (position == 1) {
            int lengthArrayClosedButtom = pointshalf_closedredondo.size();
            mPointsButtomRedondo = new ArrayList<>(SourcePointsConstants.getClosedRolltec(
                    mRedondo, pointshalf_closedredondo.get(0), lengthArrayClosedButtom));
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap bitmapObtained = openCVMethods.opencvRecortar(mRedondo, mPointsButtomRedondo.get(i));
                mWindowBlind = overlay(mWindowBlind, bitmapObtained, false);
            }
        }

        //Condición para posicionar la sombra de la cortina
        int positionVariable = 0;
        // Shadow cut-off offset: foldsOnClose 4 gives 1, 5 or 6 give 2, others 0; with 5, shadows
        // from index 3 on are not drawn when half closed.
        if (foldsOnClose == 4) {
            positionVariable = 1;
        } else if (foldsOnClose == 6) {
            positionVariable = 2;
        } else if (foldsOnClose == 5) {
            positionVariable = 2;
        }
        for (int i = 0; i < mArrayShadow.size(); i++) {
            if (position == 1 && i >= foldsOnClose - positionVariable) {
                mPointsButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtom, mShadowClose);

            } else {
                Bitmap bitmapShadowObtained = openCVMethods.opencvRecortar(mShadow, mArrayShadow.get(i));
                mWindowBlind = overlay(mWindowBlind, bitmapShadowObtained, false);
            }
        }

        //Condición para posicionar los pliegues y la sombra de la cortina cerrada
        if (position == 1) {
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottom = openCVMethods.opencvRecortar(mBlind, mPointsButtom.get(i));
                // Folds go under the stack (true), and their shadows are drawn on top afterwards.
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottom, true);
            }
            mPointsShadowButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtom, mShadowClose);
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottomShadow = openCVMethods.opencvRecortar(mShadowClose, mPointsShadowButtom.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottomShadow, false);
            }
        }

        //Condición para posicionar los pliegues y la sombra de la cortina cerrada tipo gota
        if (position == 1) {
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottom = openCVMethods.opencvRecortar(mGota, mPointsButtomGota.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottom, true);
            }
            mPointsShadowButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtomGota, mShadowClose);
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottomShadow = openCVMethods.opencvRecortar(mShadowClose, mPointsShadowButtom.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottomShadow, false);
            }
        }

        //Condición para posicionar los pliegues y la sombra de la cortina cerrada tipo redondo
        if (position == 1) {
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottom = openCVMethods.opencvRecortar(mRedondo, mPointsButtomRedondo.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottom, true);
            }
            mPointsShadowButtom = SourcePointsConstants.getShadowFromButtomPart(mPointsButtomRedondo, mShadowClose);
            for (int i = 0; i < POINTS_BOTTOM; i++) {
                Bitmap closedRomanaBottomShadow = openCVMethods.opencvRecortar(mShadowClose, mPointsShadowButtom.get(i));
                mWindowBlind = overlay(mWindowBlind, closedRomanaBottomShadow, false);
            }
        }

        mBitmapBlindBackground = openCVMethods.opencvRecortar(mWindowBlind,
                SourcePointsConstants.getPointsWindow(windowDrawable, mBitmapWindow, catalogSelected,
                position, SourcePointsConstants.head_on));

        mChainNight = openCVMethods.opencvRecortar(mChainNight,
                SourcePointsConstants.getChainPosition(windowDrawable, mBitmapWindow, catalogSelected));

        Bitmap mChainShadow = openCVMethods.opencvRecortar(mShadowAdjust,
                SourcePointsConstants.getShadowPositionRomanaLujo(windowDrawable, mBitmapWindow, position));

        mHead = openCVMethods.opencvRecortar(mHead,
                SourcePointsConstants.getPointsWindowHead(windowDrawable, mBitmapWindow, catalogSelected,
                SourcePointsConstants.sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mChainNight, false);
        // Copy taken before the head; it receives the head_on valance.
        Bitmap mSecondBitmap = mBitmapBlindBackground.copy(mBitmapBlindBackground.getConfig(), true);

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mHead, false);

        mShadowLambrequin = openCVMethods.opencvRecortar(mShadowLambrequin,
                SourcePointsConstants.getShadowLambrequinPoints(windowDrawable, mBitmapWindow, catalogSelected,
                SourcePointsConstants.sideways, R.drawable.part_romanas_lambrequin_sombra));

        Bitmap mLambrequin = openCVMethods.opencvRecortar(mBlind,
                SourcePointsConstants.getLambrequinPoints(windowDrawable, mBitmapWindow, catalogSelected, SourcePointsConstants.sideways));

        // Valance and its shadow are drawn regardless of haveLambrequin.
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mShadowLambrequin, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, mLambrequin, false);

        if (position == 1) {
        }
        if (haveDoubleWindow) {
            mLambrequin = openCVMethods.opencvRecortar(mBlind,
                    SourcePointsConstants.getLambrequinPoints(windowDrawable, mBitmapWindow, catalogSelected, SourcePointsConstants.head_on));

            mSecondBitmap = overlay(mSecondBitmap, mShadowLambrequin, false);
            mSecondBitmap = overlay(mSecondBitmap, mLambrequin, false);
        }
        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(mBitmapWindow, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
                mBitmapBlindBackground = overlay(mBitmapWindow, mBitmapBlindBackground, false);
            }
        }
        setWindowBackgroud(mBitmapBlindBackground, mBitmapBlindBackground);
    }

    /**
     * Night/day Roman: sheer base, alternating fabric segments and shadows, chain, head and
     * valance.
     */
    public void drawResRomanaDayNight(String idBlind, int idHead) {
        Bitmap windowBitmap;
        if (isOptionsActive) {
            windowBitmap = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }

        Bitmap blindBitmap = convertImageToBitmap(idBlind);

        Bitmap transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable
                .cuadrotransparente);
        Bitmap transparentBitmapBuffer = BitmapFactory.decodeResource(getResources(), R.drawable
                .cuadrotransparente);
        Bitmap drawdouble = BitmapFactory.decodeResource(getResources(), R.drawable
                .transparencia_duple);
        Bitmap headBitmap = BitmapFactory.decodeResource(getResources(), idHead);
        Bitmap chainBitmap = BitmapFactory.decodeResource(getResources(), R.drawable
                .part_romanas_cordon);
        Bitmap shadowDay;
        Bitmap shadowBuffer;
        // Closed uses the closed shadow image and the other states the luxury one; both shadow
        // bitmaps load the same image.
        if (position == 0) {
            shadowDay = BitmapFactory.decodeResource(getResources(), R.drawable
                    .part_romanas_noche_dia_sombra_cerrada);
            shadowBuffer = BitmapFactory.decodeResource(getResources(), R.drawable
                    .part_romanas_noche_dia_sombra_cerrada);
        } else {
            shadowDay = BitmapFactory.decodeResource(getResources(), R.drawable
                    .part_romanas_de_lujo_sombra);
            shadowBuffer = BitmapFactory.decodeResource(getResources(), R.drawable
                    .part_romanas_de_lujo_sombra);
        }
        Bitmap shadowlambre = BitmapFactory.decodeResource(getResources(), R.drawable
                .part_romanas_lambrequin_sombra);
        transparentBitmap = getResizedBitmap(transparentBitmap,
                windowBitmap.getHeight(), windowBitmap.getWidth());
        transparentBitmapBuffer = getResizedBitmap(transparentBitmapBuffer,
                windowBitmap.getHeight(), windowBitmap.getWidth());
        drawdouble = getResizedBitmap(drawdouble, windowBitmap.getHeight(), windowBitmap.getWidth
                ());
        blindBitmap = getResizedBitmap(blindBitmap, windowBitmap.getHeight(), windowBitmap
                .getWidth());
        headBitmap = getResizedBitmap(headBitmap, windowBitmap.getHeight(), windowBitmap.getWidth
                ());
        chainBitmap = getResizedBitmap(chainBitmap, windowBitmap.getHeight(), windowBitmap
                .getWidth());
        shadowDay = getResizedBitmap(shadowDay, windowBitmap.getHeight(), windowBitmap.getWidth
                ());
        shadowBuffer = getResizedBitmap(shadowBuffer, windowBitmap.getHeight(), windowBitmap
                .getWidth());
        shadowlambre = getResizedBitmap(shadowlambre, windowBitmap.getHeight(), windowBitmap
                .getWidth());


        ArrayList<double[]> shadowArray = new ArrayList<>(SourcePointsConstants
                .getShadowRomanas(blindBitmap,
                        R.drawable.part_romanas_de_lujo_sombra, true));
        ArrayList<double[]> mArrayBlind = new ArrayList<>(SourcePointsConstants
                .getPointsRomanas(blindBitmap, position));
        ArrayList<double[]> mPointsButtom = new ArrayList<>();

        int i;
        Bitmap partColor;

        // Only the odd-indexed blind segments are cut out of the body
        for (i = 0; i < mArrayBlind.size(); i++) {
            // Odd segments only, leaving gaps over the sheer.
            if (i % 2 != 0) {
                partColor = openCVMethods.opencvRecortar(blindBitmap, mArrayBlind.get(i));
                transparentBitmap = overlay(transparentBitmap, partColor, false);
            }
        }

        // Closed also draws each segment from the same points, filling those gaps.
        if (position == 0) {
            mPointsButtom = new ArrayList<>(SourcePointsConstants.getPointsRomanas(blindBitmap,
                    position));

            for (i = 0; i < mPointsButtom.size(); i++) {
                partColor = openCVMethods.opencvRecortar(blindBitmap, mPointsButtom.get(i));
                transparentBitmap = overlay(transparentBitmap, partColor, false);
            }
        }

        for (i = 0; i < shadowArray.size(); i++) {
            Bitmap shadow;
            // Even shadows are cut from shadowBuffer, odd ones from shadowDay.
            if (i % 2 == 0) {
                shadow = openCVMethods.opencvRecortar(shadowBuffer, shadowArray.get(i));
            } else {
                shadow = openCVMethods.opencvRecortar(shadowDay, shadowArray.get(i));
            }
            transparentBitmap = overlay(transparentBitmap, shadow, false);
        }

        // Sheer placed head_on, fabric placed sideways over it.
        mBitmapBlindBackground = openCVMethods.opencvRecortar(drawdouble, SourcePointsConstants
                .getPointsWindow(windowDrawable, windowBitmap,
                        catalogSelected, position,
                        SourcePointsConstants.head_on));
        transparentBitmap = openCVMethods.opencvRecortar(transparentBitmap,
                SourcePointsConstants
                        .getPointsWindow(windowDrawable, windowBitmap, catalogSelected, position,
                                SourcePointsConstants
                                .sideways));
        chainBitmap = openCVMethods.opencvRecortar(chainBitmap, SourcePointsConstants
                .getChainPosition(windowDrawable,
                windowBitmap, catalogSelected));
        headBitmap = openCVMethods.opencvRecortar(headBitmap, SourcePointsConstants
                .getPointsWindowHead(windowDrawable,
                windowBitmap, catalogSelected, SourcePointsConstants.sideways));


        mBitmapBlindBackground = overlay(mBitmapBlindBackground, transparentBitmap, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chainBitmap, false);
        Bitmap mBitmapBlindBackgroundBuffer = mBitmapBlindBackground.copy(mBitmapBlindBackground
                .getConfig(), true);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, headBitmap, false);

        shadowlambre = openCVMethods.opencvRecortar(shadowlambre, SourcePointsConstants
                .getShadowLambrequinPoints(windowDrawable, windowBitmap, catalogSelected,
                        SourcePointsConstants.sideways, R.drawable.part_romanas_lambrequin_sombra));

        Bitmap lambreBitmap = openCVMethods.opencvRecortar(blindBitmap, SourcePointsConstants
                .getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants
                        .sideways));

        mBitmapBlindBackground = overlay(mBitmapBlindBackground, shadowlambre, false);
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, lambreBitmap, false);

        if (haveDoubleWindow) {
            lambreBitmap = openCVMethods.opencvRecortar(blindBitmap, SourcePointsConstants
                    .getLambrequinPoints(windowDrawable, windowBitmap, catalogSelected, SourcePointsConstants
                            .head_on));
            mBitmapBlindBackgroundBuffer = overlay(mBitmapBlindBackgroundBuffer, shadowlambre,
                    false);
            mBitmapBlindBackgroundBuffer = overlay(mBitmapBlindBackgroundBuffer, lambreBitmap,
                    false);


        }

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
            if (haveDoubleWindow) {
            }
        }

        setWindowBackgroud(mBitmapBlindBackground, mBitmapBlindBackground);
    }


    /**
     * Fourth argument for miniblind placement: 1 closed; half closed 1.5 on the arch, 2 otherwise;
     * open 2.6 on the arch, 3.3 otherwise. In photo mode windowDrawable is 1, so the non-arch
     * values apply.
     */
    public double dividerWindow(int position) {
        double divisor;
        if (position == 0) {
            divisor = 1;
        } else if (position == 1) {
            if (windowDrawable == R.drawable.captura_ventanaarco) {
                divisor = 1.5;
            } else {
                divisor = 2;
            }
        } else {
            if (windowDrawable == R.drawable.captura_ventanaarco) {
                divisor = 2.6;
            } else {
                divisor = 3.3;
            }
        }
        return divisor;
    }

    /**
     * Miniblinds: a part image tinted with the fabric color, placed with dividerWindow, chain on
     * top.
     */
    public void drawResMiniblinds(int idBlind, int color, int place) {
        Bitmap mBitmapSecondBlindBackgroud = null;
        Bitmap windowBitmap;
        if (isOptionsActive) {
            windowBitmap = BitmapFactory.decodeResource(getResources(), windowDrawable);
        } else {
            windowBitmap = mBitmapPhoto;
            windowDrawable = 1;
        }

        int idSecondBlind = 0;
        // Second window uses the right-hand part for the state: 0 closed, 1 raised, any other
        // open.
        if (haveDoubleWindow) {
            if (position == 0) {
                idSecondBlind = R.drawable.part_cerrada_miniblinds_dcha;
            } else if (position == 1) {
                idSecondBlind = R.drawable.part_alzada_miniblinds_dcha;
            } else {
                idSecondBlind = R.drawable.part_abierta_miniblinds_dcha;
            }
        }

        Bitmap blindBitmap = BitmapFactory.decodeResource(getResources(), idBlind);
        Bitmap chainBitmap = BitmapFactory.decodeResource(getResources(), R.drawable
                .part_cordones_miniblinds);

        blindBitmap = getResizedBitmap(blindBitmap, windowBitmap.getHeight(), windowBitmap
                .getWidth());
        chainBitmap = getResizedBitmap(chainBitmap, windowBitmap.getHeight(), windowBitmap
                .getWidth());

        // Drawing the bitmap onto itself through a MULTIPLY filter multiplies each channel by
        // color, so opaque white pixels take the color and darker pixels darken further.
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        Canvas canvas = new Canvas(blindBitmap);
        canvas.drawBitmap(blindBitmap, 0, 0, paint);

        chainBitmap = openCVMethods.opencvRecortar(chainBitmap, SourcePointsConstants
                .getChainPosition(windowDrawable, windowBitmap,
                        catalogSelected));
        mBitmapBlindBackground = openCVMethods.opencvRecortar(blindBitmap, SourcePointsConstants
                .getPointsWindow(windowDrawable,
                        windowBitmap, catalogSelected, dividerWindow(position),
                        place));
        mBitmapBlindBackground = overlay(mBitmapBlindBackground, chainBitmap, false);

        // Second layer: right part tinted with the same paint, placed head_on, with the chain on
        // top and the window under it.
        if (haveDoubleWindow) {
            Bitmap secondblindoverlay = BitmapFactory.decodeResource(getResources(), idSecondBlind);
            secondblindoverlay = getResizedBitmap(secondblindoverlay, windowBitmap.getHeight(), windowBitmap
                    .getWidth());
            Canvas secondCanvas = new Canvas(secondblindoverlay);
            secondCanvas.drawBitmap(secondblindoverlay, 0, 0, paint);
            mBitmapSecondBlindBackgroud = openCVMethods.opencvRecortar(secondblindoverlay, SourcePointsConstants.getPointsWindow(windowDrawable, windowBitmap, catalogSelected, dividerWindow(position), SourcePointsConstants
                    .head_on));
            mBitmapSecondBlindBackgroud = overlay(mBitmapSecondBlindBackgroud, chainBitmap, false);
            mBitmapSecondBlindBackgroud = overlay(windowBitmap, mBitmapSecondBlindBackgroud, false);
        }

        if (isOptionsActive) {
            mBitmapBlindBackground = overlay(windowBitmap, mBitmapBlindBackground, false);
        }

        setWindowBackgroud(mBitmapBlindBackground, mBitmapSecondBlindBackgroud);
    }


    /**
     * Requests garbage collection once the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    /**
     * Recycles the last layer unless already recycled, then clears the field.
     */
    public void releaseBitmap() {
        if (mBitmapBlindBackground != null && !mBitmapBlindBackground.isRecycled()) {
            mBitmapBlindBackground.recycle();
            mBitmapBlindBackground = null;
        }
    }

    /**
     * Redraw task: shows a progress dialog, runs createBitmapBackground for mResourceImages, then
     * shows the result in the pager or over the photo.
     */
    private class CreateBitmapAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any open dialog, such as the info dialog, is closed before mDialog is replaced.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            // Same focus handling as the save dialog, with a transparent background.
            mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar);
            mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams
                    .FLAG_NOT_FOCUSABLE);
            mDialog.show();
            mDialog.setContentView(R.layout.custom_progressdialog);

            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mDialog.getWindow().getDecorView().setSystemUiVisibility(EnvironmentActivity.this.getWindow().getDecorView().getSystemUiVisibility());


            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Any exception restarts the activity with its original intent.
            try {
                createBitmapBackground(mResourceImages);
            } catch (Exception ex) {
                ex.printStackTrace();

                EnvironmentActivity.this.finish();
                EnvironmentActivity.this.startActivity(EnvironmentActivity.this.getIntent());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mDialog.dismiss();
            // Stock mode rebuilds the pager from the updated room pictures; photo mode locks the
            // selector and shows the layer over the photo.
            if (isOptionsActive) {
                loadPager(1);
            } else {
                selector.invalidate();
                selector.disableEdit();
                if (mBitmapBlindBackground != null) {
                    image_background_blind.setImageBitmap(mBitmapBlindBackground);
                }
                isSelectorEnabled = false;
            }

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                selector.invalidate();
                selector.enableEdit();
            }
        }
    }

    /**
     * Variant with a ProgressDialog that catches only OutOfMemoryError while drawing, restarting
     * the activity in that case.
     */
    private class AsyncTaskAdapter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(EnvironmentActivity.this);
            mDialog.show();
            mDialog.setContentView(R.layout.custom_progressdialog);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                createBitmapBackground(mResourceImages);
            } catch (OutOfMemoryError e) {
                EnvironmentActivity.this.finish();
                EnvironmentActivity.this.startActivity(EnvironmentActivity.this.getIntent());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // Same result handling as CreateBitmapAsync, with the dialog closed last.
            if (isOptionsActive) {
                loadPager(1);
            } else {
                selector.invalidate();
                selector.disableEdit();

                if (mBitmapBlindBackground != null) {
                    image_background_blind.setImageBitmap(mBitmapBlindBackground);
                }
                isSelectorEnabled = false;
            }

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

    }
}
