/*
 * Maps an item to a long sort key, with mode choosing the input type: holders and media items go
 * through HomeScreen.sortTimestamp, JSON objects read start_timestamp, and the rest use
 * TimedEntry.timestamp.
 */
package unnamed;

import java.util.function.ToLongFunction;

import org.json.JSONObject;

public final class LongValueExtractor implements ToLongFunction {

	public final int mode;
	
	public LongValueExtractor(int mode) {
		this.mode = mode;
	}

	@Override
	public final long applyAsLong(Object argument) {
		switch(mode) {
			case 0:
				ItemHolder itemHolder = (ItemHolder) argument;
				return HomeScreen.sortTimestamp(itemHolder.item);
			case 1:
				return HomeScreen.sortTimestamp((MediaItem) argument);
			case 2:
				JSONObject entryJson = (JSONObject) argument;
				return JsonUtils.readTimestamp("start_timestamp", entryJson);
			// Mode 3 and any unlisted mode share this branch, so their argument must be a
			// TimedEntry.
			case 3:
			default:
				TimedEntry timedEntry = (TimedEntry) argument;
				return timedEntry.timestamp;
		}
	}
}
