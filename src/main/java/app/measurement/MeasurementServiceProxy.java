/*
 * Sends measurement service calls to a remote process over a binder. Each method starts from
 * obtainData, writes its arguments in a fixed order, and hands the parcel to transact or
 * transactVoid with a transaction code that selects the remote operation. Methods with a result
 * read it from the reply parcel and then recycle the reply, so nothing from it is kept beyond the
 * returned value. The receiving side reads arguments in the same order, so reordering or adding a
 * write changes what the remote end decodes.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends binder.BaseProxy implements MeasurementService {
    public MeasurementServiceProxy(IBinder binder) {
        // Gives the base proxy the binder and the interface descriptor string that identifies the
        // remote interface.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 3);
    }

    @Override
    public final byte[] getEventBytes(EventParcel event, String appId) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, event);
        data.writeString(appId);
        Parcel reply = transact(data, 9);
        // The bytes are copied out before recycle, since the reply must not be read after it is
        // returned to the pool.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final List getUserProperties(String appId, String origin, String name, boolean includeAll) {
        Parcel data = obtainData();
        // The first argument is always sent as null.
        data.writeString(null);
        data.writeString(origin);
        data.writeString(name);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.y_2.a;
        // The flag goes out as an int, 1 for true and 0 for false.
        data.writeInt(includeAll ? 1 : 0);
        Parcel reply = transact(data, 15);
        // The reply is decoded as a typed list of UserProperty objects built by its CREATOR, and
        // that list is what the caller receives.
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setConsentSettings(AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        // No reply value is read, so the call goes through transactVoid instead of transact.
        transactVoid(data, 26);
    }

    @Override
    public final void resetAnalyticsData(AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        transactVoid(data, 6);
    }

    @Override
    public final InstanceInfo fetchAppInstanceId(AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        Parcel reply = transact(data, 21);
        // The single InstanceInfo result is decoded from the reply before it is recycled.
        InstanceInfo instanceInfo = (InstanceInfo) com.google.android.gms.internal.measurement.y_2.a(reply, InstanceInfo.CREATOR);
        reply.recycle();
        return instanceInfo;
    }

    @Override
    public final void registerEventListener(AppInfo appInfo, ListenerRequest request, EventCallback callback) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        // The order appInfo, request, callback must match what the remote side reads for code 29.
        com.google.android.gms.internal.measurement.y_2.b(data, request);
        com.google.android.gms.internal.measurement.y_2.c(data, callback);
        transactVoid(data, 29);
    }

    @Override
    public final void sendEventBundle(Bundle bundle, AppInfo appInfo) {
        Parcel data = obtainData();
        // Here the bundle is written before appInfo, the reverse of registerConsentCallback.
        com.google.android.gms.internal.measurement.y_2.b(data, bundle);
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        transactVoid(data, 19);
    }

    @Override
    public final void recordTimestampedEvent(long timestamp, String value, String origin, String appId) {
        Parcel data = obtainData();
        // Four plain values go in the order timestamp, value, origin, appId; none is checked.
        data.writeLong(timestamp);
        data.writeString(value);
        data.writeString(origin);
        data.writeString(appId);
        transactVoid(data, 10);
    }

    @Override
    public final void beginSession(AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        transactVoid(data, 20);
    }

    @Override
    public final void insertEvent(EventParcel event, AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, event);
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        transactVoid(data, 1);
    }

    @Override
    public final void endAppSession(AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        transactVoid(data, 4);
    }

    @Override
    public final void clearAllData(AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        transactVoid(data, 18);
    }

    @Override
    public final void disableAppMeasurement(AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        transactVoid(data, 25);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name, AppInfo appInfo) {
        Parcel data = obtainData();
        // Here the strings precede appInfo, so appInfo is the last value in the parcel.
        data.writeString(origin);
        data.writeString(name);
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        Parcel reply = transact(data, 16);
        // Rebuilds the returned list with ConditionalUserProperty.CREATOR, the same reader used by
        // getConditionalUserPropertyList.
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setUserProperty(UserProperty userProperty, AppInfo appInfo) {
        Parcel data = obtainData();
        // The property is written first and appInfo second; clearConditionalUserProperty at code
        // 12 uses the same two-argument layout.
        com.google.android.gms.internal.measurement.y_2.b(data, userProperty);
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        transactVoid(data, 2);
    }

    @Override
    public final void clearConditionalUserProperty(ConditionalUserProperty conditionalUserProperty, AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, conditionalUserProperty);
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        transactVoid(data, 12);
    }

    @Override
    public final void registerConsentCallback(AppInfo appInfo, Bundle bundle, ConsentCallback callback) {
        Parcel data = obtainData();
        // Same appInfo, extra, callback layout as registerEventListener, but with a Bundle in the
        // middle position.
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        com.google.android.gms.internal.measurement.y_2.b(data, bundle);
        com.google.android.gms.internal.measurement.y_2.c(data, callback);
        transactVoid(data, 31);
    }

    @Override
    public final void registerCallback(AppInfo appInfo, CallbackParams params) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        com.google.android.gms.internal.measurement.y_2.b(data, params);
        transactVoid(data, 30);
    }

    @Override
    public final List getConditionalUserPropertyList(String appId, String origin, String name) {
        Parcel data = obtainData();
        // The first argument is always sent as null.
        data.writeString(null);
        // Only origin and name carry caller data; no appInfo follows, so nothing in this parcel
        // identifies the app.
        data.writeString(origin);
        data.writeString(name);
        Parcel reply = transact(data, 17);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List getUserPropertiesByApp(String origin, String name, boolean includeAll, AppInfo appInfo) {
        Parcel data = obtainData();
        // The order is origin, name, flag, then appInfo; getUserProperties sends the same three
        // values but with a null string first and no appInfo.
        data.writeString(origin);
        data.writeString(name);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.y_2.a;
        data.writeInt(includeAll ? 1 : 0);
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        Parcel reply = transact(data, 14);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setMeasurementEnabled(AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        transactVoid(data, 27);
    }

    @Override
    public final String getGmpAppId(AppInfo appInfo) {
        Parcel data = obtainData();
        com.google.android.gms.internal.measurement.y_2.b(data, appInfo);
        // The reply holds one string, which is returned as read and may be null if the remote side
        // wrote none.
        Parcel reply = transact(data, 11);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
