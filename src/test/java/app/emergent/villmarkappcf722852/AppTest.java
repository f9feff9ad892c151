/*
 * Robolectric tests that check generated resource ids, launcher theme wiring, splash and icon
 * drawables, the dev-server network policy, and bundled assets. Every test reads one shared
 * Application and its Resources. Theme attributes are resolved through the attr helper.
 */
package app.emergent.villmarkappcf722852;

import static org.junit.Assert.*;

import android.app.*;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.*;
import android.graphics.drawable.*;
import android.security.net.config.*;
import android.view.*;
import java.awt.Font;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdResolvesToItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                // Style fields swap the resource name's dots for underscores, so
                // Theme_App_SplashScreen maps back to Theme.App.SplashScreen; other types keep the
                // field name.
                String t = type.getSimpleName(), name = t.equals("style") ? f.getName().replace('_', '.') : f.getName();
                // Resource names read package:type/entry, so any id pointing at another resource
                // fails here.
                assertEquals(app.getPackageName() + ":" + t + "/" + name, res.getResourceName(f.getInt(null)));
            }
        }
    }

    @Test
    public void launcherStartsMainActivityUnderSplashThenAppTheme() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest gives the launcher activity the splash theme.
        assertEquals(R.style.Theme_App_SplashScreen, app.getPackageManager().getActivityInfo(launch.getComponent(), 0).theme);
        Class<?> start = Class.forName(launch.getComponent().getClassName());
        // setup runs onCreate, which applies AppTheme, so the attributes below come from that
        // theme.
        Resources.Theme theme = Robolectric.buildActivity(start.asSubclass(Activity.class), launch).setup().get().getTheme();
        assertNotEquals(R.drawable.ic_launcher_background, attr(theme, android.R.attr.windowBackground));
        assertEquals(R.color.colorPrimary, attr(theme, android.R.attr.colorPrimary));
        assertEquals(R.drawable.rn_edit_text_material, attr(theme, android.R.attr.editTextBackground));
        assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
    }

    @Test
    public void splashAndLauncherIconsDrawTheirColours() {
        Resources.Theme splash = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen).getTheme();
        // The splash background is expected to be layered: a solid colour at index 0, a centred
        // layer at index 1.
        LayerDrawable bg = (LayerDrawable) res.getDrawable(attr(splash, android.R.attr.windowBackground), splash);
        assertEquals(app.getColor(R.color.splashscreen_background), ((ColorDrawable) bg.getDrawable(0)).getColor());
        assertEquals(Gravity.CENTER, bg.getLayerGravity(1));
        AdaptiveIconDrawable icon = (AdaptiveIconDrawable) res.getDrawable(R.mipmap.ic_launcher_round, null);
        assertEquals(app.getColor(R.color.iconBackground), ((ColorDrawable) icon.getBackground()).getColor());
    }

    @Test
    public void devServerIsThisMachineWithCleartextAllowed() {
        String host = res.getString(R.string.react_native_dev_server_ip);
        // Joining host and port checks both in one assertion.
        assertEquals("localhost:8081", host + ":" + res.getInteger(R.integer.react_native_dev_server_port));
        ApplicationConfig config = new ApplicationConfig(
                new XmlConfigSource(app, R.xml.network_security_config, app.getApplicationInfo()));
        // Only the dev host may use cleartext; another domain such as example.com must be refused
        // it.
        assertTrue(config.isCleartextTrafficPermitted(host));
        assertFalse(config.isCleartextTrafficPermitted("example.com"));
    }

    @Test
    public void bundledImagesAndFontsAreReal() throws Exception {
        for (Field f : R.drawable.class.getFields()) {
            if (f.getName().startsWith("node_modules")) {
                DataInputStream png = new DataInputStream(res.openRawResource(f.getInt(null)));
                // A PNG opens with an 8-byte signature, a 4-byte chunk length and the 4-byte IHDR
                // type, so width and height follow as big-endian ints.
                png.skipBytes(16);
                Bitmap image = BitmapFactory.decodeResource(res, f.getInt(null));
                assertEquals(png.readInt() + "x" + png.readInt(), image.getWidth() + "x" + image.getHeight());
            }
        }
        for (Field f : R.raw.class.getFields()) {
            if (f.getName().startsWith("node_modules")) {
                // createFont throws on anything that is not valid TrueType, failing the test.
                Font.createFont(Font.TRUETYPE_FONT, res.openRawResource(f.getInt(null)));
            }
        }
    }

    /**
     * Returns the resource id the theme gives one attribute, or 0 when unset or not a reference.
     */
    private static int attr(Resources.Theme theme, int attr) {
        return theme.obtainStyledAttributes(new int[] {attr}).getResourceId(0, 0);
    }
}
