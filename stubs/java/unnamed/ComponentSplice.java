/** Stand-in for media3's SpliceInsertCommand.ComponentSplice: a component tag and its splice time. */
package unnamed;

public final class ComponentSplice {
    public final int componentTag;
    public final long componentSplicePts;

    public ComponentSplice(final int componentTag, final long componentSplicePts) {
        this.componentTag = componentTag;
        this.componentSplicePts = componentSplicePts;
    }
}
