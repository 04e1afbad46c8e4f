/*
 * Binds chat-room messages to list rows for a BaseQuickAdapter whose items use one shared row
 * layout. convert() resets the reused views on every bind, then dispatches on the message route
 * and, for custom messages, on the attachment's first and second codes to a show* method. Each
 * show* method either fills the avatar, name and level row or hides it through resetItemLayout,
 * and it builds styled text in the content TextView with ForegroundColorSpan colors and
 * CopyIconSpan icons. addData() caps the list size and picks a full or a ranged refresh. onClick()
 * reads the message stored as the content view's tag and opens a user options dialog.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomAuctionEndUserBean;
import com.pelridor.xchat_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.MultiGiftReceiveInfo;
import com.pelridor.xchat_core.im.custom.bean.BurstGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.FaceAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.LotteryBoxAttachment;
import com.pelridor.xchat_core.im.custom.bean.MultiGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.PkCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomAuctionBeginUserAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomAuctionEndUserAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomRuleAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomTipAttachment;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.SpanListUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.widget.CopyIconSpan;
import com.lorlarel.xbd.ui.widget.LevelView;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.logging.AppLog;

import menu.MenuItem;

import app.room.MicMenuItemFactory;

import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
import com.pelridor.xchat_framework.util.util.DensityUtil;
/**
 * Implements View.OnClickListener itself, so one listener instance serves every row; convert()
 * stores each row's message as the tag of its content view, and onClick reads it back.
 */
public class MessageAdapter extends BaseQuickAdapter<ChatRoomMessage, BaseViewHolder> implements View.OnClickListener {

   /**
    * Middle phrase of the lottery-box line, placed between the nickname and the prize text; its
    * length shifts the prize span's start index.
    */
   private final String eggTitleText = "竟然砸蛋中砸到了";
   /**
    * Default sender label in showTextMessage; it stays in place when the message has no member,
    * and also when AvRoomDataManager.isOwner reports true for the member's account.
    */
   private final String selfLabelText = "我";

   /**
    * BaseQuickAdapter inflates this single layout for every row, so every message type must show
    * or hide the same set of views from convert().
    */
   public MessageAdapter() {
      super(R.layout.list_item_chatrrom_msg);
   }

