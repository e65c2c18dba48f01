package unnamed;

/** Receives the progress texts that the panel's long loads report (the splash shows them). */
public interface StatusReporter {
    void setStatus(String status);
}
