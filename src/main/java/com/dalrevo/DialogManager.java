/*
 * Builds and shows the privacy policy as a light holo AlertDialog, with its text inside a
 * MaxHeightScrollView. A neutral button opens FeedbackDialog on the same context. One static
 * instance is kept and replaced whenever getInstance gets a different Context, so each dialog is
 * built on the context passed in the latest call.
 */
package com.dalrevo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Shows the privacy policy dialog; one manager per context.
 */
public class DialogManager {

    private static DialogManager dialogManager;

    private Context context;

    private DialogManager(Context context) {
        this.context = context;
    }

    public static DialogManager getInstance(Context context) {
        // Contexts are compared by identity: a new Activity replaces the cached manager, while
        // repeated calls from the same context reuse it.
        if (dialogManager == null || dialogManager.context != context) {
            dialogManager = new DialogManager(context);
        }
        return dialogManager;
    }

    public void showPolicyDialog() {
        // The no-argument form builds a dialog that Back or a touch outside can close.
        showPolicyDialog(true);
    }

    /**
     * A dialog that is not cancelable is closed neither by Back nor by a touch outside it.
     */
    public void showPolicyDialog(boolean cancelable) {
        TextView policy = new TextView(context);
        policy.setTextSize(15);
        policy.setTextColor(Color.parseColor("#ff333333"));
        // 20 dp of padding on the left and right and 10 dp on top, each converted for the screen
        // density; the bottom gets none.
        policy.setPadding(ViewUtil.dp2px(context, 20), ViewUtil.dp2px(context, 10), ViewUtil.dp2px(context, 20), 0);
        policy.setText("本应用尊重并保护您的隐私。\n\n"
                + "1. 麦克风：录音权限仅用于在录音界面显示声音的大小，录下的声音不会被保存，也不会被上传或发送。\n\n"
                + "2. 广告：应用内的广告由第三方广告服务提供，这些服务可能按其各自的隐私政策使用设备信息。\n\n"
                + "如有疑问，请通过“意见反馈”告诉我们。");

        // FloatPopupTest finds the policy text as a TextView inside this scroll view, so that
        // nesting is relied on.
        MaxHeightScrollView scrollView = new MaxHeightScrollView(context);
        scrollView.addView(policy);

        new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("隐私政策")
                .setView(scrollView)
                .setCancelable(cancelable)
                .setPositiveButton("我知道了", null)
                .setNeutralButton("意见反馈", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Built on the manager's context, so it opens even as the button click
                        // closes the policy dialog.
                        new FeedbackDialog(context).show();
                    }
                })
                .show();
    }
}
