/*
 * Builds and drives a chat input toolbar. initViewParam inflates the talk_tools layout, caches its
 * controls and wires listeners that switch between typing and a hold-to-talk button, open an
 * emoticon grid or an extra-actions panel, delete text, and start a photo capture or pick. Photo
 * requests go out through startActivityForResult on the context, so the hosting activity has to
 * hand its results to onActivityResult, which loads the bitmap and passes it to UpdateImgToServer
 * to be saved and broadcast. Voice clips are decoded by a SpeexDecoder on a separate thread, and
 * MediaPlay stops the frame animation on the view given to SetPlayVoice. The context sits in a
 * static field shared by every instance and is cast to Activity and BaseActivity, and
 * initViewParam must run before any method that touches the views.
 */
package com.selterio.mould;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterio.tools.CommonClass;
import com.selterio.tools.CommonUtil;
import com.selterio.tools.FunctionTools;
import com.selterio.xmpp.SpeexDecoder;
import com.selterio.xmpp.SpeexRecorder;

import java.io.File;

public class BaseTalk implements SpeexDecoder.OnMediaListener {
	
	/**
	 * Static, so each new BaseTalk replaces the context seen by all existing instances; it is cast
	 * to Activity for startActivityForResult and to BaseActivity for dialogs and broadcasts.
	 */
	protected static Context mContext = null;
	
	protected SpeexRecorder recorderInstance = null;
	protected SpeexDecoder speexdec = null;
	
	protected String mPersonAccount = null;
	/**
	 * Active emoticon tab: 0 for the drawable emoticons, 1 for the animated set; the grid's item
	 * click and long click branch on it.
	 */
	protected int mChoice = 0;
	
	/**
	 * Status handed to initViewParam and later sent as the imstatus extra by UpdateVoice.
	 */
	protected int mStatus = 0;
	protected View paramV = null;
	
	protected Button Talk_Voice_btn = null;
	protected Button Talk_Press_lay = null;
	protected Button Talk_Icon_btn = null;
	protected Button Talk_more_btn = null;
	protected EditText Talk_edit = null;
	public TextView person_talk_reply_text = null;
	
	protected Button Talk_takePhoto = null;
	protected Button Talk_selPic = null;
	
	protected IconAdapter mListAdapter = null;
	protected RelativeLayout aIconLay = null;
	protected LinearLayout aIconCtrlLay = null;
	protected LinearLayout aMoreControlLay = null;
	
	protected GridView aIconGrid = null;
	protected Button Talk_icon_sel_btn = null;
	protected Button Talk_movie_btn = null;
	protected Button Talk_del_btn = null;
	protected Button Talk_send_btn = null;
	protected ImageView person_talk_brow_img = null;
	protected ImageView Talk_Record_img = null;
	protected String Talk_Voice_addr = null;
	protected String mGotoNotice = null;

	/**
	 * When 1, the more button toggles the emoticon panel instead of the extra-actions panel;
	 * nothing in this class assigns it.
	 */
	protected int talkType = 0;
	/**
	 * Set by SetPlayVoice; its background must be an AnimationDrawable, because MediaPlay casts it
	 * to one.
	 */
	protected ImageView aMediaPlayView = null;	
	
	/**
	 * Save path chosen in doPickPhotoAction before the picker opens and read back when the picked
	 * image returns.
	 */
	private Uri mImageLocalUri = null;
	/**
	 * File URI handed to the camera as EXTRA_OUTPUT and kept so that onActivityResult can read the
	 * photo written there.
	 */
	private Uri mImageCameraUri = null;
	
	/**
	 * Distinct request codes let onActivityResult tell a gallery pick from a camera capture.
	 */
	private final int PHOTO_FROM_LOCAL = 1;
	private final int LOCAL_TO_CAMERA = 2;	
	
	public BaseTalk(Context ctx, String aNotice) {
		mContext = ctx;
		mGotoNotice = aNotice;
		
	}
	
