/*
 * Title bar that adds one centered TextView with 18sp text and gives it the title_name id. The
 * text starts from the title_name layout attribute. Code can later change it through setTitle_name
 * or reach the view itself through getTitleName.
 */
package com.ixlelia.radio.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlelia.radio.R;

/**
 * 标题栏，标题可在布局中用 title_name 设置
 */
public class TitleBar extends FrameLayout {
    private TextView titleName;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleName = new TextView(context);
        titleName.setId(R.id.title_name);
        titleName.setTextSize(18);
        addView(titleName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleName.setText(a.getString(R.styleable.TitleBar_title_name));
        // The TypedArray is recycled once the value has been read and must not be used after this
        // call.
        a.recycle();
    }

    public void setTitle_name(String title) {
        titleName.setText(title);
    }

    public TextView getTitleName() {
        return titleName;
    }
}
