/*
 * Pages through the pictures saved in the app's folder under the public Pictures directory, last
 * name first, or shows an empty state with delete and share hidden when the folder has none.
 * imageFiles is filled once in onCreate and handed to MediaLanguageAdapter in mode 0.
 * GalleryClickListener codes 0, 1 and 2 handle the delete, share and back views, and IntentSender
 * results come back to ResultCallback code 5 through deleteRequestLauncher.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import app.actions.ResultCallback;

import app.callbacks.GalleryClickListener;
import app.callbacks.MediaLanguageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class GalleryActivity extends AppCompatActivity {

    public final ArrayList<File> imageFiles = new ArrayList<>();
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ResultCallback(this, 5));
    public ViewPager2 viewPager;
    public LinearLayout emptyLayout;
    public MediaLanguageAdapter adapter;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        viewPager = findViewById(R.id.viewPager);
        emptyLayout = findViewById(R.id.ll_empty);
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name) + "/";
        File directory = new File(folderPath);
        // listFiles() returns null when the folder does not exist or cannot be read, and that case
        // falls through to the empty state.
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            // Names start with the capture time, so name order is capture order.
            Arrays.sort(files);
            imageFiles.addAll(Arrays.asList(files));
        }
        if (imageFiles.size() > 0) {
            // Arrays.sort orders File objects by their path text, and reversing puts the last name
            // first: names ending _1, _3 and _2 become _3, _2, _1 on pages 0 to 2.
            Collections.reverse(imageFiles);
            emptyLayout.setVisibility(View.GONE);
            adapter = new MediaLanguageAdapter(this, imageFiles, 0);
            viewPager.setAdapter(adapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.llDelete).setVisibility(View.GONE);
            findViewById(R.id.llShare).setVisibility(View.GONE);
        }
        // Listeners are attached even in the empty case; the hidden views just cannot be tapped.
        findViewById(R.id.llDelete).setOnClickListener(new GalleryClickListener(this, 0));
        findViewById(R.id.llShare).setOnClickListener(new GalleryClickListener(this, 1));
        findViewById(R.id.iv_arrow_back).setOnClickListener(new GalleryClickListener(this, 2));
    }
}
