/*
 * Binds a list of chat message strings to rows of lay_recycler_chat and shows each message on the
 * side given by its position. The adapter keeps the caller's list itself, so the owner adds to
 * that list and calls notifyDataSetChanged to show new rows.
 */
package com.caltavel.videocallappt.messagechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavel.videocallappt.R;

import java.util.List;

public class ChatRecyclerAdapter extends RecyclerView.Adapter<ChatRecyclerAdapter.ViewHolder> {
    Context mcontext;
    LayoutInflater mInflater;
    List<String> mSendMsg;

    public ChatRecyclerAdapter(Context context, List<String> sendMsg) {
        mcontext = context;
        mSendMsg = sendMsg;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.lay_recycler_chat, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Even positions show the text in the own-message card and hide the other side's layout;
        // odd positions do the reverse. Both visibilities are set on every bind because a recycled
        // holder keeps those of its last row.
        String msg = mSendMsg.get(position);

        if (position % 2 == 0) {
            viewHolder.cardMyMsg.setVisibility(View.VISIBLE);
            viewHolder.tvMyMsg.setText(msg);
            viewHolder.layOtherChat.setVisibility(View.GONE);
        } else {
            viewHolder.layOtherChat.setVisibility(View.VISIBLE);
            viewHolder.tvOtherMsg.setText(msg);
            viewHolder.cardMyMsg.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mSendMsg.size();
    }

    /**
     * Holds the four views of one row, looked up once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOtherMsg, tvMyMsg;
        CardView cardMyMsg;
        LinearLayout layOtherChat;

        ViewHolder(View itemview) {
            super(itemview);
            tvOtherMsg = itemview.findViewById(R.id.tvOtherMsg);
            tvMyMsg = itemview.findViewById(R.id.tvMyMsg);
            cardMyMsg = itemview.findViewById(R.id.cardMyMsg);
            layOtherChat = itemview.findViewById(R.id.layOtherChat);
        }
    }

}
