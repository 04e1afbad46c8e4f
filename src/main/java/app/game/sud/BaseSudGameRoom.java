/*
 * Runs one Sud mini-game inside a room. enterRoom records the target room, then fetchGameConfig
 * asks the subclass for a token, SudMGP.initSDK starts, loadMG creates the game and attachGameView
 * shows its view. The token callback and loadMiniGame both check the enabled flag and compare
 * their captured room id with the current roomId, so results from an earlier room or after release
 * are dropped. Each of the three failure points schedules the whole chain again after five seconds
 * on the main thread. Once the game is loaded, the SDK calls back into this listener through
 * mgDecorator to ask for config and view size, to report the start and to request code refreshes.
 */
package app.game.sud;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import tech.sud.mgp.SudMGPWrapper.decorator.SudFSMMGDecorator;
import tech.sud.mgp.SudMGPWrapper.decorator.SudFSMMGListener;
import tech.sud.mgp.SudMGPWrapper.decorator.SudFSTAPPDecorator;
import tech.sud.mgp.SudMGPWrapper.model.GameConfigModel;
import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel;
import tech.sud.mgp.SudMGPWrapper.state.MGStateResponse;
import tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState;
import tech.sud.mgp.SudMGPWrapper.utils.SudJsonUtils;
import tech.sud.mgp.core.ISudFSMStateHandle;
import tech.sud.mgp.core.ISudFSTAPP;
import tech.sud.mgp.core.ISudListenerInitSDK;
import tech.sud.mgp.core.SudMGP;

public abstract class BaseSudGameRoom implements SudFSMMGListener {

    /**
     * Wraps the ISudFSTAPP returned by loadMG. destroyGame calls destroyMG on it, and onExpireCode
     * passes it to refreshCode for updateCode.
     */
    public final SudFSTAPPDecorator fstappDecorator = new SudFSTAPPDecorator();
    /**
     * Handed to loadMG as the state handler. loadMiniGame registers this object as its listener
     * just before the load.
     */
    private final SudFSMMGDecorator mgDecorator = new SudFSMMGDecorator();
    /**
     * 游戏加载状态，默认 -1
     */
    private int loadState = -1;
    //是否可用
    private boolean enabled = true;
    /**
     * Bound to the main looper, so the delayed retries posted here re-enter fetchGameConfig on the
     * main thread.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * gameRoomId and roomId together identify the current game, and enterRoom skips a reload when
     * both match.
     */
    private String gameRoomId;
    public View gameView;
    /**
     * Zero means no game. destroyGame only tears down when this is positive, and async callbacks
     * compare their captured room id with it to spot a stale room.
     */
    private long roomId;
    /**
     * Serialized to JSON and returned whenever the SDK asks for game config, so changes made
     * before that request are what the game receives.
     */
    public GameConfigModel gameConfig = new GameConfigModel();
    /**
     * resetLiveData and startedLiveData carry null. Observers react to the emission itself, not to
     * its value.
     */
    public final MutableLiveData<Object> resetLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> gameShownLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> startedLiveData = new MutableLiveData<>();

    protected abstract String getAppId();

    protected abstract String getAppKey();

    protected abstract String getUserId();

    protected abstract boolean isDebugMode();

    protected abstract String getAppScene();

    protected abstract void attachGameView(View gameView);

    protected abstract void clearGameView();

    /**
     * 填充SDK需要数据，回复SDK
     *
     * @param model 回复Model
     */
    protected abstract void fillViewInfo(GameViewInfoModel model);

    /**
     * Unlike setValue, postValue may be called off the main thread, and the null is delivered to
     * observers on the main thread later.
     */
    private void resetEventValue() {
        resetLiveData.postValue(null);
    }

