/*
 * RecyclerView adapter that shows inspection questions with four score buttons (Passed, Partial,
 * Failed, N/A) and a button that opens a comment and photo screen. The incoming questions are
 * wrapped into mutable InspectionQuestionTemp objects once, in the constructor. Score clicks write
 * straight into those objects, and getmInspectionQuestionTemps exposes the same list so the host
 * can read the answers. Each bind restyles the buttons from the stored score, and sets the info
 * icon colour from the compulsory flags and the comment and photo already captured. The host
 * context must be MainActivity, because the add-picture action calls startActivityForResult on it.
 */
package prisavio.sms.app.inspectionquestion.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestion;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;
import prisavio.sms.app.roominspection.views.InspectionRoomInformationActivity;

public class InspectionQuestionAdapter extends RecyclerView.Adapter<InspectionQuestionAdapter.InspectionQuestionViewHolder> {

    protected boolean isCompleted;
    protected Context mContext;
    /**
     * This list is the adapter's working state: scores are written into these objects, and the
     * same list instance is returned to callers.
     */
    protected List<InspectionQuestionTemp> mInspectionQuestionTemps;

    public InspectionQuestionAdapter(Context context, List<InspectionQuestion> inspectionQuestions, boolean inspetionQuestionIsTemplate, boolean isCompleted) {
        mContext = context;
        this.isCompleted = isCompleted;
        mInspectionQuestionTemps = new ArrayList<>();
        // Each question is wrapped once, and every wrapper gets the same template flag.
        for (int i = 0;  i < inspectionQuestions.size(); i++){
            mInspectionQuestionTemps.add(new InspectionQuestionTemp(inspectionQuestions.get(i), inspetionQuestionIsTemplate));
        }
    }

