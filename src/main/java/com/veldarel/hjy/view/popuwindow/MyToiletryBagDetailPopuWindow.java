package com.veldarel.hjy.view.popuwindow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.base.utils.EasyLog;
import com.app.base.utils.ImageLoadingHandler;
import com.app.base.utils.PhotoUtils;
import com.app.base.utils.StringUtils;
import com.base.supertoasts.util.AppToast;
import com.veldarel.hjy.application.TrunkApplication;
import com.veldarel.hjy.builder.HttpBuilder;
import com.veldarel.hjy.builder.SessionBuilder;
import com.veldarel.hjy.entitiy.EffectTestNewEntity;
import com.veldarel.hjy.entitiy.MyToiletryBagEntity;
import com.veldarel.hjy.tt.EffectTestHistoryDataActivity;
import com.veldarel.hjy.tt.EffectTestResultActivity;
import com.veldarel.hjy.tt.ProductionBrandLibraryActivity;
import com.veldarel.hjy.tt.R;
import com.jerome.weibo.KickBackAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 数据档案详情
 */
public class MyToiletryBagDetailPopuWindow implements View.OnClickListener {


    private View activityView;

    private PopupWindow popupWindow;
    private View close_view;
    private MyToiletryBagEntity entity;
    private  Activity context;

    LinearLayout root_view;
    private TextView view_up_value_detail;
    final String tag = MyToiletryBagDetailPopuWindow.class.getSimpleName();
    private LinearLayout view_up_value;
    private Handler mHandler=new Handler()
    {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what)
            {
                case HINT_UP_VALUE_DETAIL:
                    if(view_up_value_detail.getAlpha()==1.0f)
                    {
                        gone();
                    }

                    isHint=true;
                    break;
            }
            super.dispatchMessage(msg);
        }
    };
    private Runnable hintUpValueDetailRun;
    private final int HINT_UP_VALUE_DETAIL=0x011;

    public void show(Activity context, MyToiletryBagEntity entity) {
        this.entity = entity;
        this.context = context;
        activityView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        if (popupWindow == null) {
            Rect frame = new Rect();
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int width = frame.width();
            int height = frame.height();
            View view = LayoutInflater.from(this.context).inflate(R.layout.mytoiletrybag_datail_layout, null);
            DisplayMetrics out = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay()
                    .getMetrics(out);
            initView(view);
            popupWindow = new PopupWindow(view, width, height);
            popupWindow.setFocusable(true);
            // Back also dismisses the window, so the next show builds it again.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                }
            });
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (context.isFinishing()) return;
                    try {
                        popupWindow
                                .showAtLocation((View)activityView.getParent(), Gravity.BOTTOM, 0, 0);
                    } catch (WindowManager.BadTokenException e) {
                    }
                }
            }, HttpBuilder.POPUP_DELAY);
        }
    }

    private boolean isHint = true;
    private void initView(View view) {
        TextView tv_up_value = (TextView) ButterKnife.findById(view, R.id.tv_up_value);
        TextView tv_brand_name = (TextView) ButterKnife.findById(view, R.id.tv_brand_name);
        TextView tv_pro_name = (TextView) ButterKnife.findById(view, R.id.tv_pro_name);
        ImageView pro_img = (ImageView) ButterKnife.findById(view, R.id.pro_img);
        view_up_value_detail = (TextView) ButterKnife.findById(view, R.id.view_up_value_detail);
        view_up_value = (LinearLayout) ButterKnife.findById(view, R.id.view_up_value);
        view_up_value_detail.setScaleX(0);
        view_up_value_detail.setScaleY(0);
        view_up_value_detail.setAlpha(0);
        isHint();
        view_up_value.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        isHint();
                        break;
                }
                return false;
            }
        });
        root_view = (LinearLayout) ButterKnife.findById(view, R.id.root_view);
        root_view.setOnClickListener(this);
        close_view=ButterKnife.findById(view,R.id.close_view);
        close_view.setOnClickListener(this);
        tv_up_value.setText(String.format("%1.1f", entity.up_val));
        tv_brand_name.setText(StringUtils.formatString(entity.brand_name));
        tv_pro_name.setText(StringUtils.formatString(entity.product_name));
        ImageLoader.getInstance().loadImage(entity.img, PhotoUtils.articleImageOptions,
                new ImageLoadingHandler(pro_img));
        ButterKnife.findById(view,R.id.view_test_start).setOnClickListener(this);
        ButterKnife.findById(view,R.id.view_test_history).setOnClickListener(this);
        tv_brand_name.setOnClickListener(this);
        tv_pro_name.setOnClickListener(this);

    }
    private void visible(){


        ObjectAnimator anim = ObjectAnimator.ofFloat(view_up_value_detail, "zyr", 0.0f, 1.0f).
                setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view_up_value_detail.setScaleX(value);
                view_up_value_detail.setScaleY(value);
                view_up_value_detail.setAlpha(value);
            }
        });
        anim.start();

    }
    private void isHint() {
        if(view_up_value_detail.getAlpha()==0)
        {
           visible();
        }
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg=new Message();
                msg.what=HINT_UP_VALUE_DETAIL;
                mHandler.sendMessage(msg);
            }
        });
        if(isHint) {
            isHint=false;
            thread.start();
        }
    }
    private void gone(){
        ObjectAnimator anim = ObjectAnimator.ofFloat(view_up_value_detail, "zyr",1.0f,0.0f).
                setDuration(1000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                view_up_value_detail.setScaleX(value);
                view_up_value_detail.setScaleY(value);
                view_up_value_detail.setAlpha(value);
            }
        });
        anim.start();
    }
    @Override
    public void onClick(View v) {
        Intent intent=null;
        int flag=-1;
        switch (v.getId()) {
            case R.id.close_view:
                destory();
                break;
            case R.id.tv_brand_name:
                //查看品牌
                if(entity.product_status==0||entity.brand_id==0) {
                    AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.detail_no_brand_txt).show();
                }else {
                    intent = new Intent(context, ProductionBrandLibraryActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putLong("bid",entity.brand_id);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.view_test_history:
                flag=1;
                intent=new Intent(context, EffectTestHistoryDataActivity.class);
                intent.putExtra("MyToiletryBagEntity",entity);
                break;
            case R.id.view_test_start:
                //功效小样测试
                EffectTestNewEntity effectTestNewEntity= SessionBuilder.getInstance(TrunkApplication.ctx).isEffectTesting();
                if(effectTestNewEntity!=null&&effectTestNewEntity.getHzb_id()!=entity.id)
                {
                    AppToast.toastMsgCenter(TrunkApplication.ctx,R.string.effect_test_tips_is_testing).show();
                    return;
                }else
                {
                    flag=1;
                    intent=new Intent(context, EffectTestResultActivity.class);
                    if(effectTestNewEntity!=null)
                    {
                        EasyLog.e("effectTestNewEntity = " +effectTestNewEntity);
                        if (effectTestNewEntity != null) {
                            MyToiletryBagEntity myToiletryBagEntity=new MyToiletryBagEntity();
                            myToiletryBagEntity.img=effectTestNewEntity.getImg();
                            myToiletryBagEntity.product_id=effectTestNewEntity.getPro_id();
                            myToiletryBagEntity.id=effectTestNewEntity.getHzb_id();
                            myToiletryBagEntity.crowd_id=0;
                            myToiletryBagEntity.test_type=1;
                            myToiletryBagEntity.product_name=effectTestNewEntity.getPro_name();
                            myToiletryBagEntity.brand_id=effectTestNewEntity.getBrand_id();
                            myToiletryBagEntity.brand_name=effectTestNewEntity.getBrand_name();
                            myToiletryBagEntity.head_description=effectTestNewEntity.getDescription();
                            myToiletryBagEntity.islipstick = effectTestNewEntity.islipstick;
                            Log.e("Erreor","----------取："+effectTestNewEntity.getDescription());
                            intent.putExtra("MyToiletryBagEntity",myToiletryBagEntity);
                        }
                    }else {
                        intent.putExtra("MyToiletryBagEntity",entity);
                    }
                }
                break;

        }
        if(flag==1)
        {
            context.startActivity(intent);
        }
    }

    private void showAnimation(final ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            layout.clearAnimation();
            child.setOnClickListener(this);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    fadeAnim.setDuration(500);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, i * 50);
        }
    }
    /**
     * 子视图消失动画
     *
     * @param layout
     */
    public void closeAnimation(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            child.setOnClickListener(this);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    child.getLayoutParams();
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 0, 600);
                    fadeAnim.setDuration(100);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, (layout.getChildCount() - i - 1) * 30);
        }
    }
    public void dismiss() {
        if(popupWindow!=null) {
            closeAnimation(root_view);
            popupWindow.dismiss();
            popupWindow=null;
        }
    }
    public void destory() {
        dismiss();
    }
}
