// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package b3;

/** The parameters of a consent information request. */
public final class h_2 {
    public final j.d_2 settings;

    public h_2(j.d_2 settings) {
        this.settings = settings;
    }
}