    @Override
    public InspectionQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.question_list_view, parent, false);
        return new InspectionQuestionViewHolder(v);
    }

    @Override
    public long getItemId(int position){
        // Item ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position){
        // Returning the position as the view type gives each row its own type. A holder is then
        // reused only for the same position, which keeps per-row state such as disabled buttons
        // from leaking to another row.
        return position;
    }

    @Override
    public void onBindViewHolder(final InspectionQuestionViewHolder holder, final int position) {
        final InspectionQuestionTemp inspectionQuestionTemp = mInspectionQuestionTemps.get(position);
        final String questionorig = inspectionQuestionTemp.getQuestion();
        // The left operands are ints, so position + 1 is added first. For example, position 0 with
        // the question "Floor clean?" shows "1 - Floor clean?".
        String question = position + 1 + " - " + questionorig;

        holder.tvQuestion.setText(question);

        //if inspection is already performed
        if(isCompleted){
            // Buttons are only disabled here and never re-enabled. This holds because each holder
            // stays tied to one position through getItemViewType.
            holder.btnScorePassed.setEnabled(false);
            holder.btnScorePartial.setEnabled(false);
            holder.btnScoreFailed.setEnabled(false);
            holder.btnScoreNa.setEnabled(false);
        }

        holder.btnScorePassed.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Each score listener captured this row's position and object at bind time. It
                // restyles the buttons and stores the score on the shared temp object.
                holder.setBtnScorePassed();
                mInspectionQuestionTemps.set(position, inspectionQuestionTemp);
                setQuestionScore(inspectionQuestionTemp, "Passed");
            }
        });

        holder.btnScorePartial.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                setQuestionScore(inspectionQuestionTemp, "Partial");
                holder.setBtnScorePartial();
                mInspectionQuestionTemps.set(position, inspectionQuestionTemp);
            }
        });

        holder.btnScoreFailed.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                holder.setBtnScoreFailed();
                setQuestionScore(inspectionQuestionTemp, "Failed");
                mInspectionQuestionTemps.set(position, inspectionQuestionTemp);
            }
        });

        holder.btnScoreNa.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                holder.setBtnScoreNa();
                setQuestionScore(inspectionQuestionTemp, "N/A");
                mInspectionQuestionTemps.set(position, inspectionQuestionTemp);
            }
        });

        // onBind runs after the listeners are set, and restyles the buttons from the score stored
        // on the object, so a rebound row shows its saved choice.
        holder.onBind(inspectionQuestionTemp);


        holder.btnaddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All comment and photo data for the question are passed along with the position,
                // so the result can be matched back to this row.
                startAddpic(inspectionQuestionTemp.getQuestion(), inspectionQuestionTemp.getComment(), inspectionQuestionTemp.getUriPhoto(), inspectionQuestionTemp.getIsPhotoCompulsory(), inspectionQuestionTemp.getIsCommentCompulsory(), position);
            }
        });
    }

    public void startAddpic(String question, String comment, String uri, String isPhotoCompulsory, String isCommentCompulsory, int postion){
        // mContext must be a MainActivity, or the cast below throws ClassCastException. The result
        // comes back to that activity's onActivityResult with request code
        // SodexoConstantes.REQUEST_COMMENT.
        Intent intent = new Intent(mContext, InspectionRoomInformationActivity.class);
        intent.putExtra("EXTRA_QUESTION", question);
        intent.putExtra("COMMENT", comment);
        intent.putExtra("COMMENT_MANDATORY", isCommentCompulsory);
        intent.putExtra("PICTURE_MANDATORY", isPhotoCompulsory);
        intent.putExtra("URI", uri);
        // The position is sent as a String extra, not an int, so the receiver has to read and
        // parse it as a string.
        intent.putExtra("POSITION", String.valueOf(postion));
        ((MainActivity) mContext).startActivityForResult(intent, SodexoConstantes.REQUEST_COMMENT);
    }

    private void setQuestionScore(InspectionQuestionTemp inspectionQuestionTemp, String score){
        // Only the score value changes. The id and photo URI are written back with their current
        // values.
        inspectionQuestionTemp.setScore(score);
        inspectionQuestionTemp.setIdScore(inspectionQuestionTemp.getIdScore());
        inspectionQuestionTemp.setUriPhoto(inspectionQuestionTemp.getUriPhoto());
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although the constructor always creates one.
        return mInspectionQuestionTemps != null ? mInspectionQuestionTemps.size() : 0;
    }

    public List<InspectionQuestionTemp> getmInspectionQuestionTemps() {
        return mInspectionQuestionTemps;
    }

    /**
     * The widget fields are package-private because the generated ViewBinding assigns them
     * directly. The holder registers itself as the row click listener, but that handler does
     * nothing.
     */
    class InspectionQuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvQuestion;
        Button btnScorePartial;
        Button btnScoreFailed;
        Button btnScorePassed;
        Button btnScoreNa;
        ImageView imageViewPhoto;
        ImageView imageViewText;
        FloatingActionButton btnaddPic;

        public InspectionQuestionViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // ButterKnife.bind fills the fields through the ViewBinding class. Until it returns,
            // every widget field is null.
            ButterKnife.bind(this, itemView);
        }

        public void onBind(InspectionQuestionTemp inspectionQuestionTemp) {
            String score = inspectionQuestionTemp.getScore();
            // Both indicator icons are hidden first and then shown only when non-empty content
            // exists, so a reused holder never keeps a stale icon.
            imageViewPhoto.setVisibility(View.GONE);
            imageViewText.setVisibility(View.GONE);

            String comment = inspectionQuestionTemp.getComment();
            String uriPhoto =inspectionQuestionTemp.getUriPhoto();

            if( comment != null && !comment.equals(""))
                imageViewText.setVisibility(View.VISIBLE);

            if( uriPhoto != null && !uriPhoto.equals(""))
                imageViewPhoto.setVisibility(View.VISIBLE);

            // The icon is plain info when neither flag equals "true" (case-insensitive), green
            // when every required item is present, and red otherwise. For example, comment flag
            // "true", photo flag "", and a comment present matches no green branch, because each
            // branch also needs the other flag to be "true" or "false", so the icon is red.
            if((inspectionQuestionTemp.getIsCommentCompulsory()!= null && inspectionQuestionTemp.getIsCommentCompulsory().equalsIgnoreCase("true")) || (inspectionQuestionTemp.getIsPhotoCompulsory()!= null && inspectionQuestionTemp.getIsPhotoCompulsory().equalsIgnoreCase("true"))) {
                // Both comment and photo are required, and both are present.
                if (inspectionQuestionTemp.getIsCommentCompulsory().equalsIgnoreCase("true") && inspectionQuestionTemp.getIsPhotoCompulsory().equalsIgnoreCase("true") && comment != null && !comment.equals("") && uriPhoto != null && !uriPhoto.equals("")) {
                    btnaddPic.setImageResource(R.drawable.info_green);
                } else if (inspectionQuestionTemp.getIsCommentCompulsory().equalsIgnoreCase("true") && inspectionQuestionTemp.getIsPhotoCompulsory().equalsIgnoreCase("false") && comment != null && !comment.equals("")) {
                    btnaddPic.setImageResource(R.drawable.info_green);
                } else if (inspectionQuestionTemp.getIsPhotoCompulsory().equalsIgnoreCase("true") && inspectionQuestionTemp.getIsCommentCompulsory().equalsIgnoreCase("false") && uriPhoto != null && !uriPhoto.equals("")) {
                    btnaddPic.setImageResource(R.drawable.info_green);
                } else {
                    btnaddPic.setImageResource(R.drawable.info_red);
                }
            }else{
                btnaddPic.setImageResource(R.drawable.info);
            }

            changeColor(score);
        }

        public void onClick(View v) {

        }

        public void changeColor(String mScore) {
            // A score that is not one of the four labels, such as an empty score, leaves scoreID
            // at -1, so no button is restyled.
            int scoreID = -1;
            switch (mScore) {
                case "Passed":
                    scoreID = 0;
                    break;
                case "Partial":
                    scoreID = 1;
                    break;
                case "Failed":
                    scoreID = 2;
                    break;
                case "N/A":
                    scoreID = 3;
                    break;
            }
            // Each setter paints one button in its score colour and resets the other three to the
            // neutral custom_button_na style, so exactly one button looks selected.
            switch (scoreID) {
                case 0:
                    setBtnScorePassed();
                    break;
                case 1:
                    setBtnScorePartial();
                    break;
                case 2:
                    setBtnScoreFailed();
                    break;
                case 3:
                    setBtnScoreNa();
                    break;
            }

        }

        public void setBtnScorePassed(){
            btnScorePassed.setBackgroundResource(R.drawable.custom_button_passed);
            btnScorePartial.setBackgroundResource(R.drawable.custom_button_na);
            btnScoreFailed.setBackgroundResource(R.drawable.custom_button_na);
            btnScoreNa.setBackgroundResource(R.drawable.custom_button_na);
        }

        public void setBtnScorePartial(){
            btnScorePassed.setBackgroundResource(R.drawable.custom_button_na);
            btnScoreFailed.setBackgroundResource(R.drawable.custom_button_na);
            btnScoreNa.setBackgroundResource(R.drawable.custom_button_na);
            btnScorePartial.setBackgroundResource(R.drawable.custom_button_partial);
        }

        public void setBtnScoreFailed(){
            btnScorePartial.setBackgroundResource(R.drawable.custom_button_na);
            btnScorePassed.setBackgroundResource(R.drawable.custom_button_na);
            btnScoreFailed.setBackgroundResource(R.drawable.custom_button_failed);
            btnScoreNa.setBackgroundResource(R.drawable.custom_button_na);
        }

        public void setBtnScoreNa(){
            btnScorePartial.setBackgroundResource(R.drawable.custom_button_na);
            btnScorePassed.setBackgroundResource(R.drawable.custom_button_na);
            btnScoreFailed.setBackgroundResource(R.drawable.custom_button_na);
            // N/A uses its own custom_button_na_selected drawable, because custom_button_na is
            // already the unselected style for all buttons.
            btnScoreNa.setBackgroundResource(R.drawable.custom_button_na_selected);
        }

    }

}
