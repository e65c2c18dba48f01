/*
 * Runs init on a fresh ClippingConfigurationBuilder once at class load, and hands each
 * constructor's builder to the superclass.
 */
package unnamed;

public final class AppBootstrap extends ClippingConfiguration {

    static {
        new ClippingConfigurationBuilder().init();
    }

    public AppBootstrap(ClippingConfigurationBuilder component) {
        super(component);
    }

}
