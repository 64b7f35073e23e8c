/*
 * Shows FAQBean rows in a RecyclerView, inflating item_faq for each row and filling in the
 * question and answer text. setData replaces the rows and redraws them, and setListener stores the
 * handler. onBindViewHolder attaches a tap handler only to the row whose question equals
 * LICENSE_QUESTION. The listener is read when the row is tapped, so it can be set before or after
 * the data.
 */
package com.af.benchaf.about;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.af.benchaf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FAQ rows, each a question above its answer. Tapping the "开源许可" row calls
 * OnItemClickListener.onLicenseClick.
 */
public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.FAQHolder> {

    /**
     * Must match the question text exactly, since TextUtils.equals compares it character by
     * character; every other row stays untappable.
     */
    private static final String LICENSE_QUESTION = "开源许可";

    private Context context;
    /**
     * Owned by the adapter and only cleared and refilled, never replaced, so later changes to a
     * caller's list do not affect the rows shown.
     */
    private List<FAQBean> list = new ArrayList<>();
    private OnItemClickListener listener;

    public FAQAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items into the adapter's own list and redraws all rows.
     */
    public void setData(List<FAQBean> list) {
        // The argument must not be null; an empty list leaves no rows.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FAQHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FAQHolder(LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FAQHolder holder, int position) {
        final FAQBean bean = list.get(position);
        holder.itemFaqQuestionTextView.setText(bean.getQuestion());
        holder.itemFaqAnswerTextView.setText(bean.getAnswer());
        // Only the licence row reacts to a tap; the listener is read when the row is tapped.
        if (TextUtils.equals(LICENSE_QUESTION, bean.getQuestion())) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLicenseClick();
                    }
                }
            });
        } else {
            // Holders are recycled, so a holder last bound to the licence row would keep its
            // handler without this reset. setOnClickListener also marks a view clickable, hence
            // the explicit setClickable(false) after it.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FAQHolder extends RecyclerView.ViewHolder {
        TextView itemFaqQuestionTextView;
        TextView itemFaqAnswerTextView;

        FAQHolder(View itemView) {
            super(itemView);
            itemFaqQuestionTextView = itemView.findViewById(R.id.item_faq_question_text_view);
            itemFaqAnswerTextView = itemView.findViewById(R.id.item_faq_answer_text_view);
        }
    }

    /**
     * Row actions, called on the UI thread.
     */
    public interface OnItemClickListener {
        void onLicenseClick();
    }
}
