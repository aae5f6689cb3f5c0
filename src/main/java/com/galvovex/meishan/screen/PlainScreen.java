/*
 * Static helpers for screens made only of a title. There is a lookup that pulls a title out of a
 * Bundle, and an activity variant that falls back to the label. There is also a centred TextView
 * factory, a title-over-content layout and a full-screen toggle. show combines the activity title
 * and the text view into the whole content view.
 */
package com.galvovex.meishan.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.meishan.bean.NewColumn;
import com.galvovex.meishan.newsdetail.bean.SeeLiving;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

/**
 * The plain views of the screens that show little more than their title, and the title those
 * screens read from the extras or arguments their callers put.
 */
public final class PlainScreen {
    // String extras that carry a title, in the order they are tried.
    private static final String[] TITLE_KEYS = {"columnName", "theParentColumnName", "title", "news_title",
            "specialTitle", "reportTitle", "topicTitle", "activites_columnName", "askbar_title"};
    // Column extras whose name is the title.
    private static final String[] COLUMN_KEYS = {"column", "political_column", "NewColumn"};

    /**
     * No instances; every member is static.
     */
    private PlainScreen() {
    }

    /** The title the extras carry, or "" when they carry none. */
    public static String title(Bundle extras) {
        if (extras == null) {
            return "";
        }
        // String keys come first, in array order, and an empty string is skipped. With columnName
        // "" and title "News", the result is "News".
        for (String key : TITLE_KEYS) {
            Object value = extras.get(key);
            if (value instanceof String && !((String) value).isEmpty()) {
                return (String) value;
            }
        }
        // Each column key may hold either column type. A non-null name is returned even when it is
        // empty.
        for (String key : COLUMN_KEYS) {
            Object value = extras.get(key);
            if (value instanceof NewColumn && ((NewColumn) value).columnName != null) {
                return ((NewColumn) value).columnName;
            }
            if (value instanceof ColumnClassifyResponse.ColumnBean && ((ColumnClassifyResponse.ColumnBean) value).columnName != null) {
                return ((ColumnClassifyResponse.ColumnBean) value).columnName;
            }
        }
        // The seeLiving object is the last source tried before giving up with "".
        Object living = extras.get("seeLiving");
        if (living instanceof SeeLiving && ((SeeLiving) living).title != null) {
            return ((SeeLiving) living).title;
        }
        return "";
    }

    /** The activity's title: from its extras, else its label. It is also set as the activity title. */
    public static String title(Activity activity) {
        String title = title(activity.getIntent().getExtras());
        if (title.isEmpty()) {
            title = String.valueOf(activity.getTitle());
        }
        // Because the title is set here, callers that only want the string still change the title
        // the activity shows.
        activity.setTitle(title);
        return title;
    }

    /** A centred text. */
    public static TextView textView(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        // 18 is in sp, the unit setTextSize(float) uses.
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Makes the activity's title its whole content; returns the title view. */
    public static TextView show(Activity activity) {
        TextView view = textView(activity, title(activity));
        // Replaces any content view the activity had.
        activity.setContentView(view);
        return view;
    }

    /** A title bar over content that fills the rest of the screen. */
    public static LinearLayout withTitle(Context context, TextView titleView, View content) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 12 dp turned into pixels: at density 2.0 the padding is 24 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        layout.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the content take all the height the title leaves.
        layout.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    /** Full screen hides the status bar; otherwise it shows again. */
    public static void setFullScreen(Activity activity, boolean full) {
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
