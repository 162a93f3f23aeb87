// Stand-in for the Google User Messaging Platform consent SDK, which is not served (see README, Stand-ins).
package b3;

/** A consent error; a holds its message. */
public final class i_2 {
    public String a;

    public i_2(String message) {
        a = message;
    }
}
