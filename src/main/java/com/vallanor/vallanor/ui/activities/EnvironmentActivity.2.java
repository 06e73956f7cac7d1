package com.vallanor.vallanor.ui.activities;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.adapters.ViewPagerAdapter;
import com.vallanor.vallanor.extras.Selector;
import com.vallanor.vallanor.interfaces.GalleryInterface;
import com.vallanor.vallanor.models.CatalogsModel;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;

public class EnvironmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, GalleryInterface {

    /**
     * Catalog ids run from 0 to 18 without gaps. CELULAR_DAY and CELULAR_NIGHT sit far outside
     * that range, so neither can be taken for a catalog id.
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

    protected View btnMore;
    private CatalogsModel CatalogNames;
    private ViewPager mViewPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private Context mContext;
    private Selector selector;

    private View celular_night_day_layout;
    private ImageButton envoriment_floor_to_ceiling;
    private HorizontalScrollView envoriment_scroll_type_of_blind;
    private ImageButton envoriment_window_arch;
    private ImageButton envoriment_window_double;
    private ImageButton envoriment_window_single;
    private LinearLayout envoriment_windows_layout;
    private ImageButton envoriments_btn_blind;
    private ImageButton envoriments_btn_window;
    private View envoriments_layout_tool_cam;
    private ImageButton envoriments_options_typeofblind_button_celular;
    private ImageButton envoriments_options_typeofblind_button_celular_night_day;
    private ImageButton envoriments_options_typeofblind_button_dupple;
    private ImageButton envoriments_options_typeofblind_button_elegance;
    private ImageButton envoriments_options_typeofblind_button_elite;
    private ImageButton envoriments_options_typeofblind_button_enrrollable;
    private ImageButton envoriments_options_typeofblind_button_fusion;
    private ImageButton envoriments_options_typeofblind_button_horizontalesdemadera;
    private ImageButton envoriments_options_typeofblind_button_miniblinds;
    private ImageButton envoriments_options_typeofblind_button_olee;
    private ImageButton envoriments_options_typeofblind_button_paloma;
    private ImageButton envoriments_options_typeofblind_button_panel;
    private ImageButton envoriments_options_typeofblind_button_plisada;
    private ImageButton envoriments_options_typeofblind_button_romana_day_night;
    private ImageButton envoriments_options_typeofblind_button_romana_lujo;
    private ImageButton envoriments_options_typeofblind_button_romana_rolltec;
    private ImageButton envoriments_options_typeofblind_button_verticalestela;
    private ImageButton envoriments_options_typeofblind_button_verticalpvc;
    private Gallery galleryImages;
    private Gallery galleryImages_preview;
    private ImageView image_background_blind;
    private ImageButton lateral_menu_btn_camera;
    private ImageButton lateral_menu_btn_celular_day;
    private ImageButton lateral_menu_btn_celular_info;
    private ImageButton lateral_menu_btn_celular_nigh;
    private ImageButton lateral_menu_btn_color;
    private ImageButton lateral_menu_btn_envoriments;
    private ImageButton lateral_menu_btn_galera;
    private ImageButton lateral_menu_btn_horizontal_madera_liston;
    private ImageButton lateral_menu_btn_light;
    private ImageButton lateral_menu_btn_position;
    private ImageButton lateral_menu_options_save_btn;
    private ImageButton lateral_menu_setbackground_btn_image;
    private RelativeLayout layout_camera_controls;
    private RelativeLayout layout_envoriment_controls;
    private RelativeLayout viewEnvoriments;
    /**
     * Resource id of the window image drawn by loadPager(0).
     */
    private int windowDrawable = R.drawable.captura_ventanapisoatecho;
    /**
     * The position parameter of onPageSelected hides this field, so page changes never write to
     * it.
     */
    private int position = 0;
    private GalleryInterface mInterface;
    /**
     * Seven slots, one per pager page; the indicator dots item0 to item6 and the seven cases in
     * onPageSelected assume exactly this count, so a change of length needs all three changed
     * together. Every slot starts as null.
     */
    private Bitmap[] mImagesEnvorimentsWindows = new Bitmap[7];



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);

        mContext = this;
        CatalogNames = new CatalogsModel();
        // The catalog names are loaded before the views, so they are ready once any listener can
        // fire.
        CatalogNames.initValues(mContext);
        initViews();
        initToolbar(true, "Ambientes");
        initListeners();
        // The pager and background must exist before the default window shape is chosen below.
        loadPager(0);
        // performClick runs the listener registered in initListeners, so this line has to come
        // after that call. It selects the single window as the starting shape.
        envoriment_window_single.performClick();
        // Keeps the button drawn in its pressed state so the starting choice shows as selected.
        envoriment_window_single.setPressed(true);
    }



    private void initViews() {
        // The activity is its own GalleryInterface.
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
        // This button starts hidden, yet it still gets a click listener below, so showing it is
        // enough to make it work.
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
        // The tag starts as the Integer 1, so code that reads getTag() gets a value even before
        // the first click.
        lateral_menu_btn_horizontal_madera_liston.setTag(1);
    }

    private void initListeners() {
        btnMore.setOnClickListener(this);

        // Every blind type button, and the cellular day, night and info buttons further down,
        // share one listener that is separate from the activity's own onClick.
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

        // Window shape buttons and side menu buttons are handled by this activity's onClick.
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
        // Both galleries report to the same onItemClick, so it has to tell them apart by the
        // parent it is given.
        galleryImages.setOnItemClickListener(this);
        galleryImages_preview.setOnItemClickListener(this);
    }



    /**
     * Option 0 also draws the window background from windowDrawable before rebuilding the adapter;
     * any other value only rebuilds the adapter.
     */
    private void loadPager(int option) {
        // The page index is read before the adapter is replaced so the same page can be shown
        // again after setAdapter.
        int curretItem = 0;
        if (mViewPager != null) {
            curretItem = mViewPager.getCurrentItem();
        }

        if (option == 0) {
            // decodeResource returns null when the resource cannot be decoded as an image, and
            // that null goes straight on to setBackgroundWindow.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), windowDrawable);
            setBackgroundWindow(bmp, null);


            // The adapter receives this activity's own array rather than a copy, so it reads
            // whatever the slots hold at that time.
            mViewPagerAdapter = new ViewPagerAdapter(mContext, mImagesEnvorimentsWindows);
        } else {
            mViewPagerAdapter = new ViewPagerAdapter(mContext, mImagesEnvorimentsWindows);
        }
        mViewPager.setAdapter(mViewPagerAdapter);
        // The listener is attached only after this call, so restoring the page does not pass
        // through the new listener and the dots are not redrawn here.
        mViewPager.setCurrentItem(curretItem);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // These dots are looked up once, when the listener is built, so each loadPager call
            // makes a fresh listener bound to the views current at that moment.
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
                // Positions 0 to 6 each light one dot and clear the other six; any other position
                // matches no case and leaves the dots as they were.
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
         * Returns a new bitmap turned by angle degrees, with filtering on; the source bitmap is
         * left as it is. At right angles the size swaps: 100x50 turned 90 gives 50x100. At other
         * angles it grows to the bounding box: 100x50 turned 45 gives about 106x106, since
         * 100·0.707 + 50·0.707 ≈ 106.
         */
        private static Bitmap RotateBitmap(Bitmap source, float angle) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
    }