	/**
	 * Inflates the toolbar, hides the emoticon panel, shows the first tab in a 3-row by 7-column
	 * layout and registers the listeners; the caller adds the returned view to its own layout.
	 * setGridViewWidth must follow setAdapter, because it reads the count and sizes of the adapter
	 * that was just set.
	 */
	protected View initViewParam(SpeexRecorder recorder,
			SpeexDecoder speexd,int Status) {
		paramV = View.inflate(mContext, R.layout.talk_tools, null);
		mStatus = Status;

		Talk_Voice_btn = (Button)paramV.findViewById(R.id.person_talk_voice_btn);
		Talk_Press_lay = (Button)paramV.findViewById(R.id.person_talk_press_btn);
		Talk_Icon_btn = (Button)paramV.findViewById(R.id.person_talk_icon_btn);
		Talk_more_btn = (Button)paramV.findViewById(R.id.person_talk_other_btn);	
		Talk_edit = (EditText)paramV.findViewById(R.id.person_talk_edit);	
		person_talk_reply_text = (TextView)paramV.findViewById(R.id.person_talk_reply_text);

		aIconLay = (RelativeLayout)paramV.findViewById(R.id.person_talk_icon_relay);
		aIconCtrlLay = (LinearLayout)paramV.findViewById(R.id.person_talk_icon_ctrl_lay);
		aMoreControlLay = (LinearLayout)paramV.findViewById(R.id.person_talk_more_relay);
		aIconGrid = (GridView)paramV.findViewById(R.id.talk_icon_grid);
		Talk_icon_sel_btn = (Button)paramV.findViewById(R.id.person_talk_icon_sel_btn);
		Talk_movie_btn = (Button)paramV.findViewById(R.id.person_talk_movie_btn);
		Talk_del_btn = (Button)paramV.findViewById(R.id.person_talk_del_btn);
		Talk_send_btn = (Button)paramV.findViewById(R.id.person_talk_send_btn);
		Talk_takePhoto = (Button)paramV.findViewById(R.id.person_talk_Photo_btn);		
		Talk_selPic = (Button)paramV.findViewById(R.id.person_talk_pic_btn);		
		person_talk_brow_img = (ImageView)paramV.findViewById(R.id.person_talk_brow_img);
		Talk_Record_img = (ImageView)paramV.findViewById(R.id.person_talk_recording_img);

		aIconLay.setVisibility(View.GONE);
		aIconCtrlLay.setVisibility(View.GONE);		
		
		mListAdapter = new IconAdapter(mContext, mChoice);
		mListAdapter.row = 3;
		mListAdapter.col = 7;

		aIconGrid.setAdapter(mListAdapter);
		setGridViewWidth();	
		setTabBg(Talk_icon_sel_btn);
		
		mOnListener();
		
		return paramV;
	}
	
