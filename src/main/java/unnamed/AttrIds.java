/*
 * Holds integer attribute identifiers as static final constants; because they are compile-time
 * constants, the compiler copies each value into the code that uses it, so a changed value needs
 * that code rebuilt.
 */
package unnamed;

public final class AttrIds {
    public static final int alpha = 2130968618;
    public static final int font = 2130968807;
    public static final int fontProviderAuthority = 2130968809;
    public static final int fontProviderCerts = 2130968810;
    public static final int fontProviderFetchStrategy = 2130968811;
    public static final int fontProviderFetchTimeout = 2130968812;
    public static final int fontProviderPackage = 2130968813;
    public static final int fontProviderQuery = 2130968814;
    public static final int fontStyle = 2130968815;
    public static final int fontVariationSettings = 2130968816;
    public static final int fontWeight = 2130968817;
    public static final int ttcIndex = 2130969168;
}
