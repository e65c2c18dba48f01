/*
 * Scores one track of a group against selection parameters and orders such candidates. The
 * constructor derives every field once. These cover support, the default and forced flags after
 * ignored flags are masked, the first matching preferred language, role-flag overlap, and a score
 * against the selected audio language. supportLevel is 1 only when the track is supported and has
 * a language, role, default or forced reason to be picked. compareTo walks these fields in a fixed
 * order, and the first difference decides.
 */
package unnamed;

public final class TrackCandidate extends SelectableTrack implements Comparable {
   public final boolean exactMatch;
   public final int languageIndex;
   public final int languageScore;
   public final int roleScore;
   public final boolean isDefault;
   public final boolean isForced;
   public final boolean isAudioDescribed;
   public final int mimeScore;
   public final int supportLevel;

   public TrackCandidate(int windex, TrackGroup trackGroup, int tindex, SelectionParams parameters, int trackSupport, String selectedAudioLanguage) {
      super(windex, trackGroup, tindex);
      this.exactMatch = UrlBuilder.isSupported(trackSupport, false);
      int maskedSelectionFlags = this.format.selectionFlags & ~parameters.ignoredSelectionFlags;
      this.isDefault = (maskedSelectionFlags & 1) != 0;
      this.isForced = (maskedSelectionFlags & 2) != 0;
      // An empty preference list becomes a single empty-string entry, so the loop below still runs
      // once.
      ValueList preferredLanguages = parameters.preferredLanguages.isEmpty() ? ValueList.of("") : parameters.preferredLanguages;
      int bestMatchIndex = Integer.MAX_VALUE;
      int bestMatchScore = 0;

      // Stops at the first preferred language with a positive score, so an earlier entry wins even
      // if a later one would score higher; with no match, the index stays Integer.MAX_VALUE and
      // the score stays 0.
      for (int i = 0; i < preferredLanguages.size(); i++) {
         int score = TrackSelectionHelper.getLanguageScore(this.format, (String) preferredLanguages.get(i), false);
         if (score > 0) {
            bestMatchIndex = i;
            bestMatchScore = score;
            break;
         }
      }

      this.languageIndex = bestMatchIndex;
      this.languageScore = bestMatchScore;
      int roleFlags = this.format.trackId;
      int preferredRoleFlags = parameters.preferredRoleFlags;
      // An exact match of non-empty role flags scores highest.
      this.roleScore = roleFlags == 0 || roleFlags != preferredRoleFlags ? Integer.bitCount(roleFlags & preferredRoleFlags) : Integer.MAX_VALUE;
      this.isAudioDescribed = (this.format.trackId & 0x440) != 0;
      // The third argument of getLanguageScore is true only when the selected audio language
      // normalizes to null.
      boolean canAssumeWildcard = TrackSelectionHelper.normalizeLanguage(selectedAudioLanguage) == null;
      this.mimeScore = TrackSelectionHelper.getLanguageScore(this.format, selectedAudioLanguage, canAssumeWildcard);
      // Example: with no preferred languages and roleScore 2, the track qualifies without any
      // language score; a forced track qualifies only if mimeScore is positive.
      boolean selectedBecauseOfLanguage = this.languageScore > 0 || (parameters.preferredLanguages.isEmpty() && this.roleScore > 0) || this.isDefault || (this.isForced && this.mimeScore > 0);
      this.supportLevel = UrlBuilder.isSupported(trackSupport, parameters.exceedCapabilities) && selectedBecauseOfLanguage ? 1 : 0;
   }

   @Override
   public int getSupportLevel() {
      return this.supportLevel;
   }

   @Override
   public boolean isCompatibleWith(SelectableTrack other) {
      // Always false, so no candidate is treated as compatible with another track.
      return false;
   }

   public int compareCandidates(TrackCandidate other) {
      // languageIndex is compared in reversed order, and isForced switches to reversed order only
      // when this candidate has a language score.
      CompareChain chain = CompareChain.START
         .compareFalseFirst(this.exactMatch, other.exactMatch)
         .compareWith(this.languageIndex, other.languageIndex, SortOrder.REVERSED)
         .compareInts(this.languageScore, other.languageScore)
         .compareInts(this.roleScore, other.roleScore)
         .compareFalseFirst(this.isDefault, other.isDefault)
         .compareWith(this.isForced, other.isForced, this.languageScore != 0 ? SortOrder.REVERSED : SortOrder.NATURAL)
         .compareInts(this.mimeScore, other.mimeScore);
      // Audio description is compared only when this candidate has no role overlap; otherwise the
      // chain ends after mimeScore.
      return (this.roleScore == 0 ? chain.compareTrueFirst(this.isAudioDescribed, other.isAudioDescribed) : chain).result();
   }

   @Override
   public int compareTo(Object other) {
      // The cast is unchecked, so an argument that is not a TrackCandidate throws a
      // ClassCastException.
      return compareCandidates((TrackCandidate) other);
   }
}
