/*
 * Builds a feedback dialog entirely in code and handles its two buttons. onCreateView assembles a
 * rounded white card holding a title, a fixed-height text field, a thin divider and a bottom row
 * where confirm and cancel share the width around a 1 px separator. onViewCreated then passes
 * center gravity and wrap-content sizes to inherited helpers. Cancel just dismisses. Confirm
 * rejects an empty field with a toast; otherwise it shows a progress dialog and, one second later,
 * dismisses both dialogs, clears the field and toasts a submitted message. The buttons, field and
 * title are kept in fields because the click handlers and setTitle reach them after the view is
 * built.
 */
package com.dalrevo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FeedbackDialog extends BaseDialog implements View.OnClickListener{

    private TextView confirm;
    private TextView cancel;
    private TextView id;
    private EditText editText;
    private TextView title;

    public FeedbackDialog(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {

        // The corner radius 50 is in raw pixels, unlike the dip2px-converted paddings. This white
        // drawable is what shows behind the buttons, since their own backgrounds end up
        // transparent.
        GradientDrawable cornerDrawable = new GradientDrawable();
        cornerDrawable.setShape(GradientDrawable.RECTANGLE);
        cornerDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        cornerDrawable.setCornerRadius(50);
        cornerDrawable.setColor(0xffffffff);

        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setPadding(0, 0, 0, 0);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundDrawable(cornerDrawable);

        title = new TextView(getContext());
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#ff333333"));
        title.setPadding(dip2px(20), dip2px(20), dip2px(20), 0);
        title.setGravity(Gravity.CENTER);
        title.setText("意见和反馈");
        title.setBackgroundColor(Color.TRANSPARENT);


        id = new TextView(getContext());
        id.setTextSize(15);
        id.setTextColor(Color.parseColor("#ff333333"));
        id.setPadding(dip2px(20), 0, 0, dip2px(10));

        RelativeLayout rl = new RelativeLayout(getContext());

        editText = new EditText(getContext());
        editText.setTextSize(15);
        editText.setHint("亲，您的每一个反馈我们都会认真阅读，并尽快处理。");
        editText.setBackgroundDrawable(null);
        editText.setPadding(15,15,15,15);
        // The field is fixed at 100 dp tall and centered in a RelativeLayout that is also added at
        // 100 dp, so the dialog's height does not change with the amount of input.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(getContext(),100f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl.addView(editText,params);

        View divideLine = new View(getContext());
        divideLine.setBackgroundColor(Color.parseColor("#5F777777"));

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        cancel = new TextView(getContext());
        cancel.setBackgroundColor(Color.parseColor("#ffffffff"));
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(17);
        cancel.setText("取消");
        cancel.setClickable(true);
        cancel.setTextColor(Color.parseColor("#ff999999"));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // This overrides the white background set a few lines above, so the card's white drawable
        // shows through.
        cancel.setBackgroundColor(Color.TRANSPARENT);

        confirm = new TextView(getContext());
        confirm.setBackgroundColor(Color.parseColor("#ffffffff"));
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextSize(16);
        confirm.setText("确定");
        confirm.setClickable(true);
        confirm.setTextColor(Color.parseColor("#ff333333"));
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // isEmpty is true only for null or zero length, so whitespace-only input still
                // takes the submit path.
                if(TextUtils.isEmpty(editText.getText())){
                    Toast.makeText(getContext(),"请先输入要反馈的问题", Toast.LENGTH_SHORT).show();
                }else {
                    // The dialog is a final local so the delayed runnable can dismiss this same
                    // progress dialog.
                    final ProgressDialog progressDialog = new ProgressDialog(getContext(),AlertDialog.THEME_HOLO_LIGHT);
                    progressDialog.setMessage("正在提交");
                    progressDialog.show();
                    // Posting through the cancel view runs the runnable on the UI thread after
                    // 1000 ms. The runnable itself only closes dialogs, clears the field and shows
                    // a toast.
                    cancel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            dismiss();
                            // Clearing after dismiss means the same dialog instance starts empty
                            // if it is shown again.
                            editText.setText("");
                            Toast.makeText(getContext(),"您的反馈已提交",Toast.LENGTH_SHORT).show();
                        }
                    },1000);

                }
            }
        });

        confirm.setBackgroundColor(Color.TRANSPARENT);
        // One LayoutParams with width 0 and weight 1 is reused for both buttons, so they split the
        // row equally. For example, a 600 px row gives each button about 300 px, less the
        // separator.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        linearLayout.addView(confirm, layoutParams);
        linearLayout.addView(cancel, layoutParams);

        View cancelDiv = new View(getContext());
        cancelDiv.setBackgroundColor(Color.parseColor("#5F777777"));
        // Index 1 inserts the 1 px separator between confirm at index 0 and cancel, which moves to
        // index 2. Its fixed width takes no share of the weights.
        linearLayout.addView(cancelDiv, 1, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(rl, ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dp2px(getContext(),100f));
        contentView.addView(divideLine, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // The button row is 44 dp tall, below a 1 px divider; the whole card is title, input area,
        // divider, buttons, top to bottom.
        contentView.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(44));

        return contentView;
    }

    @Override
    protected void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        setGravity(Gravity.CENTER);
        setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * title is assigned only inside onCreateView, so calling this before the view is built throws
     * a NullPointerException.
     */
    public void setTitle(String title){
        this.title.setText(title);
    }

    @Override
    public void onClick(View v) {

    }

}
