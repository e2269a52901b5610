// Stand-in for Sohu Cyan comments (RepliesActivity): a plain screen listing the comments it holds.
package com.sohu.cyan.android.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;

import java.util.List;

public class RepliesActivity extends Activity {
    public static final String TOPIC = "topic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String topic = getIntent().getStringExtra(TOPIC);
        List<String> comments = CyanSdk.comments.get(topic);
        text.setText(comments == null ? "" : String.join("\n", comments));
        setContentView(text);
    }
}
