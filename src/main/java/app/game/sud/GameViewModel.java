/*
 * Adapts BaseSudGameRoom to the quick-start game room. It supplies the user id from the auth core,
 * the debug flag and the scene, and fetches the game login code from the server when the base asks
 * for a token. Game callbacks are published to LiveData fields that the room screen observes, and
 * each override still calls super afterwards. The game view arrives through viewLiveData and is
 * cleared with null. Join, cancel and start go back to the game through fstappDecorator: the
 * screen is signalled on the start click, and the game is told the user is playing only when
 * start() is called.
 */
package app.game.sud;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;

import tech.sud.mgp.SudMGPWrapper.model.GameConfigModel;
import tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel;
import tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState;
import tech.sud.mgp.core.ISudFSMStateHandle;

/**
 * The Sud game of the quick-start game room: loads the game with a login code from the server and
 * hands the game's view and the states the room screen reacts to (game state, players joining,
 * captain, clicks) out through LiveData. Joining and starting go back to the game.
 */
public class GameViewModel extends BaseSudGameRoom {

    /**
     * Static, so it is shared by all instances. It is refreshed in the constructor and in
     * enterGame, and the last write wins.
     */
    public static String selfUserId;

    /**
     * Must be set before the base fills view info. If it is null, the game's default rectangle
     * stays.
     */
    public GameViewInfoModel.GameViewRectModel viewRect;
    public final MutableLiveData<View> viewLiveData = new MutableLiveData<>();
    public final MutableLiveData<SudMGPMGState.MGCommonSelfClickGamePlayerIcon> selfClickLiveData = new MutableLiveData<>();
    public final MutableLiveData<SudMGPMGState.MGCommonGameState> gameStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<SudMGPMGState.MGCommonPlayerIn> playerInLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> placeholderLiveData = new MutableLiveData<>();
    /**
     * The value is always null: observers react to the emission itself. LiveData still notifies on
     * a null value.
     */
    public final MutableLiveData<Object> consumptionCheckLiveData = new MutableLiveData<>();
    public final MutableLiveData<SudMGPMGState.MGCommonPlayerCaptain> captainLiveData = new MutableLiveData<>();

    public GameViewModel() {
        selfUserId = getSelfUserId();
    }

    public String getSelfUserId() {
        return String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    public GameConfigModel getGameConfig() {
        return gameConfig;
    }

    public void enterGame(FragmentActivity activity, String gameRoomId, long gameId) {
        // Read again on each entry, so a user switch after construction is picked up.
        selfUserId = getSelfUserId();
        enterRoom(activity, gameRoomId, gameId);
    }

    public void start() {
        // Tells the game that this user is playing; the start click only signals the screen.
        fstappDecorator.notifyAPPCommonSelfPlaying(true);
    }

    @Override
    protected String getAppId() {
        return "";
    }

    @Override
    protected String getAppKey() {
        return "";
    }

    @Override
    protected String getUserId() {
        return getSelfUserId();
    }

    @Override
    protected boolean isDebugMode() {
        return BasicConfig.INSTANCE.isDebuggable();
    }

    @Override
    protected String getAppScene() {
        return "zh-CN";
    }

    @Override
    protected void attachGameView(View gameView) {
        // LiveData.setValue must run on the main thread, so the base must call this method there.
        // The same applies to every setValue below.
        viewLiveData.setValue(gameView);
    }

    @Override
    protected void clearGameView() {
        viewLiveData.setValue(null);
    }

    @Override
    protected void fillViewInfo(GameViewInfoModel model) {
        // A null viewRect leaves the model's default game rectangle unchanged.
        if (viewRect != null) {
            model.view_game_rect = viewRect;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void requestGameToken(FragmentActivity activity, String userId, String appId, GameLoadCallback callback) {
        // Any failure, whether an error, a null result, a rejection or null data, collapses into
        // onFailure with no details. On success only the code is passed on.
        RxNet.create(MomiApi.class).getSUDLoginCode()
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result != null && result.isSuccess() && result.getData() != null) {
                        callback.onSuccess(result.getData().getCode());
                    } else {
                        callback.onFailure();
                    }
                });
    }

    @Override
    public void onGameMGCommonGameState(ISudFSMStateHandle handle, SudMGPMGState.MGCommonGameState state) {
        // setValue dispatches to active observers synchronously, so the screen sees the state
        // before the base class handles it.
        gameStateLiveData.setValue(state);
        super.onGameMGCommonGameState(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickJoinBtn(ISudFSMStateHandle handle, SudMGPMGState.MGCommonSelfClickJoinBtn state) {
        // Joining marks this user as in the game with true, and cancelling clears it with false.
        fstappDecorator.notifyAPPCommonSelfIn(true);
        super.onGameMGCommonSelfClickJoinBtn(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickCancelJoinBtn(ISudFSMStateHandle handle, SudMGPMGState.MGCommonSelfClickCancelJoinBtn state) {
        fstappDecorator.notifyAPPCommonSelfIn(false);
        super.onGameMGCommonSelfClickCancelJoinBtn(handle, state);
    }

    @Override
    public void onGameMGCommonSelfClickStartBtn(ISudFSMStateHandle handle, SudMGPMGState.MGCommonSelfClickStartBtn state) {
        // The start click does not start the game. It only signals the screen, which can then call
        // start().
        consumptionCheckLiveData.setValue(null);
        super.onGameMGCommonSelfClickStartBtn(handle, state);
    }

    @Override
    public void onPlayerMGCommonPlayerIn(ISudFSMStateHandle handle, String playerId, SudMGPMGState.MGCommonPlayerIn state) {
        // Every player-in state is passed on as it arrives, with no filtering by playerId.
        playerInLiveData.setValue(state);
        super.onPlayerMGCommonPlayerIn(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonPlayerCaptain(ISudFSMStateHandle handle, String playerId, SudMGPMGState.MGCommonPlayerCaptain state) {
        // The captain state is passed on without its playerId, so observers read the id from the
        // state itself.
        captainLiveData.setValue(state);
        super.onPlayerMGCommonPlayerCaptain(handle, playerId, state);
    }

    @Override
    public void onPlayerMGCommonSelfClickGamePlayerIcon(ISudFSMStateHandle handle, String playerId,
                                                        SudMGPMGState.MGCommonSelfClickGamePlayerIcon state) {
        // Passed on without the playerId argument, so observers must read what they need from the
        // state.
        selfClickLiveData.setValue(state);
        super.onPlayerMGCommonSelfClickGamePlayerIcon(handle, playerId, state);
    }
}
