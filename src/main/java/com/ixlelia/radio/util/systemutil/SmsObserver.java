/*
 * Watches for SMS changes and reads the body of the newest inbox message. It posts the first run
 * of 4 to 6 digits in that body to the handler as a MSG_CODE message. The handler is also given to
 * the superclass, so onChange arrives on that handler's thread.
 */
package com.ixlelia.radio.util.systemutil;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信，取出最新一条收件箱短信中的验证码发给 handler
 */
public class SmsObserver extends ContentObserver {
    public static final int MSG_CODE = 1;
    private final Context context;
    private final Handler handler;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                // The quantifier is greedy, so in a body containing "123456789" the match is
                // "123456". A body whose only number has three digits produces no message.
                Matcher matcher = Pattern.compile("\\d{4,6}").matcher(cursor.getString(0));
                if (matcher.find()) {
                    handler.obtainMessage(MSG_CODE, matcher.group()).sendToTarget();
                }
            }
        } finally {
            cursor.close();
        }
    }
}
