/*
 * Lets the user grant location, camera and storage permissions through three switches, and reveals
 * the next card once all of them are held. onCreate chooses the storage permission names by API
 * level and gives each switch a PermissionSwitchListener with its permission group and preference
 * key. Requests sent by requestMissingPermissions use request code 100. onRequestPermissionsResult
 * maps each answer back onto its switch and preference, counts rounds with a denial, and
 * recomputes the next card. A result for request code 214 opens MainActivity when it is RESULT_OK
 * and otherwise shows an error toast.
 */
package com.dratara.gpscamera.gpsmap.gpslocation.amgps.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dratara.gpscamera.gpsmap.gpslocation.amgps.R;

import es.dmoral.toasty.Toasty;

import interfaces.BackAction;

import app.callbacks.BackPressCallback;
import app.callbacks.LocationPermissionClickListener;
import app.callbacks.NoOpDialogClickListener;
import app.callbacks.PermissionDialogListener;
import app.callbacks.PermissionSwitchListener;
import app.callbacks.DialogCloseClickListener;

import helpers.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

import app.prefs.PrefsHelper;

public class PermissionActivity extends AppCompatActivity implements BackAction {
    public SwitchCompat locationSwitch, cameraSwitch, storageSwitch;
    public CardView nextCard;
    public ImageView backImage;

    /**
     * Fine comes before coarse; setupSwitch checks only the first entry.
     */
    public final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Set in onCreate by API level: READ and WRITE_EXTERNAL_STORAGE up to S_V2 (API 32),
     * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO from TIRAMISU (API 33), so the two branches cover
     * every level.
     */
    public String[] storagePermissions, allPermissions;

    /**
     * Static, so it can be read without an instance; it holds the last value updateNextVisibility
     * computed, from whichever instance ran it.
     */
    public static boolean allPermissionsGranted = false;
    /**
     * Request code matched in onActivityResult.
     */
    public final int locationSettingsRequestCode = 214;

    /**
     * Static so it can be shown from any Context. It is not cancelable, so back or an outside
     * touch won't dismiss it; it closes through its positive or negative button.
     */
    public static void showPermissionDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.per_req)
                .setMessage(R.string.permission)
                .setPositiveButton(R.string.setting, new PermissionDialogListener(context, 0))
                .setNegativeButton(R.string.cancel, new NoOpDialogClickListener())
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Back just closes this screen and does not launch MainActivity.
     */
    @Override
    public final void handleBack() {
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new callback is added on each resume; the dispatcher removes it when this activity is
        // destroyed.
        BackPressCallback backPressCallback = new BackPressCallback(this, 3);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 214 is handled here; any other result gets only the super call.
        if (requestCode == locationSettingsRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                Toasty.error(PermissionActivity.this, getResources().getString(R.string.please_turn_on_location), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests only the permissions not yet granted, all under code 100. It returns false when a
     * request went out, and true when every one was already held, which includes an empty array.
     * Example: with FINE granted and COARSE not, it requests just COARSE and returns false; the
     * answers arrive later in onRequestPermissionsResult.
     */
    public final boolean requestMissingPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();

        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }

        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 100);
            return false;
        }
        return true;
    }


    public final void setupSwitch(SwitchCompat switchLayout, String[] requiredPermissions, String permissionKey) {
        // The listener is attached before setChecked(true), so for an already granted group it
        // also receives that initial change.
        switchLayout.setOnCheckedChangeListener(
                new PermissionSwitchListener(this, requiredPermissions, permissionKey, switchLayout));

        // Only the first permission of the group is checked: FINE for location, and
        // READ_EXTERNAL_STORAGE or READ_MEDIA_IMAGES for storage. A group that is not granted
        // leaves the switch in its layout state.
        boolean granted = ContextCompat.checkSelfPermission(this, requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED;
        if (granted) switchLayout.setChecked(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.applyLocale(this, LocaleHelper.getLanguageCode(this));

        setContentView(R.layout.activity_permission);

        cameraSwitch = findViewById(R.id.switch_camera);
        storageSwitch = findViewById(R.id.switch_gallery);
        locationSwitch = findViewById(R.id.switch_location);
        nextCard = findViewById(R.id.cv_next);
        backImage = findViewById(R.id.iv_arrow_back);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
            };
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            allPermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            allPermissions = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }

        // Needs storagePermissions set above. The switches are wired before updateNextVisibility,
        // so the card matches what is granted at start.
        setupSwitch(locationSwitch, locationPermissions, "gps_location");
        setupSwitch(storageSwitch, storagePermissions, "storage");
        setupSwitch(cameraSwitch, cameraPermissions, "camera");

        updateNextVisibility();

        // The next card is reachable only when updateNextVisibility has found every permission
        // granted.
        backImage.setOnClickListener(new DialogCloseClickListener(this, 1));
        nextCard.setOnClickListener(new LocationPermissionClickListener(this));
    }

    /**
     * Maps a type to its switch and stores the state under the same key; an unknown type changes
     * nothing and writes no preference. setChecked here can fire the switch's
     * PermissionSwitchListener when the state flips.
     */
    public final void setSwitchState(String type, boolean checked) {
        SwitchCompat sw = null;
        switch (type) {
            case "gps_location":
                sw = locationSwitch;
                break;
            case "camera":
                sw = cameraSwitch;
                break;
            case "storage":
                sw = storageSwitch;
                break;
        }
        if (sw != null) {
            sw.setChecked(checked);
            PrefsHelper.putBoolean(this, type, checked);
        }
    }

    /**
     * Recomputes the static flag from the five permissions the matching branch lists, then shows
     * or removes the next card. A single missing permission, for example READ_MEDIA_VIDEO on API
     * 33, hides the card.
     */
    public final void updateNextVisibility() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {

            allPermissionsGranted =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            allPermissionsGranted =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }

        if (allPermissionsGranted) {
            nextCard.setVisibility(View.VISIBLE);
        } else {
            nextCard.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 100, the code requestMissingPermissions uses, is handled. An empty results
        // array, as from a cancelled request, marks nothing denied and only refreshes the card.
        if (requestCode == 100) {
            boolean anyDenied = false;

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;

                if (!granted) anyDenied = true;

                switch (permission) {
                    // Fine and coarse both update the location switch, so the later entry in the
                    // results decides it: results listing FINE denied, then COARSE granted, leave
                    // the switch checked.
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        setSwitchState("gps_location", granted);
                        break;

                    case Manifest.permission.CAMERA:
                        setSwitchState("camera", granted);
                        break;

                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    case Manifest.permission.READ_MEDIA_IMAGES:
                    case Manifest.permission.READ_MEDIA_VIDEO:
                        setSwitchState("storage", granted);
                        break;
                }
            }
            if (anyDenied) {
                // Each round with a denial adds 2 to the stored count, and the dialog appears once
                // the count passes 2. If the count starts at 0, the first denied round stores 2
                // and shows nothing; the second stores 4 and shows the dialog, as does every round
                // after it.
                PrefsHelper.putInt(this, "permissions", PrefsHelper.getInt(this, "permissions") + 2);
                if (PrefsHelper.getInt(this, "permissions") > 2) {
                    showPermissionDialog(this);
                }
            }
            // Runs after every handled result so the card follows the grants just made.
            updateNextVisibility();
        }
    }
}
