/*
 * Swaps a content view with loading, empty, error and login pages, each built on first show and
 * then reused. wrap sets up the host. Every show call then creates the page if needed, adds it to
 * the host once and hides every other page. When the content was wrapped, it is hidden while a
 * page shows; in overlay mode the page is brought to the front over the content. One retryListener
 * field, read at tap time, serves every tappable page. pageText carries caller text onto the empty
 * and error pages, including pages built later.
 */
package com.elvovel.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatroom.k8.R;

/**
 * Wraps a content view and switches it with loading, empty, error and login-prompt pages. Each
 * page comes from the layout set for it, or a plain built-in page; tapping the empty, error or
 * login page calls the retry listener.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Told when the empty, error or login page is tapped. Callers implement the one callback
     * they use.
     */
    public interface RetryListener {
        /**
         * On each tap all three callbacks run in this order, so a caller that implements more than
         * one has each of them called.
         */
        default void onRetry() {
        }

        default void retry() {
        }

        default void onEmptyAction() {
        }
    }

    /**
     * Tag marking the built-in text pages, whose first child is their text view.
     */
    private static final Object BUILT_IN = new Object();
    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_LOGIN = 4;

    /**
     * The view passed to wrap; it is hidden only when host is this layout.
     */
    private View contentView;
    /**
     * The container the pages are added to: this layout, or the content itself when the content
     * had no parent to be wrapped in (pages are then laid over it).
     */
    private ViewGroup host;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View loginView;
    private TextView loginTextView;
    /**
     * 0 means no layout was set and the built-in page is used; the same holds for the other two
     * ids.
     */
    private int loadingResId;
    private int emptyResId;
    private int retryResId;
    private RetryListener retryListener;
    /**
     * Text for the empty and error pages, when a caller gives one.
     */
    private String pageText;

    public LoadingLayout(Context context) {
        super(context);
    }

    /**
     * Wraps the activity's content view; call after setContentView.
     */
    public static LoadingLayout wrap(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Takes the first child of the content frame. That child is null before setContentView,
        // and wrap then throws.
        return wrap(content.getChildAt(0));
    }

    /**
     * Puts a LoadingLayout in the view's place in its parent, with the view inside it.
     */
    public static LoadingLayout wrap(View view) {
        if (view == null) {
            throw new IllegalArgumentException("content view can not be null");
        }
        LoadingLayout layout = new LoadingLayout(view.getContext());
        // The LoadingLayout takes the content's index and LayoutParams, so it keeps the same place
        // and size in the parent, and the content fills it.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            parent.addView(layout, index, lp);
            layout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            layout.host = layout;
        } else if (view instanceof FrameLayout || view instanceof RelativeLayout) {
            // Without a parent, a FrameLayout or RelativeLayout content becomes the host and pages
            // are laid over its children. Any other view leaves host null, and every show call
            // then does nothing. Either way the returned layout is not in the view hierarchy; it
            // only drives the pages.
            layout.host = (ViewGroup) view;
        }
        layout.contentView = view;
        return layout;
    }

    public void setLoadingResource(int layoutId) {
        // A new id drops the cached page, taking it off screen if it was showing, so the next show
        // inflates the new layout; the same id keeps the page.
        if (loadingResId != layoutId) {
            removePage(loadingView);
            loadingView = null;
            loadingResId = layoutId;
        }
    }

    public void setEmptyResource(int layoutId) {
        if (emptyResId != layoutId) {
            removePage(emptyView);
            emptyView = null;
            emptyResId = layoutId;
        }
    }

    public void setRetryResource(int layoutId) {
        if (retryResId != layoutId) {
            removePage(errorView);
            errorView = null;
            retryResId = layoutId;
        }
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public void setOnRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public void setRetryListener(RetryListener listener, String text) {
        this.retryListener = listener;
        setPageText(text);
    }

    public void setOnRetryListener(RetryListener listener, String text) {
        setRetryListener(listener, text);
    }

    /**
     * Drops the pages built so far and the retry listener, and shows the content.
     */
    public void reset() {
        // Pages are taken out of the host and forgotten, so the next show builds them again from
        // the current resource ids.
        removePage(loadingView);
        removePage(emptyView);
        removePage(errorView);
        removePage(loginView);
        loadingView = null;
        emptyView = null;
        errorView = null;
        loginView = null;
        // pageText is not cleared, so rebuilt empty and error pages still get it.
        retryListener = null;
        showContent();
    }

    public void showContent() {
        show(STATE_CONTENT);
    }

    public void hideLoading() {
        // Shows the content whatever page is up, not only the loading page.
        showContent();
    }

    public void showLoading() {
        show(STATE_LOADING);
    }

    public void showEmpty() {
        // Keeps whatever listener was set before.
        show(STATE_EMPTY);
    }

    public void showEmpty(RetryListener listener) {
        retryListener = listener;
        show(STATE_EMPTY);
    }

    public void showEmpty(RetryListener listener, String text) {
        retryListener = listener;
        setPageText(text);
        show(STATE_EMPTY);
    }

    public void showError(RetryListener listener) {
        retryListener = listener;
        show(STATE_ERROR);
    }

    public void showRetry(RetryListener listener) {
        showError(listener);
    }

    public void showRetry(RetryListener listener, String text) {
        retryListener = listener;
        setPageText(text);
        show(STATE_ERROR);
    }

    /**
     * Puts the text on the empty and error pages: the built-in page's text, or the tv_content
     * view of a page from a layout.
     */
    private void setPageText(String text) {
        pageText = text;
        applyPageText(emptyView);
        applyPageText(errorView);
    }

    private void applyPageText(View page) {
        // A null pageText leaves each page's own text untouched.
        if (page == null || pageText == null) {
            return;
        }
        // A layout page is searched for tv_content. Only a tagged built-in page falls back to its
        // first child, so an inflated layout without that id keeps its own text.
        View textView = page.findViewById(R.id.tv_content);
        if (textView == null && page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof TextView
                && page.getTag() == BUILT_IN) {
            textView = ((ViewGroup) page).getChildAt(0);
        }
        if (textView instanceof TextView) {
            ((TextView) textView).setText(pageText);
        }
    }

    /**
     * A page with the text and a login button; tapping it calls the listener.
     */
    public void showLoginPrompt(RetryListener listener, String text) {
        retryListener = listener;
        // show must run first, because it builds the login page and sets loginTextView; if host is
        // null nothing is built and the text is skipped.
        show(STATE_LOGIN);
        if (loginTextView != null) {
            loginTextView.setText(text);
        }
    }

    private void show(int newState) {
        // Host is null when wrap found no usable container or the layout was made with the public
        // constructor; every page change is then ignored.
        if (host == null) {
            return;
        }
        View page = null;
        // STATE_CONTENT leaves page null, which hides every page below.
        switch (newState) {
            case STATE_LOADING:
                if (loadingView == null) {
                    loadingView = loadingResId != 0 ? inflate(loadingResId) : buildLoadingPage();
                }
                page = loadingView;
                break;
            case STATE_EMPTY:
                if (emptyView == null) {
                    emptyView = emptyResId != 0 ? inflate(emptyResId) : buildTextPage("暂无数据");
                }
                page = emptyView;
                break;
            case STATE_ERROR:
                if (errorView == null) {
                    errorView = retryResId != 0 ? inflate(retryResId) : buildTextPage("加载失败，点击重试");
                }
                page = errorView;
                break;
            case STATE_LOGIN:
                if (loginView == null) {
                    loginView = buildLoginPage();
                }
                page = loginView;
                break;
            default:
                break;
        }
        // Applied on every show, so text set while the page was off screen or not yet built still
        // appears.
        if (page == emptyView || page == errorView) {
            applyPageText(page);
        }
        // A page without a parent is new or was removed. It gets its click listener and is added
        // only then, so later shows just toggle visibility.
        if (page != null && page.getParent() == null) {
            if (page != loadingView) {
                // setOnClickListener also makes the page clickable, so taps on the empty, error or
                // login page never reach the content underneath.
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time, so a listener set after the page was built still
                        // receives the tap.
                        RetryListener listener = retryListener;
                        if (listener != null) {
                            listener.onRetry();
                            listener.retry();
                            listener.onEmptyAction();
                        }
                    }
                });
            }
            host.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Exactly one built page stays visible, or none for the content state.
        setPageVisible(loadingView, page);
        setPageVisible(emptyView, page);
        setPageVisible(errorView, page);
        setPageVisible(loginView, page);
        if (host == this && contentView != null) {
            // The content is GONE while any page shows and VISIBLE again for the content state.
            contentView.setVisibility(page == null ? View.VISIBLE : View.GONE);
        } else if (page != null) {
            // In overlay mode the content stays visible, so the page must be the top child to
            // cover it.
            page.bringToFront();
        }
    }

    private void setPageVisible(View view, View page) {
        if (view != null) {
            view.setVisibility(view == page ? View.VISIBLE : View.GONE);
        }
    }

    private void removePage(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private View inflate(int layoutId) {
        // Passing host as the parent without attaching gives root LayoutParams of the host's type;
        // addView later replaces them with MATCH_PARENT.
        return LayoutInflater.from(getContext()).inflate(layoutId, host, false);
    }

    private View buildLoadingPage() {
        FrameLayout page = new FrameLayout(getContext());
        // Clickable so that taps during loading are absorbed instead of reaching the content
        // beneath.
        page.setClickable(true);
        ProgressBar progressBar = new ProgressBar(getContext());
        page.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return page;
    }

    private View buildTextPage(String text) {
        FrameLayout page = new FrameLayout(getContext());
        page.setTag(BUILT_IN);
        page.addView(newText(text), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return page;
    }

    private View buildLoginPage() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        // Kept so showLoginPrompt can set the text after the page is built.
        loginTextView = newText("");
        page.addView(loginTextView);
        // The button has no listener of its own. The click handler sits on the whole page, so a
        // tap anywhere on it calls the retry listener.
        TextView button = newText("去登录");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#FF5151"));
        int padH = dp(24);
        int padV = dp(8);
        button.setPadding(padH, padV, padH, padV);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(16);
        page.addView(button, lp);
        return page;
    }

    private TextView newText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 24 dp at density 1.33 is 31.92, and adding 0.5 before
        // truncating gives 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
