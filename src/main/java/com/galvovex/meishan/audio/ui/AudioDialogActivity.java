package com.galvovex.meishan.audio.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.meishan.screen.PlainScreen;

/**
 * An audio article. Shows its title from the extras.
 */
public class AudioDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainScreen.show(this);
    }
}
