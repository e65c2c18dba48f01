/** Stand-in for media3's TransferListener: the same listener type. */
package unnamed;

import androidx.media3.datasource.TransferListener;

public interface TransferObserver extends TransferListener {
}
