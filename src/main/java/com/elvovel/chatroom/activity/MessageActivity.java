/*
 * Shows the user's message list as pages, with pull-to-refresh, load-more, a header action that
 * marks everything read, and replies through a CommentDialog. initView sets up the views and loads
 * page 1 only when the user is logged in; otherwise a login prompt stays up until a
 * LoginSuccessEvent arrives. The page field is shared by every load path. Refresh, the events and
 * mark-all-read reset it to 1, load-more increments it, and a failed later page steps it back. A
 * reply tap stores position, replyUnid and replyFid. CommentDialog's submit callback then reaches
 * postComment2, which reads those fields to build the request.
 */
package com.elvovel.chatroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chatroom.k8.R;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.adapter.MessageAdapter;
import com.elvovel.chatroom.base.BaseActivity2;
import com.elvovel.chatroom.entity.CommentData;
import com.elvovel.chatroom.entity.MessageList;
import com.elvovel.chatroom.entity.event.LoginSuccessEvent;
import com.elvovel.chatroom.entity.event.MessageEvent;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.ChatRoomHelper;
import com.elvovel.chatroom.util.LoginChecker;
import com.elvovel.chatroom.widget.EmptyStateView;
import com.elvovel.chatroom.widget.ListDividerDecoration;
import com.elvovel.chatroom.widget.LoadingLayout;
import com.elvovel.chatroom.widget.dialog.BindMobileDialog;
import com.elvovel.chatroom.widget.dialog.CommentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity2 implements CommentDialog.SubmitListener,
    OnLoadMoreListener, OnRefreshListener {

  @BindView(R.id.recycler)
  RecyclerView mRecycler;
  @BindView(R.id.smartRefreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;
  @BindView(R.id.fl_container)
  LinearLayout mFrameLayout;

  /**
   * One-based page to request next. Page 1 replaces the list and any higher page appends to it.
   */
  private int page = 1;

  private MessageAdapter adapter;
  //评论
  private CommentDialog commentDialog;
  private String replyUnid;
  private String replyFid;
  /**
   * Adapter index of the row last chosen for a reply. postComment2 reads it to find the comment
   * being answered.
   */
  private int position;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_message;
  }

  @Override
  protected void initHeader(TextView title, ImageView back, ImageView imageView) {
    title.setText("评论");
    // Built in code and added to the shared header instead of the layout, so only this screen
    // shows the "all read" action.
    final TextView tvAllRead = new TextView(context);
    tvAllRead.setText("全部已读");
    tvAllRead.setGravity(Gravity.CENTER);
    tvAllRead.setTextColor(0xffff6864);
    tvAllRead.setTextSize(15);
    tvAllRead.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!LoginChecker.checkLogin((Activity) context)) {
          return;
        }
        markAllRead();
      }
    });
    ViewGroup headerContainer = (ViewGroup) findViewById(R.id.rl_header_50);
    // Reusing the header image view's layout params puts the new text view in the same slot as
    // that icon.
    headerContainer.addView(tvAllRead,imageView.getLayoutParams());
  }

  @Override
  protected void initView() {
    MobclickAgent.onEvent(context, "message_init", "消息初始化");
    // Wraps the list container so loading, login-prompt and empty states can cover it.
    loadingLayout = LoadingLayout.wrap(mFrameLayout);
    if(!MyApplication.isLoggedIn()) {
      loadingLayout.showLoginPrompt(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
              startActivity(new Intent(context, LoginActivity.class));
            }
          }
          , "登录才能查看消息哦~");
    } else {
      loadingLayout.showLoading();
    }

    mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    adapter = new MessageAdapter(null);
    mRecycler.setAdapter(adapter);
    adapter.setEmptyView(new EmptyStateView(context, "暂无消息"));
    final ListDividerDecoration decoration = new ListDividerDecoration(1);
    mRecycler.addItemDecoration(decoration);
    // The casts select which listener interface's setter is called, since this activity implements
    // both.
    mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
    mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read before the login check, so the index must still be valid in the
        // adapter's data.
        MessageList.ListBean mData = (MessageList.ListBean) MessageActivity.this.adapter.getData().get(position);
        if (!LoginChecker.checkLogin((Activity) context)) {
          return;
        }
        if (view.getId() == R.id.iv_pic) {
          // Tapping your own avatar does nothing. Other users open PersonActivity with their unid.
          if (!mData.unid.equals(MyApplication.getUserUnid())) {
            Intent mIntent = new Intent(context, PersonActivity.class);
            mIntent.putExtra("unid", mData.unid);
            context.startActivity(mIntent);
          }
        } else if (view.getId() == R.id.tv_reply) {
          if ("yes".equals(mData.isdel)) {
            showError("该评论已经被删除啦~");
            return;
          }
          //评论的时候首先判断是否绑定手机号
          if ("0".equals(MyApplication.getUserInfo().shouji)) {
            new BindMobileDialog().show(getSupportFragmentManager(), null);
            return;
          }
          MessageActivity.this.position = position;
          // Created lazily and then reused for later replies. Its submit listener is this
          // activity, so submitting reaches onSubmit.
          if (MessageActivity.this.commentDialog == null) {
            MessageActivity.this.commentDialog = new CommentDialog(context);
            MessageActivity.this.commentDialog.setSubmitListener(MessageActivity.this);
          }

          MessageActivity.this.commentDialog.setHint("回复" + mData.nickname + ":");
          // Saved here because the dialog's submit callback carries only the text. postComment2
          // uses these to decide whether the post is a reply.
          replyUnid = mData.unid;
          replyFid = mData.fid;
          MessageActivity.this.commentDialog.show();

        }
      }
    });

    // With no login, nothing is fetched and the prompt shown above stays until LoginSuccess
    // reloads.
    if(MyApplication.isLoggedIn()) {
      loadMessages();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed for the @Subscribe methods below to receive LoginSuccessEvent and MessageEvent.
    registerEventBus(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void LoginSuccess(LoginSuccessEvent event) {
    if(MyApplication.isLoggedIn()) {
      page = 1;
      loadingLayout.showLoading();
      loadMessages();
    } else {
      loadingLayout.showLoginPrompt(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
              startActivity(new Intent(context, LoginActivity.class));
            }
          }
          , "登录才能查看消息哦~");
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void freshMsg(MessageEvent event) {
    if(MyApplication.isLoggedIn()) {
      page=1;
      // autoRefresh triggers onRefresh, which sets page to 1 again and calls loadMessages, so the
      // list reloads with the refresh animation.
      mSmartRefreshLayout.autoRefresh();
    } else {
      loadingLayout.showLoginPrompt(new LoadingLayout.RetryListener() {
            @Override
            public void onRetry() {
              startActivity(new Intent(context, LoginActivity.class));
            }
          }
          , "登录才能查看消息哦~");
    }

  }

  /**
   * Only sets the empty layout and its retry action. The caller must still call showEmpty to
   * display it.
   */
  public void showEmptyView() {
    loadingLayout.setEmptyResource(R.layout.no_data_center);
    loadingLayout.setRetryListener(
        new LoadingLayout.RetryListener() {
          @Override
          public void onRetry() {
            // Retry starts again from page 1 behind the loading view.
            loadingLayout.showLoading();
            page = 1;
            loadMessages();
          }
        }
    );
  }

  private void loadMessages() {
    Map<String, String> mMap = HttpParams.getRequestNetHashMap(context);
    mMap.put("page", String.valueOf(page));//分页
    BaseTask<MessageList> mMessageList = new BaseTask<>(context, RServices.get(context).getMessageList(mMap));
    mMessageList.handleErrorResponse(new BaseTask.ResponseErrorListener<MessageList>() {
      @Override
      public void onSuccess(MessageList result) {
        handleMessages(result);
      }

      public void handleMessages(MessageList listResponseData) {
        loadingLayout.hideLoading();
        // Example: a refresh loads page 1 and replaces the list. A load-more then requests page 2
        // and appends its items.
        if (page == 1) {
          adapter.setNewData(listResponseData.list);
          mSmartRefreshLayout.finishRefresh();
        } else {
          adapter.addData(listResponseData.list);
          mSmartRefreshLayout.finishLoadMore();
        }
        ChatRoomHelper.getInstance().applyRefreshState(mSmartRefreshLayout, listResponseData.hasNextPage);
      }

      @Override
      public void onFail(String apiError) {
        loadingLayout.hideLoading();
        if(page == 1) {
          showEmptyView();
          loadingLayout.showEmpty();
          mSmartRefreshLayout.finishRefresh();
        } else {
          // Undoes the increment from onLoadMore. If page 3 fails, page goes back to 2, so the
          // next load-more asks for page 3 again.
          page--;
          mSmartRefreshLayout.finishLoadMore();
        }
      }
    });
  }

  /**
   * On code "200", shows a toast and reloads from page 1. Any other code or a request failure only
   * shows the error.
   */
  private void markAllRead() {
    Map<String, String> mMap = HttpParams.getRequestNetHashMap(context);
    new BaseTask<BaseEntity>(context, RServices.get(context).readAllMsg(mMap), true)
        .handleBodyResponse(new BaseTask.ResponseBodyListener() {
          @Override
          public void onSuccess(BaseEntity result) {
            if (result.getCode().equals("200")) {
              showToast("已读成功");
              page = 1;
              loadMessages();
            } else {
              showError(result.getMessage());
            }
          }

          @Override
          public void onFail(String message) {
            showError(message);
          }
        });
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Incremented before the request, so loadMessages sends the new page. onFail reverts it if the
    // request fails.
    page++;
    loadMessages();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    page = 1;
    loadMessages();
  }

  @Override
  public void onSubmit(String content) {
    postComment2(content);
  }

  /**
   * Uses the row at position, set by the last reply tap, as the comment being answered.
   */
  private void postComment2(String msg) {
    if (adapter == null) {
      return;
    }
    MessageList.ListBean mainData = (MessageList.ListBean) adapter.getData().get(position);
    //评论类型
    String type = null;
    // Converts the row's numeric type to the string the server expects. Any value other than 1 to
    // 4 leaves type null in the request.
    switch (mainData.type) {
      case 1:
        type = "dz";
        break;
      case 2:
        type = "zxb";
        break;
      case 3:
        type = "scj";
        break;
      case 4:
        type = "yyb";
        break;
    }
    Map<String, String> mMap = HttpParams.getRequestNetHashMap(context);
    // The row's mainid goes out as zid and its plid as fid.
    mMap.put("zid", mainData.mainid);
    mMap.put("fid", mainData.plid);
    mMap.put("content", msg);
    mMap.put("type", type);
    // Adds a reply target only when a unid was saved and replyFid is not "0". Example: replyFid
    // "0" sends a plain comment with no reply key.
    if (!(replyUnid == null || "0".equals(replyFid))) {
      mMap.put("reply", replyUnid);
    }

    BaseTask<CommentData> t = new BaseTask<>(context, RServices.get(context).postComment(mMap));
    t.handleErrorResponse(new BaseTask.ResponseErrorListener<CommentData>() {
      @Override
      public void onSuccess(CommentData result) {
        handleCommentResult(result);
      }

      public void handleCommentResult(CommentData commentData) {
        // Success counts only when the response has a pl. Otherwise the dialog stays open with its
        // text.
        if (commentData != null&& commentData.pl!=null) {
          // Uses the same reply test as the request so the toast matches what was sent.
          if(!(replyUnid == null || "0".equals(replyFid))) {
            //回复评论
            showToast("回复成功");
          } else {
            showToast("评论成功");
          }

          if (commentDialog != null) {
            commentDialog.clearInput();
            commentDialog.dismiss();

          }
        }
      }

      @Override
      public void onFail(String message) {
        showError(message);
        // Failure closes the dialog without calling clearInput, unlike the success path.
        if (commentDialog != null) {
          commentDialog.dismiss();
        }
      }
    });

  }

}
