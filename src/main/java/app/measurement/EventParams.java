/*
 * Holds one event's name, parameter map, EventOrigin and o3_2 payload in public final fields set
 * once by the constructor. The map is kept as the same reference passed in, and only name and
 * payload have getters.
 */
package app.measurement;

import java.util.Map;

public final class EventParams {

    public final String name;
    public final com.google.android.gms.internal.measurement.o3_2 payload;
    public final Map params;
    public final EventOrigin origin;
    public EventParams (String name, Map params, EventOrigin origin, com.google.android.gms.internal.measurement.o3_2 payload){
        super();
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.payload = payload;
    }

    public final String getName() {
        return this.name;
    }
    public final com.google.android.gms.internal.measurement.o3_2 getPayload() {
        return this.payload;
    }

}
