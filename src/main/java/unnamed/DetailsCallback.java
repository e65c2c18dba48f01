/*
 * Fetches an item's details off the main thread and then fills the details screen. run asks the
 * repository for the item's JSON. With kind 1, accept writes the title, meta line, genre, plot and
 * credits; any other kind treats the result as an error message. Both paths clear the loading flag
 * on the shared state.
 */
package unnamed;

import android.view.View;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailsCallback implements ResultCallback, BackgroundCall {
   public final int kind;
   public final ReceiverCallback state;

   public DetailsCallback(ReceiverCallback state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public Object run() throws IOException, JSONException {
      return state.activity.dataRepository.fetchDetails(state.item);
   }

   @Override
   public void accept(Object result) {
      switch(kind) {
         case 1:
            JSONObject response = (JSONObject)result;
            MediaItem item = state.item;
            state.loading = false;
            JSONObject info;
            // Without an "info" object in the response, the item's own data is shown instead.
            if (response.optJSONObject("info") == null) {
               info = item.data;
            } else {
               info = response.optJSONObject("info");
            }

            state.info = info;
            String title = Details.title(info);
            // An empty title falls back to the item name.
            if (title.isEmpty()) {
               title = item.name;
            }

            PlaylistProvider.updateTitle(state.activity, title);
            ((StyledTextView)state.metaView).setText(VodControls.joinInfo(HomeScreen.formatYear(item, state.info), HomeScreen.firstStringField(state.info, "certification", "age_rating"), HomeScreen.firstStringField(state.info, "duration"), HomeScreen.firstStringField(state.info, "quality")));
            ((StyledTextView)state.genreView).setText(HomeScreen.firstStringField(state.info, "genre"));
            String synopsis;
            if (Details.plot(state.info).isEmpty()) {
               synopsis = "Sinopse não informada pelo servidor.";
            } else {
               synopsis = Details.plot(state.info);
            }

            ((StyledTextView)state.plotView).setText(synopsis);
            String cast = HomeScreen.firstStringField(state.info, "cast", "actors");
            String director = HomeScreen.firstStringField(state.info, "director");
            String castLine;
            // Example: cast "A, B" and director "C" give "Elenco: A, B" with "Direção: C" on a
            // second line; if both are empty, the credits text is empty.
            if (cast.isEmpty()) {
               castLine = "";
            } else {
               castLine = "Elenco: " + cast;
            }

            String directorLine;
            if (!director.isEmpty()) {
               directorLine = "\nDireção: " + director;
            } else {
               directorLine = "";
            }

            ((StyledTextView)state.creditsView).setText(castLine + directorLine);
            ((StyledTextView)state.statusView).setVisibility(View.GONE);
            return;
         // Any kind other than 1 casts the result to String and shows it after the fixed failure
         // prefix, leaving the status view visible.
         default:
            String message = (String)result;
            state.loading = false;
            ((StyledTextView)state.statusView).setText("Não foi possível atualizar os detalhes. " + message);
      }
   }
}