   /**
    * 拍卖结束人
    */
   private void showAuctionEndMessage(LinearLayout llUserInfo, ImageView ivUserHead, ChatRoomMessage msg,
         TextView tvContent) {
      // The cast assumes convert routed here only for first 40 and second 402; an attachment of
      // another class would throw ClassCastException before the null check runs.
      RoomAuctionEndUserAttachment attachment = (RoomAuctionEndUserAttachment) msg.getAttachment();
      if (attachment == null || attachment.getRoomAuctionEndUserBean() == null) {
         return;
      }
      // Runs only after the attachment checks pass, so an early return leaves the row as convert()
      // prepared it, with the user info row still visible.
      resetItemLayout(llUserInfo, ivUserHead);
      RoomAuctionEndUserBean roomAuctionEndUserBean = attachment.getRoomAuctionEndUserBean();
      RoomAuctionEndUserBean.DataBean.AuctionUserBean auctionUser =
            roomAuctionEndUserBean.getData().getAuctionUser();
      RoomAuctionEndUserBean.DataBean.UserBean user =
            roomAuctionEndUserBean.getData().getUser();
      if (auctionUser == null || user == null) {
         return;
      }
      // Concatenation turns a null nick or item into the text "null"; the span math below calls
      // getNick().length(), so the auction user's nick must not be null.
      String endMsg =
            auctionUser.getNick() + "被" + user.getNick() + "成功拍下，"
                  + auctionUser.getItem() + auctionUser.getDuration() + "天\n"
                  + "本次拍卖已结束，马上准备下一轮竞拍，不要错过咯~";
      SpannableStringBuilder spannableStringBuilder =
            new SpannableStringBuilder(endMsg);
      // Colors the auction user's nick, from 0 to its length. For "Tom" that is [0,3).
      spannableStringBuilder.setSpan(
            new ForegroundColorSpan(
                  mContext.getResources().getColor(R.color.color_FFF35B)),
            0, auctionUser.getNick().length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Colors the buyer's nick, which starts one character after the first nick because "被" has
      // length 1. With "Tom" and "Ann" the span is [4,7).
      spannableStringBuilder.setSpan(
            new ForegroundColorSpan(
                  mContext.getResources().getColor(R.color.color_FFF35B)),
            auctionUser.getNick().length() + "被".length(),
            (auctionUser.getNick() + "被" + user.getNick())
                  .length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvContent.setText(spannableStringBuilder);
   }

   /**
    * 本场拍卖结束
    */
   private void showAuctionClosedMessage(LinearLayout llUserInfo, ImageView ivUserHead,
         TextView tvContent) {
      // Plain fixed text with no spans; the builder only keeps the setText call in the same form
      // as the other auction lines.
      resetItemLayout(llUserInfo, ivUserHead);
      SpannableStringBuilder spannableStringBuilder =
            new SpannableStringBuilder("本场拍卖结束");
      tvContent.setText(spannableStringBuilder);
   }

   /**
    * Hides the avatar/name/level row and puts the launcher icon back in the avatar view. A reused
    * holder therefore shows no stale avatar in rows that are only text.
    */
   private void resetItemLayout(LinearLayout llMassageDisplayLay, ImageView ivUserHead) {
      llMassageDisplayLay.setVisibility(View.GONE);
      loadAvatar(ivUserHead, "");
   }

   /**
    * Empty or null URLs go straight to the launcher icon. Otherwise the URL is loaded with the
    * same icon as fallback, so the view never keeps another row's image.
    */
   private void loadAvatar(ImageView avatar, String url) {
      if (TextUtils.isEmpty(url)) {
         ImageLoader.displayResId(mContext, R.mipmap.ic_launcher, avatar);
      } else {
         ImageLoader.displayUrlWithFallback(mContext, url, avatar, R.mipmap.ic_launcher);
      }
   }

   /**
    * Picks a background by price band: [520,1000) gives style one, [1000,1888) style two and
    * [1888,33440) style three. Every other value, including prices below 520, gets style four; for
    * example 100 and 40000 both fall into the last branch.
    */
   private void setEggBackground(TextView tvMassageDisplay, int goldPrice) {
      if (goldPrice >= 520 && goldPrice < 1000) {
         tvMassageDisplay.setBackgroundResource(R.drawable.egg_bg_full_one_style);
      } else if (goldPrice >= 1000 && goldPrice < 1888) {
         tvMassageDisplay.setBackgroundResource(R.drawable.egg_bg_full_two_style);
      } else if (goldPrice >= 1888 && goldPrice < 33440) {
         tvMassageDisplay.setBackgroundResource(R.drawable.egg_bg_full_three_style);
      } else {
         tvMassageDisplay.setBackgroundResource(R.drawable.egg_bg_full_four_style);
      }
   }

   /**
    * Builds the line from ordered text/color items that SpanListUtil.buildSpannable joins into one
    * spannable, so the order of add calls is the order of the text. Nicknames and the bracketed
    * gift name take the 0xffffd800 color, and the rest take 0xffffffff.
    */
   private void showBurstGiftMessage(TextView tvMassageDisplay, BurstGiftAttachment attachment) {
      // A raw, untyped list is used here because it is only handed to SpanListUtil.buildSpannable.
      CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
      copyOnWriteArrayList.add(SpanListUtil.createSpanItem("神秘爆出~", 0xffffffff));
      copyOnWriteArrayList.add(SpanListUtil.createSpanItem(attachment.getNick(), 0xffffd800));
      copyOnWriteArrayList.add(SpanListUtil.createSpanItem(" 通过 ", 0xffffffff));
      copyOnWriteArrayList.add(SpanListUtil.createSpanItem(attachment.getSendNick(), 0xffffd800));
      copyOnWriteArrayList.add(SpanListUtil.createSpanItem(" 送礼意外获得 ", 0xffffffff));
      copyOnWriteArrayList.add(SpanListUtil.createSpanItem("【" + attachment.getGiftName() + "】", 0xffffd800));
      copyOnWriteArrayList.add(SpanListUtil.createSpanItem("X" + attachment.getGiftNum(), 0xffffffff));
      tvMassageDisplay.setText(SpanListUtil.buildSpannable(copyOnWriteArrayList));
   }

   private void showLotteryBoxMessage(TextView tvMassageDisplay, LotteryBoxAttachment attachment) {
      // Outer builder that receives the finished line at the end; it adds no text of its own.
      SpannableStringBuilder goldItemsSpannableStringBuilder = new SpannableStringBuilder("");
      // 根据价格设置背景
      int goldPrice = attachment.getGoldPrice();
      // Sets the background from the price before any text is built, overriding the default
      // background that convert() applied.
      setEggBackground(tvMassageDisplay, goldPrice);
      String nick = attachment.getNick();
      // Prize label: the gift name, then the price and the cost unit string in full-width
      // brackets, all inside curly quotes.
      String goldName = "“" + attachment.getGiftName()
            + "（" + attachment.getGoldPrice() + mContext.getString(R.string.gift_expend_gold)
            + "）”";
      String countStr = "";
      // countStr is still empty at this point, so the initial text ends with the prize label and
      // the count is appended later.
      String sucessContent = nick + eggTitleText + goldName + countStr;
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sucessContent);
      ForegroundColorSpan nickBlueForeSpan =
            new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
      ForegroundColorSpan goldNameForeSpan =
            new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
      // Colors the nickname only when it is non-empty; a null nick still takes part in the
      // concatenation above as "null".
      if (!TextUtils.isEmpty(nick)) {
         spannableStringBuilder.setSpan(nickBlueForeSpan, 0, nick.length(),
               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      // The count suffix is appended after the nick span is set, and the prize span is then
      // measured back from the new end.
      countStr = "x" + attachment.getCount();
      spannableStringBuilder.append(countStr);
      // Colors the prize label and count together: the start is the total length minus (count +
      // label). Example: nick "Bo" (2) + title (8) + a label of 10 + "x3" (2) gives 22, so the
      // span is [10,22), starting right after the title.
      spannableStringBuilder.setSpan(goldNameForeSpan,
            spannableStringBuilder.length() - (countStr.length() + goldName.length()),
            spannableStringBuilder.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      goldItemsSpannableStringBuilder.append(spannableStringBuilder);
      tvMassageDisplay.setText(goldItemsSpannableStringBuilder);
   }

   /**
    * The first argument is the face container that convert() passes, not the user info row. That
    * row stays visible as convert() left it, so the avatar, level and name appear beside the face
    * images.
    */
   private void showFaceMessage(LinearLayout llMassageDisplayLay, TextView tvMassageDisplay,
         FaceAttachment attachment, ImageView ctvFromAuthIcon, ImageView ivUserHead,
         LevelView levelView, TextView tvNewName) {
      // Clears face views left by earlier binds before adding new ones; convert() has already
      // cleared it too.
      llMassageDisplayLay.removeAllViews();
      llMassageDisplayLay.setVisibility(View.VISIBLE);
      // Face rows show images only, so the text view is hidden; convert() makes it visible again
      // on the next bind.
      tvMassageDisplay.setVisibility(View.GONE);
      loadAvatar(ivUserHead, attachment.getAvatar());
      levelView.setExperLevel(attachment.getExperLevel());
      tvNewName.setText(attachment.getNick());
      boolean isNewMaster = attachment.isIs_new_user();
      setNewUserIconVisibility(ctvFromAuthIcon, isNewMaster);
      // The list is indexed directly, so it must be non-null; an empty list leaves the container
      // visible and empty.
      List<FaceReceiveInfo> faceReceiveInfoList = attachment.getFaceReceiveInfos();
      for (int i = 0; i < faceReceiveInfoList.size(); i++) {
         FaceReceiveInfo faceReceiveInfo = faceReceiveInfoList.get(i);
         // Face metadata is looked up by id through IFaceCore; unknown ids return null, and those
         // entries are skipped.
         FaceInfo faceInfo =
               CoreManager.getCore(IFaceCore.class)
                     .findFaceInfoById(faceReceiveInfo.getFaceId());
         // An entry is drawn only when it has at least one result index and its face is known.
         // Each drawn entry becomes a vertical wrapper that holds one horizontal, backgrounded
         // strip.
         if (faceReceiveInfo.getResultIndexes().size() > 0 && faceInfo != null) {
            LinearLayout facelayout = new LinearLayout(mContext);
            facelayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.gravity = Gravity.CENTER_VERTICAL;
            facelayout.setLayoutParams(ll);
            llMassageDisplayLay.addView(facelayout);

            LinearLayout faceNumberlayout = new LinearLayout(mContext);
            faceNumberlayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams faceNumberLl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
            faceNumberLl.gravity = Gravity.CENTER_VERTICAL;
            // The strip reuses the wrapper's params ll, which are also WRAP_CONTENT and centered
            // vertically.
            faceNumberlayout.setLayoutParams(ll);
            faceNumberlayout.setBackgroundResource(R.drawable.ic_room_msg_bg);
            int margin = DensityUtil.dip2px(mContext, 5f);
            // One image per result index, in list order; getFacePath(resultIndex) picks the image
            // for that index.
            for (Integer resultIndex : faceReceiveInfo.getResultIndexes()) {
               ImageView imageView = new ImageView(mContext);
               imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
               // Default size is 30dp square, centered inside.
               LinearLayout.LayoutParams lp =
                     new LinearLayout.LayoutParams(DpUtils.dpToPx(mContext, 30.0),
                           DpUtils.dpToPx(mContext, 30.0));
               lp.gravity = Gravity.CENTER_VERTICAL;

               // Special sizing keyed on face id: id 17 with more than one result uses 22dp
               // squares with top, right and bottom margins and center-crop. Id 23 keeps 30dp,
               // aligns to start and adds vertical margins only.
               if (faceInfo.getId() == 17 && faceReceiveInfo.getResultIndexes().size() > 1) {
                  lp = new LinearLayout.LayoutParams(DpUtils.dpToPx(mContext, 22.0),
                        DpUtils.dpToPx(mContext, 22.0));
                  lp.setMargins(0, margin, margin, margin);
                  imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
               } else if (faceInfo.getId() == 23) {
                  imageView.setScaleType(ImageView.ScaleType.FIT_START);
                  lp.setMargins(0, margin, 0, margin);
               }
               imageView.setLayoutParams(lp);
               faceNumberlayout.addView(imageView);
               ImageLoader.displayUrl(mContext, faceInfo.getFacePath(resultIndex), imageView);
            }
            facelayout.addView(faceNumberlayout);
         }
      }
   }

   private void showGiftMessage(ChatRoomMessage model, TextView tvMassageDisplay,
         GiftAttachment attachment, ImageView ivUserHead,
         LinearLayout llMassageDisplayLay) {
      // No receive info means nothing is drawn; the row then keeps the state convert() gave it,
      // including the visible user info row.
      GiftReceiveInfo giftRecieveInfo = attachment.getGiftRecieveInfo();
      if (giftRecieveInfo == null) {
         return;
      }
      GiftInfo giftInfo = giftRecieveInfo.getGiftVO();
      if (giftInfo != null) {
         // Only the text line is used for gifts, so the avatar row is hidden once a gift is
         // present.
         resetItemLayout(llMassageDisplayLay, ivUserHead);
         SpannableStringBuilder goldItemsSpannableStringBuilder =
               new SpannableStringBuilder("");
         String nick = giftRecieveInfo.getNick();
         String targetNick = giftRecieveInfo.getTargetNick();
         // Text is nick + the gift_to_text string + target nick + gift name. The gift name stays
         // uncolored; only the nicknames and the count get spans.
         String goldName = nick + mContext.getString(R.string.gift_to_text) +
               targetNick + giftInfo.getGiftName();
         SpannableStringBuilder spannableStringBuilder =
               new SpannableStringBuilder(goldName);
         ForegroundColorSpan nickForeSpan = new ForegroundColorSpan(
               mContext.getResources().getColor(R.color.color_ffd800));
         ForegroundColorSpan targetNickForeSpan = new ForegroundColorSpan(
               mContext.getResources().getColor(R.color.color_ffd800));
         ForegroundColorSpan goldNameForeSpan = new ForegroundColorSpan(
               mContext.getResources().getColor(R.color.color_ffd800));
         if (!TextUtils.isEmpty(nick)) {
            spannableStringBuilder.setSpan(nickForeSpan, 0, nick.length(),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         if (!TextUtils.isEmpty(targetNick)) {
            // The target nick span is measured from the end of the text. Example: if goldName has
            // length 12, the target is "Bob" (3) and the gift is "Rose" (4), the span is [12-7,
            // 12-4) = [5,8).
            spannableStringBuilder.setSpan(targetNickForeSpan,
                  goldName.length() - (targetNick.length() + giftInfo.getGiftName().length()),
                  goldName.length() - giftInfo.getGiftName().length(),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         // A placeholder string is appended so an image span can cover it. CopyIconSpan then draws
         // the gift image, loaded from getGiftUrl, over exactly those characters.
         spannableStringBuilder.append("gift_placeholder");
         CopyIconSpan copyIconSpan = new CopyIconSpan(mContext, giftInfo.getGiftUrl(), tvMassageDisplay);
         // The icon size is fixed at 32dp in both directions, whatever the image's own size.
         copyIconSpan.setIconWidth(ScreenUtil.dip2px(32));
         copyIconSpan.setIconHeight(ScreenUtil.dip2px(32));
         spannableStringBuilder.setSpan(copyIconSpan, spannableStringBuilder.toString().length() - "gift_placeholder".length(),
               spannableStringBuilder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         // The count "x" + number is appended last, and its span covers only those characters.
         String str = "x" + giftRecieveInfo.getGiftNum();
         spannableStringBuilder.append(str);
         spannableStringBuilder.setSpan(goldNameForeSpan,
               spannableStringBuilder.length() - str.length(),
               spannableStringBuilder.length(),
               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

         // Appending into the empty outer builder keeps the spans, and that builder is what the
         // view displays.
         goldItemsSpannableStringBuilder.append(spannableStringBuilder);
         tvMassageDisplay.setText(goldItemsSpannableStringBuilder);
      }
   }

   private void showMultiGiftMessage(ChatRoomMessage model, TextView tvMassageDisplay,
         MultiGiftAttachment attachment, ImageView ivUserHead,
         LinearLayout llMassageDisplayLay) {
      MultiGiftReceiveInfo giftRecieveInfo = attachment.getMultiGiftRecieveInfo();
      if (giftRecieveInfo == null) {
         return;
      }
      GiftInfo giftInfo = giftRecieveInfo.getGiftVO();
      if (giftInfo != null) {
         boolean isNewUser = false;
         // isNewUser is read from the message's member when present; it is not used later in this
         // method.
         if (model != null && model.getImChatRoomMember() != null) {
            isNewUser = model.getImChatRoomMember().isIs_new_user();
         }
         resetItemLayout(llMassageDisplayLay, ivUserHead);
         SpannableStringBuilder goldItemsSpannableStringBuilder =
               new SpannableStringBuilder("");
         String nick = giftRecieveInfo.getNick();
         // Same layout as showGiftMessage without a target: nick + the whole_wheat string + gift
         // name, then the gift icon and the colored count.
         String goldName = nick + mContext.getString(R.string.whole_wheat) +
               giftInfo.getGiftName();
         SpannableStringBuilder spannableStringBuilder =
               new SpannableStringBuilder(goldName);
         ForegroundColorSpan nickForeSpan = new ForegroundColorSpan(
               mContext.getResources().getColor(R.color.color_ffd800));
         ForegroundColorSpan goldNameForeSpan = new ForegroundColorSpan(
               mContext.getResources().getColor(R.color.color_ffd800));
         if (!TextUtils.isEmpty(nick)) {
            spannableStringBuilder.setSpan(nickForeSpan, 0, nick.length(),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         // Placeholder text reserved for the gift icon, sized by its length, as in
         // showGiftMessage.
         spannableStringBuilder.append("gift_placeholder");
         CopyIconSpan copyIconSpan = new CopyIconSpan(mContext, giftInfo.getGiftUrl(), tvMassageDisplay);
         copyIconSpan.setIconWidth(ScreenUtil.dip2px(32));
         copyIconSpan.setIconHeight(ScreenUtil.dip2px(32));
         spannableStringBuilder.setSpan(copyIconSpan, spannableStringBuilder.toString().length() - "gift_placeholder".length(),
               spannableStringBuilder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         // The count suffix is colored separately from the nick, from its start to the end of the
         // text.
         String str = "x" + giftRecieveInfo.getGiftNum();
         spannableStringBuilder.append(str);
         spannableStringBuilder.setSpan(goldNameForeSpan,
               spannableStringBuilder.length() - str.length(),
               spannableStringBuilder.length(),
               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

         goldItemsSpannableStringBuilder.append(spannableStringBuilder);
         tvMassageDisplay.setText(goldItemsSpannableStringBuilder);
      }
   }

   private void showMemberInMessage(ChatRoomMessage model, TextView tvMassageDisplay,
         LinearLayout llMassageDisplayLay, ImageView ivUserHead) {
      // Avatar row is hidden before the null check, so a null model still leaves a clean text-only
      // row.
      resetItemLayout(llMassageDisplayLay, ivUserHead);
      if (model == null) {
         return;
      }
      boolean isNewUser = false;
      if (model.getImChatRoomMember() != null) {
         isNewUser = model.getImChatRoomMember().isIs_new_user();
      }
      IMChatRoomMember imChatRoomMember = model.getImChatRoomMember();
      // The car name and level fall back to null and 0 without a member; level 0 makes
      // appendLevelIcon add nothing.
      String carNumber = imChatRoomMember != null ? imChatRoomMember.getCar_name() : null;
      int experLevel = imChatRoomMember != null ? imChatRoomMember.getExperLevel() : 0;
      String nick = "";
      if (imChatRoomMember != null && !TextUtils.isEmpty(imChatRoomMember.getNick())) {
         nick = imChatRoomMember.getNick();
      }
      // Having a car name selects the longer line with the quoted car name; otherwise a short
      // entry line on its own background is used.
      if (!TextUtils.isEmpty(carNumber)) {
         tvMassageDisplay.setVisibility(View.VISIBLE);
         //有座驾
         SpannableStringBuilder goldItemsSpannableStringBuilder =
               new SpannableStringBuilder("");
         // 添加等级
         appendNewUserIcon(goldItemsSpannableStringBuilder, isNewUser);
         // Icons go first, in this order: newbie icon, then level icon, each followed by a space
         // added by its helper.
         appendLevelIcon(goldItemsSpannableStringBuilder, experLevel);
         goldItemsSpannableStringBuilder.append(nick).append(mContext.getString(R.string.driving)).append("“");
         goldItemsSpannableStringBuilder.append(carNumber);
         // Colors only the car name, measured back from the current end right after it is appended
         // and before the closing quote is added.
         goldItemsSpannableStringBuilder.setSpan(new ForegroundColorSpan(
                     mContext.getResources().getColor(R.color.color_ffd800)),
               goldItemsSpannableStringBuilder.toString().length() - carNumber.length(),
               goldItemsSpannableStringBuilder.toString().length(),
               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         goldItemsSpannableStringBuilder.append("”")
               .append(mContext.getString(R.string.come_msg_tip_not_car));
         tvMassageDisplay.setText(goldItemsSpannableStringBuilder);
      } else {
         // 添加等级
         tvMassageDisplay.setVisibility(View.VISIBLE);
         SpannableStringBuilder goldItemsSpannableStringBuilder =
               new SpannableStringBuilder("");
         //没有座驾
         appendNewUserIcon(goldItemsSpannableStringBuilder, isNewUser);
         appendLevelIcon(goldItemsSpannableStringBuilder, experLevel);
         goldItemsSpannableStringBuilder.append(nick).append(" ")
               .append(mContext.getString(R.string.come_msg_tip_not_car));
         tvMassageDisplay.setText(goldItemsSpannableStringBuilder);
         // This background is set only in the no-car branch; the car branch keeps the default
         // background that convert() applied.
         tvMassageDisplay.setBackgroundResource(R.drawable.ic_come_in_bg);
      }
   }

   private void showRoomTipMessage(TextView tvMassageDisplay, RoomTipAttachment attachment,
         LinearLayout llMassageDisplayLay, ImageView ivUserHead) {
      resetItemLayout(llMassageDisplayLay, ivUserHead);
      // An empty nick is replaced with a single space on the attachment object itself, so the
      // value also changes for onClick and for later binds of the same message.
      if (StringUtil.isEmpty(attachment.getNick())) {
         attachment.setNick(" ");
      }
      String nick = "";
      // Only second codes 21 and 22 produce text; any other code leaves nick empty and the row
      // shows empty text.
      if (attachment.getSecond() == 21) {
         nick = "感谢 " + attachment.getNick() + " 分享了房间";
      } else if (attachment.getSecond() == 22) {
         nick = "感谢 " + attachment.getNick() + " 关注了房主";
      }
      SpannableStringBuilder goldItemsSpannableStringBuilder =
            new SpannableStringBuilder(nick);
      ForegroundColorSpan nickForeSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_color_11_transparent_54));
      // The bounds check keeps setSpan inside the text. For codes other than 21 and 22 the text is
      // empty, so the check fails. For nick "Li" the text starts with "感谢 " (length 3), giving the
      // span [3,5).
      if (!TextUtils.isEmpty(attachment.getNick())
            && "感谢 ".length() + attachment.getNick().length() <= goldItemsSpannableStringBuilder.length()) {
         goldItemsSpannableStringBuilder.setSpan(nickForeSpan, "感谢 ".length(),
               "感谢 ".length() + attachment.getNick().length(),
               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      tvMassageDisplay.setText(goldItemsSpannableStringBuilder);
   }

   private void showTextMessage(ImageView ivUserHead, LevelView levelView, TextView tvNewName, ImageView ctvFromAuthIcon
         , ChatRoomMessage message, TextView tvContent) {
      // -1 is passed to LevelView when no member and no cached login user exist.
      int expericeNum = -1;
      int charmNum = -1;
      boolean isNewMaster = false;
      IMChatRoomMember imChatRoomMember1 = message.getImChatRoomMember();
      SpannableStringBuilder goldItemsSpannableStringBuilder;
      String name = selfLabelText;
      // A message with no member is treated as the local user's own message: levels and avatar
      // come from the cached login user, and the name stays selfLabelText.
      if (imChatRoomMember1 == null) {
         UserInfo cacheUserInfo = CoreManager.getCore(IUserCore.class)
               .getCacheLoginUserInfo();
         if (cacheUserInfo != null) {
            expericeNum = cacheUserInfo.getExperLevel();
            charmNum = cacheUserInfo.getCharmLevel();
            loadAvatar(ivUserHead, cacheUserInfo.getAvatar());
         }
      } else {
         if (!AvRoomDataManager.get().isOwner(imChatRoomMember1.getAccount())) {
            name = imChatRoomMember1.getNick();
         }
         expericeNum = imChatRoomMember1.getExperLevel();
         charmNum = imChatRoomMember1.getCharmLevel();
         isNewMaster = imChatRoomMember1.isIs_new_user();
         loadAvatar(ivUserHead, imChatRoomMember1.getAvatar());
      }
      // Both levels are set on every bind, so a reused LevelView never keeps the previous row's
      // values.
      levelView.setExperLevel(expericeNum);
      levelView.setCharmLevel(charmNum);
      setNewUserIconVisibility(ctvFromAuthIcon, isNewMaster);
      goldItemsSpannableStringBuilder =
            new SpannableStringBuilder("");
      tvNewName.setTextColor(
            mContext.getResources().getColor(R.color.common_color_11_transparent_54));
      // The name color is set again on each bind, along with the text, because the TextView is
      // reused between rows.
      tvNewName.setText(name);
      // The message content is shown as plain text with no spans; a null content appends "null".
      goldItemsSpannableStringBuilder.append(message.getContent());
      tvContent.setText(goldItemsSpannableStringBuilder);
   }

   private void appendNewUserIcon(SpannableStringBuilder builder, boolean isNewUser) {
      if (isNewUser) {
            // The placeholder characters reserve space for the newbie image span and are never
            // shown as text. The start index is computed after the append, so it points at the
            // placeholder's first character.
            builder.append("label_placeholder");
            int labelStartIndex = builder.toString().length() - "label_placeholder".length();
            int labelEndIndex = builder.toString().length();
            CopyIconSpan copyIconSpan = new CopyIconSpan(mContext,
                  R.mipmap.mengxin);
            copyIconSpan.setIconWidth(
                  mContext.getResources().getDimensionPixelOffset(R.dimen.newbie_icon_width));
            copyIconSpan.setIconHeight(
                  mContext.getResources().getDimensionPixelOffset(R.dimen.newbie_icon_height));
            builder.setSpan(copyIconSpan, labelStartIndex, labelEndIndex,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Trailing space separates the icon from whatever text follows.
            builder.append(" ");
      }
   }

   /**
    * Hides the icon view when the user is not new, so reused rows do not keep it visible.
    */
   private void setNewUserIconVisibility(ImageView view, boolean isNewUser) {
      if (isNewUser) {
         view.setVisibility(View.VISIBLE);
         view.setImageResource(R.mipmap.mengxin);
      } else {
         view.setVisibility(View.GONE);
      }
   }

   private void showPkMessage(PkCustomAttachment attachment, TextView tvMassageDisplay) {
      PkVoteInfo pkVoteInfo = attachment.getPkVoteInfo();
      // Logs both codes before dispatch; second codes other than 27, 28 and 25 fall through and
      // leave the text unchanged from convert().
      AppLog.debug("chatRoomMessage", "first = " + attachment.getFirst()+" second = "+attachment.getSecond());
      if (attachment.getSecond() == 27) {
          //发起了PK
          String opUserName = AvRoomDataManager.get().isRoomOwner(pkVoteInfo.getOpUid()) ? mContext.getString(R.string.homeowners):mContext.getString(R.string.administrators);
         String content = opUserName+"发起了";
          String nick1 = pkVoteInfo.getNick();
          String nick2 = pkVoteInfo.getPkNick();
          // Nicks longer than 6 characters are cut to 6 and followed by "...". For the second nick
          // the suffix "的PK" is added in both branches.
          if(!TextUtils.isEmpty(nick1) && nick1.length() > 6){
              nick1 = nick1.substring(0, 6) + "...";
          }
          if(!TextUtils.isEmpty(nick2) && nick2.length() > 6){
              nick2 = nick2.substring(0, 6) + "...的PK";
          }else{
              nick2 = nick2 + "的PK";
          }
          String totalContent = content + nick1 + "和" + nick2;
          SpannableStringBuilder spannableStringBuilder =
                  new SpannableStringBuilder(totalContent);
          ForegroundColorSpan nickBlueForeSpan =
                  new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
          ForegroundColorSpan kingTextForeSpan =
                  new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
          // Colors the first nick, which starts right after content. With content of length 5 and
          // nick1 "Tom", the span is [5,8).
          if (!TextUtils.isEmpty(nick1)) {
              spannableStringBuilder.setSpan(nickBlueForeSpan, content.length(),
                      content.length() + nick1.length(),
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          if (!TextUtils.isEmpty(nick2)) {
              // The span runs from the start of nick2 (which already carries "的PK") to three
              // characters before the end. That excludes "的PK", whose length is 3. For nick2
              // "Sam的PK" the span covers only "Sam".
              spannableStringBuilder.setSpan(kingTextForeSpan, totalContent.length() - nick2.length(),
                      totalContent.length()-3,
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          tvMassageDisplay.setText(spannableStringBuilder);
      } else if (attachment.getSecond() == 28) {
          //PK结果
          String resultContent = "";
          //平局
          if (pkVoteInfo.getVoteCount() == pkVoteInfo.getPkVoteCount()) {
              resultContent = "平局!";
          } else if (pkVoteInfo.getVoteCount() > pkVoteInfo.getPkVoteCount()) {
              resultContent = pkVoteInfo.getNick() + "胜利!";
          } else {
              //pk方胜利
              resultContent = pkVoteInfo.getPkNick() + "胜利!";
          }
          String content = "本场PK结果：";
          content = content + resultContent;
          SpannableStringBuilder spannableStringBuilder =
                  new SpannableStringBuilder(content);
          ForegroundColorSpan resultTextForeSpan =
                  new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
          // Colors the result part, measured back from the end of the full text by the result's
          // length.
          if (!TextUtils.isEmpty(resultContent)) {
              spannableStringBuilder.setSpan(resultTextForeSpan, content.length() - resultContent.length(),
                      content.length(),
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          tvMassageDisplay.setText(spannableStringBuilder);
      } else if (attachment.getSecond() == 25) {
          //取消了PK
          String nick = "";
          // Same layout as the start-of-PK branch, only with a different verb after the operator
          // label.
          String opUerName = AvRoomDataManager.get().isRoomOwner(pkVoteInfo.getOpUid()) ? mContext.getString(R.string.homeowners):mContext.getString(R.string.administrators);
          nick = opUerName+"取消了";
         String content = nick;
          String nick1 = pkVoteInfo.getNick();
          String nick2 = pkVoteInfo.getPkNick();
          if(!TextUtils.isEmpty(nick1) && nick1.length() > 6){
              nick1 = nick1.substring(0, 6) + "...";
          }
          if(!TextUtils.isEmpty(nick2) && nick2.length() > 6){
              nick2 = nick2.substring(0, 6) + "...的PK";
          }else{
              nick2 = nick2 + "的PK";
          }
          String totalContent = content + nick1 + "和" + nick2;
          SpannableStringBuilder spannableStringBuilder =
                  new SpannableStringBuilder(totalContent);
          ForegroundColorSpan nickBlueForeSpan =
                  new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
          ForegroundColorSpan kingTextForeSpan =
                  new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
          if (!TextUtils.isEmpty(nick1)) {
              spannableStringBuilder.setSpan(nickBlueForeSpan, content.length(),
                      content.length() + nick1.length(),
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          if (!TextUtils.isEmpty(nick2)) {
              // Same end offset as the start branch: -3 drops the "的PK" suffix from the colored
              // range.
              spannableStringBuilder.setSpan(kingTextForeSpan, totalContent.length() - nick2.length(),
                      totalContent.length()-3,
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          tvMassageDisplay.setText(spannableStringBuilder);
      }
   }

   private void showChatRoomTip(ChatRoomMessage chatRoomMessage, TextView tvMassageDisplay, LinearLayout llMassageDisplayLay, ImageView ivUserHead) {
      // Tip text uses its own color; convert() sets white again on the next bind.
      tvMassageDisplay.setTextColor(mContext.getResources().getColor(R.color.room_tip_color));
      tvMassageDisplay.setText(chatRoomMessage.getContent());
      // Called after setText, but the order does not matter here because resetItemLayout only
      // touches the avatar row.
      resetItemLayout(llMassageDisplayLay, ivUserHead);
   }

   /**
    * 系统消息显示
    */
   private void showSystemQueueMessage(int second, RoomQueueMsgAttachment attachment, TextView tvMassageDisplay) {
      String name = "";
      String uid = attachment.getUid();
      // Owner is checked before admin; a uid that is neither gives an empty name, and the line
      // then starts with the action text.
      if (AvRoomDataManager.get().isRoomOwner(uid)) {
         name = mContext.getString(R.string.homeowners);
      } else if (AvRoomDataManager.get().isRoomAdmin(uid)) {
         name = mContext.getString(R.string.administrators);
      }
      // Lines always start with the prefix item. Second codes 153 to 158 each add the name and one
      // action text; any other code shows only the prefix.
      List<HashMap<String, Object>> spanTextList = new CopyOnWriteArrayList();
      spanTextList.add(SpanListUtil.createSpanItem("系统消息: ", 0x8AFFFFFF));
      if (second == 155) {
         spanTextList.add(SpanListUtil.createSpanItem(name, 0xffffffff));
         spanTextList.add(SpanListUtil.createSpanItem(" 已屏蔽该房间小礼物特效", 0x8AFFFFFF));
      } else if (second == 156) {
         spanTextList.add(SpanListUtil.createSpanItem(name, 0xffffffff));
         spanTextList.add(SpanListUtil.createSpanItem(" 已开启该房间小礼物特效", 0x8AFFFFFF));
      } else if (second == 157) {
         spanTextList.add(SpanListUtil.createSpanItem(name, 0xffffffff));
         spanTextList.add(SpanListUtil.createSpanItem(" 已屏蔽该房间坐骑礼物特效", 0x8AFFFFFF));
      } else if (second == 158) {
         spanTextList.add(SpanListUtil.createSpanItem(name, 0xffffffff));
         spanTextList.add(SpanListUtil.createSpanItem(" 已开启该房间坐骑礼物特效", 0x8AFFFFFF));
      } else if (second == 154) {
         spanTextList.add(SpanListUtil.createSpanItem(name, 0xffffffff));
         spanTextList.add(SpanListUtil.createSpanItem(" 关闭了房间内聊天", 0x8AFFFFFF));
      } else if (second == 153) {
         spanTextList.add(SpanListUtil.createSpanItem(name, 0xffffffff));
         spanTextList.add(SpanListUtil.createSpanItem(" 开启了房间内聊天", 0x8AFFFFFF));
      }
      tvMassageDisplay.setText(SpanListUtil.buildSpannable(spanTextList));
   }

   private void appendLevelIcon(SpannableStringBuilder goldItemsSpannableStringBuilder,
         int level) {
      // The icon is found by resource name: level 5 looks up the drawable "lv5". getIdentifier
      // returns 0 when no such drawable exists, which the check below treats as no icon.
      String resStr = "lv" + level;
      int resId = mContext.getResources().getIdentifier(resStr, "drawable",
            mContext.getPackageName());
      // Nothing is appended for levels of 0 or less or for missing drawables, so the text then
      // starts straight with the nick.
      if (level > 0 && resId > 0) {
         goldItemsSpannableStringBuilder.append("level_placeholder");
         CopyIconSpan copyIconSpan = new CopyIconSpan(mContext,
               resId);
         copyIconSpan.setIconWidth(
               mContext.getResources().getDimensionPixelOffset(R.dimen.level_icon_width));
         copyIconSpan.setIconHeight(
               mContext.getResources().getDimensionPixelOffset(R.dimen.level_icon_height));
         // The span covers the placeholder just appended, from end minus its length to end;
         // CopyIconSpan draws the level image sized from the dimension resources.
         goldItemsSpannableStringBuilder.setSpan(copyIconSpan,
               goldItemsSpannableStringBuilder.toString().length() - "level_placeholder".length(),
               goldItemsSpannableStringBuilder.toString().length(),
               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         goldItemsSpannableStringBuilder.append(" ");
      }
   }

   /**
    * 拍卖开始
    */
   private void showAuctionBeginMessage(LinearLayout llUserInfo, ImageView ivUserHead, ChatRoomMessage msg,
         TextView tvContent) {
      // Cast assumes convert routed only first 40 and second 401 here.
      RoomAuctionBeginUserAttachment attachment = (RoomAuctionBeginUserAttachment) msg.getAttachment();
      if (attachment == null || attachment.getRoomAuctionBeginUserBean() == null) {
         return;
      }
      // Reset runs before the nick check, so an empty nick leaves an avatar-free row with the
      // content text from convert() untouched.
      resetItemLayout(llUserInfo, ivUserHead);
      String nick = attachment.getRoomAuctionBeginUserBean().getNick();
      if (TextUtils.isEmpty(nick)) {
         return;
      }

      String msgContent = "拍卖开始啦，请对"+nick+"进行出价";
      SpannableStringBuilder builder = new SpannableStringBuilder(msgContent);
      // Colors the nick, starting after the fixed prefix and ending at prefix plus nick length.
      builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B)), "拍卖开始啦，请对".length(), ("拍卖开始啦，请对"+nick).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvContent.setText(builder);
   }

   /**
    * Every reused view is returned to a default state before dispatch: info row visible, white
    * text, default background, face container hidden and emptied, content visible. Without these
    * resets a row would keep the colors, background or face images of the message it showed
    * before.
    */
   @Override protected void convert(BaseViewHolder helper, ChatRoomMessage model) {
      if (model == null) {
         return;
      }
      LinearLayout llMassageDisplayLay = helper.getView(R.id.ll_user_info);
      ImageView ivUserHead = helper.getView(R.id.iv_user_head);
      TextView tvMassageDisplay = helper.getView(R.id.tv_content);
      TextView tvNewName = helper.getView(R.id.tv_new_name);
      LevelView levelView = helper.getView(R.id.level_view);
      ImageView ctvFromAuthIcon = helper.getView(R.id.iv_new_label);
      LinearLayout llMassageFaceDisplayLay = helper.getView(R.id.face_container);
      llMassageDisplayLay.setVisibility(View.VISIBLE);
      tvMassageDisplay.setTextColor(mContext.getResources().getColor(R.color.white));
      tvMassageDisplay.setBackgroundResource(R.drawable.shape_2b050505_10dp);

      // 设置点击事件
      tvMassageDisplay.setOnClickListener(this);
      tvMassageDisplay.setTag(model);

      llMassageFaceDisplayLay.setVisibility(View.GONE);
      llMassageFaceDisplayLay.removeAllViews();
      tvMassageDisplay.setVisibility(View.VISIBLE);

      // Routes are compared case-insensitively; an unknown route leaves the row in its reset state
      // with the previous text still in the TextView.
      if ("ChatRoomTip".equalsIgnoreCase(model.getRoute())) {
         showChatRoomTip(model, tvMassageDisplay, llMassageDisplayLay, ivUserHead);
      } else if ("sendTextReport".equalsIgnoreCase(model.getRoute())) {
         showTextMessage(ivUserHead, levelView, tvNewName, ctvFromAuthIcon, model, tvMassageDisplay);
      } else if ("chatRoomMemberIn".equalsIgnoreCase(model.getRoute())) {
         showMemberInMessage(model, tvMassageDisplay, llMassageDisplayLay, ivUserHead);
      } else if ("sendMessageReport".equalsIgnoreCase(model.getRoute())) {
         //自定义消息
         IMCustomAttachment attachment = model.getAttachment();
         if (attachment.getFirst() == 2) {//分享
            showRoomTipMessage(tvMassageDisplay, (RoomTipAttachment) attachment, llMassageDisplayLay, ivUserHead);
         } else if (attachment.getFirst() == 109) {
            showGiftMessage(model, tvMassageDisplay, (GiftAttachment) attachment, ivUserHead, llMassageDisplayLay);
         } else if (attachment.getFirst() == 1010) {//全麦礼物提醒
            showMultiGiftMessage(model, tvMassageDisplay, (MultiGiftAttachment) attachment, ivUserHead, llMassageDisplayLay);
         } else if (attachment.getFirst() == 9) {
            showFaceMessage(llMassageFaceDisplayLay, tvMassageDisplay, (FaceAttachment) attachment, ctvFromAuthIcon, ivUserHead, levelView, tvNewName);
         } else if (attachment.getFirst() == 15) {
            // 不在消息列表中显示
            resetItemLayout(llMassageDisplayLay, ivUserHead);
            tvMassageDisplay.setVisibility(View.GONE);
         } else if (attachment.getFirst() == 16) {
            resetItemLayout(llMassageDisplayLay, ivUserHead);
            showLotteryBoxMessage(tvMassageDisplay, (LotteryBoxAttachment) attachment);
         } else if (attachment.getFirst() == 4) {
            // 房间规则
            if (attachment instanceof RoomRuleAttachment) {
               resetItemLayout(llMassageDisplayLay, ivUserHead);
               RoomRuleAttachment ruleAttachment = (RoomRuleAttachment) attachment;
               tvMassageDisplay.setTextColor(mContext.getResources().getColor(R.color.room_rule_color));
               tvMassageDisplay.setText(ruleAttachment.getRule());
            }
         } else if (attachment.getFirst() == 31) {
            resetItemLayout(llMassageDisplayLay, ivUserHead);
            showBurstGiftMessage(tvMassageDisplay, (BurstGiftAttachment) attachment);
         } else if (attachment.getFirst() == 8) {
            // Text is built before the reset; both touch different views, so the order is free.
            showSystemQueueMessage(attachment.getSecond(), (RoomQueueMsgAttachment) attachment, tvMassageDisplay);
            resetItemLayout(llMassageDisplayLay, ivUserHead);
         } else if (attachment.getFirst() == 90) {
            // Only the avatar row is hidden; no text is set, so the TextView still holds whatever
            // it last showed.
            resetItemLayout(llMassageDisplayLay, ivUserHead);
         } else if (attachment.getFirst() == 40) {
            // Code 40 dispatches again on getSecond(): 401 begin, 402 end, 404 closed; other
            // values leave the reset state.
            if (attachment.getSecond() == 401) {
               showAuctionBeginMessage(llMassageDisplayLay, ivUserHead, model, tvMassageDisplay);
            } else if (attachment.getSecond() == 402) {
               showAuctionEndMessage(llMassageDisplayLay, ivUserHead, model, tvMassageDisplay);
            } else if (attachment.getSecond() == 404) {
               showAuctionClosedMessage(llMassageDisplayLay, ivUserHead, tvMassageDisplay);
            }
         } else if (attachment.getFirst() == 19) {
            showPkMessage((PkCustomAttachment) attachment, tvMassageDisplay);
         }
      }
   }

   /**
    * Appends messages and keeps the list bounded. If it was empty before, or a trim happens, the
    * whole list is refreshed. Otherwise only the new range is announced.
    */
   @Override public void addData(@NonNull Collection<? extends ChatRoomMessage> newData) {
      boolean isChangeData = false;
      if (mData.size() == 0) {
         isChangeData = true;
      }
      mData.addAll(newData);
      try {
         // When the size exceeds 300, the first 100 entries are collected and removed, which
         // triggers a full refresh because positions shift. Example: 295 + 10 = 305 entries, which
         // becomes 205 after the trim.
         if (mData.size() > 300) {
            // The first 100 are copied into a separate list before removal so that removeAll does
            // not act on a live subList view of mData.
            CopyOnWriteArrayList list = new CopyOnWriteArrayList(mData.subList(0, 100));
            mData.removeAll(list);
            isChangeData = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         AppLog.warn("messageView", " add data limit fail = " + e.getMessage());
      }
      // 更新 通知UI刷新
      if (isChangeData) {
         notifyDataSetChanged();
      } else {
         // The insert position counts header views. Example: 50 existing messages, 10 new and 1
         // header give an insert at 51 with a count of 10.
         notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
      }
   }

   @Override
   public void onClick(View v) {
      // The tag is the ChatRoomMessage that convert() stored, so this method only works on views
      // bound by this adapter.
      ChatRoomMessage chatRoomMessage = (ChatRoomMessage) v.getTag();
      if (chatRoomMessage == null) {
         return;
      }
      if ("ChatRoomTip".equalsIgnoreCase(chatRoomMessage.getRoute())) {
         return;
      }
      String account = "";
      String nick;
      String avatar;
      // For custom messages only share tips (first code 2) supply an account, taken from the uid.
      // All other custom messages keep an empty account and return below without a menu.
      if ("sendMessageReport".equalsIgnoreCase(chatRoomMessage.getRoute())) {
         IMCustomAttachment attachment = chatRoomMessage.getAttachment();
         if (attachment.getFirst() == 2) {//分享
            RoomTipAttachment roomTipAttachment = (RoomTipAttachment) attachment;
            account = "" + roomTipAttachment.getUid();
            nick = roomTipAttachment.getNick();
         } else {
            nick = "";
         }
         avatar = "";
      } else if (chatRoomMessage.getImChatRoomMember() != null) {
         account = chatRoomMessage.getImChatRoomMember().getAccount();
         nick = chatRoomMessage.getImChatRoomMember().getNick();
         avatar = chatRoomMessage.getImChatRoomMember().getAvatar();
      } else {
         nick = "";
         avatar = "";
      }

      // No account means there is no user to act on, so no dialog opens.
      if (TextUtils.isEmpty(account)) return;
      CopyOnWriteArrayList<MenuItem> newMenuList;
      newMenuList = new CopyOnWriteArrayList<MenuItem>();
      // The factory builds the options for this user; a null result aborts without showing
      // anything.
      List<MenuItem> menuItemList = MicMenuItemFactory.getUserMenuItems(mContext, account, nick, avatar);
      if (menuItemList == null) {
         return;
      }
      // The menu items are copied into a CopyOnWriteArrayList before being handed to the dialog.
      // The cast requires the adapter's context to be a BaseMvpActivity, and "取消" is the dialog's
      // cancel button text.
      newMenuList.addAll(menuItemList);
      ((BaseMvpActivity) mContext).getDialogManager().showOptionsDialog(newMenuList, "取消");
   }
}
