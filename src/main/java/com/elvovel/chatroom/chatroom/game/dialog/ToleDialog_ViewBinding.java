/*
 * Binds each annotated view field of a ToleDialog to its view in the inflated layout by id, and
 * clears those fields again on unbind. The constructor fills all fourteen fields at once, and
 * unbind nulls the same fourteen and may be called only once.
 */
package com.elvovel.chatroom.chatroom.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chatroom.k8.R;
import com.elvovel.chatroom.chatroom.game.view.CardView;

public class ToleDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are bound; it is null after unbind, which is how a second unbind is
     * detected.
     */
    private ToleDialog target;

    /**
     * Each lookup throws if the layout lacks the id or the view has a different type, so the
     * layout must contain all fourteen views even though only one hand is shown at a time.
     */
    @UiThread
    public ToleDialog_ViewBinding(ToleDialog target, View source) {
        this.target = target;

        target.cardViewOne = Utils.findRequiredViewAsType(source, R.id.s_card_one, "field 'cardViewOne'", CardView.class);
        target.cardViewTwo = Utils.findRequiredViewAsType(source, R.id.s_card_two, "field 'cardViewTwo'", CardView.class);
        target.cardViewThree = Utils.findRequiredViewAsType(source, R.id.s_card_three, "field 'cardViewThree'", CardView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", LinearLayout.class);
        target.layoutShort = Utils.findRequiredViewAsType(source, R.id.layout_short, "field 'layoutShort'", LinearLayout.class);
        target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", LinearLayout.class);
        target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
        target.tvGiveUp = Utils.findRequiredViewAsType(source, R.id.tv_giveup, "field 'tvGiveUp'", TextView.class);
        target.moreViewOne = Utils.findRequiredViewAsType(source, R.id.b_card_one, "field 'moreViewOne'", CardView.class);
        target.moreViewTwo = Utils.findRequiredViewAsType(source, R.id.b_card_two, "field 'moreViewTwo'", CardView.class);
        target.moreViewThree = Utils.findRequiredViewAsType(source, R.id.b_card_three, "field 'moreViewThree'", CardView.class);
        target.moreViewFour = Utils.findRequiredViewAsType(source, R.id.b_card_four, "field 'moreViewFour'", CardView.class);
        target.moreViewFive = Utils.findRequiredViewAsType(source, R.id.b_card_five, "field 'moreViewFive'", CardView.class);
    }

    /**
     * Clears target before nulling the fields, so a repeated call throws instead of clearing
     * twice. Afterwards ToleDialog's null checks on the card views treat every view as gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        ToleDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardViewOne = null;
        target.cardViewTwo = null;
        target.cardViewThree = null;
        target.tvBtn = null;
        target.cardLayout = null;
        target.layoutShort = null;
        target.layoutMore = null;
        target.tvShow = null;
        target.tvGiveUp = null;
        target.moreViewOne = null;
        target.moreViewTwo = null;
        target.moreViewThree = null;
        target.moreViewFour = null;
        target.moreViewFive = null;
    }
}
