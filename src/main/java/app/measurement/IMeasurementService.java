/*
 * Declares the calls a client makes on a measurement service exposed as an Android IInterface,
 * covering events, user properties, consent, sessions and app registration. Most calls identify
 * the caller through an AppMetadata argument, while a few, such as logEvent and
 * queryUserProperties, take plain strings instead.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface IMeasurementService extends IInterface {
    byte[] fetchRawEvents(RawEvent event, String packageName);

    /**
     * This method and the other query methods return raw Lists, so callers must cast the elements
     * themselves.
     */
    List queryUserProperties(String str, String str2, String str3, boolean z);

    void resetAppData(AppMetadata metadata);

    void registerApp(AppMetadata metadata);

   AppInstanceId getAppInstanceId(AppMetadata metadata);

    /**
     * Two separate callback objects arrive alongside the metadata in a single call.
     */
    void registerListener(AppMetadata metadata, EventCallback callback, ListenerCallback callback2);

    void setConsent(Bundle bundle, AppMetadata metadata);

    void logEvent(long l, String str, String str2, String str3);

    void flushBatches(AppMetadata metadata);

    void logRawEvent(RawEvent event, AppMetadata metadata);

    void endSession(AppMetadata metadata);

    void startSession(AppMetadata metadata);

    void disconnect(AppMetadata metadata);

    List queryConditionalEvents(String str, String str2, AppMetadata metadata);

    void setUserProperty(UserPropertyValue property, AppMetadata metadata);

    void setConditionalUserProperty(ConditionalUserProperty property, AppMetadata metadata);

    void runEventCallback(AppMetadata metadata, Bundle params, BundleCallback callback);

    void registerEventListener(AppMetadata metadata, EventSubscriber subscriber);

    List queryEventsByOrigin(String packageName, String namespace, String origin);

    List queryUserPropertiesFiltered(String str, String str2, boolean z, AppMetadata metadata);

    void unregister(AppMetadata metadata);

    String getAppId(AppMetadata metadata);
}