    /**
     * A retry restarts from the token fetch, not from the step that failed. For example, if loadMG
     * returns null for room 7, then 5000 ms later fetchGameConfig(activity, 7) requests a new
     * token and initializes the SDK again.
     */
    private void scheduleRetry(FragmentActivity activity, long targetRoomId) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchGameConfig(activity, targetRoomId);
            }
        }, 5000);
    }

    /**
     * Does nothing when roomId is 0 or less, so only the first of repeated calls acts. Zeroing
     * roomId makes any in-flight callback for the old room fail its room check. setValue here must
     * run on the main thread.
     */
    private void destroyGame() {
        if (roomId > 0) {
            fstappDecorator.destroyMG();
            mgDecorator.destroyMG();
            roomId = 0;
            gameView = null;
            clearGameView();
            gameShownLiveData.setValue(false);
        }
    }

    /**
     * config is the string from requestGameToken and is only passed on to loadMG once initSDK
     * succeeds. On failure a toast appears in debug mode only, then the chain retries.
     */
    private void initSdk(FragmentActivity activity, long targetRoomId, String config) {
        SudMGP.initSDK(activity, getAppId(), getAppKey(),
                isDebugMode(), new ISudListenerInitSDK() {
                    @Override
                    public void onSuccess() {
                        loadMiniGame(activity, config, targetRoomId);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        if (isDebugMode()) {
                            Toast.makeText(activity, "initSDK onFailure:" + errMsg + "(" + errCode + ")", Toast.LENGTH_LONG).show();
                        }
                        scheduleRetry(activity, targetRoomId);
                    }
                });
    }

    private void loadMiniGame(FragmentActivity activity, String config, long targetRoomId) {
        // Checked again because initSDK is asynchronous: meanwhile the activity may have been
        // destroyed, release may have run, or enterRoom may have switched rooms.
        if (activity.isDestroyed() || !enabled || targetRoomId != roomId) {
            return;
        }
        // Registered before loadMG, so the decorator handed to the SDK already points at this
        // object.
        mgDecorator.setSudFSMMGListener(this);
        ISudFSTAPP fstapp = SudMGP.loadMG(activity, getUserId(), gameRoomId, config, targetRoomId,
                getAppScene(), mgDecorator);
        // A null handle from loadMG gets a toast and a full retry of the chain.
        if (fstapp == null) {
            Toast.makeText(activity, "loadMG params error", Toast.LENGTH_LONG).show();
            //初始化失败
            scheduleRetry(activity, targetRoomId);
            return;
        }
        fstappDecorator.setISudFSTAPP(fstapp);
        // Stored so that onGetGameViewInfo can measure it later and destroyGame can clear it.
        gameView = fstapp.getGameView();
        attachGameView(gameView);
    }

    private void fetchGameConfig(FragmentActivity activity, long targetRoomId) {
        // A room id of 0 or less stops the chain here, so enterRoom with such an id only tears
        // down the current game. This check ignores enabled and roomId: a pending retry for an old
        // room still requests a token, and the result is then dropped in onSuccess.
        if (activity.isDestroyed() || targetRoomId <= 0) {
            return;
        }
        requestGameToken(activity, getUserId(), getAppId(), new GameLoadCallback() {
            @Override
            public void onSuccess(String config) {
                if (!enabled || targetRoomId != roomId) {
                    return;
                }
                initSdk(activity, targetRoomId, config);
            }

            @Override
            public void onFailure() {
                scheduleRetry(activity, targetRoomId);
            }
        });
    }

    /**
     * The callback method it calls decides the path: onSuccess continues loading and onFailure
     * schedules a retry. refreshCode calls it with a null activity, so implementations must handle
     * that.
     */
    protected abstract void requestGameToken(FragmentActivity activity, String userId, String appId,
                                             GameLoadCallback callback);

    /**
     * account is not used, and the reply is always gameConfig as JSON.
     */
    public void replyGameConfig(ISudFSMStateHandle stateHandle, String account) {
        stateHandle.success(SudJsonUtils.toJson(gameConfig));
    }

    /**
     * The size is filled in before fillViewInfo, so the subclass sees the measured size and can
     * complete the model before the JSON reply. ret_code 0 marks success.
     */
    private void applyViewSize(ISudFSMStateHandle stateHandle, int width, int height) {
        GameViewInfoModel viewInfo = new GameViewInfoModel();
        viewInfo.ret_code = 0;
        viewInfo.view_size.width = width;
        viewInfo.view_size.height = height;
        fillViewInfo(viewInfo);
        stateHandle.success(SudJsonUtils.toJson(viewInfo));

    }

    /**
     * Replies at once if the view already has a measured size, otherwise waits for a layout pass.
     * For example, called before layout, w and h are 0, so the reply is deferred until the first
     * global layout.
     */
    public void replyGameViewInfo(View gameView, ISudFSMStateHandle stateHandle) {
        int w = gameView.getMeasuredWidth();
        int h = gameView.getMeasuredHeight();
        if (w > 0 && h > 0) {
            applyViewSize(stateHandle, w, h);
        } else {
            gameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first, so this listener sends only one reply even though global
                    // layout fires repeatedly.
                    gameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int w = gameView.getMeasuredWidth();
                    int h = gameView.getMeasuredHeight();
                    applyViewSize(stateHandle, w, h);
                }
            });
        }
    }

    /**
     * For example, calling enterRoom(a, "g1", 5) twice loads once. A later enterRoom(a, "g2", 5)
     * tears down room 5 and loads again because gameRoomId changed.
     */
    public void enterRoom(FragmentActivity activity, String gameRoomId, long targetRoomId) {
        if (TextUtils.isEmpty(gameRoomId)) {
            Toast.makeText(activity, "gameRoomId can not be empty", Toast.LENGTH_LONG).show();
            return;
        }
        // After release, this object ignores new rooms.
        if (!enabled) {
            return;
        }
        if (roomId == targetRoomId && gameRoomId.equals(this.gameRoomId)) {
            return;
        }
        // Teardown runs before the new ids are stored, because destroyGame acts on roomId > 0 and
        // then zeroes it.
        destroyGame();
        this.gameRoomId = gameRoomId;
        roomId = targetRoomId;
        fetchGameConfig(activity, targetRoomId);
    }

    public String getCaptainUserId() {
        // Answered by the decorator that loadMG reports game state to.
        return mgDecorator.getCaptainUserId();
    }

    @Override
    public void onExpireCode(ISudFSMStateHandle stateHandle, String expireCode) {
        // Uses the current fstappDecorator, and the SDK's stateHandle is answered from inside
        // refreshCode's callback.
        refreshCode(fstappDecorator, stateHandle);
    }

    @Override
    public void onGameDestroyed() {

    }

    @Override
    public void onGameLoadingProgress(int progress, int totalSize, int downloadSpeed) {
        // Only forwards to the interface default. Every other onGameMG and onPlayerMG override
        // here that just calls super does the same, leaving a hook for subclasses.
        SudFSMMGListener.super.onGameLoadingProgress(progress, totalSize, downloadSpeed);
    }

    @Override
    public void onGameLog(String msg) {
        SudFSMMGListener.super.onGameLog(msg);
    }

    @Override
    public void onGameMGCommonAPPCommonSelfXResp(ISudFSMStateHandle handle,
                                                 SudMGPMGState.MGCommonAPPCommonSelfXResp state) {
        SudFSMMGListener.super.onGameMGCommonAPPCommonSelfXResp(handle, state);
    }

    @Override
    public void onGameMGCommonGameASR(ISudFSMStateHandle handle,
                                      SudMGPMGState.MGCommonGameASR state) {
        SudFSMMGListener.super.onGameMGCommonGameASR(handle, state);
    }

    @Override
    public void onGameMGCommonGameAddAIPlayers(ISudFSMStateHandle handle,
                                               SudMGPMGState.MGCommonGameAddAIPlayers state) {
        SudFSMMGListener.super.onGameMGCommonGameAddAIPlayers(handle, state);
    }

    @Override
    public void onGameMGCommonGameBgMusicState(ISudFSMStateHandle handle,
                                               SudMGPMGState.MGCommonGameBgMusicState state) {
        SudFSMMGListener.super.onGameMGCommonGameBgMusicState(handle, state);
    }

    @Override
    public void onGameMGCommonGameDiscoAction(ISudFSMStateHandle handle,
                                              SudMGPMGState.MGCommonGameDiscoAction state) {
        SudFSMMGListener.super.onGameMGCommonGameDiscoAction(handle, state);
    }

    @Override
    public void onGameMGCommonGameDiscoActionEnd(ISudFSMStateHandle handle,
                                                 SudMGPMGState.MGCommonGameDiscoActionEnd state) {
        SudFSMMGListener.super.onGameMGCommonGameDiscoActionEnd(handle, state);
    }

    @Override
    public void onGameMGCommonGameGetScore(ISudFSMStateHandle handle,
                                           SudMGPMGState.MGCommonGameGetScore state) {
        SudFSMMGListener.super.onGameMGCommonGameGetScore(handle, state);
    }

    @Override
    public void onGameMGCommonGameNetworkState(ISudFSMStateHandle handle,
                                               SudMGPMGState.MGCommonGameNetworkState state) {
        SudFSMMGListener.super.onGameMGCommonGameNetworkState(handle, state);
    }

    @Override
    public void onGameMGCommonGameSetScore(ISudFSMStateHandle handle,
                                           SudMGPMGState.MGCommonGameSetScore state) {
        SudFSMMGListener.super.onGameMGCommonGameSetScore(handle, state);
    }

    @Override
    public void onGameMGCommonGameSettle(ISudFSMStateHandle handle,
                                         SudMGPMGState.MGCommonGameSettle state) {
        SudFSMMGListener.super.onGameMGCommonGameSettle(handle, state);
    }

    @Override
    public void onGameMGCommonGameSound(ISudFSMStateHandle handle,
                                        SudMGPMGState.MGCommonGameSound state) {
        SudFSMMGListener.super.onGameMGCommonGameSound(handle, state);
    }

    @Override
    public void onGameMGCommonGameSoundList(ISudFSMStateHandle handle,
                                            SudMGPMGState.MGCommonGameSoundList state) {
        SudFSMMGListener.super.onGameMGCommonGameSoundList(handle, state);
    }

    @Override
    public void onGameMGCommonGameSoundState(ISudFSMStateHandle handle,
                                             SudMGPMGState.MGCommonGameSoundState state) {
        SudFSMMGListener.super.onGameMGCommonGameSoundState(handle, state);
    }

    @Override
    public void onGameMGCommonGameState(ISudFSMStateHandle handle,
                                        SudMGPMGState.MGCommonGameState state) {
        SudFSMMGListener.super.onGameMGCommonGameState(handle, state);
    }

    @Override
    public void onGameMGCommonKeyWordToHit(ISudFSMStateHandle handle,
                                           SudMGPMGState.MGCommonKeyWordToHit state) {
        SudFSMMGListener.super.onGameMGCommonKeyWordToHit(handle, state);
    }

    @Override
    public void onGameMGCommonPublicMessage(ISudFSMStateHandle handle,
                                            SudMGPMGState.MGCommonPublicMessage state) {
        SudFSMMGListener.super.onGameMGCommonPublicMessage(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickCancelJoinBtn(ISudFSMStateHandle handle,
                                                     SudMGPMGState.MGCommonSelfClickCancelJoinBtn state) {
        SudFSMMGListener.super.onGameMGCommonSelfClickCancelJoinBtn(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickCancelReadyBtn(ISudFSMStateHandle handle,
                                                      SudMGPMGState.MGCommonSelfClickCancelReadyBtn state) {
        SudFSMMGListener.super.onGameMGCommonSelfClickCancelReadyBtn(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickGameSettleAgainBtn(ISudFSMStateHandle handle,
                                                          SudMGPMGState.MGCommonSelfClickGameSettleAgainBtn state) {
        SudFSMMGListener.super.onGameMGCommonSelfClickGameSettleAgainBtn(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickGameSettleCloseBtn(ISudFSMStateHandle handle,
                                                          SudMGPMGState.MGCommonSelfClickGameSettleCloseBtn state) {
        SudFSMMGListener.super.onGameMGCommonSelfClickGameSettleCloseBtn(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickJoinBtn(ISudFSMStateHandle handle,
                                               SudMGPMGState.MGCommonSelfClickJoinBtn state) {
        SudFSMMGListener.super.onGameMGCommonSelfClickJoinBtn(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickReadyBtn(ISudFSMStateHandle handle,
                                                SudMGPMGState.MGCommonSelfClickReadyBtn state) {
        SudFSMMGListener.super.onGameMGCommonSelfClickReadyBtn(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickShareBtn(ISudFSMStateHandle handle,
                                                SudMGPMGState.MGCommonSelfClickShareBtn state) {
        SudFSMMGListener.super.onGameMGCommonSelfClickShareBtn(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickStartBtn(ISudFSMStateHandle handle,
                                                SudMGPMGState.MGCommonSelfClickStartBtn state) {
        SudFSMMGListener.super.onGameMGCommonSelfClickStartBtn(handle, state);
    }

    @Override
    public void onGameMGCommonSelfHeadphone(ISudFSMStateHandle handle,
                                            SudMGPMGState.MGCommonSelfHeadphone state) {
        SudFSMMGListener.super.onGameMGCommonSelfHeadphone(handle, state);
    }

    @Override
    public void onGameMGCommonSelfMicrophone(ISudFSMStateHandle handle,
                                             SudMGPMGState.MGCommonSelfMicrophone state) {
        SudFSMMGListener.super.onGameMGCommonSelfMicrophone(handle, state);
    }

    @Override
    public void onGameStarted() {
        // The reset is posted only when loadState is 0 or more, so at its default of -1 this step
        // is skipped.
        if (loadState >= 0) {
            resetEventValue();
        }
        // Observers get true when the game starts and false in destroyGame.
        gameShownLiveData.setValue(true);
        startedLiveData.setValue(null);
    }

    @Override
    public void onGetGameCfg(ISudFSMStateHandle stateHandle,
                             String account) {
        replyGameConfig(stateHandle, account);
    }

    @Override
    public void onGetGameViewInfo(ISudFSMStateHandle stateHandle,
                                  String gameViewInfoJson) {
        // Measures the gameView stored by loadMiniGame and ignores the JSON the SDK sent.
        replyGameViewInfo(gameView, stateHandle);
    }

    @Override
    public void onPlayerMGCommonGameCountdownTime(ISudFSMStateHandle handle, String playerId,
                                                  SudMGPMGState.MGCommonGameCountdownTime state) {
        SudFSMMGListener.super.onPlayerMGCommonGameCountdownTime(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonPlayerCaptain(ISudFSMStateHandle handle, String playerId,
                                              SudMGPMGState.MGCommonPlayerCaptain state) {
        SudFSMMGListener.super.onPlayerMGCommonPlayerCaptain(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonPlayerChangeSeat(ISudFSMStateHandle handle, String playerId,
                                                 SudMGPMGState.MGCommonPlayerChangeSeat state) {
        SudFSMMGListener.super.onPlayerMGCommonPlayerChangeSeat(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonPlayerIn(ISudFSMStateHandle handle, String playerId,
                                         SudMGPMGState.MGCommonPlayerIn state) {
        SudFSMMGListener.super.onPlayerMGCommonPlayerIn(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonPlayerOnline(ISudFSMStateHandle handle, String playerId,
                                             SudMGPMGState.MGCommonPlayerOnline state) {
        SudFSMMGListener.super.onPlayerMGCommonPlayerOnline(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonPlayerPlaying(ISudFSMStateHandle handle, String playerId,
                                              SudMGPMGState.MGCommonPlayerPlaying state) {
        SudFSMMGListener.super.onPlayerMGCommonPlayerPlaying(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonPlayerReady(ISudFSMStateHandle handle, String playerId,
                                            SudMGPMGState.MGCommonPlayerReady state) {
        SudFSMMGListener.super.onPlayerMGCommonPlayerReady(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonSelfClickGamePlayerIcon(ISudFSMStateHandle handle, String playerId,
                                                        SudMGPMGState.MGCommonSelfClickGamePlayerIcon state) {
        SudFSMMGListener.super.onPlayerMGCommonSelfClickGamePlayerIcon(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonSelfDieStatus(ISudFSMStateHandle handle, String playerId,
                                              SudMGPMGState.MGCommonSelfDieStatus state) {
        SudFSMMGListener.super.onPlayerMGCommonSelfDieStatus(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonSelfSelectStatus(ISudFSMStateHandle handle, String playerId,
                                                 SudMGPMGState.MGCommonSelfSelectStatus state) {
        SudFSMMGListener.super.onPlayerMGCommonSelfSelectStatus(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonSelfTurnStatus(ISudFSMStateHandle handle, String playerId,
                                               SudMGPMGState.MGCommonSelfTurnStatus state) {
        SudFSMMGListener.super.onPlayerMGCommonSelfTurnStatus(handle, playerId, state);
    }

    @Override
    public void onPlayerMGDGErroranswer(ISudFSMStateHandle handle, String playerId,
                                        SudMGPMGState.MGDGErroranswer state) {
        SudFSMMGListener.super.onPlayerMGDGErroranswer(handle, playerId, state);
    }

    @Override
    public void onPlayerMGDGPainting(ISudFSMStateHandle handle, String playerId,
                                     SudMGPMGState.MGDGPainting state) {
        SudFSMMGListener.super.onPlayerMGDGPainting(handle, playerId, state);
    }

    @Override
    public void onPlayerMGDGScore(ISudFSMStateHandle handle, String playerId,
                                  SudMGPMGState.MGDGScore state) {
        SudFSMMGListener.super.onPlayerMGDGScore(handle, playerId, state);
    }

    @Override
    public void onPlayerMGDGSelecting(ISudFSMStateHandle handle, String playerId,
                                      SudMGPMGState.MGDGSelecting state) {
        SudFSMMGListener.super.onPlayerMGDGSelecting(handle, playerId, state);
    }

    @Override
    public void onPlayerMGDGTotalscore(ISudFSMStateHandle handle, String playerId,
                                       SudMGPMGState.MGDGTotalscore state) {
        SudFSMMGListener.super.onPlayerMGDGTotalscore(handle, playerId, state);
    }

    public void release() {
        // enabled is cleared before teardown, so later token callbacks and loadMiniGame calls stop
        // at their enabled check, and enterRoom returns at once.
        enabled = false;
        destroyGame();
    }

    public void refreshCode(SudFSTAPPDecorator sudFSTAPPDecorator,
                            ISudFSMStateHandle stateHandle) {
        // Passes a null activity. Unlike the load path there is no room check here, only the
        // enabled check.
        requestGameToken(null, getUserId(), getAppId(), new GameLoadCallback() {
            @Override
            public void onSuccess(String config) {
                // After release, a successful token is dropped without answering stateHandle.
                if (!enabled) {
                    return;
                }
                MGStateResponse response = new MGStateResponse();
                response.ret_code = 0;
                // The new config reaches the game first, then the SDK handle receives ret_code 0.
                sudFSTAPPDecorator.updateCode(config, null);
                stateHandle.success(SudJsonUtils.toJson(response));
            }

            @Override
            public void onFailure() {
                // On failure the handle receives ret_code -1, with no retry here.
                MGStateResponse response = new MGStateResponse();
                response.ret_code = -1;
                stateHandle.failure(SudJsonUtils.toJson(response));
            }
        });
    }

    /**
     * Result channel for requestGameToken. onSuccess carries the config string used by initSDK and
     * loadMG or by updateCode, and onFailure carries no detail.
     */
    public interface GameLoadCallback {
        void onSuccess(String configJson);

        void onFailure();
    }

}
