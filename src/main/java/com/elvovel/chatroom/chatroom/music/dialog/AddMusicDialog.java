/*
 * A dialog pinned to the bottom of the screen that lists songs from MusicLoader, re-runs the
 * lookup as the user types in the search box, and imports the songs whose isCheck flag is set
 * through MusicCollectManager. initViews fills the list once with an empty query. The text watcher
 * then replaces both the adapter data and the shared songs field on every edit. The import button
 * reads that same field, so it only sees the list from the latest search. onStart sets the
 * window's position and look each time the dialog starts.
 */
package com.elvovel.chatroom.chatroom.music.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.elvovel.chatroom.adapter.MusicAddAdapter;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.music.media.MusicLoader;
import com.elvovel.chatroom.entity.Song;
import com.elvovel.chatroom.util.MusicCollectManager;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.List;

public class AddMusicDialog extends BaseDialogFragment {

  @BindView(R.id.my_recycle)
  RecyclerView recycle;
  @BindView(R.id.tv_import)
  TextView importMsc;
  @BindView(R.id.search_room_et)
  EditText editText;
  private MusicAddAdapter adapter;
  private List<Song> songs;
  private Context context;

  @Override
  protected int getLayoutId() {
    // The window animation is set here as a side effect, before the layout id is returned.
    getDialog().getWindow().setWindowAnimations(R.style.baseBottomAnim);
    return R.layout.dialog_add_music;
  }

  @Override
  protected void initViews(@Nullable Bundle savedInstanceState) {
    onReady();
    adapter = new MusicAddAdapter(null);
    recycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    recycle.setAdapter(adapter);
    // This initial load uses the same empty query that the text watcher passes when the search box
    // is cleared.
    songs = MusicLoader.loadSongs(getContext(), "");
    adapter.setNewData(songs);
    adapter.notifyDataSetChanged();
    importMsc.setOnClickListener(this::onImportClick);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String str = charSequence.toString();
        // The two branches differ only in the query string, so clearing the box restores the list
        // that initViews first loaded.
        if (!str.isEmpty()) {
          List<Song> songs2 = MusicLoader.loadSongs(getContext(), str);
          // The shared field is overwritten, so songs checked in an earlier result list and later
          // filtered out are not seen by importSelectedSongs.
          songs = songs2;
          adapter.setNewData(songs);
        } else {
          List<Song> songs2 = MusicLoader.loadSongs(getContext(), "");
          songs = songs2;
          adapter.setNewData(songs);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

  }

  private void onImportClick(View v) {
    importSelectedSongs();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The dialog is anchored to the bottom edge at full width, with no dimming behind it and a
    // fully transparent window background.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams windowParams = window.getAttributes();
    windowParams.gravity = Gravity.BOTTOM;
    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    windowParams.dimAmount = 0.0f;
    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    window.setAttributes(windowParams);
  }

  /**
   * Nothing happens, not even a toast, when the list is null or empty. Otherwise every checked
   * song gets its own updateEntity call with empty callbacks. The success toast and dismiss follow
   * the loop without waiting for those callbacks. For example, with three songs and only the
   * second checked, there is one updateEntity call and then the dialog closes; with none checked,
   * the prompt toast shows and the dialog stays open.
   */
  private void importSelectedSongs() {
    if (songs != null && songs.size() > 0) {
      boolean isAnyCheck = false;
      for (int i = 0; i < songs.size(); ++i) {
        Song song = songs.get(i);
        if (song.isCheck) {
          isAnyCheck = true;
          MusicCollectManager.getInstance().updateEntity(getContext(), song, new MusicCollectManager.ResultCallback() {
            @Override
            public void onSuccess2() {

            }

            @Override
            public void onFail2() {

            }
          });
        }
      }
      if (isAnyCheck) {
        ToastUtils.showCenterToast(getContext(), "导入成功");
        dismiss();
      } else {
        ToastUtils.showCenterToast(getContext(), "请选择要导入的音乐");
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

}
