/** Stand-in for Glide's Priority: how soon a load should run. */
package unnamed;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
