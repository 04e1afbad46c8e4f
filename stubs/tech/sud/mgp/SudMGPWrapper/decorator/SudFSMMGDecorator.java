/*
 * Stand-in for Sud's open-source SudMGPWrapper module (not in the tree): turns the game's state callbacks into
 * the typed listener calls and keeps who is captain.
 */
package tech.sud.mgp.SudMGPWrapper.decorator;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState;
import tech.sud.mgp.SudMGPWrapper.utils.SudJsonUtils;
import tech.sud.mgp.core.ISudFSMMG;
import tech.sud.mgp.core.ISudFSMStateHandle;

/**
 * Sends each game or player state found in its two tables to a listener method chosen by name
 * through reflection, after parsing the JSON into the model type listed in that table. The library
 * decorator calls each listener method from a switch on the state instead.
 */
public class SudFSMMGDecorator implements ISudFSMMG {

    private static final Map<String, Class<?>> GAME_STATES = new HashMap<>();
    private static final Map<String, Class<?>> PLAYER_STATES = new HashMap<>();

    static {
        GAME_STATES.put(SudMGPMGState.MG_COMMON_PUBLIC_MESSAGE, SudMGPMGState.MGCommonPublicMessage.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_KEY_WORD_TO_HIT, SudMGPMGState.MGCommonKeyWordToHit.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_SETTLE, SudMGPMGState.MGCommonGameSettle.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_SELF_CLICK_JOIN_BTN, SudMGPMGState.MGCommonSelfClickJoinBtn.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_SELF_CLICK_CANCEL_JOIN_BTN, SudMGPMGState.MGCommonSelfClickCancelJoinBtn.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_SELF_CLICK_READY_BTN, SudMGPMGState.MGCommonSelfClickReadyBtn.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_SELF_CLICK_CANCEL_READY_BTN, SudMGPMGState.MGCommonSelfClickCancelReadyBtn.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_SELF_CLICK_START_BTN, SudMGPMGState.MGCommonSelfClickStartBtn.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_SELF_CLICK_SHARE_BTN, SudMGPMGState.MGCommonSelfClickShareBtn.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_STATE, SudMGPMGState.MGCommonGameState.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_SELF_CLICK_GAME_SETTLE_CLOSE_BTN, SudMGPMGState.MGCommonSelfClickGameSettleCloseBtn.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_SELF_CLICK_GAME_SETTLE_AGAIN_BTN, SudMGPMGState.MGCommonSelfClickGameSettleAgainBtn.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_SOUND_LIST, SudMGPMGState.MGCommonGameSoundList.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_SOUND, SudMGPMGState.MGCommonGameSound.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_BG_MUSIC_STATE, SudMGPMGState.MGCommonGameBgMusicState.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_SOUND_STATE, SudMGPMGState.MGCommonGameSoundState.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_ASR, SudMGPMGState.MGCommonGameASR.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_SELF_MICROPHONE, SudMGPMGState.MGCommonSelfMicrophone.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_SELF_HEADPHONE, SudMGPMGState.MGCommonSelfHeadphone.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_APP_COMMON_SELF_X_RESP, SudMGPMGState.MGCommonAPPCommonSelfXResp.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_ADD_AI_PLAYERS, SudMGPMGState.MGCommonGameAddAIPlayers.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_NETWORK_STATE, SudMGPMGState.MGCommonGameNetworkState.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_GET_SCORE, SudMGPMGState.MGCommonGameGetScore.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_SET_SCORE, SudMGPMGState.MGCommonGameSetScore.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_DISCO_ACTION, SudMGPMGState.MGCommonGameDiscoAction.class);
        GAME_STATES.put(SudMGPMGState.MG_COMMON_GAME_DISCO_ACTION_END, SudMGPMGState.MGCommonGameDiscoActionEnd.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_PLAYER_IN, SudMGPMGState.MGCommonPlayerIn.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_PLAYER_READY, SudMGPMGState.MGCommonPlayerReady.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_PLAYER_CAPTAIN, SudMGPMGState.MGCommonPlayerCaptain.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_PLAYER_PLAYING, SudMGPMGState.MGCommonPlayerPlaying.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_PLAYER_ONLINE, SudMGPMGState.MGCommonPlayerOnline.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_PLAYER_CHANGE_SEAT, SudMGPMGState.MGCommonPlayerChangeSeat.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_SELF_CLICK_GAME_PLAYER_ICON, SudMGPMGState.MGCommonSelfClickGamePlayerIcon.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_SELF_DIE_STATUS, SudMGPMGState.MGCommonSelfDieStatus.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_SELF_TURN_STATUS, SudMGPMGState.MGCommonSelfTurnStatus.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_SELF_SELECT_STATUS, SudMGPMGState.MGCommonSelfSelectStatus.class);
        PLAYER_STATES.put(SudMGPMGState.MG_COMMON_GAME_COUNTDOWN_TIME, SudMGPMGState.MGCommonGameCountdownTime.class);
        PLAYER_STATES.put(SudMGPMGState.MG_DG_SELECTING, SudMGPMGState.MGDGSelecting.class);
        PLAYER_STATES.put(SudMGPMGState.MG_DG_PAINTING, SudMGPMGState.MGDGPainting.class);
        PLAYER_STATES.put(SudMGPMGState.MG_DG_ERRORANSWER, SudMGPMGState.MGDGErroranswer.class);
        PLAYER_STATES.put(SudMGPMGState.MG_DG_TOTALSCORE, SudMGPMGState.MGDGTotalscore.class);
        PLAYER_STATES.put(SudMGPMGState.MG_DG_SCORE, SudMGPMGState.MGDGScore.class);
    }

