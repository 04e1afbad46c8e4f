/*
 * Maps layout resource ids to the binding classes that wrap inflated views, and answers the
 * reverse lookups the binding runtime asks for. A layout id first goes through layoutIndexById to
 * a small index from 1 to 17. getDataBinder switches on that index, checks the root view's tag
 * against the expected "layout/<name>_0" string and builds the matching binding. getLayoutId turns
 * such a tag back into the resource id, and convertBrIdToString turns a numeric property id into
 * its name. Layouts unknown here give null or 0, so a caller can fall through to the mappers
 * returned by collectDependencies.
 */
package com.pelridor.erban;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlarel.momi.R;

import app.binding.EditProfileBinding;
import app.binding.FamilyInfoBinding;
import app.binding.FamilyInfoContentBinding;
import app.binding.ModifyFamilyInfoBindingImpl;
import app.binding.FamilyStatusBinding;
import app.binding.ItemNewUserListBindingImpl;
import app.binding.LevelGradeBindingImpl;
import app.binding.ListPageBindingImpl;
import app.binding.MeDataBindingImpl;
import app.binding.PhoneLoginBinding;
import app.binding.RecordDialogBinding;
import app.binding.RoomActivityBinding;
import app.binding.RoomTypeBindingImpl;
import app.binding.ToolbarRefreshListBinding;
import app.binding.UserInfoBinding;
import app.binding.BindPhoneBindingImpl;
import app.binding.EmptyListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {


  /**
   * Maps each resource id to a dense switch index. SparseIntArray.get returns 0 for a missing key,
   * so indices start at 1 and 0 means the layout is not handled here. The capacity of 17 matches
   * the 17 entries put below.
   */
  private static final SparseIntArray layoutIndexById = new SparseIntArray(17);

  static {
    // Each index here must match a case in getDataBinder, so adding a layout means a new put here,
    // a new case there and a new tag entry in InnerLayoutIdLookup.
    layoutIndexById.put(R.layout.activity_addinfo, 1);
    layoutIndexById.put(R.layout.activity_audiorecord, 2);
    layoutIndexById.put(R.layout.activity_family_setting, 3);
    layoutIndexById.put(R.layout.activity_forget_psw, 4);
    layoutIndexById.put(R.layout.activity_local_music_list, 5);
    layoutIndexById.put(R.layout.activity_member_manager, 6);
    layoutIndexById.put(R.layout.activity_modify_family_info, 7);
    layoutIndexById.put(R.layout.activity_register, 8);
    layoutIndexById.put(R.layout.activity_setting, 9);
    layoutIndexById.put(R.layout.activity_show_activities, 10);
    layoutIndexById.put(R.layout.family_info_content, 11);
    layoutIndexById.put(R.layout.fragment_av_room_game, 12);
    layoutIndexById.put(R.layout.fragment_family_info, 13);
    layoutIndexById.put(R.layout.fragment_grade_rule, 14);
    layoutIndexById.put(R.layout.fragment_me_new, 15);
    layoutIndexById.put(R.layout.list_item_friend, 16);
    layoutIndexById.put(R.layout.list_item_share_fans, 17);
  }

  /**
   * Returns two further mappers, the base adapters one and the photo picker one, in a new list on
   * every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.photopicker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. For example, R.layout.activity_register maps to
   * index 8, and with the tag "layout/activity_register_0" a PhoneLoginBinding comes back. The
   * same layout with any other tag throws IllegalArgumentException, and a layout missing from the
   * table returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag on a known layout is a hard error, thrown before any case is tried, so an
      // untagged root never quietly gets a null binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The comparison is an exact String.equals, so a tag that differs only in its suffix,
          // such as "layout/activity_addinfo_1", falls through to the throw.
          if("layout/activity_addinfo_0".equals(tag)) {
            return new EditProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_addinfo is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_audiorecord_0".equals(tag)) {
            return new RecordDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audiorecord is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_family_setting_0".equals(tag)) {
            return new FamilyInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_setting is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_forget_psw_0".equals(tag)) {
            return new BindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_psw is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_local_music_list_0".equals(tag)) {
            return new EmptyListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_music_list is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_member_manager_0".equals(tag)) {
            return new ToolbarRefreshListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_manager is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/activity_modify_family_info_0".equals(tag)) {
            return new ModifyFamilyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_family_info is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/activity_register_0".equals(tag)) {
            return new PhoneLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/activity_setting_0".equals(tag)) {
            return new RoomTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/activity_show_activities_0".equals(tag)) {
            return new ListPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_activities is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/family_info_content_0".equals(tag)) {
            return new FamilyInfoContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for family_info_content is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_av_room_game_0".equals(tag)) {
            return new RoomActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_av_room_game is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/fragment_family_info_0".equals(tag)) {
            return new FamilyStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_family_info is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/fragment_grade_rule_0".equals(tag)) {
            return new LevelGradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grade_rule is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/fragment_me_new_0".equals(tag)) {
            return new MeDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me_new is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/list_item_friend_0".equals(tag)) {
            return new UserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_friend is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/list_item_share_fans_0".equals(tag)) {
            return new ItemNewUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_share_fans is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no entry in layoutIndexById, because every case either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check, going through InnerLayoutIdLookup. A null or unknown tag gives 0.
   * For example, "layout/fragment_me_new_0" gives R.layout.fragment_me_new, while
   * "layout/fragment_me_new" without the suffix gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary guards the unboxing: returning a missing Integer as int would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup. Ids outside 0 to 14 give null, because SparseArray.get
   * returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Kept in a nested class so the table is filled by class initialisation on first use of
   * convertBrIdToString, not when the mapper itself loads. Keys 0 to 14 are contiguous, and 0 is
   * the "_all" entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "attachment");
      sKeys.put(2, "chatRoomMessage");
      sKeys.put(3, "click");
      sKeys.put(4, "info");
      sKeys.put(5, "isCharm");
      sKeys.put(6, "isEdit");
      sKeys.put(7, "isManager");
      sKeys.put(8, "isMyFamily");
      sKeys.put(9, "isVerify");
      sKeys.put(10, "itemEventHandler");
      sKeys.put(11, "levelInfo");
      sKeys.put(12, "model");
      sKeys.put(13, "userInfo");
      sKeys.put(14, "viewHolder");
    }
  }

  /**
   * Tag-to-resource table for getLayoutId, also filled on first access. Its keys are the same
   * strings getDataBinder compares against, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_addinfo_0", R.layout.activity_addinfo);
      sKeys.put("layout/activity_audiorecord_0", R.layout.activity_audiorecord);
      sKeys.put("layout/activity_family_setting_0", R.layout.activity_family_setting);
      sKeys.put("layout/activity_forget_psw_0", R.layout.activity_forget_psw);
      sKeys.put("layout/activity_local_music_list_0", R.layout.activity_local_music_list);
      sKeys.put("layout/activity_member_manager_0", R.layout.activity_member_manager);
      sKeys.put("layout/activity_modify_family_info_0", R.layout.activity_modify_family_info);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_show_activities_0", R.layout.activity_show_activities);
      sKeys.put("layout/family_info_content_0", R.layout.family_info_content);
      sKeys.put("layout/fragment_av_room_game_0", R.layout.fragment_av_room_game);
      sKeys.put("layout/fragment_family_info_0", R.layout.fragment_family_info);
      sKeys.put("layout/fragment_grade_rule_0", R.layout.fragment_grade_rule);
      sKeys.put("layout/fragment_me_new_0", R.layout.fragment_me_new);
      sKeys.put("layout/list_item_friend_0", R.layout.list_item_friend);
      sKeys.put("layout/list_item_share_fans_0", R.layout.list_item_share_fans);
    }
  }
}
