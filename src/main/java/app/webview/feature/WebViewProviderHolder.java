/*
 * Creates the one provider factory for the process when the class is first initialized. It asks
 * the glue layer for an invocation handler, casts that handler to the boundary factory interface
 * by reflection, and wraps the result. If the glue classes cannot be found it uses the fallback
 * factory instead. Any other reflection failure escapes the static initializer, so the class fails
 * to initialize and every later use of it fails too.
 */
package app.webview.feature;

import androidx.fragment.app.v_2;

import boundary.BoundaryReflection;
import glue.GlueCommunicator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderHolder {
    public static final WebViewProviderFactory providerFactory;

    static {
        // A local is used so the final field is assigned once, after whichever branch succeeded.
        WebViewProviderFactory factory;
        InvocationHandler invocationHandler;
        try {
            invocationHandler = GlueCommunicator.fetchGlueProviderFactory();
            factory = new v_2(
                    12,
                    (WebViewProviderFactoryBoundaryInterface) BoundaryReflection.castTo(
                            WebViewProviderFactoryBoundaryInterface.class, invocationHandler));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // An ExceptionInInitializerError reaches the first caller, and later accesses get
            // NoClassDefFoundError.
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            // WebView glue classes are missing, so use the fallback factory
            factory = new FallbackProviderFactory();
        }
        providerFactory = factory;
    }
}
