/*
 * Pool whose createComponent builds a PrimaryComponent when the flag is 0 and a SecondaryComponent
 * for any other value, passing itself to each.
 */
package unnamed;

public final class ComponentFactory extends BaseKeyPool {
    public final int kindFactoryFlag;

    public ComponentFactory(int flagType) {
        super();
        this.kindFactoryFlag = flagType;
    }

    public final Poolable createComponent() {
        switch (this.kindFactoryFlag) {
            case 0:
                return new PrimaryComponent(this);
            default:
                return new SecondaryComponent(this);
        }
    }
}