    private SudFSMMGListener listener;
    /**
     * Only the captain is tracked here, while the library decorator also caches which players are
     * in, ready and playing, and the game state.
     */
    private String captainUserId;

    public void setSudFSMMGListener(SudFSMMGListener listener) {
        this.listener = listener;
    }

    public String getCaptainUserId() {
        return captainUserId;
    }

    public void destroyMG() {
        listener = null;
        captainUserId = null;
    }

    @Override
    public void onGameLog(String msg) {
        if (listener != null) {
            listener.onGameLog(msg);
        }
    }

    @Override
    public void onGameLoadingProgress(int stage, int retCode, int progress) {
        if (listener != null) {
            listener.onGameLoadingProgress(stage, retCode, progress);
        }
    }

    @Override
    public void onGameStarted() {
        if (listener != null) {
            listener.onGameStarted();
        }
    }

    @Override
    public void onGameDestroyed() {
        if (listener != null) {
            listener.onGameDestroyed();
        }
    }

    @Override
    public void onExpireCode(ISudFSMStateHandle handle, String dataJson) {
        if (listener != null) {
            listener.onExpireCode(handle, dataJson);
        }
    }

    @Override
    public void onGetGameViewInfo(ISudFSMStateHandle handle, String dataJson) {
        if (listener != null) {
            listener.onGetGameViewInfo(handle, dataJson);
        }
    }

    @Override
    public void onGetGameCfg(ISudFSMStateHandle handle, String dataJson) {
        if (listener != null) {
            listener.onGetGameCfg(handle, dataJson);
        }
    }

    @Override
    public void onGameStateChange(ISudFSMStateHandle handle, String state, String dataJson) {
        Class<?> type = GAME_STATES.get(state);
        // A state missing from the tables gets a success answer and reaches no listener method,
        // while the library decorator first offers such states to the listener's generic state
        // callback.
        if (listener == null || type == null) {
            SudFSMMGListener.answer(handle);
            return;
        }
        dispatch("onGame" + type.getSimpleName(), new Class<?>[]{ISudFSMStateHandle.class, type},
                new Object[]{handle, SudJsonUtils.fromJson(dataJson, type)}, handle);
    }

    @Override
    public void onPlayerStateChange(ISudFSMStateHandle handle, String userId, String state, String dataJson) {
        Class<?> type = PLAYER_STATES.get(state);
        if (listener == null || type == null) {
            SudFSMMGListener.answer(handle);
            return;
        }
        Object model = SudJsonUtils.fromJson(dataJson, type);
        if (model instanceof SudMGPMGState.MGCommonPlayerCaptain) {
            SudMGPMGState.MGCommonPlayerCaptain captain = (SudMGPMGState.MGCommonPlayerCaptain) model;
            captain.uid = userId;
            if (captain.isCaptain) {
                captainUserId = userId;
            } else if (userId != null && userId.equals(captainUserId)) {
                captainUserId = null;
            }
        } else if (model instanceof SudMGPMGState.MGCommonPlayerIn) {
            ((SudMGPMGState.MGCommonPlayerIn) model).userId = userId;
        }
        dispatch("onPlayer" + type.getSimpleName(), new Class<?>[]{ISudFSMStateHandle.class, String.class, type},
                new Object[]{handle, userId, model}, handle);
    }

    private void dispatch(String name, Class<?>[] types, Object[] args, ISudFSMStateHandle handle) {
        try {
            Method method = SudFSMMGListener.class.getMethod(name, types);
            method.invoke(listener, args);
        } catch (ReflectiveOperationException e) {
            handle.failure("{\"ret_code\":-1}");
        }
    }
}
