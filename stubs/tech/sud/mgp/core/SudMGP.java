/*
 * Stand-in for the Sud MGP SDK (tech.sud.mgp:SudMGP, not served; the game platform cannot be reached).
 * Plain: init always succeeds, loadMG loads no game package. The loaded "game" is a view with only the game's
 * join and start buttons (reported to the app as mg_common_self_click_join_btn, and, for the captain,
 * mg_common_self_click_start_btn, as the game's own buttons are); it asks the app for its view info and
 * config through state handles, reports itself started, and answers the app's join / play notifications
 * with the matching player and game states (the first player to join is the captain; playing passes
 * through loading, game state 1, to 2).
 */
package tech.sud.mgp.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class SudMGP {

    /**
     * Every argument is ignored and onSuccess is called at once, so the app ID, app key and
     * test-environment flag are never checked here, while the SDK's listener also offers onFailure
     * for a failed init.
     */
    public static void initSDK(Activity activity, String appId, String appKey, boolean isTestEnv,
                               ISudListenerInitSDK listener) {
        listener.onSuccess();
    }

    /**
     * The code, mgId and language arguments are ignored, so every mgId gives the same local game,
     * and a null activity, userId, roomId or fsmMG gives null rather than a loaded game.
     */
    public static ISudFSTAPP loadMG(Activity activity, String userId, String roomId, String code, long mgId,
                                    String language, ISudFSMMG fsmMG) {
        if (activity == null || userId == null || roomId == null || fsmMG == null) {
            return null;
        }
        return new LocalGame(activity, userId, fsmMG);
    }

    private static final class LocalGame implements ISudFSTAPP {
        private static final ISudFSMStateHandle NO_ANSWER = new ISudFSMStateHandle() {
            @Override
            public void success(String dataJson) {
            }

            @Override
            public void failure(String dataJson) {
            }
        };

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final View view;
        private final String selfId;
        private final ISudFSMMG fsm;
        private final Set<String> players = new LinkedHashSet<>();
        private boolean destroyed;

        LocalGame(Activity activity, String selfId, ISudFSMMG fsm) {
            this.view = new FrameLayout(activity);
            TextView join = new TextView(activity);
            join.setText("Join");
            join.setOnClickListener(v -> fsm.onGameStateChange(NO_ANSWER, "mg_common_self_click_join_btn", "{}"));
            ((FrameLayout) view).addView(join);
            TextView start = new TextView(activity);
            start.setText("Start");
            start.setOnClickListener(v -> {
                if (!players.isEmpty() && selfId.equals(players.iterator().next())) {
                    fsm.onGameStateChange(NO_ANSWER, "mg_common_self_click_start_btn", "{}");
                }
            });
            ((FrameLayout) view).addView(start);
            this.selfId = selfId;
            this.fsm = fsm;
            handler.post(() -> {
                if (destroyed) {
                    return;
                }
                fsm.onGetGameViewInfo(NO_ANSWER, "{}");
                fsm.onGetGameCfg(NO_ANSWER, "{}");
                fsm.onGameStateChange(NO_ANSWER, "mg_common_game_state", "{\"gameState\":0}");
                fsm.onGameStarted();
            });
        }

        @Override
        public View getGameView() {
            return view;
        }

        @Override
        public boolean destroyMG() {
            destroyed = true;
            handler.removeCallbacksAndMessages(null);
            fsm.onGameDestroyed();
            return true;
        }

        @Override
        public void updateCode(String code, ISudListenerNotifyStateChange listener) {
            if (listener != null) {
                listener.onSuccess("{}");
            }
        }

        @Override
        public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener) {
            if (destroyed) {
                if (listener != null) {
                    listener.onFailure(-1, "game destroyed");
                }
                return;
            }
            boolean flag = readFlag(dataJson);
            if ("app_common_self_in".equals(state)) {
                if (flag) {
                    players.add(selfId);
                } else {
                    players.remove(selfId);
                }
                fsm.onPlayerStateChange(NO_ANSWER, selfId, "mg_common_player_in", "{\"isIn\":" + flag + "}");
                if (flag && players.size() == 1) {
                    fsm.onPlayerStateChange(NO_ANSWER, selfId, "mg_common_player_captain", "{\"isCaptain\":true}");
                }
            } else if ("app_common_self_ready".equals(state)) {
                fsm.onPlayerStateChange(NO_ANSWER, selfId, "mg_common_player_ready", "{\"isReady\":" + flag + "}");
            } else if ("app_common_self_playing".equals(state)) {
                if (flag) {
                    fsm.onGameStateChange(NO_ANSWER, "mg_common_game_state", "{\"gameState\":1}");
                }
                fsm.onGameStateChange(NO_ANSWER, "mg_common_game_state", "{\"gameState\":" + (flag ? 2 : 0) + "}");
                fsm.onPlayerStateChange(NO_ANSWER, selfId, "mg_common_player_playing", "{\"isPlaying\":" + flag + "}");
            }
            if (listener != null) {
                listener.onSuccess("{}");
            }
        }

        private static boolean readFlag(String dataJson) {
            try {
                JSONObject json = new JSONObject(dataJson == null ? "{}" : dataJson);
                for (String key : new String[]{"isIn", "isReady", "isPlaying"}) {
                    if (json.has(key)) {
                        return json.getBoolean(key);
                    }
                }
            } catch (JSONException ignored) {
            }
            return false;
        }
    }
}
