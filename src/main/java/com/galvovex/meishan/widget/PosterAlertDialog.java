/*
 * Shows a full-screen poster dialog whose views are found in onCreate, so loadPoster must run
 * after show() has created them. loadPoster tries a local file first and falls back to loading the
 * url with Glide.
 */
package com.galvovex.meishan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.galvovex.meishan.R;
import com.galvovex.meishan.common.AppPaths;

import java.io.File;

/**
 * The share poster of an article: shows a loading bar until loadPoster gets the downloaded file,
 * then the poster. A tap anywhere closes it.
 */
public class PosterAlertDialog extends Dialog {
    private ImageView posterImage;
    private ProgressBar posterLoading;

    /** posterType: the kind of poster (the share sheet's is 2); this dialog shows any kind alike. */
    public PosterAlertDialog(Context context, Activity activity, int posterType) {
        super(context);
        if (activity != null) {
            setOwnerActivity(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A window feature has to be requested before setContentView, so this order is fixed.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.poster_dialog_layout);
        // Set after the content so that the window fills the screen rather than wrapping the
        // layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        posterImage = findViewById(R.id.poster_image);
        posterLoading = findViewById(R.id.poster_loading);
        findViewById(R.id.poster_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows the poster saved as fileName (a name in the app's data folder, where downloads are
     * kept, or a full path); when that file cannot be read, loads it from url instead.
     */
    public void loadPoster(String fileName, String url) {
        // Relative names resolve under AppPaths.DATA_DIR, so "a.png" becomes DATA_DIR/a.png; an
        // absolute path is used as given.
        File file = new File(fileName).isAbsolute() ? new File(fileName) : new File(AppPaths.DATA_DIR, fileName);
        // The loading bar is hidden before the decode, even when the url load that follows is
        // still running.
        posterLoading.setVisibility(View.GONE);
        posterImage.setVisibility(View.VISIBLE);
        // decodeFile returns null for a missing or unreadable file, and that null is what sends
        // control to the Glide fallback.
        Bitmap poster = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (poster != null) {
            posterImage.setImageBitmap(poster);
        } else {
            Glide.with(getContext()).load(url).into(posterImage);
        }
    }
}
