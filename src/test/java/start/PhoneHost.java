/*
 * Walks the app's screens inside one Robolectric test: run starts each in-app intent as an
 * activity and lets it settle, prints what texts gathers and writes a PNG through save. It then
 * takes the next intent from nextScreen, until none is left or MAX_SCREENS is reached.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.ConfigFetchListener;
import testsupport.AppTestCase;

/**
 * The start command (README): plays the phone's part. It opens the app's launcher screen, then each
 * screen the app asks for, prints each screen's visible texts and saves its picture to
 * target/screens. -Dstart.config='{...}' serves a remote config; -Dstart.grant=true grants the
 * app's permissions first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneHost extends AppTestCase {
    /**
     * Caps the walk, so screens that keep starting each other still stop after 12 pictures.
     */
    private static final int MAX_SCREENS = 12;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String config = System.getProperty("start.config");
        if (config != null && !config.isEmpty()) {
            // The base class clears VALUES before each test, so this is the only config the run
            // sees.
            FirebaseRemoteConfig.VALUES.put(ConfigFetchListener.CONFIG_KEY, config);
        }
        if (Boolean.getBoolean("start.grant")) {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent lets the screen read the extras its caller put in; setup takes it
            // through create, start and resume.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // 50 rounds of a 20 ms sleep and 100 ms of looper time give each screen about 1 s of
            // real time and 5 s of main-looper time.
            for (int step = 0; step < 50; step++) {
                // background work (Glide's decoders) runs on real time, as on a phone
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println("[" + n + "] " + screen.getSimpleName() + ": " + texts(decor));
            Dialog dialog = ShadowDialog.getLatestDialog();
            File picture = new File(screens, n + "-" + screen.getSimpleName() + ".png");
            // 720 by 1280 pixels is the 360dp by 640dp screen of the @Config qualifiers at the
            // xhdpi factor of 2.
            save(decor, 720, 1280, picture);
            if (dialog != null && dialog.isShowing()) {
                View dialogDecor = dialog.getWindow().getDecorView();
                System.out.println("    dialog: " + texts(dialogDecor));
                save(dialogDecor, dialogDecor.getWidth(), dialogDecor.getHeight(), new File(screens, n + "-" + screen.getSimpleName() + "-dialog.png"));
            }
            System.out.println("    picture: " + picture.getPath());
            intent = nextScreen(app);
        }
    }

    /** The latest screen of this app the app asked to start (other intents, like a browser's, are left). */
    private static Intent nextScreen(Application app) {
        Intent intent;
        // Drains the started-activity queue, dropping implicit intents and those for other
        // packages; entries after the first match stay queued.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView counts only if it and its ancestors are shown and it has text; Buttons and
        // other TextView subclasses count too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are walked depth first and in order, so a title above a hidden subtitle yields
        // just the title.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static void save(View decor, int width, int height, File file) throws Exception {
        // EXACTLY specs force the given size whatever the views' layout params ask for; layout
        // must follow before draw places anything.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so quality 100 has no effect; the stream is closed even if compress
            // throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
