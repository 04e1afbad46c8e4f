/*
 * Runs a chat input bar: a text box plus a panel area (`lyKvml`) that holds voice-recording,
 * emoticon and album panels, switched by radio buttons. The constructor inflates the layout and
 * binds views, then registers each panel under its `FUNC_TYPE_*` key. `setContainer` must be
 * called before any sending or recording, because `container` supplies the account, session type,
 * activity and send proxy. Voice flows from the record button's touch events into `AudioRecorder`,
 * whose callbacks either send the clip or open a preview. Album clicks start an `AlbumLoadTask`
 * whose result fills the grid, and the adapter reports selections back through `showChooseUI`.
 */
package com.netease.nim.uikit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.ait.AitTextChangeListener;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.lorlarel.momi.R;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.list.AlbumAdapter;
import com.netease.nim.uikit.utils.CircleProgressBar;
import com.netease.nim.uikit.utils.TempAudioPlayAndRecordManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.coremanager.ISensitiveWordCore;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.BitmapUtils;
import com.pelridor.xchat_framework.util.util.FastClickUtil;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.MessageSender;
import com.pelridor.xchat_framework.util.util.SendCallback;
import com.pelridor.xchat_framework.util.util.ToastUtil;

import app.logging.AppLog;
import album.AlbumFolder;
import task.AlbumLoadTask;
import task.AsyncTaskCallbacks;
import app.util.ListUtils;
import sj.keyboard.widget.FuncLayout;
import sj.keyboard.widget.AutoHeightLayout;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主要实现对键盘：文字、语音、表情、相册、相机等功能
 */
