/*
 * Shows a dealt tarot hand, three cards when gameType is "tarot3" and five otherwise, and lets the
 * user flip the cards, show the hand or give up. init or initFromApp must set the mode, the event
 * id and the cards before initViews draws them. Tapping a face-down card or tvBtn fetches the hand
 * through fetchCards; the reply is stored here and in MyApplication, then showCards redraws the
 * hand, flips the chosen card and rewires taps to local flip methods. Per-card flip flags in
 * MyApplication (micSettings for three cards, audioSettings for five, 0 face down, 1 flipped)
 * drive updateButtons, which enables tvShow once every flag is 1.
 */
package com.elvovel.chatroom.chatroom.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chatroom.k8.R;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.base.BaseDialogFragment;
import com.elvovel.chatroom.chatroom.api.RoomManager;
import com.elvovel.chatroom.chatroom.event.ListMarker;
import com.elvovel.chatroom.chatroom.game.view.CardView;
import com.elvovel.chatroom.entity.ToleBean;
import com.elvovel.chatroom.http.HttpTask;
import com.elvovel.chatroom.http.RServices;
import com.elvovel.chatroom.util.SignUtil;
import com.elvovel.chatroom.util.ToastUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//发牌弹窗 获取三、五张牌
public class ToleDialog extends BaseDialogFragment {
    /**
     * Card views of the three-card hand, inside layoutShort; each is tied to the flip flag
     * micSettings at its own index, 0 to 2.
     */
    @BindView(R.id.s_card_one)
    CardView cardViewOne;
    @BindView(R.id.s_card_two)
    CardView cardViewTwo;
    @BindView(R.id.s_card_three)
    CardView cardViewThree;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.card_layout)
    LinearLayout cardLayout;
    @BindView(R.id.layout_short)
    LinearLayout layoutShort;
    @BindView(R.id.layout_more)
    LinearLayout layoutMore;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_giveup)
    TextView tvGiveUp;
    /**
     * Card views of the five-card hand, inside layoutMore; each is tied to the flip flag
     * audioSettings at its own index, 0 to 4.
     */
    @BindView(R.id.b_card_one)
    CardView moreViewOne;
    @BindView(R.id.b_card_two)
    CardView moreViewTwo;
    @BindView(R.id.b_card_three)
    CardView moreViewThree;
    @BindView(R.id.b_card_four)
    CardView moreViewFour;
    @BindView(R.id.b_card_five)
    CardView moreViewFive;

    /**
     * Event id sent with every fetch, show and give-up request; it is public and set by init or
     * initFromApp.
     */
    public String eid;
    /**
     * Selects the hand: "tarot3" means three cards and any other value means five. It must be
     * non-null before initViews, because every branch calls equals on it.
     */
    private String gameType;
    /**
     * Current three-card hand. When it is null the views are drawn with a placeholder suit and
     * number. When it is present it needs at least three entries, since indexes 0 to 2 are read.
     */
    private ArrayList<ToleBean> threeCards;
    /**
     * Current five-card hand, read at indexes 0 to 4. Only initFromApp or a five-card server reply
     * sets it, so after init alone it stays null.
     */
    private ArrayList<ToleBean> fiveCards;

    /**
     * Also sets the dialog window's animation style before returning the layout id, so getDialog()
     * must already be non-null when this runs or it throws.
     */
    @Override
    protected int getLayoutId() {
        getDialog().getWindow().setWindowAnimations(R.style.centerAnim);
        return R.layout.dialog_tole_card;
    }

    /**
     * Registers with EventBus so toleNext receives ListMarker events. onDestroy unregisters, and
     * the two calls must stay paired or the bus keeps a reference to a destroyed dialog.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up a round from a three-card hand supplied by the caller; fiveCards is left as it was.
     */
    public void init(String gameType, ArrayList<ToleBean> threeCards, String eid) {
        this.gameType = gameType;
        this.threeCards = threeCards;
        this.eid = eid;
    }

    /**
     * Sets up a round from the hands last stored in MyApplication, so a reopened dialog shows the
     * same cards and, through the shared flip flags, the same flipped state.
     */
    public void initFromApp(String gameType, String eid) {
        this.gameType = gameType;
        this.eid = eid;
        this.threeCards = MyApplication.getInstance().toleList;
        this.fiveCards = MyApplication.getInstance().toleHistory;
    }

    /**
     * Draws the current hand, passing each card its stored flip flag, and wires every card to
     * fetch only while it is still face down. Buttons are then restyled from the flags without
     * marking the hand as seen.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // A detached fragment has no context to draw with, so nothing is bound and the views keep
        // no listeners.
        if (getContext() == null) {
            return;
        }

        // The two layouts are swapped rather than both shown, so only the views of the active hand
        // can receive taps.
        if (gameType.equals("tarot3")) {
            layoutShort.setVisibility(View.VISIBLE);
            layoutMore.setVisibility(View.GONE);

            // A null hand draws suit 1, number 1 as a placeholder, whereas showCards uses 0. The
            // last argument hands CardView this card's flip flag.
            cardViewOne.setCard(getContext(), threeCards != null ? threeCards.get(0).suit : 1, threeCards != null ? threeCards.get(0).number : 1,
                    68, 120, MyApplication.getInstance().micSettings[0]);
            cardViewOne.setOnClickListener(view -> onShortCardOneClick(view));

            cardViewTwo.setCard(getContext(), threeCards != null ? threeCards.get(1).suit : 1, threeCards != null ? threeCards.get(1).number : 1,
                    68, 120, MyApplication.getInstance().micSettings[1]);
            cardViewTwo.setOnClickListener(view -> onShortCardTwoClick(view));

            cardViewThree.setCard(getContext(), threeCards != null ? threeCards.get(2).suit : 1, threeCards != null ? threeCards.get(2).number : 1,
                    68, 120, MyApplication.getInstance().micSettings[2]);
            cardViewThree.setOnClickListener(view -> onShortCardThreeClick(view));
        } else {
            layoutShort.setVisibility(View.GONE);
            layoutMore.setVisibility(View.VISIBLE);

            // Same pattern for five cards, each view reading audioSettings at its own index; a
            // non-null fiveCards needs at least five entries.
            moreViewOne.setCard(getContext(), fiveCards != null ? fiveCards.get(0).suit : 1, fiveCards != null ? fiveCards.get(0).number : 1,
                    43, 75, MyApplication.getInstance().audioSettings[0]);
            moreViewOne.setOnClickListener(view -> onLongCardOneClick(view));
            moreViewTwo.setCard(getContext(), fiveCards != null ? fiveCards.get(1).suit : 1, fiveCards != null ? fiveCards.get(1).number : 1,
                    43, 75, MyApplication.getInstance().audioSettings[1]);
            moreViewTwo.setOnClickListener(view -> onLongCardTwoClick(view));

            moreViewThree.setCard(getContext(), fiveCards != null ? fiveCards.get(2).suit : 1, fiveCards != null ? fiveCards.get(2).number : 1,
                    43, 75, MyApplication.getInstance().audioSettings[2]);
            moreViewThree.setOnClickListener(view -> onLongCardThreeClick(view));

            moreViewFour.setCard(getContext(), fiveCards != null ? fiveCards.get(3).suit : 1, fiveCards != null ? fiveCards.get(3).number : 1,
                    43, 75, MyApplication.getInstance().audioSettings[3]);
            moreViewFour.setOnClickListener(view -> onLongCardFourClick(view));

            moreViewFive.setCard(getContext(), fiveCards != null ? fiveCards.get(4).suit : 1, fiveCards != null ? fiveCards.get(4).number : 1,
                    43, 75, MyApplication.getInstance().audioSettings[4]);
            moreViewFive.setOnClickListener(view -> onLongCardFiveClick(view));
        }

        // These listeners serve the state before any fetch; after a successful fetch, showCards
        // replaces tvBtn's listener with flipAllCards.
        tvBtn.setOnClickListener(view -> onNextClick(view));
        tvGiveUp.setOnClickListener(view -> onGiveUpClick(view));
        tvShow.setOnClickListener(view -> onShowClick(view));
        // Passing false only restyles the buttons; isCutOff and isTarot5Done are set only when a
        // card is actually flipped.
        updateButtons(gameType, false);
    }

    /**
     * Tapping a face-down card fetches the hand and then flips card 0; a card whose flag is
     * already 1 ignores the tap. The two handlers below do the same for indexes 1 and 2.
     */
    private void onShortCardOneClick(View view) {
        if (MyApplication.getInstance().micSettings[0] == 0) {
            fetchCards(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid, 0);
        }
    }

    private void onShortCardTwoClick(View view) {
        if (MyApplication.getInstance().micSettings[1] == 0) {
            fetchCards(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid, 1);
        }
    }

    private void onShortCardThreeClick(View view) {
        if (MyApplication.getInstance().micSettings[2] == 0) {
            fetchCards(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid, 2);
        }
    }

    /**
     * Five-card counterpart, gated on audioSettings[0]; the next four handlers repeat it for
     * indexes 1 to 4, each passing its own index to fetchCards.
     */
    private void onLongCardOneClick(View view) {
        if (MyApplication.getInstance().audioSettings[0] == 0) {
            fetchCards(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid, 0);
        }
    }

    private void onLongCardTwoClick(View view) {
        if (MyApplication.getInstance().audioSettings[1] == 0) {
            fetchCards(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid, 1);
        }
    }

    private void onLongCardThreeClick(View view) {
        if (MyApplication.getInstance().audioSettings[2] == 0) {
            fetchCards(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid, 2);
        }
    }

    private void onLongCardFourClick(View view) {
        if (MyApplication.getInstance().audioSettings[3] == 0) {
            fetchCards(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid, 3);
        }
    }

    private void onLongCardFiveClick(View view) {
        if (MyApplication.getInstance().audioSettings[4] == 0) {
            fetchCards(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid, 4);
        }
    }

    /**
     * Fetches the hand and then flips every face-down card, which index 100 signals to showCards.
     * When offline it only shows a toast.
     */
    private void onNextClick(View view) {
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showToast(getContext(), "无网络连接,请稍后再试");
            return;
        }
        fetchCards(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid, 100);
    }

    /**
     * Sends the give-up request without checking the network and closes the dialog as soon as the
     * call returns.
     */
    private void onGiveUpClick(View view) {
        RoomManager.getInstance().giveUpTole(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid);
        dismiss();
    }

    /**
     * Unlike giving up, showing requires a network connection; when offline it shows a toast and
     * keeps the dialog open.
     */
    private void onShowClick(View view) {
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showToast(getContext(), "无网络连接,请稍后再试");
            return;
        }
        RoomManager.getInstance().showTole(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid);
        dismiss();
    }

    /**
     * Requests the hand for eid and, on success, calls showCards(i) to flip card i, or every card
     * when i is 100. Callers here pass getSysVersion() as roomId. A failure only shows a status
     * message and leaves the cards and flags unchanged, so the same tap can be retried.
     */
    public void fetchCards(Context context, String roomId, String userId, String eid, int i) {
        // TreeMap keeps the entries in key order (eid, roomId, userId) for getSign. The "" +
        // prefix turns a null roomId or userId into the text "null", while eid is stored as given.
        Map<String, String> dataMap = new TreeMap<>();
        dataMap.put("roomId", "" + roomId);
        dataMap.put("userId", "" + userId);
        dataMap.put("eid", eid);

        new HttpTask<ArrayList<ToleBean>>(context, RServices.getRequest(context).obtainTarot(roomId, userId, eid
                , SignUtil.getInstance().getSign(context, dataMap)))
                .handleErroResponse(new HttpTask.ResponseErrorListener<ArrayList<ToleBean>>() {
                    @Override
                    public void onSuccess(ArrayList<ToleBean> response) {
                        // A reply of 3 cards replaces the three-card hand, one of 5 replaces the
                        // five-card hand, in the field and in MyApplication together. Any other
                        // size leaves both as they were but still redraws while the views exist.
                        // A null reply does nothing.
                        if (response != null) {
                            if (response.size() == 3) {
                                MyApplication.getInstance().toleList = threeCards = response;
                            } else if (response.size() == 5) {
                                MyApplication.getInstance().toleHistory = fiveCards = response;
                            }
                            // A null cardViewOne means onDestroy or unbind has cleared the views,
                            // since both null all card views together; the reply's cards are still
                            // kept in MyApplication.
                            if (getContext() != null && cardViewOne != null) {
                                showCards(i);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Reports through the context captured when fetchCards was called, not
                        // getContext(), which may be null once the fragment has detached.
                        ToastUtils.showStatusMessage(context, msg);
                    }
                });
    }

    //翻牌, i为100时翻开全部
    private void showCards(int i) {
        // Redraws the whole hand from the fetched cards, then flips card i by starting its
        // animator, setting its flag to 1 and marking the hand as seen. Example: "tarot3" with
        // micSettings {0,0,0} and i = 1 redraws all three cards, animates only cardViewTwo and
        // leaves {0,1,0}, so tvShow stays disabled. Each card's tap is rebound to a local flip
        // that needs no further request.
        if (gameType.equals("tarot3")) {
            layoutShort.setVisibility(View.VISIBLE);
            layoutMore.setVisibility(View.GONE);

            // The placeholder here is suit 0, number 0, unlike the 1 used by initViews.
            cardViewOne.setCard(getContext(), threeCards != null ? threeCards.get(0).suit : 0, threeCards != null ? threeCards.get(0).number : 0,
                    68, 120, MyApplication.getInstance().micSettings[0]);
            cardViewOne.setOnClickListener(view -> flipShortCardOne(view));
            // The animator starts without checking the flag, because the tap handlers fetch only
            // for face-down cards. A reply for index 100 matches none of these checks.
            if (i == 0) {
                cardViewOne.getAnimator().start();
                MyApplication.getInstance().micSettings[0] = 1;
                updateButtons(gameType, true);
            }

            cardViewTwo.setCard(getContext(), threeCards != null ? threeCards.get(1).suit : 0, threeCards != null ? threeCards.get(1).number : 0,
                    68, 120, MyApplication.getInstance().micSettings[1]);
            cardViewTwo.setOnClickListener(view -> flipShortCardTwo(view));
            if (i == 1) {
                cardViewTwo.getAnimator().start();
                MyApplication.getInstance().micSettings[1] = 1;
                updateButtons(gameType, true);
            }

            cardViewThree.setCard(getContext(), threeCards != null ? threeCards.get(2).suit : 0, threeCards != null ? threeCards.get(2).number : 0,
                    68, 120, MyApplication.getInstance().micSettings[2]);
            cardViewThree.setOnClickListener(view -> flipShortCardThree(view));
            if (i == 2) {
                cardViewThree.getAnimator().start();
                MyApplication.getInstance().micSettings[2] = 1;
                updateButtons(gameType, true);
            }
        } else {
            layoutShort.setVisibility(View.GONE);
            layoutMore.setVisibility(View.VISIBLE);

            moreViewOne.setCard(getContext(), fiveCards != null ? fiveCards.get(0).suit : 0, fiveCards != null ? fiveCards.get(0).number : 0,
                    43, 75, MyApplication.getInstance().audioSettings[0]);
            moreViewOne.setOnClickListener(view -> flipLongCardOne(view));
            if (i == 0) {
                moreViewOne.getAnimator().start();
                MyApplication.getInstance().audioSettings[0] = 1;
                updateButtons(gameType, true);
            }

            moreViewTwo.setCard(getContext(), fiveCards != null ? fiveCards.get(1).suit : 0, fiveCards != null ? fiveCards.get(1).number : 0,
                    43, 75, MyApplication.getInstance().audioSettings[1]);
            moreViewTwo.setOnClickListener(view -> flipLongCardTwo(view));
            if (i == 1) {
                moreViewTwo.getAnimator().start();
                MyApplication.getInstance().audioSettings[1] = 1;
                updateButtons(gameType, true);
            }

            moreViewThree.setCard(getContext(), fiveCards != null ? fiveCards.get(2).suit : 0, fiveCards != null ? fiveCards.get(2).number : 0,
                    43, 75, MyApplication.getInstance().audioSettings[2]);
            moreViewThree.setOnClickListener(view -> flipLongCardThree(view));
            if (i == 2) {
                moreViewThree.getAnimator().start();
                MyApplication.getInstance().audioSettings[2] = 1;
                updateButtons(gameType, true);
            }

            moreViewFour.setCard(getContext(), fiveCards != null ? fiveCards.get(3).suit : 0, fiveCards != null ? fiveCards.get(3).number : 0,
                    43, 75, MyApplication.getInstance().audioSettings[3]);
            moreViewFour.setOnClickListener(view -> flipLongCardFour(view));
            if (i == 3) {
                moreViewFour.getAnimator().start();
                MyApplication.getInstance().audioSettings[3] = 1;
                updateButtons(gameType, true);
            }

            moreViewFive.setCard(getContext(), fiveCards != null ? fiveCards.get(4).suit : 0, fiveCards != null ? fiveCards.get(4).number : 0,
                    43, 75, MyApplication.getInstance().audioSettings[4]);
            moreViewFive.setOnClickListener(view -> flipLongCardFive(view));
            if (i == 4) {
                moreViewFive.getAnimator().start();
                MyApplication.getInstance().audioSettings[4] = 1;
                updateButtons(gameType, true);
            }
        }

        // Once the hand is known, tvBtn flips locally instead of fetching again. Setting a click
        // listener also makes the view clickable, which can undo an earlier setClickable(false).
        tvBtn.setOnClickListener(view -> flipAllCards(view));

        // Index 100 flips only cards still at 0 that have an animator, so a card flipped earlier
        // is not animated twice.
        if (i == 100) {
            if (gameType.equals("tarot3")) {
                if (cardViewOne.getAnimator() != null) {
                    if (MyApplication.getInstance().micSettings[0] == 0) {
                        cardViewOne.getAnimator().start();
                        MyApplication.getInstance().micSettings[0] = 1;
                    }
                }
                if (cardViewTwo.getAnimator() != null) {
                    if (MyApplication.getInstance().micSettings[1] == 0) {
                        cardViewTwo.getAnimator().start();
                        MyApplication.getInstance().micSettings[1] = 1;
                    }
                }
                if (cardViewThree.getAnimator() != null) {
                    if (MyApplication.getInstance().micSettings[2] == 0) {
                        cardViewThree.getAnimator().start();
                        MyApplication.getInstance().micSettings[2] = 1;
                    }
                }
                updateButtons(gameType, true);
            } else {
                if (moreViewOne.getAnimator() != null) {
                    if (MyApplication.getInstance().audioSettings[0] == 0) {
                        moreViewOne.getAnimator().start();
                        MyApplication.getInstance().audioSettings[0] = 1;
                    }
                }
                if (moreViewTwo.getAnimator() != null) {
                    if (MyApplication.getInstance().audioSettings[1] == 0) {
                        moreViewTwo.getAnimator().start();
                        MyApplication.getInstance().audioSettings[1] = 1;
                    }
                }
                if (moreViewThree.getAnimator() != null) {
                    if (MyApplication.getInstance().audioSettings[2] == 0) {
                        moreViewThree.getAnimator().start();
                        MyApplication.getInstance().audioSettings[2] = 1;
                    }
                }
                if (moreViewFour.getAnimator() != null) {
                    if (MyApplication.getInstance().audioSettings[3] == 0) {
                        moreViewFour.getAnimator().start();
                        MyApplication.getInstance().audioSettings[3] = 1;
                    }
                }
                if (moreViewFive.getAnimator() != null) {
                    if (MyApplication.getInstance().audioSettings[4] == 0) {
                        moreViewFive.getAnimator().start();
                        MyApplication.getInstance().audioSettings[4] = 1;
                    }
                }
            }
            updateButtons(gameType, true);
        }
        // This runs after tvBtn's listener was set, so a fully flipped hand ends with tvBtn
        // unclickable again and tvShow enabled.
        updateButtons(gameType, false);
    }

    /**
     * Local flip after the hand has been fetched: it starts the animation once and sets the flag,
     * so a second tap does nothing. The next two methods mirror it for cards two and three.
     */
    private void flipShortCardOne(View view) {
        if (MyApplication.getInstance().micSettings[0] == 0) {
            cardViewOne.getAnimator().start();
            MyApplication.getInstance().micSettings[0] = 1;
            updateButtons(gameType, true);
        }
    }

    private void flipShortCardTwo(View view) {
        if (MyApplication.getInstance().micSettings[1] == 0) {
            cardViewTwo.getAnimator().start();
            MyApplication.getInstance().micSettings[1] = 1;
            updateButtons(gameType, true);
        }
    }

    private void flipShortCardThree(View view) {
        if (MyApplication.getInstance().micSettings[2] == 0) {
            cardViewThree.getAnimator().start();
            MyApplication.getInstance().micSettings[2] = 1;
            updateButtons(gameType, true);
        }
    }

    /**
     * Five-card version for index 0; the four methods below repeat it for indexes 1 to 4 using
     * audioSettings.
     */
    private void flipLongCardOne(View view) {
        if (MyApplication.getInstance().audioSettings[0] == 0) {
            moreViewOne.getAnimator().start();
            MyApplication.getInstance().audioSettings[0] = 1;
            updateButtons(gameType, true);
        }
    }

    private void flipLongCardTwo(View view) {
        if (MyApplication.getInstance().audioSettings[1] == 0) {
            moreViewTwo.getAnimator().start();
            MyApplication.getInstance().audioSettings[1] = 1;
            updateButtons(gameType, true);
        }
    }

    private void flipLongCardThree(View view) {
        if (MyApplication.getInstance().audioSettings[2] == 0) {
            moreViewThree.getAnimator().start();
            MyApplication.getInstance().audioSettings[2] = 1;
            updateButtons(gameType, true);
        }
    }

    private void flipLongCardFour(View view) {
        if (MyApplication.getInstance().audioSettings[3] == 0) {
            moreViewFour.getAnimator().start();
            MyApplication.getInstance().audioSettings[3] = 1;
            updateButtons(gameType, true);
        }
    }

    private void flipLongCardFive(View view) {
        if (MyApplication.getInstance().audioSettings[4] == 0) {
            moreViewFive.getAnimator().start();
            MyApplication.getInstance().audioSettings[4] = 1;
            updateButtons(gameType, true);
        }
    }

    /**
     * Flips every face-down card of the fetched hand without a new request, yet still does nothing
     * but show a toast while offline. Cards already at 1 or without an animator are left alone.
     */
    private void flipAllCards(View view) {
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showToast(getContext(), "无网络连接,请稍后再试");
            return;
        }
        if (gameType.equals("tarot3")) {
            if (cardViewOne.getAnimator() != null) {
                if (MyApplication.getInstance().micSettings[0] == 0) {
                    cardViewOne.getAnimator().start();
                    MyApplication.getInstance().micSettings[0] = 1;
                }
            }
            if (cardViewTwo.getAnimator() != null) {
                if (MyApplication.getInstance().micSettings[1] == 0) {
                    cardViewTwo.getAnimator().start();
                    MyApplication.getInstance().micSettings[1] = 1;
                }
            }
            if (cardViewThree.getAnimator() != null) {
                if (MyApplication.getInstance().micSettings[2] == 0) {
                    cardViewThree.getAnimator().start();
                    MyApplication.getInstance().micSettings[2] = 1;
                }
            }
            updateButtons(gameType, true);
        } else {
            if (moreViewOne.getAnimator() != null) {
                if (MyApplication.getInstance().audioSettings[0] == 0) {
                    moreViewOne.getAnimator().start();
                    MyApplication.getInstance().audioSettings[0] = 1;
                }
            }
            if (moreViewTwo.getAnimator() != null) {
                if (MyApplication.getInstance().audioSettings[1] == 0) {
                    moreViewTwo.getAnimator().start();
                    MyApplication.getInstance().audioSettings[1] = 1;
                }
            }
            if (moreViewThree.getAnimator() != null) {
                if (MyApplication.getInstance().audioSettings[2] == 0) {
                    moreViewThree.getAnimator().start();
                    MyApplication.getInstance().audioSettings[2] = 1;
                }
            }
            if (moreViewFour.getAnimator() != null) {
                if (MyApplication.getInstance().audioSettings[3] == 0) {
                    moreViewFour.getAnimator().start();
                    MyApplication.getInstance().audioSettings[3] = 1;
                }
            }
            if (moreViewFive.getAnimator() != null) {
                if (MyApplication.getInstance().audioSettings[4] == 0) {
                    moreViewFive.getAnimator().start();
                    MyApplication.getInstance().audioSettings[4] = 1;
                }
            }
        }
        // Marks the hand as seen and restyles the buttons even when every card was already
        // flipped.
        updateButtons(gameType, true);
    }

    /**
     * Centres the dialog with no dimming behind it and a transparent window background, so only
     * the layout's own drawing covers the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window w = getDialog().getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.0f;
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        w.setAttributes(lp);
    }

    /**
     * Stops card animations, drops the card views and leaves EventBus; the null checks let this
     * run even after unbind has already cleared the fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cardViewOne != null) {
            cardViewOne.clearAnimation();
            cardViewOne = null;
        }
        if (cardViewTwo != null) {
            cardViewTwo.clearAnimation();
            cardViewTwo = null;
        }
        if (cardViewThree != null) {
            cardViewThree.clearAnimation();
            cardViewThree = null;
        }
        if (moreViewOne != null) {
            moreViewOne.clearAnimation();
            moreViewOne = null;
        }
        if (moreViewTwo != null) {
            moreViewTwo.clearAnimation();
            moreViewTwo = null;
        }
        if (moreViewThree != null) {
            moreViewThree.clearAnimation();
            moreViewThree = null;
        }
        if (moreViewFour != null) {
            moreViewFour.clearAnimation();
            moreViewFour = null;
        }
        if (moreViewFive != null) {
            moreViewFive.clearAnimation();
            moreViewFive = null;
        }
        EventBus.getDefault().unregister(this);
    }

    //刷新按钮
    private void updateButtons(String gameType, boolean isSee) {
        // When isSee is true, "tarot3" sets isCutOff and "tarot5" sets isTarot5Done, while any
        // other game type sets neither. This method only ever sets these flags to true and never
        // clears them.
        if (isSee) {
            if (gameType.equals("tarot3")) {
                if (!MyApplication.getInstance().isCutOff) {
                    MyApplication.getInstance().isCutOff = true;
                }
            } else if (gameType.equals("tarot5")) {
                if (!MyApplication.getInstance().isTarot5Done) {
                    MyApplication.getInstance().isTarot5Done = true;
                }
            }
        }

        // tvShow and tvBtn take opposite states: when all three flags are 1, show is enabled and
        // the flip button disabled; otherwise show is disabled and tvBtn gets the active look.
        // Example: {1,1,0} keeps show disabled.
        if (gameType.equals("tarot3")) {
            if (MyApplication.getInstance().micSettings[0] == 1 && MyApplication.getInstance().micSettings[1] == 1 && MyApplication
                    .getInstance().micSettings[2] == 1) {
                tvShow.setBackgroundResource(R.drawable.bg_tole_btn);
                tvShow.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                tvShow.setClickable(true);

                tvBtn.setBackgroundResource(R.drawable.bg_tole_btn_no);
                tvBtn.setTextColor(getContext().getResources().getColor(R.color.c_B3ffffff));
                tvBtn.setClickable(false);
            } else {
                tvShow.setBackgroundResource(R.drawable.bg_tole_btn_no);
                tvShow.setTextColor(getContext().getResources().getColor(R.color.c_B3ffffff));
                tvShow.setClickable(false);

                // This branch restyles tvBtn but does not call setClickable, so tvBtn keeps
                // whatever clickable state it already had.
                tvBtn.setBackgroundResource(R.drawable.bg_tole_btn);
                tvBtn.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            }
        } else {
            // Same rule for the five-card hand, requiring all five audioSettings entries at 1; it
            // applies to every gameType other than "tarot3".
            if (MyApplication.getInstance().audioSettings[0] == 1 && MyApplication.getInstance().audioSettings[1] == 1 && MyApplication
                    .getInstance().audioSettings[2] == 1 && MyApplication.getInstance().audioSettings[3] == 1 && MyApplication.getInstance()
                    .audioSettings[4] == 1) {
                tvShow.setBackgroundResource(R.drawable.bg_tole_btn);
                tvShow.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
                tvShow.setClickable(true);

                tvBtn.setBackgroundResource(R.drawable.bg_tole_btn_no);
                tvBtn.setTextColor(getContext().getResources().getColor(R.color.c_B3ffffff));
                tvBtn.setClickable(false);
            } else {
                tvShow.setBackgroundResource(R.drawable.bg_tole_btn_no);
                tvShow.setTextColor(getContext().getResources().getColor(R.color.c_B3ffffff));
                tvShow.setClickable(false);

                tvBtn.setBackgroundResource(R.drawable.bg_tole_btn);
                tvBtn.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            }
        }
    }

    /**
     * Any ListMarker posted on EventBus, delivered on the main thread, sends a give-up for this
     * eid and closes the dialog, whatever cards are flipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toleNext(ListMarker listMarker) {
        RoomManager.getInstance().giveUpTole(getContext(), MyApplication.getInstance().getSysVersion(), MyApplication.getUserId(), eid);
        dismiss();
    }
}
