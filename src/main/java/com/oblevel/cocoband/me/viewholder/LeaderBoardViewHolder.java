/*
 * Leaderboard row built by HOLDER_CREATOR from item_leaderboard. bindData keeps the item and its
 * position in fields because onClick needs them later. A tap on the likes goes straight to
 * ServerApi, and any other tap is posted on EventBus for whoever opens the user.
 */
package com.oblevel.cocoband.me.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.oblevel.cocoband.common.holder.RankEntry;
import com.oblevel.cocoband.common.holder.RankItem;
import com.oblevel.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;

/**
 * A leaderboard row: rank, avatar, name, today's steps and likes. Row 0 is the user's own entry,
 * whose rank is the position kept in its timeStamp. A tap on the likes likes the entry (RankEntry
 * once the server has counted it); a tap elsewhere opens the user (RankItem).
 */
public class LeaderBoardViewHolder extends BaseViewHolder<TodayRankBean> implements View.OnClickListener {
    public static BaseViewHolder.HolderCreator HOLDER_CREATOR =
            new BaseViewHolder.HolderCreator<LeaderBoardViewHolder>() {
                @Override
                public LeaderBoardViewHolder createByViewGroupAndType(ViewGroup parent, int viewType) {
                    return new LeaderBoardViewHolder(parent.getContext(), parent, R.layout.item_leaderboard);
                }
            };

    private final TextView rankText;
    private final ImageView avatar;
    private final TextView nameText;
    private final TextView stepText;
    private final TextView likesText;
    private TodayRankBean item;
    private int position;

    public LeaderBoardViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        rankText = (TextView) getView(R.id.tv_rank);
        avatar = (ImageView) getView(R.id.civ_avatar);
        nameText = (TextView) getView(R.id.tv_name);
        stepText = (TextView) getView(R.id.tv_step);
        likesText = (TextView) getView(R.id.tv_likes);
        // The row and the likes text share one listener; onClick tells them apart by the view's
        // identity.
        itemView.setOnClickListener(this);
        likesText.setOnClickListener(this);
    }

    @Override
    public void bindData(TodayRankBean item, int position, boolean isSelected) {
        this.item = item;
        this.position = position;
        if (position == 0) {
            // Only a stored position from 1 to 100 is shown: a timeStamp of 57 shows "57", while 0
            // or 150 shows "-".
            rankText.setText(item.timeStamp > 0 && item.timeStamp <= 100 ? String.valueOf(item.timeStamp) : "-");
        } else {
            // Other rows show their adapter position, so the row at position 3 reads "3".
            rankText.setText(String.valueOf(position));
        }
        if (item.user.getAvatar() != null) {
            Glide.with(itemView).load(item.user.getAvatar()).into(avatar);
        } else {
            // Setting the default here also replaces the picture a recycled row showed before.
            avatar.setImageResource(R.drawable.ic_default_avatar);
        }
        nameText.setText(item.user.getUsername());
        stepText.setText(String.valueOf(item.step));
        // A null likes list counts as 0 likes.
        likesText.setText(String.valueOf(item.likes == null ? 0 : item.likes.size()));
    }

    @Override
    public void onClick(View v) {
        if (v == likesText) {
            // The own entry has no server id until today's steps are uploaded.
            if (item.objectId == null) {
                return;
            }
            RankEntry entry = new RankEntry();
            entry.todayRank = item;
            // This is the adapter position, so for the own entry it is 0 and not the rank shown in
            // the row.
            entry.rank = position;
            ServerApi.getInstance().likeRank(entry);
        } else {
            RankItem rankItem = new RankItem();
            rankItem.todayRank = item;
            rankItem.rank = position;
            EventBus.getDefault().post(rankItem);
        }
    }
}
