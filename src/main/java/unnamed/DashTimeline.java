/*
 * Exposes a DASH manifest to the player as a timeline with one window that spans all of its
 * periods. Window and position values come in through the constructor. For live streams, getWindow
 * also shifts the default start position and snaps it to a segment boundary, using the first
 * adaptation set of type 2 in the period that holds that position. Period uids are Integers offset
 * by firstPeriodIndex, and getUidOfPeriod and getIndexOfPeriod convert between uids and indices in
 * both directions.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

import androidx.media3.common.util.Util;
import java.util.List;

public final class DashTimeline extends Timeline {

    public final long presentationStartTimeMs;
    public final long windowStartTimeMs;
    public final long elapsedRealtimeEpochOffsetMs;
    public final int firstPeriodIndex;
    public final long windowOffsetUs;
    public final long maxPositionUs;
    public final long windowDefaultStartPositionUs;
    public final DashManifest manifest;
    public final MediaItem mediaItem;
    public final MediaItem.LiveConfiguration liveConfiguration;
	
	
	
	
	
    /**
     * Creates a timeline with a single window over the manifest's periods.
     *
     * @param manifest The manifest whose periods are exposed.
     * @param liveConfiguration Non-null exactly when the manifest is dynamic.
     */
    public DashTimeline(
			long presentationStartTimeMs,
			long windowStartTimeMs,
			long elapsedRealtimeEpochOffsetMs,
			int firstPeriodIndex,
			long windowOffsetUs,
            long maxPositionUs,
            long windowDefaultStartPositionUs,
			DashManifest manifest,
            MediaItem mediaItem,
            MediaItem.LiveConfiguration liveConfiguration)
		{
        super();
		// Construction fails unless the manifest is dynamic exactly when a live configuration is
		// given.
		Assertions.checkArgument(manifest.dynamic == (liveConfiguration != null));

        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
		
		this.firstPeriodIndex = firstPeriodIndex;
        this.windowOffsetUs = windowOffsetUs;
        this.maxPositionUs = maxPositionUs;
        this.windowDefaultStartPositionUs = windowDefaultStartPositionUs;
		
        this.manifest = manifest;
        this.mediaItem = mediaItem;
        this.liveConfiguration = liveConfiguration;
		}
	
	
	
	
    @Override
    public final int getWindowCount()
		{
        return 1;
		}
	
	
	@Override
	public final int getPeriodCount()
		{
		return manifest.periods.size();
		}
	
	
	
    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs)
		{
        Assertions.checkIndex(windowIndex, 1);
        
        // A window counts as live only for a dynamic manifest that has a time-shift buffer depth
        // and no overall duration. Both values are checked against the same sentinel.
        boolean isLive =
			manifest.dynamic
			&& manifest.timeShiftBufferDepthUs != -9223372036854775807L
			&& manifest.durationUs == -9223372036854775807L;
		
        long defaultPositionUs = this.windowDefaultStartPositionUs;
        
		if (isLive)
			{
			snapToSegment:
				{
				// A positive projection moves the default position forward. If that passes
				// maxPositionUs, the position becomes the sentinel and the code leaves the
				// labelled block without snapping.
				if (defaultPositionProjectionUs > 0)
					{
					defaultPositionUs += defaultPositionProjectionUs;
					if (defaultPositionUs > maxPositionUs)
						{
						// The projection takes us beyond the end of the live window.
						defaultPositionUs = -9223372036854775807L;
						break snapToSegment;
						}
					}
				
				// Attempt to snap to the start of a segment near the default position.
				long offsetInPeriodUs = windowOffsetUs + defaultPositionUs;
				long periodDurationUs = manifest.getPeriodDurationUs(0);
				int periodIndex = 0;
				// Walks the period durations to find the period that contains the window-relative
				// position, and the last period takes any remainder. For example, with periods of
				// 30 s and 30 s and an offset of 70 s, the loop stops at period 1 with 40 s left.
				while (periodIndex < manifest.periods.size() - 1 && offsetInPeriodUs >= periodDurationUs)
					{
					offsetInPeriodUs -= periodDurationUs;
					periodIndex++;
					periodDurationUs = manifest.getPeriodDurationUs(periodIndex);
					}
				ManifestPeriod period = manifest.getPeriod(periodIndex);
				List adaptationSets = period.adaptationSets;
				int adaptationSetCount = adaptationSets.size();
				int videoAdaptationSetIndex = -1;
				// If no adaptation set has type 2, the default position is left unsnapped.
				for (int i = 0; i < adaptationSetCount; i++)
					{
					if (((AdaptationSet) adaptationSets.get(i)).type == 2)
						{
						videoAdaptationSetIndex = i;
						break;
						}
					}
				if (videoAdaptationSetIndex != -1)
					{
					List representations = ((AdaptationSet) period.adaptationSets.get(videoAdaptationSetIndex)).representations;
					Representation representation = (Representation) representations.get(0);
					DashSegmentIndex index = representation.getIndex();
					// Snapping uses the segment index of the first representation, and only when
					// that index reports segments. Example: a default of 10 s and a window offset
					// of 2 s give an in-period offset of 12 s. If that segment starts at 10 s, the
					// default becomes 10 + 10 - 12 = 8 s.
					if (index != null && index.getSegmentCount(periodDurationUs) != 0L)
						{
						long currentSegmentNum = index.getSegmentNum(offsetInPeriodUs, periodDurationUs);
						long segmentStartTimeUs = index.getTimeUs(currentSegmentNum);
						defaultPositionUs =
							segmentStartTimeUs + defaultPositionUs - offsetInPeriodUs;
						}
					}
				}
			}
		
		Object uid = Timeline.Window.SINGLE_WINDOW_UID;
		
        // isSeekable is always true and isLive is passed as the dynamic flag. maxPositionUs serves
        // as the window duration, and the window covers periods 0 through getPeriodCount() - 1.
        window.set(uid, mediaItem, manifest, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, 
			true, isLive, liveConfiguration, defaultPositionUs, maxPositionUs, 0, getPeriodCount() - 1, windowOffsetUs);
        
		return window;
		}
	
	
	
	
	
	
	
	

	@Override
	public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds)
		{
		
		Assertions.checkIndex(periodIndex, getPeriodCount());
		
		
		String id = setIds ? manifest.getPeriod(periodIndex).id : null;
        // Ids are filled only when setIds is true. The uid is the absolute index, firstPeriodIndex
        // plus the local index.
        Integer uid = setIds ? Integer.valueOf(firstPeriodIndex + periodIndex) : null;
		
		long periodDurationUs = manifest.getPeriodDurationUs(periodIndex);
		// Period start is measured from the start of period 0, and subtracting windowOffsetUs
		// gives its position in the window. So with a 5 s window offset, period 0 starts at -5 s.
		long periodStartUs = Util.msToUs(manifest.getPeriod(periodIndex).startMs - manifest.getPeriod(0).startMs);
		long positionWithinPeriodUs = periodStartUs - windowOffsetUs;
		
		var timelinePeriod = period;
		timelinePeriod.set(id, uid, 0, periodDurationUs, positionWithinPeriodUs, AdPlaybackState.NONE, false);
		
		return period;
		}
	
	
	@Override
	public final Object getUidOfPeriod(int periodIndex)
		{
		Assertions.checkIndex(periodIndex, getPeriodCount());
		
		return firstPeriodIndex + periodIndex;
		}
	
	
	
	@Override
	public final int getIndexOfPeriod(Object uid)
		{
		if (!(uid instanceof Integer)) {return -1;}
		
		// This is the inverse of getUidOfPeriod. With firstPeriodIndex 7, uid 9 maps to index 2.
		// Uids below 7 or past the last period, and uids that are not Integers, give -1.
		int periodIndex = (Integer)uid - firstPeriodIndex;
		
		return (periodIndex >= 0 && periodIndex < getPeriodCount()) ? periodIndex : -1;
		}
	
	}
