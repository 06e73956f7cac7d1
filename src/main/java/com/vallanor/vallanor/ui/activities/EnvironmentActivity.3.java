package com.vallanor.vallanor.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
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
import com.vallanor.vallanor.adapters.GalleryScrollAdapter;
import com.vallanor.vallanor.extras.Selector;
import com.vallanor.vallanor.interfaces.GalleryInterface;
import com.vallanor.vallanor.models.CatalogsModel;
import com.vallanor.vallanor.models.ResourceImage;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;
import com.vallanor.vallanor.utils.ColorPickerDialog;
import com.vallanor.vallanor.utils.OpenCVMethods;
import com.vallanor.vallanor.utils.SourcePointsConstants;

public class EnvironmentActivity extends BaseActivity implements View.OnClickListener,
															 AdapterView.OnItemClickListener,
															 GalleryInterface{

	private static String TAG = EnvironmentActivity.class.getSimpleName();
	/**
	 * Static, so it is shared by every instance and survives the restart done by the environments
	 * button.
	 */
	public static boolean haveLambrequin = false;
	public static boolean sendToBack  = false;
	public static boolean isAdapterColor = false;
	public static final int CATALOG_OLEE;
	public static final int CATALOG_ENRROLLABLE;
	public static final int CATALOG_HORIZONTALDEMADERA;
	public static final int CATALOG_PANEL;
	public static final int CATALOG_CELULAR_NIGHT_DAY;
	public boolean haveDoubleWindow = false;
	public boolean isOptionsActive = true;
	private int typeLastPosition = -1;
	private int op = 0;

	private Context mContext;
	private Gallery galleryImages, galleryImages_preview;

	private ImageView image_background_blind;
	private Bitmap mBitmapPhoto, windowDoubleDrawableBitmap;
	private Bitmap mBitmapBlindBackground;

	private RelativeLayout viewEnvoriments;
	private ImageButton lateral_menu_btn_envoriments,
	lateral_menu_btn_galera,
	lateral_menu_btn_position,
	lateral_menu_btn_camera, 
	lateral_menu_btn_color,
	lateral_menu_options_save_btn,
	lateral_menu_btn_horizontal_madera_liston,
	lateral_menu_setbackground_btn_image;

	private View envoriments_layout_tool_cam, celular_night_day_layout;
	private ImageButton envoriments_btn_blind, 
	envoriments_btn_window, 
	envoriment_window_single, 
	envoriment_window_double,
	envoriment_floor_to_ceiling, 
	envoriment_window_arch;


	private GalleryScrollAdapter mAdapter;
	private HorizontalScrollView envoriment_scroll_type_of_blind;
	private LinearLayout envoriment_windows_layout;

	private int[] mImagesEnvoriments = {	R.drawable.captura_banio,
			R.drawable.captura_cocina,
			R.drawable.captura_comedor,
			R.drawable.captura_estudio,
			R.drawable.captura_oficina,
			R.drawable.captura_recamara,
			R.drawable.captura_sala};

	private Dialog mDialog;
	private TextView txtBlind, txtCatalogName, txtSubcatalogName, txtName;
	protected View layout, btnMore, btnShare;

	private int drawableImageId;

	private ResourceImage mResourceImages;
	private CatalogsModel CatalogNames;
	private int catalogSelected;
	private ViewPager mViewPager;
	private Selector selector;
	private String catalogo;

	/**
	 * Scale of -1 on x and 1 on y: a horizontal flip. Bitmap.createBitmap shifts the flipped
	 * result back to start at zero.
	 */
	private float[] mirrorY = { -1, 0, 0, 
			0, 1, 0, 
			0, 0, 1 };


	private int windowDrawable = R.drawable.captura_ventanapisoatecho;
	private int windowDrawableDouble;
	private int position = 0;
	private Bitmap[] mImagesEnvorimentsWindows = new Bitmap[7];

	private OpenCVMethods openCVMethods = new OpenCVMethods();
	private boolean isSelectorEnabled = true;

	/**
	 * With the options active, puts the window onto every environment picture (a mirrored copy
	 * as second window when it is double); otherwise crops the blind background to the selector.
	 */
	private void setBackgroundWindow(Bitmap windowA, Bitmap windowB) {
		if (isOptionsActive) {
			Bitmap leftWindowBitmap = reverseImage(windowA);
			Bitmap environmentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.captura_banio);
			// Sized once to the first environment picture and reused for all of them. This assumes
			// all environment pictures share that size.
			Bitmap resizedBitmap = getResizedBitmap(windowA, environmentBitmap.getHeight(), environmentBitmap.getWidth());
			for (int i = 0; i < mImagesEnvoriments.length; i++) {
				environmentBitmap = BitmapFactory.decodeResource(getResources(), mImagesEnvoriments[i]);
				Bitmap windowBackgroundBitmap = openCVMethods.opencvRecortar(resizedBitmap,
						SourcePointsConstants.getPointsEnvoriment(windowDrawable, environmentBitmap));
				// The environment picture is drawn on top of the warped window.
				windowBackgroundBitmap = overlay(windowBackgroundBitmap, environmentBitmap, false);
				if (haveDoubleWindow) {
					if (windowB == null) {
						windowB = leftWindowBitmap;
					}
					// The second entry of mImagesEnvoriments never gets the second window.
					if (i != 1) {
						windowB = leftWindowBitmap;
						windowDoubleDrawableBitmap = openCVMethods.opencvRecortar(windowB,
								SourcePointsConstants.getPointsEnvoriment(windowDrawable, environmentBitmap));
						windowDoubleDrawableBitmap = overlay(windowDoubleDrawableBitmap, environmentBitmap, false);
						windowBackgroundBitmap = overlay(windowBackgroundBitmap, windowDoubleDrawableBitmap, false);
					}
				}
				// mImagesEnvorimentsWindows has 7 slots, one per entry of mImagesEnvoriments. Both
				// arrays must keep the same length.
				mImagesEnvorimentsWindows[i] = windowBackgroundBitmap;
			}
		} else {
			mBitmapBlindBackground = openCVMethods.opencvRecortar(mBitmapBlindBackground, calculatePoints());
		}
	}

	// Mirrors the bitmap horizontally
	private Bitmap reverseImage(Bitmap window) {
		Matrix matrixMirror = new Matrix();
		matrixMirror.setValues(mirrorY);
		Matrix matrix = new Matrix();
		matrix.postConcat(matrixMirror);
		Bitmap bitmap = window;
		Bitmap mirrorBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return mirrorBitmap;
	}

	/**
	 * Height comes before width here. Example: 400x300 to newWidth 800, newHeight 600 gives a
	 * scale of 2.0 on both axes. No filtering is applied.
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
		if (sendToBack) {
			Bitmap temporal = bmp1;
			bmp1 = bmp2;
			bmp2 = temporal;
			EnvironmentActivity.sendToBack = false;
		}
		try {
			int maxWidth;
			if (bmp1.getWidth() > bmp2.getWidth()) {
				maxWidth = bmp1.getWidth();
			} else {
				maxWidth = bmp2.getWidth();
			}
			// The canvas is as large as the bigger of both in each direction and uses bmp1's
			// config. Both are drawn from the top-left corner, so a smaller bitmap does not get
			// centred.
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
		int[] list = selector.getPoints();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		float width = (float) mBitmapPhoto.getWidth() / selector.getWidth();
		float height = (float) mBitmapPhoto.getHeight() / selector.getHeight();
		for (int i = 0; i < 4; i++) {
			list[i * 2] = (int) (list[i * 2] * width);
			list[i * 2 + 1] = (int) (list[i * 2 + 1] * height);
		}
		return list;
	}

	/**
	 * The first text goes in the day field, the second in the night field.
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
envoriment_window_single.setPressed(false);
// The info button stays visible only for the info and position buttons. Every other click hides
// it, and some cases show it again below.
if(v.getId() != R.id.btnMore && v.getId() != R.id.lateral_menu_btn_position)
btnMore.setVisibility(View.GONE);

		switch (v.getId()) {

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

case R.id.envoriment_window_single:
windowDrawable = R.drawable.captura_ventanasencilla;
haveDoubleWindow = false;
setBackgroundWindow(BitmapFactory.decodeResource(getResources(), windowDrawable), null);
loadPager(1);
break;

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
case R.id.layout:
mDialog.dismiss();
btnMore.setVisibility(View.VISIBLE);
break;

case R.id.btnShare:
mDialog.dismiss();
break;

		// Finishing and restarting the activity resets all instance state. The static flags keep
		// their values.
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

		case R.id.lateral_menu_btn_color:
			
			showColorDialog();
			btnMore.setVisibility(View.VISIBLE);
			break;

// Both this button and the slat button flip op between 0 and 1. Only this one also toggles the
// static haveLambrequin.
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

try {
new CreateBitmapAsync().execute();
} catch (Exception e) {
e.printStackTrace();
}
break;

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
case R.id.lateral_menu_btn_position:
// Moving the blind needs a chosen item with a resource name.
if ((null!=mResourceImages) && (null!=mResourceImages.getResourceName())) {
changePositionBlind();
btnMore.setVisibility(View.VISIBLE);

}else {
Toast.makeText(mContext, "Selecciona el tipo de persiana", Toast.LENGTH_SHORT).show();
}
break;

case R.id.lateral_menu_setbackground_btn_image:
// A drawableImageId of -1 means no blind has been chosen. Re-enabling editing clears the shown
// blind background.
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

			if (!isOptionsActive) {
				selector.disableEdit();
			}

// The window is made unfocusable while shown so that gaining focus does not bring back the system
// bars. The activity's UI visibility is copied, then focus is allowed again.
mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
mDialog.show();
mDialog.setContentView(R.layout.custom_progressdialog);
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
			mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

			this.saveBitmap(this.captureScreen(envoriments_layout_tool_cam));

			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap in preview mode only picks the catalog entry and switches the gallery to its
		// subcatalog. A tap in the subcatalog gallery picks the blind and builds its bitmap in the
		// background.
		if (mAdapter.isPreview()) {
btnMore.setVisibility(View.GONE);
mResourceImages = (ResourceImage) mAdapter.getItem(position);
mAdapter.setPreview(false);
// mAdapter.getCatalog() is evaluated before the assignment, so the catalog comes from the preview
// adapter being replaced. The subcatalog falls back to the item's type when it has none.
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
		if (null != mResourceImages) {
mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar);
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
			
			// replaceAll takes regular expressions, so type, subcatalog and catalog names are
			// matched as patterns. The first sTemp value is overwritten below before use.
			String sTemp = this.mResourceImages.getName().toLowerCase().replaceAll("verticalpvc", "").replaceAll("verticaltela", "").replaceAll(this.mResourceImages.getType().toLowerCase(), "");
			
			this.txtBlind.setText((this.catalogo != null && !this.catalogo.equals("")) ? this.catalogo : "Vallanor");
			this.txtCatalogName.setText(this.mResourceImages.getType().substring(0,1).toUpperCase() + this.mResourceImages.getType().substring(1).toLowerCase());
			this.txtSubcatalogName.setText((this.mResourceImages.getSubCatalog() != null) ? (this.mResourceImages.getSubCatalog().substring(0,1).toUpperCase() + this.mResourceImages.getSubCatalog().substring(1).toLowerCase()) : "");
			
			sTemp = this.mResourceImages.getResourceName().toLowerCase().replaceAll("_", " ").replaceAll((this.mResourceImages.getSubCatalog() != null) ? this.mResourceImages.getSubCatalog().toLowerCase() : "", "").replaceAll(this.mResourceImages.getType().toLowerCase(), " ").replaceAll(this.mResourceImages.getCatalog().toLowerCase(), " ").replaceAll("tela", "").replaceAll("pvc", "");

			// The stripped name must keep at least one character, because substring(0,1) throws on
			// an empty string.
			this.txtName.setText(this.removeSpaces(sTemp).substring(0,1).toUpperCase() + this.removeSpaces(sTemp).substring(1) .toLowerCase());

}

	}

	/**
	 * Removes leading spaces only. Example: "  roma " becomes "roma ".
	 */
	private String removeSpaces(String str){
		String sTemp = str;
		while( sTemp.startsWith ( " " ) )
		      sTemp = sTemp.replaceFirst ( " ", "" );
		return sTemp;
	}

	/**
	 * Shows only the buttons that apply to the selected catalog. It also resets position and the
	 * lambrequin flag for the new blind.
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

		// The product gallery clears the colour-adapter flag and the last type position.
		case 2:
			isAdapterColor = false;
			typeLastPosition = -1;
			envoriment_windows_layout.setVisibility(View.GONE);
			envoriment_scroll_type_of_blind.setVisibility(View.GONE);
			galleryImages_preview.setVisibility(View.VISIBLE);
			galleryImages.setVisibility(View.GONE);
			break;

		// The colour gallery sets the static flag that other code reads as colour mode.
		case 3:
			
			isAdapterColor = true;
			envoriment_windows_layout.setVisibility(View.GONE);
			envoriment_scroll_type_of_blind.setVisibility(View.GONE);
			galleryImages_preview.setVisibility(View.GONE);
			galleryImages.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	private void showColorDialog(){
		// -1 is 0xFFFFFFFF, opaque white in ARGB.
		final int previousColor = -1;
		ColorPickerDialog pickerDialog = new ColorPickerDialog(this, previousColor, new ColorPickerDialog.OnColorSelectedListener() {
			
			@Override
			public void onColorSelected(int color) {
				mViewPager.setBackgroundColor(color);
			}
		});	
		pickerDialog.show();
	}
	
}
