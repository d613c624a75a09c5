package com.zenlador.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlador.util.StringHelper;

import listener.IActionListener;

import org.beltaza.school.R;

public class BaseActivity extends Activity{

    protected Dialog loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    public void return_click(View v){
        finish();
    }

    /**
     * 显示带标题、内容和左右两个按钮的对话框
     */
    public Dialog Alert(String title,String message,String leftBtnTxt,String rightBtnTxt,boolean isShow, final IActionListener<Dialog> leftEvent,final IActionListener<Dialog> rightEvent)
    {
        final Dialog dialog=new Dialog(this,R.style.myDialogTheme);
        dialog.setContentView(R.layout.dialog_alert);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();

        //获取屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        //设置窗口宽度为屏幕宽度的 0.88
        attr.width = (int) (dm.widthPixels * 0.88);

        dialog.getWindow().setAttributes(attr);

        LinearLayout titleRoot=(LinearLayout) dialog.findViewById(R.id.dalert_title_root);

        TextView btnLeft=(TextView) dialog.findViewById(R.id.dalert_bntleft);
        btnLeft.setText(leftBtnTxt);
        TextView btnRight=(TextView) dialog.findViewById(R.id.dalert_bntright);
        btnRight.setText(rightBtnTxt);
        TextView tvTitle=(TextView) dialog.findViewById(R.id.dalert_title);
        tvTitle.setText(title);
        TextView tvContent=(TextView) dialog.findViewById(R.id.dalert_content);
        tvContent.setText(message);

        if(StringHelper.IsEmpty(title)){
            titleRoot.setVisibility(View.GONE);
        }else{
            titleRoot.setVisibility(View.VISIBLE);
        }

        //dialog主界面背景；中间分割线；底部的分割线
        dialog.findViewById(R.id.ll_dialog_alert_root_view).setBackgroundResource(getResources().getIdentifier("selector_dialog_bg", "drawable", getPackageName()));
        dialog.findViewById(R.id.view_middle_divide_line).setBackgroundResource(getResources().getIdentifier("selector_app_dividing_line_default_bg", "drawable", getPackageName()));
        dialog.findViewById(R.id.view_bottom_divide_line).setBackgroundResource(getResources().getIdentifier("selector_app_dividing_line_default_bg", "drawable", getPackageName()));

        //左按钮 右按钮 按钮背景选择器
        btnLeft.setBackgroundResource(getResources().getIdentifier("selector_dialog_btn_left_bg", "drawable", getPackageName()));
        btnRight.setBackgroundResource(getResources().getIdentifier("selector_dialog_btn_right_bg", "drawable", getPackageName()));

        //左右 按钮文字颜色选择器
        btnLeft.setTextColor(getResources().getColorStateList(getResources().getIdentifier("selector_dialog_btn_text_color", "color", getPackageName())));
        btnRight.setTextColor(getResources().getColorStateList(getResources().getIdentifier("selector_dialog_btn_text_color", "color", getPackageName())));

        //标题颜色选择器 内容颜色选择器
        tvTitle.setTextColor(getResources().getColorStateList(getResources().getIdentifier("selector_app_default_text_color", "color", getPackageName())));
        tvContent.setTextColor(getResources().getColorStateList(getResources().getIdentifier("selector_app_default_text_color", "color", getPackageName())));

        View.OnClickListener leftListener=new View.OnClickListener()
        {
            @Override
            public void onClick(View vi) {
                leftEvent.doAction(vi, dialog, null);
            }
        };
        View.OnClickListener rightListener=new View.OnClickListener()
        {
            public void onClick(View vi) {
                rightEvent.doAction(vi, dialog, null);
            }
        };

        btnLeft.setOnClickListener(leftListener);
        btnRight.setOnClickListener(rightListener);

        if(isShow)
            dialog.show();

        return dialog;
    }

    public void Loading(String title,String message,boolean isshowNow){
        if(loading==null)
            Loading("", message, isshowNow,false);
        else
            if(!loading.isShowing() && isshowNow){
                loading.show();
            }
    }
    public void Loading(String title,String message,boolean isShowNow, boolean isCanCancel){
        loading=new Dialog(this,R.style.myDialogThemeYouDian);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_alert_dialog_you_dian, null);
        TextView title_tv = (TextView) layout.findViewById(R.id.alert_dialog_waiting_message);
        title_tv.setText(message + "");
        ProgressBar pb = (ProgressBar) layout.findViewById(R.id.alert_dialog_waiting_ani);

        title_tv.setTextColor(Color.WHITE);
        pb.setIndeterminateDrawable(getResources().getDrawable(R.drawable.common_alert_waiting_anim_white));

        loading.setCancelable(isCanCancel);
        loading.setContentView(layout);
        loading.getWindow().setGravity(Gravity.CENTER);
        loading.setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        loading.dismiss();
                        break;

                    default:
                        break;
                }
                return false;
            }});
            if(isShowNow)
                loading.show();
    }
    public void LoadingDismiss(boolean isSetNull){
        if(loading!=null && loading.isShowing()){
            loading.dismiss();
            if(isSetNull)
                loading=null;
        }
    }


    public void ShowToast(String txt){
        Toast.makeText(this, txt, Toast.LENGTH_SHORT).show();
    }
    public void ShowLongToast(String txt){
        Toast.makeText(this, txt, Toast.LENGTH_LONG).show();
    }
}
