import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.yoli.ShadowActivityManagerNativeWithConfiguration;
import com.melvalor.server.AppServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way Android does (README: "Start the app"): the Application, then the manifest's
 * launcher intent; follows the activities the app starts itself, agreeing to the privacy dialog with its
 * own button, until MainActivity. Prints the visible texts of the screen and saves it as
 * target/start-app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowActivityManagerNativeWithConfiguration.class)
public class StartApp {
    private static final String MAIN = "com.heytap.yoli.maintabact.MainActivity";
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Frames come every 16 ms of the looper's clock, as on a device. Unpaused, Robolectric runs a frame
     * at once whenever one is asked for, so a frame callback that asks for the next frame (the app's
     * frame-rate monitor, on while the app is in the foreground) keeps Looper idling from ever ending.
     */
    @Before
    public void frameClock() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int i = 0; i < 40 && !MAIN.equals(activity.getClass().getName()); i++) {
            activity = step(app, activity);
        }
        for (int i = 0; i < 10; i++) {
            activity = step(app, activity);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-app.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Lets half a second pass, agrees to a privacy dialog, follows the activity the app started. The
     * app's network and disk work runs on real threads, so real time passes too (200 ms) before the
     * looper runs what they posted.
     */
    private static Activity step(Application app, Activity activity) throws Exception {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        agreeToPrivacy(app);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? launch(next) : activity;
    }

    private static Activity launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        System.out.println("Start " + component.getClassName());
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void agreeToPrivacy(Application app) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int agree = app.getResources().getIdentifier("agree_btn", "id", app.getPackageName());
        View button = dialog != null && dialog.isShowing() ? dialog.findViewById(agree) : null;
        if (button != null) {
            System.out.println("Privacy dialog: agree");
            button.performClick();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
