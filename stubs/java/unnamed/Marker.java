package unnamed;

/** Stand-in for a library marker interface: it declares nothing, implementers only carry the type. */
public interface Marker {}
