/*
 * Turns color strings and image names into Drawables and ColorStateLists for theming views. An
 * image name is looked up first as a drawable resource and otherwise as a file in app-private
 * storage, where DownloadTask saves downloaded URLs under AppUtils.toCacheKey. Bitmaps are tinted
 * by redrawing them through a SRC_ATOP color filter into a new bitmap; other drawables get the
 * filter set on a mutated copy. All colors go through AppUtils.parseColor, and the state helpers
 * pair a selected variant with an unselected one.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Display;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DrawableUtils {
	
	/**
	 * The selected state is listed first because ColorStateList uses the first matching state set.
	 * The second entry, the negated state, covers every view that is not selected.
	 */
	public static ColorStateList  createColorStateList(String strSelectedcolor,String strDefalutcolor){
		int[][] states = new int[][] { 		
	            new int[] { android.R.attr.state_selected},
	            new int[] {-android.R.attr.state_selected},
	            
	    };
	    int[] colors = new int[] {
	            AppUtils.parseColor(strSelectedcolor),
	            AppUtils.parseColor(strDefalutcolor)
	            
	    };
		ColorStateList csl =  new ColorStateList(states, colors);
		return csl;
		
	}
	
	 /**
	  * The resource must be a BitmapDrawable, or the cast throws ClassCastException. The bitmap is
	  * drawn into a new ARGB_8888 bitmap of the same size. SRC_ATOP keeps each pixel's alpha but
	  * replaces its color, so the image acts as a mask for the given color.
	  */
	 public static Drawable tintBitmapResource(Context context, int resourceId, String color){
		 
      
      BitmapDrawable bdrawable = (BitmapDrawable) context.getResources().getDrawable(resourceId);
      Bitmap mask = bdrawable.getBitmap();
      if (mask == null) {
  		return null;
  	}

  	final Bitmap resultBitmap;
  	resultBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
  	final Canvas canvas = new Canvas(resultBitmap);
  	final Paint paint = new Paint();
  	paint.setAntiAlias(true);
  	paint.setColorFilter(new PorterDuffColorFilter(AppUtils.parseColor(color),
  			PorterDuff.Mode.SRC_ATOP));

  	canvas.drawBitmap(mask, 0f, 0f, paint);

  	return new BitmapDrawable(context.getResources(), resultBitmap);
		 
	 }
	 
	 /**
	  * Applies the same mask tint as tintBitmapResource to a drawable already in hand; it too must
	  * be a BitmapDrawable.
	  */
	 public static Drawable tintDrawable(Context context, Drawable drawable, String color) {
      
      BitmapDrawable bdrawable = (BitmapDrawable) drawable;
      Bitmap mask = bdrawable.getBitmap();
      if (mask == null) {
			return null;
		}

		final Bitmap resultBitmap;
		resultBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(resultBitmap);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColorFilter(new PorterDuffColorFilter(AppUtils.parseColor(color),
				PorterDuff.Mode.SRC_ATOP));

		canvas.drawBitmap(mask, 0f, 0f, paint);

		return new BitmapDrawable(context.getResources(), resultBitmap);
	 }
	 
	 public static Drawable loadDrawable(Context context ,String imagePath){
		 Drawable myDrawable = null;
		 // A null or empty path gives a transparent ColorDrawable rather than null.
		 if(imagePath==null || imagePath.equals("")){
		      myDrawable = new ColorDrawable(Color.TRANSPARENT);			 
		 }else{
			 int recID = 0;
			 // A path containing "http" is treated as a URL and replaced by its cache file name.
			 // recID stays 0, so the file branch below runs.
			 if(imagePath.contains("http")){
				   imagePath = AppUtils.toCacheKey(imagePath);
			 }else{
				 // The .png and .jpg extensions are stripped to form a resource name; for example
				 // "icon.png" looks up drawable "icon". getIdentifier returns 0 when no such
				 // resource exists.
				 String resName = imagePath.replace(".png", "");
			     resName = resName.replace(".jpg", "");
			     recID = context.getResources().getIdentifier(resName ,"drawable",  context.getPackageName());

			 }
			 if(recID!=0){
				 myDrawable = context.getResources().getDrawable(recID);
			 }else{		  
			      // Falls back to an app-private file under the unstripped path (still "icon.png"
			      // in the example). A missing file is ignored and leaves myDrawable null.
			      InputStream inputStream = null;
			      try {
					inputStream  = context.openFileInput(imagePath); 
					myDrawable  =Drawable.createFromResourceStream(context.getResources(), null, inputStream, imagePath, (BitmapFactory.Options)null);
			      } catch (FileNotFoundException e) {
			      } finally { 				
		          if (inputStream != null) {
			          try { 				
			              inputStream.close(); 
			          } catch (IOException e) { 
			          } 
		          } 
			      } 
			 }
		      // Every failed load ends as a transparent drawable, so this method never returns
		      // null.
		      if(myDrawable==null){
		    	  myDrawable = new ColorDrawable(Color.TRANSPARENT);			 
		      }

			 
		 }
		 return myDrawable;
	 }
	 
    /**
     * Chooses how to tint by drawable type. Drawables that are neither bitmaps nor colors get a
     * filter on a mutated copy. ColorDrawables, including the transparent fallback, come back
     * untinted. Bitmaps are redrawn through the filter into a new bitmap.
     */
    public static Drawable loadTintedDrawable(Context context ,String imagePath,String color) {
		 Drawable myDrawable = null;
		 if(imagePath==null || imagePath.equals("")){
		      myDrawable = new ColorDrawable(Color.TRANSPARENT);			 
		 }else{
			  myDrawable = loadDrawable(context,imagePath);
			  if(myDrawable==null){
				  myDrawable = new ColorDrawable(Color.TRANSPARENT);
			  }else if (!(myDrawable instanceof BitmapDrawable) && !(myDrawable instanceof ColorDrawable)){
				  // Drawables loaded from the same resource share constant state. mutate() gives
				  // this one its own, so the filter does not leak into other copies.
				  myDrawable = myDrawable.mutate();
				  myDrawable.setColorFilter(new PorterDuffColorFilter(AppUtils.parseColor(color),
						  PorterDuff.Mode.SRC_ATOP));
			  }else if (myDrawable instanceof ColorDrawable){
				 
			  }else{
                 BitmapDrawable bdrawable = (BitmapDrawable) myDrawable;
                 Bitmap mask = bdrawable.getBitmap();
                 if (mask == null) {
              		// A BitmapDrawable without a bitmap becomes transparent instead of null.
              		return new ColorDrawable(Color.TRANSPARENT);
              	}

              	final Bitmap resultBitmap;
              	resultBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
              	final Canvas canvas = new Canvas(resultBitmap);
              	final Paint paint = new Paint();
              	paint.setAntiAlias(true);
              	paint.setColorFilter(new PorterDuffColorFilter(AppUtils.parseColor(color),
              			PorterDuff.Mode.SRC_ATOP));

              	canvas.drawBitmap(mask, 0f, 0f, paint);

              	myDrawable = new BitmapDrawable(context.getResources(), resultBitmap);

			  }
			 
		 }
		 return myDrawable;
	 }
	 
	 /**
	  * Returns null unless both colors are non-empty. Type "1" is top-to-bottom, "2"
	  * bottom-to-top, "3" left-to-right, and anything else right-to-left. When both colors are
	  * given, strGradientType must not be null. strAlpha is parsed as an int alpha from 0 to 255,
	  * and non-numeric text throws NumberFormatException.
	  */
	 public static Drawable createGradientDrawable(String strStartColor,String strEndColor,String strGradientType,String strAlpha){
		 GradientDrawable gd = null;
		 if( strStartColor!=null && !strStartColor.equals("") && 
			 strEndColor!=null && !strEndColor.equals("") ) {
		     gd = new GradientDrawable(
	        		strGradientType.equals("1") ? GradientDrawable.Orientation.TOP_BOTTOM : 
	        		strGradientType.equals("2") ? GradientDrawable.Orientation.BOTTOM_TOP :
	        		strGradientType.equals("3") ? GradientDrawable.Orientation.LEFT_RIGHT :
	        		GradientDrawable.Orientation.RIGHT_LEFT,
	        		new int[] { AppUtils.parseColor(strStartColor), AppUtils.parseColor(strEndColor) });	
	         gd.setGradientRadius(45);
		     if (strAlpha!=null && !strAlpha.equals("")) gd.setAlpha(Integer.parseInt(strAlpha));

		 }
		 return gd;
		 
	 }
	 
	 /**
	  * Makes a solid fill with a 15-pixel corner radius.
	  */
	 public static GradientDrawable createColorBackground(String strCrrentColor){
		  GradientDrawable drawable = new GradientDrawable();
		  drawable.setColor(AppUtils.parseColor(strCrrentColor));
		  drawable.setCornerRadius(15);
		  return drawable;
	  }
	 
	 /**
	  * Puts the theme's selectableItemBackground on top of the given background, so touch feedback
	  * draws over it. The TypedArray is recycled once the drawable has been read from it.
	  */
	 public static LayerDrawable createSelectableLayer(Context mContext,Drawable background){
		 int[] attrs = new int[] { android.R.attr.selectableItemBackground };
         TypedArray ta = mContext.obtainStyledAttributes(attrs);
         Drawable selectableItemBackground = ta.getDrawable(0);
         ta.recycle();
         
         LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {
        		 background, selectableItemBackground });
          return layerDrawable;
		 
	 }
	 
	 /**
	  * Loads the image twice so each state gets its own tinted instance; one shared drawable could
	  * not hold two tints. For non-bitmap drawables this relies on the mutate() in
	  * loadTintedDrawable.
	  */
	 public static StateListDrawable createStateDrawable(Context activity,String strBaseDrawable,String strSelectedColor,String strDafultedColor){
		 Drawable drawableSelected = loadTintedDrawable(activity,strBaseDrawable,strSelectedColor);
		 Drawable drawableDefault = loadTintedDrawable(activity,strBaseDrawable,strDafultedColor);
		 StateListDrawable listDrawable = new StateListDrawable();
		listDrawable.addState(new int[] {android.R.attr.state_selected}, drawableSelected);
		listDrawable.addState(new int[] {-android.R.attr.state_selected}, drawableDefault);
		 return listDrawable;
		 
	 }
	 
	 /**
	  * Scales a resource image to fill the display width, with factor displayWidth / bitmapWidth.
	  * For example, a 360-pixel-wide image on a 1080-pixel display gets 3.0, and its 200-pixel
	  * height becomes a 600-pixel layout height. The same factor goes into the image matrix. The
	  * params are LinearLayout ones, so the ImageView is expected to sit in a LinearLayout.
	  */
	 public static void fitImageToWidth(Activity activity,ImageView image,int resource){
			Bitmap bm = BitmapFactory.decodeResource( activity.getResources(), resource);  
	        image.setImageBitmap(bm);
	        Display display = activity.getWindowManager().getDefaultDisplay();  
	        int bmHeight = bm.getHeight();
	        int bmWidth = bm.getWidth();  
	        float density = ((float) display.getWidth()) / bmWidth;  
	        int height = (int) (bmHeight * density); 	        	        
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
	        params.gravity = Gravity.CENTER; 
	        image.setLayoutParams(params);	        	        
	        Matrix imageMatrix = image.getImageMatrix();  
	        imageMatrix.reset();  
	        imageMatrix.postScale(density, density);
	        image.setImageMatrix(imageMatrix);  
	}
	 
   /**
    * Does the same as createStateDrawable but with flat colors; the selected state is added first
    * because StateListDrawable picks the first state that matches.
    */
   public static StateListDrawable createColorStateDrawable(String strSelectedColor,String strDafultedColor){
		 Drawable drawableSelected = new ColorDrawable(AppUtils.parseColor(strSelectedColor));
		 Drawable drawableDefault = new ColorDrawable(AppUtils.parseColor(strDafultedColor));
		 StateListDrawable listDrawable = new StateListDrawable();
		listDrawable.addState(new int[] {android.R.attr.state_selected}, drawableSelected);
		listDrawable.addState(new int[] {-android.R.attr.state_selected}, drawableDefault);
		 return listDrawable;
		 
	 }
	

}
