/*
 * Decides whether algorithmic darkening of web content can be used. a() answers by platform level
 * alone. b() starts from the base class answer and, only on releases before Android 10, also
 * requires the installed WebView package's version to begin with a number of at least 105.
 */
package app.webview.feature;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import app.webview.feature.c_2;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends c_2 {
    /**
     * \A anchors the digit run to the start of the string, so "105.0.5195.79" matches "105" and
     * "v105" matches nothing.
     */
    public final Pattern VERSION_FORMAT = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override
    public final boolean a() {
        // True only on Android 13 (API 33) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    @Override
    public final boolean b() {

        boolean isSupported = super.b();

        if (isSupported) {
            // From Android 10 on, or when the base check already failed, the base answer is
            // returned unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PackageInfo webviewPackage;

                // getCurrentWebViewPackage exists only from API 26; older releases use another
                // lookup, and any reflective failure there leaves the package null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    webviewPackage = WebView.getCurrentWebViewPackage();
                } else {
                    try {
                        webviewPackage = e2.d.a();
                    } catch (ClassNotFoundException
                             | IllegalAccessException
                             | InvocationTargetException
                             | NoSuchMethodException e) {
                        webviewPackage = null;
                    }
                }

                // With no package, or a version name that has no leading digits, the feature
                // counts as unsupported.
                if (webviewPackage == null) {
                    return false;
                }
                Matcher matcher = this.VERSION_FORMAT.matcher(webviewPackage.versionName);

                if (!matcher.find()) {
                    return false;
                }
                int version = Integer.parseInt(webviewPackage.versionName.substring(matcher.start(), matcher.end()));
                // For example, "104.0.5112.97" yields 104 and returns false, while "105.0.1"
                // returns true.
                return version >= 105;
            }
        }
        return isSupported;
    }
}
