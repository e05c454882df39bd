package verifyserver;

/** For tests alone: the number of checks the server stand-in has left for a service code. */
public final class TestCredit {

    public static void set(String serviceCode, int count) {
        synchronized (VerificationServer.class) {
            VerificationServer.CREDIT.put(serviceCode, count);
        }
    }
}