public class ImKeyBoard extends AutoHeightLayout implements FuncLayout.OnFuncChangeListener, IEmoticonSelectedListener,
    AitTextChangeListener, View.OnClickListener, AlbumAdapter.CallbackListener, AsyncTaskCallbacks.ResultListener<ArrayList<AlbumFolder>>,
    IAudioRecordCallback {

    //文字
    private EditText messageEditText;
    private TextView buttonSendMessage;

    //图片
    private TextView tvPicCount;
    private RadioGroup radioGroup;
    private RadioButton rbVoice;
    private RadioButton rbAlbum;
    private RadioButton rbCamera;
    private RadioButton rbGift;
    private RadioButton rbEmoji;
    private FuncLayout lyKvml;

    private Container container;
    private SessionCustomization customization;
    private TextWatcher aitTextWatcher;

    /**
     * Time of the last typing notification, in epoch milliseconds. Starting at 0 lets the first
     * edit send one at once.
     */
    private long typingTime = 0;
    /**
     * These keys name the panels in `lyKvml`: the same value goes to `addFuncView` and later to
     * `toggleFuncView`.
     */
    public static final int FUNC_TYPE_EMOTICON = 0x02; //  表情
    public static final int FUNC_TYPE_VOICE = 0x01; //  语音
    public static final int FUNC_TYPE_ALBUM = 0x03; //  相册
    /**
     * Milliseconds `onTextAdd` and `onTextDelete` wait before posting `showTextRunnable` to raise
     * the soft keyboard.
     */
    private static final int SHOW_LAYOUT_DELAY = 200;
    public final int APPS_HEIGHT = 240;

    private List<BaseAction> actions;
    protected EmoticonPickerView emoticonPickerView;

    private Context context;

    private View    view;
    /**
     * While true, `dispatchKeyEvent` swallows exactly one BACK key and clears the flag.
     */
    protected boolean mDispatchKeyEventPreImeLock = false;
    protected LayoutInflater mInflater;
    private RecyclerView recyclerViewAlbum;
    private TextView  tvSendPicture;
    private AlbumLoadTask mLoadPhotoTask;
    private AlbumAdapter  albumAdapter;
    private FrameLayout   flAlbumBottom;
    private TextView      tvSelectedPicture;
    private ProgressBar   loadingProgressBar;
    /**
     * Set only by `showChooseUI` and read by `sendPicture`. Index i here lines up with index i of
     * `uriListSelect`. Both lists are null after `clearAlbumChooseState`.
     */
    private List<String> selectedPictureList;
    private List<Uri> uriListSelect;

    //语音
    private RelativeLayout rlRecordLayout;
    private Chronometer time;
    private TextView  tvHint;
    private ImageView ivPlay;
    private ImageView ivDelete;
    private ImageView ivRecord;
    private TextView  tvSendVoice;
    private TextView  tvCancelVoice;
    private Handler   uiHandler;

    private CircleProgressBar circleProgressBar;
    private ImageView         ivPlayState;
    private RelativeLayout    rlTryListenerLayout;
    private Chronometer       playVoiceTime;

    private TempAudioPlayAndRecordManager audioManager;
    private AudioPlayer     audioPlayer;           // 播放器
    private AudioRecorder   audioMessageHelper;    // 录音器
    /**
     * Request code passed to `requestPermissions` when asking for the microphone.
     */
    private int             RESULT_CODE_STARTAUDIO = 1;
    /**
     * Set in `onRecordSuccess` and used as milliseconds: it becomes the length of the preview
     * `CountDownTimer`, and its ticks are divided by 1000 to give seconds.
     */
    private long            audioLength;           // 播放长度
    private File            audioFile;             // 录音

    /**
     * Remembers `start` and `count` from `onTextChanged`, so `afterTextChanged` can run emoticon
     * replacement on just the changed span. Each callback is also forwarded to the mention watcher
     * when one is set.
     */
    private TextWatcher messageEditTextWatcher = new TextWatcher() {
        int start;
        int count;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (aitTextWatcher != null) {
                aitTextWatcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.start = start;
            this.count = count;

            if (aitTextWatcher != null) {
                aitTextWatcher.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            MoonUtil.replaceEmoticons(BasicConfig.INSTANCE.getAppContext(), s, start, count);
            int editEnd = messageEditText.getSelectionEnd();
            // The watcher is detached while characters are deleted; otherwise each `delete` would
            // re-enter `afterTextChanged`.
            messageEditText.removeTextChangedListener(this);
            // Characters just before the cursor are removed one at a time until
            // `StringUtil.counterChars` reports no more than 5000. For example, a count of 5002
            // with the cursor at the end removes the last two characters. The `editEnd > 0` guard
            // stops the loop at the start of the text.
            while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                s.delete(editEnd - 1, editEnd);
                editEnd--;
            }
            messageEditText.setSelection(editEnd);
            messageEditText.addTextChangedListener(this);

            if (aitTextWatcher != null) {
                aitTextWatcher.afterTextChanged(s);
            }

            // Called on every edit. `sendTypingCommand` does its own throttling.
            sendTypingCommand();
        }
    };

    /**
     * Order matters here. `initView` binds `lyKvml` and `messageEditText`, which `initTextEdit`
     * and `initFuncView` then use. If the inflater is null, nothing is bound.
     */
    public ImKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        uiHandler = new Handler();
        mInflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            view = mInflater.inflate(R.layout.nim_message_activity_text_layout, this);
            initView();
            initTextEdit();
            initFuncView();
            initAudioPlayer();
        }
    }

    private void initAudioPlayer() {
        // 语音播放器
        audioManager = TempAudioPlayAndRecordManager.getInstance();
        // `onPlayListener` is an instance field initializer, so it has already been assigned when
        // this constructor body runs.
        audioPlayer = audioManager.getAudioPlayer(BasicConfig.INSTANCE.getAppContext(), null, onPlayListener);
    }

    // 试听语音
    private void onTryListener() {
        // Toggles the preview of the recorded clip. If nothing is playing and the file exists,
        // playback starts and a timer runs for `audioLength`, ticking every 10 ms to move the ring
        // and clock. Otherwise the timer is cancelled and playback stops.
        if (!audioManager.isPlaying()) {
            if (audioFile != null && audioFile.exists()) {
                audioPlayer.setDataSource(audioFile.getPath());
                audioManager.play();
                countDownTimer = new CountDownTimerImpl(audioLength, 10);
                countDownTimer.start();
                ivPlayState.setImageResource(R.drawable.ic_try_listener_voice_pause);
            }
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            audioManager.stopPlay();
            ivPlayState.setImageResource(R.drawable.ic_try_listener_voice_play);
        }
    }

    /**
     * Drives the preview progress. `onTick` turns remaining time into elapsed time for the ring
     * and an mm:ss label.
     */
    public class CountDownTimerImpl extends CountDownTimer {
        private int value             = 0;
        private long positiveNumber   = 0;

        public CountDownTimerImpl(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with `audioLength` 15000 and 2500 ms left, elapsed is 12500, `value` is 12
            // and the label reads "00:12". A value of 3 is zero-padded to "00:03".
            positiveNumber = audioLength - millisUntilFinished;
            value = (int) positiveNumber / 1000;
            if (circleProgressBar != null) {
                circleProgressBar.refreshUI(positiveNumber, audioLength);
            }
            String time;
            if (value < 10) {
                time = "00:0" + value;
            } else if (value < 59) {
                time = "00:" + value;
            } else {
                // Any value from 59 upward shows "01:00".
                time = "01:00";
            }
            playVoiceTime.setText(time);
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Switches the preview button between play and pause icons as player events arrive.
     */
    OnPlayListener onPlayListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
            ivPlayState.setImageResource(R.drawable.ic_try_listener_voice_pause);
        }

        @Override
        public void onCompletion() {
            ivPlayState.setImageResource(R.drawable.ic_try_listener_voice_play);
        }

        @Override
        public void onInterrupt() {
            ivPlayState.setImageResource(R.drawable.ic_try_listener_voice_pause);
        }

        @Override
        public void onError(String s) {
            ivPlayState.setImageResource(R.drawable.ic_try_listener_voice_play);
        }

        //正在播放
        @Override
        public void onPlaying(long l) {
            ivPlayState.setImageResource(R.drawable.ic_try_listener_voice_pause);
        }
    };

    protected void initFuncView() {
        // Each panel is registered with `lyKvml`, so this must run after `initView` has bound it.
        initVoiceFunView();
        initEmoticonFuncView();
        initAlbumFunView();
    }

    /**
     * 初始化语音布局
     */
    private void initVoiceFunView() {
        // Inflated without a parent: `FuncLayout` owns the view under `FUNC_TYPE_VOICE`.
        View view = mInflater.inflate(R.layout.layout_voice, null);
        lyKvml.addFuncView(FUNC_TYPE_VOICE, view);

        circleProgressBar = view.findViewById(R.id.progress_bar);
        tvCancelVoice = view.findViewById(R.id.tv_cancel_voice);
        tvCancelVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any preview playback, then returns to the record layout. The recorded file
                // fields are left as they are.
                if (audioManager.isPlaying()) {
                    audioManager.stopPlay();
                }
                isShowTryListenerUI(false);
            }
        });
        tvSendVoice = view.findViewById(R.id.tv_send_voice);
        tvSendVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before the clip is sent and the record layout comes back.
                if (audioManager.isPlaying()) {
                    audioManager.stopPlay();
                }
                //发送语音
                sendVoiceMessage();
                isShowTryListenerUI(false);
            }
        });
        ivPlayState = view.findViewById(R.id.iv_play_state);
        ivPlayState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 语音试听
                onTryListener();
            }
        });

        playVoiceTime = view.findViewById(R.id.play_voice_time);

        rlRecordLayout = view.findViewById(R.id.rl_record_layout);
        rlTryListenerLayout = view.findViewById(R.id.rl_try_listener_layout);
        ivRecord = view.findViewById(R.id.iv_record);
        ivDelete = view.findViewById(R.id.iv_delete);
        tvHint = view.findViewById(R.id.tv_hint);
        ivPlay = view.findViewById(R.id.iv_play);
        time = view.findViewById(R.id.timer);

        //触摸事件，录音、试听、取消录音
        initAudioRecordButton();
    }

    /**
     * 播放动画
     */
    private void playAudioRecordAnim() {
        // Resetting the chronometer base to now makes the recording clock start from zero.
        ivPlay.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.INVISIBLE);
        time.setVisibility(View.VISIBLE);
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    /**
     * 停止动画
     */
    private void stopAudioRecordAnim() {
        // The base is reset here as well, so the next recording does not begin with a stale time.
        ivPlay.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        tvHint.setText(container.activity.getResources().getString(R.string.record_audio));
        time.setVisibility(View.GONE);
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * True while a finger is on the record button. `onRecordStart` checks it so the recording UI
     * does not appear if the finger was lifted before the recorder reported a start.
     */
    private boolean touched = false;        // 是否按住说话状态下
    /**
     * Decides, in `onRecordSuccess`, whether the clip is previewed or sent. The touch listener
     * clears it on every event and sets it only while the finger is over the play icon, so its
     * value at release is what counts.
     */
    private boolean isTryListenerFlag = false;

    private void initAudioRecordButton() {
        ivRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTryListenerFlag = false;
                // Press: request the permission if needed, create the recorder on first use, then
                // start recording. Recording starts in the same call even when the permission
                // dialog has just been shown.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    checkPermission(); // 检测是否开启权限
                    touched = true;
                    initAudioRecord();  // 初始化录音
                    onStartAudioRecord();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touched = true;
                    //试听
                    if (isTryListener(event)) {
                        isTryListenerFlag = true;
                        tvHint.setVisibility(VISIBLE);
                        tvHint.setText("松手试听");
                        time.setVisibility(GONE);
                        ivPlay.setImageResource(R.drawable.ic_private_chat_voice_play_selected);
                    } else if (isDeleteVoice(event)) {
                        //取消
                        tvHint.setVisibility(VISIBLE);
                        tvHint.setText("松手取消发送");
                        time.setVisibility(GONE);
                        ivDelete.setImageResource(R.drawable.ic_private_chat_voice_delete_selected);
                        // This only records the cancel intent in `cancelled`. The recording keeps
                        // running until release.
                        cancelAudioRecord(true);
                    } else {
                        time.setVisibility(VISIBLE);
                        tvHint.setVisibility(INVISIBLE);
                        ivPlay.setImageResource(R.drawable.ic_private_chat_voice_play_normal);
                        ivDelete.setImageResource(R.drawable.ic_private_chat_voice_delete_normal);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_UP) {
                    touched = false;
                    if (isTryListener(event)) {
                        isTryListenerFlag = true;
                        tvHint.setVisibility(VISIBLE);
                        tvHint.setText("松手试听");
                        time.setVisibility(GONE);
                        ivPlay.setImageResource(R.drawable.ic_private_chat_voice_play_selected);
                        onEndAudioRecord(false);
                    } else if (isDeleteVoice(event)) {
                        tvHint.setVisibility(VISIBLE);
                        tvHint.setText("松手取消发送");
                        time.setVisibility(GONE);
                        ivDelete.setImageResource(R.drawable.ic_private_chat_voice_delete_selected);
                        onEndAudioRecord(true);
                    } else {
                        onEndAudioRecord(false);
                    }
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
        });
    }

    // 判断试听
    private boolean isTryListener(MotionEvent event) {
        // `getRawX` and `getRawY` are screen coordinates, so the icon's position is taken on
        // screen as well. All four edges count as inside.
        int[] location = new int[2];
        ivPlay.getLocationOnScreen(location);
        return event.getRawX() >= location[0] && event.getRawX() <= location[0] + ivPlay.getWidth()
            && event.getRawY() >= location[1] && event.getRawY() <= location[1] + ivPlay.getHeight();
    }

    //判断是否需要取消
    private boolean isDeleteVoice(MotionEvent event) {
        // Same screen-coordinate hit test as `isTryListener`, applied to the delete icon.
        int[] location = new int[2];
        ivDelete.getLocationOnScreen(location);
        return event.getRawX() >= location[0] && event.getRawX() <= location[0] + ivDelete.getWidth()
            && event.getRawY() >= location[1] && event.getRawY() <= location[1] + ivDelete.getHeight();
    }

    // 试听、录制、取消 UI 切换
    private void isShowTryListenerUI(boolean isShowTryListener) {
        // Exactly one of the two layouts, preview or record, is visible after each call.
        if (isShowTryListener) {
            rlTryListenerLayout.setVisibility(VISIBLE);
            rlRecordLayout.setVisibility(GONE);
        } else {
            rlTryListenerLayout.setVisibility(GONE);
            rlRecordLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 初始化表情
     */
    private void initEmoticonFuncView() {
        View view = mInflater.inflate(R.layout.layout_emoji, null);
        lyKvml.addFuncView(FUNC_TYPE_EMOTICON, view);

        // With stickers enabled, `show(this)` delivers picks to `onEmojiSelected` and
        // `onStickerSelected`.
        emoticonPickerView = (EmoticonPickerView) view.findViewById(R.id.emoticon_picker_view);
        emoticonPickerView.setWithSticker(true);
        emoticonPickerView.show(this);
    }

    /**
     * 初始化相册布局
     */
    private void initAlbumFunView() {
        View view = mInflater.inflate(R.layout.layout_album, null);
        lyKvml.addFuncView(FUNC_TYPE_ALBUM, view);
        loadingProgressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
        recyclerViewAlbum = (RecyclerView) view.findViewById(R.id.recycler_view_album);
        flAlbumBottom = (FrameLayout) view.findViewById(R.id.fl_album_bottom);
        tvSendPicture = (TextView) view.findViewById(R.id.tv_send_picture);
        tvSendPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPicture();
            }
        });
        tvSelectedPicture = (TextView) view.findViewById(R.id.tv_selected_picture);

        // The album grid has four columns. Photo data arrives later through `onPostExecute`.
        recyclerViewAlbum.setLayoutManager(new GridLayoutManager(mContext, 4));
        albumAdapter = new AlbumAdapter(recyclerViewAlbum, R.layout.item_ablum, null);
        albumAdapter.setCallbackListener(this);
        recyclerViewAlbum.setAdapter(albumAdapter);
    }

    @Override
    public void showChooseUI(List<String> selectedPictureList, List<Uri> uriList) {
        this.selectedPictureList = selectedPictureList;
        this.uriListSelect = uriList;
        if (!ListUtils.isEmpty(selectedPictureList)) {
            tvPicCount.setVisibility(VISIBLE);
            tvPicCount.setText(String.valueOf(selectedPictureList.size()));
            tvSelectedPicture.setText("已选择:" + selectedPictureList.size() + "/9");
            tvSendPicture.setText("发送(" + selectedPictureList.size() + ")");
            flAlbumBottom.setVisibility(VISIBLE);
        } else {
            tvPicCount.setVisibility(GONE);
            flAlbumBottom.setVisibility(GONE);
        }
    }

    @Override
    public void chooseMaxHint() {
        ToastUtil.showToast("最多选择9张图片");
    }

    private void clearAlbumChooseState() {
        // Empties the adapter and resets the selection UI. `onClick` calls this before handling
        // any button.
        if (albumAdapter != null) {
            albumAdapter.clearListData();
            albumAdapter.notifyDataSetChanged();
        }
        showChooseUI(null, null);
    }

    private void initTextEdit() {
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.addTextChangedListener(messageEditTextWatcher);
        messageEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the text box gains focus, local audio is re-enabled and every panel button
                // is unchecked.
                if (hasFocus) {
                    setEnableLocalAudio(true);
                    radioGroup.clearCheck();
                }
            }
        });
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    protected IMMessage createTextMessage(String text) {
        return MessageBuilder.createTextMessage(container.account, container.sessionType, text);
    }

    private void sendTypingCommand() {
        // No notification is sent without a container or account, when chatting with one's own
        // account, or in team and chat-room sessions.
        if (container == null) {
            return;
        }

        if (container.account == null) {
            return;
        }

        if (container.account.equals(NimUIKit.getAccount())) {
            return;
        }

        if (container.sessionType == SessionTypeEnum.Team || container.sessionType == SessionTypeEnum.ChatRoom) {
            return;
        }

        // Throttle: at most one notification per 5000 ms. Edits at 0 s, 3 s and 6 s send at 0 s
        // and 6 s only.
        if (System.currentTimeMillis() - typingTime <= 5 * 1000) {
            return;
        }

        typingTime = System.currentTimeMillis();

        CustomNotification command = new CustomNotification();
        command.setSessionId(container.account);
        command.setSessionType(container.sessionType);

        CustomNotificationConfig config = new CustomNotificationConfig();
        // The typing signal is built with push and unread counting turned off. Its content is the
        // JSON `{"id":"1"}`.
        config.enablePush = false;
        config.enableUnreadCount = false;
        command.setConfig(config);

        JSONObject json = new JSONObject();
        json.put("id", "1");
        command.setContent(json.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(command);
    }

    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(messageEditText);
        }
    };

    /**
     * ***************************** 发送消息 ********************************
     */

    private void sendPicture() {
        // Requires both a selection and at least one action; the first action must be an
        // `ImageAction`, which receives each picked file.
        if (!ListUtils.isEmpty(selectedPictureList) && !ListUtils.isEmpty(actions)) {
            for (int i = 0; i < selectedPictureList.size(); i++) {
                ImageAction imageAction = (ImageAction) actions.get(0);
                //android 11请用uri处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (uriListSelect != null && uriListSelect.size() > 0) {
                        imageAction.onPicked(BitmapUtils.uriToFile(uriListSelect.get(i), mContext));
                    }
                } else {
                    imageAction.onPicked(new File(selectedPictureList.get(i)));
                }
            }
            // Clearing the selection afterwards keeps the same pictures from being sent twice.
            clearAlbumChooseState();
        }
    }

    /**
     * 初始化录音
     */
    private void initAudioRecord() {
        // The recorder is created lazily and then reused, recording AAC. The 60 is the duration
        // limit passed to it; reaching that limit triggers `onRecordReachedMaxTime`.
        if (audioMessageHelper == null) {
            audioMessageHelper = new AudioRecorder(container.activity, RecordType.AAC, 60, ImKeyBoard.this);
        }
    }

    /**
     * `started` is true from `onRecordStart` until `onEndAudioRecord`. It gates the failure toast
     * and `cancelAudioRecord`.
     */
    private boolean started = false;
    private boolean cancelled = false;

    // 语音消息按下
    private void onStartAudioRecord() {
        // Keeps the screen on while recording. `onEndAudioRecord` clears only that flag with a
        // zero value under the same mask.
        container.activity.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();
        cancelled = false;
    }

    /**
     * 结束录音
     * @param cancel 是否取消录音
     */
    public void onEndAudioRecord(boolean cancel) {
        // `started` is cleared before completing. The outcome arrives later through the
        // `IAudioRecordCallback` methods.
        started = false;
        container.activity.getWindow().setFlags(
            0,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.completeRecord(cancel);
        //停止动画
        stopAudioRecordAnim();
    }

    private void cancelAudioRecord(boolean cancel) {
        // Only updates `cancelled`, and only during a started recording whose state actually
        // changes.
        if (!started) {
            return;
        }

        //如果已经处在取消状态，无需进行simple判断
        if (cancelled == cancel) {
            return;
        }

        cancelled = cancel;
    }

    //发送语音
    private void sendVoiceMessage() {
        // A file with a positive length must exist. Otherwise the user is told to record first.
        if (audioFile != null && audioLength > 0) {
            IMMessage audioMessage = MessageBuilder.createAudioMessage(container.account, container.sessionType, audioFile, audioLength);
            container.proxy.sendMessage(audioMessage);
        } else {
            ToastUtil.showToast("请先录制语音!");
        }
    }

    /**
     * 权限检测
     */
    private void checkPermission() {
        //检测是否具有录音权限
        int state = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        //未开启录音权限
        if (state != PackageManager.PERMISSION_GRANTED) {
            // The activity's answer arrives asynchronously. The cast requires this view to sit in
            // an `AppCompatActivity` context.
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            ActivityCompat.requestPermissions((AppCompatActivity) context, permissions, RESULT_CODE_STARTAUDIO);
        }
    }

    /**
     * IAudioRecordCallback
     */
    @Override
    public void onRecordReady() {
    }

    /**
     * Marks the recording as started, but shows the clock and animation only if the finger is
     * still down.
     */
    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        started = true;
        if (!touched) {
            return;
        }
        time.setVisibility(VISIBLE);
        playAudioRecordAnim();
    }

    /**
     * Stores the clip for preview or sending. A preview starts with its clock at "00:00".
     */
    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        this.audioFile = audioFile;
        this.audioLength = audioLength;
        if (isTryListenerFlag) {
            playVoiceTime.setText("00:00");
            isShowTryListenerUI(true);
        } else {
            sendVoiceMessage();
            isShowTryListenerUI(false);
        }
    }

    @Override
    public void onRecordFail() {
        // The failure toast is shown only if the recorder had reported a start.
        if (started) {
            Toast.makeText(container.activity, R.string.recording_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordCancel() {
    }

    /**
     * Stops the animation and asks the user. Only OK ends the recording through `handleEndRecord`
     * with the reached limit.
     */
    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        stopAudioRecordAnim();
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {
            }

            @Override
            public void doOkAction() {
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        };
        EasyAlertDialogHelper.createOkCancelDiolag(container.activity,
            "", container.activity.getString(R.string.recording_max_time), false, listener).show();
    }

    //切换到文字录制
    private void switchToTextLayout(boolean needFocus) {

    }

    @Override
    public void onTaskCancelled() {
        // Forgets the task and swaps the spinner back for the grid.
        mLoadPhotoTask = null;
        isShowAlbumLoading(false);
    }

    /**
     * The first folder is taken as the full photo set, so the list must contain at least one
     * folder. URIs are handed to the adapter before the image list.
     */
    @Override
    public void onPostExecute(ArrayList<AlbumFolder> albumFolderList) {
        //获取相册的全部数据
        albumAdapter.setUriList(albumFolderList.get(0).getUriList());
        albumAdapter.setNewData(albumFolderList.get(0).getImageList());
        mLoadPhotoTask = null;
        isShowAlbumLoading(false);
    }

    private void isShowAlbumLoading(boolean isShow) {
        // Shows either the spinner or the grid, never both.
        if (isShow) {
            loadingProgressBar.setVisibility(VISIBLE);
            recyclerViewAlbum.setVisibility(GONE);
        } else {
            loadingProgressBar.setVisibility(GONE);
            recyclerViewAlbum.setVisibility(VISIBLE);
        }
    }

    private void sendTextContent(String content) {
        // The input is cleared only when `proxy.sendMessage` reports success, so text that fails
        // to send stays in the box.
        AppLog.error("onTextMessageSendButtonPressed ", " text " + content);
        IMMessage message = createTextMessage(content);
        if (container.proxy.sendMessage(message)) {
            restoreText(true);
        }
    }

    /**
     * Sends the typed text through one of two routes. If the local sensitive-word filter is on,
     * the text is checked against a regex and sent directly. Otherwise `MessageSender` is asked
     * first, and the message is sent only on code 200.
     */
    private void onTextMessageSendButtonPressed() {

        //防止快速重复点击
        if (FastClickUtil.isFastClick()) {
            return;
        }

        String content = messageEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("发送失败，消息内容不能为空哦~");
            return;
        }

        //敏感词检测
        if (CoreManager.getCore(ISensitiveWordCore.class).isSensitiveWorldFilter()) {
            String regex = CoreManager.getCore(ISensitiveWordCore.class).getSensitiveWord();
            if (!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(content)) {
                // `String.matches` needs the whole content to match the pattern; a matching
                // substring alone does not block the message.
                if (content.matches(regex)) {
                    ToastUtil.showToast("发送失败，小萌妹提醒您文明用语~");
                    return;
                }
            }
            sendTextContent(content);
        } else {
            MessageSender.MessageSenderImpl senderImpl = MessageSender.getInstance();
            // When no `MessageSender` instance exists, the button does nothing.
            if (senderImpl != null) {
                senderImpl.sendTextMessage(content, new SendCallback() {
                    @Override
                    public void failure() {
                        ToastUtil.showToast("消息发送失败!");
                    }

                    @Override
                    public void succeed(JsonWrapper data) {
                        if (null != data) {
                            int code = data.getInt("code");
                            if (code == 200) {
                                sendTextContent(content);
                            } else {
                                ToastUtil.showToast(data.getString("message"));
                            }
                        } else {
                            failure();
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onFuncChange(int key) {

    }

    /**
     * Releases the recorder, the watchers, the player and the preview timer, and turns local audio
     * back on.
     */
    public void onDestroy() {
        setEnableLocalAudio(true);
        if (audioMessageHelper != null) {
            audioMessageHelper.destroyAudioRecorder();   // 释放录音相关
        }
        if (messageEditText != null) {
            messageEditText.removeTextChangedListener(messageEditTextWatcher);
        }
        if (emoticonPickerView != null) {
            emoticonPickerView.setListener(null);
        }

        if (audioManager.isPlaying()) {
            audioManager.stopPlay();
        }

        if (audioPlayer != null) {
            audioPlayer.setOnPlayListener(null);
        }
        if (audioManager != null) {
            audioManager.release();
        }

        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 暂停语音
     */
    public void onPause() {
        // Once a recorder exists, pausing ends any recording as cancelled.
        if (audioMessageHelper != null) {
            onEndAudioRecord(true);
        }
    }

    /**
     * ************************ implements **************************
     */
    @Override
    public void OnSoftPop(int height) {
        // The soft keyboard opened, so the panel area is shown. `onFuncChange` has an empty body
        // in this class.
        super.OnSoftPop(height);
        lyKvml.setVisibility(true);
        // 软键盘弹出，使用默认的功能 key
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If only the keyboard was showing, every panel is hidden. Otherwise the current panel key
        // is passed on.
        if (lyKvml.isOnlyShowSoftKeyboard()) {
            //隐藏表情，相册
            reset();
        } else {
            onFuncChange(lyKvml.getCurrentFuncKey());
        }
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Panel height follows the measured keyboard height, so switching between them keeps the
        // bar in place.
        lyKvml.updateHeight(height);
    }

    private boolean isKeyboardShowed = true; // 是否显示键盘
    private void showInputMethod(EditText editTextMessage) {
        editTextMessage.requestFocus();
        if (!isKeyboardShowed) {
            int len = editTextMessage.getText().length();
            editTextMessage.setSelection(len);
            isKeyboardShowed = true;
        }
        // Raises the soft keyboard for the text box, then tells the proxy that the input panel
        // expanded.
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextMessage, 0);

        container.proxy.onInputPanelExpand();
    }

    /**
     * The running preview timer. It is replaced by each new preview and cancelled in `onDestroy`.
     */
    private CountDownTimerImpl countDownTimer;
    // 设置文本
    private void restoreText(boolean clear) {
        if (clear) {
            messageEditText.setText("");
        }
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        // Only one mention watcher is kept. A later call replaces the earlier one.
        this.aitTextWatcher = watcher;
    }

    public void setActions(List<BaseAction> actions) {
        this.actions = actions;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        // Inserts the mention text at `start`, and asks for the keyboard after `SHOW_LAYOUT_DELAY`
        // when the text box is visible.
        if (messageEditText.getVisibility() != View.VISIBLE) {
            switchToTextLayout(true);
        } else {
            uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        }
        messageEditText.getEditableText().insert(start, content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        if (messageEditText.getVisibility() != View.VISIBLE) {
            switchToTextLayout(true);
        } else {
            uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        }
        // Removes the characters from `start` up to `start + length - 1`.
        messageEditText.getEditableText().replace(start, start + length - 1, "");
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();
        // "/DEL" is sent as a backspace key event, so `EditText` applies its normal delete
        // handling.
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            // A negative selection is treated as position 0. For example, -1 when there is no
            // cursor inserts the emoji at the beginning.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        // Stickers are sent as custom messages, and only when a customization has been set to
        // build the attachment.
        if (customization != null) {
            MsgAttachment attachment = customization.createStickerAttachment(categoryName, stickerName);
            IMMessage message = MessageBuilder.createCustomMessage(container.account, container.sessionType,
                "贴图消息", attachment);
            container.proxy.sendMessage(message);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 隐藏键盘 和工具栏的处理
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // BACK handling: a set lock swallows the key once. An open panel area is closed and
            // the key is consumed. Otherwise the default handling applies.
            if (mDispatchKeyEventPreImeLock) {
                mDispatchKeyEventPreImeLock = false;
                return true;
            } else {
                if (lyKvml.isShown()) {
                    //隐藏表情，相册
                    reset();
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first discards any album selection.
        clearAlbumChooseState();
        if (v.getId() == R.id.rb_voice) {
            // Only the voice button turns local audio off. Every other button turns it on.
            setEnableLocalAudio(false);
            messageEditText.clearFocus();
            toggleFuncView(FUNC_TYPE_VOICE);
            // `toggleFuncView` has already flipped the panel; a checked button sets the height to
            // 240 dp, and an unchecked one collapses everything.
            if (rbVoice.isChecked()) {
                setFuncViewHeight(ScreenUtil.dp2px(getContext(), 240));
            } else {
                reset();
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } else if (v.getId() == R.id.rb_emoji) {
            setEnableLocalAudio(true);
            messageEditText.clearFocus();
            toggleFuncView(FUNC_TYPE_EMOTICON);
            if (rbEmoji.isChecked()) {
                setFuncViewHeight(ScreenUtil.dp2px(getContext(), 240));
            } else {
                reset();
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } else if (v.getId() == R.id.rb_album) {
            setEnableLocalAudio(true);
            messageEditText.clearFocus();
            isShowAlbumLoading(true);
            // Photos are reloaded on every album click while the spinner shows, and the result
            // arrives in `onPostExecute`.
            mLoadPhotoTask = new AlbumLoadTask(this, mContext, false).execute();
            toggleFuncView(FUNC_TYPE_ALBUM);
            if (rbAlbum.isChecked()) {
                setFuncViewHeight(ScreenUtil.dp2px(getContext(), 240));
            } else {
                reset();
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } else if (v.getId() == R.id.rb_camera) {
            setEnableLocalAudio(true);
            messageEditText.clearFocus();
            if (!ListUtils.isEmpty(actions)) {
                // The camera opens the first action.
                actions.get(0).onClick();
            }
        } else if (v.getId() == R.id.rb_gift) {
            setEnableLocalAudio(true);
            messageEditText.clearFocus();
            if (!ListUtils.isEmpty(actions)) {
                // The gift button opens the second action, so `actions` needs at least two
                // entries.
                actions.get(1).onClick();
            }
        } else if (v.getId() == R.id.buttonSendMessage) {
            onTextMessageSendButtonPressed();
        }
    }

    private void setEnableLocalAudio(boolean enable) {
        // Local audio is toggled only when a `MessageSender` instance exists.
        MessageSender.MessageSenderImpl senderImpl = MessageSender.getInstance();
        if (senderImpl != null) {
            senderImpl.enableLocalAudio(enable);
        }
    }

    protected void setFuncViewHeight(int height) {
        // Assumes `lyKvml` sits in a `LinearLayout`. After the height is set, `OnSoftPop` lets the
        // base layout treat the panel like a keyboard of that height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyKvml.getLayoutParams();
        params.height = height;
        lyKvml.setLayoutParams(params);
        super.OnSoftPop(height);
    }

    /**
     * 界面布局
     */
    protected void initView() {
        // text
        buttonSendMessage = view.findViewById(R.id.buttonSendMessage);
        messageEditText = view.findViewById(R.id.editTextMessage);
        tvPicCount = view.findViewById(R.id.tv_pic_count);
        radioGroup = view.findViewById(R.id.rg);
        rbVoice = view.findViewById(R.id.rb_voice);
        rbAlbum = view.findViewById(R.id.rb_album);
        rbCamera = view.findViewById(R.id.rb_camera);
        rbEmoji = view.findViewById(R.id.rb_emoji);
        rbGift = view.findViewById(R.id.rb_gift);
        // Bound here, before `initFuncView` registers any panel with it.
        lyKvml = (FuncLayout) view.findViewById(R.id.ly_kvml);

        //文字
        buttonSendMessage.setOnClickListener(this);

        //语音、相册、表情、相机
        rbVoice.setOnClickListener(this);
        rbAlbum.setOnClickListener(this);
        rbCamera.setOnClickListener(this);
        rbEmoji.setOnClickListener(this);
        rbGift.setOnClickListener(this);
        //监听键盘的变化
        lyKvml.setOnFuncChangeListener(this);
    }

    public void reset() {
        // Hides both the soft keyboard and every panel.
        ScreenUtil.hideInputMethod(getContext());
        lyKvml.hideAllFuncView();
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        lyKvml.addOnKeyBoardListener(l);
    }


    /**
     * 切换到底部功能区域
     */
    protected void toggleFuncView(int key) {
        // `FuncLayout` receives the keyboard state and the text box, so it can switch between the
        // keyboard and a panel.
        lyKvml.toggleFuncView(key, isSoftKeyboardPop(), messageEditText);
    }

    public boolean isRecording() {
        // False before the first press on the record button, because the recorder is created
        // lazily.
        return audioMessageHelper != null
            && audioMessageHelper.isRecording();
    }
}
