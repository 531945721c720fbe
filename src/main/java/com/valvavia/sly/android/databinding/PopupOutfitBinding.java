/*
 * Gives typed access to every view of the popup_outfit layout, so callers reach each one without
 * repeated id lookups. An instance comes from one of the two inflate methods, which both end in
 * bind, or from passing an already inflated root straight to bind. bind finds each required child
 * by id in a fixed order and wraps included sublayouts in their own binding classes. It then hands
 * everything to the constructor in one positional call. The first child it cannot find stops the
 * whole binding with an exception naming that id, and a finished instance never changes.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.sly.android.view.widget.OutfitIcon;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot. Every
 * field is final and set once by the constructor, and none can be null in an instance built by
 * bind, because bind only calls the constructor after every lookup succeeded.
 */
public final class PopupOutfitBinding implements ViewBinding {
    /**
     * The layout root itself, not a child: bind casts the very view it was given to
     * ConstraintLayout, so this is the same object passed to bind or created by inflate.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Typed as the project's Avatar widget, so the cast in bind requires the layout to declare
     * that class, or a subclass, under the avatar id; a plain ImageView there would fail with
     * ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final Avatar avatar;
    @NonNull
    public final ImageView businessCard;
    @NonNull
    public final FrameLayout businessCardContainer;
    /**
     * A nested binding rather than a view: bind found the view with id business_card_shortcut and
     * passed it to AnimViewBinding.bind, so that sublayout's own views are reached through this
     * object. card, mikeWave, outfitBg1, outfitBg2, pageEffect0, pageEffect1, paint, paintFrame
     * and timeCardProps are built the same way.
     */
    @NonNull
    public final AnimViewBinding businessCardShortcut;
    @NonNull
    public final AnimViewBinding card;
    @NonNull
    public final FrameLayout cardContainer;
    @NonNull
    public final TextView chatBubble;
    @NonNull
    public final TextView enterEffect;
    @NonNull
    public final TextView expiredAt;
    /**
     * BLTextView is the background library's TextView subclass; bind's cast needs that class under
     * game_name, and typeDes carries the same requirement for type_des.
     */
    @NonNull
    public final BLTextView gameName;
    @NonNull
    public final LinearLayout gameTypeDes;
    @NonNull
    public final AnimViewBinding mikeWave;
    @NonNull
    public final CircleImageView mikeWaveAvatar;
    @NonNull
    public final FrameLayout mikeWaveContainer;
    @NonNull
    public final TextView outfitAction;
    @NonNull
    public final ImageView outfitBg;
    @NonNull
    public final AnimViewBinding outfitBg1;
    @NonNull
    public final AnimViewBinding outfitBg2;
    /**
     * Also a nested binding, built by OutfitPopupBottomBinding.bind from the view with id
     * outfit_confirm_button, so it is not itself a View and view calls go through its members.
     */
    @NonNull
    public final OutfitPopupBottomBinding outfitConfirmButton;
    @NonNull
    public final TextView outfitDes;
    /**
     * Typed as the project's OutfitIcon widget, even though its id ends in container; the cast in
     * bind accepts only that class or a subclass.
     */
    @NonNull
    public final OutfitIcon outfitDisplayContainer;
    @NonNull
    public final DrawableText outfitPay;
    @NonNull
    public final DrawableText outfitPay0;
    /**
     * LinearLayoutCompat is the AppCompat layout class and does not extend
     * android.widget.LinearLayout, so this field and outfitPayContainer cannot be swapped with
     * gameTypeDes's type, and the layout must declare the compat widget under these ids.
     */
    @NonNull
    public final LinearLayoutCompat outfitPay0Container;
    @NonNull
    public final ImageView outfitPay0Icon;
    @NonNull
    public final LinearLayoutCompat outfitPayContainer;
    @NonNull
    public final ImageView outfitPayIcon;
    @NonNull
    public final DrawableText outfitPrice;
    /**
     * Only the RecyclerView itself is held here; nothing in this class sets an adapter or a layout
     * manager on it.
     */
    @NonNull
    public final RecyclerView outfitPriceList;
    @NonNull
    public final TextView outfitPriceListCard;
    @NonNull
    public final TextView outfitTitle;
    @NonNull
    public final TextView outfitTypeDes;
    @NonNull
    public final ImageView outfitValue;
    @NonNull
    public final AnimViewBinding pageEffect0;
    @NonNull
    public final AnimViewBinding pageEffect1;
    @NonNull
    public final FrameLayout pageEffectContainer;
    @NonNull
    public final AnimViewBinding paint;
    @NonNull
    public final FrameLayout paintContainer;
    @NonNull
    public final AnimViewBinding paintFrame;
    @NonNull
    public final FrameLayout paintFrameContainer;
    /**
     * The cast in bind requires a CardView, or a subclass, under round_container.
     */
    @NonNull
    public final CardView roundContainer;
    @NonNull
    public final AnimViewBinding timeCardProps;
    @NonNull
    public final FrameLayout timeCardPropsContainer;
    @NonNull
    public final BLTextView typeDes;
    @NonNull
    public final ImageView userBadge;

