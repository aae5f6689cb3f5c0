/*
 * Builds a small dialog entirely in code. Builder only stores texts, colours, typefaces and
 * callbacks, and its show() passes itself to the private constructor. The constructor lays out a
 * vertical white panel with rounded corners, containing the title, the content and a right-aligned
 * row of buttons; each part is added only when its text is non-empty. Each button is a TextView
 * whose click runs the stored callback with its DialogAction and then dismisses the dialog. The
 * window is made transparent and 85% of the screen width, so only the rounded panel shows.
 */
package com.galvovex.meishan.widget.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A simple dialog with an optional title, a message and up to two text buttons,
 * configured through {@link Builder}. Pressing a button runs its callback, then closes the dialog.
 */
public class MaterialDialog extends Dialog {

    /** Called when a button is pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /**
     * Private, so a dialog is only made through Builder.show(), which passes in every setting at
     * once.
     */
    private MaterialDialog(final Builder builder) {
        super(builder.context);
        // Needs to run before setContentView, which comes later in this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // One flag controls both the back key and touches outside the panel.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);

        Context context = builder.context;
        int pad = dp(context, 24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(context, 8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 4));
        root.setBackground(background);

        if (!TextUtils.isEmpty(builder.title)) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextColor(Color.parseColor("#DE000000"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            if (builder.titleTypeface != null) {
                // The given typeface is requested in bold style; without a typeface the default
                // bold face is used.
                titleView.setTypeface(builder.titleTypeface, Typeface.BOLD);
            } else {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            titleView.setPadding(0, 0, 0, dp(context, 16));
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(builder.content)) {
            TextView contentView = new TextView(context);
            contentView.setText(builder.content);
            contentView.setTextColor(Color.parseColor("#8A000000"));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (builder.contentTypeface != null) {
                contentView.setTypeface(builder.contentTypeface);
            }
            root.addView(contentView);
        }

        // The negative button is added first and the row is aligned to the end, so the positive
        // button ends up rightmost.
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding(0, dp(context, 16), 0, 0);
        if (!TextUtils.isEmpty(builder.negativeText)) {
            buttons.addView(makeButton(builder, builder.negativeText, builder.negativeColor,
                    DialogAction.NEGATIVE, builder.onNegative));
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            buttons.addView(makeButton(builder, builder.positiveText, builder.positiveColor,
                    DialogAction.POSITIVE, builder.onPositive));
        }
        // A dialog with no button texts gets no button row, and then only the back key or an
        // outside touch can close it, and only when it is cancelable.
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the white root show
            // instead of the default window frame.
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: on a screen 1080 px wide the dialog is 918 px wide; its height follows the
            // content.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private TextView makeButton(Builder builder, CharSequence text, int color,
                                final DialogAction action, final SingleButtonCallback callback) {
        Context context = builder.context;
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (builder.titleTypeface != null) {
            button.setTypeface(builder.titleTypeface);
        }
        int padH = dp(context, 12);
        int padV = dp(context, 10);
        button.setPadding(padH, padV, padH, padV);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), so it still sees the dialog showing; a null
                // callback only closes it.
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                dismiss();
            }
        });
        return button;
    }

    /**
     * Rounds to the nearest pixel, e.g. 4 dp at density 2.625 gives 10.5 + 0.5 = 11 px.
     */
    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Collects the dialog's texts, colours and callbacks. */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        /**
         * Button colours default to black when no colour is set.
         */
        private int positiveColor = Color.BLACK;
        private int negativeColor = Color.BLACK;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private Typeface titleTypeface;
        private Typeface contentTypeface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** The first typeface is used for the title and buttons, the second for the content. */
        public Builder typeface(Typeface medium, Typeface regular) {
            this.titleTypeface = medium;
            this.contentTypeface = regular;
            return this;
        }

        /**
         * Each call builds and shows a new dialog, so calling it twice gives two dialogs.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
