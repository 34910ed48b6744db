/*
 * Shows inspection questions as radio-button rows in a RecyclerView. The constructor wraps each
 * InspectionQuestion in an InspectionQuestionTemp, and that list drives the item count.
 * onCreateViewHolder inflates a row and the holder binds its views, but filling a row is left to
 * onBind, which here does nothing. Item ids and view types are both the row's position.
 */
package prisavio.sms.app.inspectionquestion.Adapters;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestion;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;

public class InspectionRadioButtonAdapter extends InspectionQuestionAdapter {

    public InspectionRadioButtonAdapter(Context mContext, List<InspectionQuestion> listInspectionQuestions, boolean inspetionQuestionIsTemplate, boolean inspection_isCompleted) {
        super(mContext, listInspectionQuestions, inspetionQuestionIsTemplate, inspection_isCompleted);
        // Sets inherited fields again after the parent constructor, then rebuilds the temp list so
        // its entries match listInspectionQuestions one-to-one and in order.
        this.mContext = mContext;
        this.isCompleted = inspection_isCompleted;
        mInspectionQuestionTemps = new ArrayList<>();
        // A null listInspectionQuestions throws on size(); an empty one leaves zero rows.
        for (int i = 0; i < listInspectionQuestions.size(); i++)
            mInspectionQuestionTemps.add(new InspectionQuestionTemp(listInspectionQuestions.get(i), inspetionQuestionIsTemplate));
    }

    @Override
    public InspectionRadioButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false so the RecyclerView attaches the row itself, while parent still
        // supplies its layout params.
        View view = inflater.inflate(R.layout.radio_button_question_list_view, parent, false);
        return new InspectionRadioButtonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The inherited list is null-checked, so a missing list shows as zero rows instead of
        // failing.
        return mInspectionQuestionTemps != null ? mInspectionQuestionTemps.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a pooled holder is reused
        // only for the same position.
        return position;
    }

    class InspectionRadioButtonViewHolder extends InspectionQuestionViewHolder {
        @BindView(R.id.question_textView) TextView question_textView;
        @BindView(R.id.rv_radio_button) RecyclerView rv_radio_button;
        @BindView(R.id.imageView_Photo) ImageView imageViewPhoto;
        @BindView(R.id.imageView_Text) ImageView imageViewText;
        @BindView(R.id.btn_addPic) FloatingActionButton btnaddPic;

        public InspectionRadioButtonViewHolder(View itemView) {
            super(itemView);
            // Fills the five annotated fields below from views inside itemView.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(InspectionQuestionTemp inspectionQuestionTemp) {

        }
    }
}
