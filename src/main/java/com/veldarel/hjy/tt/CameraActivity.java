/*
 * Launches the system camera once, asking it to write the picture to a temporary file from
 * PathUtils, then relays the outcome to its caller and finishes. The path is saved across
 * recreation so that a result arriving after a rebuild still points at the same file.
 */
package com.veldarel.hjy.tt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.avoscloud.chat.util.PathUtils;

import java.io.File;

/**
 * Takes one photo with the device camera and hands its file path back under "img_path". A
 * cancelled or failed shot ends with RESULT_CANCELED.
 */
public class CameraActivity extends Activity {

    private static final int TAKE_PHOTO = 1;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved path is reused and the camera is not launched again, because its
        // result is still due.
        path = savedInstanceState == null ? PathUtils.getTmpPath() : savedInstanceState.getString("path");
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
            try {
                startActivityForResult(intent, TAKE_PHOTO);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success code alone is not enough; the file must also exist on disk.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && new File(path).exists()) {
            setResult(RESULT_OK, new Intent().putExtra("img_path", path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
