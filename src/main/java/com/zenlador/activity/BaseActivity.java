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

        LinearLayout root1=(LinearLayout) dialog.findViewById(R.id.dalert_title_root);

        TextView bnt1=(TextView) dialog.findViewById(R.id.dalert_bntleft);
        bnt1.setText(leftBtnTxt);
        TextView bnt2=(TextView) dialog.findViewById(R.id.dalert_bntright);
        bnt2.setText(rightBtnTxt);
        TextView tit=(TextView) dialog.findViewById(R.id.dalert_title);
        tit.setText(title);
        TextView cont=(TextView) dialog.findViewById(R.id.dalert_content);
        cont.setText(message);

        if(StringHelper.IsEmpty(title)){
            root1.setVisibility(View.GONE);
        }else{
            root1.setVisibility(View.VISIBLE);
        }

        //dialog主界面背景；中间分割线；底部的分割线
        dialog.findViewById(R.id.ll_dialog_alert_root_view).setBackgroundResource(getResources().getIdentifier("selector_dialog_bg", "drawable", getPackageName()));
        dialog.findViewById(R.id.view_middle_divide_line).setBackgroundResource(getResources().getIdentifier("selector_app_dividing_line_default_bg", "drawable", getPackageName()));
        dialog.findViewById(R.id.view_bottom_divide_line).setBackgroundResource(getResources().getIdentifier("selector_app_dividing_line_default_bg", "drawable", getPackageName()));

        //左按钮 右按钮 按钮背景选择器
        bnt1.setBackgroundResource(getResources().getIdentifier("selector_dialog_btn_left_bg", "drawable", getPackageName()));
        bnt2.setBackgroundResource(getResources().getIdentifier("selector_dialog_btn_right_bg", "drawable", getPackageName()));

        //左右 按钮文字颜色选择器
        bnt1.setTextColor(getResources().getColorStateList(getResources().getIdentifier("selector_dialog_btn_text_color", "color", getPackageName())));
        bnt2.setTextColor(getResources().getColorStateList(getResources().getIdentifier("selector_dialog_btn_text_color", "color", getPackageName())));

        //标题颜色选择器 内容颜色选择器
        tit.setTextColor(getResources().getColorStateList(getResources().getIdentifier("selector_app_default_text_color", "color", getPackageName())));
        cont.setTextColor(getResources().getColorStateList(getResources().getIdentifier("selector_app_default_text_color", "color", getPackageName())));

        View.OnClickListener listener1=new View.OnClickListener()
        {
            @Override
            public void onClick(View vi) {
                leftEvent.doAction(vi, dialog, null);
            }
        };
        View.OnClickListener listener2=new View.OnClickListener()
        {
            public void onClick(View vi) {
                rightEvent.doAction(vi, dialog, null);
            }
        };

        bnt1.setOnClickListener(listener1);
        bnt2.setOnClickListener(listener2);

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
        Toast.makeText(this, txt, 0).show();
    }
    public void ShowLongToast(String txt){
        Toast.makeText(this, txt, 1).show();
    }
}