	/**
	 * Builds a decoder for the file at aVoiceStr and decodes it on a new thread, keeping the UI
	 * thread free; if the constructor throws, only the stack trace is printed and the thread still
	 * starts.
	 */
	public void PlayVoice(String aVoiceStr) {
		try {
			speexdec = new SpeexDecoder(new File(aVoiceStr));
			speexdec.setOnMediaListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		new Thread(new RecordPlayThread()).start();
		
	}
	
	/**
	 * Callback from the decoder registered in PlayVoice; it stops the play animation on the view
	 * set by SetPlayVoice and redraws that view.
	 */
	@Override
	public void MediaPlay(SpeexDecoder aDecoder) {

		AnimationDrawable anim = (AnimationDrawable)aMediaPlayView.getBackground();
		
		anim.stop();	
		aMediaPlayView.invalidate();
	}
	
	
	private void mOnListener() {
		
		// All three callbacks are empty, so typing triggers nothing here.
		Talk_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
	
		
	// While the text field is shown, a click hides it, shows the hold-to-talk button and switches
	// to the keyboard icon; the next click reverses this. isShown also needs every ancestor to be
	// visible.
	Talk_Voice_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(Talk_edit.isShown()) {
				Talk_Voice_btn.setBackgroundResource(R.drawable.icon_key);
				Talk_edit.setVisibility(View.GONE);
				Talk_Press_lay.setVisibility(View.VISIBLE);
			}else {
				Talk_Voice_btn.setBackgroundResource(R.drawable.icon_voice);
				Talk_edit.setVisibility(View.VISIBLE);
				Talk_Press_lay.setVisibility(View.GONE);
			}
		}
	});
	
	// Shows or hides the emoticon grid and its tab bar together, so both are always in the same
	// state.
	Talk_Icon_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(aIconLay.isShown()) {
				aIconLay.setVisibility(View.GONE);
				aIconCtrlLay.setVisibility(View.GONE);			
			} else {
				aIconLay.setVisibility(View.VISIBLE);	
				aIconCtrlLay.setVisibility(View.VISIBLE);			
			}
		}
	});
	
	Talk_more_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(talkType == 1) {
				if(aIconLay.isShown()) {
					aIconLay.setVisibility(View.GONE);
					aIconCtrlLay.setVisibility(View.GONE);			
				} else {
					aIconLay.setVisibility(View.VISIBLE);	
					aIconCtrlLay.setVisibility(View.VISIBLE);			
				}				
			}
			else {
				if(aMoreControlLay.isShown()) {
					aMoreControlLay.setVisibility(View.GONE);
				}else {
					aMoreControlLay.setVisibility(View.VISIBLE);
				}
			}
		}
	});
	
	// Emoticon tab: a new adapter in 3 rows by 7 columns replaces the old one, so the grid is
	// rebuilt rather than refreshed.
	Talk_icon_sel_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mChoice = 0;
			mListAdapter = new IconAdapter(mContext, mChoice);
			mListAdapter.row = 3;
			mListAdapter.col = 7;
			aIconGrid.setAdapter(mListAdapter);	
			setGridViewWidth();	
			setTabBg(v);				
		}
	});	
	
	// Animation tab: choice 1 gives the adapter no icons, so setGridViewWidth computes ceil(0/2) =
	// 0 columns and a width of 0.
	Talk_movie_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mChoice = 1;
			mListAdapter = new IconAdapter(mContext, mChoice);
			mListAdapter.row = 2;
			mListAdapter.col = 4;
			aIconGrid.setAdapter(mListAdapter);
			setGridViewWidth();		
			setTabBg(v);				
		}
	});		
	
	Talk_del_btn.setOnClickListener(new View.OnClickListener() {
		
		@SuppressWarnings("static-access")
		@Override
		public void onClick(View v) {
			// Example: "ok[smile]" ends with "]" and has its last "[" at index 2, so indexes 2 to
			// 9 are deleted, leaving "ok". "[smile]" on its own has "[" at index 0, so the field
			// is cleared. "okay" loses only its final "y". Empty text is left untouched.
			String aStr = Talk_edit.getText().toString();
			if(aStr.length() > 0) {
				// a trailing "[...]" emoticon is removed as a whole
				if(aStr.endsWith("]") && aStr.contains("[")) {
					int aIndex = aStr.lastIndexOf("[");
					if(aIndex != 0) {
						Talk_edit.getText().delete(aIndex, aStr.length());
					} else {
						Talk_edit.setText("");
					}
					
				}
				else {
					Talk_edit.getText().delete(aStr.length() - 1, aStr.length());
				}
			}
		}
	});
	
	Talk_takePhoto.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			doTakePhotoAction();
		}
	});
	

	Talk_selPic.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			doPickPhotoAction();
		}
	});
	
	aIconGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {				
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The tag is the cell position stored by getView, so aIconID is a zero-based index
			// into the adapter.
			int aIconID = (Integer) arg1.findViewById(R.id.talk_icon_img).getTag();
			if(mChoice == 0) {
				FunctionTools.AppendEmoticon(Talk_edit,aIconID, mContext);
			}
			else if(mChoice == 1) {	
				String aIcon_id;
				// Turns the index into a one-based, two-digit code: index 4 gives "05" and index 9
				// gives "10". The dialog is shown only when CreateDialog returns one.
				if((aIconID+1) < 10) {
					aIcon_id = "0"+ (aIconID+1);
				}
				else aIcon_id = ""+ (aIconID+1);
				
				Dialog showdialog = ((BaseActivity)mContext).CreateDialog(CommonClass.Event_NEED_PAY_ICON,aIcon_id);
				if(showdialog != null) {
					showdialog.show();
				}
			}
			}			
		});
		
		// Hides the long-press preview once the finger drifts more than 5 dp from where it went
		// down, or when the touch is lifted or cancelled. Returning false leaves the event to the
		// grid, so item clicks and long clicks still fire.
		aIconGrid.setOnTouchListener(new View.OnTouchListener() {
			public int x;
			public int y;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:				
					x = (int) event.getX();
					y = (int) event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
				{
					// Example: a touch down at (100, 40) that moves to (100, 60) has drifted 20
					// px, which hides the preview whenever 5 dp converts to fewer than 20 px.
					int x_temp = (int) event.getX() - x;
					int y_temp = (int) event.getY() - y;
					if (Math.max(Math.abs(x_temp), Math.abs(y_temp)) > FunctionTools
							.dip2px(mContext, 5)) {
						person_talk_brow_img.setVisibility(View.GONE);
					}
	
				}
					break;
				case MotionEvent.ACTION_UP:				
					person_talk_brow_img.setVisibility(View.GONE);
					break;
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					person_talk_brow_img.setVisibility(View.GONE);
				}
				return false;
				
			}
		});	
		
		// On the animation tab, plays the chosen animation in the preview image. Calling stop
		// before start makes an animation that is already running restart from its first frame.
		// Returning true consumes the long press, so no item click follows it.
		aIconGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				int aIconID = (Integer) arg1.findViewById(R.id.talk_icon_img).getTag();
					if(mChoice == 1){
						int resid;
						// Builds names "selfgif01" to "selfgif09", then "selfgif10" and up, looked
						// up among anim resources of package com.selterio.yoyo.
						if((aIconID+1) >= 10) {
							resid = mContext.getResources().getIdentifier("selfgif"+ (aIconID+1),
									"anim", "com.selterio.yoyo");	
						}
						else {
							resid = mContext.getResources().getIdentifier("selfgif0"+ (aIconID+1),
									"anim", "com.selterio.yoyo");								
						}
						
						 person_talk_brow_img.setVisibility(View.VISIBLE);
						 person_talk_brow_img.setBackgroundResource(resid);	 
						 AnimationDrawable anim = (AnimationDrawable)person_talk_brow_img.getBackground();
						 anim.stop();
						 anim.start();
				}
				return true;
			}
		});			
	}	
		
	/**
	 * Saves the bitmap to the Url path, passing the screen width, then has the activity broadcast
	 * the upload event with the content "<Url>|photo.jpg|<account>".
	 */
	public void UpdateImgToServer(Bitmap b,String Url){
    	FunctionTools.saveBmpToSd(b, Url, BaseApp.screenW);    		
		((BaseActivity) mContext).MakeBroadcastToServer(
				CommonClass.mBroadcast_Event_Update_TALK_PIC, Url + "|" + "photo.jpg" + "|"
						+ mPersonAccount);		
    }	
	
	/**
	 * Asks a camera app to write to a new file under YOYOU in external storage, named yoyou_ plus
	 * the current millisecond time. If no app handles the intent, the ActivityNotFoundException is
	 * caught and nothing happens.
	 */
	public void doTakePhotoAction()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String outFilePath = Environment.getExternalStorageDirectory() + "//" + "YOYOU//yoyou_"+String.valueOf(System.currentTimeMillis()) + ".jpg";
        mImageCameraUri = Uri.fromFile(new File(outFilePath));
    	
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCameraUri);
        
        try{
	            intent.putExtra("return-data", true);
	            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	            intent.putExtra("android.intent.extra.screenOrientation", 2);
	            ((Activity)mContext).startActivityForResult(intent,LOCAL_TO_CAMERA);
        }
        catch (ActivityNotFoundException acfne){
        	
        }
    }
    
    /**
     * Opens a picker for any image type under PHOTO_FROM_LOCAL. The save path is fixed before the
     * picker starts; if no app handles the intent, nothing happens.
     */
    public void doPickPhotoAction()
    {
    	mImageLocalUri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + "/YOYOU/local_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
   
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");   
			intent.putExtra("return-data", true);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true);
			((Activity)mContext).startActivityForResult(intent,PHOTO_FROM_LOCAL);
		}
		catch (ActivityNotFoundException e) {

		}
    }    
    
    /**
     * Chooses the branch by requestCode alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        switch(requestCode) {
        case PHOTO_FROM_LOCAL:
        	if(intent != null) {
        		Bundle extras = intent.getExtras();
				String picturePath;

				Bitmap b;
				// A picker that returns the bitmap in the "data" extra is used as it is; otherwise
				// the image's file path is looked up through the MediaStore DATA column and
				// decoded from disk.
				if (extras != null) {
					b = extras.getParcelable("data");
				} else {

					Uri selectedImage = intent.getData();					
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					Cursor cursor = mContext.getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
					// An image with no media row has no path to read.
					if (cursor == null || !cursor.moveToFirst()) {
						if (cursor != null) cursor.close();
						CommonUtil.showToast(R.string.Error_Sorry_NoImg);
						// This break leaves the whole switch, so nothing is uploaded.
						break;
					}
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);
					cursor.close();
					b = BitmapFactory.decodeFile(picturePath);
					
				}
				 // mImageLocalUri was made by Uri.parse of a plain path, so toString gives that
				 // path back as the save location.
				 UpdateImgToServer(b,mImageLocalUri.toString());					
            }

        	break;
    
        case LOCAL_TO_CAMERA:
        {
            try {
	            // The photo file is read only while external storage is mounted; any exception
	            // while loading or uploading ends in the no-image toast.
	            if (mImageCameraUri != null) {
	                if (!Environment.MEDIA_MOUNTED.equals(Environment
									.getExternalStorageState())) {
							CommonUtil.showToast(R.string.Error_Sorry_NoSDCard);
					} else {
						 Bitmap b = FunctionTools.getBitmapFromFile(mImageCameraUri.getPath(), BaseApp.screenW);
						 
						 UpdateImgToServer(b,mImageCameraUri.getPath());	
					 }
	            } else {
								CommonUtil.showToast(R.string.Error_Sorry_NoImg);
	            }
    
	            
	        } catch (Exception e) {
	        		System.out.println(e.toString());
	        		CommonUtil.showToast(R.string.Error_Sorry_NoImg);
	        }
        }
        
        break;
        
       }   
    }
    
    /**
     * Sizes the grid to fit getCount() cells into row rows, with each column screenW/col wide.
     * Example: 88 icons with row 3 divide in float to 29.33, giving 30 columns; on a 720 px screen
     * with col 7 the width is 30*720/7 = 3085 px. The height uses row1, which stays 2, so it is
     * 720/4*2 = 360 px.
     */
    protected void setGridViewWidth() {
		int numColumns;

		numColumns = (int) Math.ceil(mListAdapter.getCount()/ mListAdapter.row);
		aIconGrid.setNumColumns(numColumns);
		ViewGroup.LayoutParams lp = aIconGrid.getLayoutParams();
		lp.width = numColumns * BaseApp.screenW / mListAdapter.col;	
		lp.height = (int) (BaseApp.screenW / 4 * mListAdapter.row1);
		aIconGrid.setLayoutParams(lp);
	}
	
	/**
	 * Runs the decode off the UI thread. PlayVoice wraps this object in another Thread, which only
	 * calls this run method. Any exception is printed and the thread then ends.
	 */
	class RecordPlayThread extends Thread {
		public void run() {
			try {
				
				if (speexdec!= null) 
					speexdec.decode();
				speexdec.setOnMediaListener(BaseTalk.this);
			} catch (Exception t) {
				t.printStackTrace();
			}
			return;
		}
	};
	
	/**
	 * Empty hook called with the tapped tab button; subclasses can override it to mark the
	 * selected tab.
	 */
	protected void setTabBg(View v) {
		
	};	
	
	/**
	 * Supplies one grid cell per resource in mThumbIds, using the cell position as both item and
	 * id. The caller sets row, row1 and col, which size the cells here and the grid in
	 * setGridViewWidth.
	 */
	public class IconAdapter extends BaseAdapter {

		// Stays empty for the animation tab (choice 1), whose icons are not in this package.
		private Integer[] mThumbIds = {};

		/**
		 * Sets the adapter's own mChoice, which shadows the outer field. Field initializers have
		 * already run, so mIcon_list is filled when choice 0 takes it. The Context argument is not
		 * read; BaseTalk's mContext is used instead.
		 */
		public IconAdapter(Context c,int choice) {
			mChoice = choice;
			if(choice == 0)mThumbIds = mIcon_list;
		}

		@Override
		public int getCount() {
			return mThumbIds.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Float, so that count/row in setGridViewWidth divides without truncating.
		 */
		public float row = 2;
		public float row1 = 2;
		public int col = 5;
		public int mChoice = 0;
		
		private Integer[] mIcon_list = { R.drawable.icon1, R.drawable.icon2, 
				R.drawable.icon3, R.drawable.icon4, R.drawable.icon5,
				R.drawable.icon6, R.drawable.icon7, R.drawable.icon8,
				R.drawable.icon9, R.drawable.icon10, R.drawable.icon11,
				R.drawable.icon12, R.drawable.icon13, R.drawable.icon14,
				R.drawable.icon15, R.drawable.icon16, R.drawable.icon17,
				R.drawable.icon18, R.drawable.icon19, R.drawable.icon20,
				R.drawable.icon21, R.drawable.icon22, R.drawable.icon23,
				R.drawable.icon24, R.drawable.icon25, R.drawable.icon26,
				R.drawable.icon27, R.drawable.icon28, R.drawable.icon29,
				R.drawable.icon30, R.drawable.icon31, R.drawable.icon32,
				R.drawable.icon33, R.drawable.icon34, R.drawable.icon35,
				R.drawable.icon36, R.drawable.icon37, R.drawable.icon38,
				R.drawable.icon39, R.drawable.icon40, R.drawable.icon41,
				R.drawable.icon42, R.drawable.icon43, R.drawable.icon44,
				R.drawable.icon45, R.drawable.icon46, R.drawable.icon47,
				R.drawable.icon48, R.drawable.icon49, R.drawable.icon50,
				R.drawable.icon51, R.drawable.icon52, R.drawable.icon53,
				R.drawable.icon54, R.drawable.icon55, R.drawable.icon56,
				R.drawable.icon57, R.drawable.icon58, R.drawable.icon59,
				R.drawable.icon60, R.drawable.icon61, R.drawable.icon62,
				R.drawable.icon63, R.drawable.icon64, R.drawable.icon65,
				R.drawable.icon66, R.drawable.icon67, R.drawable.icon68,
				R.drawable.icon69, R.drawable.icon70, R.drawable.icon71,
				R.drawable.icon72, R.drawable.icon73, R.drawable.icon74,
				R.drawable.icon75, R.drawable.icon76, R.drawable.icon77,
				R.drawable.icon78, R.drawable.icon79, R.drawable.icon80,
				R.drawable.icon81, R.drawable.icon82, R.drawable.icon83,
				R.drawable.icon84, R.drawable.icon85, R.drawable.icon86,
				R.drawable.icon87,R.drawable.icon88							
				};
		/**
		 * Cell width shares the screen, less 5 dp, among col columns: on a 720 px screen at 2x
		 * density with col 7, that is (720-10)/7 = 101 px. Two-row layouts get a quarter of the
		 * screen width less 10 dp; otherwise (720/4*2)/3 = 120 px less 5 dp. The pay overlay is
		 * hidden first, because recycled views can still carry it, and shown again only for choice
		 * 1.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if(convertView == null)convertView = LayoutInflater.from(mContext).inflate(R.layout.icon_item, null);
			
			RelativeLayout talk_icon_linear = (RelativeLayout)convertView.findViewById(R.id.talk_icon_linear);
			ImageView imageView = (ImageView)convertView.findViewById(R.id.talk_icon_img);
			LinearLayout talk_icon_pay_lay = (LinearLayout)convertView.findViewById(R.id.talk_icon_pay_lay);
			talk_icon_pay_lay.setVisibility(View.GONE);

				int w = (BaseApp.screenW - FunctionTools.dip2px(mContext, 5))/col;
				ViewGroup.LayoutParams lp = talk_icon_linear.getLayoutParams();
				lp.width = w;		
				
	    		if(row == 2)lp.height = BaseApp.screenW / 4 
	    				- FunctionTools.dip2px(mContext, 10);
	    		else lp.height = (int) (BaseApp.screenW / 4 * row1) / 3 
	    				- FunctionTools.dip2px(mContext, 5);
				talk_icon_linear.setLayoutParams(lp);	    		
	    	if(mChoice == 1) talk_icon_pay_lay.setVisibility(View.VISIBLE);	
			imageView.setImageResource(mThumbIds[position]);
			// The grid's click and long-click listeners read this position tag back as the icon
			// index.
			imageView.setTag(position);
			return convertView;
		}
	}
	
    /**
     * Uses getVisibility rather than isShown, so a panel counts as open even when a parent is
     * hidden; the emoticon tab bar is not checked.
     */
    public boolean isOpenBrow() {
    	boolean r = false;
    	if(aMoreControlLay.getVisibility() == View.VISIBLE || aIconLay.getVisibility() == View.VISIBLE ) {
    		r = true;
    	}
    	return r;
    }
    
    /**
     * Closes both panels and also the emoticon tab bar, which the toggles keep in step with the
     * emoticon panel.
     */
    public void offBrow() {
    	aMoreControlLay.setVisibility(View.GONE);
    	aIconLay.setVisibility(View.GONE);
		aIconCtrlLay.setVisibility(View.GONE);			
    }    
    
    
	/**
	 * MediaPlay reads this view, so it should be set before PlayVoice is called.
	 */
	public void SetPlayVoice(ImageView aPlayVoice) {
		this.aMediaPlayView = aPlayVoice;
	}  	
	
	/**
	 * Broadcasts the action "gotoserver" and leaves out the content extra when aStr is null. The
	 * mStatus parameter hides the field of the same name.
	 */
	public void MakeBroadcastToServer(int mStatus,int aEvent,String aStr) {
		Intent it = new Intent("gotoserver");
		it.putExtra("gotoaction", aEvent);
		it.putExtra("imstatus", mStatus);
		if(aStr != null)it.putExtra("gotocontent", aStr);
		mContext.sendBroadcast(it);		
	}
	
	/**
	 * Sends the same extras as MakeBroadcastToServer except the status, with aActivity as the
	 * broadcast action.
	 */
	public void MakeBroadcastToActivity(int aEvent,String aActivity,String aContent) {
		Intent it = new Intent(aActivity);
		it.putExtra("gotoaction", aEvent);
		if(aContent != null)it.putExtra("gotocontent", aContent);
		mContext.sendBroadcast(it);		
	}
	

	/**
	 * Broadcasts event 17 with the status given to initViewParam and the content
	 * "<addr_speex>|voice.jpg".
	 */
	public void UpdateVoice() {
		MakeBroadcastToServer(mStatus,
			17, 
			mContext.getResources().getString(R.string.addr_speex)
			+ "|" + "voice.jpg");			
	}	
	
	/**
	 * Empty hook; subclasses can override it.
	 */
	public void iconGrid_deal(int aIconID){};
	
	/**
	 * Redraws the grid from the current adapter without replacing it, unlike the tab buttons.
	 */
	public void refresh_iconGrid() {
		mListAdapter.notifyDataSetChanged();
	}	
	
}
