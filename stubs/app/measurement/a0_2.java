// Stands in for the consent SDK's ConsentRequestParameters.
package app.measurement;

public final class a0_2 {
    public a0_2(int kind) {
    }
}
