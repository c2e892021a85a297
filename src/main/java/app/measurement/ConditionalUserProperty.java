/*
 * Carries one conditional user property between processes as a parcelable: an app id, a name, a
 * value, a creation time, an active flag, a trigger event name, and three event objects with two
 * time limits. writeToParcel stores each field as a tagged entry inside one object header, and
 * MeasurementServiceProxy rebuilds lists of these from replies through CREATOR.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConditionalUserProperty extends parcelable.BaseParcelable {
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new androidx.activity.result.a_2(12);
    public String appId;
    public String name;
    public boolean active;
    public long creationTime;

    public UserProperty value;

    public String triggerEventName;
    /**
     * Being final, this field, timeToLive and triggeredEvent can be set only in a constructor.
     */
    public final EventParcel triggerEvent;
    public long triggerTimeout;
    public EventParcel timedOutEvent;
    public final long timeToLive;
    public final EventParcel triggeredEvent;

    /**
     * Copies field by field, so both instances refer to the same UserProperty and EventParcel
     * objects; a null source goes to checkNotNull before any field is read.
     */
    public ConditionalUserProperty(ConditionalUserProperty conditionalUserProperty) {
        common.Checks.checkNotNull(conditionalUserProperty);
        this.appId = conditionalUserProperty.appId;
        this.name = conditionalUserProperty.name;
        this.value = conditionalUserProperty.value;
        this.creationTime = conditionalUserProperty.creationTime;
        this.active = conditionalUserProperty.active;
        this.triggerEventName = conditionalUserProperty.triggerEventName;
        this.triggerEvent = conditionalUserProperty.triggerEvent;
        this.triggerTimeout = conditionalUserProperty.triggerTimeout;
        this.timedOutEvent = conditionalUserProperty.timedOutEvent;
        this.timeToLive = conditionalUserProperty.timeToLive;
        this.triggeredEvent = conditionalUserProperty.triggeredEvent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is handed to finishObject after the last field, so every
        // field write must happen between the two calls.
        int headerPosition = writer.ParcelWriter.beginObject(parcel, 20293);
        writer.ParcelWriter.writeString(parcel, 2, this.appId);
        writer.ParcelWriter.writeString(parcel, 3, this.name);
        writer.ParcelWriter.writeParcelable(parcel, 4, this.value, flags);
        long creationTime = this.creationTime;
        // Primitive fields are written as a header giving the field id and the payload size in
        // bytes, then the raw value; a long takes 8 bytes.
        writer.ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(creationTime);
        boolean active = this.active;
        // The boolean goes out as a 4-byte int, 1 for true and 0 for false.
        writer.ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(active ? 1 : 0);
        writer.ParcelWriter.writeString(parcel, 7, this.triggerEventName);
        writer.ParcelWriter.writeParcelable(parcel, 8, this.triggerEvent, flags);
        long triggerTimeout = this.triggerTimeout;
        writer.ParcelWriter.writeHeader(parcel, 9, 8);
        parcel.writeLong(triggerTimeout);
        writer.ParcelWriter.writeParcelable(parcel, 10, this.timedOutEvent, flags);
        long timeToLive = this.timeToLive;
        writer.ParcelWriter.writeHeader(parcel, 11, 8);
        parcel.writeLong(timeToLive);
        writer.ParcelWriter.writeParcelable(parcel, 12, this.triggeredEvent, flags);
        writer.ParcelWriter.finishObject(parcel, headerPosition);
    }

    /**
     * Stores each argument as given, unchecked, so any reference field may be null.
     */
    public ConditionalUserProperty(String appId, String name, UserProperty value, long creationTime, boolean active, String triggerEventName, EventParcel triggerEvent, long triggerTimeout, EventParcel timedOutEvent, long timeToLive, EventParcel triggeredEvent) {
        this.appId = appId;
        this.name = name;
        this.value = value;
        this.creationTime = creationTime;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.triggerEvent = triggerEvent;
        this.triggerTimeout = triggerTimeout;
        this.timedOutEvent = timedOutEvent;
        this.timeToLive = timeToLive;
        this.triggeredEvent = triggeredEvent;
    }
}
