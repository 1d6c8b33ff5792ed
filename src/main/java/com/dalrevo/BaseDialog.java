/*
 * Base for dialogs with no title bar and a transparent window background, so the view a subclass
 * returns from onCreateView sets the whole look. onCreate requests the window feature and inflates
 * that view with no parent. It then sets the view as content and calls onViewCreated. setGravity,
 * setLayoutParams and dip2px adjust the window and convert sizes afterwards.
 */
package com.dalrevo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Untitled dialog on a transparent window; subclasses build its content in onCreateView.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, so this call
        // has to stay ahead of setting the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No parent is passed, so onCreateView must return a view that stands alone;
        // setContentView then makes the dialog window its parent.
        View contentView = onCreateView(LayoutInflater.from(getContext()), null);
        setContentView(contentView);
        // Runs after setContentView, so a subclass can look up child views and attach listeners
        // here; the default does nothing.
        onViewCreated(contentView);
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    protected void onViewCreated(View contentView) {
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * Both values are pixels or a ViewGroup.LayoutParams constant such as MATCH_PARENT; dip2px can
     * convert dp first.
     */
    public void setLayoutParams(int width, int height) {
        getWindow().setLayout(width, height);
    }

    /**
     * ViewUtil rounds by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public int dip2px(int dp) {
        return ViewUtil.dp2px(getContext(), dp);
    }
}
