/*
 * Shows a picture chosen by file path in a crop view and saves the chosen area as a JPEG scaled to
 * a requested size. onCreate reads the "path", "width" and "height" extras and starts
 * LoadImageTask, which loads the bitmap off the UI thread into the shared field bmp. onPostExecute
 * hides the loading layout and, only if loading worked, sets up the crop button. A tap writes the
 * file, stores its path in the static imagepicPath, sets flag or newflag from the extras and
 * finishes. Any failure clears both flags, shows a toast and finishes.
 */
package com.oblarel.YdbDev.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.oblarel.YdbDev.ansyimage.GetImage;
import com.oblarel.YdbDev.ansyimageutil.FileManager;
import com.oblarel.YdbDev.appbywta.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 剪切图片界面，可以自定义剪切的范围，并支持任意宽度，高度的剪切。
 */
public class CropImageActivity extends Activity {    
    private static final int GUIDELINES_ON_TOUCH = 1;
    CropImageView cropImageView;
    RelativeLayout back_layout;
	Bitmap bmp;
	GetImage getimages;
	
	RelativeLayout cropButton;
	RelativeLayout Button_cancel;
	String path;
	/**
	 * Set true on a crop tap when the intent has the "about" extra, and set false again on cancel
	 * or failure; newflag follows the same rule for "newabout".
	 */
	public static boolean flag=false;//刷新
	public static boolean newflag = false;
	int height=0;
	int width=0;
	public static String imagepicPath;//进行截取的图片要存的位置
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.layout_crop);
        Intent intent=getIntent();
        path=intent.getStringExtra("path");
        // Both size extras must be decimal strings; a missing or non-numeric value makes parseInt
        // throw here. Zero is allowed and later means keep the cropped size.
        height=Integer.parseInt(intent.getStringExtra("height"));
        width=Integer.parseInt(intent.getStringExtra("width"));
        getimages=new GetImage(this);
        cropImageView = (CropImageView)findViewById(R.id.CropImageView);
        back_layout = (RelativeLayout)findViewById(R.id.back_layout);
        cropButton = (RelativeLayout) this.findViewById(R.id.Button_crop);
        Button_cancel = (RelativeLayout)findViewById(R.id.Button_cancel);
        
        // The crop button gets no listener until the load finishes with a bitmap, so tapping it
        // earlier does nothing.
        LoadImageTask loadImageTask=new LoadImageTask();
		loadImageTask.execute();
        Button_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flag = false;
				newflag = false;
				CropImageActivity.this.finish();
			}
		});
    }
    
    /**
     * Scales each axis on its own, so the aspect ratio is not kept: 400x300 to 200x200 gives
     * scales 0.5 and about 0.667. Filtering is on to smooth the result.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight){ 
    	// 获得图片的宽高
    	int width = bm.getWidth(); 
    	int height = bm.getHeight(); 
    	// 计算缩放比例
    	float scaleWidth = ((float) newWidth) / width; 
    	float scaleHeight = ((float) newHeight) / height; 
    	// 取得想要缩放的matrix参数
    	Matrix matrix = new Matrix(); 
    	matrix.postScale(scaleWidth, scaleHeight); 
    	// 得到新的图片
    	Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true); 
    	return newbm; 
    }
  //异步加载图片
    class LoadImageTask extends AsyncTask<Integer, Integer, String>
	{
    	@Override
		protected String doInBackground(Integer... data)
    	{
    		// The result goes into the field bmp rather than the return value; onPostExecute reads
    		// it on the UI thread.
    		bmp=getimages.getimage(path,800,480, "1");
    		return null;
    	}
    	
    	@Override
		protected void onPostExecute(String data)
    	{
    		
    		// The loading layout is hidden whether or not the image loaded.
    		back_layout.setVisibility(View.GONE);
    		if(bmp!=null){
	    		cropImageView.setImageBitmap(bmp);
	    		cropButton.setOnClickListener(new View.OnClickListener() {
	    			public void onClick(View v) {
	    				// "about" is checked first, so when both extras are present only flag is
	    				// set.
	    				if(getIntent().hasExtra("about")){//有标志的就进行标志位修改
	    					flag=true;
	    				}else if (getIntent().hasExtra("newabout")) {
	    					newflag = true;
						}
	    				// When the crop view gives no bitmap, the else branch saves the whole
	    				// loaded image instead.
	    				Bitmap bp =cropImageView.getCroppedImage();
	    				if(bp!=null){	    					
	    					try{//加入异常处理
								int w=bp.getWidth();
								int h=bp.getHeight();
								// Example: requested 300x300 with a 200x250 crop gives width > w,
								// so 200x250 is used. The fields themselves are overwritten, not
								// copies.
								if(width > w || height > h || width==0 || height==0){//设定的宽高大于剪切图或为0时，使用剪切图的宽高
									width=w;
									height=h;
								}
								
								bp=zoomImg(bp, width, height);
								File path=new File(FileManager.getSaveFilePath());
								// mkdirs also creates any missing parent folders.
								if(!path.exists()){
									path.mkdirs();
								}
									imagepicPath=FileManager.getSaveFilePath()+"/"+System.currentTimeMillis()+".jpg";					
		    						// try-with-resources closes the stream even if compress
		    						// throws; quality 100 is the highest JPEG setting.
		    						try (FileOutputStream out = new FileOutputStream(imagepicPath)) {
		    						bp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		    						bp.recycle();
		    						out.flush();
		    						}
	    						finish();
							}catch(Exception e){
								e.printStackTrace();
								flag=false;
								newflag=false;
								Toast.makeText(CropImageActivity.this, "裁剪失败", Toast.LENGTH_SHORT).show();
								finish();
							}catch (OutOfMemoryError e) {
								flag=false;
								newflag=false;
				            	Toast.makeText(CropImageActivity.this, "裁剪失败", Toast.LENGTH_SHORT).show();
			            		finish();
							}
	    				}else{	    					
		    				try{
		    						// Same size rule and save steps as the crop branch, but
		    						// applied to the whole loaded bitmap after telling the user it
		    						// cannot be cropped.
		    						Toast.makeText(CropImageActivity.this, "该图片不能裁剪", Toast.LENGTH_SHORT).show();
		    						int w=bmp.getWidth();
									int h=bmp.getHeight();
									if(width > w || height > h || width==0 || height==0){//设定的宽高大于原图或为0时，使用原图的宽高
										width=w;
										height=h;
									}
									bmp=zoomImg(bmp, width, height);
									File path=new File(FileManager.getSaveFilePath());
									if(!path.exists()){
										path.mkdirs();
									}
									imagepicPath=FileManager.getSaveFilePath()+"/"+System.currentTimeMillis()+".jpg";
									FileOutputStream out = new FileOutputStream(imagepicPath);
									bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
									bmp.recycle();
									out.flush();
									out.close();
									finish();
							 
		    				}catch(Exception e){
		    					e.printStackTrace();
		    					flag=false;
		    					newflag=false;
		    					Toast.makeText(CropImageActivity.this, "裁剪失败", Toast.LENGTH_SHORT).show();
		    					finish();
		    				}catch (OutOfMemoryError e) {
		    					flag=false;
		    					newflag=false;
			            		Toast.makeText(CropImageActivity.this, "裁剪失败", Toast.LENGTH_SHORT).show();
		            			finish();
							}
	    				}
	    			}
	    		});
	    	}else{
	    		// The load gave no bitmap, so nothing can be cropped and the screen closes at
	    		// once.
	    		flag=false;
	    		newflag=false;
	    		Toast.makeText(CropImageActivity.this, "裁剪失败", Toast.LENGTH_SHORT).show();
    			finish();
	    	}
    	}
	}  
}
