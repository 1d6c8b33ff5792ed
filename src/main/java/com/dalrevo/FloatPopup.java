/*
 * Shows a small draggable icon in a PopupWindow over an activity, kept as one shared instance in a
 * static field. getInstance records icon and screen sizes in static fields, builds a new instance
 * when none exists or the activity changed, and then sets the touch slop; the constructor reads
 * those static screen sizes. show waits two seconds, places the popup at showX/showY on the UI
 * thread and, on the very first show, opens the policy dialog. The touch interceptor drags the
 * icon, snaps it to the left or right edge on release, treats a short touch as a click and
 * schedules a handler message that later shrinks the icon to half size. release cancels that
 * message, dismisses the popup and clears the shared instance.
 */
package com.dalrevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * 悬浮套件
 */
public class FloatPopup extends PopupWindow {

    /**
     * The single shared instance returned by getInstance and by every setter; release sets it back
     * to null.
     */
    private static FloatPopup floatPopup;

    private Activity context;
    private ViewGroup rootView;
    private ImageView ivBg;

    /**
     * Current shrink message. what 0 identifies it, so removeMessages(0) can cancel a pending
     * shrink.
     */
    private Message message;
    private Handler handler;
    private CountDownTimer timer;
    /**
     * Popup size in pixels, rewritten on every getInstance call and shared by every instance;
     * toSmallIcon halves it.
     */
    private static int width,height;
    /**
     * Raw values compared directly with the touch's screen x in the click hit test, and the base
     * for the side margin.
     */
    private static int iconWidth = 50,iconHeight = 50;
    private static int screenWidth,screenHeight;
    /**
     * Raw screen coordinates. last* hold the ACTION_DOWN point and cur* the latest event, so their
     * difference is the total drag since touch down, not the movement between events.
     */
    private float lastX,lastY,curX,curY;
    //默认小图标显示的X,Y
    private float showX,showY;
    /**
     * autoSmall gates both the scheduling and the handling of the shrink message; autoSmallSecond
     * is the delay scheduled after each touch release.
     */
    private static boolean autoSmall = true;
    private static boolean notSide = true;
    private static int autoSmallSecond = 5;
    private static float textSize = 14;
    private boolean showMenu = false;
    /**
     * True when the icon sits on the left half. It selects the click hit test and whether
     * shrinking keeps x or shifts it right.
     */
    private boolean showLeft = false;
    private OnClickListener onClickListener;
    //贴边回弹时间
    private int initSideTime = 1;
    //贴边时图标隐藏的一半
    private int itemMargin = 0;
    /**
     * Zero until getInstance sets it from ViewConfiguration right after construction.
     */
    private int touchSlop;

