package unnamed;

public final class AppBootstrap extends BaseFragment {

    static {
        new AppComponent().init();
    }

    public AppBootstrap(AppComponent component) {
        super(component);
    }

}