    /**
     * Purely positional: each argument goes to the field at the same place in the list. Many
     * neighbours share a type: there are ten AnimViewBinding arguments and several TextView,
     * FrameLayout and ImageView ones. Swapping two of them still compiles but wires the wrong view
     * into a field. For example, bind passes its local bind7 as the thirty-fifth argument, which
     * becomes pageEffect0. Nothing here checks for null; the NonNull contract holds because bind
     * only reaches this call after every lookup returned a view.
     */
    public PopupOutfitBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Avatar avatar, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout, @NonNull AnimViewBinding animViewBinding, @NonNull AnimViewBinding animViewBinding2, @NonNull FrameLayout frameLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull BLTextView blTextView, @NonNull LinearLayout linearLayout, @NonNull AnimViewBinding animViewBinding3, @NonNull CircleImageView circleImageView, @NonNull FrameLayout frameLayout3, @NonNull TextView textView4, @NonNull ImageView imageView2, @NonNull AnimViewBinding animViewBinding4, @NonNull AnimViewBinding animViewBinding5, @NonNull OutfitPopupBottomBinding outfitPopupBottomBinding, @NonNull TextView textView5, @NonNull OutfitIcon outfitIcon, @NonNull DrawableText drawableText, @NonNull DrawableText drawableText2, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull ImageView imageView3, @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull ImageView imageView4, @NonNull DrawableText drawableText3, @NonNull RecyclerView recyclerView, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull ImageView imageView5, @NonNull AnimViewBinding animViewBinding6, @NonNull AnimViewBinding animViewBinding7, @NonNull FrameLayout frameLayout4, @NonNull AnimViewBinding animViewBinding8, @NonNull FrameLayout frameLayout5, @NonNull AnimViewBinding animViewBinding9, @NonNull FrameLayout frameLayout6, @NonNull CardView cardView, @NonNull AnimViewBinding animViewBinding10, @NonNull FrameLayout frameLayout7, @NonNull BLTextView blTextView2, @NonNull ImageView imageView6) {
        this.rootView = constraintLayout;
        this.avatar = avatar;
        this.businessCard = imageView;
        this.businessCardContainer = frameLayout;
        // The first AnimViewBinding argument, which bind builds from the business_card_shortcut
        // view.
        this.businessCardShortcut = animViewBinding;
        this.card = animViewBinding2;
        this.cardContainer = frameLayout2;
        this.chatBubble = textView;
        this.enterEffect = textView2;
        this.expiredAt = textView3;
        this.gameName = blTextView;
        this.gameTypeDes = linearLayout;
        this.mikeWave = animViewBinding3;
        this.mikeWaveAvatar = circleImageView;
        this.mikeWaveContainer = frameLayout3;
        this.outfitAction = textView4;
        this.outfitBg = imageView2;
        this.outfitBg1 = animViewBinding4;
        this.outfitBg2 = animViewBinding5;
        // The only non-AnimViewBinding binding argument; it sits between outfitBg2 and outfitDes
        // because the list follows the alphabetical order of the layout ids.
        this.outfitConfirmButton = outfitPopupBottomBinding;
        this.outfitDes = textView5;
        this.outfitDisplayContainer = outfitIcon;
        this.outfitPay = drawableText;
        this.outfitPay0 = drawableText2;
        this.outfitPay0Container = linearLayoutCompat;
        this.outfitPay0Icon = imageView3;
        this.outfitPayContainer = linearLayoutCompat2;
        this.outfitPayIcon = imageView4;
        this.outfitPrice = drawableText3;
        this.outfitPriceList = recyclerView;
        this.outfitPriceListCard = textView6;
        this.outfitTitle = textView7;
        this.outfitTypeDes = textView8;
        this.outfitValue = imageView5;
        // From here on the numbering is offset by one: bind numbers its locals bind, bind2, and so
        // on, with bind6 taken by OutfitPopupBottomBinding, so bind7 arrives as animViewBinding6,
        // bind10 becomes paintFrame, and bind11 becomes timeCardProps.
        this.pageEffect0 = animViewBinding6;
        this.pageEffect1 = animViewBinding7;
        this.pageEffectContainer = frameLayout4;
        this.paint = animViewBinding8;
        this.paintContainer = frameLayout5;
        this.paintFrame = animViewBinding9;
        this.paintFrameContainer = frameLayout6;
        // Placed between paintFrameContainer and timeCardProps purely by id order
        // (round_container), not by any nesting in the layout.
        this.roundContainer = cardView;
        this.timeCardProps = animViewBinding10;
        this.timeCardPropsContainer = frameLayout7;
        this.typeDes = blTextView2;
        this.userBadge = imageView6;
    }

    /**
     * Maps an already inflated popup_outfit root to a binding. Lookups run in alphabetical order
     * of id name, the same order as the constructor's parameters. Each one sits inside the success
     * branch of the previous one, so the first null ends the search: later ids are never looked up
     * and control falls through every closing brace to the throw at the end.
     */
    @NonNull
    public static PopupOutfitBinding bind(@NonNull View view) {
        // id is the only state shared between the lookup chain and the final exception: it is
        // reassigned just before each search, so when a search fails it still holds that search's
        // id.
        int id = R.id.avatar;
        // ViewBindings.findChildViewById searches the descendants of view, not view itself, and
        // returns null instead of throwing when no match exists. If a view with this id exists but
        // has another class, the cast throws ClassCastException instead of reaching the
        // missing-view exception.
        Avatar avatar = (Avatar) ViewBindings.findChildViewById(view, id);
        if (avatar != null) {
            id = R.id.business_card;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.business_card_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = R.id.business_card_shortcut;
                    // Included sublayouts are fetched as plain View, because only their binding
                    // class knows the sublayout's root type.
                    View findViewById = ViewBindings.findChildViewById(view, id);
                    if (findViewById != null) {
                        // Built as soon as its view is found, before later ids are checked. Any
                        // failure inside AnimViewBinding.bind surfaces from here, and if a later
                        // id is missing this binding is simply discarded along with the others.
                        AnimViewBinding bind = AnimViewBinding.bind(findViewById);
                        id = R.id.card;
                        View findViewById2 = ViewBindings.findChildViewById(view, id);
                        if (findViewById2 != null) {
                            AnimViewBinding bind2 = AnimViewBinding.bind(findViewById2);
                            id = R.id.card_container;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (frameLayout2 != null) {
                                id = R.id.chat_bubble;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView != null) {
                                    id = R.id.enter_effect;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView2 != null) {
                                        id = R.id.expired_at;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView3 != null) {
                                            id = R.id.game_name;
                                            // The cast needs a BLTextView specifically; a plain
                                            // TextView under game_name passes the null check but
                                            // fails here.
                                            BLTextView blTextView = (BLTextView) ViewBindings.findChildViewById(view, id);
                                            if (blTextView != null) {
                                                id = R.id.game_type_des;
                                                // Unlike the outfit_pay containers, this id must
                                                // hold an android.widget.LinearLayout (or a
                                                // subclass), not the AppCompat compat layout.
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (linearLayout != null) {
                                                    id = R.id.mike_wave;
                                                    View findViewById3 = ViewBindings.findChildViewById(view, id);
                                                    if (findViewById3 != null) {
                                                        AnimViewBinding bind3 = AnimViewBinding.bind(findViewById3);
                                                        id = R.id.mike_wave_avatar;
                                                        // Requires the circle-image library's
                                                        // CircleImageView, or a subclass, under
                                                        // mike_wave_avatar.
                                                        CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(view, id);
                                                        if (circleImageView != null) {
                                                            id = R.id.mike_wave_container;
                                                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                            if (frameLayout3 != null) {
                                                                id = R.id.outfit_action;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (textView4 != null) {
                                                                    id = R.id.outfit_bg;
                                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (imageView2 != null) {
                                                                        id = R.id.outfit_bg1;
                                                                        View findViewById4 = ViewBindings.findChildViewById(view, id);
                                                                        if (findViewById4 != null) {
                                                                            AnimViewBinding bind4 = AnimViewBinding.bind(findViewById4);
                                                                            id = R.id.outfit_bg2;
                                                                            View findViewById5 = ViewBindings.findChildViewById(view, id);
                                                                            if (findViewById5 != null) {
                                                                                AnimViewBinding bind5 = AnimViewBinding.bind(findViewById5);
                                                                                id = R.id.outfit_confirm_button;
                                                                                View findViewById6 = ViewBindings.findChildViewById(view, id);
                                                                                if (findViewById6 != null) {
                                                                                    // The one sublayout bound by a different class; its
                                                                                    // view is found the same way as the AnimViewBinding
                                                                                    // ones but handed to OutfitPopupBottomBinding.bind.
                                                                                    OutfitPopupBottomBinding bind6 = OutfitPopupBottomBinding.bind(findViewById6);
                                                                                    id = R.id.outfit_des;
                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (textView5 != null) {
                                                                                        id = R.id.outfit_display_container;
                                                                                        // The cast needs the project's OutfitIcon widget
                                                                                        // under outfit_display_container.
                                                                                        OutfitIcon outfitIcon = (OutfitIcon) ViewBindings.findChildViewById(view, id);
                                                                                        if (outfitIcon != null) {
                                                                                            id = R.id.outfit_pay;
                                                                                            DrawableText drawableText = (DrawableText) ViewBindings.findChildViewById(view, id);
                                                                                            if (drawableText != null) {
                                                                                                id = R.id.outfit_pay_0;
                                                                                                // outfit_pay_0 sorts directly after outfit_pay, so
                                                                                                // these two DrawableText lookups are adjacent, and
                                                                                                // their values reach the constructor in the same
                                                                                                // order as outfitPay and outfitPay0.
                                                                                                DrawableText drawableText2 = (DrawableText) ViewBindings.findChildViewById(view, id);
                                                                                                if (drawableText2 != null) {
                                                                                                    id = R.id.outfit_pay_0_container;
                                                                                                    // The cast needs LinearLayoutCompat itself, or a
                                                                                                    // subclass; a framework LinearLayout here fails with
                                                                                                    // ClassCastException.
                                                                                                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                                                                                    if (linearLayoutCompat != null) {
                                                                                                        id = R.id.outfit_pay_0_icon;
                                                                                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (imageView3 != null) {
                                                                                                            id = R.id.outfit_pay_container;
                                                                                                            LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                                                                                            if (linearLayoutCompat2 != null) {
                                                                                                                id = R.id.outfit_pay_icon;
                                                                                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (imageView4 != null) {
                                                                                                                    id = R.id.outfit_price;
                                                                                                                    DrawableText drawableText3 = (DrawableText) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (drawableText3 != null) {
                                                                                                                        id = R.id.outfit_price_list;
                                                                                                                        // Only the view is resolved; no adapter, layout
                                                                                                                        // manager or decoration is attached during binding.
                                                                                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (recyclerView != null) {
                                                                                                                            id = R.id.outfit_price_list_card;
                                                                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (textView6 != null) {
                                                                                                                                id = R.id.outfit_title;
                                                                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (textView7 != null) {
                                                                                                                                    id = R.id.outfit_type_des;
                                                                                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (textView8 != null) {
                                                                                                                                        id = R.id.outfit_value;
                                                                                                                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (imageView5 != null) {
                                                                                                                                            id = R.id.page_effect_0;
                                                                                                                                            View findViewById7 = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (findViewById7 != null) {
                                                                                                                                                // First of the bindings whose local number is one
                                                                                                                                                // ahead of its constructor parameter: bind7 here
                                                                                                                                                // becomes animViewBinding6, that is pageEffect0.
                                                                                                                                                AnimViewBinding bind7 = AnimViewBinding.bind(findViewById7);
                                                                                                                                                id = R.id.page_effect_1;
                                                                                                                                                View findViewById8 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (findViewById8 != null) {
                                                                                                                                                    AnimViewBinding bind8 = AnimViewBinding.bind(findViewById8);
                                                                                                                                                    id = R.id.page_effect_container;
                                                                                                                                                    FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (frameLayout4 != null) {
                                                                                                                                                        id = R.id.paint;
                                                                                                                                                        View findViewById9 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (findViewById9 != null) {
                                                                                                                                                            AnimViewBinding bind9 = AnimViewBinding.bind(findViewById9);
                                                                                                                                                            id = R.id.paint_container;
                                                                                                                                                            FrameLayout frameLayout5 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (frameLayout5 != null) {
                                                                                                                                                                id = R.id.paint_frame;
                                                                                                                                                                View findViewById10 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (findViewById10 != null) {
                                                                                                                                                                    AnimViewBinding bind10 = AnimViewBinding.bind(findViewById10);
                                                                                                                                                                    id = R.id.paint_frame_container;
                                                                                                                                                                    FrameLayout frameLayout6 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (frameLayout6 != null) {
                                                                                                                                                                        id = R.id.round_container;
                                                                                                                                                                        // The cast needs a CardView, or a subclass, under
                                                                                                                                                                        // round_container.
                                                                                                                                                                        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (cardView != null) {
                                                                                                                                                                            id = R.id.time_card_props;
                                                                                                                                                                            View findViewById11 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (findViewById11 != null) {
                                                                                                                                                                                // Last nested binding built; as bind11 it becomes
                                                                                                                                                                                // the constructor's animViewBinding10, the
                                                                                                                                                                                // timeCardProps field.
                                                                                                                                                                                AnimViewBinding bind11 = AnimViewBinding.bind(findViewById11);
                                                                                                                                                                                id = R.id.time_card_props_container;
                                                                                                                                                                                FrameLayout frameLayout7 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (frameLayout7 != null) {
                                                                                                                                                                                    id = R.id.type_des;
                                                                                                                                                                                    BLTextView blTextView2 = (BLTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (blTextView2 != null) {
                                                                                                                                                                                        id = R.id.user_badge;
                                                                                                                                                                                        // Last lookup in the chain; only when this one also
                                                                                                                                                                                        // succeeds is an instance created.
                                                                                                                                                                                        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (imageView6 != null) {
                                                                                                                                                                                            // Reached only after every lookup above succeeded.
                                                                                                                                                                                            // The root is cast to ConstraintLayout only at this
                                                                                                                                                                                            // point, so a root of another class is reported by
                                                                                                                                                                                            // ClassCastException after all children were already
                                                                                                                                                                                            // found. The arguments must stay in the
                                                                                                                                                                                            // constructor's exact order; given the offset
                                                                                                                                                                                            // between the bindN locals and the animViewBindingN
                                                                                                                                                                                            // parameters, match them by field name, not by
                                                                                                                                                                                            // number.
                                                                                                                                                                                            return new PopupOutfitBinding((ConstraintLayout) view, avatar, imageView, frameLayout, bind, bind2, frameLayout2, textView, textView2, textView3, blTextView, linearLayout, bind3, circleImageView, frameLayout3, textView4, imageView2, bind4, bind5, bind6, textView5, outfitIcon, drawableText, drawableText2, linearLayoutCompat, imageView3, linearLayoutCompat2, imageView4, drawableText3, recyclerView, textView6, textView7, textView8, imageView5, bind7, bind8, frameLayout4, bind9, frameLayout5, bind10, frameLayout6, cardView, bind11, frameLayout7, blTextView2, imageView6);
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because every failed check drops out of its
        // branch to here. id still holds the id of the view that was not found, and
        // getResourceName turns it into its resource name. For example, a layout missing
        // chat_bubble reports chat_bubble: the eight views before it were found and the rest were
        // never searched. If the id were unknown to view's resources, getResourceName would throw
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PopupOutfitBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Creates a detached hierarchy: with no parent, the inflater has nothing to build the
        // root's LayoutParams from, so the caller must place getRoot() into a container itself.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, not a copy or a new lookup.
        return this.rootView;
    }

    @NonNull
    public static PopupOutfitBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Always inflates with attachToRoot false, even when z is true. Passing the parent still
        // lets the inflater build LayoutParams for the root from it. With attachToRoot true,
        // inflate would return the parent instead of the new root, and bind would search and cast
        // the wrong view. Attachment is therefore done separately just below.
        View inflate = layoutInflater.inflate(R.layout.popup_outfit, viewGroup, false);
        // z true requires a non-null viewGroup: with a null parent and z true, addView is called
        // on null and throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        // Binding runs after attachment, so with z true the views are already inside the parent.
        // bind searches only below the inflated root, so other children of viewGroup cannot match
        // by mistake.
        return bind(inflate);
    }
}