    @SuppressLint("HandlerLeak")
    public FloatPopup(final Activity context) {
        this.context = context;

        onClickListener = new OnClickListener() {
            @Override
            public void onClick() {
                DialogManager.getInstance(context).showPolicyDialog();
            }
        };

        // Integer division happens first: screenHeight 2000 gives 2000 / 4 * 3 = 1500. The
        // starting x equals the screen width, which puts the icon on the right side.
        showY = screenHeight / 4 * 3;
        showX = screenWidth;

        // The no-argument Handler binds to the looper of the thread running the constructor.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // While the menu flag is set, or auto shrink is off, the shrink request is dropped,
                // not deferred.
                if (!showMenu && autoSmall) {
                    toSmallIcon(msg.arg1, msg.arg2);
                }
            }
        };

        message = handler.obtainMessage();
        message.what = 0;

        rootView = new RelativeLayout(context);

        ivBg = new ImageView(context);
        ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loads the icon bitmap from assets. try-with-resources closes the stream, and a read
        // failure only logs and leaves the image empty.
        try (InputStream in = context.getResources().getAssets().open("btnPrivacy.png")) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            ivBg.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(ivBg, layoutParams);

        setContentView(rootView);
        // Uses the static size set by getInstance, which is 40 dp through the one-argument
        // overload.
        setWidth(width);
        setHeight(height);

        // Not focusable and not outside-touchable, so the rest of the activity keeps receiving
        // input.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);

        // The first shrink fires 7000 ms after construction at the starting position, unless a
        // touch release cancels and reschedules it.
        message = handler.obtainMessage();
        message.what = 0;
        message.arg1 = (int) showX;
        message.arg2 = (int) showY;
        handler.sendMessageDelayed(message, 7000);

        setTouchInterceptor(new View.OnTouchListener() {
            // 判断是否发生呢太移动的距离
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                curX = event.getRawX();
                curY = event.getRawY();
                float moveXdistance, moveYdistance;
                int location[];
                boolean success = false;
                switch (event.getAction()) {
                    // Every touch down restores the full hit area by resetting itemMargin.
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        toRecoverStatus();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Distances are measured from the touch-down point, so once the drag
                        // passes the slop, every later move is applied.
                        moveXdistance = lastX - curX;
                        moveYdistance = lastY - curY;
                        // Motion below the slop on both axes cancels the move; past it on either
                        // axis the icon follows the finger.
                        if (Math.abs(moveXdistance) < touchSlop && Math.abs(moveYdistance) < touchSlop) {
                            // 如果小于滑动距离，则取消
                            return true;
                        }

                        // Near the top or bottom, y is pinned while x still follows the finger.
                        // For example, with height 120 and screenHeight 2000, curY 50 is below 60
                        // and gives y 0, and curY 1960 is above 1940 and gives y 1880.
                        if(curY < height/2){
                            showX = event.getRawX() - width/2;
                            showY = 0;
                            update((int)showX,(int)showY);
                        }else if(curY > screenHeight - height/2){
                            showX = event.getRawX() - width/2;
                            showY = screenHeight - height;
                            update((int)showX,(int)showY);
                        }else{
                            //设置移动的坐标
                            showX = event.getRawX() - width/2;
                            showY = event.getRawY() - height/2;
                            update((int) showX, (int) showY);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //设置回弹距离
                        moveXdistance = lastX - curX;
                        moveYdistance = lastY - curY;
                        // A release past the slop snaps to the nearer half's edge and keeps the
                        // finger's y centered. With screenWidth 1080, curX 700 gives x 1080 and
                        // curX 300 gives x 0.
                        if (Math.abs(moveXdistance) > touchSlop || Math.abs(moveYdistance) > touchSlop) {
                            if(curX < screenWidth/2){
                                showX = 0;
                                showY = event.getRawY() - height/2;
                            }else{
                                showX = screenWidth;
                                showY = event.getRawY() - height/2;
                            }

                            update((int)showX,(int)showY);
                        }

                        moveXdistance = lastX - curX;
                        moveYdistance = lastY - curY;
                        //如果超过滑动距离不响应点击事件
                        if (Math.abs(moveXdistance) < touchSlop && Math.abs(moveYdistance) < touchSlop) {
                            // The snap test uses > and this test uses <, so a release exactly at
                            // the slop distance neither snaps nor clicks.
                            location = new int[2];
                            //将数组地址传进去获取View位置
                            ivBg.getLocationOnScreen(location);
                            // On the right side, any x at or past the icon's left screen edge
                            // counts as a hit. On the left side, x must be at most iconWidth minus
                            // itemMargin: 50 normally, or 50 - 25 = 25 after toSideStatus.
                            success = !showLeft ? curX >= location[0] : curX <= iconWidth - itemMargin;
                            if(onClickListener != null){
                                if(success){
                                    onClickListener.onClick();
                                }
                            }
                            // Re-applying the stored position at full width and height also
                            // restores a shrunken icon after a tap.
                            update((int)showX,(int)showY);
                        }
                        // Clearing first keeps at most one shrink pending. The new message carries
                        // the final position and is sent only while autoSmall is set.
                        handler.removeMessages(0);
                        if(autoSmall){
                            message = handler.obtainMessage();
                            message.what = 0;
                            message.arg1 = (int)showX;
                            message.arg2 = (int)showY;
                            handler.sendMessageDelayed(message, autoSmallSecond * 1000);
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes every event, so the popup content never receives touches
                // directly.
                return true;
            }
        });
    }

    /**
     * Goes through the default 40 dp overload, so it also replaces any custom size given earlier.
     */
    public static void show(Activity context) {
        getInstance(context).show();
    }

    /**
     * The static sizes are overwritten on every call, even when the existing instance is returned.
     * The instance is rebuilt only when the activity reference differs.
     */
    public static FloatPopup getInstance(Activity context, int w, int h) {
        width = w;
        height = h;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;// 屏幕宽
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;// 屏幕高

        if(floatPopup == null){
            floatPopup = new FloatPopup(context);
        }else if(context != floatPopup.context){
            floatPopup = new FloatPopup(context);
        }
        // 计算距离
        floatPopup.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        return floatPopup;
    }

    public static FloatPopup getInstance(Activity context) {
        width = ViewUtil.dp2px(context,40);
        height = ViewUtil.dp2px(context,40);
        return getInstance(context, width, height);
    }

    /**
     * These static settings are shared by any instance, and the setter returns the shared instance
     * for chaining.
     */
    public FloatPopup setAutoSmall(boolean b){
        FloatPopup.autoSmall = b;
        return floatPopup;
    }
    /**
     * realSeconds is multiplied by 1000 when the next touch release schedules the shrink.
     */
    public FloatPopup setAutoSmall(boolean b, int realSeconds){
        FloatPopup.autoSmall = b;
        FloatPopup.autoSmallSecond = realSeconds;
        return floatPopup;
    }

    /**
     * Only the hit test and the side margin read these values; the popup's own size stays width
     * and height.
     */
    public FloatPopup setIconSize(int iconWidth, int iconHeight){
        FloatPopup.iconWidth = iconWidth;
        FloatPopup.iconHeight = iconHeight;
        if(rootView == null){
            return floatPopup;
        }
        return floatPopup;
    }

    public FloatPopup setBackgroundResId(int resId){
        if(rootView == null){
            return floatPopup;
        }
        return floatPopup;
    }

    public FloatPopup setText(CharSequence sequence){
        if(rootView == null){
            return floatPopup;
        }
        if(sequence == null){
            return floatPopup;
        }
        return floatPopup;
    }

    public void setVisibility(boolean isVisibility){
        if(rootView == null){
            return;
        }
        rootView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes into the shared instance, so getInstance must have run first. The values take effect
     * on the next show or update().
     */
    public  FloatPopup setShowLocation(float x, float y){
        floatPopup.showX = x;
        floatPopup.showY = y;
        return floatPopup;
    }

    public FloatPopup setNotSide(boolean not){
        FloatPopup.notSide = not;
        return floatPopup;
    }

    public float getShowX(){
        return floatPopup.showX;
    }

    public float getShowY(){
        return floatPopup.showY;
    }


    public void show() {
        Log.d("tool", "float show " + context.getClass().getSimpleName());
        // Waits 2 s and then posts to the activity's UI thread. Showing is skipped if already
        // visible or released in the meantime, and exceptions such as a missing window token are
        // swallowed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The side is chosen from the stored x. With screenWidth 1080, the default
                        // x of 1080 counts as right, and x 0 after a left snap counts as left.
                        if((int) showX < screenWidth/2){
                            showLeft = true;
                        }else {
                            showLeft = false;
                        }
                        try {
                            if(!floatPopup.isShowing()){
                                Log.d("tool", "float floatPopup.showAtLocation " + context.getClass().getSimpleName());
                                // NO_GRAVITY against the decor view makes showX and showY absolute
                                // window offsets.
                                floatPopup.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) showX, (int) showY);
                                floatPopup.setOnClickListener(onClickListener);

                                // The flag defaults to true and is written false with a
                                // synchronous commit before the dialog opens, so the policy dialog
                                // appears only on the first show for this app's stored data.
                                SharedPreferences sp = context.getSharedPreferences("firstShowPrivacy", Context.MODE_PRIVATE);
                                if(sp.getBoolean("First",true)){
                                    sp.edit().putBoolean("First",false).commit();
                                    DialogManager.getInstance(context).showPolicyDialog(false);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        },2000);
    }

    /**
     * Shrinks immediately at the stored position, bypassing both the handler and the autoSmall
     * flag.
     */
    public void toSmallStatus() {
        toSmallIcon((int)showX, (int)showY);
    }

    /**
     * Halves both sides. On the right side, x moves by half the width so the smaller icon stays
     * against the right: width 120 at x 960 becomes 60 x 60 at x 1020.
     */
    private void toSmallIcon(int x, int y) {
        if(showLeft){
            update(x, y, width / 2, height / 2);
        }else{
            update(x + width / 2, y, width / 2, height / 2);
        }

    }

    public void toSideStatus(){
        // Integer math gives half the icon width, e.g. 50 * 2 / 4 = 25. This shrinks the left-side
        // click area until the timer resets it.
        itemMargin = iconWidth * 2 /4;
        setTimer();
    }

    /**
     * Cancelling the previous timer keeps a single pending reset. With initSideTime 1, the timer
     * runs 1000 ms and onFinish restores the margin.
     */
    private void setTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(initSideTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                toRecoverStatus();
                timer.cancel();
            }
        };
        timer.start();
    }

    /**
     * Called on touch down and by the side timer. A zero margin gives the left-side hit test its
     * full iconWidth.
     */
    public void toRecoverStatus(){
        if(rootView == null){
            return;
        }
        itemMargin = 0;
    }

    /**
     * This overload and update(x, y) pass the full width and height, undoing toSmallIcon.
     */
    @Override
    public void update() {
        update((int)showX,(int)showY,width,height);
    }

    @Override
    public void update(int x, int y) {
        update(x, y, width, height);
    }

    // 改变悬浮窗的宽高
    @Override
    public void update(final int x, final int y, int w, int h) {
        if(rootView == null){
            return;
        }
        if(curX < screenWidth/2){
            showLeft = true;
        }else{
            showLeft = false;
        }
        try{
            super.update(x, y, w, h);
        }catch (Exception e){

        }

    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * Removes the pending shrink before dropping the handler. On API 17 and above, dismiss is
     * skipped when the activity is already destroyed; isDestroyed exists from that level.
     */
    public void release(){
        handler.removeMessages(0);
        message = null;
        handler = null;
        if(Build.VERSION.SDK_INT >= 17){
            if(context != null){
                if(!context.isDestroyed()){
                    dismiss();
                    Log.d("tool", "float release1");
                }
            }
            Log.d("tool", "float release2");
        }else{
            dismiss();
            Log.d("tool", "float release3");
        }
        // Clearing context makes a still-pending show runnable return early. Clearing the static
        // instance makes the next getInstance build a fresh popup.
        context = null;

        floatPopup = null;
    }

    private Drawable getRadiusBg(){
        GradientDrawable cornerDrawable = new GradientDrawable();
        cornerDrawable.setCornerRadius(50);
        cornerDrawable.setColor(Color.parseColor("#0099ff"));
        return cornerDrawable;
    }

    /**
     * No-argument click callback. The constructor's default opens the policy dialog through
     * DialogManager.
     */
    public interface OnClickListener{
        void onClick();
    }

}
