/*
 * Serves as several callbacks selected by kind: run() performs blocking work and accept(Object)
 * handles a delivered result, each casting first, second and third to the types its branch
 * expects. run's main branch restores encrypted saved credentials and checks activation. It then
 * imports an M3U list or authenticates against a server taken from the account endpoint, the
 * cached server list or the trial server, reporting progress steps 1, 2 and 5. accept shows a
 * code, reacts to a readiness flag, forwards a media-source event or builds a trailer picker.
 */
package unnamed;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrivik.tv.MainActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivationFlow implements ResultCallback, BackgroundCall {
    /**
     * Branch selector for both accept and run; values without their own case, such as the 6 set by
     * the first constructor, reach the default branch.
     */
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    /**
     * Trailer-picker form: takes dialog, activity and item in that order but stores them as
     * second, first and third, matching the casts in accept's default branch.
     */
    public ActivationFlow(Dialog second, MainActivity first, MediaItem third) {
        this.kind = 6;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    public ActivationFlow(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void accept(Object obj) {
        int i = 0;
        switch (this.kind) {
            case 2: {
                MainActivity mainActivity = (MainActivity) this.first;
                LinearLayout layout = (LinearLayout) this.second;
                TextView textView = (TextView) this.third;
                String code = (String) obj;
                MainActivity.setVisible(layout, false);
                mainActivity.showCode(code, textView);
                return;
            }
            case 4: {
                MainActivity mainActivity = (MainActivity) this.first;
                ProgressBar progressBar = (ProgressBar) this.second;
                TextView textView = (TextView) this.third;
                // A null result would fail on unboxing; true ends at progress 5 with goBack, false
                // opens the login with an empty argument.
                Boolean ready = (Boolean) obj;
                if (ready) {
                    progressBar.setProgress(5);
                    textView.setText("Tudo pronto. Bem-vindo ao Example TV!");
                    mainActivity.goBack();
                } else {
                    mainActivity.showLogin("");
                }
                return;
            }
            case 5:
                ((MediaSourceEventListener) obj).onEvent(((ObjectPair) this.first).first, (PeriodId) this.second, (MediaLoadData) this.third);
                return;
            default:
                Dialog dialog = (Dialog) this.second;
                MainActivity mainActivity = (MainActivity) this.first;
                MediaItem mediaItem = (MediaItem) this.third;
                List<VideoEntry> list = (List) obj;
                // Acts only while the dialog is still showing; if it was already closed, the list
                // is dropped and no picker appears.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    ArrayList arrayList = new ArrayList();
                    for (VideoEntry videoEntry : list) {
                        // Keeps trailer-type entries in list order, at most six; later matches are
                        // still scanned but not added.
                        if (PanelUtils.normalize(videoEntry.type).contains("trailer") && arrayList.size() < 6) {
                            arrayList.add(videoEntry);
                        }
                    }
                    if (arrayList.isEmpty()) {
                        mainActivity.showToast("Nenhum trailer disponível para este título.");
                        return;
                    }
                    int size = arrayList.size();
                    String[] labels = new String[size];
                    for (; i < size; i++) {
                        // Labels join type and name with a middle dot; index i here matches index
                        // i of the filtered list handed to ActivityAction below.
                        labels[i] = ((VideoEntry) arrayList.get(i)).type + " · " + ((VideoEntry) arrayList.get(i)).name;
                    }
                    DialogContext.showChoices(mainActivity, "Trailers · " + mediaItem.name, labels, "play", 0, new ActivityAction(mainActivity, arrayList, mediaItem, 5));
                    return;
                }
                return;
        }
    }

    @Override
    public Object run() throws IOException, InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        boolean hasCredentials;
        String serverUrl;
        int i = 0;
        switch (this.kind) {
            // Refreshes servers, then applies the activation JSON in second with the reporter in
            // third.
            case 0:
                ((MainActivity) this.first).dataRepository.refreshServers();
                MainActivity mainActivity = (MainActivity) this.first;
                mainActivity.dataRepository.handleActivation((JSONObject) this.second, (StatusReporter) this.third);
                return Boolean.TRUE;
            // Refreshes servers, then authenticates with second and third as username and password
            // and an empty final argument.
            case 1:
                ((MainActivity) this.first).dataRepository.refreshServers();
                ((MainActivity) this.first).dataRepository.authenticate((String) this.second, (String) this.third, new Logger(25), "");
                return Boolean.TRUE;
            default:
                MainActivity activity = (MainActivity) this.first;
                ActivityAction progress = (ActivityAction) this.second;
                QrData qrData = (QrData) this.third;
                PanelClient panelClient = activity.dataRepository;
                // Credentials are saved encrypted under one key; an empty value means none were
                // saved.
                String credentials = panelClient.prefs.getString("credentials", "");
                if (credentials.isEmpty()) {
                    hasCredentials = false;
                } else {
                    // Absent keys fall back to empty string, false or 0, so later isEmpty checks
                    // treat them as unset.
                    JSONObject jSONObject = new JSONObject(panelClient.cipher.decrypt(credentials));
                    panelClient.username = jSONObject.optString("username");
                    panelClient.password = jSONObject.optString("password");
                    panelClient.m3uUrl = jSONObject.optString("m3u");
                    panelClient.trialServer = jSONObject.optString("trial_server");
                    panelClient.remoteSession = jSONObject.optBoolean("remote_session");
                    panelClient.remoteRevision = jSONObject.optInt("remote_revision");
                    panelClient.serverId = jSONObject.optString("server_id");
                    hasCredentials = true;
                }
                activity.dataRepository.refreshServers();
                progress.accept(1);
                String str = "";
                // Activation is checked when nothing is saved or the session is remote; an active
                // account is applied and finishes at step 5.
                if (!hasCredentials || activity.dataRepository.remoteSession) {
                    qrData.setStatus("Verificando a ativação e preparando seu acesso…");
                    JSONObject activation = activity.dataRepository.ensureActivation();
                    if (activation.optBoolean("active")) {
                        activity.dataRepository.handleActivation(activation, qrData);
                        progress.accept(5);
                        return Boolean.TRUE;
                    }
                    // An inactive remote session logs and returns null; an inactive non-remote one
                    // falls through.
                    if (activity.dataRepository.remoteSession) {
                        Logger.error("Conta desativada. Fale com o suporte para continuar assistindo.");
                        return null;
                    }
                }
                // FALSE, unlike the null error returns, means no saved credentials; accept's case
                // 4 opens the login on FALSE.
                if (!hasCredentials) {
                    return Boolean.FALSE;
                }
                // A saved M3U URL takes precedence and skips server authentication.
                if (!activity.dataRepository.m3uUrl.isEmpty()) {
                    qrData.setStatus("Importando e organizando os conteúdos da sua lista…");
                    panelClient.loadM3u(panelClient.m3uUrl, false);
                    progress.accept(5);
                    return Boolean.TRUE;
                }
                String server = activity.dataRepository.trialServer;
                // With a device token and a non-remote session, the account endpoint picks the
                // server and must report the saved username, or the flow returns null.
                if (!activity.dataRepository.remoteSession && !activity.dataRepository.prefs.getString("device_token", "").isEmpty()) {
                    JSONObject account = activity.dataRepository.requestApi("account_server.php").getJSONObject("data");
                    if (!activity.dataRepository.username.equals(account.optString("username"))) {
                        Logger.error("O vínculo desta conta mudou. Entre novamente.");
                        return null;
                    }
                    server = PanelUtils.cleanUrl(account.getString("server"));
                    activity.dataRepository.serverId = account.optString("server_id");
                }
                // Without a device token, the saved server id is looked up in the cached list;
                // e.g. id "3" in [{id "1"}, {id "3"}] matches at i = 1. No token and no id keeps
                // the trial server.
                if (activity.dataRepository.prefs.getString("device_token", "").isEmpty() && !activity.dataRepository.serverId.isEmpty()) {
                    JSONArray servers = activity.dataRepository.servers;
                    String serverId = activity.dataRepository.serverId;
                    while (true) {
                        if (i >= servers.length()) {
                            serverUrl = str;
                            break;
                        }
                        JSONObject entry = servers.optJSONObject(i);
                        if (entry != null && serverId.equals(entry.optString("id"))) {
                            serverUrl = PanelUtils.cleanUrl(entry.getString("url"));
                            break;
                        }
                        i++;
                    }
                    // No match leaves the empty string, which stops the flow.
                    if (serverUrl.isEmpty()) {
                        Logger.error("Servidor indisponível. Fale com o suporte.");
                        return null;
                    }
                    server = serverUrl;
                }
                // Authenticates with the saved username and password against the chosen server,
                // then reports step 2.
                panelClient.authenticate(panelClient.username, panelClient.password, qrData, server);
                progress.accept(2);
                // The ready flag limits the follow-up task to one submission per client; without a
                // fresh snapshot, catalogs are loaded instead.
                if (activity.hasFreshSnapshot()) {
                    if (!activity.dataRepository.ready) {
                        activity.dataRepository.ready = true;
                        activity.dataRepository.workerPool.submit(new MainActivityTask(activity, 16));
                    }
                } else {
                    activity.dataRepository.loadCatalogs(false, qrData);
                }
                return Boolean.TRUE;
        }
    }
}
